// Stand-in under stubs/ for the bottom sheet library, which no registry here serves (see README).
package com.kennyc.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Stand-in for the bottom sheet library, which no registry here serves: a dialog with a title and
 * the items of a menu resource. A tapped item goes to the listener and closes the sheet.
 */
public class BottomSheet {

    private final AlertDialog dialog;
    private int which = -1;

    private BottomSheet(Builder builder) {
        final Menu menu = new MenuBuilder(builder.context);
        new MenuInflater(builder.context).inflate(builder.sheet, menu);
        CharSequence[] titles = new CharSequence[menu.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getItem(i).getTitle();
        }
        final BottomSheetListener listener = builder.listener;
        // This stub shows only the menu titles in a plain AlertDialog list, so item icons are
        // dropped and it opens as a centred dialog, whereas the library slides a sheet up from the
        // bottom of the screen.
        dialog = new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        which = i;
                        listener.onSheetItemSelected(BottomSheet.this, menu.getItem(i), null);
                    }
                }).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onSheetShown(BottomSheet.this, null);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onSheetDismissed(BottomSheet.this, null, which);
            }
        });
    }

    public static class Builder {

        private final Context context;
        private int sheet, title;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSheet(int menuResource) {
            sheet = menuResource;
            return this;
        }

        public Builder setTitle(int titleResource) {
            title = titleResource;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            BottomSheet bottomSheet = new BottomSheet(this);
            bottomSheet.dialog.show();
            return bottomSheet;
        }
    }
}

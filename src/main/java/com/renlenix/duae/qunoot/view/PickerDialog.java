package com.renlenix.duae.qunoot.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.renlenix.duae.qunoot.R;

/**
 * The constructor takes arguments, and the title, items and listener live only in fields it sets,
 * not in fragment arguments.
 */
@SuppressLint("ValidFragment")
public class PickerDialog extends DialogFragment{

    private String [] items;
    private String title;

    public interface PickerSelectionListener{

        /**
         * which is the zero-based position of the tapped entry in items.
         */
        void onSelected(DialogFragment dialog, int which);

    }

    private PickerSelectionListener listener;

    public PickerDialog(String title, String [] items, PickerSelectionListener listener) {
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Passes this fragment along with the index, so one listener can serve
                        // several pickers. listener must be non-null by the time an item is
                        // tapped.
                        listener.onSelected(PickerDialog.this, i);
                    }
                });
        // Create the AlertDialog object and return it
        return dialogBuilder.create();
    }
}

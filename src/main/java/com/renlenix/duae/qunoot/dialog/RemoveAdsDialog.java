/*
 * Confirmation dialog for the ads purchase; it only forwards its two button presses to a
 * WarningListener and does no purchasing itself. The listener comes from the constructor when a
 * caller builds the dialog. It comes from the host activity when the framework rebuilds the
 * fragment after recreation, so the host activity must implement WarningListener.
 */
package com.renlenix.duae.qunoot.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.renlenix.duae.qunoot.R;

/**
 * Offers the purchase that removes the ads. A dialog the framework restores through the no-arg
 * constructor takes its activity as the listener.
 */
@SuppressLint("ValidFragment")
public class RemoveAdsDialog extends DialogFragment {

    public interface WarningListener {

        void onRemoveAdsOk(DialogInterface dialog);

        void onRemoveAdsCancel(DialogInterface dialog);
    }

    /**
     * Not saved in the fragment's state, so it is null after recreation until onCreateDialog fills
     * it.
     */
    private WarningListener listener;

    public RemoveAdsDialog() {
    }

    public RemoveAdsDialog(WarningListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fallback for a restored fragment; if the host activity does not implement the interface,
        // this cast throws ClassCastException.
        if (listener == null)
            listener = (WarningListener) getActivity();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(R.string.remove_ads_title)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.remove_ads_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each button hands over the DialogInterface, so the listener can act on
                        // the dialog itself.
                        listener.onRemoveAdsOk(dialogInterface);
                    }
                })
                .setNegativeButton(R.string.remove_ads_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.onRemoveAdsCancel(dialogInterface);
                    }
                });
        return dialogBuilder.create();
    }
}

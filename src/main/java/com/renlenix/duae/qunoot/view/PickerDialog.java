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
 * The constructor keeps the title and items in fragment arguments, so that a picker the framework
 * restores through the no-arg constructor shows them again. The listener lives only in the field
 * the constructor sets; a restored picker takes its activity as the listener when it is one.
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

    public PickerDialog() {
    }

    public PickerDialog(String title, String [] items, PickerSelectionListener listener) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putStringArray("items", items);
        setArguments(arguments);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        items = getArguments().getStringArray("items");
        if (listener == null && getActivity() instanceof PickerSelectionListener)
            listener = (PickerSelectionListener) getActivity();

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

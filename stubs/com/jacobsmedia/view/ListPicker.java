// Stand-in for com.jacobsmedia.view (not served): a titled list of choices telling a listener
// which one was picked; the flag adds a Cancel button.
package com.jacobsmedia.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class ListPicker extends DialogFragment {

    public interface OnItemPickedListener {
        void onItemPicked(ListPicker picker, int which);
    }

    private OnItemPickedListener listener;

    public static ListPicker newList(int titleRes, String[] items, boolean cancel) {
        Bundle args = new Bundle();
        args.putInt("titleRes", titleRes);
        args.putStringArray("items", items);
        args.putBoolean("cancel", cancel);
        ListPicker picker = new ListPicker();
        picker.setArguments(args);
        return picker;
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("titleRes"))
                .setItems(getArguments().getStringArray("items"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onItemPicked(ListPicker.this, which);
                    }
                });
        if (getArguments().getBoolean("cancel")) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}

// Stand-in for com.jacobsmedia.view (not served): a message with OK, and Cancel when asked for,
// telling a listener which button was pressed.
package com.jacobsmedia.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class Alert extends DialogFragment {

    public interface OnButtonClickedListener {
        void onPositiveButtonClicked(Alert alert);

        void onNegativeButtonClicked(Alert alert);
    }

    private OnButtonClickedListener listener;

    public static Alert newAlert(int messageRes, boolean cancel) {
        Bundle args = new Bundle();
        args.putInt("messageRes", messageRes);
        args.putBoolean("cancel", cancel);
        Alert alert = new Alert();
        alert.setArguments(args);
        return alert;
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("messageRes"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onPositiveButtonClicked(Alert.this);
                    }
                });
        if (getArguments().getBoolean("cancel")) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onNegativeButtonClicked(Alert.this);
                }
            });
        }
        return builder.create();
    }
}

// Stand-in for com.jacobsmedia.view (not served): a dialog with a title, a message and OK; the
// flag adds a Cancel button.
package com.jacobsmedia.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class AlertDialogFragment extends DialogFragment {

    public static AlertDialogFragment newInstance(int titleRes, int messageRes, boolean cancel) {
        Bundle args = new Bundle();
        args.putInt("titleRes", titleRes);
        args.putInt("messageRes", messageRes);
        return newInstance(args, cancel);
    }

    public static AlertDialogFragment newInstance(String title, String message, boolean cancel) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        return newInstance(args, cancel);
    }

    private static AlertDialogFragment newInstance(Bundle args, boolean cancel) {
        args.putBoolean("cancel", cancel);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.containsKey("titleRes") ? getString(args.getInt("titleRes")) : args.getString("title"))
                .setMessage(args.containsKey("messageRes") ? getString(args.getInt("messageRes")) : args.getString("message"))
                .setPositiveButton(android.R.string.ok, null);
        if (args.getBoolean("cancel")) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}

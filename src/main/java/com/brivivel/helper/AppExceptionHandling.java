/*
 * Wraps AlertDialog.Builder so a caller passes only a title and a message, and the Yes, No and
 * Later buttons map to the positive, negative and neutral callbacks of one DialogClickListener.
 * The context and listener are fixed at construction. Each showDialog call builds and shows a new
 * dialog, so two calls show two dialogs.
 */
package com.brivivel.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.brivivel.listener.DialogClickListener;

/**
 * Shows a three-button dialog and passes the chosen button on to the DialogClickListener.
 */
public class AppExceptionHandling {

    /**
     * The dialog is built and shown through this context, so it must be one that can host a
     * window.
     */
    private Context context;
    private DialogClickListener dialogClickListener;

    public AppExceptionHandling(Context context, DialogClickListener dialogClickListener) {
        this.context = context;
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * The flag is accepted for the callers that pass it; the dialog does not depend on it.
     */
    public AppExceptionHandling(Context context, DialogClickListener dialogClickListener, boolean flag) {
        // Delegates so that both constructors set the same two fields.
        this(context, dialogClickListener);
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so the one passed at
                        // construction must be non-null by the time any button is tapped.
                        dialogClickListener.onPositiveClick();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogClickListener.onNegativeClick();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogClickListener.onNeutralClick();
                    }
                })
                .show();
    }
}

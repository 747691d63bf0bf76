/*
 * Builds a two-button confirm dialog from a layout. Texts and listeners are collected on the
 * Builder and applied in create. create makes a new BaseDialog, fills the title and message, then
 * binds each button to that dialog, hiding any button whose text was never set. The Builder keeps
 * the last dialog in mDialog, so a later create replaces it while earlier dialogs keep their own
 * bindings.
 */
package com.example.tjhd.todays_attention.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tjhd.R;

/**
 * A confirm dialog with a title, an optional message and two buttons, made by its Builder.
 * Each button calls its listener with the dialog and DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEUTRAL; the listener decides whether the dialog closes.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Title and message default to empty. An empty or null message hides the message view, but
         * the title is always set.
         */
        private String title = "";
        private String message = "";
        /**
         * These stay null until the matching setter runs, and a null text makes bind hide that
         * button.
         */
        private String positiveText;
        private String neutralText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener neutralListener;
        /** The dialog made by the last create(), or null before that. */
        public BaseDialog mDialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /** Makes the dialog; canceledOnTouchOutside tells whether a tap outside closes it. */
        public BaseDialog create(boolean canceledOnTouchOutside) {
            mDialog = new BaseDialog(context);
            // The view is inflated with no parent, because setContentView later places it in the
            // dialog's window.
            View view = LayoutInflater.from(context).inflate(R.layout.base_dialog, null);
            ((TextView) view.findViewById(R.id.base_dialog_title)).setText(title);
            TextView messageView = view.findViewById(R.id.base_dialog_message);
            messageView.setText(message);
            // For example, setMessage("") or setMessage(null) sets the message view to GONE.
            messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
            // mDialog must be assigned before these calls, because bind captures it for the click
            // handlers.
            bind(view.findViewById(R.id.base_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(view.findViewById(R.id.base_dialog_neutral), neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return mDialog;
        }

        /**
         * which is the DialogInterface constant handed back to the listener, so one listener can
         * tell the two buttons apart.
         */
        private void bind(Button button, String text, DialogInterface.OnClickListener listener, int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The dialog is copied to a final local so each click reaches the dialog this create
            // made, even if a later create reassigns mDialog.
            final BaseDialog dialog = mDialog;
            button.setOnClickListener(v -> {
                // A listener takes over closing: the dialog stays open unless the listener
                // dismisses it. With no listener, the button just dismisses.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}

/*
 * Builds a CustomDialog from the dialog_custom layout. The Builder collects the title, the message
 * and the two buttons' texts and listeners; create() makes a new untitled dialog, fills the
 * layout's views and wires each button, hiding any button whose text was never set.
 */
package com.talvalia.smile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.talvalia.smile.R;

/**
 * The app's confirm dialog: a title, a message and up to two buttons. A button without a
 * listener closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder so calls chain, and every create() call yields a new dialog.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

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
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Window features must be requested before setContentView, so this order is required.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // Positive and negative buttons go through the same wiring, each given its
            // DialogInterface constant to pass on.
            button(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void button(final CustomDialog dialog, int id, String text,
                            final DialogInterface.OnClickListener listener, final int which) {
            TextView button = dialog.findViewById(id);
            // A null text, the default when the setter was never called, removes the button from
            // the layout.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog stays open unless the listener dismisses it;
                    // the listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}

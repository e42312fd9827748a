package com.zalvenix.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog whose buttons and show event report the dialog itself.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Listeners get the BaseDialog rather than a DialogInterface, so they can call its own
     * methods.
     */
    public interface DialogClickListener {
        void onClick(BaseDialog dialog);
    }

    public interface OnDialogShowListener {
        void onShow(BaseDialog dialog);
    }
}

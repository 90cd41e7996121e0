/*
 * Click handler for the two-button dialog's negative button. At click time it calls the builder's
 * negative listener with the dialog and BUTTON_NEGATIVE.
 */
package com.yk.xianxia.CustomView;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialogBuilder builder;

    NegativeButtonClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}

/*
 * Click handler for the two-button dialog's positive button. At click time it calls the builder's
 * positive listener with the dialog and BUTTON_POSITIVE.
 */
package com.yk.xianxia.CustomView;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialogBuilder builder;

    PositiveButtonClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}

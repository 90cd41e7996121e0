/*
 * Click handler for the single-button dialog's positive button. On each click it reads the
 * builder's current positive listener and calls it with the dialog and BUTTON_POSITIVE.
 */
package com.yk.xianxia.CustomView;

import android.content.DialogInterface;
import android.view.View;

class AlternatePositiveButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialogBuilder builder;

    AlternatePositiveButtonListener(CustomDialogBuilder builder,
            CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }

}

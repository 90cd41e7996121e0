package com.yk.xianxia.CustomView;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that CustomDialogBuilder fills with its layout. The theme (MyDialogStyle) gives it
 * its look; the builder's button listeners receive it as the DialogInterface.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

}

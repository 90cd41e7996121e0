/*
 * Fluent builder that collects dialog texts, button listeners and an optional custom view, then
 * inflates a layout and fills it into a CustomDialog styled with MyDialogStyle. Setters only store
 * values and return the builder for chaining. Nothing is inflated until create or
 * createSingleButton is called, so every setter must run before them. Each piece left null is
 * hidden with View.GONE rather than shown empty. Button clicks go through small listener objects
 * that keep the builder and dialog and read the builder's listener fields when the click happens.
 */
package com.yk.xianxia.CustomView;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.xianxia.R;

public class CustomDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String[] items;
    /**
     * These are package-visible so the click listener objects can read them at click time, so
     * replacing one after create changes what an already built dialog calls.
     */
    OnClickListener positiveListener;
    OnClickListener negativeListener;
    private View customView;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds a two-button dialog from dialog_view. A button gets its text only when its text is
     * set, and a click handler only when its listener is also set. A button with text but no
     * listener shows and does nothing of its own. The suppression covers LayoutParams.FILL_PARENT.
     */
    @SuppressWarnings("deprecation")
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final CustomDialog dialog = new CustomDialog(context,
                R.style.MyDialogStyle);
        // Inflated without a parent, so the LayoutParams given below decide its size: full width,
        // and a height that wraps the content.
        View layout = inflater.inflate(R.layout.dialog_view, null);
        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveButtonClickListener(
                                this, dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeButtonClickListener(
                                this, dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        if (title != null) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        } else {
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }
        // A message wins over a custom view: the custom view replaces the content container's
        // children only when no message was set.
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else {
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * context.getText returns a CharSequence, and the cast to String holds only for plain resource
     * text without styling.
     */
    public CustomDialogBuilder setMessage(int message) {
        this.message = (String) context.getText(message);
        return this;
    }

    /**
     * Stores the resolved text and the listener together; a null listener leaves the button
     * visible but without a click handler.
     */
    public CustomDialogBuilder setPositiveButton(int positiveText,
            final OnClickListener listener) {
        this.positiveText = (String) context.getText(positiveText);
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(String positiveText,
            final OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Same filling rules as create but with dialog_view_single_button, which has no negative
     * button, so any negative text or listener set on the builder is ignored here.
     */
    @SuppressWarnings("deprecation")
    public CustomDialog createSingleButton() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final CustomDialog dialog = new CustomDialog(context,
                R.style.MyDialogStyle);
        View layout = inflater.inflate(R.layout.dialog_view_single_button,
                null);
        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new AlternatePositiveButtonListener(
                                this, dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (title != null) {
            ((TextView) layout.findViewById(R.id.title)).setText(title);
        } else {
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }
        if (message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(message);
        } else {
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }

        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * Resolves the string resource right away, with the same String cast rule as setMessage(int).
     */
    public CustomDialogBuilder setTitle(int title) {
        this.title = (String) context.getText(title);
        return this;
    }

    public CustomDialogBuilder setNegativeButton(int negativeText,
            OnClickListener listener) {
        this.negativeText = (String) context.getText(negativeText);
        this.negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(String negativeText,
            OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }
}

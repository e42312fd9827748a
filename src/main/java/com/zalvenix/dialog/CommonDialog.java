package com.zalvenix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalvenix.photoframe.R;

/**
 * A dialog with a title, a message or a longer content text, and up to two buttons: a left one (negative) and a
 * right one (positive).
 */
public class CommonDialog extends BaseDialog {

    private final Builder builder;

    /**
     * Only Builder.show creates one.
     */
    private CommonDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // The title is always centred.
        show(R.id.dialog_title, builder.title, Gravity.CENTER);
        // A gravity of 0 means the default. Since Gravity.NO_GRAVITY is also 0, it cannot be
        // chosen.
        show(R.id.dialog_message, builder.message, builder.gravity == 0 ? Gravity.CENTER : builder.gravity);
        show(R.id.dialog_content, builder.content, builder.contentGravity == 0 ? Gravity.START : builder.contentGravity);
        button(R.id.dialog_left_button, builder.leftText, builder.leftColor, builder.leftListener);
        button(R.id.dialog_right_button, builder.rightText, builder.rightColor, builder.rightListener);
        // A width of 0 or less keeps the layout's width. The height always wraps the content.
        if (builder.width > 0) {
            getWindow().setLayout(builder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void show(int id, String text, int gravity) {
        TextView view = findViewById(id);
        // Text views hide on null or empty text. Buttons hide only on null, so "" shows an empty
        // button.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
        view.setGravity(gravity);
    }

    private void button(int id, String text, int color, DialogClickListener listener) {
        TextView view = findViewById(id);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        // Nothing here dismisses the dialog; the listener has to do it.
        view.setOnClickListener(v -> listener.onClick(this));
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String content;
        private int gravity;
        private int contentGravity;
        private int width;
        private String leftText;
        private int leftColor;
        private DialogClickListener leftListener;
        private String rightText;
        private int rightColor;
        private DialogClickListener rightListener;
        private OnDialogShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** A short text, centred unless setGravity says otherwise. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A longer text, from the start unless setContentGravity says otherwise. */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** The dialog's look; 0, the only one, is the standard dialog. */
        public Builder setStyle(int style) {
            return this;
        }

        /** The width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** The message's gravity; 0 centres it. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The content's gravity; 0 starts it at the start. */
        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder setOnDialogShowListener(OnDialogShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /** The right button; a color of 0 keeps the default. */
        public Builder setPositiveButton(String text, int color, DialogClickListener listener) {
            rightText = text;
            rightColor = color;
            rightListener = listener;
            return this;
        }

        /** The left button; a color of 0 keeps the default. */
        public Builder setNegativeButton(String text, int color, DialogClickListener listener) {
            leftText = text;
            leftColor = color;
            leftListener = listener;
            return this;
        }

        /** The left button, for a dialog with one button. */
        public Builder setLeftButton(String text, int color, DialogClickListener listener) {
            return setNegativeButton(text, color, listener);
        }

        /**
         * Each call builds and shows a new dialog from the builder's current values.
         */
        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(this);
            if (showListener != null) {
                // Set before show(), so it fires for this first show, passing the dialog itself.
                dialog.setOnShowListener(shown -> showListener.onShow(dialog));
            }
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Base for dialogs that slide in from the bottom edge: a subclass supplies a layout id and sets up
 * its views, and this class builds the dialog around them. onAttach keeps the host activity, and
 * onCreateDialog inflates the layout, binds its annotated fields and calls initViews. onStart then
 * makes the window full screen with a clear background, dims what lies behind it and anchors it to
 * the bottom with the BottomPage animation.
 */
package com.zalvenix.photoframe.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.zalvenix.photoframe.R;

public abstract class BottomDialogFragment extends DialogFragment {
    private View contentView;
    public FragmentActivity activity;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException.
        activity = (FragmentActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(activity).create();

        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);

        ButterKnife.bind(this, contentView);

        dialog.setCanceledOnTouchOutside(true);
        // show() comes first, so the dialog builds its own layout; the setContentView call after
        // it then replaces that layout with the inflated view.
        dialog.show();
        dialog.setContentView(contentView);

        initViews(contentView);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        //去掉dialog的默认背景
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.6f;
        params.windowAnimations = R.style.BottomPage;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    public abstract void initViews(View view);
    public abstract int getLayoutId();

}

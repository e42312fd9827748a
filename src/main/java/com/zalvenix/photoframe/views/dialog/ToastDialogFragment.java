/*
 * A DialogFragment that shows a short text in a transparent, undimmed window 44 dp tall and as
 * wide as its content, then closes itself 1500 ms after each resume. The title must be passed in
 * the arguments under "title". onCreate reads it, and onCreateDialog puts it into the toast_text
 * view.
 */
package com.zalvenix.photoframe.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;

public class ToastDialogFragment extends DialogFragment {

    private Context context;

    private View contentView;

    private String title;

    @BindView(R.id.toast_text)
    TextView mTitleTv;

    /**
     * Posted on the content view so it runs on the UI thread. contentView is set in
     * onCreateDialog, which runs before onResume.
     */
    private void scheduleDismiss() {
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog directly rather than the fragment, unless it was closed already.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        }, 1500);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires an arguments bundle: without one, this line throws. If the bundle has no
        // "title" key, the title stays null.
        title = bundle.getString("title");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog mDialog = new AlertDialog.Builder(context).create();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_toast_dialog, null);

        ButterKnife.bind(this, contentView);

        mTitleTv.setText(title);

        mDialog.setCanceledOnTouchOutside(false);
        // Content is set after show because AlertDialog installs its own layout when it is first
        // shown.
        mDialog.show();
        mDialog.setContentView(contentView);
        return mDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleDismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = SizeUtils.dp2px(44f);
        // Only size, gravity and dim change here; the window's flags are left as they were.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}

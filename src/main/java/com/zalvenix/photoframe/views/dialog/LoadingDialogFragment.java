/*
 * A small modal popup that shows a title with either a progress bar or a success or failure image.
 * newInstance packs the title and a type into the arguments, onCreate reads them back, and
 * onCreateDialog builds the view from them. onStart then shapes the window into a transparent,
 * undimmed 110 dp square. Types 1 and 2 close themselves 1500 ms after each resume, while other
 * types stay until dismissed. On dismissal, the target fragment and the host context are each told
 * if they implement DialogInterface.OnDismissListener.
 */
package com.zalvenix.photoframe.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;

import com.orhanobut.logger.Logger;

public class LoadingDialogFragment extends DialogFragment {

    private String title;

    /**
     * 1 selects success and 2 selects failure in onCreateDialog and onResume. Any other value,
     * including 0, keeps the progress form and never closes by itself.
     */
    private int type;

    /**
     * The host saved in onAttach, used to build the dialog and checked as a dismiss listener.
     */
    private Context context;

    private View contentView;

    @BindView(R.id.loading_progress)
    ProgressBar mLoadingBar;

    @BindView(R.id.loading_type_img)
    ImageView mTypeImg;

    @BindView(R.id.hint_title)
    TextView mTitleTv;

    /**
     * Title and type travel in the arguments bundle, so onCreate finds them again when the system
     * recreates the fragment.
     */
    public static LoadingDialogFragment newInstance(String title, int type) {
        LoadingDialogFragment frag = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("type", type);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Posting on the content view runs the dismissal on the UI thread after 1500 ms.
     * dismissAllowingStateLoss keeps it from failing if the host saved its state in the meantime.
     */
    private void scheduleDismiss() {
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogFragment.this.dismissAllowingStateLoss();
            }
        }, 1500);
    }

    /**
     * Needs onCreateDialog to have run first, because mTitleTv is bound there.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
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
        if(bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("type");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog mDialog = new AlertDialog.Builder(context).create();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);

        ButterKnife.bind(this, contentView);

        // Type 1 hides the progress bar and shows the success image; type 2 does the same with the
        // failure image.
        if (type == 1) {
            mLoadingBar.setVisibility(View.GONE);
            mTypeImg.setVisibility(View.VISIBLE);
            mTypeImg.setBackgroundResource(R.drawable.dialog_success);
        } else if (type == 2) {
            mLoadingBar.setVisibility(View.GONE);
            mTypeImg.setVisibility(View.VISIBLE);
            mTypeImg.setBackgroundResource(R.drawable.dialog_fail);
        }

        mTitleTv.setText(title);

        mDialog.setCanceledOnTouchOutside(false);
        // Content is set after show because AlertDialog installs its own layout when it is first
        // shown, and that layout would replace a view set earlier.
        mDialog.show();
        mDialog.setContentView(contentView);
        return mDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.d("------------onDismiss");
        Fragment targetFragment = getTargetFragment();
        if(targetFragment instanceof DialogInterface.OnDismissListener)
        {
            ((DialogInterface.OnDismissListener)targetFragment).onDismiss(dialog);
        }
        // context is the host from onAttach, so the hosting activity can listen without being set
        // as a target.
        if(context instanceof DialogInterface.OnDismissListener)
        {
            ((DialogInterface.OnDismissListener)context).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the two result types close by themselves, and each resume posts a new timer.
        if (type == 1) {
            scheduleDismiss();
        } else if (type == 2) {
            scheduleDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so getDialog returns the dialog built in onCreateDialog and
        // its window can be changed.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = SizeUtils.dp2px(110f);
        params.width = SizeUtils.dp2px(110f);
        params.dimAmount = 0f;
        // flags is assigned, not OR-ed, so this replaces every flag the window had with
        // FLAG_LAYOUT_NO_LIMITS.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}

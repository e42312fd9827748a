/*
 * Shows either the service agreement or the privacy policy as a bottom sheet, reading the text
 * from a bundled asset file. newInstance stores the type in the arguments, onCreate reads it back,
 * and onCreateView binds the views before loadContent fills them. onStart then sets the sheet
 * container's height once the dialog exists. The close button dismisses the sheet, and
 * onDestroyView releases the view bindings.
 */
package com.zalvenix.photoframe.modules.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class UserAgreementDialog extends BottomSheetDialogFragment
{
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    /**
     * Holds the argument read in onCreate: 0 selects the service agreement, and any other value
     * selects the privacy policy.
     */
    private int type;
    /**
     * Holds the binding handle returned by ButterKnife.bind, which is kept so onDestroyView can
     * clear the bound views.
     */
    private Unbinder unbinder;

    /**
     * Sets the title and the asset file name from type, then loads the asset's whole text into the
     * content view. It needs the views to be bound first.
     */
    private void loadContent() {
        String fileName = null;
        if (type == 0){
            mTitle.setText(getString(R.string.title_service_agreement));
            fileName = "service_agreement.txt";
        }else {
            mTitle.setText(getString(R.string.title_privacy_policy));
            fileName = "privacy_agreement.txt";
        }

        if (!TextUtils.isEmpty(fileName)){
            String text = CommonUtils.readAssetText(getContext(), fileName);
            mContentTv.setText(text);
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        type = getArguments().getInt("type");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // When the fragment is not attached to an activity, this falls back to the parent class's
        // dialog instead of building the styled BottomSheetDialog.
        if (getActivity() == null)
        {
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_agreement, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after bind because loadContent writes into mTitle and mContentTv.
        loadContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder stays null if onCreateView never ran, so unbind is only called after a
        // successful bind.
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick(R.id.close_btn)
    public void onClick(View v)
    {
        dismiss();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // By onStart the dialog has its content set, so the material bottom sheet container can be
        // looked up by its library id.
        FrameLayout frameLayout = (FrameLayout)((BottomSheetDialog)getDialog()).getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (frameLayout != null)
        {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)frameLayout.getLayoutParams();
            // Fixes the sheet at 550 units, passed through SizeUtils.dp2px, whatever the length of the text.
            layoutParams.height = SizeUtils.dp2px(550.0f);
            BottomSheetBehavior.from(frameLayout);
        }
    }

    /**
     * Creates the dialog with the type in its arguments, so the value survives the fragment being
     * recreated. Pass 0 for the service agreement and any other value for the privacy policy.
     */
    public static UserAgreementDialog newInstance(int type){
        UserAgreementDialog dialog = new UserAgreementDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }
}

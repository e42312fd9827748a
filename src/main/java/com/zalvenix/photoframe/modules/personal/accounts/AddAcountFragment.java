/*
 * Two-step sign-in for an extra account. requestCode sends the typed phone number to the server
 * and keeps the string it returns in bizCode. login then sends bizCode, the typed code and the
 * phone number, read from the field again, and on success leaves the page through the activity's
 * back handling. Both steps first drop rapid repeat taps and stop with a warning toast when their
 * input is empty, so login cannot proceed before a code request has succeeded.
 */
package com.zalvenix.photoframe.modules.personal.accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.UserDataBean;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

/**
 * Adds an account to this device: it signs in with the phone and the code texted to it, without becoming the
 * current account, then goes back to the list.
 */
public class AddAcountFragment extends BaseFragment {

    private EditText mPhoneEdt;

    private EditText mCodeEdt;

    /**
     * What the server answered when it sent the code; the login passes it back with the code.
     */
    private String bizCode;

    public static BaseFragment newInstance() {
        return new AddAcountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_account;
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhoneEdt = view.findViewById(R.id.et_phone);
        mCodeEdt = view.findViewById(R.id.et_sms_code);
        view.findViewById(R.id.btn_get_code).setOnClickListener(v -> requestCode());
        view.findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void requestCode() {
        // Trimmed, so a phone number made only of spaces counts as empty.
        String phone = mPhoneEdt.getText().toString().trim();
        // The repeat-tap check runs before validation, so a quick second tap does not show the
        // warning either.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showWarning(mContext, getString(R.string.login_phone_hint));
            return;
        }
        PhotoFrameApi.getInstance().getAuthCode(phone, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code) {
                // Replaces any earlier value, so a login after a second request uses the newest
                // one.
                bizCode = code;
                ToastUtils2.showSuccess(mContext, getString(R.string.login_code_sent));
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.showError(mContext, getString(R.string.login_code_failed));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void login() {
        String code = mCodeEdt.getText().toString().trim();
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        // bizCode stays null until a code request succeeds, so a typed code alone is not enough.
        if (bizCode == null || TextUtils.isEmpty(code)) {
            ToastUtils2.showWarning(mContext, getString(R.string.login_code_hint));
            return;
        }
        // The phone number is read from the field again here, so editing it after asking for the
        // code sends the new number with the code issued for the old one.
        PhotoFrameApi.getInstance().login(mContext, false, bizCode, code, mPhoneEdt.getText().toString().trim(),
                new ResultCallback<UserDataBean>() {
                    @Override
                    public void onSuccess(UserDataBean data) {
                        // Returns to the account list through the host's back handling; a failed
                        // login leaves the page as it is.
                        mContext.onBackPressed();
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

/*
 * Screen that sends a code, passed in through the launching intent, to the server's code login. A
 * successful login stores the returned token and closes the screen. The back button closes the
 * screen without sending anything.
 */
package com.zalvenix.photoframe.modules.login;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;

import com.orhanobut.logger.Logger;

public class WebLoginActivity extends BaseActivity{
    /**
     * Set in init from the "code" extra, and null when the intent has no such extra.
     */
    private String code;

    /**
     * Sends the stored code. On success the returned string is saved as the token before finish,
     * so screens that resume afterwards can use it. Errors leave the screen open.
     */
    private void submitCode() {
        PhotoFrameApi.getInstance().loginByZxCode(code, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Logger.d("values------>" + s);
                PhotoFrameApi.getInstance().saveToken(s);
                finish();
            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_login;
    }

    /**
     * Both buttons share one handler, which tells them apart by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_submit:
                submitCode();
                break;
            default:
                break;
        }
    }
}

/*
 * Bottom dialog that confirms logout. Cancel dismisses it. Exit calls PhotoFrameApi.logout, and
 * its onComplete runs logout(), which clears the local database, saves a null token, opens
 * LoginChooseActivity and finishes the host activity. onStart shrinks the dialog window to wrap
 * its content height.
 */
package com.zalvenix.photoframe.modules.personal;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;
import com.zalvenix.photoframe.views.BottomDialogFragment;

public class ExitAccountDialogFragment extends BottomDialogFragment {

    public static ExitAccountDialogFragment newInstance() {
        return new ExitAccountDialogFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_exit_dialog;
    }

    @Override
    public void initViews(View rootView) {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_exit})
    public void onClick(View view) {
        // Both ids are routed here by the binding class, so the view id decides which action runs.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_exit:
                requestLogout();
                break;
        }
    }



    /**
     * Called from onComplete rather than onSuccess, so local cleanup does not wait for the success
     * callback.
     */
    private void logout() {
        //清理数据库信息
        DatabaseManager.getInstance().clearAll();

        //标记为未登录
        PhotoFrameApi.getInstance().saveToken(null);
        //跳转登录界面
        Intent intent = new Intent(activity, LoginChooseActivity.class);
        activity.startActivity(intent);
        // Finishing after starting the login screen removes the host from the back stack, so
        // pressing back from login does not return to it.
        activity.finish();
    }


    /**
     * 1.发送退出请求
     * 2.清理本地数据库
     * 3.跳转到登录界面
     */
    private void requestLogout() {
        PhotoFrameApi.getInstance().logout(new ResultCallback<String>() {
            @Override
            public void onSuccess(String token) {

            }

            @Override
            public void onComplete() {
                logout();
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() only has a window once the dialog has been created, which is why this runs
        // in onStart after super.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // WRAP_CONTENT makes the bottom dialog only as tall as its layout.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

}

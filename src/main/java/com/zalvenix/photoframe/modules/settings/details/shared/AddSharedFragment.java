/*
 * Shares the current terminal as a WeChat mini-program card. newInstance stores the terminal id in
 * the arguments under "terminId", and init reads it back. A tap on btn_ok builds a mini-program
 * object whose page path carries that id, wraps it in a message with a 100x100 PNG thumbnail, and
 * sends it to a chat through the inherited iwxapi. A tap on id_go pops the back stack. init must
 * run before onClick, because it calls registerWxId and sets terminalId, and the share path uses
 * both.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;

/**
 * 通过微信小程序分享当前终端
 */
public class AddSharedFragment extends BaseFragment {
    /**
     * Set in init from the arguments, then appended to the mini-program page path as the
     * terminalId query parameter.
     */
    private String terminalId;

    /**
     * Encodes the bitmap as PNG and returns the bytes. The quality 100 has no effect because PNG
     * is lossless. With needRecycle true the bitmap is recycled after encoding, so the caller must
     * not use it again.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a transaction id from the type prefix followed by the current time in milliseconds.
     * For example, "miniProgram" at time 12345 gives "miniProgram12345", and a null type gives
     * only "12345". Two calls in the same millisecond return the same id.
     */
    private String generateId(String type) {
        return (type == null) ?   "" +  System.currentTimeMillis():  type + System.currentTimeMillis();
    }

    public static AddSharedFragment newInstance(String terminalId) {
        AddSharedFragment fragment = new AddSharedFragment();
        Bundle bundle=new Bundle();
        bundle.putString("terminId",terminalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_shared;
    }

    @Override
    public void init() {
        registerWxId();
        Bundle bundle = getArguments();
        terminalId = bundle.getString("terminId");
    }

    /**
     * For btn_ok, the WeChat app must be installed first. If it is not, a toast is shown and
     * nothing is sent.
     */
    @OnClick({R.id.id_go,R.id.btn_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.id_go:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_ok:
                 if(!iwxapi.isWXAppInstalled()){
                     ToastUtils2.show(Utils.getApp(), StringUtils.getString(R.string.tips_no_wx));
                     return;
                 }
                shareMiniProgram();
                break;
        }
    }
    private void shareMiniProgram() {
        Logger.d("---------shareMiniProgram-" + terminalId);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.frame-share.example";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/login/login?terminalId=" + terminalId;          //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "一起分享美好吧";                    // 小程序消息title
        msg.description = "一起分享美好吧";               // 小程序消息desc
        msg.mediaTagName = "我是mediaTagName啊";  // 模版消息标签名
        // 小程序消息封面图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Scales the launcher icon to 100x100 with filtering, then recycles the full-size source.
        // bitmapToPngBytes recycles the scaled copy after encoding it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        Logger.d("bitmap size-->" + thumbBmp.getByteCount() + "--width--->" + thumbBmp.getWidth());
        bmp.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBmp,true);  // 设置小程序消息缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateId("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        // The boolean from sendReq is only logged.
        boolean result  = iwxapi.sendReq(req);
        Logger.d("send result---->" + result);
    }
}

/*
 * Fetches the frame list from the server, rebuilds the local terminal table from it, and orders
 * the result by a sequence of serial numbers that savePositions stores in MMKV under
 * "item_position". loadSavedPositions reads that sequence back. mergeSavedOrder places frames with
 * a saved position first, in saved order, and appends the rest in server order. frameList is the
 * one piece of shared state. The same instance is passed to the caller's onSuccess, so a later
 * fetch can clear or replace the list a caller still holds.
 */
package com.zalvenix.photoframe.modules.common;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.tencent.mmkv.MMKV;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameListRepository {
    /**
     * Either points at the server's response list or is cleared and refilled in place by
     * mergeSavedOrder.
     */
    private List<OnlineFrameInfo> frameList;

    public FrameListRepository() {
        frameList = new ArrayList<>();
    }

    //获取列表
    public void fetchFrames(final Fragment fragment, final ResultCallback<List<OnlineFrameInfo>> callback) {
        PhotoFrameApi.getInstance().listTerminals(fragment, new ResultCallback<List<OnlineFrameInfo>>() {
            @Override
            public void onSuccess(List<OnlineFrameInfo> response) {
                // An exception is logged and reported as an answer that could not be read.
                try {
                    //更新在线终端表信息
                    // The local terminal table holds just the frames the server returned, none
                    // for an empty list.
                    DatabaseManager.getInstance().getOnlineFrameInfoDao().deleteAll();
                    for (OnlineFrameInfo frameInfo : response) {
                        DatabaseManager.getInstance().saveFrame(frameInfo);
                    }
                    //获取sp保存的顺序数组
                    List<String> savedSns = loadSavedPositions();
                    mergeSavedOrder(savedSns, response);
                    callback.onSuccess(frameList);
                } catch (Exception e) {
                    Logger.d("update devices ---->" + e.toString());
                    callback.onError(-1);
                }
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * Example: saved order [B, A, X] with server frames [A, B, C] gives [B, A, C]; X is dropped
     * because the server did not return it, and C goes last.
     */
    private void mergeSavedOrder(List<String> savedSns, List<OnlineFrameInfo>  terminals) {
        // With no saved order, frameList becomes the server's list object itself, in server order.
        if (savedSns.size() == 0) {
            //按默认接口排序
            frameList = terminals;
            return;
        }
        // A saved order with no frames from the server gives an empty list.
        if (terminals.size() == 0) {
            //还没有分组，设置为0
            frameList.clear();
            return;
        }
        //创建新的终端列表，用于存放服务器返回但是没有本地保存的信息
        frameList.clear();
        List<OnlineFrameInfo> noMatchedList = new ArrayList<>();
        boolean isMatch;
        // First pass collects the frames whose serial number is absent from the saved order; each
        // check scans the whole saved list.
        for (OnlineFrameInfo terminal : terminals) {
            isMatch = false;
            for (String savedSn : savedSns) {
                if (terminal.getSn().equals(savedSn)) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch)
                noMatchedList.add(terminal);
        }
        // Second pass walks the saved order and takes the first frame matching each serial number.
        for (String savedSn : savedSns) {
            for (OnlineFrameInfo terminal : terminals) {
                if (savedSn.equals(terminal.getSn())) {
                    frameList.add(terminal);
                    break;
                }
            }
        }
        //将服务器返回但本地没有保存顺序的终端放到队列末尾
        frameList.addAll(noMatchedList);

    }

    public void savePositions(List<OnlineFrameInfo>  terminals) {
        final StringBuffer builder = new StringBuffer();
        // fromIterable with no scheduler emits synchronously, so the builder is complete before
        // encode runs below.
        Observable.fromIterable(terminals).subscribe(new Consumer<OnlineFrameInfo> () {
            @Override
            public void accept(OnlineFrameInfo onlineFrameInfo) {
                builder.append(onlineFrameInfo.getSn());
                builder.append(",");
            }
        });
        // Stored as "A,B,C," with a trailing comma after the last serial number.
        MMKV.defaultMMKV().encode("item_position", builder.toString());
    }

    public List<String> loadSavedPositions() {
        String savedPositions = MMKV.defaultMMKV().decodeString("item_position");
        if (TextUtils.isEmpty(savedPositions)) return new ArrayList<>();
        // split discards trailing empty strings, so "A,B," yields [A, B]; Arrays.asList returns a
        // fixed-size list.
        String[] sns = savedPositions.split(",");
        return Arrays.asList(sns);
    }
}

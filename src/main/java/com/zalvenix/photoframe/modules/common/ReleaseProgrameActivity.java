/*
 * Lets the user choose which frames receive the pictures passed in the "infos" intent extra. The
 * rows come from the local terminal table, and row clicks go to the adapter's toggleSelection. The
 * release button reads the chosen frames back from the database and sends them, with the pictures
 * and the "type" extra (default 1), to ReleaseManager. On success the screen sets three MMKV flags
 * and closes; on failure it only logs and stays open.
 */
package com.zalvenix.photoframe.modules.common;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.devices.ReleaseManager;
import com.zalvenix.photoframe.modules.more.contents.ReleaseFramesAdapter;
import com.tencent.mmkv.MMKV;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 终端列表选择分组
 */
public class ReleaseProgrameActivity extends BaseActivity {
    /**
     * Assigned by ReleaseProgrameActivity_ViewBinding, which also routes the back and release
     * buttons to onClick.
     */
    @BindView(R.id.devices_recyview)
    RecyclerView mDeviceRecyView;

    private List<OnlineFrameInfo> onlineFrames;
    private ReleaseFramesAdapter framesAdapter;

    private List<PictureInfo> pictureInfos;

    @OnClick({R.id.release_btn, R.id.icon_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.release_btn:
                //查询sqlite中是否有选择的Groups
                final List<OnlineFrameInfo> selectedFrames = DatabaseManager.getInstance().loadSelectedFrames();
                releaseFrames(selectedFrames);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_device_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // This is null when the intent carries no "infos" extra.
        pictureInfos = getIntent().getParcelableArrayListExtra("infos");

        // This must run before the adapter is built, because it fills onlineFrames, which the
        // adapter is given as its data.
        loadFrames();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDeviceRecyView.setLayoutManager(layoutManager);
        framesAdapter = new ReleaseFramesAdapter(onlineFrames);
        mDeviceRecyView.setAdapter(framesAdapter);

        framesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                framesAdapter.toggleSelection(position);
            }
        });
    }

    private List<OnlineFrameInfo> loadFrames() {
        //从sqlite 中获取
        onlineFrames = DatabaseManager.getInstance().getOnlineFrameInfoDao().loadAll();
        return onlineFrames;
    }

    private void releaseFrames(List<OnlineFrameInfo> selectFrames) {
        ReleaseManager.getInstance().releasePrograms(this, getIntent().getIntExtra("type", 1), selectFrames, pictureInfos, new ReleaseManager.ReleaseCallback() {
            @Override
            public void onSuccess() {
                // All three flags are set to true only after a successful release.
                MMKV.defaultMMKV().encode("album", true);
                MMKV.defaultMMKV().encode("device", true);
                MMKV.defaultMMKV().encode("select_album", true);

                // On Android 11 (API 30) and later, finish is triggered from an RxJava interval
                // whose first tick comes 500 ms after success; earlier versions finish at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Observable.interval(500L, TimeUnit.MILLISECONDS).subscribe(tick -> finish());
                } else
                    finish();
            }

            @Override
            public void onFailure() {
                Logger.d("------onRealeaseFail");
            }
        });
    }
}

/*
 * Drives the devices screen: it loads the user's frames into a DevicesAdapter and the paged album
 * into a PicturesAdapter, reporting each outcome to a ListLoadCallback with tab 1 for frames and
 * tab 0 for the album. Album paging state lives in mCurrentPage and mTotalPages, which loadAlbum
 * sets from the server reply and loadMoreAlbum advances, so loadAlbum should run before more pages
 * are loaded. Publishing a picture goes through the ReleaseManager singleton and, on success,
 * re-fetches the frames to update their icons in place. It also builds empty views, opens preview
 * screens and computes how tall the frame grid may grow before it scrolls.
 */
package com.zalvenix.photoframe.modules.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PagePictureInfos;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.ProgramInfo;
import com.zalvenix.photoframe.modules.common.FrameListRepository;
import com.zalvenix.photoframe.modules.devices.preview.PreviewPhotoActivity;
import com.zalvenix.photoframe.modules.devices.preview.PreviewVedioAcitivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;

import com.orhanobut.logger.Logger;

import java.util.List;

public class DevicesPresenter implements PictureReleaser {

    private FrameListRepository mModel;
    private DevicesAdapter mAdapter;
    private Context mContext;
    /**
     * Page count from the last album reply; loadMoreAlbum stops once mCurrentPage reaches it.
     */
    private int mTotalPages;
    /**
     * 1-based album page last fetched; loadMoreAlbum raises it before a request and lowers it
     * again if that request fails.
     */
    private int mCurrentPage=1;
    private DevicesFragment mFragment;

    /**
     * The fragment must be a DevicesFragment or the cast throws ClassCastException; loadDevices
     * calls back into it to lay out the grid.
     */
    public DevicesPresenter(Context context, DevicesAdapter adapter, Fragment fragment) {
        mContext = context;
        mAdapter = adapter;
        mFragment = (DevicesFragment) fragment;
        mModel = new FrameListRepository();
    }

    /**
     * Re-fetches the frames and copies each fetched icon URI onto the adapter item with the same
     * id, keeping the adapter's own items and order; fetched frames with no match are ignored and
     * errors are dropped.
     */
    public void refreshIcons(){
        mModel.fetchFrames(mFragment, new ResultCallback<List<OnlineFrameInfo>>() {
            @Override
            public void onSuccess(List<OnlineFrameInfo> onlineFrameInfos) {
                for (int i = 0; i < onlineFrameInfos.size(); i++) {
                    OnlineFrameInfo onlineFrameInfo = onlineFrameInfos.get(i);
                    List<OnlineFrameInfo> frameInfoList = mAdapter.getData();
                    for (OnlineFrameInfo frameInfo : frameInfoList) {
                        if (onlineFrameInfo.getId() == frameInfo.getId()) {
                            frameInfo.setIconUri(onlineFrameInfo.getIconUri());
                        }
                    }
                }
                // Refreshes every row the adapter holds, with payload 2 so the adapter can do a
                // partial rebind instead of a full one.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getData().size(), 2);
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Replaces the adapter that refreshIcons updates; loadDevices fills the adapter passed to it
     * instead.
     */
    public void setAdapter(DevicesAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Paging restarts at page 1; mTotalPages keeps its value until the next loadAlbum reply.
     */
    public void resetPage() {
        mCurrentPage = 1;
    }

    /**
     * Loads one album page, replaces the adapter's data with it and takes the page count and
     * current page from the reply. Load-more is enabled only when the page holds more than 12
     * records, so 28 records enables it and 12 disables it; a null or empty page leaves the
     * setting unchanged but still becomes the adapter's data.
     */
    public void loadAlbum(Fragment fragment, final int page, int size, PicturesAdapter picturesAdapter, ListLoadCallback listLoadCallback) {
        PhotoFrameApi.getInstance().listAlbumPage(fragment, page, size, new ResultCallback<PagePictureInfos>() {
            @Override
            public void onSuccess(PagePictureInfos pagePictureInfos) {
                List<PictureInfo> data = pagePictureInfos.getRecords();
                mTotalPages = pagePictureInfos.getPages();
                mCurrentPage = pagePictureInfos.getCurrent();
                Logger.d("loadAlbum mTotalPages--->" + mTotalPages + "--mCurrentPage-->" + mCurrentPage);
                //当前页数据的数量大于12，那么允许加载更多
                if (data != null && data.size() > 0) {
                    if (data.size() <= 12) {
                        picturesAdapter.setEnableLoadMore(false);
                    } else {
                        picturesAdapter.setEnableLoadMore(true);
                    }
                }
                picturesAdapter.setNewData(data);
                // Tab 0 is the album list in ListLoadCallback.
                listLoadCallback.onLoadSuccess(0, data);
            }

            @Override
            public void onError(int errorCode) {
                listLoadCallback.onLoadFailed(0);
            }

            @Override
            public void onComplete() {
                listLoadCallback.onLoadComplete(0);
            }
        });
    }


    /**
     * Fetches the next page of 28 and appends it. Example: at page 2 of 5 it requests page 3; on
     * failure the page goes back to 2, so the next attempt asks for page 3 again. At or past the
     * last page it only marks load-more as ended.
     */
    public void loadMoreAlbum(Fragment fragment, PicturesAdapter picturesAdapter) {
        if (mCurrentPage >= mTotalPages) {
            picturesAdapter.loadMoreEnd();
        } else {
            mCurrentPage = mCurrentPage + 1;
            PhotoFrameApi.getInstance().listAlbumPage(fragment, mCurrentPage, 28, new ResultCallback<PagePictureInfos>() {
                @Override
                public void onSuccess(PagePictureInfos pagePictureInfos) {
                    List<PictureInfo> records = pagePictureInfos.getRecords();
                    picturesAdapter.addData(records);
                    picturesAdapter.loadMoreComplete();
                    Logger.d("loadMoreAlbum------onSuccess-"+records.size());
                }

                @Override
                public void onError(int errorCode) {
                    mCurrentPage = mCurrentPage - 1;
                    picturesAdapter.loadMoreFail();
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Fetches the frames, resizes the grid for their count, reports them as tab 1 and then sets
     * them as the adapter's data.
     */
    public void loadDevices(Fragment fragment, DevicesAdapter adapter, ListLoadCallback listLoadCallback) {
        mModel.fetchFrames(fragment, new ResultCallback<List<OnlineFrameInfo>>() {
            @Override
            public void onSuccess(List<OnlineFrameInfo> onlineFrameInfos) {
                //加载数据后重新布局布局高度
                mFragment.layoutDevices(onlineFrameInfos.size());
                listLoadCallback.onLoadSuccess(1, onlineFrameInfos);
                adapter.setNewData(onlineFrameInfos);
            }

            @Override
            public void onError(int errorCode) {
                listLoadCallback.onLoadFailed(1);
            }

            @Override
            public void onComplete() {
                listLoadCallback.onLoadComplete(1);
            }
        });
    }

    /**
     * 获取终端设备播放列表
     */
    public void loadPrograms(Fragment fragment, long terminalId, String onlineSn, ResultCallback<List<ProgramInfo>> resultCallback) {
        // Forwards only success and error to the caller; the completion signal is not passed on.
        PhotoFrameApi.getInstance().listPrograms(fragment, terminalId, onlineSn, new ResultCallback<List<ProgramInfo>>() {
            @Override
            public void onSuccess(List<ProgramInfo> programInfos) {
                resultCallback.onSuccess(programInfos);
            }

            @Override
            public void onError(int errorCode) {
                resultCallback.onError(errorCode);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Publishes one picture with type 1 through ReleaseManager; on success the frames are
     * re-fetched so their icons update, and failure is ignored.
     */
    @Override
    public void releasePicture(List<OnlineFrameInfo> onlineFrameInfos, PictureInfo pictureInfo) {
        ReleaseManager.getInstance().releaseSinglePicture(mContext, 1, onlineFrameInfos, pictureInfo, new ReleaseManager.ReleaseCallback() {
            @Override
            public void onSuccess() {
                //发布成功以后修改主题边框
                refreshIcons();
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * Does nothing when the picture has no URI; type 1 opens the photo preview and any other type
     * the video preview, passing only the picture id as extra "id".
     */
    public void openPreview(Context mContext, PictureInfo item) {
        if(TextUtils.isEmpty(item.getUri())){
            return;
        }
        Intent intent;
        if (item.getType() == 1) {
            intent = new Intent(mContext, PreviewPhotoActivity.class);
        } else {
            intent = new Intent(mContext, PreviewVedioAcitivity.class);
        }
        intent.putExtra("id", item.getId());
        mContext.startActivity(intent);
    }


    /**
     * Inflates the no-data layout, sets its text from the string resource messageId and installs
     * it, sized to fill its parent, as the adapter's empty view.
     */
    public void showEmptyView(Context context, int messageId, BaseQuickAdapter baseQuickAdapter) {
        View mErrorContainer = LayoutInflater.from(context).inflate(R.layout.pf_fragment_no_data, null, false);
        TextView tvErrorMsg = mErrorContainer.findViewById(R.id.tv_error_msg);
        tvErrorMsg.setText(mContext.getString(messageId));
        mErrorContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        baseQuickAdapter.setEmptyView(mErrorContainer);
    }

    /**
     * 缓存列表数据
     */
    public void cacheDevices(List<OnlineFrameInfo> onlineFrameInfos) {
        mModel.savePositions(onlineFrameInfos);

    }

    /**
     * 设备列表可用的最大高度，超过这个高度需要滚动
     */
    public int getAvailableHeight() {
        // Screen height minus the frame grid, its padding, both system bars, 44dp and 22dp. Each
        // cell is a quarter of the width left after two 18dp margins and four 6dp gaps; the grid
        // is four cells tall from Android O on and three before. Example at density 3, a 1080x2340
        // screen, 72px status bar and no nav bar: cell (1080-108-72)/4 = 225, grid 900 plus 72
        // padding, result 2340-972-72-132-66 = 1098.
        int screenHeight = ScreenUtils.getScreenHeight();
        float width = ScreenUtils.getScreenWidth();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        int navBarHeight = BarUtils.getNavBarHeight();
        float deviceWidth = ((width - SizeUtils.dp2px(18) * 2) - SizeUtils.dp2px(6) * 4) / 4;
        int viewPortHeight;
        int padding;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewPortHeight = (int) (deviceWidth * 4);
            padding = SizeUtils.dp2px(24);
        } else {
            viewPortHeight = (int) (deviceWidth * 3);
            padding = SizeUtils.dp2px(18);
        }
        return screenHeight - (viewPortHeight + padding) - statusBarHeight - navBarHeight - SizeUtils.dp2px(44) - SizeUtils.dp2px(22);
    }


}

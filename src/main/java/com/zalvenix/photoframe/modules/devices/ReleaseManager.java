/*
 * Publishes pictures to photo frames through a singleton. prepareProgram builds a
 * ReleaseProgramInfo and keeps it in mReleaseInfo, so it must run before checkAndRelease, and each
 * call replaces the one before. checkAndRelease asks the server for each frame's playlist count
 * and free space, drops frames without room and publishes to the rest. On success the returned
 * group id is stored on the frames and saved to the database. Results reach the caller only
 * through ReleaseCallback.
 */
package com.zalvenix.photoframe.modules.devices;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.ProgramCountBean;
import com.zalvenix.photoframe.beans.ReleaseProgramInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReleaseManager {

    private ReleaseProgramInfo mReleaseInfo;
    private Disposable mDisposable = null;
    /**
     * Running total of picture sizes for the frame being checked; checkAndRelease resets it for
     * each frame.
     */
    private float mAccumulatedSize;

    /**
     * @param selectedTerminals  选中的终端
     * @param selectedPrograms 选中的图片
     * @param releaseCallback 发布成功和失败的回调
     */
    public void releasePrograms(Context context, int type, List<OnlineFrameInfo> selectedTerminals, List<PictureInfo> selectedPrograms, ReleaseCallback releaseCallback) {
        // With no frames selected it shows a toast and returns without calling releaseCallback.
        if (selectedTerminals.size() == 0) {
            ToastUtils2.showInfo(context, StringUtils.getString(R.string.pf_album_toast_add_photo));
            return;
        }
        prepareProgram(type, selectedTerminals, selectedPrograms, "S");
        checkAndRelease(context,releaseCallback);

    }

    /**
     * Same as releasePrograms for one picture wrapped in a one-element list; both use run mode
     * "S".
     */
    public void releaseSinglePicture(Context context, int type, List<OnlineFrameInfo> selectedTerminals, PictureInfo selectPicture, ReleaseCallback releaseCallback) {
        if (selectedTerminals.size() == 0) {
            ToastUtils2.showInfo(context, StringUtils.getString(R.string.pf_album_toast_add_photo));
            return;
        }
        List<PictureInfo> selectPictures = new ArrayList<>();
        selectPictures.add(selectPicture);
        prepareProgram(type, selectedTerminals, selectPictures, "S");
        checkAndRelease(context,releaseCallback);

    }

    /**
     * 发布节目（播放列表）
     */
    private Disposable releaseProgram(Context context, ReleaseCallback releaseCallback){
        // Publishes the prepared mReleaseInfo; on success it shows a toast, stores the group id on
        // its terminals and then calls onSuccess, while an error becomes onFailure.
        return  PhotoFrameApi.getInstance().publishProgram(mReleaseInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                Logger.d("---------------onSuccess"+groupId);
                ToastUtils2.showSuccess(Utils.getApp(), StringUtils.getString(R.string.publish_success));
                //save the groupId
                saveTerminalGroup(mReleaseInfo.getTerminals(), groupId);
                releaseCallback.onSuccess();
            }

            @Override
            public void onError(int errorCode) {
                releaseCallback.onFailure();
            }

            @Override
            public void onComplete() {

            }
        });

    }


    private void saveTerminalGroup(List<OnlineFrameInfo> terminals, String groupId) {
        // Every terminal gets the same group id before the whole list is saved in one call.
        for (int i = 0; i < terminals.size(); i++) {
            terminals.get(i).setGroupId(groupId);
        }
        DatabaseManager.getInstance().saveFrames(terminals);
    }


    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static ReleaseManager INSTANCE = new ReleaseManager();
    }

    private ReleaseManager() {

    }

    public static ReleaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param terminals    要发布节目的终端信息列表
     * @param pictureInfos 要发布的图片或者视频列表
     * @param runMode      发布模式
     */
    public ReleaseManager prepareProgram(int type, List<OnlineFrameInfo> terminals, List<PictureInfo> pictureInfos, String runMode) {
        // Builds the request from the arguments: one resource entry per picture with its id and
        // store type, in picture order, plus a new list holding the terminals. Returns the
        // singleton so calls can be chained.
        ReleaseProgramInfo releaseProgramInfo = new ReleaseProgramInfo();
        releaseProgramInfo.setType(type);
        List<OnlineFrameInfo> terminalsList = new ArrayList<>();
        List<ReleaseProgramInfo.ResourceInfoBean> resourceInfos = new ArrayList<>();
        releaseProgramInfo.setPrograms(pictureInfos);
        //构造素材id和素材类型列表
        for (PictureInfo t : pictureInfos) {
            ReleaseProgramInfo.ResourceInfoBean resourceInfo = new ReleaseProgramInfo.ResourceInfoBean();
            resourceInfo.setStoreId(t.getId());
            resourceInfo.setType(t.getStoreType());
            resourceInfos.add(resourceInfo);
        }
        terminalsList.addAll(terminals);
        //构造图片列表
        releaseProgramInfo.setResourceInfo(resourceInfos);
        releaseProgramInfo.setTerminals(terminalsList);
        //发布模式
        releaseProgramInfo.setRunMode(runMode);
        mReleaseInfo = releaseProgramInfo;
        return SingletonHolder.INSTANCE;
    }

    /**
     * 检查存储空间是否满足
     * 防止存储空间不够或者图片发布的数量超过最大值，如果是会提示
     */
    public Disposable checkAndRelease(final Context context, final ReleaseCallback releaseCallback) {

        // resourceSize is the number of pictures each frame's playlist would gain.
        int resourceSize = mReleaseInfo.getResourceInfo().size();
        List<Long> terminalIds = mReleaseInfo.getTerminalIds();
        List<OnlineFrameInfo> completeList = mReleaseInfo.getTerminals();
        List<PictureInfo> programs = mReleaseInfo.getPrograms();
        mAccumulatedSize = 0;
        // mDisposable is assigned only on the success path below, once the publish request starts.
        PhotoFrameApi.getInstance().getPlaylistCount(context, terminalIds, new ResultCallback<ProgramCountBean>() {
            @Override
            public void onSuccess(ProgramCountBean programCountBean) {
                int maxNum = programCountBean.getMaxNum();
                List<ProgramCountBean.FrameProgramCount> counts = programCountBean.getData();
                for (ProgramCountBean.FrameProgramCount c : counts) {
                    // The check below is skipped when the free space is zero or less.
                    float freeSpace = Float.valueOf(c.getFreeSpace());
                    // Resets the running total so sizes are counted against each frame's own free
                    // space; Float.valueOf throws NumberFormatException if that free space is not
                    // a number.
                    mAccumulatedSize = 0;
                    //剩余存储空间
                    if (freeSpace > 0) {
                        //先计算总共需要发布的文件大小
                        for (PictureInfo pictureInfo : programs) {
                            Logger.d("pictureInfo--size-->"+ pictureInfo.getSize());
                            // Sizes are summed in picture order and the frame is removed once the
                            // total reaches its free space; with free space 100 and sizes 40 and
                            // 70 it passes at 40 and is removed at 110.
                            mAccumulatedSize = mAccumulatedSize + pictureInfo.getSize();
                            //如果文件大小大于剩余存储空间大小（这里不合适区分终端，某些终端的存储空间不够，只能移除该终端）不发布
                            if (mAccumulatedSize >= freeSpace) {
                                for (OnlineFrameInfo frame : completeList) {
                                    if (frame.getId() == Long.valueOf(c.getTerminalId())) {
                                        // The break right after remove is needed, because
                                        // continuing a for-each over a list just modified
                                        // typically throws ConcurrentModificationException.
                                        completeList.remove(frame);
                                        ToastUtils2.showWarning(context, StringUtils.getString(R.string.release_terminal_capacity_is_full, frame.getName()));
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    //最大发布的素材数量大于当前终端
                    if (c.getCount() + resourceSize > maxNum) {
                        // A frame is dropped when its current count plus the new pictures exceeds
                        // maxNum, e.g. 95 + 10 > 100; reaching exactly maxNum is allowed.
                        for (OnlineFrameInfo frame : completeList) {
                            if (frame.getId() == Long.valueOf(c.getTerminalId())) {
                                completeList.remove(frame);
                                ToastUtils2.showWarning(context, StringUtils.getString(R.string.release_terminal_capacity_out_range, frame.getName()));
                                break;
                            }
                        }
                    }

                }
                // If every frame was dropped, nothing is published and onFailure is called.
                if (completeList.size() == 0) {
                    releaseCallback.onFailure();
                } else {
                    mDisposable = releaseProgram(context, releaseCallback);
                }
            }

            @Override
            public void onError(int errorCode) {
                releaseCallback.onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
        return mDisposable;
    }

    /**
     * onFailure covers a failed count request, every frame being dropped and a failed publish; an
     * empty selection calls neither method.
     */
    public interface ReleaseCallback {
        void onSuccess();

        void onFailure();
    }

}

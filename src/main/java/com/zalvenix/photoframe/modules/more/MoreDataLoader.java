/*
 * Loads the discover index from the server and hands the resulting list to a MoreTypeAdapter.
 */
package com.zalvenix.photoframe.modules.more;

import android.content.Context;

import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;

import com.orhanobut.logger.Logger;

import java.util.List;

public class MoreDataLoader
{
    public MoreDataLoader(Context context) {
    }

    /**
     * Runs asynchronously. On success the whole list replaces the adapter's data, and errors leave
     * the adapter unchanged.
     */
    public void loadTypes(final MoreTypeAdapter adapter) {
        PhotoFrameApi.getInstance().getDiscoverIndex(new ResultCallback<List<SpecifiedTypePicInfo>>(){
            @Override
            public void onSuccess(List<SpecifiedTypePicInfo> specifiedTypePicInfos) {
                Logger.d("------onsuccess" + specifiedTypePicInfos.size());
                // MoreTypeAdapter.setNewData moves the first three entries into the header, so the
                // list gets only the entries after them.
                adapter.setNewData(specifiedTypePicInfos);
            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}

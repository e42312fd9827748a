package com.zalvenix.photoframe.base;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.zalvenix.photoframe.beans.PopupItemBean;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.modules.devices.album.AlbumSelectActivity;
import com.zalvenix.photoframe.modules.more.contents.MoreDetailsActivity;
import com.zalvenix.photoframe.modules.personal.PersonalDetailActivity;
import com.zalvenix.photoframe.utils.IntentHelper;
import com.zalvenix.photoframe.views.ItemActionListener;
import com.zalvenix.photoframe.views.PhotosTypeImageButton;

/**
 * A page of the main screen with a tool bar, whose buttons' popups it answers: a picture type opens that type's
 * items; the more-functions actions (R.array.morfuns) open the album, add a frame, show the frames' settings tab
 * and open the guide.
 */
public abstract class BaseToolbarFragment extends BaseFragment implements ItemActionListener {

    /**
     * SETTINGS_TAB is a tab index and GUIDE_PAGE a page tag; their equal values are not linked.
     */
    private static final int SETTINGS_TAB = 2;

    private static final int GUIDE_PAGE = 2;

    @Override
    public void onItemSelected(View view, PopupItemBean item, int position) {
        // Only the picture type button opens the types popup. Any other view means the
        // more-functions popup, where position picks the action.
        if (view instanceof PhotosTypeImageButton) {
            Intent intent = new Intent(mContext, MoreDetailsActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("typeid", String.valueOf(item.getId()));
            startActivity(intent);
            return;
        }
        // The cases follow the order of R.array.morfuns, so reordering the array means changing
        // them too. Other positions do nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(mContext, AlbumSelectActivity.class));
                break;
            case 1:
                IntentHelper.startQrConfig(mContext, true);
                break;
            case 2:
                // The ViewModel is scoped to the activity, so the main screen sees the tab.
                // postValue delivers it on the main thread.
                new ViewModelProvider(mContext).get(CommunicationViewModel.class).getSelectedTab().postValue(SETTINGS_TAB);
                break;
            case 3:
                Intent guide = new Intent(mContext, PersonalDetailActivity.class);
                guide.putExtra(PersonalDetailActivity.TITLE_KEY, item.getName());
                guide.putExtra(PersonalDetailActivity.TAG_KEY, GUIDE_PAGE);
                startActivity(guide);
                break;
        }
    }
}

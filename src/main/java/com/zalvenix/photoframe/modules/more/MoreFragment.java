/*
 * Screen listing picture categories in a two-column staggered grid under a header that shows up to
 * three featured categories. init builds the views and adapter first, then requests the categories
 * and the popup type list. Tapping a grid item or a header image opens MoreDetailsActivity for
 * that category. When the screen is shown again with no grid data, both loads run again.
 */
package com.zalvenix.photoframe.modules.more;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.base.BaseToolbarFragment;
import com.zalvenix.photoframe.beans.PopupItemBean;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.modules.more.contents.MoreDetailsActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.MoreFunctionImagButton;
import com.zalvenix.photoframe.views.PhotosTypeImageButton;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseToolbarFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.more_type_collection_rv)
    RecyclerView mMainTypeView;
    private MoreTypeAdapter adapter;

    @BindView(R.id.more_bottom_popup_type_btn)
    PhotosTypeImageButton mTypeImgBtn;
    @BindView(R.id.more_bottom_expend_btn)
    MoreFunctionImagButton mExpendBtn;

    private MoreDataLoader loader;

    /**
     * Passed to the adapter as its starting data, so the adapter and this field begin with the
     * same list object.
     */
    private List<SpecifiedTypePicInfo> typeList = new ArrayList<>();

    /**
     * Passes the category's display name and id to the details screen under the keys "title" and
     * "typeid".
     */
    private void openDetails(SpecifiedTypePicInfo typeItem) {
        Intent intent = new Intent(mContext, MoreDetailsActivity.class);
        intent.putExtra("title", typeItem.getMtrKindType());
        intent.putExtra("typeid", typeItem.getMtrKindId());
        startActivity(intent);
    }

    private void initViews() {
        // Passes this fragment as the popup item click listener to both bottom buttons.
        mExpendBtn.setOnPopupItemClickListener(this);
        mTypeImgBtn.setOnPopupItemClickListener(this);

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mMainTypeView.setLayoutManager(mLayoutManager);
        adapter = new MoreTypeAdapter(mContext, typeList);
        mMainTypeView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Adds the header before any data arrives, because the adapter writes header items into
        // this header view.
        adapter.addHeaderView(getActivity());
        // Header taps open the same details screen as grid taps.
        adapter.setOnHeaderItemClickListener((MoreTypeAdapter.HeaderItemClickListener<SpecifiedTypePicInfo>) item -> openDetails(item));

        // Passes mExpendBtn and a value of 10, converted by SizeUtils.dp2px, to ClickUtils.expandClickArea.
        ClickUtils.expandClickArea(mExpendBtn, SizeUtils.dp2px(10));
    }

    public static BaseFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    /**
     * initViews must come first, because loadTypes fills the adapter it creates and loadPopupItems
     * fills mTypeImgBtn.
     */
    @Override
    public void init() {
        loader = new MoreDataLoader(mContext);
        initViews();
        loader.loadTypes(adapter);
        loadPopupItems(mTypeImgBtn);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads when the grid is empty. That also happens after a successful load of three or
        // fewer categories, because all of them move into the header; for example, a reply with 3
        // items leaves 0 in the grid, so every show fetches again.
        if (adapter != null && adapter.getData().size() == 0){
            loader.loadTypes(adapter);
            loadPopupItems(mTypeImgBtn);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position counts only grid items, which do not include the header items.
        openDetails((SpecifiedTypePicInfo) adapter.getItem(position));
    }

    /**
     * Fetches the popup type list asynchronously and gives it to the button on success; errors
     * leave the button's items as they were.
     */
    public void loadPopupItems(PhotosTypeImageButton btn) {
        PhotoFrameApi.getInstance().getTypeList(new ResultCallback<List<PopupItemBean>>() {
            @Override
            public void onSuccess(List<PopupItemBean> popupItemBeans) {
                btn.setNewData(popupItemBeans);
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

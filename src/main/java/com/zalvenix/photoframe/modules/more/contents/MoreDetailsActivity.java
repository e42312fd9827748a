/*
 * Hosts one discover category. The activity sets the title and back button and, on a fresh start,
 * puts an ItemsFragment carrying the category's typeid into its content area. The fragment fills a
 * two-column grid page by page, replacing the list for page 1 and appending later pages, and tells
 * the adapter whether more remain. Tapping an item swaps in its details in the same area on the
 * back stack, so Back returns to the grid.
 */
package com.zalvenix.photoframe.modules.more.contents;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.SpecifiedTypePageInfo;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import java.util.ArrayList;

/**
 * One discover category, started with its "title" and "typeid": its items with their pictures, page by page.
 */
public class MoreDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.icon_back).setOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores ItemsFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ItemsFragment items = new ItemsFragment();
            Bundle arguments = new Bundle();
            arguments.putString("typeid", getIntent().getStringExtra("typeid"));
            items.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, items).commit();
        }
    }

    /**
     * The category's items.
     */
    public static class ItemsFragment extends BaseFragment {

        /**
         * Kept for the fragment's life across rebuilt views; each new view's page-1 load replaces
         * its data.
         */
        private final ItemsAdapter adapter = new ItemsAdapter();

        /**
         * The last page the server confirmed, taken from its answer rather than from the request;
         * load-more asks for the page after it.
         */
        private int currentPage;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_more_details;
        }

        @Override
        public void init() {
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            RecyclerView list = view.findViewById(R.id.rv_items);
            list.setLayoutManager(new GridLayoutManager(mContext, 2));
            list.setAdapter(adapter);
            // With currentPage 2, scrolling to the end requests page 3.
            adapter.setOnLoadMoreListener(() -> loadPage(currentPage + 1), list);
            adapter.setOnItemClickListener((items, item, position) -> getParentFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, DiscoverDetailFragment.newInstance(adapter.getItem(position).getId()))
                    .addToBackStack(null).commit());
            // Runs each time the view is created, including on Back from the details, so the grid
            // restarts at page 1.
            loadPage(1);
        }

        private void loadPage(int page) {
            PhotoFrameApi.getInstance().listDiscoverPage(this, requireArguments().getString("typeid"), page,
                    new ResultCallback<SpecifiedTypePageInfo>() {
                        @Override
                        public void onSuccess(SpecifiedTypePageInfo info) {
                            currentPage = info.getCurrent();
                            if (currentPage == 1) {
                                // Copied into a new list so the adapter holds its own list rather
                                // than the answer's.
                                adapter.setNewData(new ArrayList<>(info.getRecords()));
                            } else {
                                adapter.addData(info.getRecords());
                            }
                            // With 3 pages, current 3 calls loadMoreEnd and stops further
                            // requests, while current 2 calls loadMoreComplete and allows the next
                            // one.
                            if (currentPage >= info.getPages()) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A failed page leaves currentPage unchanged, so a retry asks for the
                            // same page again.
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    static class ItemsAdapter extends BaseQuickAdapter<SpecifiedTypePicInfo, BaseViewHolder> {

        ItemsAdapter() {
            // Starts without data; pages arrive through setNewData and addData.
            super(R.layout.item_more_detail, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SpecifiedTypePicInfo item) {
            helper.setText(R.id.tv_item_name, item.getName());
            ImageLoader.getInstance().loadBitmap(mContext, item.getIconUri(), (ImageView) helper.getView(R.id.iv_item));
        }
    }
}

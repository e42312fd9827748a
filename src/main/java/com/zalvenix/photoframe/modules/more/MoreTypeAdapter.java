/*
 * Grid adapter for picture categories. setNewData moves the first three categories into a header
 * and shows the rest as grid items. onCreateViewHolder sizes the header to 60% of the computed
 * item height, and convert sizes each grid cell to the item height minus that header height.
 * onBindViewHolder fills up to three header slots whenever the header is bound, and header taps go
 * to the listener set through setOnHeaderItemClickListener. Category labels come from a string
 * array indexed by category id, with the server's text as a fallback.
 */
package com.zalvenix.photoframe.modules.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MoreTypeAdapter extends BaseQuickAdapter<SpecifiedTypePicInfo, BaseViewHolder> {

    /**
     * Callback for taps on a header image; it receives the header item for the image that was
     * tapped.
     */
    public interface HeaderItemClickListener<T> {
        void onHeaderItemClick(T item);
    }

    /**
     * Local labels indexed by category id minus one; setTypeName reads them.
     */
    private String[] typeNames;
    private View headerView;
    /**
     * Stays 0 until the header holder is created; convert subtracts it from each cell's height.
     */
    private int headerHeight;
    private int itemWidth;
    /**
     * Filled by moveHeaderItems and read both when binding and when a header image is clicked.
     */
    private List<SpecifiedTypePicInfo> headerItems = new ArrayList<>();
    private HeaderItemClickListener headerClickListener;

    public MoreTypeAdapter(Context context, @Nullable List<SpecifiedTypePicInfo> data) {
        super(R.layout.item_more_type_collection, data);
        // itemWidth is the screen width reduced by 30 units through SizeUtils.dp2px.
        itemWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        typeNames = context.getResources().getStringArray(R.array.more_type_items);
    }

    /**
     * Moves the header items out of data before the library gets the list, so grid positions start
     * after the header items.
     */
    @Override
    public void setNewData(@Nullable List<SpecifiedTypePicInfo> data) {
        data = moveHeaderItems(data);
        super.setNewData(data);
    }

    public void setOnHeaderItemClickListener(HeaderItemClickListener listener) {
        headerClickListener = listener;
    }

    // The first items are shown in the header and removed from the list
    private List<SpecifiedTypePicInfo> moveHeaderItems(List<SpecifiedTypePicInfo> source) {
        // Clears the previous header items, so a reload replaces them instead of adding to them.
        headerItems.clear();
        // Lists of fewer than three items go to the header whole.
        int number = source.size() < 3 ? source.size() : 3;
        for (int i = 0; i < number; i++) {
            headerItems.add(source.get(i));
        }

        // Removes from index 0 once per header item, which edits the caller's list in place. For
        // example, with 5 items the header gets items 0, 1 and 2, and the returned list holds the
        // original items 3 and 4.
        for (int i = 0; i < number; i++) {
            source.remove(0);
        }

        return source;
    }

    /**
     * Sets the cell height to calcItemHeight() minus headerHeight, then loads the icon at that
     * size. For example, with a computed height of 1658 the header is 994, and each cell is 1658 -
     * 994 = 664.
     */
    @Override
    protected void convert(BaseViewHolder helper, SpecifiedTypePicInfo item) {
        TextView textView = helper.getView(R.id.more_type_collection_item_image_name);
        setTypeName(textView, item);
        ImageView imageView = helper.getView(R.id.more_type_collection_item_image_iv);
        int itemHeight = calcItemHeight();
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.height = itemHeight - headerHeight;
        helper.itemView.setLayoutParams(layoutParams);

        Logger.d("name--->" + item.getName() + "--w-->" + item.getWidth() + "--set w-->" + layoutParams.width +
                "--h-->" + item.getHeight() + "--set h-->" + layoutParams.height + "--url-->" + item.getUri());
        ImageLoader.getInstance().loadWithSize(mContext, item.getIconUri(), imageView, layoutParams.width, layoutParams.height);
    }

    @Nullable
    @Override
    public SpecifiedTypePicInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The library binds first; afterwards, if the holder is the header, its three slots are
        // filled from headerItems.
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        // bindHeaderItems binds as many of the three header places as there are header items.
        if (type == HEADER_VIEW && headerItems.size() > 0) {
            bindHeaderItems(headerItems);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Works out the header height each time a header holder is created, for example (int)(1658
        // * 0.6) = 994. Its layout params are set before the library builds the holder.
        if (viewType == HEADER_VIEW) {
            ViewGroup.LayoutParams layoutParams = getHeaderLayout().getLayoutParams();
            int itemHeight = calcItemHeight();
            headerHeight = (int) (itemHeight * 0.6);
            layoutParams.height = headerHeight;
            getHeaderLayout().setLayoutParams(layoutParams);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Must run before data arrives, because bindHeaderItem does nothing while headerView is null.
     */
    public void addHeaderView(Context context) {
        // Inflated for a LinearLayout, as the header layout it goes into is, so its root keeps its height.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_more_type_collection_header,
                new LinearLayout(context), false);
        setHeaderView(headerView);
    }

    /**
     * Fills the first slot every time and the second and third only when those items exist, so the
     * caller has to pass at least one item.
     */
    private void bindHeaderItems(List<SpecifiedTypePicInfo> items) {
        bindHeaderItem(items.get(0), R.id.more_type_collection_header_item_first_image_iv, R.id.more_type_collection_header_item_first_image_name);
        if (items.size() > 1)
            bindHeaderItem(items.get(1), R.id.more_type_collection_header_item_second_image_iv, R.id.more_type_collection_header_item_second_image_name);
        if (items.size() > 2)
            bindHeaderItem(items.get(2), R.id.more_type_collection_header_item_third_image_iv, R.id.more_type_collection_header_item_third_image_name);
    }

    private void bindHeaderItem(SpecifiedTypePicInfo item, int imageId, int textId) {
        if (headerView != null) {
            TextView textView = headerView.findViewById(textId);
            ImageView imageView = headerView.findViewById(imageId);
            setTypeName(textView, item);
            Logger.d("name--->" + item.getName() + "--w-->" + item.getWidth() + "--set w-->" + imageView.getWidth() +
                    "--h-->" + item.getHeight() + "--set h-->" + imageView.getHeight() + "--url-->" + item.getUri());
            // Asks for the image at the ImageView's current size, which Android reports as 0 until
            // the view has been laid out.
            ImageLoader.getInstance().loadWithSize(mContext, item.getIconUri(), imageView, imageView.getWidth(), imageView.getHeight());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item by the clicked view's id at click time, so the listener
                    // gets the current header item. item stays null for any other id.
                    SpecifiedTypePicInfo item = null;
                    switch (v.getId()) {
                        case R.id.more_type_collection_header_item_first_image_iv: {
                            item = headerItems.get(0);
                            break;
                        }
                        case R.id.more_type_collection_header_item_second_image_iv: {
                            item = headerItems.get(1);
                            break;
                        }
                        case R.id.more_type_collection_header_item_third_image_iv: {
                            item = headerItems.get(2);
                            break;
                        }
                    }

                    if (headerClickListener != null)
                        headerClickListener.onHeaderItemClick(item);
                }
            });
        }
    }

    public int calcItemHeight() {
        // Item height is the screen height minus the value from BarUtils.getStatusBarHeight() and 44 and 50 units
        // converted by SizeUtils.dp2px.
        return ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(44) - SizeUtils.dp2px(50);
    }

    private void setTypeName(TextView textView, SpecifiedTypePicInfo item){
        // Category ids count from 1, so id "1" maps to typeNames[0]. An id beyond the array shows
        // the server's kind name instead, and parseInt throws if the id is not numeric.
        int typeId = Integer.parseInt(item.getMtrKindId()) - 1;
        if (typeId >= typeNames.length){
            textView.setText(item.getMtrKindType());
        }else {
            textView.setText(typeNames[typeId]);
        }
    }
}

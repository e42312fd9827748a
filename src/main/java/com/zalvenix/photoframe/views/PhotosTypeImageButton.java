/*
 * An image button that shows a list popup of caller-supplied entries at a fixed spot near the
 * top-left of the window. setNewData replaces the entry list. Each tap builds a new adapter over
 * the current list and a new focusable PopupWindow, then shows it. Choosing an entry passes the
 * button, the entry and its index to the listener and closes the popup.
 */
package com.zalvenix.photoframe.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.adpaters.PopupLeftListAdapter;
import com.zalvenix.photoframe.base.RVQuickAdapter;
import com.zalvenix.photoframe.beans.PopupItemBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class PhotosTypeImageButton extends ImageButton implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ItemActionListener popupItemClickListener;
    private Context context;
    private List<PopupItemBean> items = new ArrayList<>();

    /**
     * Null until the first tap; after that it belongs to the most recent popup.
     */
    public PopupLeftListAdapter adapter;

    public PhotosTypeImageButton(Context context) {
        this(context, null);
    }

    public PhotosTypeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotosTypeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOnClickListener(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        showPopup();
    }
    /**
     * Before the first tap, only the list is stored, and the next showPopup uses it; after that,
     * the existing adapter is also given the list and refreshed. This class keeps the reference as
     * passed, and item clicks read from it by position.
     */
    public void setNewData(List<PopupItemBean> datas) {
        this.items = datas;
        if (null != adapter) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    private void showPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.other_funtion_pop_layout, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter on each tap picks up whatever list setNewData stored last.
        adapter = new PopupLeftListAdapter(context, items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RVQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup closes only when a listener is set to receive the choice.
                if(popupItemClickListener != null){
                    popupItemClickListener.onItemSelected(PhotosTypeImageButton.this,items.get(position),position);
                    popupWindow.dismiss();
                }
            }
        });

        //创建PopupWindow
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.poppop_leftbg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The y offset places the popup 44 dp plus the value of BarUtils.getStatusBarHeight() below the top of the
        // window, at the left edge.
        popupWindow.showAtLocation(this, Gravity.START|Gravity.TOP,0, SizeUtils.dp2px(44) + BarUtils.getStatusBarHeight());
    }


    public void setOnPopupItemClickListener(ItemActionListener popupItemClickListener) {
        this.popupItemClickListener = popupItemClickListener;
    }


}

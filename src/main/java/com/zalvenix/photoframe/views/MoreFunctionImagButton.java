/*
 * An image button that opens a drop-down menu of four fixed entries when tapped. Each click
 * rebuilds the entries from four icon ids and the first four strings of the morfuns array. It then
 * inflates a new list layout, wraps it in a new focusable PopupWindow and shows it below the
 * button. Choosing an entry passes the button, the entry and its index to the listener set with
 * setOnPopupItemClickListener and closes the popup.
 */
package com.zalvenix.photoframe.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.adpaters.PopupRightAdapter;
import com.zalvenix.photoframe.base.RVQuickAdapter;
import com.zalvenix.photoframe.beans.PopupItemBean;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class MoreFunctionImagButton extends ImageButton implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ItemActionListener popupItemClickListener;
    private Context context;
    private ArrayList<PopupItemBean> items = new ArrayList<>();
    /**
     * Filled by the generated binding when the constructor calls ButterKnife.bind; it needs at
     * least four entries, because initItems reads indices 0 to 3.
     */
    @BindArray(R.array.morfuns)
    String[] mMoreFunsStrs;

    public MoreFunctionImagButton(Context context) {
        this(context, null);
    }

    public MoreFunctionImagButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreFunctionImagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOnClickListener(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        initItems();
        showPopup();
    }

    private void initItems() {
        // Cleared first, so repeated clicks do not add a second set of entries to the shared list.
        items.clear();
        int[] icons = new int[]{R.mipmap.ic_popupwindow_editbt,R.mipmap.ic_popupwindow_pnbt,
                R.mipmap.ic_popupwindow_setbt,R.mipmap.ic_popupwindow_help};
        PopupItemBean bean;
        for (int i = 0; i < 4; i++) {
            bean = new PopupItemBean();
            bean.setId(icons[i]);
            bean.setName(mMoreFunsStrs[i]);
            items.add(bean);
        }
    }

    private void showPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.other_funtion_pop_layout, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(12);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        PopupRightAdapter adapter = new PopupRightAdapter(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RVQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener the tap does nothing and the popup stays open.
                if(popupItemClickListener != null){
                    popupItemClickListener.onItemSelected(MoreFunctionImagButton.this,items.get(position),position);
                    popupWindow.dismiss();
                }
            }
        });

        //创建PopupWindow
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.poppop_rightbg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //计算contentView的高宽
        view.measure(0,0);
        // view.measure(0,0) passes UNSPECIFIED specs, which gives the content's natural width
        // before it is shown. The x offset is -popupWidth + width/2*3, with integer division: for
        // a 100-pixel button and a 300-pixel popup it is -150, so the popup's right edge ends half
        // a button width past the button's right edge. The y offset is 6 dp.
        popupWindow.showAsDropDown(this,-view.getMeasuredWidth()+getWidth()/2*3,SizeUtils.dp2px(6));
    }


    public void setOnPopupItemClickListener(ItemActionListener popupItemClickListener){
        this.popupItemClickListener = popupItemClickListener;
    }


}

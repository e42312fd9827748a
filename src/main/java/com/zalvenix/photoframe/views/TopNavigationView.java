/*
 * A top bar that shows either a title or a title icon, taken from the TopNavigationView XML
 * attributes. The constructor inflates the layout into this view, binds its child views, reads the
 * attributes and chooses which of the two to show.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvenix.photoframe.R;

import java.util.ArrayList;
import java.util.List;

public class TopNavigationView extends LinearLayout {

    private String title;
    private int iconResId;

    @BindView(R.id.back_img)
    ImageButton mAddImg;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_title_icon)
    ImageButton mNavTitleIcon;
    @BindArray(R.array.morfuns)
    String[] mRightContent;
    @BindArray(R.array.navlefts)
    String[] mLeftContent;
    private List<String> mLeftData = new ArrayList<>();

    public TopNavigationView(Context context) {
        this(context, null);
    }

    public TopNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_top_navigation, this);

        // inflate with this as root returns this view, so the bind fills this view's own fields.
        ButterKnife.bind(view);

        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TopNavigationView, defStyleAttr, 0);

        // Index 1 of the styleable is read as the title and index 0 as the icon, with -1 meaning
        // no icon was given.
        title = typedArray.getString(1);
        iconResId = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        mTitleTv.setText(title);

        // With an icon, the title text is still set but hidden; without one, the icon is hidden.
        if (iconResId == -1) {
            mNavTitleIcon.setVisibility(View.GONE);
        } else {
            mNavTitleIcon.setImageResource(iconResId);
            mNavTitleIcon.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
        }

    }




}

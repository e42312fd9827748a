/*
 * A compound view that pairs a SeekBar with a text label showing its value. The layout is inflated
 * into this LinearLayout. The label follows user drags and setProgress calls, and the listener
 * hears the final value only when a drag ends.
 */
package com.zalvenix.photoframe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvenix.photoframe.R;

import com.orhanobut.logger.Logger;

public class SeekBarWithNumsView extends LinearLayout {
    private SeekBar seekBar;
    private TextView progressText;

    public SeekBarWithNumsView(Context context) {
        this(context, null);
    }

    private OnProgressSelectedListener listener;

    public void setListener(OnProgressSelectedListener listener) {
        this.listener = listener;
    }

    public void setProgress(int index) {
        Logger.d("index----->" + index);
        // The label is set here because onProgressChanged updates it only for user changes.
        progressText.setText(index + "");
        seekBar.setProgress(index);
    }

    public SeekBarWithNumsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarWithNumsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        Logger.d("------initView");
        // Passing this as root attaches the layout's views to this view, so the lookups below find
        // them.
        View view = LayoutInflater.from(context).inflate(R.layout.seekbar_with_num_layout, this);
        seekBar = view.findViewById(R.id.seekbar);
        progressText = view.findViewById(R.id.progress_text);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.d("------onProgressChanged--" + progress);
                // Programmatic changes skip this branch, because setProgress has already set the
                // label.
                if (fromUser) {
                    progressText.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // setListener has to be called before the first drag ends, because this line reads
                // listener directly.
                listener.onProgressSelected(seekBar, seekBar.getProgress());
                Logger.d("-------onStopTrackingTouch");
            }
        });
    }

    public interface OnProgressSelectedListener {
        void onProgressSelected(SeekBar seekBar, int progress);
    }

}

/*
 * Binds each UpgradeFrameBean to a row of upgrade_devices_item showing name, version and a status
 * label. status 1 with isNeedUpgrade 1 shows the available-upgrade text in an accent colour and
 * registers the status view as a child click source, which AboutInfoFragment answers by upgrading
 * that frame; other rows get secondary-coloured text and are not clickable.
 */
package com.zalvenix.photoframe.modules.personal.about;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.UpgradeFrameBean;

import java.util.List;

public class UpgradeDevicesAdapter extends BaseQuickAdapter<UpgradeFrameBean, BaseViewHolder> {

    public UpgradeDevicesAdapter(@Nullable List<UpgradeFrameBean> data) {
        super(R.layout.upgrade_devices_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UpgradeFrameBean item) {
        helper.setText(R.id.upgrade_devices_item_name, item.getName());
        helper.setText(R.id.upgrade_devices_version_tip, item.getVersion());
        TextView statusTv = helper.getView(R.id.upgrade_devices_item_status);
        // status is checked first, so a frame with status 0 and isNeedUpgrade 1 still shows as
        // offline; status 1 with isNeedUpgrade 0 shows the about-upgrade tip text.
        if (item.getStatus() == 1) {
            if (item.getIsNeedUpgrade() == 1) {
                statusTv.setText(mContext.getString(R.string.string_upgrade_available_with));
                statusTv.setTextColor(Color.parseColor("#fb5933"));
                helper.addOnClickListener(R.id.upgrade_devices_item_status);
            } else {
                statusTv.setText(mContext.getString(R.string.string_about_upgrade_tip));
                statusTv.setTextColor(mContext.getResources().getColor(R.color.text_secondary));
                // Rows are recycled, so every branch sets its own text, colour and click state to override
                // what a reused row last showed.
                statusTv.setClickable(false);
            }
        } else {
            statusTv.setText(mContext.getString(R.string.string_user_terminal_status_offline));
            statusTv.setTextColor(mContext.getResources().getColor(R.color.text_secondary));
            statusTv.setClickable(false);
        }
    }
}

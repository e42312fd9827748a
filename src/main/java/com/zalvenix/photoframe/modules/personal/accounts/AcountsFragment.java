/*
 * Lists every account stored in the local account table, and its button asks the host activity to
 * switch to the add-account page. The adapter reads all rows once, when it is built in
 * onViewCreated, so accounts added later appear only when the view is created again. Each row
 * shows the phone number, plus a marker that is visible only for the current user.
 */
package com.zalvenix.photoframe.modules.personal.accounts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.AccountInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.personal.PersonalDetailActivity;

/**
 * The accounts kept on this device, the current one marked; its button opens the page that adds one.
 */
public class AcountsFragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new AcountsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accounts;
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_accounts);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(new AccountsAdapter());
        // The cast requires the host to be PersonalDetailActivity; under any other host the click
        // throws ClassCastException.
        view.findViewById(R.id.btn_add_account).setOnClickListener(v -> ((PersonalDetailActivity) mContext).showAddAccount());
    }

    static class AccountsAdapter extends BaseQuickAdapter<AccountInfo, BaseViewHolder> {

        AccountsAdapter() {
            // loadAll reads the whole table at the moment the adapter is constructed, and that
            // list becomes the adapter's data.
            super(R.layout.item_account, DatabaseManager.getInstance().getAccountInfoDao().loadAll());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AccountInfo item) {
            helper.setText(R.id.tv_account_phone, item.getPhone());
            // GONE rather than INVISIBLE, so rows that are not current take no space for the
            // marker.
            helper.getView(R.id.tv_account_current).setVisibility(item.getIsCurrentUser() ? View.VISIBLE : View.GONE);
        }
    }
}

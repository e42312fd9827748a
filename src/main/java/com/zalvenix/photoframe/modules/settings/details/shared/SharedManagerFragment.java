/*
 * Lists the users a terminal is shared with and lets the user remove them or open the share
 * screen. init reads the terminal id, attaches a vertical list backed by sharedUsers, and calls
 * loadSharedUsers. loadSharedUsers fetches the list through PhotoFrameApi and wires each row's
 * cancel button to a confirmation dialog. Confirming calls deleteUser, which asks the server to
 * remove the user and, on success, drops them from the local list. setEmptyState switches between
 * the list and the empty tip.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.SharedUserInfo;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SharedManagerFragment extends BaseFragment {
    @BindView(R.id.shared_recyv)
    RecyclerView mSharedRecyv;
    /**
     * Starts empty so the adapter has a list before the first response arrives. onSuccess replaces
     * it with the server's list and hands that same list to the adapter. deleteUser then removes
     * from it in place before refreshing.
     */
    private List<SharedUserInfo> sharedUsers = new ArrayList<>();
    private ShareUsersdAdapter adapter;
    @BindView(R.id.empty_desc_text)
    TextView mEmptyTip;
    private String terminalId;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shared_users;
    }

    @Override
    public void init() {
        Bundle bundle = getArguments();
        // Reads the same "terminId" key that newInstance writes.
        terminalId = bundle.getString("terminId");
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mSharedRecyv.setLayoutManager(manager);
        adapter = new ShareUsersdAdapter(sharedUsers);
        mSharedRecyv.setAdapter(adapter);
        loadSharedUsers();
    }

    @OnClick({R.id.btn_add, R.id.id_go})
    public void onClick(View view) {
        // A tap is ignored when CommonUtils.isDoubleClick returns true. This check comes on top of
        // the debouncing in the view binding.
        if(CommonUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_add:
                {
                    AddSharedFragment fragment = AddSharedFragment.newInstance(terminalId);
                    // Replaces this fragment in the activity's container and records the
                    // transaction on the back stack. Popping it, as AddSharedFragment's id_go
                    // does, returns to this list.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.id_container, fragment).addToBackStack(null).commit();
                }
                break;
            case R.id.id_go:
                getActivity().onBackPressed();
                break;
        }
    }
    /**
     * Returns the fragment typed as BaseFragment, with terminalId stored under the "terminId"
     * argument key that init reads.
     */
    public static BaseFragment newInstance(String terminalId){
        BaseFragment fragment = new SharedManagerFragment();
        Bundle bundle=new Bundle();
        bundle.putString("terminId",terminalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void loadSharedUsers() {
        PhotoFrameApi.getInstance().listSharedUsers(this, terminalId, new ResultCallback<List<SharedUserInfo>>() {
            @Override
            public void onSuccess(List<SharedUserInfo> data) {
                // Shows the list and hides the empty tip. It then points both sharedUsers and the
                // adapter at the returned list, so later deletions edit what is displayed.
                setEmptyState(false);
                sharedUsers = data;
                adapter.setNewData(sharedUsers);
            }

            @Override
            public void onError(int errorNo) {
                // On failure only a toast is shown, and the list keeps its previous content.
                ToastUtils2.show(mContext, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {
                    // Runs first however the request ends and shows the empty state; onSuccess
                    // then shows the list.
                    setEmptyState(true);
            }
        });
        // The listener is set again on each call, replacing any earlier one. The tapped position
        // is resolved through the adapter to that row's SharedUserInfo.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SharedUserInfo user = (SharedUserInfo) adapter.getItem(position);
                confirmDelete(user, position);
            }
        });
    }

    /**
     * On success, removes user from sharedUsers by equality and redraws the whole list. If that
     * leaves zero entries, the empty tip replaces the list. On error a toast is shown and the list
     * is unchanged.
     */
    public void deleteUser(SharedUserInfo user, int pos) {
        PhotoFrameApi.getInstance().deleteSharedUser(this, terminalId, user.getId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.d("----------onSuccess");
                sharedUsers.remove(user);
                adapter.notifyDataSetChanged();
                if (sharedUsers.size() == 0) {
                    setEmptyState(true);
                }
            }

            @Override
            public void onError(int errorNo) {
                ToastUtils2.show(mContext, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {
                Logger.d("------------onEmptyParseData");

            }
        });
    }

    /**
     * Exactly one of the two views is visible at a time. true shows mEmptyTip and removes the list
     * from layout with GONE, and false does the reverse.
     */
    public void setEmptyState(boolean empty) {
        mSharedRecyv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyTip.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the positive button deletes. It starts deleteUser before dismissing, so the server call
     * is already under way as the dialog closes. Both buttons dismiss the dialog.
     */
    private void confirmDelete(SharedUserInfo user, int pos) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setMessage(getString(R.string.tips_confir_delete));
        // The dialog width is converted from 350 units by SizeUtils.dp2px.
        builder.setWidth(SizeUtils.dp2px(350.0f));
        builder.setGravity(0);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setPositiveButton(getString(R.string.btn_ok), 0, new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog normalDialog) {
                deleteUser(user,pos);
                normalDialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_cancel), 0, new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog normalDialog) {
                normalDialog.dismiss();
            }
        });
        builder.show();
    }
}

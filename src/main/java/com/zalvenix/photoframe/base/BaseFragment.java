/*
 * Base for pages. onAttach keeps the host activity in mContext. onCreateView inflates the
 * subclass's layout, binds its ButterKnife views and calls init, all before the view is returned.
 * onDestroyView releases the bindings. registerWxId sets up the WeChat API on demand, and
 * permission results are passed on to EasyPermissions.
 */
package com.zalvenix.photoframe.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvenix.photoframe.network.PhotoFrameApi;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A page: inflates its layout, binds its views, then runs init.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set from onAttach on.
     */
    protected FragmentActivity mContext;

    /**
     * Null until registerWxId is called.
     */
    protected IWXAPI iwxapi;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs before the view is returned, so it sees the bound views but runs ahead of
        // onViewCreated.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds here, not in onDestroy: the view can be destroyed while the fragment lives on,
        // and then bound again in the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Registers the app with the WeChat SDK, under the app id the server gave.
     */
    protected void registerWxId() {
        // The app id comes from PhotoFrameApi at call time, so it must be available before this is
        // called.
        String appId = PhotoFrameApi.getInstance().getAppId();
        iwxapi = WXAPIFactory.createWXAPI(mContext, appId, true);
        iwxapi.registerApp(appId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions dispatch the result to this fragment's permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

/*
 * Shows one discover item, fetched by its id once the view exists, and offers liking and
 * publishing it. The fetched item is kept in item, which the like and publish buttons read. A like
 * answer flips the local like flag and moves the count by one. Publish starts the release screen
 * with a one-element list describing the item. whenDone wraps each server step so that any failure
 * shows one error notice.
 */
package com.zalvenix.photoframe.modules.more.contents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.beans.SpecifiedTypePicInfo;
import com.zalvenix.photoframe.modules.common.ReleaseProgrameActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.glide.ImageLoader;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * A discover item's details, opened with its "id": its picture, name, artist, description and likes, a like
 * control (a second tap takes the like back), and publishing it to frames.
 */
public class DiscoverDetailFragment extends BaseFragment {

    private SpecifiedTypePicInfo item;

    /**
     * The id goes into the arguments, which survive the fragment being recreated, rather than into
     * a field.
     */
    public static DiscoverDetailFragment newInstance(long id) {
        DiscoverDetailFragment fragment = new DiscoverDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_detail;
    }

    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in init because the result writes into this view's
        // children.
        PhotoFrameApi.getInstance().getDiscoverDetail(this, requireArguments().getLong("id"),
                whenDone(info -> {
                    item = info;
                    ImageLoader.getInstance().loadBitmap(mContext, info.getUri(), view.findViewById(R.id.iv_detail));
                    ((TextView) view.findViewById(R.id.tv_detail_name)).setText(info.getName());
                    ((TextView) view.findViewById(R.id.tv_detail_artist)).setText(info.getArtist());
                    ((TextView) view.findViewById(R.id.tv_detail_desc)).setText(info.getDescp());
                    showLikes(view);
                }));
        view.findViewById(R.id.btn_like).setOnClickListener(v -> PhotoFrameApi.getInstance().likeDiscover(v, item,
                whenDone(answer -> {
                    // The local state changes on any successful answer, whatever its content:
                    // liked with 5 becomes unliked with 4, and unliked with 4 becomes liked with
                    // 5.
                    item.setIfLike(!item.isIfLike());
                    item.setZan(item.getZan() + (item.isIfLike() ? 1 : -1));
                    showLikes(view);
                })));
        view.findViewById(R.id.btn_publish).setOnClickListener(v -> {
            PictureInfo program = new PictureInfo();
            // The published entry carries only the item's id, as a string, and its type as the
            // store type.
            program.setId(String.valueOf(item.getId()));
            program.setStoreType(item.getType());
            ArrayList<PictureInfo> programs = new ArrayList<>();
            programs.add(program);
            // Type 2 and the one-item infos list are the extras the release screen receives.
            startActivity(new Intent(mContext, ReleaseProgrameActivity.class).putExtra("type", 2)
                    .putParcelableArrayListExtra("infos", programs));
        });
    }

    /**
     * Both the count text and the button label come from item, so item must be loaded first.
     */
    private void showLikes(View view) {
        ((TextView) view.findViewById(R.id.tv_likes)).setText(getString(R.string.likes_format, item.getZan()));
        ((TextView) view.findViewById(R.id.btn_like)).setText(item.isIfLike() ? R.string.liked : R.string.like);
    }

    /** Runs the step with the server's answer; a failed call is told to the user. */
    private <T> ResultCallback<T> whenDone(Consumer<T> step) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                step.accept(data);
            }

            @Override
            public void onError(int errorCode) {
                // Every failure, whatever its code, shows the same notice and leaves the view as
                // it was.
                ToastUtils2.showError(mContext, getString(R.string.load_failed));
            }

            @Override
            public void onComplete() {
            }
        };
    }
}

/*
 * Shows a device's programs as a horizontally swiped card carousel in a fixed-width dialog that
 * can't be cancelled, and keeps the device showing the card the user settles on. Page callbacks
 * track the current and previous positions and start the shared video player for video cards. They
 * post a switch command through a Handler, so fast swipes send at most one command per second, for
 * the last card reached. Deleting goes through a confirmation dialog to ProgramController. Exiting
 * sends an OUT switch, and the dialog is dismissed when that switch succeeds. The program list and
 * device serial arrive as arguments built by newInstance.
 */
package com.zalvenix.photoframe.modules.devices.programs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.ProgramInfo;
import com.zalvenix.photoframe.modules.devices.DevicesFragment;
import com.zalvenix.photoframe.views.viewpager.CardViewpager2Transformer;
import com.zalvenix.photoframe.views.viewpager.ScaleInTransformer;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProgramDetailFragment extends DialogFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.vp2_list)
    ViewPager2 mViewPager2;
    private FragmentActivity activity;
    private List<ProgramItem> items = new ArrayList<>();
    private Viewpager2Adapter adapter;
    private ProgramItem selectedItem;
    /**
     * Both are updated in onPageSelected, and previousPosition also catches up when an idle settle
     * is handled, so the pair gives the direction of the last move.
     */
    private int currentPosition;
    private int previousPosition;
    /**
     * Position of the card whose video was last started, or -1 before any video plays; it is used
     * to stop the player when the user lands next to that card.
     */
    private int playingPosition = -1;

    /**
     * Times in milliseconds, used for the one-second throttle between switch commands.
     */
    private long currentTime;
    private long lastSendTime;
    private ArrayList<ProgramInfo> programs;
    private String deviceSn;
    /**
     * The first page selection sends its switch at once, without going through the throttle.
     */
    private boolean firstSelection = true;
    /**
     * Starts at 0, so the first send uses the IN key. It becomes 2 (LEFT) after a move to a higher
     * position and 3 (RIGHT) after a move to a lower one.
     */
    private int switchType;
    /**
     * Card captured when a settle is handled; the Handler sends this card's id even if
     * selectedItem changes before a delayed message runs.
     */
    private ProgramItem settledItem;

    /**
     * Set by onPageSelected and cleared when the idle settle is handled; it lets a settle onto the
     * first or last card pass the end checks in the idle branch.
     */
    private boolean pageChanged = false;
    private ProgramController controller;

    /**
     * Any message sends a switch for settledItem with the current switchType and the selected
     * item's serial, then restarts the throttle clock. Only what 1 is posted, and
     * removeMessages(1) cancels a pending one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            controller.sendSwitch(ProgramDetailFragment.this, String.valueOf(settledItem.getProgramInfo().getId()), switchType
                    , selectedItem.getProgramInfo().getSn());
            lastSendTime = System.currentTimeMillis();
        }
    };
    private DevicesFragment devicesFragment;


    /**
     * Must run after onAttach has set activity and before setupViewPager, which iterates programs.
     */
    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            programs = arguments.getParcelableArrayList("programlist");
            deviceSn = arguments.getString("sn");
        }
        controller = new ProgramController(activity);
    }

    /**
     * Closing through this method also releases the shared video player.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        adapter.release();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @OnClick({R.id.iv_exit})
    public void onClick(View view) {
        exitProgram(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.AlbumDialogStyle);
        // The cast requires this dialog to be shown as a child of a DevicesFragment; the cancel
        // listener exits through it.
        devicesFragment = (DevicesFragment) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);
        // The order matters: binding fills mViewPager2, init reads the arguments, and only then
        // can setupViewPager use both.
        init();
        setupViewPager();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("---------onpause");
        // Drops a pending delayed switch, so no command is sent while the dialog is in the
        // background.
        if (handler != null) {
            handler.removeMessages(1);
        }
        // Only video cards (type 2) have a player to pause or resume.
        if (selectedItem != null) {
            if (selectedItem.getItemType() == 2) {
                adapter.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedItem != null) {
            if (selectedItem.getItemType() == 2) {
                adapter.resume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // SizeUtils.dp2px(320) gives the dialog its fixed width; the height follows the content.
                params.width = SizeUtils.dp2px(320);
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.6f;
                window.setAttributes(params);
            }
            // Back presses and outside touches don't close the dialog; the exit button leads out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Releases the player and then takes the same exit path as the exit button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    adapter.release();
                    exitProgram(devicesFragment);
                }
            });
        }
    }

    /**
     * Starts the video only when the pager is idle (state 0), so a card merely passing by during a
     * fling does not play; image cards are ignored.
     */
    private void startPlayback() {
        if (selectedItem != null) {
            if (mViewPager2.getScrollState() == 0) {
                if (selectedItem.getItemType() == 2) {
                    adapter.startPlayer(selectedItem);
                    playingPosition = currentPosition;
                }
            }
        }
    }

    private void setupViewPager() {
        CardViewpager2Transformer cardViewpager2Transformer = new CardViewpager2Transformer();
        adapter = new Viewpager2Adapter(items);
        // The offscreen page limit is whatever setMode(2) returns, which keeps that many
        // neighbouring cards laid out.
        int i = cardViewpager2Transformer.setMode(2);
        mViewPager2.setOffscreenPageLimit(i);
        ScaleInTransformer scaleInTransformer = new ScaleInTransformer();
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(scaleInTransformer);
        mViewPager2.setPageTransformer(compositePageTransformer);
        mViewPager2.setAdapter(adapter);
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter routes clicks on each card's delete icon here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProgramItem programItem = (ProgramItem) adapter.getItem(position);
                confirmDelete(programItem, position);

            }
        });
        // The pager's inner RecyclerView gets 15 dp of side padding and does not clip to it, so
        // the edges of adjacent cards stay visible.
        View childAt = mViewPager2.getChildAt(0);
        if (childAt != null) {
            if (childAt instanceof RecyclerView) {
                childAt.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
                ((RecyclerView) childAt).setClipToPadding(false);
            }
        }

        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Logger.d("-----onPageScrollStateChanged-->" + state);
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager2.SCROLL_STATE_IDLE:
                        // A settle is handled only when the position changed. A move up onto the
                        // last card, or down onto card 0, is handled only if onPageSelected ran
                        // since the last handled settle. Example with 4 cards: previous 2, current
                        // 3 and pageChanged false is skipped; the same move with pageChanged true
                        // is handled.
                        if ((currentPosition != previousPosition &&
                                (!(currentPosition > previousPosition) || currentPosition != adapter.getData().size() - 1 || pageChanged))
                                && (!(currentPosition < previousPosition) || currentPosition != 0 || pageChanged)) {
                            pageChanged = false;
                            startPlayback();
                            if (mViewPager2.getScrollState() == 0) {
                                if (currentPosition > previousPosition) {
                                    switchType = 2;
                                }
                                if (currentPosition < previousPosition) {
                                    switchType = 3;
                                }
                                // The Handler reads settledItem later, so it is set before posting
                                // to keep the message tied to this card.
                                settledItem = adapter.getData().get(currentPosition);
                                currentTime = System.currentTimeMillis();
                                handler.removeMessages(1);
                                // Throttle switch commands to at most one per second
                                if (currentTime - lastSendTime >= 1000) {
                                    handler.sendEmptyMessage(1);
                                    lastSendTime = System.currentTimeMillis();
                                } else {
                                    // If the last send was less than a second ago, the send waits
                                    // a full second from now. Example: last send at 4600 ms and
                                    // settle at 5000 ms posts it for 6000 ms. A further settle
                                    // before then cancels it through removeMessages, so only the
                                    // newest card is sent.
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                }
                                // A later settle back on this page is no change.
                                previousPosition = currentPosition;

                            }
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Logger.d("-----onPageScrolled-->" + position);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.d("-----onPageSelected-->" + position);
                // The old current position becomes the previous one before the new position is
                // stored.
                previousPosition = currentPosition;
                currentPosition = position;
                selectedItem = adapter.getItem(position);
                pageChanged = true;
                // A video playing on a card next to the new one is stopped, because startPlayer
                // does nothing while the player is still playing.
                if (playingPosition != -1) {
                    if (playingPosition == position - 1 || playingPosition == position + 1) {
                        adapter.stop();
                    }
                }
                // Plays the new card right away only if the pager is already idle; otherwise the
                // idle branch starts it.
                startPlayback();
                // The first selection sends immediately with switchType 0 (IN) and sets
                // lastSendTime, so a swipe that follows quickly is throttled.
                if (firstSelection) {
                    firstSelection = false;
                    controller.sendSwitch(ProgramDetailFragment.this, String.valueOf(selectedItem.getProgramInfo().getId())
                            , switchType, selectedItem.getProgramInfo().getSn());
                    lastSendTime = System.currentTimeMillis();
                }

            }
        });
        // Each ProgramInfo is wrapped in a ProgramItem; setNewData also clears the adapter's
        // player maps.
        List<ProgramItem> data = new ArrayList<>();
        for (ProgramInfo program : programs) {
            ProgramItem item = new ProgramItem();
            Logger.d("program type----->" + program.getType());
            item.setProgramInfo(program);
            data.add(item);
        }
        adapter.setNewData(data);
    }

    /**
     * With no cards left the dialog simply closes. Otherwise it sends OUT (type 1) for the
     * selected card, and ProgramController dismisses this dialog when that request succeeds.
     * selectedItem must already have been set by a page selection.
     */
    private void exitProgram(Fragment fragment) {
        //设置控制设备接口
        if (adapter.getData().size() == 0) {
            dismiss();
            return;
        }
        controller.sendSwitch(this, String.valueOf(selectedItem.getProgramInfo().getId())
                , 1, selectedItem.getProgramInfo().getSn());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void confirmDelete(ProgramItem item, int position) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setMessage(getString(R.string.delete_program_tip));
        builder.setGravity(0);
        builder.setWidth(SizeUtils.dp2px(350));
        builder.setTitle(getString(R.string.dialog_title_tip));
        builder.setPositiveButton(getString(R.string.confirm), getResources().
                getColor(R.color.color_1f7eef), new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                List<ProgramItem> data = ProgramDetailFragment.this.adapter.getData();
                String nextProgramId = null;
                int size = data.size();
                // Picks the program to show after the deletion: the next card, the previous card
                // when the last card is deleted, or null when the only card goes. Example with ids
                // 10, 20, 30: deleting position 0 sends 20, position 1 sends 30, and position 2
                // sends 20.
                if (position == 0) {
                    if (size == 1) {
                        nextProgramId = null;
                    } else {
                        nextProgramId = String.valueOf(data.get(position + 1).getProgramInfo().getId());
                    }
                } else if (position == size - 1) {
                    nextProgramId = String.valueOf(data.get(position - 1).getProgramInfo().getId());
                } else {
                    nextProgramId = String.valueOf(data.get(position + 1).getProgramInfo().getId());
                }
                // This fragment serves as the dialog for the request, the error toast and the
                // final dismiss; the confirmation closes without waiting for the result.
                controller.deleteItem(ProgramDetailFragment.this, mViewPager2, item, deviceSn, nextProgramId, position, adapter);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), 0, new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * These argument keys must match the ones read in init.
     */
    public static ProgramDetailFragment newInstance(String sn, ArrayList<ProgramInfo> programs) {
        ProgramDetailFragment fragment = new ProgramDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("programlist", programs);
        bundle.putString("sn", sn);
        fragment.setArguments(bundle);
        return fragment;
    }
}

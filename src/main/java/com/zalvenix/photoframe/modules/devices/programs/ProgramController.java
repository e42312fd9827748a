/*
 * Sends program commands to a photo frame device through the PhotoFrameApi singleton and updates
 * the program list when they succeed. deleteItem asks the server to delete a program and names the
 * program to show next. On success it removes the card from the shared Viewpager2Adapter and posts
 * event 2 on the CommunicationViewModel shared by the hosting activity. sendSwitch turns a numeric
 * switch type into a direction key for the device, and for type 1 it closes the calling dialog
 * once the request succeeds.
 */
package com.zalvenix.photoframe.modules.devices.programs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

public class ProgramController {
    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity get this
     * same instance.
     */
    private CommunicationViewModel viewModel;

    public ProgramController(FragmentActivity activity) {
        viewModel = new ViewModelProvider(activity).get(CommunicationViewModel.class);
    }

    public void deleteItem(final DialogFragment dialog, final ViewPager2 mViewPager2, final ProgramItem item
            , String sn, final String nextId, final int position, final Viewpager2Adapter adapter) {
        PhotoFrameApi.getInstance().deleteProgram(dialog, item.getProgramInfo(), nextId, sn, new ResultCallback<String>() {
            @Override
            public void onSuccess(String command) {
                // Item type 2 is a video; the shared player is stopped before its card leaves the
                // adapter.
                if (item.getItemType() == 2) {
                    adapter.stop();
                }
                adapter.removeItem(position, item.getProgramInfo().getId(), item);
                // If the first card is deleted while others remain, only the event is posted. If a
                // later card is deleted, nothing is posted. If the last remaining card is deleted,
                // an OUT switch is also sent for it and the dialog is closed.
                if (position == 0 && adapter.getData().size() > 0) {
                    viewModel.getProgramEvent().postValue(2);
                } else if (adapter.getData().size() == 0) {
                    long id = item.getProgramInfo().getId();
                    sendSwitch(dialog, String.valueOf(id), 1, item.getProgramInfo().getSn());
                    viewModel.getProgramEvent().postValue(2);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.show(dialog.getContext(), dialog.getString(R.string.deleted_failed));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Maps type 3 to RIGHT, 2 to LEFT, 1 to OUT and 0 to IN; any other value sends the empty key.
     * Only type 1 acts on success, by dismissing the fragment when it is a DialogFragment; errors
     * are ignored.
     */
    public void sendSwitch(final Fragment fragment, String itemId, final int type, String sn) {
        String key = "";
        if (type == 3) {
            key = "RIGHT";
        } else if (type == 2) {
            key = "LEFT";
        } else if (type == 1) {
            key = "OUT";
        } else if (type == 0) {
            key = "IN";
        }
        PhotoFrameApi.getInstance().listAppPrograms(fragment, itemId, key, sn, new ResultCallback<String>() {
            @Override
            public void onSuccess(String command) {
                if (type == 1) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
}

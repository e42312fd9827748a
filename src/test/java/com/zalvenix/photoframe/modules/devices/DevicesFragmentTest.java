/*
 * Drives the devices tab of MainActivity against PhotoFrameServer. Each test signs in, adds frames
 * and uploads pictures through the ServerTestBase helpers, then opens the tab and acts on its
 * views as a user would. Results are checked on screen, on the server through its playlists and
 * the last command stored for a frame, and in the local database of selected frames. Helpers lay
 * lists out at phone size before taking item views, call a tile's drag listener directly, and
 * swipe a ViewPager2 while advancing looper time for its animation.
 */
package com.zalvenix.photoframe.modules.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.modules.common.FrameListRepository;
import com.zalvenix.photoframe.modules.devices.preview.PreviewPhotoActivity;
import com.zalvenix.photoframe.modules.devices.preview.PreviewVedioAcitivity;
import com.zalvenix.photoframe.modules.devices.preview.VideoPlayer;
import com.zalvenix.photoframe.modules.devices.programs.ProgramDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevicesFragmentTest extends ServerTestBase {

    /**
     * This is the MainActivity built last, kept so tests can read the intents it started and its
     * activity-scoped ViewModel.
     */
    private MainActivity activity;

    /**
     * The tab is the fragment tagged "tab0". Waiting for non-empty adapter data means the first
     * frame-list answer has arrived and been bound.
     */
    private DevicesFragment openDevicesTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevicesFragment tab = (DevicesFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> !((DevicesAdapter) tab.mDevicesRecycler.getAdapter()).getData().isEmpty());
        return tab;
    }

    /** The list's item view, laid out on a phone-sized screen. */
    private static View item(RecyclerView list, int position) {
        // layOut measures and lays out the list at 1080x1920. Without it, the RecyclerView binds
        // no view holders and findViewHolderForAdapterPosition returns null.
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tile(DevicesFragment tab, int position) {
        return item(tab.mDevicesRecycler, position);
    }

    /** A picture dragged from the strip and dropped on the tile: the system hands the drop to the tile's listener. */
    private static void drop(PictureInfo picture, View tile) {
        // Robolectric cannot run a real drag, so the listener registered with setOnDragListener is
        // read from View's internal listener holder by reflection. The drop event carries the
        // PictureInfo as its local state.
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(tile, "mListenerInfo"),
                "mOnDragListener");
        listener.onDrag(tile, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(picture).build());
    }

    /** The user swipes to the page, lets it settle and waits a second (the screen sends one switch a second). */
    private static void swipe(ViewPager2 pages, int page) {
        pages.setCurrentItem(page, true);
        // Advances the main looper in 16 ms frames until the pager's smooth scroll is idle, for at
        // most 100 frames (1.6 s). It then idles one more second so the screen's once-a-second
        // switch goes out.
        for (int frame = 0; frame < 100 && pages.getScrollState() != ViewPager2.SCROLL_STATE_IDLE; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theTabListsTheFramesInTheSavedOrderOrShowsTheEmptyView() {
        // This user has no frames yet, so the list holds a single item: the empty view with its
        // message.
        signIn("13800000021");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DevicesFragment empty = (DevicesFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> empty.mDevicesRecycler.getAdapter().getItemCount() == 1);
        assertEquals("No frames yet", text(tile(empty, 0), R.id.tv_error_msg));

        // Another user adds SN-S, and the server shares it with 13800000021. That user then sees
        // it with the public background, while their own frames use the private one.
        signIn("13800000020");
        OnlineFrameInfo sharedFrame = frame("SN-S", "Hall");
        addFrame(sharedFrame);
        signIn("13800000021");
        server.shareFrame("SN-S", "13800000021");
        OnlineFrameInfo landscape = frame("SN-A", "Kitchen");
        landscape.setShowMode("H");
        addFrame(landscape);
        addFrame(frame("SN-B", "Bedroom"));
        // The saved order is SN-B then SN-S. SN-A is not in it and comes after them, giving
        // Bedroom, Hall, Kitchen.
        OnlineFrameInfo[] saved = {frame("SN-B", "Bedroom"), frame("SN-S", "Hall")};
        new FrameListRepository().savePositions(Arrays.asList(saved));

        DevicesFragment tab = openDevicesTab();

        assertEquals(3, tab.mDevicesRecycler.getAdapter().getItemCount());
        assertEquals("Bedroom", text(tile(tab, 0), R.id.tv_device_name));
        // A frame added without a show mode shows Portrait. SN-A, set to "H", shows Landscape.
        assertEquals("Portrait", text(tile(tab, 0), R.id.orientation_tv));
        assertEquals(R.drawable.bg_device_private, shadowOf(tile(tab, 0).getBackground()).getCreatedFromResId());
        assertEquals("Hall", text(tile(tab, 1), R.id.tv_device_name));
        assertEquals(R.drawable.bg_device_public, shadowOf(tile(tab, 1).getBackground()).getCreatedFromResId());
        assertEquals("Kitchen", text(tile(tab, 2), R.id.tv_device_name));
        assertEquals("Landscape", text(tile(tab, 2), R.id.orientation_tv));
        // Loading the tab also writes the frames into the local database.
        assertEquals("Kitchen", DatabaseManager.getInstance().findFrameBySn("SN-A").getName());
    }

    @Test
    public void theAlbumStripLoadsPagesUntilTheLast() throws Exception {
        signIn("13800000022");
        addFrame(frame("SN-A", "Kitchen"));
        for (int i = 0; i < 30; i++) {
            upload(localFile("p" + i + ".png", 200), new ArrayList<>());
        }
        DevicesFragment tab = openDevicesTab();
        RecyclerView strip = tab.mPicturesRecycler;
        PicturesAdapter pictures = (PicturesAdapter) strip.getAdapter();
        // The first page holds 28 of the 30 uploads. Scrolling to its end loads the remaining two.
        // The last item is p0.png, the first upload, so the strip lists newest first.
        waitFor(() -> pictures.getData().size() == 28);

        strip.scrollToPosition(pictures.getItemCount() - 1);
        waitFor(() -> pictures.getData().size() == 30);
        assertEquals("p0.png", pictures.getData().get(29).getName());
    }

    @Test
    public void droppingAPictureOnATilePublishesItThereOrToTheSelectedFramesThatHaveRoom() throws Exception {
        signIn("13800000023");
        addFrame(frame("SN-A", "Kitchen"));
        OnlineFrameInfo hall = addFrame(frame("SN-B", "Hall"));
        PictureInfo picture = upload(localFile("cat.png", 300), new ArrayList<>());
        DevicesFragment tab = openDevicesTab();
        DevicesAdapter tiles = (DevicesAdapter) tab.mDevicesRecycler.getAdapter();

        // Nothing is selected, so dropping on tile 0 publishes to that frame only, and the tile
        // then shows the picture's icon.
        drop(picture, tile(tab, 0));

        waitFor(() -> picture.getIconUri().equals(tiles.getItem(0).getIconUri()));
        assertTrue(ShadowToast.showedToast("Published"));
        assertEquals(1, server.playlist("SN-A").size());
        assertEquals(0, server.playlist("SN-B").size());

        // Hall's playlist is filled with 30 entries. A long press selects Kitchen and a tap adds
        // Hall, so the drop goes to both selected frames. Kitchen's playlist grows to 2, while
        // Hall stays at 30 and a toast names it.
        publish(hall, java.util.Collections.nCopies(30, picture));
        tile(tab, 0).performLongClick();
        tap(tile(tab, 1));
        drop(picture, tile(tab, 1));

        waitFor(() -> server.playlist("SN-A").size() == 2);
        assertTrue(ShadowToast.showedToast("Hall cannot take more pictures"));
        assertEquals(30, server.playlist("SN-B").size());
    }

    @Test
    public void aLongPressSelectsFramesTapsToggleThemAndDoneClearsThem() {
        signIn("13800000024");
        addFrame(frame("SN-A", "Kitchen"));
        addFrame(frame("SN-B", "Hall"));
        DevicesFragment tab = openDevicesTab();

        // A long press starts selection mode and selects tile 0, and each later tap toggles one
        // tile. After Kitchen is tapped off, only SN-B is stored as selected.
        tile(tab, 0).performLongClick();
        tap(tile(tab, 1));
        assertEquals(View.VISIBLE, tile(tab, 0).findViewById(R.id.iv_device_select_mark).getVisibility());
        assertEquals(2, DatabaseManager.getInstance().loadSelectedFrames().size());
        tap(tile(tab, 0));
        assertEquals("SN-B", DatabaseManager.getInstance().loadSelectedFrames().get(0).getSn());
        assertEquals(1, DatabaseManager.getInstance().loadSelectedFrames().size());

        // Done clears the stored selection and hides both the selection marks and the Done button.
        tap(tab.mDoneSelectTv);
        assertTrue(DatabaseManager.getInstance().loadSelectedFrames().isEmpty());
        assertEquals(View.GONE, tile(tab, 1).findViewById(R.id.iv_device_select_mark).getVisibility());
        assertEquals(View.GONE, tab.mDoneSelectTv.getVisibility());
    }

    @Test
    public void aFramesPlaylistOpensSwipesTellTheFrameAndDeletingTheFirstTellsTheTab() throws Exception {
        signIn("13800000025");
        OnlineFrameInfo kitchen = addFrame(frame("SN-A", "Kitchen"));
        PictureInfo first = upload(localFile("one.png", 300), new ArrayList<>());
        PictureInfo second = upload(localFile("two.png", 300), new ArrayList<>());
        publish(kitchen, Arrays.asList(first, second));
        // Playlist entries are JSON objects, and their ids are read so the commands sent to the
        // frame can be matched.
        long firstId = server.playlist("SN-A").get(0).getAsJsonObject().get("id").getAsLong();
        long secondId = server.playlist("SN-A").get(1).getAsJsonObject().get("id").getAsLong();
        DevicesFragment tab = openDevicesTab();

        // Tapping a tile opens ProgramDetailFragment in the tab's child fragment manager under
        // "programs". It also sends the frame "IN" with the first picture's id.
        tap(tile(tab, 0));
        waitFor(() -> server.frame("SN-A").has("command"));
        assertEquals("IN " + firstId, server.frame("SN-A").get("command").getAsString());
        ProgramDetailFragment playlist = (ProgramDetailFragment) tab.getChildFragmentManager().findFragmentByTag("programs");
        ViewPager2 pages = playlist.getView().findViewById(R.id.vp2_list);
        // Swiping forward sends "LEFT" with the id of the page reached, and swiping back sends
        // "RIGHT".
        swipe(pages, 1);
        waitFor(() -> ("LEFT " + secondId).equals(server.frame("SN-A").get("command").getAsString()));
        swipe(pages, 0);
        waitFor(() -> ("RIGHT " + firstId).equals(server.frame("SN-A").get("command").getAsString()));

        // The pager's first child is its internal RecyclerView. Deleting page 0's picture and
        // confirming the dialog leaves only the second picture on the server and sets the program
        // event to 2.
        tap(item((RecyclerView) pages.getChildAt(0), 0).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // The ViewModel is scoped to the activity, so this is the same instance the tab's
        // fragments use.
        CommunicationViewModel events = new ViewModelProvider(activity).get(CommunicationViewModel.class);
        waitFor(() -> Integer.valueOf(2).equals(events.getProgramEvent().getValue()));
        assertEquals(secondId, server.playlist("SN-A").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(1, server.playlist("SN-A").size());
    }

    @Test
    public void picturesOpenTheirPreviewAndAVideoPlaysThroughItsStates() throws Exception {
        signIn("13800000026");
        addFrame(frame("SN-A", "Kitchen"));
        PictureInfo video = upload(localFile("clip.mp4", 64_000), new ArrayList<>());
        PictureInfo photo = upload(localFile("sun.png", 500), new ArrayList<>());
        DevicesFragment tab = openDevicesTab();
        waitFor(() -> ((PicturesAdapter) tab.mPicturesRecycler.getAdapter()).getData().size() == 2);

        // Position 0 is the photo, uploaded after the video, since the strip lists newest first.
        // The preview intent carries the photo's id.
        tap(item(tab.mPicturesRecycler, 0));
        Intent photoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        assertEquals(photo.getId(), photoIntent.getStringExtra("id"));
        PreviewPhotoActivity photoPreview = Robolectric.buildActivity(PreviewPhotoActivity.class, photoIntent).setup().get();
        ImageView image = photoPreview.findViewById(R.id.iv_photo);
        // A created-from resource id of -1 means the drawable shown was not loaded from an app
        // resource.
        waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);

        tap(item(tab.mPicturesRecycler, 1));
        Intent videoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVedioAcitivity.class.getName(), videoIntent.getComponent().getClassName());
        PreviewVedioAcitivity videoPreview = Robolectric.buildActivity(PreviewVedioAcitivity.class, videoIntent).setup().get();
        ProgressBar spinner = videoPreview.findViewById(R.id.open_mloading);
        PlayerView screen = videoPreview.findViewById(R.id.open_data);
        // The preview starts playing on its own and hides its loading spinner once playback is
        // under way.
        waitFor(() -> screen.getPlayer() != null && ((SimpleExoPlayer) screen.getPlayer()).isPlaying());
        assertEquals(View.GONE, spinner.getVisibility());

        // A second VideoPlayer is built on the same views. Starting it shows the spinner at once,
        // playing hides it, and after two seconds of looper time it is no longer playing, with the
        // spinner still hidden.
        VideoPlayer player = new VideoPlayer.Builder(videoPreview).setUri(video.getUri()).setProgressBar(spinner)
                .setPlayerView(screen).setPlayWhenReady(true).build();
        player.start();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(player::isPlaying);
        assertEquals(View.GONE, spinner.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, spinner.getVisibility());

        // the video's details come when the user has left its screen, which then closes
        ActivityController<PreviewVedioAcitivity> left = Robolectric.buildActivity(PreviewVedioAcitivity.class, videoIntent).create();
        // Only create has run, so this screen never resumed. Its player still starts, and
        // destroying the screen must stop it.
        PlayerView unseen = left.get().findViewById(R.id.open_data);
        waitFor(() -> unseen.getPlayer() != null && ((SimpleExoPlayer) unseen.getPlayer()).isPlaying());
        left.destroy();
        assertFalse(((SimpleExoPlayer) unseen.getPlayer()).isPlaying());
    }
}

/*
 * Drives AlbumSelectActivity's album grid against PhotoFrameServer after uploading pictures
 * through the API helpers. It covers the date-sectioned and flat layouts, paging on scroll,
 * selecting by taps or by a long press and drag, deleting, clearing, and releasing to frames.
 * Results are read from the adapter data, the "N selected" label, dialogs and toasts. The pictures
 * left on the server are read back with listAlbumPage.
 */
package com.zalvenix.photoframe.modules.devices.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.beans.AlbumSectionsEntity;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.common.ReleaseProgrameActivity;
import com.zalvenix.photoframe.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AlbumSelectFragmentTest extends ServerTestBase {

    /**
     * The controller is kept so tests can pause and resume the activity and read the intents it
     * started.
     */
    private ActivityController<AlbumSelectActivity> controller;

    /**
     * Uploads files p0 to p(n-1), 200 bytes each, before opening the album. It waits for more than
     * one item, meaning a date header plus at least one picture.
     */
    private AlbumSelectFragment openAlbum(int pictures) throws Exception {
        for (int i = 0; i < pictures; i++) {
            upload(localFile("p" + i + ".png", 200), new ArrayList<>());
        }
        controller = Robolectric.buildActivity(AlbumSelectActivity.class).setup();
        AlbumSelectFragment album = (AlbumSelectFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        waitFor(() -> album.mDisplayMain.getAdapter().getItemCount() > 1);
        return album;
    }

    private static List<AlbumSectionsEntity> shown(AlbumSelectFragment album) {
        return ((AlbumSectionsAdatper) album.mDisplayMain.getAdapter()).getData();
    }

    private static View picture(AlbumSelectFragment album, int position) {
        return layOut(album.mDisplayMain).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String selected(AlbumSelectFragment album) {
        return album.mSelectedNum.getText().toString();
    }

    /** The finger, already down after a long press, moves over the view and lifts. */
    private static void dragTo(RecyclerView list, View view) {
        // Uses the centre of the target item in the list's coordinates; the item is a direct child
        // of the RecyclerView.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends two moves and then an up, all with one timestamp. Per the assertions, the
        // selection started by the long press then covers every item up to this one.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    @Test
    public void picturesShowUnderTheirDateInFourColumnsOrFlatAndLoadPageByPage() throws Exception {
        signIn("13800000030");
        AlbumSelectFragment album = openAlbum(30);

        List<AlbumSectionsEntity> items = shown(album);
        // Thirty uploads give a first page of 24 pictures plus one date header, 25 items. All the
        // pictures were uploaded today, so there is a single header.
        assertEquals(25, items.size());
        assertTrue(items.get(0).isHeader);
        assertEquals(LocalDate.now().toString(), items.get(0).header);
        assertEquals(LocalDate.now().toString(), ((TextView) picture(album, 0)).getText().toString());
        GridLayoutManager grid = (GridLayoutManager) album.mDisplayMain.getLayoutManager();
        assertEquals(4, grid.getSpanCount());
        // The header spans all four columns, and each picture takes one.
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        layOut(album.mDisplayMain).scrollToPosition(album.mDisplayMain.getAdapter().getItemCount() - 1);
        // Scrolling to the last item loads the next page. That adds 6 pictures, making 30 plus the
        // header, 31, and the last is p0.png, the oldest.
        waitFor(() -> shown(album).size() == 31);
        assertEquals("p0.png", shown(album).get(30).t.getName());

        // Every page is loaded first: the flat grid shows its last row at once and would ask for more
        tap(album.mAlbumChangeBtn);
        // Switching to flat shows all 30 pictures with no header. Switching back restores the
        // sections.
        assertEquals(30, shown(album).size());
        assertFalse(shown(album).get(0).isHeader);
        tap(album.mAlbumChangeBtn);
        assertTrue(shown(album).get(0).isHeader);
    }

    @Test
    public void anUploadElsewhereReloadsTheAlbumKeepingItShownAndItThenLoadsPageByPage() throws Exception {
        signIn("13800000035");
        AlbumSelectFragment album = openAlbum(1);
        for (int i = 1; i < 25; i++) {
            upload(localFile("p" + i + ".png", 200), new ArrayList<>());
        }
        SharedPrefs.putBoolean("upload_album", true);
        // With the "upload_album" flag set, resuming reloads the album. The old items stay shown
        // at once, and the list grows to at least 25 (header plus 24).
        controller.pause().resume();
        assertFalse(shown(album).isEmpty());
        waitFor(() -> shown(album).size() >= 25);
        assertTrue(shown(album).get(0).isHeader);

        layOut(album.mDisplayMain).scrollToPosition(24);
        // Position 24 is the last of the first page. Reaching it loads p0.png as item 25.
        waitFor(() -> shown(album).size() == 26);
        assertEquals("p0.png", shown(album).get(25).t.getName());
    }

    @Test
    public void theFlatGridLoadsTheNextPageAndDeleteAfterSelectingAllShownTakesOnlyThose() throws Exception {
        signIn("13800000033");
        AlbumSelectFragment album = openAlbum(25);
        tap(album.mAlbumChangeBtn);
        // In the flat grid, position 0 is a picture. A long press on it and a drag to 23 select
        // all 24 of the first page.
        picture(album, 0).performLongClick();
        dragTo(album.mDisplayMain, picture(album, 23));
        assertEquals("24 selected", selected(album));

        // Loading page two adds p0.png unselected, and the count stays 24.
        album.mDisplayMain.scrollToPosition(23);
        waitFor(() -> shown(album).size() == 25);
        assertEquals("p0.png", shown(album).get(24).t.getName());
        assertFalse(shown(album).get(24).t.ismIsSelected());
        assertEquals("24 selected", selected(album));

        // The delete takes only the 24 selected pictures, so the grid and the server both keep
        // just p0.png.
        tap(album.mDeleteBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        waitFor(() -> shown(album).size() == 1);
        List<PictureInfo> left = this.<com.zalvenix.photoframe.beans.PagePictureInfos>call(
                r -> api.listAlbumPage(album, 1, 24, r)).data.getRecords();
        assertEquals(1, left.size());
        assertEquals("p0.png", left.get(0).getName());
    }

    @Test
    public void deleteAfterSelectingAllShownAndLoadingMoreKeepsTheDatesHeader() throws Exception {
        signIn("13800000034");
        AlbumSelectFragment album = openAlbum(25);
        // With sections, position 0 is the header. A long press on 1 and a drag to 24 select the
        // 24 pictures of the first page.
        picture(album, 1).performLongClick();
        dragTo(album.mDisplayMain, picture(album, 24));
        assertEquals("24 selected", selected(album));

        album.mDisplayMain.scrollToPosition(24);
        waitFor(() -> shown(album).size() == 26);
        tap(album.mDeleteBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // After the delete, what remains is the header and p0.png, two items.
        waitFor(() -> shown(album).size() < 26);
        assertEquals(2, shown(album).size());
        assertTrue(shown(album).get(0).isHeader);
        assertEquals("p0.png", shown(album).get(1).t.getName());
    }

    @Test
    public void tapsAndADragSelectDeleteRemovesThemAndClearEmptiesTheAlbum() throws Exception {
        signIn("13800000031");
        AlbumSelectFragment album = openAlbum(6);

        // Two taps select pictures 1 and 2. A long press on 3 and a drag to 5 add 3, 4 and 5, for
        // 5 selected.
        tap(picture(album, 1));
        tap(picture(album, 2));
        assertEquals("2 selected", selected(album));
        picture(album, 3).performLongClick();
        dragTo(album.mDisplayMain, picture(album, 5));
        assertEquals("5 selected", selected(album));

        tap(album.mDeleteBtn);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("Delete the 5 selected pictures?", message.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        // Six pictures minus five leaves the header plus one, and the server holds the same
        // picture.
        waitFor(() -> shown(album).size() == 2);
        List<PictureInfo> left = this.<com.zalvenix.photoframe.beans.PagePictureInfos>call(
                r -> api.listAlbumPage(album, 1, 24, r)).data.getRecords();
        assertEquals(1, left.size());
        assertEquals(shown(album).get(1).t.getId(), left.get(0).getId());

        // The remaining picture is selected, and clearing asks about the whole album. After
        // confirming, the list shows its empty view and the server has no pictures.
        tap(picture(album, 1));
        tap(album.mClearAlbumTv);
        message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("Delete every picture in the album?", message.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        waitFor(() -> shown(album).isEmpty());
        assertEquals("The album is empty", ((TextView) picture(album, 0).findViewById(R.id.empty_tips_tv)).getText().toString());
        assertTrue(this.<com.zalvenix.photoframe.beans.PagePictureInfos>call(
                r -> api.listAlbumPage(album, 1, 24, r)).data.getRecords().isEmpty());
    }

    @Test
    public void releaseChecksTheCountAndTheFramesThenPublishesToThePickedFrames() throws Exception {
        signIn("13800000032");
        OnlineFrameInfo kitchen = addFrame(frame("SN-A", "Kitchen"));
        // Frames are also saved locally, because release looks for frames in the local database.
        DatabaseManager.getInstance().saveFrame(kitchen);
        DatabaseManager.getInstance().saveFrame(addFrame(frame("SN-B", "Hall")));
        AlbumSelectFragment album = openAlbum(10);

        // Pictures 1 to 10 make 10 selected, over the limit of 9, so release only shows a toast.
        picture(album, 1).performLongClick();
        dragTo(album.mDisplayMain, picture(album, 10));
        assertEquals("10 selected", selected(album));
        tap(album.mRealeseBtn);
        assertEquals("Release at most 9 pictures at once", ShadowToast.getTextOfLatestToast());

        // Tapping picture 1 deselects it, leaving 9. With the local frames deleted, release asks
        // for a frame first, and the frames are then restored.
        tap(picture(album, 1));
        List<OnlineFrameInfo> frames = DatabaseManager.getInstance().getOnlineFrameInfoDao().loadAll();
        DatabaseManager.getInstance().getOnlineFrameInfoDao().deleteAll();
        tap(album.mRealeseBtn);
        assertEquals("Add a frame first", ShadowToast.getTextOfLatestToast());
        DatabaseManager.getInstance().saveFrames(frames);

        // Untapping positions 3 to 10 leaves only picture 2 selected.
        for (int position = 3; position <= 10; position++) {
            tap(picture(album, position));
        }
        assertEquals("1 selected", selected(album));
        tap(album.mRealeseBtn);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ReleaseProgrameActivity.class.getName(), intent.getComponent().getClassName());
        ReleaseProgrameActivity release = Robolectric.buildActivity(ReleaseProgrameActivity.class, intent).setup().get();
        RecyclerView frameList = release.findViewById(R.id.devices_recyview);
        // The first frame in the release list is picked, and releasing publishes only to SN-A,
        // then finishes the screen.
        tap(layOut(frameList).findViewHolderForAdapterPosition(0).itemView);
        tap(release.findViewById(R.id.release_btn));

        waitFor(release::isFinishing);
        assertEquals(1, server.playlist("SN-A").size());
        assertEquals(0, server.playlist("SN-B").size());
        // Resuming after the release clears the album's selection.
        controller.pause().resume();
        assertEquals("0 selected", selected(album));
    }
}

/*
 * Exercises the discover tab of MainActivity and the screens it leads to: the category grid with
 * its header, the type and more popups, a category's paged item list, an item's detail page with
 * likes, and publishing an item to frames. openDiscoverTab builds MainActivity, switches the
 * bottom navigation to the discover tab and returns the fragment tagged tab1; nextScreen reads
 * starts from that MainActivity, so it works only after openDiscoverTab. openFirstLandscape builds
 * its own MoreDetailsActivity and keeps it in details, which the publishing test uses to find the
 * release screen's intent. Every test signs in with its own phone number first.
 */
package com.zalvenix.photoframe.modules.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.modules.common.ReleaseProgrameActivity;
import com.zalvenix.photoframe.modules.devices.album.AlbumSelectActivity;
import com.zalvenix.photoframe.modules.more.contents.MoreDetailsActivity;
import com.zalvenix.photoframe.modules.morefuns.qrorradar.ConfigActivity;
import com.zalvenix.photoframe.modules.personal.NoviceGuideFragment;
import com.zalvenix.photoframe.modules.personal.PersonalDetailActivity;
import com.zalvenix.photoframe.network.OkHttpClientFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;

import standin.PhotoFrameServer;

public class MoreFragmentTest extends ServerTestBase {

    private MainActivity activity;

    private MoreDetailsActivity details;

    private MoreFragment openDiscoverTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_discover);
        // The tab fragment appears only after the selection is handled, so the test waits for tag
        // tab1 before casting.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        return (MoreFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts rather than the same one twice.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the item of the popup shown last. */
    private static void tapPopupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the list goes through layOut before the lookup; positions count from zero.
        tap(layOut(list).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the button and then the item of the popup it opens. */
    private static void choose(View button, int position) {
        tap(button);
        tapPopupItem(position);
    }

    @Test
    public void theTabShowsTheFirstThreeCategoriesAboveTheGridAndOpensTheOneTapped() {
        signIn("13800000040");
        MoreFragment tab = openDiscoverTab();
        // Three rows here: the header with the first three categories, then Festivals at position
        // 1.
        waitFor(() -> tab.mMainTypeView.getAdapter().getItemCount() == 3);

        View header = layOut(tab.mMainTypeView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Landscapes", text(header, R.id.more_type_collection_header_item_first_image_name));
        assertEquals("Animals", text(header, R.id.more_type_collection_header_item_second_image_name));
        assertEquals("Art", text(header, R.id.more_type_collection_header_item_third_image_name));
        // No second layOut is needed; the list was laid out for the header lookup just before.
        View festivals = tab.mMainTypeView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Festivals", text(festivals, R.id.more_type_collection_item_image_name));

        tap(header.findViewById(R.id.more_type_collection_header_item_first_image_iv));
        Intent landscapes = nextScreen();
        // The header's first image opens the details screen with the category's title and its id
        // as the string extra typeid, 1 for Landscapes and 4 for Festivals.
        assertEquals(MoreDetailsActivity.class.getName(), landscapes.getComponent().getClassName());
        assertEquals("Landscapes", landscapes.getStringExtra("title"));
        assertEquals("1", landscapes.getStringExtra("typeid"));
        tap(festivals);
        assertEquals("4", nextScreen().getStringExtra("typeid"));

        // fewer than three categories all go to the header
        MoreTypeAdapter adapter = (MoreTypeAdapter) tab.mMainTypeView.getAdapter();
        // The adapter's first data element is Festivals, as the header then shows, so the header
        // categories are not in getData(). The sublist is copied because subList is a view of the
        // list being replaced.
        adapter.setNewData(new ArrayList<>(adapter.getData().subList(0, 1)));
        header = layOut(tab.mMainTypeView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Festivals", text(header, R.id.more_type_collection_header_item_first_image_name));
        // With a single category the header takes it and no grid row follows, so the adapter
        // counts one.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theTypePopupListsTheTypesAndTheMorePopupItsActions() {
        signIn("13800000041");
        MoreFragment tab = openDiscoverTab();
        tap(tab.mTypeImgBtn);
        // The type list loads after the popup opens, so the test waits for five types before
        // tapping; position 2 is Art with typeid 3.
        waitFor(() -> tab.mTypeImgBtn.adapter.getItemCount() == 5);
        tapPopupItem(2);
        Intent art = nextScreen();
        assertEquals(MoreDetailsActivity.class.getName(), art.getComponent().getClassName());
        assertEquals("Art", art.getStringExtra("title"));
        assertEquals("3", art.getStringExtra("typeid"));

        // The more popup by position: 0 opens album selection, 1 opens ConfigActivity with isqr
        // true, 2 switches the bottom navigation to the settings tab without starting an activity,
        // and 3 opens the Help page.
        choose(tab.mExpendBtn, 0);
        assertEquals(AlbumSelectActivity.class.getName(), nextScreen().getComponent().getClassName());
        choose(tab.mExpendBtn, 1);
        Intent addFrame = nextScreen();
        assertEquals(ConfigActivity.class.getName(), addFrame.getComponent().getClassName());
        assertTrue(addFrame.getBooleanExtra("isqr", false));
        choose(tab.mExpendBtn, 2);
        assertEquals(R.id.tab_settings, ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getSelectedItemId());
        choose(tab.mExpendBtn, 3);
        Intent help = nextScreen();
        assertEquals(PersonalDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("Help", help.getStringExtra("title"));
        // Building the help intent into a real PersonalDetailActivity shows that this intent puts
        // NoviceGuideFragment in fl_content.
        assertTrue(Robolectric.buildActivity(PersonalDetailActivity.class, help).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NoviceGuideFragment);
    }

    @Test
    public void aCategoryShowsItsTitleAndItsItemsPageByPage() {
        signIn("13800000042");
        Intent landscapes = new Intent(RuntimeEnvironment.getApplication(), MoreDetailsActivity.class)
                .putExtra("title", "Landscapes").putExtra("typeid", "1");
        MoreDetailsActivity details = Robolectric.buildActivity(MoreDetailsActivity.class, landscapes).setup().get();
        RecyclerView items = details.findViewById(R.id.rv_items);
        // The first page holds twelve items; scrolling to the last row below loads the next page,
        // which brings the total to fourteen.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData().size() == 12);

        assertEquals("Landscapes", text(details.getWindow().getDecorView(), R.id.tv_title));
        View first = layOut(items).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mountain lake", text(first, R.id.tv_item_name));
        ImageView picture = first.findViewById(R.id.iv_item);
        // The picture loads asynchronously, so its drawable is awaited rather than checked at
        // once.
        waitFor(() -> picture.getDrawable() != null);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData().size() == 14);
    }

    @Test
    public void theTabShownAgainWithAnEmptyGridLoadsAgain() throws Exception {
        signIn("13800000043");
        server.stop();
        MoreFragment tab = openDiscoverTab();
        // With the server stopped the category request fails, leaving at most one row in the grid.
        waitFor(() -> tab.mMainTypeView.getAdapter().getItemCount() <= 1);
        // The new server listens on the port taken from BASE_URL, so the app's client reaches it
        // unchanged; the sign-in is then repeated against it.
        server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
        signIn("13800000043");

        BottomNavigationView tabs = activity.findViewById(R.id.nav_view);
        // Switching away and back shows the discover tab again; with its grid empty it requests
        // the categories again and now gets the three rows.
        tabs.setSelectedItemId(R.id.tab_devices);
        tabs.setSelectedItemId(R.id.tab_discover);
        waitFor(() -> tab.mMainTypeView.getAdapter().getItemCount() == 3);
    }

    /** Opens the Landscapes category and taps its first item, Mountain lake. */
    private View openFirstLandscape() {
        Intent landscapes = new Intent(RuntimeEnvironment.getApplication(), MoreDetailsActivity.class)
                .putExtra("title", "Landscapes").putExtra("typeid", "1");
        details = Robolectric.buildActivity(MoreDetailsActivity.class, landscapes).setup().get();
        RecyclerView items = details.findViewById(R.id.rv_items);
        waitFor(() -> items.getAdapter().getItemCount() > 1);
        tap(layOut(items).findViewHolderForAdapterPosition(0).itemView);
        // Tapping an item puts its details page into fl_content of the same activity, and the
        // page's view is read from there.
        View page = details.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // The page fills in after its own request, so the name is awaited before the view is
        // returned.
        waitFor(() -> "Mountain lake".equals(text(page, R.id.tv_detail_name)));
        return page;
    }

    @Test
    public void anItemsDetailsShowItsNameArtistAndLikes() {
        signIn("13800000044");
        View page = openFirstLandscape();
        assertEquals("Lena Berg", text(page, R.id.tv_detail_artist));
        assertEquals("A still lake under the peaks at first light.", text(page, R.id.tv_detail_desc));
        // A fresh item starts with no likes and a button offering to like it.
        assertEquals("Likes: 0", text(page, R.id.tv_likes));
        assertEquals("Like", text(page, R.id.btn_like));
    }

    @Test
    public void likingCountsOnTheScreenAndTheServerAndASecondTapTakesItBack() {
        signIn("13800000045");
        View page = openFirstLandscape();
        tap(page.findViewById(R.id.btn_like));
        waitFor(() -> "Likes: 1".equals(text(page, R.id.tv_likes)));
        assertEquals("Liked", text(page, R.id.btn_like));

        // Reopening the item loads it again from the server, so the count of one shows the like
        // was stored there and not only on screen.
        View again = openFirstLandscape();
        assertEquals("Likes: 1", text(again, R.id.tv_likes));
        tap(again.findViewById(R.id.btn_like));
        waitFor(() -> "Likes: 0".equals(text(again, R.id.tv_likes)));
        // A third opening shows the second tap's unlike reached the server too.
        assertEquals("Like", text(openFirstLandscape(), R.id.btn_like));
    }

    @Test
    public void publishingAnItemPutsItInThePickedFramesPlaylists() {
        signIn("13800000046");
        // Two frames are registered on the server and saved locally, giving the release screen two
        // frames to pick.
        DatabaseManager.getInstance().saveFrame(addFrame(frame("SN-A", "Kitchen")));
        DatabaseManager.getInstance().saveFrame(addFrame(frame("SN-B", "Hall")));
        tap(openFirstLandscape().findViewById(R.id.btn_publish));
        // The release screen is built from the intent the details activity started when publish
        // was tapped.
        ReleaseProgrameActivity release = Robolectric.buildActivity(ReleaseProgrameActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        tap(release.findViewById(R.id.release_btn));
        // With no frame selected the release button only shows this tip.
        assertEquals("Choose a frame first", ShadowToast.getTextOfLatestToast());

        RecyclerView frames = release.findViewById(R.id.devices_recyview);
        tap(layOut(frames).findViewHolderForAdapterPosition(0).itemView);
        // The second holder is taken without another layOut because the list was laid out just
        // before.
        tap(frames.findViewHolderForAdapterPosition(1).itemView);
        tap(release.findViewById(R.id.release_btn));

        waitFor(release::isFinishing);
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        // Each picked frame's playlist on the server gets exactly one entry, whose uri ends with
        // the item's image name item1.png.
        for (String sn : new String[] {"SN-A", "SN-B"}) {
            assertEquals(1, server.playlist(sn).size());
            assertTrue(server.playlist(sn).get(0).getAsJsonObject().get("uri").getAsString().endsWith("/item1.png"));
        }
    }
}

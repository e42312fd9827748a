/*
 * Robolectric tests that drive the personal tab of MainActivity and the PersonalDetailActivity
 * pages it opens, against the server and api inherited from ServerTestBase. Each test signs in
 * first and seeds the server or the local database. It then opens either the tab, through
 * openPersonalTab, which keeps the activity controller in main, or a detail activity built from an
 * intent that carries a title and a tag. After that it taps views and polls with waitFor until UI
 * text, toasts or server state match. One test stops the server and starts a new one before it
 * returns.
 */
package com.zalvenix.photoframe.modules.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.beans.UserInfos;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;
import com.zalvenix.photoframe.modules.personal.about.AboutInfoFragment;
import com.zalvenix.photoframe.modules.personal.about.ProtocolDetailFragment;
import com.zalvenix.photoframe.modules.personal.accounts.AcountsFragment;
import com.zalvenix.photoframe.modules.personal.accounts.AddAcountFragment;
import com.zalvenix.photoframe.network.OkHttpClientFactory;
import com.zalvenix.photoframe.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PhotoFrameServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PersonalFragmentTest extends ServerTestBase {

    /**
     * Set by openPersonalTab; the tests read main.get() only after calling it, and logOut reads
     * the started intent from it.
     */
    private ActivityController<MainActivity> main;

    /**
     * Builds and sets up a fresh MainActivity, selects the personal tab and returns the fragment
     * tagged "tab3". Tests call it after signIn, so the tab renders an account.
     */
    private PersonalFragment openPersonalTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_personal);
        // Selecting the item does not add the fragment at once, so this polls until the tag
        // resolves; casting before then would yield null.
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("tab3") != null);
        return (PersonalFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab3");
    }

    /**
     * Accepts any intent, including one the tab recorded through getNextStartedActivity, and
     * returns the set-up activity.
     */
    private PersonalDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
    }

    /**
     * The fragment currently in fl_content; callers query it again after every navigation because
     * the container's fragment is replaced.
     */
    private static Fragment page(PersonalDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * The tag selects the page: these tests use 0 for bind account, 1 for About and 3 for
     * Accounts, each paired with its matching title.
     */
    private PersonalDetailActivity openDetail(String title, int tag) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
                .putExtra("title", title).putExtra("tag", tag));
    }

    @Test
    public void theTabShowsTheAccountAndSwitchesLanguage() {
        signIn("13800000101");
        addFrame(frame("SN-L", "Kitchen"));
        PersonalFragment tab = openPersonalTab();
        assertEquals("13800000101", text(tab.getView(), R.id.user_name));
        ImageView icon = tab.getView().findViewById(R.id.user_icon);
        // The avatar loads asynchronously, so this waits until the ImageView holds a bitmap.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);

        // The language button switches the app to Chinese; the tab is looked up again by tag
        // instead of reusing tab's view.
        tap(tab.getView().findViewById(R.id.btn_language));
        MainActivity chinese = main.get();
        waitFor(() -> chinese.getSupportFragmentManager().findFragmentByTag("tab3") != null);
        View page = chinese.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        assertEquals("退出登录", text(page, R.id.rl_exit_item));
        // Checks application resources too, so the switch is not limited to the tab's own views.
        assertEquals("未安装微信", RuntimeEnvironment.getApplication().getString(R.string.wechat_client_inavailable));

        ((BottomNavigationView) chinese.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_settings);
        waitFor(() -> chinese.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        View settings = chinese.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        // The counts are filled in after the frame list loads; polling until the text is non-empty
        // avoids comparing an empty field. One own frame gives the totals of 1, 1 and 0.
        waitFor(() -> !text(settings, R.id.tv_total).isEmpty());
        assertEquals("全部相框数量：1", text(settings, R.id.tv_total));
        assertEquals("我的 1 · 共享 0", text(settings, R.id.tv_type_count));

        // A landscape configuration change must keep the chosen language: the same string is still
        // returned in Chinese.
        RuntimeEnvironment.setQualifiers("+land");
        RuntimeEnvironment.getApplication().onConfigurationChanged(
                RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals("未安装微信", RuntimeEnvironment.getApplication().getString(R.string.wechat_client_inavailable));
    }

    @Test
    public void eachRowOpensItsPageWithItsTitle() {
        signIn("13800000102");
        PersonalFragment tab = openPersonalTab();
        // rows, titles and pages are parallel: row i must open titles[i] and pages[i]. Ids and
        // titles don't match by name, so keep the positions aligned when editing.
        int[] rows = {R.id.user_item, R.id.rl_problem_item, R.id.rl_create_item, R.id.rl_bind_account,
                R.id.rl_account_item, R.id.rl_people_item};
        String[] titles = {"Bind account", "About", "Novice guide", "Accounts", "Customer service", "Problems"};
        Class<?>[] pages = {BindAcountFragment.class, AboutInfoFragment.class, NoviceGuideFragment.class,
                AcountsFragment.class, CustomerServiceFragment.class, ProblemsFragment.class};
        for (int i = 0; i < rows.length; i++) {
            tap(tab.getView().findViewById(rows[i]));
            // The tab starts the page by intent; the test builds the activity from the recorded
            // intent, so any extras the tab put in are what the page sees.
            PersonalDetailActivity detail = open(shadowOf(main.get()).getNextStartedActivity());
            assertEquals(titles[i], text(detail.getWindow().getDecorView(), R.id.tv_title));
            assertEquals(pages[i], page(detail).getClass());
            // Only the problems page loads a web view; the URL is read from the shadow WebView's
            // last load.
            if (page(detail) instanceof ProblemsFragment) {
                assertEquals("https://www.frame-help.example/admin/#/question",
                        shadowOf((WebView) page(detail).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
            }
        }

        // The message row opens no activity and instead switches the bottom navigation to the
        // discover tab.
        tap(tab.getView().findViewById(R.id.rl_message_item));
        assertEquals(R.id.tab_discover, ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).getSelectedItemId());
    }

    @Test
    public void bindAccountShowsTheServersStateUnbindsAndBindsThroughWeChat() {
        // Binds union-8 to another account first, so the later code-8 answer is refused as already
        // bound.
        signIn("13800000113");
        call(r -> api.bindWx("union-8", "Erin", r));
        signIn("13800000103");
        // Kept so the test can show that a refused bind leaves the session token untouched.
        String token = api.getToken();
        call(r -> api.bindWx("union-7", "Alice", r));
        // The controller, not just the activity, is kept so the page can be paused and resumed
        // around the reply.
        ActivityController<PersonalDetailActivity> bindPage = Robolectric.buildActivity(PersonalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
                        .putExtra("title", "Bind account").putExtra("tag", 0)).setup();
        View page = page(bindPage.get()).getView();
        // The bound name arrives from the server after setup; the button label is checked only
        // once it is shown.
        waitFor(() -> "Alice".equals(((EditText) page.findViewById(R.id.et_wx_account)).getText().toString()));
        assertEquals("13800000103", text(page, R.id.tv_account_num));
        assertEquals("Unbind WeChat", text(page, R.id.bt_bind_wx));

        // The first tap unbinds: the button becomes "Bind WeChat", a "Done" toast appears and the
        // server's wxName is null.
        tap(page.findViewById(R.id.bt_bind_wx));
        waitFor(() -> "Bind WeChat".equals(text(page, R.id.bt_bind_wx)));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNull(this.<UserInfos>call(r -> api.getUserInfo(api.getToken(), r)).data.getWxName());

        // The second tap tries to bind; no WeChat client is present under Robolectric, so only the
        // not-installed toast results.
        tap(page.findViewById(R.id.bt_bind_wx));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());

        // Registers two login codes on the server, each mapped to a union id: code-8 to the id
        // already bound elsewhere and code-5 to a free one.
        server.confirmWxLogin("code-8", "union-8", "Erin");
        server.confirmWxLogin("code-5", "union-5", "Dave");
        bindPage.pause();
        // answerFromWeChat delivers the code with the "wx_bind" state to WXEntryActivity, which
        // finishes after handling it.
        WXEntryActivity refused = answerFromWeChat("code-8", "wx_bind");
        waitFor(refused::isFinishing);
        assertEquals("This WeChat is bound to another account", ShadowToast.getTextOfLatestToast());
        assertEquals(token, api.getToken());
        WXEntryActivity entry = answerFromWeChat("code-5", "wx_bind");
        waitFor(entry::isFinishing);
        // After resume the page shows the newly bound name, and the server agrees.
        bindPage.resume();
        waitFor(() -> "Dave".equals(((EditText) page.findViewById(R.id.et_wx_account)).getText().toString()));
        assertEquals("Unbind WeChat", text(page, R.id.bt_bind_wx));
        assertEquals("Dave", this.<UserInfos>call(r -> api.getUserInfo(api.getToken(), r)).data.getWxName());

        // an unbinding that fails says nothing of success and changes nothing
        server.stop();
        // Snapshot of the toast count, so that a toast caused by the tap would show up as a
        // difference.
        int toasts = ShadowToast.shownToastCount();
        tap(page.findViewById(R.id.bt_bind_wx));
        // Waits on a request through the same api and then drains the main looper, so callbacks
        // queued by the failed unbinding run before the checks.
        call(r -> api.getUserInfo(api.getToken(), r));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("Unbind WeChat", text(page, R.id.bt_bind_wx));
    }

    @Test
    public void aboutOffersTheNewVersionAndUpgradesFrames() {
        signIn("13800000104");
        addFrame(frame("SN-U", "Hall"));
        addFrame(frame("SN-V", "Porch"));
        PersonalDetailActivity detail = openDetail("About", 1);
        View page = page(detail).getView();
        // The installed version is shown at once; the update notice depends on the server's answer
        // and is polled.
        assertEquals("Version 1.0.2", text(page, R.id.tvMine_aboutVersion));
        waitFor(() -> "A new version is available".equals(text(page, R.id.tvMine_aboutUpdate)));
        // The latest dialog is the offer raised by the version check; confirming it downloads and
        // toasts.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0.3 is available", text(offer.getWindow().getDecorView(), R.id.dialog_title));
        tap(offer.findViewById(R.id.dialog_right_button));
        waitFor(() -> "The new version is downloaded".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView frames = page.findViewById(R.id.upgrade_devices);
        waitFor(() -> frames.getAdapter().getItemCount() == 2);
        // layOut forces a layout pass so view holders exist; row 0 is Hall, the first frame added.
        View row = layOut(frames).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hall", text(row, R.id.upgrade_devices_item_name));
        // Upgrading one row changes only SN-U on the server; SN-V stays until the upgrade-all
        // button is tapped.
        tap(row.findViewById(R.id.upgrade_devices_item_status));
        waitFor(() -> "The frame is upgrading".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2.1.0", server.frame("SN-U").get("version").getAsString());

        tap(page.findViewById(R.id.upgrade_button));
        waitFor(() -> "2.1.0".equals(server.frame("SN-V").get("version").getAsString()));
    }

    @Test
    public void aboutOpensTheAgreementsTheVideoAndTheOpenSourcePage() {
        signIn("13800000105");
        PersonalDetailActivity detail = openDetail("About", 1);
        int[] rows = {R.id.tvMine_aboutProtocol, R.id.tvMine_aboutPrivacy, R.id.tvMine_aboutInstructions,
                R.id.tvMine_aboutOpenSource};
        // Parallel to rows; the open-source page keeps the title "About".
        String[] titles = {"Service agreement", "Privacy policy", "Instruction video", "About"};
        for (int i = 0; i < rows.length; i++) {
            tap(page(detail).getView().findViewById(rows[i]));
            // Captured after the tap because the tap replaces the fragment in fl_content.
            View shown = page(detail).getView();
            assertTrue(page(detail) instanceof ProtocolDetailFragment);
            assertEquals(titles[i], text(detail.getWindow().getDecorView(), R.id.tv_title));
            // Indexes 0 and 1 are the two agreements with long text, 2 is the video and 3 is the
            // open-source web page.
            if (i < 2) {
                assertTrue(text(shown, R.id.tvMine_protocolContent).length() > 100);
            } else if (i == 2) {
                waitFor(() -> shown.findViewById(R.id.mineVideoView).getVisibility() == View.VISIBLE);
            } else {
                assertEquals("https://www.frame-vendor.example/admin/#/openSourceData",
                        shadowOf((WebView) shown.findViewById(R.id.mProgressWebView)).getLastLoadedUrl());
            }
            // Back pops the agreement page; idling the looper runs the pending transaction, so the
            // title reads "About" again before the next row.
            detail.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("About", text(detail.getWindow().getDecorView(), R.id.tv_title));
        }
    }

    @Test
    public void accountsListsTheDevicesAccountsAndAddsOne() {
        signIn("13800000106");
        PersonalDetailActivity detail = openDetail("Accounts", 3);
        // The list starts with only the signed-in phone.
        assertEquals(List.of("13800000106"), phones(detail));

        tap(page(detail).getView().findViewById(R.id.btn_add_account));
        assertTrue(page(detail) instanceof AddAcountFragment);
        assertEquals("Add account", text(detail.getWindow().getDecorView(), R.id.tv_title));
        View add = page(detail).getView();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000107");
        tap(add.findViewById(R.id.btn_get_code));
        // The server records the SMS code once the request arrives; the test types that code in,
        // as the user would.
        waitFor(() -> server.smsCode("13800000107") != null);
        ((EditText) add.findViewById(R.id.et_sms_code)).setText(server.smsCode("13800000107"));
        tap(add.findViewById(R.id.btn_login));

        // A successful login replaces the add page with the accounts list again.
        waitFor(() -> page(detail) instanceof AcountsFragment);
        assertEquals("Accounts", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(List.of("13800000106", "13800000107"), phones(detail));
        // Adding an account does not switch away from the current one.
        assertEquals("13800000106", DatabaseManager.getInstance().getCurrentAccount().getPhone());
    }

    /**
     * Lays the list out once, then reads the phone text of each row in adapter order.
     */
    private static List<String> phones(PersonalDetailActivity detail) {
        RecyclerView list = page(detail).getView().findViewById(R.id.rv_accounts);
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < layOut(list).getAdapter().getItemCount(); i++) {
            phones.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_account_phone));
        }
        return phones;
    }

    @Test
    public void logOutCancelsOrLogsOutWhateverTheServerAnswers() throws Exception {
        signIn("13800000108");
        // Also stores the frame locally, so the last check proves that logging out empties the
        // local frame table.
        DatabaseManager.getInstance().saveFrame(addFrame(frame("SN-L", "Hall")));
        PersonalFragment tab = openPersonalTab();

        tap(tab.getView().findViewById(R.id.rl_exit_item));
        DialogFragment sheet = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("exit");
        tap(sheet.getDialog().findViewById(R.id.tv_cancel));
        // Cancel dismisses the sheet and removes its fragment.
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("exit"));

        // With the server stopped, logging out must still complete: the activity finishes, the
        // login chooser starts, and the token, the current account and the local frames are
        // cleared.
        server.stop();
        tap(tab.getView().findViewById(R.id.rl_exit_item));
        sheet = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("exit");
        tap(sheet.getDialog().findViewById(R.id.tv_exit));
        waitFor(() -> main.get().isFinishing());
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(api.getToken());
        assertNull(DatabaseManager.getInstance().getCurrentAccount());
        assertTrue(DatabaseManager.getInstance().getOnlineFrameInfoDao().loadAll().isEmpty());
        // Starts a server again on the port from the client's base URL, because this test stopped
        // the previous one.
        server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
    }
}

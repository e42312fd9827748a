/*
 * Drives the sign-in screen under Robolectric against the test server held by ServerTestBase:
 * phone plus texted code, a wrong code, the two agreement sheets, and WeChat sign-in for a known
 * and for a new user. Each test gets a freshly set-up LoginChooseActivity from openLoginScreen.
 * askForCode is the shared first step for the phone tests: it fills the phone field, taps the code
 * button and waits until the server holds a code for that phone and the confirmation toast has
 * shown. Outcomes are read from the shadow's queue of started activities, PhotoFrameApi's token
 * and DatabaseManager's current account.
 */
package com.zalvenix.photoframe.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.MainActivity;
import com.zalvenix.photoframe.beans.WxLoginInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginChooseActivityTest extends ServerTestBase {

    private ActivityController<LoginChooseActivity> controller;

    private LoginChooseActivity activity;

    @Before
    public void openLoginScreen() {
        // setup() takes the activity through create, start and resume so its views exist; the
        // controller is kept because the new-WeChat-user test later delivers an intent to this
        // same activity through it.
        controller = Robolectric.buildActivity(LoginChooseActivity.class).setup();
        activity = controller.get();
    }

    private void askForCode(String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        tap(activity.findViewById(R.id.btn_get_code));
        // Both halves are needed: a stored code shows the request reached the server, and the
        // toast shows the app handled the reply, so callers can read the code back with
        // server.smsCode and type it.
        waitFor(() -> server.smsCode(phone) != null && "The code has been sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneAndTextedCodeSignInAndOpenTheMainScreen() {
        askForCode("13800000001");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.smsCode("13800000001"));
        tap(activity.findViewById(R.id.btn_login));

        // peek leaves the intent in the queue, so the getNextStartedActivity that follows can
        // still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A successful sign-in also stores a token with the Bearer prefix and saves the phone as
        // the current account.
        assertTrue(PhotoFrameApi.getInstance().getToken().startsWith("Bearer "));
        assertEquals("13800000001", DatabaseManager.getInstance().getCurrentAccount().getPhone());
    }

    @Test
    public void wrongCodeShowsTheServersErrorAndStays() {
        askForCode("13800000002");
        // Picks a code that cannot match the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        String wrong = server.smsCode("13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(wrong);
        tap(activity.findViewById(R.id.btn_login));

        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity gives null when nothing was started, so with the finishing check
        // this shows the screen stayed, and the token is still unset.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(PhotoFrameApi.getInstance().getToken());
    }

    @Test
    public void agreementSheetsShowTheirText() {
        tap(activity.findViewById(R.id.tv_service_agreement));
        // Both links open their sheet under the same fragment tag, agreement, so the same lookup
        // serves for each sheet.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement");
        assertEquals("Service Agreement", ((TextView) sheet.getView().findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) sheet.getView().findViewById(R.id.content_tv)).getText().toString()
                .startsWith("Service Agreement"));
        // The first sheet is closed before the second link is tapped, so the next lookup under the
        // shared tag finds the privacy sheet.
        tap(sheet.getView().findViewById(R.id.close_btn));

        tap(activity.findViewById(R.id.tv_privacy_policy));
        sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement");
        assertEquals("Privacy Policy", ((TextView) sheet.getView().findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) sheet.getView().findViewById(R.id.content_tv)).getText().toString()
                .startsWith("Privacy Policy"));
    }

    @Test
    public void weChatWithoutItsAppOnTheDeviceSaysSo() {
        // The app id arrives asynchronously, so the test waits for it to be non-empty before
        // checking it and tapping the WeChat button.
        waitFor(() -> !PhotoFrameApi.getInstance().getAppId().isEmpty());
        assertEquals("wx5f0c3d2e7a9b4c81", PhotoFrameApi.getInstance().getAppId());

        tap(activity.findViewById(R.id.btn_wechat_login));

        waitFor(() -> "WeChat is not installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExistingWeChatUserSignsInThroughWeChat() {
        // Sets up a user who already has a WeChat binding: sign in by phone, bind union-3 as Bob,
        // then clear the saved token and current account so the later sign-in can only come
        // through WeChat.
        signIn("13800000003");
        call(r -> api.bindWx("union-3", "Bob", r));
        api.saveToken(null);
        DatabaseManager.getInstance().deleteCurrentAccount();
        server.confirmWxLogin("code-3", "union-3", "Bob");

        // WXEntryActivity, not the login screen, starts MainActivity and finishes here, so the
        // assertions read its shadow.
        WXEntryActivity entry = answerFromWeChat("code-3", "login");

        waitFor(() -> DatabaseManager.getInstance().getCurrentAccount() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertEquals("13800000003", DatabaseManager.getInstance().getCurrentAccount().getPhone());
        assertEquals("Bob", DatabaseManager.getInstance().getCurrentAccount().getWxname());
    }

    @Test
    public void aNewWeChatUserSignsInWithPhoneAndCode() {
        server.confirmWxLogin("code-4", "union-4", "Carol");
        WXEntryActivity entry = answerFromWeChat("code-4", "login");
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        // Hands the intent WXEntryActivity started to the running login screen as a new intent,
        // the route by which an unknown WeChat user comes back to phone sign-in.
        controller.newIntent(shadowOf(entry).getNextStartedActivity());
        waitFor(() -> "Enter your phone number and its code to finish signing in with WeChat"
                .equals(ShadowToast.getTextOfLatestToast()));

        // The phone and code now complete the WeChat sign-in, so the account ends up with Carol's
        // WeChat name.
        askForCode("13800000004");
        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(server.smsCode("13800000004"));
        tap(activity.findViewById(R.id.btn_login));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Carol", DatabaseManager.getInstance().getCurrentAccount().getWxname());
        // Asking the server about code-4 again shows union-4 is now bound: result is true and the
        // user has phone 13800000004.
        WxLoginInfo again = this.<WxLoginInfo>call(r -> api.checkWxLogin("code-4", null, r)).data;
        assertTrue(again.isResult());
        assertEquals("13800000004", again.getUser().getPhone());
    }
}

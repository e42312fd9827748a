/*
 * Checks MainActivity's start-up choice, which depends on whether PhotoFrameApi holds a token.
 * With none, it starts LoginChooseActivity and finishes itself. With a token, it stays open and
 * shows its bottom navigation.
 */
package com.zalvenix.photoframe.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.modules.login.LoginChooseActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void freshInstallOpensTheLoginScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No token has been saved, so the first intent MainActivity starts targets the login
        // chooser.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedTokenShowsTheMainScreenWithItsTabs() {
        // The token is saved directly instead of through signIn. No server exchange happens before
        // MainActivity is built.
        PhotoFrameApi.getInstance().saveToken("saved-token");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        BottomNavigationView tabs = activity.findViewById(R.id.nav_view);
        // The bottom navigation has four tabs.
        assertEquals(4, tabs.getMenu().size());
    }
}

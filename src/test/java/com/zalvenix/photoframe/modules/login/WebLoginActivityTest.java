/*
 * Checks the screen opened for a web login code: with a phone-signed-in user, submitting code
 * web-42 makes the server record it against that phone, replaces the app's token and closes the
 * screen.
 */
package com.zalvenix.photoframe.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.ServerTestBase;
import com.zalvenix.photoframe.network.PhotoFrameApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebLoginActivityTest extends ServerTestBase {

    @Test
    public void submitConfirmsTheWebCodeSavesTheNewTokenAndCloses() {
        signIn("13800000003");
        // The token is read before the screen opens so the last assertion can show the submit
        // replaced it.
        String appToken = PhotoFrameApi.getInstance().getToken();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebLoginActivity.class).putExtra("code", "web-42");
        WebLoginActivity activity = Robolectric.buildActivity(WebLoginActivity.class, intent).setup().get();
        tap(activity.findViewById(R.id.tv_submit));

        waitFor(activity::isFinishing);
        assertEquals("13800000003", server.webLogin("web-42").get("phone").getAsString());
        assertNotEquals(appToken, PhotoFrameApi.getInstance().getToken());
    }
}

/*
 * Follows the app's launch path under Robolectric with real pixel rendering. It starts
 * PhotoFrameServer on the port of OkHttpClientFactory.BASE_URL, so the app's network calls reach
 * it. It then resolves the package's launcher intent and builds each activity in turn, following
 * each started intent until a screen starts none. The last screen reached is the one whose texts
 * are printed and whose decor view is drawn into a bitmap.
 */
package com.zalvenix.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvenix.photoframe.network.OkHttpClientFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import standin.PhotoFrameServer;

/**
 * The app's start (README): starts the stand-in server, launches the launcher activity with the real
 * Application, follows the screens it opens, then prints the screen shown with its visible texts and saves a
 * picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PhotoFrameServer server = PhotoFrameServer.start(URI.create(OkHttpClientFactory.BASE_URL).getPort());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This plain Activity is only a starting value. The loop's first pass uses the launch
        // intent itself and replaces it, so it is never set up. It stays the result only when
        // there is no launch intent and the loop never runs.
        Activity shown = Robolectric.buildActivity(Activity.class, intent).get();
        // Each pass builds the screen named by the intent's component and then asks that new
        // screen what it started. A screen that starts nothing ends the loop, so a chain of
        // redirects is followed to its end.
        for (Intent next = intent; next != null; next = shadowOf(shown).getNextStartedActivity()) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, next).setup().get();
            // Idling the main looper runs the tasks the new screen posted during setup. A screen
            // that starts another activity from a posted task is then seen by the next
            // getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen shown: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());

        View screen = shown.getWindow().getDecorView();
        // The decor view already has its laid-out size from setup. GraphicsMode NATIVE makes the
        // draw produce real pixels in the ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream fails if the
        // target directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE skips its whole
     * subtree. A TextView with text prints it; an empty one prints its hint in brackets, or
     * nothing if it has no hint. Subclasses of TextView, such as buttons and edit fields, are
     * printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

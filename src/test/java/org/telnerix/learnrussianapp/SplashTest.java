/*
 * Checks that the app's launcher activity is Splash and that it shows the logo without starting
 * anything at first. After two seconds of main-looper time, it starts Main2 and finishes.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class SplashTest extends AppTest {

    @Test
    public void launcherShowsLogoThenOpensMain2AndFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides which activity this intent names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgLogo).getVisibility());
        // Nothing starts at once, because Main2 waits for the delay.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Advancing the clock by 2000 ms runs the delayed start.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

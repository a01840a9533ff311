package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.InterstitialActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHome() throws Exception {
        com.sun.net.httpserver.HttpServer server = adserver.AdServer.start(8089);
        try {
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
            long end = System.currentTimeMillis() + 5000;
            while (SelfieApp.ads == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            Intent next;
            while ((next = shadowOf(c.get()).getNextStartedActivity()) != null)
            System.out.println("next: " + next + " ads " + SelfieApp.ads + " passed " + SelfieApp.adCheck.isPassed());
            ((SelfieApp) c.get().getApplication()).fetchHomeAds().execute();
            System.out.println(((SelfieApp) c.get().getApplication()).fetchHomeAds().execute().body());
        } finally {
            server.stop(0);
        }
    }
}

package com.BribeNor.BeautyCamera_ShowYourSelfie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;
import android.widget.ImageView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.HomeFrag;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.InterstitialActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.MainActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.ui.SplashActivity;
import com.practical.truth.expression.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

/** The start and the house ads, with the ad server up before the app is created. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Static so that the class-level start and stop and the swapping test all share one server.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so the server is already up when the application is created.
        server = adserver.AdServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The start, and the README's start command: prints the screen reached. */
    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        SelfieApp.ads = null;
        // Clearing the static list and waiting for it to be non-null checks that the app refills
        // it from the server; the home list holds three ads.
        assertTrue(TestSupport.waitFor(() -> SelfieApp.ads != null, 10000));
        assertEquals(3, SelfieApp.ads.size());
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertTrue(TestSupport.waitFor(() -> SelfieApp.adCheck.isPassed(), 2000));
        // Idles until 10 ms short of 3000 ms after start: if 400 ms went by in the waits, that is
        // 2590 ms, and nothing may have started yet; 20 ms more crosses the three seconds and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2990 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(splash.isFinishing());

        // The first intent popped is taken as the one on top; if a second exists it is the one
        // below, and with only one intent that one is main and there is no overlay.
        Intent top = shadowOf(splash).getNextStartedActivity();
        Intent below = shadowOf(splash).getNextStartedActivity();
        Activity main = start(below != null ? below : top);
        Activity onTop = below != null ? start(top) : null;
        String frag = main.getFragmentManager().findFragmentById(R.id.content_main).getTag();
        // Prints, for example, "Showing: MainActivity / HomeFrag + InterstitialActivity"; the
        // fragment tag is a full class name, so the text after the last dot is its simple name.
        System.out.println("Showing: " + main.getClass().getSimpleName() + " / "
                + frag.substring(frag.lastIndexOf('.') + 1)
                + (onTop == null || onTop.isFinishing() ? "" : " + " + onTop.getClass().getSimpleName()));
        assertTrue(main instanceof MainActivity);
        assertEquals(HomeFrag.class.getName(), frag);
        assertTrue(onTop instanceof InterstitialActivity);
        ImageView ad = onTop.findViewById(R.id.imageView);
        // The ad image becomes a BitmapDrawable once it has been fetched from the server's image
        // path.
        assertTrue(TestSupport.waitFor(() -> ad.getDrawable() instanceof BitmapDrawable, 5000));
    }

    /** The house ad: an ad from the list; a tap opens its link and closes, the cross closes. */
    @Test
    public void houseAdOpensItsLinkOrCloses() {
        SelfieApp.ads = null;
        assertTrue(TestSupport.waitFor(() -> SelfieApp.ads != null, 10000));
        Activity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        ImageView image = ad.findViewById(R.id.imageView);
        assertTrue(TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        image.performClick();
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The tap opens the link of the ad at the app's random index and closes the interstitial.
        assertEquals(SelfieApp.ads.get(((SelfieApp) ad.getApplication()).getRandomIndex()).getLink(),
                link.getDataString());
        assertTrue(ad.isFinishing());

        // A second interstitial, closed by its cross, starts nothing.
        Activity other = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        other.findViewById(R.id.cross).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** With an empty list, the list is loaded from the server before an ad shows. */
    @Test
    public void houseAdLoadsAnEmptyList() {
        SelfieApp.ads = null;
        assertTrue(TestSupport.waitFor(() -> SelfieApp.ads != null, 10000));
        // An empty list, unlike null, is filled by the interstitial itself before it shows an ad;
        // afterwards the list again holds three entries.
        SelfieApp.ads = new ArrayList<>();
        Activity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        ImageView image = ad.findViewById(R.id.imageView);
        assertTrue(TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals(3, SelfieApp.ads.size());
    }

    /** Error and empty replies report false, show no ad and let the start go on. */
    @Test
    public void errorOrEmptyRepliesShowNoAd() throws Exception {
        try {
            // Status 500, then 200, each with an empty JSON array; the server is rebuilt on the
            // same port for each reply.
            for (int status : new int[] {500, 200}) {
                server.stop(0);
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
                server.createContext("/", e -> {
                    // Content length 2 matches the two bytes of "[]".
                    e.sendResponseHeaders(status, 2);
                    e.getResponseBody().write("[]".getBytes());
                    e.close();
                });
                server.start();
                SelfieApp.ads = null;
                Activity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
                SelfieApp app = (SelfieApp) ad.getApplication();
                // Slot 0 takes the home-ads result and slot 1 the ad-check result; both must
                // arrive before the checks.
                Boolean[] answer = {null, null};
                app.loadHomeAds(r -> answer[0] = (Boolean) r);
                app.loadAdCheck(r -> answer[1] = (Boolean) r);
                assertTrue(TestSupport.waitFor(() -> answer[0] != null && answer[1] != null, 5000));
                assertFalse(answer[0]);
                assertNull(((ImageView) ad.findViewById(R.id.imageView)).getDrawable());
                // Even with the check failed, the splash still finishes after three seconds, so
                // the start goes on.
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertTrue(splash.isFinishing());
                assertFalse(SelfieApp.adCheck.isPassed());
            }
        } finally {
            server.stop(0);
            // Runs even when an assert fails, so the later tests and stopServer get the normal
            // server back.
            server = adserver.AdServer.start(8089);
        }
    }

    /** Low memory empties the image memory cache the ad images went into. */
    @Test
    public void lowMemoryClearsImageCache() throws Exception {
        // The image library's static memory cache is read by reflection from RequestBuilder's
        // MEMORY field.
        Field field = Class.forName("com.bumptech.glide.RequestBuilder").getDeclaredField("MEMORY");
        field.setAccessible(true);
        LruCache<?, ?> memory = (LruCache<?, ?>) field.get(null);
        SelfieApp.ads = null;
        // One entry per ad image: three after the list is refetched and its images are loaded.
        assertTrue(TestSupport.waitFor(() -> memory.size() == 3, 10000));
        ((SelfieApp) RuntimeEnvironment.getApplication()).onLowMemory();
        assertEquals(0, memory.size());
    }

    /** Starts the activity an intent names, as the system would. */
    static Activity start(Intent intent) {
        try {
            // Builds the activity class that the intent's component names, with the intent
            // attached, and runs it through setup.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}

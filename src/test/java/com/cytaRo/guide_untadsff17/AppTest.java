package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

// The host's part for every test: the content server stand-in runs, Picasso's provider is created.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Runs once per test class, before any screen requests its content.
        ContentServer.start();
    }

    @Before
    public void createPicassoProvider() {
        // Picasso.get() takes its context from this provider; the authority must be the
        // application id followed by .com.squareup.picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cytaRo.guide_untadsff17.com.squareup.picasso");
    }

    // Volley and Picasso answer on their own threads and deliver on the main looper; Picasso batches its
    // answers on a delay of the looper clock, which moves only as the test moves it.
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock limit of 15 s; each turn moves the looper clock 10 ms and sleeps 10 ms so the
        // worker threads can answer.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

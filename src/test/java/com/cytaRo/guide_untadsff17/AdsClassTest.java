/*
 * Runs against the app's own AdsClass application object. loadedAdsClass polls until getAppVersion
 * is non-null, which these tests take as the sign that the settings were parsed. The tests then
 * read the parsed values, call the banner and interstitial methods, switch khafayaStatus on for
 * every screen, or replace adsController with a Mockito mock.
 */
package com.cytaRo.guide_untadsff17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.navigation.NavigationView;
import com.cytaRo.guide_untadsff17.Activities.AboutActivity;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.naiimab.admobinvalidclick.library.AdsController;

import java.time.Duration;

// AdsClass reads jsonAds.json at start; the screens' ad calls run in both of its modes.
public class AdsClassTest extends AppTest {

    @Test
    public void readsTheAdSettingsAtStart() {
        AdsClass adsClass = loadedAdsClass();
        assertEquals("1.0", adsClass.getAppVersion());
        assertFalse(adsClass.isKhafayaStatus());
        assertEquals("ca-app-pub-3940256099942544~3347511713", adsClass.getAppId());
        assertEquals("ca-app-pub-3940256099942544/2247696110", adsClass.getNativeAdmobValue());
        assertEquals("IMG_16_9_APP_INSTALL#native_1", adsClass.getNativeFbValue());
        assertEquals("ca-app-pub-3940256099942544/3419835294", AdsClass.getOpenAppAds());
        // The open-app unit id is expected from the static getter and also saved in
        // SharedPreferences under SHARED_PREFS and TEXT.
        assertEquals("ca-app-pub-3940256099942544/3419835294",
                adsClass.getSharedPreferences(AdsClass.SHARED_PREFS, 0).getString(AdsClass.TEXT, null));
        assertNotNull(adsClass.adsController);
        assertNotNull(adsClass.getAppOpenAdManager());

        // its Google and Audience Network ads are built: both banners go into the container
        RelativeLayout container = new RelativeLayout(adsClass);
        adsClass.showBanner(container);
        adsClass.showFbBanner(container);
        adsClass.showInterstitial();
        adsClass.showFbInterstitial();
        // A count of two means showBanner and showFbBanner each added one view; the interstitial
        // calls are only checked not to throw.
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void interstitialCallsBeforeTheAdSettingsArriveShowNothing() {
        // The application is taken without waiting, so the settings response has not yet been
        // delivered to the main looper.
        AdsClass adsClass = (AdsClass) RuntimeEnvironment.getApplication();
        assertNull(adsClass.getAppVersion());   // jsonAds.json is not in yet
        adsClass.showInterstitial();
        adsClass.showFbInterstitial();
    }

    @Test
    public void everyScreenRunsItsAdCallsInKhafayaMode() {
        // The activities built below share this same application object, so their ad calls see the
        // flag set here.
        loadedAdsClass().khafayaStatus = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Each drawer item is fired in turn, and the looper clock moves five seconds so
            // delayed ad and list work runs before the next screen.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        Intent details = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("image", "https://guide-data.example/Apps/FreeFire17/Images/placeholder.png")
                .putExtra("title", "t").putExtra("text", "x");
        Robolectric.buildActivity(DetailsActivity.class, details).setup();
        Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void limitedBannerClicksWithoutAFacebookBannerShowNoBannerInTheDetails() {
        AdsClass adsClass = loadedAdsClass();
        adsClass.khafayaStatus = true;
        // The mock replaces the real controller so isBannerClickLimited can be forced to true; its
        // unstubbed methods return defaults.
        adsClass.adsController = mock(AdsController.class);
        when(adsClass.adsController.isBannerClickLimited()).thenReturn(true);
        assertFalse(adsClass.isFacebookBannerLoaded);
        Intent details = new Intent(adsClass, DetailsActivity.class).putExtra("title", "t").putExtra("text", "x");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.myBanner_id_temp)).getChildCount());
    }

    /**
     * Fails with "timed out" if the settings are not in within idleUntil's 15 seconds. Changes to
     * the returned object's fields last for the rest of the test.
     */
    static AdsClass loadedAdsClass() {
        AdsClass adsClass = (AdsClass) RuntimeEnvironment.getApplication();
        idleUntil(() -> adsClass.getAppVersion() != null);
        return adsClass;
    }
}

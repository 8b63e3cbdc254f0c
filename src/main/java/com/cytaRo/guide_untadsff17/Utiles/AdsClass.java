/*
 * Runs as the app's Application and sets up advertising when the process starts: it initialises
 * Audience Network, checks the package name, fetches a JSON ad configuration and builds AdMob and
 * Audience Network banners and interstitials from it. URLs and the expected package name pass
 * through CryptUtil when JsonUrl.useCRYPTDATA is set. Ad listeners write public flags that screens
 * read, and optional containers receive banners once they load. The open-app ad manager is built
 * in onCreate from the unit id saved in SharedPreferences, because the server response arrives
 * later and is only persisted for the next launch.
 */
package com.cytaRo.guide_untadsff17.Utiles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.naiimab.admobinvalidclick.library.AdsController;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsClass extends Application {

    /**
     * Built by getKhafayaAdsFromServer and replaced each time onCreate runs.
     */
    public AdsController adsController;
    public String appVersion;
    /**
     * Filled from the "khfayaMethod" boolean in the server response; stays false if the request or
     * parsing fails.
     */
    public boolean khafayaStatus;
    String urlJsonAdsController, urlJsonKhafaya;
    /**
     * All start false and change only from the ad listeners in buildMyAds and buildFbMyAds.
     */
    public boolean isAdmobInterstitialOn, isFacebookBannerLoaded, isAdmobBannerOn, isFacebookInterstitialLoaded;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    private com.facebook.ads.AdView adViewFb;
    String appId;
    String nativeAdmobValue;
    public String nativeFbValue;
    /**
     * Filled with exactly three unit ids each in getMyAdsFromServer; one id per list is picked at
     * random.
     */
    List<String> listBannerFacebookUnits;
    List<String> listIntersFacebookUnits;
    AdView adView;
    /**
     * Static and shared: the server response writes it, saveData persists it, and updateViews
     * restores the saved value on startup.
     */
    public static String openAppAds = "";
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String TEXT = "text";
    private String text;
    private AppOpenAdManager appOpenAdManager;
    /**
     * This class never assigns them; while they are null, loaded banners are not attached anywhere
     * automatically.
     */
    RelativeLayout relativeLayout, relativeLayoutFb;


    @Override
    public void onCreate() {
        super.onCreate();
        // Audience Network is initialised before buildAdsRequest so the Audience Network ads built
        // from the response can load.
        AudienceNetworkAds.initialize(this);
        decryptTheLinks();
        encryptedData();
        buildAdsRequest();
        checkPName();
        // loadData must precede updateViews, which copies the loaded text into openAppAds before
        // buildOpenAdManger reads it.
        loadData();
        updateViews();
        buildOpenAdManger();
    }


    /**
     * Called after a successful response, so the open-app unit id from this launch is available on
     * the next one.
     */
    public void saveData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEXT, getOpenAppAds());
        editor.apply();
    }

    public void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Returns "" when nothing was saved yet, which is the value the first launch builds the
        // open-app manager with.
        text = sharedPreferences.getString(TEXT, "");
    }

    public void updateViews() {
        openAppAds = text;
    }

    public void buildOpenAdManger() {
        // Reads openAppAds as restored from preferences, since the asynchronous server request has
        // not answered by this point.
        appOpenAdManager = new AppOpenAdManager.Builder(this, openAppAds).build();
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are available before onCreate
        // runs.
        MultiDex.install(this);
    }

    public void encryptedData() {
        if (JsonUrl.useCRYPTDATA) {
        }
    }


    /**
     * Only logs the CryptUtil result for each string; none is stored, and an exception skips the
     * remaining ones.
     */
    private void decryptTheLinks() {
        if (JsonUrl.useCRYPTDATA) {
            try {

                String khafayaLink = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonkhfaya.json");
                String adControllerLink = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonAds.json");
                String pName = CryptUtil.getStrings("com.cytaRo.guide_untadsff17");

                //App Content
                String jsonLinkTIPS = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/tips_data.json");
                String jsonLinkTRICKS = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/tricks_data.json");
                String jsonLinkTOPIC = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/topic_data.json");
                String jsonLinkMAP = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/map_data.json");
                String jsonLinkConsumable = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/consumable_data.json");
                String jsonLinkEquipment = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/equipment_data.json");
                String jsonLinkVehicle = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/vehicle_data.json");
                String jsonLinkWeapon = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/weapon_data.json");
                String jsonLinkMoreApp = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/more_app_json.json");


                Log.d("jenos", "*******************khafaya json link after decrypt***********************");
                Log.d("jenos", "the Json 5afaya link after decrypted is : " + khafayaLink);
                Log.d("jenos", "*******************adsController json link after decrypt***********************");
                Log.d("jenos", "the Json Ads Controller link after decrypted is : " + adControllerLink);
                Log.d("jenos", "*******************Package name after decrypt***********************");
                Log.d("jenos", "Package name after decrypted is : " + pName);
                Log.d("jenos", "*******************Json link of app Content after decrypt***********************");
                Log.d("jenos", "Json Tips after decrypted is : " + jsonLinkTIPS);
                Log.d("jenos", "the json tricks decrypted is : " + jsonLinkTRICKS);
                Log.d("jenos", "the json topic decrypted is : " + jsonLinkTOPIC);
                Log.d("jenos", "the json map decrypted is : " + jsonLinkMAP);
                Log.d("jenos", "the json Consumable decrypted is : " + jsonLinkConsumable);
                Log.d("jenos", "the json Equipment decrypted is : " + jsonLinkEquipment);
                Log.d("jenos", "the json Vehicle decrypted is : " + jsonLinkVehicle);
                Log.d("jenos", "the json weapon decrypted is : " + jsonLinkWeapon);
                Log.d("jenos", "*******************more app json after decrypt***********************");
                Log.d("jenos", "the json more app decrypted is : " + jsonLinkMoreApp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void buildAdsRequest() {

        if (JsonUrl.useCRYPTDATA) {
            try {
                // If either call throws, its field keeps its old value (null on the first run) and
                // is still passed on below.
                urlJsonKhafaya = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonkhfaya.json");
                urlJsonAdsController = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonAds.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getMyAdsFromServer(urlJsonAdsController);
            getKhafayaAdsFromServer(urlJsonKhafaya);
        } else {
            getKhafayaAdsFromServer("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonkhfaya.json");
            getMyAdsFromServer("https://app-content.example/Apps/FreeFire17/JsonFiles/jsonAds.json");
            warningLog();
        }
    }


    private void warningLog() {
    }

    /**
     * Compares the running package name with the expected one; the crypt branch ends the process,
     * while a CryptUtil exception lets startup continue.
     */
    public void checkPName() {

        boolean b = JsonUrl.useCRYPTDATA;
        if (b) {
            try {
                String pName = CryptUtil.getStrings("com.cytaRo.guide_untadsff17");
                String appId = getPackageName();

                if (!appId.equals(pName)) {
                    System.exit(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            String appId = getPackageName();
            if (!appId.equals("com.cytaRo.guide_untadsff17")) {
                // Deliberately crashes the app when the package name does not match
                String nullString = null;
                // Dereferencing null throws NullPointerException, which ends startup when the name
                // differs.
                nullString.getBytes();
            }
        }
    }


    public void getKhafayaAdsFromServer(String url) {
        adsController = new AdsController.Builder(this)
                .setServerURL(url)
                .build();
    }

    private void getMyAdsFromServer(String url) {

        // A new RequestQueue is made on each call, so each onCreate run starts its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject linkJson) {
                        try {
                            // All keys below are required; a missing one throws before buildMyAds,
                            // so no ads are built or saved, yet fields assigned earlier keep their
                            // new values.
                            JSONObject ads_Units = linkJson.getJSONObject("ads_unites");
                            appVersion = ads_Units.getString("app_version");
                            khafayaStatus = ads_Units.getBoolean("khfayaMethod");

                            appId = ads_Units.getString("appIdAdmob");
                            openAppAds = ads_Units.getString("openAdAdmob");
                            String bannerAdmobValue = ads_Units.getString("bannerAdmob");
                            String interstitialAdmobValue = ads_Units.getString("interstitialAdmob");
                            nativeAdmobValue = ads_Units.getString("nativeAdmob");

                            String bannerFacebookValue1 = ads_Units.getString("bannerFacebook1");
                            String bannerFacebookValue2 = ads_Units.getString("bannerFacebook2");
                            String bannerFacebookValue3 = ads_Units.getString("bannerFacebook3");

                            String interstitialFacebookValue1 = ads_Units.getString("interstitialFacebook1");
                            String interstitialFacebookValue2 = ads_Units.getString("interstitialFacebook2");
                            String interstitialFacebookValue3 = ads_Units.getString("interstitialFacebook3");


                            nativeFbValue = ads_Units.getString("nativeFacebook");

                            listBannerFacebookUnits = new ArrayList<>();
                            listIntersFacebookUnits = new ArrayList<>();

                            listBannerFacebookUnits.add(bannerFacebookValue1);
                            listBannerFacebookUnits.add(bannerFacebookValue2);
                            listBannerFacebookUnits.add(bannerFacebookValue3);

                            listIntersFacebookUnits.add(interstitialFacebookValue1);
                            listIntersFacebookUnits.add(interstitialFacebookValue2);
                            listIntersFacebookUnits.add(interstitialFacebookValue3);

                            buildMyAds(bannerAdmobValue, interstitialAdmobValue);
                            // Each list holds three ids, so nextInt(3) picks index 0, 1 or 2,
                            // choosing one banner and one interstitial unit independently.
                            buildFbMyAds(getRandomAdUnitsGenerator(listBannerFacebookUnits), getRandomAdUnitsGenerator(listIntersFacebookUnits));
                            saveData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {});

        requestQueue.add(jsonObjectRequest);


    }

    public String getRandomAdUnitsGenerator(List<String> strings) {
        Random random = new Random();
        // With an empty list nextInt(0) throws IllegalArgumentException; the lists here always
        // hold three entries.
        return strings.get(random.nextInt(strings.size()));
    }


    private void buildMyAds(String banner, String inters) {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inters);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("adsClass", "interstitial is loaded!");
                isAdmobInterstitialOn = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isAdmobInterstitialOn = false;
            }

            @Override
            public void onAdClosed() {
                // Loads a fresh interstitial after each close so another is ready for the next
                // showInterstitial call.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //Banner
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                isAdmobBannerOn = true;
                if (relativeLayout != null) {
                    // The banner is attached only if a container was set before loading finished;
                    // otherwise a later showBanner call attaches it.
                    showBanner(relativeLayout);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isAdmobBannerOn = false;
            }
        });

    }

    public void showInterstitial() {
        // Does nothing when no ad has loaded yet, so callers can call it at any time.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public String getNativeAdmobValue() {
        return nativeAdmobValue;
    }

    public String getAppId() {
        return appId;
    }

    public static String getOpenAppAds() {
        return openAppAds;
    }

    public void showBanner(RelativeLayout adContainer) {

        if (adView == null) {
            return;
        }
        // A view can have only one parent, so it is detached first; adding it while still attached
        // would throw IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);
    }


    private void buildFbMyAds(String banner, String interstitial) {

        adViewFb = new com.facebook.ads.AdView(this, banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad Ad, AdError adError) {
                isFacebookBannerLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Attaches before setting the flag, mirroring the AdMob banner path.
                if (relativeLayoutFb != null) {
                    showFbBanner(relativeLayoutFb);
                }
                isFacebookBannerLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adViewFb.buildLoadAdConfig().withAdListener(adListener).build();
        adViewFb.loadAd(loadAdConfig);

        interstitialAdFB = new InterstitialAd(this, interstitial);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a new ad after each dismissal so showFbInterstitial has one ready next
                // time.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isFacebookInterstitialLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFacebookInterstitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadConfig = interstitialAdFB.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAdFB.loadAd(loadConfig);
        interstitialAdFB.loadAd();
    }

    public void showFbBanner(RelativeLayout adContainer) {
        if (adViewFb == null) {
            return;
        }
        // Same single-parent rule as showBanner: the Audience Network banner is moved, not copied,
        // between containers.
        if (adViewFb.getParent() != null) {
            ((ViewGroup) adViewFb.getParent()).removeView(adViewFb);
        }
        adContainer.addView(adViewFb);
    }

    public void showFbInterstitial() {
        // Shows only an ad that has finished loading; otherwise the call is ignored.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    public String getNativeFbValue() {
        return nativeFbValue;
    }

    public boolean isKhafayaStatus() {
        return khafayaStatus;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

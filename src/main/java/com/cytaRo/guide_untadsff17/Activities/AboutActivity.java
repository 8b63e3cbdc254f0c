/*
 * Shows the app's version name on an About screen, hiding the scroll content behind a please-wait
 * text and loading indicator for four seconds while one interstitial ad is chosen and shown.
 * onCreate hides the content, calls showInterstitialAds, posts the four-second reveal on
 * loadingHandler, then has getPackageInfo fill currentVersion before setting the version text.
 * showInterstitialAds chooses a provider from flags on the application object, which is cast to
 * AdsClass. Its Unity path goes through setupHandlerUnityAds, which loads the placement and shows
 * it one or two seconds later through DisplayInterstitialAd.
 */
package com.cytaRo.guide_untadsff17.Activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;
import com.unity3d.ads.UnityAds;

public class AboutActivity extends AppCompatActivity {
    private TextView appVersion;
    private String currentVersion;
    private ScrollView scrollView;
    View loadingIndicator ;
    TextView textViewPleaseWaite ;
    AdsClass adsClass ;
    /**
     * Handler bound to the looper of the thread that creates the activity, which is the main
     * thread here; onDestroy clears every callback on it so the delayed reveal cannot touch views
     * after the activity is gone.
     */
    private final Handler loadingHandler = new Handler();







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        appVersion = findViewById(R.id.text_id_update_version);
        // The application object must be an AdsClass; otherwise this cast throws
        // ClassCastException.
        adsClass = (AdsClass) getApplicationContext();
        scrollView = findViewById(R.id.relativeLayout_id_about);
        loadingIndicator = findViewById(R.id.loading_indicator_about);
         textViewPleaseWaite = findViewById(R.id.text_plz_wait_about);
         // INVISIBLE rather than GONE keeps the content's space in the layout while the indicator
         // shows.
         scrollView.setVisibility(View.INVISIBLE);
        showInterstitialAds();
        // After 4000 ms the wait text and indicator are removed and the content is shown; an
        // interstitial scheduled by the call above is attempted one or two seconds in, before this
        // reveal.
        loadingHandler.postDelayed(() -> {
            textViewPleaseWaite.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        },4000);



        // Must run before the next line, which reads the currentVersion it sets.
        getPackageInfo();
        appVersion.setText(currentVersion);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("about");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


    }

    @Override
    protected void onDestroy() {
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Looks up this app's own PackageInfo with no extra flags and keeps its versionName; a
     * NameNotFoundException is only printed.
     */
    public void getPackageInfo() {
        PackageInfo package_info = null;
        try {
            package_info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = package_info.versionName;
    }

    /**
     * Shows the placement only if the Unity SDK reports it ready at the moment of the call, so an
     * attempt made before loading completes shows nothing.
     */
    private void DisplayInterstitialAd( ){
        if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
            UnityAds.show(AboutActivity.this, JsonUrl.interstitialAdPlacement);
        }
    }

    /**
     * When the SDK is initialized, it loads the placement now and tries to show it 1000 ms later.
     * Otherwise it waits 1000 ms, loads, and waits another 1000 ms, so the show attempt comes 2000
     * ms after this call. In both cases the readiness check in DisplayInterstitialAd decides
     * whether anything appears.
     */
    private void setupHandlerUnityAds() {
        if (UnityAds.isInitialized(  )){
            UnityAds.load(JsonUrl.interstitialAdPlacement);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    DisplayInterstitialAd(  );
                }
            }, 1000);
        }else{
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    UnityAds.load(JsonUrl.interstitialAdPlacement);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    },1*1000);

                }
            },1*1000);
        }

        }
    /**
     * Picks at most one provider. If isKhafayaStatus and isInterstitialClickLimited are both true,
     * a set Facebook flag schedules showFbInterstitial after 1000 ms, otherwise a ready Unity
     * placement is used. If the click limit is false, adsController.showInterstitial(null, 1)
     * runs. If isKhafayaStatus is false, the order is Facebook flag, then Unity readiness, then
     * nothing.
     */
    public void  showInterstitialAds() {
        if (adsClass.isKhafayaStatus( )){
            if (adsClass.adsController.isInterstitialClickLimited( )&&adsClass.isFacebookInterstitialLoaded) {
                new Handler(Looper.getMainLooper( ) ).postDelayed( new Runnable( ) {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial( );
                    }
                },1000);
                // Logged when the show is scheduled, a second before it runs.
                Log.d("jenos", "khafaya mode: InterstitialAds of facebook is showing ");
            }

            else if (adsClass.adsController.isInterstitialClickLimited( )&&!adsClass.isFacebookInterstitialLoaded) {
                if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
                    setupHandlerUnityAds();
                    Log.d("jenos", "khafaya mode: InterstitialAds of unity is showing ");
                }else {
                    Log.d("jenos", "khafaya mode: there's no InterstitialAds of facebook or unity to show ");
                }
            }
            else {
                adsClass.adsController.showInterstitial( null,1 );
                Log.d("jenos", "khafaya mode: InterstitialAds of admob is showing ");
            }

        }else {
            if (adsClass.isFacebookInterstitialLoaded){
                new Handler(Looper.getMainLooper( ) ).postDelayed( new Runnable( ) {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial( );
                    }
                },1000);
                Log.d("jenos", "sos mode: InterstitialAds of facebook is showing ");
            }else if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)){
                setupHandlerUnityAds();
                Log.d("jenos", "sos mode: InterstitialAds of unity is showing ");
            }else {
                Log.d("jenos", "sos mode: there's no InterstitialAds of Facebook or unity ");
            }

        }
    }
}

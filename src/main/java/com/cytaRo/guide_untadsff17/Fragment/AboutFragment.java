/*
 * Shows the about screen. It inflates the layout, attaches a banner through the application's
 * AdsClass, tries to show an interstitial, and keeps the content hidden behind a please-wait
 * indicator for four seconds. The installed version name is read from the PackageManager into
 * currentVersion and then written into a text view, so getPackageInfo must run before setText.
 * Back presses are redirected to start MainActivity. Which interstitial is shown depends on
 * AdsClass state: isKhafayaStatus, the click limit in adsController and whether a Facebook
 * interstitial is loaded choose among Facebook, Unity and AdMob.
 */
package com.cytaRo.guide_untadsff17.Fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;
import com.unity3d.ads.UnityAds;

public class AboutFragment extends Fragment  {
    RelativeLayout myBanner;
    private View rootView;

    AdsClass adsClass;

    //progressbar
    View loadingIndicator;
    TextView textViewPleaseWaite;
    private ScrollView scrollView;

    //update part
    private TextView appVersion;
    private String currentVersion;
    /**
     * Owns the four-second reveal task so onDestroyView can cancel it; it is bound to the looper
     * of the thread that creates the fragment.
     */
    private final Handler loadingHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_about, container
                , false);
        // The application object is cast to AdsClass, so the app's Application class must be
        // AdsClass or this throws ClassCastException.
        adsClass = (AdsClass) getActivity().getApplicationContext();

        myBanner=rootView.findViewById(R.id.myBanner_id_about);
        adsClass.showBanner(myBanner);

        scrollView = rootView.findViewById(R.id.relativeLayout_id_about);
        loadingIndicator = rootView.findViewById(R.id.loading_indicator_about);
        textViewPleaseWaite=rootView.findViewById(R.id.text_plz_wait_about);
        // Content starts invisible and is revealed by the delayed task below after 4000 ms,
        // whether or not an ad was shown.
        scrollView.setVisibility(View.INVISIBLE);
        showInterstitialAds();
        loadingHandler.postDelayed(() -> {
                    textViewPleaseWaite.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }, 4000);

    appVersion = rootView.findViewById(R.id.text_id_update_version);
    getPackageInfo();
    appVersion.setText(currentVersion);
    backPressButton();
        return rootView;
}

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks stops the reveal task from touching views of a destroyed
        // hierarchy if the user leaves within four seconds.
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Looks up this app's own package with flags 0 and stores its versionName in currentVersion
     * for onCreateView to display.
     */
    public void getPackageInfo() {
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = pInfo.versionName;
    }
    /**
     * The callback is enabled from the start and tied to the view lifecycle, so it goes away with
     * the view; pressing back launches a new MainActivity instead of popping this fragment.
     */
    private void backPressButton(){
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent d = new Intent(getContext(), MainActivity.class);
                startActivity(d);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }
    /////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////Ads part////////////////////////////////////////
    private void DisplayInterstitialAd() {
        // Shows the Unity interstitial only if the placement reports ready; otherwise does
        // nothing.
        if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
            UnityAds.show(getActivity(), JsonUrl.interstitialAdPlacement);
        }
    }
    /**
     * If Unity Ads is initialized, loads the placement and tries to show it 1000 ms later;
     * otherwise waits 1000 ms, loads, then tries another 1000 ms later, so the show attempt comes
     * about 2000 ms after the call.
     */
    private void setupHandlerUnityAds() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(JsonUrl.interstitialAdPlacement);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DisplayInterstitialAd();
                }
            }, 1000);

        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(JsonUrl.interstitialAdPlacement);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Picks one ad source. When isKhafayaStatus() is true: click-limited with a Facebook
     * interstitial loaded shows Facebook after 1000 ms; click-limited without one falls back to
     * Unity if ready; not click-limited hands off to adsController.showInterstitial(null, 1).
     * Otherwise Facebook is used if loaded, else Unity if ready. Unity is only set up after
     * isReady already returned true, and when nothing is ready only a log line is written.
     */
    public void showInterstitialAds() {
        if(adsClass.isKhafayaStatus()){
            ///////////////////////khafaya mode/////////////////////////////////////////
            if(adsClass.adsController.isInterstitialClickLimited() && adsClass.isFacebookInterstitialLoaded){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial();
                    }
                }, 1000);
                Log.d("jenos", "khafaya mode: InterstitialAds of facebook is showing ");
            }else if(adsClass.adsController.isInterstitialClickLimited() && !adsClass.isFacebookInterstitialLoaded){
                if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
                    setupHandlerUnityAds();
                    Log.d("jenos", "khafaya mode: InterstitialAds of unity is showing ");
                }else{
                    Log.d("jenos", "khafaya mode: there's no InterstitialAds of facebook or unity to show ");
                }
            }else{
                adsClass.adsController.showInterstitial(null, 1);
                Log.d("jenos", "khafaya mode: InterstitialAds of admob is showing ");
            }
            ///////////////////////end khafaya mode/////////////////////////////////////////
        }else{
            ///////////////////////SOS mode/////////////////////////////////////////
            if(adsClass.isFacebookInterstitialLoaded){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adsClass.showFbInterstitial();
                    }
                }, 1000);
                Log.d("jenos", "sos mode: InterstitialAds of facebook is showing ");
            }else{
                if (UnityAds.isReady(JsonUrl.interstitialAdPlacement)) {
                    setupHandlerUnityAds();
                    Log.d("jenos", "sos mode: InterstitialAds of unity is showing ");
                }else{
                    Log.d("jenos", "sos mode: there's no InterstitialAds of Facebook or unity ");
                }
            }

            ///////////////////////end SOS mode/////////////////////////////////////////
        }
    }


    /////////////////////////////////////////////////////////////////////////////////
    /////////////////////////End Ads part////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////

}

/*
 * Shows a horizontally scrolling list of trick entries fetched as JSON over Volley, together with
 * a banner ad and a native ad. onCreateView reads ad unit ids from the application object and
 * wires the Unity banner listener before showBannerAds asks for a banner. It then prepares the
 * RecyclerView and calls CheckConnection. CheckConnection starts a timed loading animation; when a
 * network is active it sends the list request and picks the native ad source from flags on
 * MainActivity, and when offline it shows a retry button that runs the same check again. The
 * response fills horizontalList, which onItemClick indexes to pass one entry to DetailsActivity,
 * and onDestroyView stops the queue, cancels the loader timer and detaches the Unity banner
 * listener.
 */
package com.cytaRo.guide_untadsff17.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.AllianceLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Activities.MainActivity;
import com.cytaRo.guide_untadsff17.Adapters.HorizontalAdapter;
import com.cytaRo.guide_untadsff17.Data.Data;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TricksFragment extends Fragment implements HorizontalAdapter.OnItemClickListener {

    View view;
    private RequestQueue mRequestQueue;
    private final Handler loadingHandler = new Handler();
    /**
     * Backing list for the adapter; responses append to it and onItemClick reads it by adapter
     * position, so it has to stay in step with what the adapter shows.
     */
    private ArrayList<Data> horizontalList;
    private HorizontalAdapter horizontalAdapter;
    private RecyclerView HorizontalRecyclerView;
    private TextView mEmptyStateTextView;
    /**
     * Holds the loading animation; each alienceProgress call adds another loader to it, which is
     * why the retry paths call removeAllViews before checking again.
     */
    LinearLayout containerLL;
    AllianceLoader allianceLoader;
    private Button retryButton;

    private String holderDecryptTricks;

    /**
     * Wraps the AdMob native template; it is hidden when that ad fails or when another source is
     * used, so it leaves no blank space.
     */
    private LinearLayout linearLayout;
    private LinearLayout adView;

    AdLoader adLoader;
    private AdsClass adsClass;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private RelativeLayout myBanner;

    /**
     * Native ad unit ids read once from the application object in onCreateView and handed to the
     * Facebook and AdMob native loaders.
     */
    public String fbNativeValue, admobNativeValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tricks_fragment, container, false);
        // The cast needs the app's Application class to be AdsClass; otherwise it throws
        // ClassCastException when the view is created.
        adsClass = (AdsClass) getActivity().getApplicationContext();
        fbNativeValue = adsClass.getNativeFbValue();
        admobNativeValue = adsClass.getNativeAdmobValue();

        myBanner = view.findViewById(R.id.myBanner_id_Trick_fragment);
        // The Unity listener must be set before showBannerAds may call UnityBanners.loadBanner,
        // because the listener is what moves the loaded banner view into myBanner.
        setupListenerBannerUnity();
        showBannerAds();

        horizontalList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());
        mEmptyStateTextView = view.findViewById(R.id.empty_view_category);
        containerLL = view.findViewById(R.id.container_id_category);

        retryButton = view.findViewById(R.id.button_retry_category);
        linearLayout = view.findViewById(R.id.linearLayout_id);

        // The RecyclerView gets its layout manager here, before CheckConnection sends the request
        // whose response sets the adapter on it.
        initHorizontalRecyclerView();
        CheckConnection();

        return view;
    }

    private void loadFbNativeBanner() {

        // Each call replaces nativeBannerAd, so the listener below compares against the field to
        // ignore results from an earlier instance.
        nativeBannerAd = new NativeBannerAd(getContext(), fbNativeValue);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad that is no longer the current field value, for
                // example one started before a retry replaced it.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Loading is asynchronous; inflateAd runs only from onAdLoaded, and onError leaves the
        // container as it is.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier registration of this ad before it is bound to the freshly inflated
        // unit below.
        nativeBannerAd.unregisterView();

        nativeAdLayout = view.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // Each call adds a new unit to the container without removing earlier ones.
        nativeAdLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(),nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The container is emptied first and the options view goes in at index 0, so only one
        // AdChoices view is present.
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the icon view is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);


    }

    private void setupAdmobNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(getContext(), admobNativeValue);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                //attach the unified native ad to the template view
                TemplateView template = view.findViewById(R.id.my_template);
                // The template is looked up from the fragment's root view on each load, so this
                // relies on onCreateView having run and the view still existing.
                template.setNativeAd(unifiedNativeAd);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // On failure the template container is emptied and taken out of the layout, so no
                // empty ad area stays on screen.
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        adLoader = builder.build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // A default request with no extra targeting; results arrive through the listeners set on
        // the builder above.
        adLoader.loadAd(adRequest);

    }

    /**
     * Runs on first display and on every retry. It first resets the screen to the loading state,
     * then branches on connectivity; the AdMob flag is checked before the Facebook one, so AdMob
     * wins when both are set.
     */
    private void CheckConnection() {
        linearLayout.setVisibility(View.VISIBLE);
        containerLL.setVisibility(View.VISIBLE);
        // Adds a new loader and restarts the 10-second hide timer.
        alienceProgress();
        retryButton.setVisibility(View.GONE);

        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // Counts as connected only when an active network exists and reports isConnected; a
        // missing ConnectivityManager counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {

            // Load data from API.
            ParseJsonHorizontalList();

            // The list request is already queued before ad setup, and any exception from ad setup
            // is caught and ignored so it cannot stop the text reset below.
            try {
                if (MainActivity.isAdmobNativeBannerLoaded) {
                    setupAdmobNativeAds();
                }else if (MainActivity.isFbNativeBannerLoaded){
                    // The Facebook native banner uses its own container, so the AdMob wrapper is
                    // hidden before that ad loads.
                    linearLayout.setVisibility(View.GONE);
                    loadFbNativeBanner();
                }else {
                    linearLayout.setVisibility(View.GONE);
                }

            }catch (Exception e){
            }


            //clear the text View
            mEmptyStateTextView.setText(null);

        } else {

            // Offline path: the loader is hidden and the list cleared, then a retry button is
            // shown with the no-connection message.
            containerLL.setVisibility(View.INVISIBLE);
            horizontalList.clear();
            linearLayout.setVisibility(View.GONE);

            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing old loaders first keeps CheckConnection from stacking a second
                    // animation; this retry also re-runs adsClass.onCreate and shows a banner in
                    // myBanner, unlike the retry set by the request error listener.
                    containerLL.removeAllViews();
                    linearLayout.setVisibility(View.VISIBLE);
                    CheckConnection();
                    adsClass.onCreate();
                    adsClass.showBanner(myBanner);
                }
            });

            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }

    }

    /**
     * Returns the list address: when JsonUrl.useCRYPTDATA is set the literal is passed through
     * CryptUtil.getStrings, otherwise it is used as is. If getStrings throws, the trace is printed
     * and the field keeps its previous value, which is null on the first call.
     */
    private String getUrlJson() {

        if (JsonUrl.useCRYPTDATA) {
            try {
                holderDecryptTricks = CryptUtil.getStrings("https://guide-content.example/Apps/FreeFire17/JsonFiles/tricks_data.json");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holderDecryptTricks = "https://guide-content.example/Apps/FreeFire17/JsonFiles/tricks_data.json";
        }
        return holderDecryptTricks;
    }


    /**
     * Expects an object whose content_app array holds objects with string keys title, image and
     * text. Entries are appended without clearing horizontalList first, and each successful
     * response builds a new HorizontalAdapter.
     */
    private void ParseJsonHorizontalList() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("content_app");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);
                                String title = hit.getString("title");
                                String image = hit.getString("image");
                                // getString throws JSONException on a missing key, which ends the
                                // loop; entries added before it stay in the list, but no adapter
                                // is set for that response.
                                String text = hit.getString("text");

                                horizontalList.add(new Data(image, title, text));
                                // The loader is hidden only when at least one entry is parsed;
                                // with an empty array it stays visible until the 10-second timer
                                // hides it.
                                containerLL.setVisibility(View.INVISIBLE);

                            }
                            horizontalAdapter = new HorizontalAdapter(getActivity(), horizontalList);
                            HorizontalRecyclerView.setAdapter(horizontalAdapter);
                            // The fragment itself handles item clicks, which lets onItemClick
                            // index horizontalList.
                            horizontalAdapter.setOnItemClickListener(TricksFragment.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a server error while online, is shown with the
                // same no-connection message and a retry that calls CheckConnection.
                error.printStackTrace();
                containerLL.setVisibility(View.INVISIBLE);
                mEmptyStateTextView.setText(R.string.no_internet_connection);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(v -> {
                    containerLL.removeAllViews();
                    CheckConnection();
                });
            }
        });
        // Volley delivers the listener calls on the main thread, which is why they update views
        // directly.
        mRequestQueue.add(request);
    }

    private void initHorizontalRecyclerView() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        HorizontalRecyclerView = view.findViewById(R.id.recycle_view_cate_horizontal);
        HorizontalRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Adds a new AllianceLoader to containerLL and schedules containerLL to be hidden after 10
     * seconds.
     */
    public void alienceProgress() {
        allianceLoader = new AllianceLoader(getContext(), 28, 3, true, 6, ContextCompat.getColor(getContext(), R.color.red), ContextCompat.getColor(getContext(), R.color.amber), ContextCompat.getColor(getContext(), R.color.green));

        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);

        // Cancelling pending posts first means only the latest timer counts: a retry 8 seconds
        // after the first call hides the loader 10 seconds after the retry, not 2.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 10000);// 10 sec
    }

    @Override
    public void onItemClick(int position) {
        // position comes from HorizontalAdapter and must be a valid index into horizontalList; the
        // three fields are sent under the keys image, title and text.
        Intent details = new Intent(getContext(), DetailsActivity.class);
        Data clickedItem = horizontalList.get(position);

        details.putExtra("image", clickedItem.getmImageUrl());
        details.putExtra("title", clickedItem.getmTitle());
        details.putExtra("text", clickedItem.getMtext());

        startActivity(details);

    }

    /**
     * destroy clears any Unity banner left from before, then a listener bound to this fragment's
     * view is set; onDestroyView sets the listener back to null.
     */
    private void setupListenerBannerUnity() {
        UnityBanners.destroy();
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            // The loaded banner view is removed from myBanner before it is added, so a view
            // already placed there is not added a second time.
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                ((ViewGroup) TricksFragment.this.view.findViewById(R.id.myBanner_id_Trick_fragment)).removeView(view);
                ((ViewGroup) TricksFragment.this.view.findViewById(R.id.myBanner_id_Trick_fragment)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
                Log.d("jenos", "onUnityBannerUnloaded: banner is loaded");
            }

            @Override
            public void onUnityBannerShow(String placementId) {
                Log.d("jenos", "onUnityBannerShow: banner is show");
            }

            @Override
            public void onUnityBannerClick(String placementId) {
                Log.d("jenos", "onUnityBannerClick: banner is clicked");

            }

            @Override
            public void onUnityBannerHide(String placementId) {
                Log.d("jenos", "onUnityBannerHide: banner is hide");
            }

            @Override
            public void onUnityBannerError(String message) {
                Log.d("jenos", "onUnityBannerError: banner is erro"+message);
            }
        });
    }

    // Shows a banner from whichever ad network is available
    public void showBannerAds() {
        // With Khafaya status on, Facebook is used only if adsController.isBannerClickLimited() is
        // true and a Facebook banner is loaded. Limited with no Facebook banner falls to Unity if
        // its placement is ready, and not limited goes to adsController.showBanner, which the log
        // names AdMob. With status off: Facebook if loaded, else Unity if ready, else nothing is
        // shown.
        if (adsClass.isKhafayaStatus()) {

            if (adsClass.adsController.isBannerClickLimited() && adsClass.isFacebookBannerLoaded) {
                adsClass.showFbBanner(myBanner);
                Log.d("jenos", "khafaya mode: Banner ads of facebook is showing ");

            } else {
                if (adsClass.adsController.isBannerClickLimited() && !adsClass.isFacebookBannerLoaded) {
                    if (UnityAds.isReady(JsonUrl.bannerAdPlacement)) {
                        // The Unity banner is not added here; it reaches myBanner through the
                        // listener set in setupListenerBannerUnity.
                        UnityBanners.loadBanner(getActivity(), JsonUrl.bannerAdPlacement);
                        Log.d("jenos", "khafaya mode: banner ads of unity is showing ");

                    } else {
                        Log.d("jenos", "khafaya mode: there's no banner ads of facebook or unity to show ");
                    }
                } else {
                    adsClass.adsController.showBanner(myBanner);
                    Log.d("jenos", "khafaya mode: Banner ads of admob is showing ");
                }
            }

        } else {
            if (adsClass.isFacebookBannerLoaded) {
                adsClass.showFbBanner(myBanner);
                Log.d("jenos", "sos mode: Banner ads of facebook is showing ");

            } else {
                if (UnityAds.isReady(JsonUrl.bannerAdPlacement)) {
                    UnityBanners.loadBanner(getActivity(), JsonUrl.bannerAdPlacement);
                    Log.d("jenos", "sos mode: Banner Ads of unity is showing ");

                } else {
                    Log.d("jenos", "sos mode: there's no Banner Ads of Facebook or unity ");
                }
            }

        }

    }

    @Override
    public void onDestroyView() {
        // Stopping the queue, the loader timer and the Unity listener keeps later callbacks from
        // touching this fragment's views after they are gone.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        UnityBanners.setBannerListener(null);
        UnityBanners.destroy();
        super.onDestroyView();
    }
}

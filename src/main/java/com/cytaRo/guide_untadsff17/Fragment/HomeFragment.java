/*
 * Shows a list of tips fetched as JSON over the network, with native ads mixed into the same list,
 * plus swipe-to-refresh, a retry button and a timed loading animation. checkConnection shows the
 * loader and, when a network is connected, queues a Volley GET and starts loading native ads. The
 * response fills mRecyclerViewItems and installs a new Adapter. Both the response and the ad
 * callbacks check whether ad loading has finished, and if it has they call insertAdsInMenuItems to
 * splice the stored ads into the item list. Refresh clears items, ads and pending requests before
 * calling checkConnection again.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.agrawalsuneet.dotsloader.loaders.AllianceLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Adapters.Adapter;
import com.cytaRo.guide_untadsff17.Data.Data;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-click listener and is registered on each new Adapter in ParseJson.
 */
public class HomeFragment extends Fragment implements Adapter.OnItemClickListener  {

    private View view;

    Adapter mAdapter;

    /**
     * Mixed list in display order: Data entries from the JSON response, plus UnifiedNativeAd
     * objects that insertAdsInMenuItems inserts.
     */
    private List<Object> mRecyclerViewItems;

    private RequestQueue mRequestQueue;
    private final Handler loadingHandler = new Handler();

    private RecyclerView mRecyclerView;

    private TextView mEmptyStateTextView;

    LinearLayout containerLL;

    private Button retryButton;

    private String nativeId;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    AdsClass adsClass;
    public static final int NUMBER_OF_ADS = 3;

    AllianceLoader allianceLoader;

    private AdLoader adLoader;

    /**
     * Ads returned by adLoader for the current load; refresh clears it so that ads from an earlier
     * load are not inserted again.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    public String holderDecryptTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);

        adsClass = (AdsClass) getActivity().getApplicationContext();

        nativeId = adsClass.getNativeAdmobValue();

        initViews();

        mRecyclerViewItems = new ArrayList<>();//instance Array list items

        mRequestQueue = Volley.newRequestQueue(getContext());

        checkConnection();
        swipeRefreshLayout();
        return view;
    }
    public void initViews(){

        mRecyclerView = view.findViewById(R.id.recycle_view_id);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mySwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        mEmptyStateTextView = view.findViewById(R.id.empty_view);

        containerLL = view.findViewById(R.id.container_id);
        retryButton = view.findViewById(R.id.button_retry);

    }
    public void swipeRefreshLayout(){

        mySwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // Items, ads and pending requests are cleared together so that a new load
                    // starts from an empty list and no late response or stale ad is added to it.
                    containerLL.removeAllViews();
                    mRecyclerViewItems.clear();
                    mNativeAds.clear();
                    mRequestQueue.cancelAll(request -> true);
                    checkConnection();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The swipe spinner stops at once because the loader in containerLL shows the
                    // progress instead.
                    mySwipeRefreshLayout.setRefreshing(false);

                });

    }
    public void alienceProgress(){

        // When getContext() returns null, no new loader is built and the field keeps its earlier
        // value.
        if (getContext() != null) {
            allianceLoader = new AllianceLoader(getContext(),
                    28, 3, true,
                    6,
                    ContextCompat.getColor(getContext(),R.color.red),
                    ContextCompat.getColor(getContext(),R.color.amber),
                    ContextCompat.getColor(getContext(),R.color.green));
        }
        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);
        // Only the newest timer survives, so the container hides 10000 ms after the last load
        // began, whether or not data arrived.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {
            public void run() {
                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 10000);
    }
    private void checkConnection() { //check internet connection
        containerLL.setVisibility(View.VISIBLE);
        alienceProgress();

        retryButton.setVisibility(View.GONE);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // A null network info and a disconnected one are both treated as offline.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Volley delivers responses on the main thread, so adLoader is already set by
            // loadNativeAds when the response callback reads it.
            ParseJson();
            loadNativeAds();
            mEmptyStateTextView.setText(null);
        } else {
            containerLL.setVisibility(View.INVISIBLE);

            mRecyclerViewItems.clear();
            retryButton.setVisibility(View.VISIBLE);
            // Retry removes the current loader before checkConnection adds a new one, and it also
            // calls adsClass.onCreate() on the application object.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    containerLL.removeAllViews();
                    checkConnection();
                    adsClass.onCreate();
                }
                });
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }
    private String getUrlJson(){
        // When JsonUrl.useCRYPTDATA is set, the string is passed through CryptUtil.getStrings and
        // the result is used as the URL; otherwise it is used as is.
        if (JsonUrl.useCRYPTDATA) {
            try {

                holderDecryptTips = CryptUtil.getStrings("https://guide-data.example/Apps/FreeFire17/JsonFiles/tips_data.json");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holderDecryptTips = "https://guide-data.example/Apps/FreeFire17/JsonFiles/tips_data.json";
        }
        return holderDecryptTips;
    }

    private void ParseJson() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,getUrlJson(), null,
                response -> {
                    try {
                        // Every entry needs title, image and text; the first missing key throws
                        // JSONException, which ends the loop, keeps the entries already added and
                        // skips creating the adapter.
                        JSONArray jsonArray = response.getJSONArray("content_app");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject data = jsonArray.getJSONObject(i);
                            String Name = data.getString("title");
                            String image = data.getString("image");
                            String text = data.getString("text");
                            mRecyclerViewItems.add(new Data(image, Name, text));
                            // Because the loader is hidden inside the loop, an empty content_app
                            // array leaves it showing until the timer hides it.
                            containerLL.setVisibility(View.INVISIBLE);

                        }
                        // The adapter is built on mRecyclerViewItems, and insertAdsInMenuItems
                        // later inserts into that same list and notifies this adapter.
                        mAdapter = new Adapter(getActivity(), mRecyclerViewItems);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(HomeFragment.this);
                        // If ad loading has already finished, the stored ads are placed now;
                        // otherwise the ad callbacks place them when loading ends.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On any Volley error the loader is hidden and the offline message and retry
                    // button are shown; this retry does not call adsClass.onCreate().
                    error.printStackTrace();
                    containerLL.setVisibility(View.INVISIBLE);
                    mEmptyStateTextView.setText(R.string.no_internet_connection);
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(v -> {
                        containerLL.removeAllViews();
                        checkConnection();
                    });
                });
        mRequestQueue.add(request);

    }


    @Override
    public void onItemClick(int position) {

        Intent detailIntent = new Intent(getContext(), DetailsActivity.class);
        // The cast expects the entry at position to be a Data, not one of the inserted ads.
        Data clickedItem = (Data) mRecyclerViewItems.get(position);

        detailIntent.putExtra("image", clickedItem.getmImageUrl());
        detailIntent.putExtra("title", clickedItem.getmTitle());
        detailIntent.putExtra("text", clickedItem.getMtext());
        startActivity(detailIntent);
    }

    private void insertAdsInMenuItems() {
        // With no stored ads there is nothing to place, and returning here also avoids the
        // division by zero below.
        if (mNativeAds.size() <= 0) {
            return;
        }
        try{

        // The ads are spread evenly: with 10 entries and 2 ads, offset is 10 / 2 + 1 = 6, so the
        // ads go in at index 2 and then at index 8. With only 1 entry, index 2 is past the end of
        // the list, so the first insert throws, the catch logs the error, and no ad is added.
        int offset = (mRecyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 2;
        for (UnifiedNativeAd ad : mNativeAds) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
        mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.d("jenos", "insertAdsInMenuItems: Native not replace correct:" + e);
        }
    }
    private void loadNativeAds() {

        // Uses the native ad unit id taken from the application object.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), adsClass.getNativeAdmobValue());
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Each loaded ad is stored; the ads are placed only once the loader reports that
                // it is no longer loading, which is after the last callback of the batch.
                mNativeAds.add(unifiedNativeAd);
                if (!adLoader.isLoading()) {
                    insertAdsInMenuItems();
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A native ad failed to load, check if the ad loader has finished loading
                // and if so, insert the ads into the list.
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                if (!adLoader.isLoading()) {
                    insertAdsInMenuItems();
                }
            }
        }).build();

        // Load the native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue and clearing the handler keep a late response or timer from reaching
        // this view after it is destroyed; onCreateView builds a new queue when the view is
        // recreated.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

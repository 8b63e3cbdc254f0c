/*
 * Lists consumables fetched as JSON over Volley in a RecyclerView and opens DetailsActivity for a
 * tapped row. onCreateView wires the views, creates the shared mDataList and request queue, then
 * checkConnection either starts ParseJson or shows a retry button. Swipe-to-refresh and retry both
 * clear the loader container before calling checkConnection again, because each call adds a new
 * loader view. ParseJson appends one DataConsumable per array element and builds a fresh adapter
 * over mDataList, and onItemclick reads that same list by position.
 */
package com.cytaRo.guide_untadsff17.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Adapters.AdapterConsumable;
import com.cytaRo.guide_untadsff17.Data.DataConsumable;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumablesFragment extends Fragment implements AdapterConsumable.OnItemClickListener {
    AdsClass adsClass;
    private RecyclerView mRecyclerView;
    private AdapterConsumable mAdapterConsumable;
    /**
     * Shared by ParseJson, which appends to it, and onItemclick, which reads it by position;
     * refresh and the offline path clear it.
     */
    private ArrayList<DataConsumable> mDataList;
    private View view;

    //the layout that holds the loading animation
    LinearLayout containerLL;
    AllianceLoader allianceLoader;
    //json url
    private RequestQueue mRequestQueue;
    /**
     * Holds only the 15-second loader-hide task, which onDestroyView clears.
     */
    private final Handler loadingHandler = new Handler();

    //SwipeRefreshLayout
    private SwipeRefreshLayout mySwipeRefreshLayout;

    //vars
    private TextView mEmptyStateTextView;//for connection check
    private Button retryButton;

    //variables and array decrypt
    private String holderDecryptConsumables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.consumable_activity, container, false);
        adsClass = (AdsClass) getActivity().getApplicationContext();
        // Must run before checkConnection and swipeRefresh, which use the views it looks up.
        initViews();
        mDataList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(getContext());
        checkConnection();

        swipeRefresh();

        return view;
    }
    /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////Start Methods & functions///////////////////////////
    public void initViews() {
        mRecyclerView = view.findViewById(R.id.recycle_view_id_consumable);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mySwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_consumable);
        mEmptyStateTextView = view.findViewById(R.id.empty_view_consumable);
        containerLL = view.findViewById(R.id.container_id_consumable);
        retryButton = view.findViewById(R.id.button_retry_consumable);

    }
    public void swipeRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        containerLL.removeAllViews();
                        mDataList.clear();
                        // The predicate accepts every request, so a late response from an earlier
                        // load cannot append duplicates to the list just cleared.
                        mRequestQueue.cancelAll(request -> true);
                        checkConnection();
                        // the adapter only exists once data has been loaded
                        if (mAdapterConsumable != null) {
                            mAdapterConsumable.notifyDataSetChanged();
                        }
                        // Stop animation
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
    //progress
    public void alienceProgress() {
        // Each call adds a new loader view to containerLL without removing older ones, which is
        // why refresh and retry call removeAllViews first.
        allianceLoader = new AllianceLoader(getContext(),
                28, 3, true, 6,
                ContextCompat.getColor(getContext(), R.color.red),
                ContextCompat.getColor(getContext(), R.color.amber),
                ContextCompat.getColor(getContext(), R.color.green)
        );
        allianceLoader.setAnimDuration(500);

        containerLL.addView(allianceLoader);
        // Cancelling any earlier timer leaves one hide task, so the 15000 ms countdown restarts on
        // every load attempt.
        loadingHandler.removeCallbacksAndMessages(null);
        // Hides the loader after 15 seconds even if the request has not answered yet, for example
        // when the server is slow or the array is empty.
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 15000);
    }
    //connection check
    private void checkConnection() {
        // Shows a fresh loader and hides retry before the check; a null ConnectivityManager or
        // null network info counts as offline.
        containerLL.setVisibility(View.VISIBLE);
        alienceProgress();
        retryButton.setVisibility(View.GONE);
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        // Connected: starts the asynchronous request and clears the empty-state text at once,
        // before any data arrives.
        if (networkInfo != null && networkInfo.isConnected()) {
            ParseJson();
            mEmptyStateTextView.setText(null);
        } else {
            containerLL.setVisibility(View.INVISIBLE);
            mDataList.clear();
            retryButton.setVisibility(View.VISIBLE);
            // Offline retry removes the old loader, checks again and also re-runs
            // adsClass.onCreate(); the request-error retry in ParseJson does not call it.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    containerLL.removeAllViews();//remove the progress bar
                    checkConnection();
                    adsClass.onCreate();
                }
            });
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }
    /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////End Methods & functions///////////////////////////

    /////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////Start Json ////////////////////////////////////////
    //urldecrypted
    private String getUrlJson() {
        // With useCRYPTDATA set, the stored string is passed through CryptUtil.getStrings and its
        // result is the URL; if that throws, the field keeps its previous value, null before any
        // success, and that is returned.
        if (JsonUrl.useCRYPTDATA){
            try {
                holderDecryptConsumables = CryptUtil.getStrings("https://guide-data.example/Apps/FreeFire17/JsonFiles/consumable_data.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            holderDecryptConsumables = "https://guide-data.example/Apps/FreeFire17/JsonFiles/consumable_data.json";
        }

        return holderDecryptConsumables;
    }

    //parse methode
    private void ParseJson() {
        //request to get the json file
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null, response -> {
            // Expects an object with array content_app whose elements carry the keys
            // consumbaleName, image and consumbaleCapacite spelled exactly so; a missing key
            // throws at that element, ending the loop before the adapter is set for this response.
            try {
                //request a jsonarays
                JSONArray jsonArray = response.getJSONArray("content_app");//get the name array from json array in website
                for (int i = 0; i < jsonArray.length(); i++) {  //by this loop we can display all teh json files in order that in the site
                    JSONObject jsonObject = jsonArray.getJSONObject(i);//here we take json object and then add to it the i that we use to display all in position
                    String consumableName = jsonObject.getString("consumbaleName");//here get the parameter
                    String consumableImage = jsonObject.getString("image");
                    String consumableCapacite=jsonObject.getString("consumbaleCapacite");

                    mDataList.add(new DataConsumable(consumableImage, consumableName,consumableCapacite));
                    // Runs once per element, so an empty array never hides the loader here and
                    // only the 15-second timer does.
                    containerLL.setVisibility(View.INVISIBLE);
                }
                //till here the mDataList has the whole json data(image,name,capacity)
                mAdapterConsumable = new AdapterConsumable(getActivity(), mDataList);
                // A new adapter is built over the same mDataList on every successful load, and
                // this fragment is registered as its listener so onItemclick receives positions.
                mRecyclerView.setAdapter(mAdapterConsumable);
                mAdapterConsumable.setOnClickListener(ConsumablesFragment.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // On any Volley error the loader is hidden and the no-connection message and retry
            // button are shown, even when the network is up but the server failed.
            error.printStackTrace();
            containerLL.setVisibility(View.INVISIBLE);
            mEmptyStateTextView.setText(R.string.no_internet_connection);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(v -> {
                containerLL.removeAllViews();
                checkConnection();
            });
        });
        // The request runs asynchronously, so onCreateView returns before any data is shown.
        mRequestQueue.add(request);

    }
/////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////End Json ////////////////////////////////////////


    /////////////////////////////////////////////////////////////////////////////////
    /////For get the clicked row//////
    @Override
    public void onItemclick(int position) {
        // The reported position indexes mDataList, the list the adapter was built on. For capacity
        // 5 the text extra becomes Capacity :5, two newlines, then the consumable_text string.
        Intent detailIntent = new Intent(getContext(), DetailsActivity.class);
        DataConsumable clickDataSet = mDataList.get(position);

        detailIntent.putExtra("image", clickDataSet.getmImage());
        detailIntent.putExtra("title", clickDataSet.getmConsumableName());
        detailIntent.putExtra("text","Capacity :"+clickDataSet.getmCapacite()+"\n"+"\n"+ getString(R.string.consumable_text));

        startActivity(detailIntent);
    }
    /////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroyView() {
        // Stopping the queue halts dispatch of new requests and removing callbacks cancels the
        // 15-second hide task, so it cannot touch destroyed views.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

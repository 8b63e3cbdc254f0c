/*
 * Shows a vertical list of vehicles fetched as JSON over Volley, with a timed loading animation,
 * swipe-to-refresh, and a retry button when offline or when the request fails. onCreateView binds
 * the views, creates mDataList and the request queue, then calls checkConnection, which starts the
 * loader and sends the request if a network is active. The response fills mDataList and sets a new
 * AdapterVehicle; onItemclick reads the same list by position and opens DetailsActivity with a
 * stats text built from the entry. A swipe clears the list, cancels queued requests and runs the
 * check again.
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
import com.cytaRo.guide_untadsff17.Adapters.AdapterVehicle;
import com.cytaRo.guide_untadsff17.Data.DataVehicles;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleFragment extends Fragment implements AdapterVehicle.OnItemClickListener {

    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Shared by the response handler, the swipe handler and onItemclick; adapter positions index
     * into it.
     */
    private ArrayList<DataVehicles> mDataList;
    private RequestQueue mRequestQueue;
    private final Handler loadingHandler = new Handler();
    private AdapterVehicle mAdapterVehicle;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private TextView mEmptyStateTextView;
    /**
     * Holds the loading animation; every alienceProgress call adds another loader, so refresh and
     * retry empty it first.
     */
    LinearLayout containerLL;

    private Button retryButton;

    private String holderDecryptVehicle;
    AdsClass adsClass;

    AllianceLoader allianceLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vehicle_fragment, container, false);
        // Needs the Application class to be AdsClass; the offline retry calls adsClass.onCreate on
        // it.
        adsClass = (AdsClass) getActivity().getApplicationContext();
        // Views must be bound before checkConnection and swipeRefresh, which use containerLL,
        // retryButton and the refresh layout.
        initViews();

        // set up the data list and the request queue.
        mDataList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());

        checkConnection();
        swipeRefresh();

        return view;

    }

    public void initViews() {
        mRecyclerView = view.findViewById(R.id.recycle_view_id_vehicle);
        // Fixed size tells RecyclerView that content changes do not alter its own size, so it can
        // skip a re-layout pass.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mySwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_vehicle);
        mEmptyStateTextView = view.findViewById(R.id.empty_view_vehicle);
        containerLL = view.findViewById(R.id.container_id_vehicle);

        retryButton = view.findViewById(R.id.button_retry_vehicle);

    }

    /**
     * reloads the vehicle list when the user swipes to refresh
     */
    public void swipeRefresh() {
        mySwipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        containerLL.removeAllViews();
                        mDataList.clear();
                        // The predicate matches every request, so a response still in flight
                        // cannot append its entries to the list just cleared.
                        mRequestQueue.cancelAll(request -> true);
                        checkConnection();
                        // The adapter is null until the first successful response; notifying here
                        // shows the empty list until the new response sets a fresh adapter.
                        if (mAdapterVehicle != null) {
                            mAdapterVehicle.notifyDataSetChanged();
                        }

                        // The swipe spinner stops at once; progress is shown by the loader that
                        // checkConnection added.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Works like TricksFragment's loader, but hides containerLL after 15 seconds instead of 10.
     */
    public void alienceProgress() {
        allianceLoader = new AllianceLoader(getContext(), 28, 3, true, 6, ContextCompat.getColor(getContext(), R.color.red), ContextCompat.getColor(getContext(), R.color.amber), ContextCompat.getColor(getContext(), R.color.green));

        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);

        // Only the latest timer counts: a refresh 5 seconds in hides the loader 15 seconds after
        // the refresh.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 15000);// 15 sec
    }


    /**
     * Resets to the loading state, then sends the request only when an active network reports
     * connected; a missing ConnectivityManager counts as offline.
     */
    private void checkConnection() {
        containerLL.setVisibility(View.VISIBLE);
        alienceProgress();
        retryButton.setVisibility(View.GONE);


        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {

            ParseJson();
            //clear the text View
            mEmptyStateTextView.setText(null);


        } else {
            // Offline path: the loader is hidden and the list cleared before the retry button and
            // message appear.
            containerLL.setVisibility(View.INVISIBLE);
            mDataList.clear();

            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Old loaders are removed before the check adds a new one; this retry also
                    // calls adsClass.onCreate, which the request error retry does not.
                    containerLL.removeAllViews();
                    checkConnection();
                    adsClass.onCreate();
                }
            });

            mEmptyStateTextView.setText(R.string.no_internet_connection);

        }


    }

    /**
     * With JsonUrl.useCRYPTDATA set, the literal address goes through CryptUtil.getStrings; a
     * thrown exception is printed and the field keeps its previous value, which is null on the
     * first call.
     */
    private String getUrlJson() {

        if (JsonUrl.useCRYPTDATA) {
            try {
                holderDecryptVehicle = CryptUtil.getStrings("https://guide-content.example/Apps/FreeFire17/JsonFiles/vehicle_data.json");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holderDecryptVehicle = "https://guide-content.example/Apps/FreeFire17/JsonFiles/vehicle_data.json";
        }
        return holderDecryptVehicle;

    }

    /**
     * Expects content_app to be an array of objects with string keys vehicleName, maxSpeed, seats,
     * health, maps, description and image; a missing key throws JSONException, ends the loop and
     * leaves that response without an adapter.
     */
    private void ParseJson() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null,
                response -> {
                    {
                        try {
                            JSONArray jsonArray = response.getJSONArray("content_app");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);
                                String vehiclesName = hit.getString("vehicleName");
                                String maxSpeedV = hit.getString("maxSpeed");
                                String seatsV = hit.getString("seats");
                                String healthV = hit.getString("health");
                                String mapV = hit.getString("maps");
                                String descriptionV = hit.getString("description");
                                String vehiclesImageUrl = hit.getString("image");

                                // DataVehicles takes image, name, description, speed, health, map
                                // and seats in that order, which differs from the order the keys
                                // are read.
                                mDataList.add(new DataVehicles(vehiclesImageUrl, vehiclesName, descriptionV, maxSpeedV, healthV, mapV, seatsV));
                                // Hidden only once an entry is parsed; an empty array leaves the
                                // loader up until the 15-second timer.
                                containerLL.setVisibility(View.INVISIBLE);
                            }
                            mAdapterVehicle = new AdapterVehicle(getActivity(), mDataList);
                            mRecyclerView.setAdapter(mAdapterVehicle);
                            mAdapterVehicle.setOnClickListener(VehicleFragment.this);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, error -> {
                    // Any request failure shows the no-connection text with a retry that runs
                    // checkConnection again.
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


    /**
     * when we click on any item, we will go to a new a activity
     * with all details about one item.
     */
    @Override
    public void onItemclick(int position) {
        // Image and title are sent as stored; the text extra joins the stats block with the
        // description.
        Intent details = new Intent(getContext(), DetailsActivity.class);
        DataVehicles clickedItem = mDataList.get(position);
        details.putExtra("image", clickedItem.getvehiclesImage());
        details.putExtra("title", clickedItem.getVehiclesName());

        // Example: name Jeep, speed 100, health 1000, seats 4, map Bermuda gives "Vehicle
        // name:Jeep", then lines for speed 100, health 1000, seats 4 and map Bermuda; the next
        // line adds a blank line and the description.
        String vehicleStats = "Vehicle name:" + clickedItem.getVehiclesName() + "\nVehicle speed:" + clickedItem.getMaxSpeed() + "\nVehicle health:" + clickedItem.getHealth() + "\nVehicle seats:" + clickedItem.getSeats() + "\nVehicle map:" + clickedItem.getMap();
        String displayText = vehicleStats + "\n\n" + clickedItem.getDescription();

        details.putExtra("text", displayText);
        startActivity(details);

    }

    @Override
    public void onDestroyView() {
        // Stops queue processing and the pending hide so neither touches the view after it is
        // destroyed.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

/*
 * Shows a list of equipment entries fetched as JSON over the network, with swipe-to-refresh, a
 * retry button and a timed loading animation. onCreateView inflates the layout, binds the views
 * and then calls checkConnection. checkConnection shows the loader; when a network is connected it
 * queues a Volley GET whose response fills mDataList and installs a new AdapterEquipment, and
 * otherwise it shows the retry button and an offline message. Refresh and retry both remove the
 * loader and call checkConnection again, and refresh also clears the list and any pending
 * requests. Tapping a row opens DetailsActivity with that entry's image, name and a multi-line
 * summary.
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
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Adapters.AdapterEquipment;
import com.cytaRo.guide_untadsff17.Data.DataEquipment;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-click listener: ParseJson registers this fragment on each new adapter, and
 * onItemclick reads the clicked entry back from mDataList by position.
 */
public class EquipmentFragment extends Fragment implements AdapterEquipment.OnItemClickListener {

    private View view;

    private AdapterEquipment mAdapterEquipment;

    /**
     * Entries parsed from the latest response, in JSON order; onItemclick indexes into it by
     * adapter position, so it must hold the same entries the adapter shows.
     */
    private ArrayList<DataEquipment> mDataList;

    private RequestQueue mRequestQueue;
    /**
     * Posts the delayed task that hides the loader, and is kept in a field so a later load or
     * onDestroyView can cancel a pending task.
     */
    private final Handler loadingHandler = new Handler();

    private RecyclerView mRecyclerView;

    private TextView mEmptyStateTextView;

    LinearLayout containerLL;

    private Button retryButton;

    AdsClass adsClass;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    AllianceLoader allianceLoader;

    /**
     * Holds the URL last built by getUrlJson; it keeps its earlier value if CryptUtil.getStrings
     * throws.
     */
    private String holderDecryptEquipment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.weapon_fragment, container, false);

        adsClass = (AdsClass) getActivity().getApplicationContext();

        initViews();

        // The list and queue are created after initViews but before checkConnection, because
        // checkConnection clears the list and queues a request on the queue.
        mDataList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());

        checkConnection();
        swipeRefresh();
        return view;
    }
    public void initViews(){
        mRecyclerView = view.findViewById(R.id.recycle_view_id_topic);
        mRecyclerView.setHasFixedSize(true);
         mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mySwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_topics);

        mEmptyStateTextView = view.findViewById(R.id.empty_view_topic);

        containerLL = view.findViewById(R.id.container_id_topics);
        retryButton = view.findViewById(R.id.button_retry_topics);
    }
    public void swipeRefresh(){
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Removing the old loader first keeps alienceProgress from adding a second
                        // one beside it, and cancelling every queued request stops a late response
                        // from appending entries to the list just cleared.
                        containerLL.removeAllViews();
                        mDataList.clear();
                        mRequestQueue.cancelAll(request -> true);
                        checkConnection();
                        // The adapter stays null until the first successful response, so a refresh
                        // before then has nothing to notify.
                        if (mAdapterEquipment != null) {
                            mAdapterEquipment.notifyDataSetChanged();
                        }
                        // The swipe spinner stops at once because the loader in containerLL shows
                        // the progress instead.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
    public void alienceProgress(){

        // A new loader view is built on each call, coloured with three resource colours.
        allianceLoader = new AllianceLoader(getContext(),
                28, 3, true,
                6,
                ContextCompat.getColor(getContext(),R.color.red),
                ContextCompat.getColor(getContext(),R.color.amber),
                ContextCompat.getColor(getContext(),R.color.green));

        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);
        // Cancelling any earlier timer first means only the newest one runs, so the container
        // hides 15000 ms after the last load began, whether or not data arrived.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {
            public void run() {
                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 15000);

    }
    private void checkConnection() {
        // The container is made visible before the loader is added, because both the offline
        // branch and the timer hide it again.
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

            ParseJson();
            mEmptyStateTextView.setText(null);
        } else {
            containerLL.setVisibility(View.INVISIBLE);
            // The list is emptied here, but the adapter is not notified.
            mDataList.clear();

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
        // the result is used as the URL; otherwise the string is used as is.
        if (JsonUrl.useCRYPTDATA) {
            try {
                holderDecryptEquipment = CryptUtil.getStrings("https://guide-data.example/Apps/FreeFire17/JsonFiles/equipment_data.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holderDecryptEquipment = "https://guide-data.example/Apps/FreeFire17/JsonFiles/equipment_data.json";

        }
        return holderDecryptEquipment;
    }

    private void ParseJson() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null,
                response -> {
                    try {
                        // Every entry needs all seven keys; the first missing key throws
                        // JSONException, which ends the loop, keeps the entries already added to
                        // mDataList and skips creating the adapter.
                        JSONArray jsonArray = response.getJSONArray("content_app");
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject equipment = jsonArray.getJSONObject(i);
                            String category = equipment.getString("EquipmentCategory");
                            String Name = equipment.getString("equipmentName");
                            String Durability = equipment.getString("equipmentdurability");
                            String Capacity = equipment.getString("equipmentCapacity");
                            String Damagereduction = equipment.getString("damageReduction");
                            String Level = equipment.getString("equipment_level");

                            String Image = equipment.getString("equipmentImgae");
                            // The DataEquipment constructor takes durability after level, not in
                            // the order the fields are read above.
                            mDataList.add(new DataEquipment(category, Name, Capacity, Damagereduction, Level, Durability, Image));

                            // Because the loader is hidden inside the loop, an empty content_app
                            // array leaves it showing until the timer in alienceProgress hides it.
                            containerLL.setVisibility(View.INVISIBLE);

                        }
                        // A new adapter is created on every successful response, so the click
                        // listener is registered again each time.
                        mAdapterEquipment = new AdapterEquipment(getActivity(), mDataList);
                        mRecyclerView.setAdapter(mAdapterEquipment);
                        mAdapterEquipment.setOnClickListener(EquipmentFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
                    // On any Volley error the loader is hidden and the offline message and retry
                    // button are shown; unlike the offline branch, this retry does not call
                    // adsClass.onCreate().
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
    public void onItemclick(int position) {
        Intent detailIntent = new Intent(getContext(), DetailsActivity.class);

        // position must be a valid index into mDataList.
        DataEquipment clickedItem = mDataList.get(position);

        detailIntent.putExtra("image", clickedItem.getmImage());

        detailIntent.putExtra("title", clickedItem.getmName());

        // For an entry with category Vest and level 2, the text starts
        // "Category:Vest\nDurability:" and ends "\nLevel:2", with one label per line.
        detailIntent.putExtra("text", "Category:" + clickedItem.getmCategory() + "\n" + "Durability:" + clickedItem.getmDurability() + "\n"
                + "Capacity:" + clickedItem.getmCapacity() + "\n" + "Damage Reduction:" + clickedItem.getmDamageReduction() + "\n" + "Level:" + clickedItem.getmLevel());
        startActivity(detailIntent);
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

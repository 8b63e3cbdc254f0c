/*
 * Loads a weapon list from a remote JSON file with Volley and shows it in a RecyclerView, with an
 * animated loader, a retry button and swipe-to-refresh. onCreateView wires the views, then
 * checkConnection either starts ParseJson or shows the offline state; a swipe and each retry
 * return to checkConnection. The fields mDataList, containerLL and mRequestQueue are shared by the
 * refresh, offline and response paths, so each path clears or cancels what an earlier pass left
 * behind before starting again.
 */
package com.cytaRo.guide_untadsff17.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.cytaRo.guide_untadsff17.Adapters.AdapterWeapon;
import com.cytaRo.guide_untadsff17.Data.DataWeapon;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeaponsFragment extends Fragment {

    private View view;
    private ArrayList<DataWeapon> mDataList;
    private RecyclerView mRecyclerView;
    private AdapterWeapon mAdapterWeapons;
    private RequestQueue mRequestQueue;
    /**
     * One shared handler, so alienceProgress can cancel an earlier hide timer and onDestroyView
     * can drop any that is still pending.
     */
    private final Handler loadingHandler = new Handler();
    private SwipeRefreshLayout mySwipeRefreshLayout;
    @SuppressLint("StaticFieldLeak")
    AllianceLoader allianceLoader;
     AdsClass adsClass;
    private TextView mEmptyStateTextView;
    @SuppressLint("StaticFieldLeak")
    LinearLayout containerLL;
    private Button retryButton;
    /**
     * Holds the URL from the last getUrlJson call; if CryptUtil throws, it keeps its previous
     * value, which is null on the first call.
     */
    private String holderDecryptWeapons;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.weapon_fragment, container, false);

        // The cast needs the manifest's application class to be AdsClass; any other Application
        // subclass throws ClassCastException here.
        adsClass = (AdsClass) getActivity().getApplicationContext();

        // Must run before checkConnection, which uses containerLL, retryButton and
        // mEmptyStateTextView straight away.
        initViews();
        // Created before checkConnection because its offline branch clears this list and the
        // request response appends to it.
        mDataList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());

        checkConnection();
        swipeRefresh();

        return view;
    }

    public void initViews() {
        mRecyclerView = view.findViewById(R.id.recycle_view_id_topic);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mySwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_topics);
        mEmptyStateTextView = view.findViewById(R.id.empty_view_topic);
        containerLL = view.findViewById(R.id.container_id_topics);
        retryButton = view.findViewById(R.id.button_retry_topics);
    }


    // Swipe Refresh

    public void swipeRefresh() {

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Removes the old loader first, since checkConnection adds a new one on each call
                // and would otherwise stack them.
                containerLL.removeAllViews();
                mDataList.clear();
                // Cancelling every pending request stops a late response from an earlier pass
                // appending duplicate items to the freshly cleared list.
                mRequestQueue.cancelAll(request -> true);
                checkConnection();
                if (mAdapterWeapons != null) {
                    // The adapter still holds mDataList, so after the clear this shows an empty
                    // list until a new adapter is set by ParseJson.
                    mAdapterWeapons.notifyDataSetChanged();
                }

                // Stops the swipe spinner at once; the AllianceLoader in containerLL is the
                // progress shown during the reload.
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    public void alienceProgress() {

        allianceLoader = new AllianceLoader(getContext(), 28, 3, true, 6, ContextCompat.getColor(getContext(), R.color.red), ContextCompat.getColor(getContext(), R.color.amber), ContextCompat.getColor(getContext(), R.color.green));
        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);
        // Only the newest timer survives, so the container is hidden 14000 ms (7000 * 2) after the
        // latest call, even if no response ever arrives.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                containerLL.setVisibility(View.INVISIBLE);
            }
        }, 7000 * 2);
    }


    private void checkConnection() {
        // Shown again on every check because both the offline and response paths leave it
        // invisible.
        containerLL.setVisibility(View.VISIBLE);
        alienceProgress();
        retryButton.setVisibility(View.GONE); // Hide the button

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) networkInfo = cm.getActiveNetworkInfo();

        // Only the active network's state is checked here; a request that still fails reaches the
        // error callback in ParseJson.
        if (networkInfo != null && networkInfo.isConnected()) {

            ParseJson();
            mEmptyStateTextView.setText(null);

        } else {

            containerLL.setVisibility(View.INVISIBLE);
            mDataList.clear();
            retryButton.setVisibility(View.VISIBLE);

            // The listener is replaced on each offline pass; unlike the retry in ParseJson, this
            // one also reruns AdsClass.onCreate, which requests the ad configuration again.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry
                    containerLL.removeAllViews();
                    checkConnection();
                    adsClass.onCreate();
                }
            });

            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }

    private String getUrlJson() {
        // When useCRYPTDATA is set, the string goes through CryptUtil.getStrings before use;
        // otherwise it is returned as written.
        if (JsonUrl.useCRYPTDATA){
            try {
                holderDecryptWeapons = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/weapon_data.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else holderDecryptWeapons = "https://app-content.example/Apps/FreeFire17/JsonFiles/weapon_data.json";

        return holderDecryptWeapons;
    }

    private void ParseJson() {

        // Volley delivers both callbacks on the main thread, so they can touch views and mDataList
        // directly.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null, response -> {

            try {

                //Getting the Array from the Json File
                JSONArray jsonArray = response.getJSONArray("content_app");

                // Every item must carry all seven keys; getString throws on the first missing one,
                // which ends the loop and skips the adapter lines, leaving earlier items in
                // mDataList but not shown.
                for (int i = 0; i < jsonArray.length(); i++) {

                    //Getting json Object for each item
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String weaponCategory = jsonObject.getString("weaponCategory");
                    String weaponName = jsonObject.getString("weaponName");
                    String weaponRange = jsonObject.getString("weaponRange");
                    String weaponSpeed = jsonObject.getString("weaponSpeed");
                    String weaponCapacity = jsonObject.getString("weaponCapacity");
                    String weaponDamage = jsonObject.getString("weaponDamage");
                    String weaponImage = jsonObject.getString("weaponImgae");


                    // The constructor order (category, name, damage, capacity, image, range,
                    // speed) differs from the read order above and must match DataWeapon's
                    // parameters.
                    mDataList.add(new DataWeapon(weaponCategory, weaponName, weaponDamage, weaponCapacity, weaponImage, weaponRange, weaponSpeed));
                    // Hidden inside the loop, so an empty "content_app" array leaves the loader
                    // visible until the 14000 ms timer.
                    containerLL.setVisibility(View.INVISIBLE);
                }

                // A new adapter is built on each response instead of notifying the old one.
                mAdapterWeapons = new AdapterWeapon(getActivity(), mDataList);
                mRecyclerView.setAdapter(mAdapterWeapons);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            error.printStackTrace();
            containerLL.setVisibility(View.INVISIBLE);
            mEmptyStateTextView.setText(R.string.no_internet_connection);
            retryButton.setVisibility(View.VISIBLE);
            // This retry only clears the loader and checks again; it does not rerun
            // AdsClass.onCreate.
            retryButton.setOnClickListener(v -> {
                containerLL.removeAllViews();
                checkConnection();
            });
        });
        mRequestQueue.add(objectRequest);
    }


    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers and drops the hide timer so neither keeps working for a
        // view that is gone.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

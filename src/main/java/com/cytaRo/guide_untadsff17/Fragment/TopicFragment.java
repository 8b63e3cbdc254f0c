/*
 * Shows a list of topics fetched as JSON with Volley, wrapped in an AdmobNativeAdAdapter that
 * places native ads among the rows, with a loading animation, pull-to-refresh and a retry button.
 * checkConnection starts each load: it shows the loader, then either queues the request or shows
 * the offline message and the retry button. The response fills mDataList, builds AdapterTopics
 * over it and gives the wrapping ad adapter to the RecyclerView. A click opens DetailsActivity
 * with the chosen item's image, title and text.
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
import com.efaso.admob_advanced_native_recyvlerview.AdmobNativeAdAdapter;
import com.cytaRo.guide_untadsff17.Activities.DetailsActivity;
import com.cytaRo.guide_untadsff17.Adapters.AdapterTopics;
import com.cytaRo.guide_untadsff17.Data.Data;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.AdsClass;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends Fragment implements AdapterTopics.OnItemClickListener{

    private View view;
    private RecyclerView mRecyclerView;
    private AdapterTopics mAdapterTopics;

    /**
     * Backing list for AdapterTopics; refresh clears it in place, so the adapter sees the change
     * after notifyDataSetChanged.
     */
    private ArrayList<Data> mDataList;

    private TextView mEmptyStateTextView;
    private Button retryButton;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private RequestQueue mRequestQueue;
    /**
     * Schedules the delayed hiding of the loader; pending callbacks are dropped when a new loader
     * starts and in onDestroyView.
     */
    private final Handler loadingHandler = new Handler();

    LinearLayout containerLL;

    AllianceLoader allianceLoader;

    AdsClass adsClass;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.topic_fragment,container,false);

        // The cast requires the app's Application class to be AdsClass, which supplies the native
        // ad unit id used for the ad adapter.
        adsClass = (AdsClass) getActivity().getApplicationContext();

        initViews();

        mDataList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(getContext());

      // initViews must run first, because checkConnection uses containerLL, retryButton and the
      // empty-state text.
      checkConnection();

        swipeRefresh();

        return  view;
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

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Removes the old loader view, since checkConnection adds a fresh one.
                containerLL.removeAllViews();
                mDataList.clear();

                // Cancels every queued request so that a late response from the old load cannot
                // append to the cleared list.
                mRequestQueue.cancelAll(request -> true);
                checkConnection();
                // the adapter only exists once the first response has been parsed
                if (mAdapterTopics != null) {
                    mAdapterTopics.notifyDataSetChanged();
                }
                // Hides the swipe spinner at once; the loader in containerLL shows progress for
                // the new load.
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    // progress indicator method
    public void alienceProgress(){
        // Builds a new loader on every call; the container holds only this one because each caller
        // empties containerLL first or starts with an empty one.
        allianceLoader = new AllianceLoader(getContext(), 28, 3, true, 6,
                ContextCompat.getColor(getContext(), R.color.red),
                ContextCompat.getColor(getContext(), R.color.amber),
                ContextCompat.getColor(getContext(), R.color.green));
        allianceLoader.setAnimDuration(500);
        containerLL.addView(allianceLoader);

        // Drops any earlier pending hide so only the newest 15000 ms timer runs; a parsed response
        // hides the container sooner.
        loadingHandler.removeCallbacksAndMessages(null);
        loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                containerLL.setVisibility(View.INVISIBLE);
            }
        },15000);
    }
    // check internet connection
    private void checkConnection(){

        containerLL.setVisibility(View.VISIBLE);
        alienceProgress();

        retryButton.setVisibility(View.GONE);

        // A null manager or a missing active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;

        if (cm != null){

            activeNetwork = cm.getActiveNetworkInfo();

        }else {

            activeNetwork = null;
        }

        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected){

            // This only queues the request; the offline text is cleared at once, before any
            // response arrives.
            ParseJson();

            mEmptyStateTextView.setText(null);
        }
        else {

            containerLL.setVisibility(View.INVISIBLE);

            mDataList.clear();

            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    containerLL.removeAllViews();
                    checkConnection();

                    // After the recheck, the application object's onCreate is run again.
                    adsClass.onCreate();

                }
            });
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }

    /**
     * Holds the URL from the last getUrlJson call; if CryptUtil.getStrings throws, it keeps its
     * previous value, which is null on the first call.
     */
    private String holderDecryptTopics;
    private String getUrlJson(){
        // When JsonUrl.useCRYPTDATA is set, the literal goes through CryptUtil.getStrings;
        // otherwise the other literal is used as is.
        if (JsonUrl.useCRYPTDATA){
            try {
                holderDecryptTopics = CryptUtil.getStrings("https://guide-data.example/Apps/FreeFire17/JsonFiles/tips_data.json");
            } catch (Exception e) {
               e.printStackTrace();
            }
        }else {
            holderDecryptTopics = "https://guide-data.example/Apps/FreeFire17/JsonFiles/topic_data.json";
        }
        return holderDecryptTopics;
    }

    private void ParseJson(){

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null,
                response -> {
                    try {
                        // Expects a content_app array whose objects carry title, image and text; a
                        // missing key throws JSONException, which stops parsing before any adapter
                        // is set.
                        JSONArray jsonArray = response.getJSONArray("content_app");
                        for (int i=0; i < jsonArray.length(); i++){
                            JSONObject hit = jsonArray.getJSONObject(i);

                            String title = hit.getString("title");
                            String ImageUrl = hit.getString("image");
                            String text = hit.getString("text");

                            mDataList.add(new Data(ImageUrl,title,text));

                            // The loader is hidden only after an item is parsed; an empty array
                            // leaves it showing until the delayed hide.
                            containerLL.setVisibility(View.INVISIBLE);
                        }
                        // Each successful response builds a new adapter over mDataList, replacing
                        // the previous one.
                        mAdapterTopics = new AdapterTopics(getActivity(), mDataList);


                        /*ADS*/
                        AdmobNativeAdAdapter admobNativeAdAdapter
                                = AdmobNativeAdAdapter.Builder.with(adsClass.getNativeAdmobValue(),mAdapterTopics,"small")
                                .adItemIterval(3)
                                .build();

                        // The RecyclerView gets the ad wrapper built just above, with interval 3
                        // and the small layout, rather than AdapterTopics itself.
                        mRecyclerView.setAdapter(admobNativeAdAdapter);

                        // The listener is set after attaching, which is early enough because
                        // clicks can only come later on the main thread.
                        mAdapterTopics.setOnItemClickListener(TopicFragment.this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
                    error.printStackTrace();
                    // Any Volley error shows the offline text and a retry that reruns the whole
                    // load.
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

        Intent intent = new Intent(getContext(),DetailsActivity.class);
        // Reads mDataList directly at the position that AdapterTopics reports to this listener.
        Data clickedItem = mDataList.get(position);

        intent.putExtra("image",clickedItem.getmImageUrl());
        intent.putExtra("title",clickedItem.getmTitle());
        intent.putExtra("text",clickedItem.getMtext());

        startActivity(intent);

    }

    @Override
    public void onDestroyView() {
        // Stops the queue and drops the pending hide, so neither acts on views after they are
        // destroyed.
        mRequestQueue.stop();
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

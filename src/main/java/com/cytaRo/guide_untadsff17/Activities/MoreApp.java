/*
 * Shows a vertical list of other apps fetched as JSON. onCreate prepares the RecyclerView, an
 * empty list and a Volley queue, then ParseJson queues a GET whose URL comes from getUrlJson. When
 * the response arrives on the main thread, each element of its "content_app" array becomes a
 * DataMoreApp, and only after the whole array is read is an AdapterMoreApp attached. onDestroy
 * stops the queue.
 */
package com.cytaRo.guide_untadsff17.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cytaRo.guide_untadsff17.Adapters.AdapterMoreApp;
import com.cytaRo.guide_untadsff17.Data.DataMoreApp;
import com.cytaRo.guide_untadsff17.R;
import com.cytaRo.guide_untadsff17.Utiles.CryptUtil;
import com.cytaRo.guide_untadsff17.Utiles.JsonUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreApp extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ArrayList<DataMoreApp> mDataList;
    private RequestQueue mRequestQueue;
    /**
     * Holds the last URL getUrlJson produced. With decryption on, a thrown exception is only
     * printed, and the previous value (null on the first call) is returned.
     */
    private String holderDecryptMoreApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        mRecyclerView = findViewById(R.id.recycle_view_more_app);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mDataList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);
        ParseJson();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads, so no further queued requests run once the
        // activity is gone.
        mRequestQueue.stop();
        super.onDestroy();
    }

    private String getUrlJson() {
        // The JsonUrl flag decides whether the stored link goes through CryptUtil.getStrings or is
        // used as it is.
        if (JsonUrl.useCRYPTDATA) {
            try {
                holderDecryptMoreApp = CryptUtil.getStrings("https://app-content.example/Apps/FreeFire17/JsonFiles/more_app_json.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holderDecryptMoreApp = "https://app-content.example/Apps/FreeFire17/JsonFiles/more_app_json.json";
        }
        return holderDecryptMoreApp;
    }

    private void ParseJson() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, getUrlJson(), null,
                response -> {
                    try {
                        // A missing array or a missing field in any element throws JSONException,
                        // which is only printed. Then no adapter is set, and rows added before the
                        // failure stay in mDataList unshown.
                        JSONArray jsonArray = response.getJSONArray("content_app");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject app = jsonArray.getJSONObject(i);
                            String image = app.getString("image");
                            String name = app.getString("name");
                            String number_k = app.getString("number_k");
                            String package_name = app.getString("package_name");
                            mDataList.add(new DataMoreApp(image, name, number_k, package_name));
                        }
                        mRecyclerView.setAdapter(new AdapterMoreApp(MoreApp.this, mDataList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);
        mRequestQueue.add(request);
    }
}

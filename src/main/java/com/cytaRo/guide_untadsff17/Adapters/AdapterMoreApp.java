/*
 * Lists other apps as RecyclerView rows, each with a name, a count text, an icon fetched by
 * Picasso and an install button. The button opens the app's Play Store page through a VIEW intent
 * on an https link. Before starting it, the adapter asks the PackageManager whether any activity
 * can handle the intent, and shows a toast if none can. There is no item click listener; the
 * button handler set in onBindViewHolder is the only click path.
 */
package com.cytaRo.guide_untadsff17.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tfb.fbtoast.FBToast;
import com.cytaRo.guide_untadsff17.Data.DataMoreApp;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMoreApp extends RecyclerView.Adapter<AdapterMoreApp.myViewHolder> {

    public Context mContext;

    public AdapterMoreApp(Context mContext, ArrayList<DataMoreApp> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }
    /**
     * This is the caller's own list object; it is read on every bind and count call.
     */
    private ArrayList<DataMoreApp> dataList;


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.app_item, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        DataMoreApp currentItem = dataList.get(position);

        String Name = currentItem.getName();
        String number_k = currentItem.getNumber_k();
        String ImageUrl = currentItem.getImage();
        // Captured per bind, so the lambda below opens the package of the item now in this row.
        String packageName = currentItem.getPackage_name();

        holder.name.setText(Name);
        holder.number_k.setText(number_k);
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.icon);

        // Setting a new listener on each bind replaces the one from the row's earlier item when
        // the holder is recycled.
        holder.install.setOnClickListener(view ->  {
                getInstall(packageName);
            });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static because it needs nothing from the adapter; clicks are wired in onBindViewHolder
     * instead.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView number_k;
        public ImageView icon;
        public Button install;

        public myViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            number_k = view.findViewById(R.id.number_k);
            install = view.findViewById(R.id.install);

        }
    }

    // Opens the Play Store page of the given package
    void getInstall(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // Checking first avoids the ActivityNotFoundException that startActivity throws when no
        // activity matches the intent.
        if(isAvailable(intent)) {
            mContext.startActivity(intent);
        } else FBToast.infoToast(mContext,"There is no app available for this task", 0);
    }

     boolean isAvailable(Intent intent) {
        PackageManager packageManager = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the DEFAULT category, which is what
        // startActivity with an implicit intent can start; an empty list means no handler.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

}

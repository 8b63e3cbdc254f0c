/*
 * Binds one list whose items are Data rows or UnifiedNativeAd objects. getItemViewType picks the
 * kind from each item's runtime class, onCreateViewHolder inflates a topic row or a native-ad
 * template for it, and onBindViewHolder fills the row: a title and a Picasso image for data,
 * setNativeAd for ads. Clicks on data rows reach the one registered OnItemClickListener with the
 * adapter position, so a caller must index into this same list, ads included.
 */
package com.cytaRo.guide_untadsff17.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.cytaRo.guide_untadsff17.Data.Data;
import com.cytaRo.guide_untadsff17.R;

import java.util.List;

// list of Data rows, with the loaded native ads (UnifiedNativeAd) placed between them.
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DATA_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    public Context mContext;
    private OnItemClickListener mListener;
    /**
     * The caller's list reference is kept as is, so later changes to it appear after a notify
     * call.
     */
    private List<Object> mRecyclerViewItems;

    public Adapter(Context mContext, List<Object> recyclerViewItems) {
        this.mContext = mContext;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a Data or a UnifiedNativeAd: anything else gets the data type here
        // and is cast to Data when bound.
        if (mRecyclerViewItems.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return DATA_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_native_ad, parent, false);
            // The ad layout's root view must itself be a TemplateView, because adViewHolder casts
            // the whole row view.
            return new adViewHolder(v);
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_topics, parent, false);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof adViewHolder) {
            ((adViewHolder) holder).template.setNativeAd((UnifiedNativeAd) mRecyclerViewItems.get(position));
            return;
        }
        Data currentItem = (Data) mRecyclerViewItems.get(position);
        myViewHolder dataHolder = (myViewHolder) holder;
        dataHolder.mTitle.setText(currentItem.getmTitle());
        // fit() waits for the ImageView's measured size and scales the picture to it; centerInside
        // keeps the whole picture visible.
        Picasso.get().load(currentItem.getmImageUrl()).fit().centerInside().into(dataHolder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTitle;

        public myViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.image_topic_list_item);
            mTitle = view.findViewById(R.id.title_text_topics_list_item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time, so it stays right after items move.
                        // A click during a pending layout change gets NO_POSITION and is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public static class adViewHolder extends RecyclerView.ViewHolder {
        public TemplateView template;

        public adViewHolder(View view) {
            super(view);
            template = (TemplateView) view;
        }
    }
}

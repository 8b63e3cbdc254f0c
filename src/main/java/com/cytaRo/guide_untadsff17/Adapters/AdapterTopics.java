/*
 * Binds a list of Data items to RecyclerView rows that show a title and an image loaded by
 * Picasso. Each row is inflated from the topic item layout, and its views are found once per
 * holder. When a row is tapped, its current adapter position goes to an optional
 * OnItemClickListener set by the caller. The caller then uses that position to read the matching
 * topic from its own list.
 */
package com.cytaRo.guide_untadsff17.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytaRo.guide_untadsff17.Data.Data;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;

public class AdapterTopics extends RecyclerView.Adapter<AdapterTopics.myViewHolder> {

    public Context mContext;
    private OnItemClickListener mListener;
    /**
     * The caller's list itself, not a copy; item count and binding always reflect its current
     * contents.
     */
    private ArrayList<Data> dataList;

    public AdapterTopics(Context mContext, ArrayList<Data> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_topics, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Reused holders are rebound here, so both the title and the image are set on every call.
        Data currentItem = dataList.get(position);
        String ImageUrl = currentItem.getmImageUrl();
        String TitleText = currentItem.getmTitle();
        holder.mTitle.setText(TitleText);
        // centerInside() with fit() scales the image to the view's measured size without cropping.
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Inner (non-static) so the click handler can see the adapter's mListener.
     */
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
                        // NO_POSITION comes back while the item is being removed or changes are
                        // pending; those taps are ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}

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

/**
 * Uses the same Data model as AdapterTopics, but in item_list_horizontal rows; the callback name
 * is also onItemClick.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {


    Context mContext;
    private OnItemClickListener mListener;
    private ArrayList<Data> horizontalList;


    public HorizontalAdapter(Context context, ArrayList<Data> dataList) {
        mContext = context;
        horizontalList = dataList;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; only the parent's
        // layout params are wanted here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_horizontal, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Data currentItem = horizontalList.get(position);
        String ImageUrl = currentItem.getmImageUrl();
        String TitleText = currentItem.getmTitle();
        holder.textView.setText(TitleText);
        // Picasso cancels the load still pending on this recycled ImageView, so images from
        // earlier items do not appear here.
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_item_horizontal_list);
            textView = view.findViewById(R.id.text_item_horizontal_list);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Clicks while the item has no adapter position, such as during removal,
                        // are dropped instead of passing -1.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}

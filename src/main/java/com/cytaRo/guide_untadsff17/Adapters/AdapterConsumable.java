/*
 * Shows each DataConsumable of a list as one RecyclerView row holding a name, a capacity text and
 * an image fetched with Picasso. The adapter stores the caller's list and one optional click
 * listener. Each row's click handler reads that listener only when the row is tapped, so the
 * listener can be set before or after rows are bound. The handler reports the row's current
 * adapter position, which the caller can use to index its own copy of the list.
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
import com.cytaRo.guide_untadsff17.Data.DataConsumable;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;

public class AdapterConsumable extends RecyclerView.Adapter<AdapterConsumable.myViewHolder> {

    public Context mContext;

    /**
     * This is the same list object the caller passed in, not a copy; getItemCount and
     * onBindViewHolder read it directly, so the caller must notify the adapter after changing it.
     */
    private ArrayList<DataConsumable> dataList;
    /**
     * Null until setOnClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public AdapterConsumable(Context mContext, ArrayList<DataConsumable> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        public void onItemclick(int position);
    }

    public void setOnClickListener(AdapterConsumable.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_consumable, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // The position is always below getItemCount, so get() stays in range as long as the list
        // is not changed without a notify.
        DataConsumable currentItem = dataList.get(position);

        String ImageUrl = currentItem.getmImage();
        String Name = currentItem.getmConsumableName();
        String capacite = currentItem.getmCapacite();

        holder.consumableCapacite.setText(capacite);
        holder.consumableName.setText(Name);

        // fit() waits until the image view has a measured size and scales the picture to it, and
        // centerInside() keeps the whole picture visible without cropping.
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.consumableImage);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {

        public TextView consumableName;
        public TextView consumableCapacite;
        public ImageView consumableImage;

        public myViewHolder(View view) {
            super(view);

            consumableImage = view.findViewById(R.id.image_consumable);
            consumableName = view.findViewById(R.id.consumable_name_id);
            consumableCapacite = view.findViewById(R.id.consumable_id_capacity);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Gives NO_POSITION (-1) when the row was just removed or a data change
                        // has not been laid out yet; such taps are dropped rather than sent to the
                        // listener as -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemclick(position);
                        }
                    }
                }
            });
        }
    }
}

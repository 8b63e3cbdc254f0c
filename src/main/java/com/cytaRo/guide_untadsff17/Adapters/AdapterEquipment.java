/*
 * Turns a list of DataEquipment into RecyclerView rows, each showing name, category, durability,
 * capacity, damage reduction, level and a Picasso-loaded image. Rows are inflated from one layout,
 * and their views are looked up once per holder so that binding only copies strings into them. The
 * adapter shares the caller's list and one optional listener. A tapped row passes its current
 * adapter position to that listener, and the caller maps the position back to its own list.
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
import com.cytaRo.guide_untadsff17.Data.DataEquipment;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;

public class AdapterEquipment extends RecyclerView.Adapter<AdapterEquipment.myViewHolder> {

    public Context mContext;

    /**
     * Held by reference, so edits made by the caller show up on the next bind; getItemCount reads
     * its size each time it is asked.
     */
    private ArrayList<DataEquipment> dataList;
    /**
     * Stays null until setOnClickListener runs, and the inner holder class reads it at tap time.
     */
    private OnItemClickListener mListener;

    public AdapterEquipment(Context mContext, ArrayList<DataEquipment> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        public void onItemclick(int position);
    }

    public void setOnClickListener(AdapterEquipment.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_equipment, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Called again whenever a recycled holder is reused for another position, so every field
        // is overwritten here to avoid leftover text from an earlier item.
        DataEquipment currentItem = dataList.get(position);

        String ImageUrl = currentItem.getmImage();
        String Name = currentItem.getmName();
        String Category = currentItem.getmCategory();
        String Capacity = currentItem.getmCapacity();
        String DamageReduction = currentItem.getmDamageReduction();
        String Durability = currentItem.getmDurability();
        String currentLevel = currentItem.getmLevel();

        holder.equipment_category.setText(Category);
        holder.equipment_name.setText(Name);
        holder.equipment_durability.setText(Durability);
        holder.equipment_capacity.setText(Capacity);
        holder.equipment_damage_reduction.setText(DamageReduction);
        holder.equipment_level.setText(currentLevel);

        // Picasso fetches the image off the main thread; fit() defers the load until the image
        // view has a size, and centerInside() scales it down without cropping.
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.equipment_image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Not static, so each holder can reach the adapter's mListener field when its row is clicked.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        public ImageView equipment_image;
        public TextView equipment_name;
        public TextView equipment_category;
        public TextView equipment_durability;
        public TextView equipment_capacity;
        public TextView equipment_damage_reduction;
        public TextView equipment_level;

        public myViewHolder(View view) {
            super(view);

            // Each view is looked up once, when the holder is created, instead of on every bind.
            equipment_name = view.findViewById(R.id.equipment_name_id);
            equipment_category = view.findViewById(R.id.equipment_category_name_id);
            equipment_durability = view.findViewById(R.id.equipment_durability_id);
            equipment_capacity = view.findViewById(R.id.equipment_capacity_id);
            equipment_damage_reduction = view.findViewById(R.id.equipment_damage_reduction_id);
            equipment_level = view.findViewById(R.id.equipment_level_id);

            equipment_image = view.findViewById(R.id.image_equipment);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Returns NO_POSITION when the row's item was removed or the adapter has
                        // pending changes; the check stops a -1 index from reaching the listener.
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

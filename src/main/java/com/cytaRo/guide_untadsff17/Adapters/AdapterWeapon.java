/*
 * Renders a list of DataWeapon as RecyclerView rows with name, category, speed, range, capacity,
 * damage and an image loaded through Picasso. Each holder looks up its views once, and binding
 * only copies the current item's strings into them. The adapter shares the caller's list and one
 * optional click listener. A tapped row passes its current adapter position to that listener, and
 * the caller indexes its own list with it to find the weapon.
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
import com.cytaRo.guide_untadsff17.Data.DataWeapon;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;

public class AdapterWeapon extends RecyclerView.Adapter<AdapterWeapon.myViewHolder> {

    public Context mContext;

    /**
     * This is the list the caller passed in, read live by getItemCount and onBindViewHolder;
     * changes need a notify call to appear.
     */
    private ArrayList<DataWeapon> dataList;
    /**
     * Null until setOnClickListener; the check in the row handler makes taps before then a no-op.
     */
    private AdapterWeapon.OnItemClickListener mListener;

    public AdapterWeapon(Context mContext, ArrayList<DataWeapon> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        public void onItemclick(int position);
    }

    public void setOnClickListener(AdapterWeapon.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating into parent without attaching lets the RecyclerView attach and recycle the row
        // itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_weapons, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Rebinding a recycled holder overwrites all six texts and the image, so no value from a
        // previous weapon remains.
        DataWeapon currentItem = dataList.get(position);

        String ImageUrl = currentItem.getmImage();
        String Name = currentItem.getmName();
        String Category = currentItem.getmCategory();
        String Speed = currentItem.getmSpeed();
        // Rang is the range value; it is shown in the view looked up from the range id.
        String Rang = currentItem.getmRang();
        String Capacity = currentItem.getmCapacity();
        String Damage = currentItem.getmDamage();

        holder.Weapon_category.setText(Category);
        holder.Weapon_name.setText(Name);
        holder.Weapon_Speed.setText(Speed);
        holder.Weapon_rang.setText(Rang);
        holder.Weapon_capacity.setText(Capacity);
        holder.Weapon_damage.setText(Damage);


        // The image is loaded asynchronously; fit() waits for the view's measured size, and
        // centerInside() scales the image without cropping.
        Picasso.get().load(ImageUrl)
                .fit()
                .centerInside()
                .into(holder.Weapon_image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Not static, which gives the click handler access to the adapter's mListener.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        public ImageView Weapon_image;
        public TextView Weapon_name;
        public TextView Weapon_category;
        public TextView Weapon_Speed;
        public TextView Weapon_rang;
        public TextView Weapon_capacity;
        public TextView Weapon_damage;

        public myViewHolder(View view) {
            super(view);

            Weapon_name = view.findViewById(R.id.Weapon_name_id);
            Weapon_category = view.findViewById(R.id.weapon_category_name_id);
            Weapon_Speed = view.findViewById(R.id.Weapon_speed_id);
            Weapon_rang = view.findViewById(R.id.Weapon_range_id);
            Weapon_capacity = view.findViewById(R.id.Weapon_capacity_id);
            Weapon_damage = view.findViewById(R.id.Weapon_damage_id);

            // The image view is found here once and reused on every bind of this holder.
            Weapon_image = view.findViewById(R.id.image_weapon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // NO_POSITION means the item is gone or the layout is stale; returning
                        // early keeps -1 from reaching the listener.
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

/*
 * Fills RecyclerView rows from a list of DataVehicles, showing each vehicle's name, seats, top
 * speed, map, health and a Picasso-loaded image. Holders find their six views once, and
 * onBindViewHolder then copies the current item's strings into them. The adapter keeps the
 * caller's list and one optional listener. A row tap hands the row's present adapter position to
 * that listener, and the caller resolves the position against its own list.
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
import com.cytaRo.guide_untadsff17.Data.DataVehicles;
import com.cytaRo.guide_untadsff17.R;

import java.util.ArrayList;

public class AdapterVehicle extends RecyclerView.Adapter<AdapterVehicle.myViewHolder> {

    public Context mContext;

    /**
     * Shared with the caller; after changing it the caller must notify the adapter so the row
     * count and bound rows match.
     */
    private ArrayList<DataVehicles> dataList;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener mListener;

    public AdapterVehicle(Context mContext, ArrayList<DataVehicles> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    public interface OnItemClickListener {
        public void onItemclick(int position);
    }

    public void setOnClickListener(AdapterVehicle.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is needed to resolve the row's layout params, and false keeps the
        // RecyclerView in charge of attaching the row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_vehicles, parent, false);
        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // Runs again for every reused holder, so each text view is set here even if it is
        // unchanged.
        DataVehicles currentItem = dataList.get(position);

        String ImageUrl = currentItem.getvehiclesImage();
        String Name = currentItem.getVehiclesName();
        String Health = currentItem.getHealth();
        // The getter's value goes into the view named vehicle_maxSpeed, which is looked up from
        // the top speed view id.
        String TopSpeed = currentItem.getMaxSpeed();
        String Map = currentItem.getMap();
        String seats = currentItem.getSeats();

        holder.vehicle_name.setText(Name);
        holder.vehicle_seats.setText(seats);
        holder.vehicle_maxSpeed.setText(TopSpeed);
        holder.vehicle_map.setText(Map);
        holder.vehicle_health.setText(Health);

        // fit() defers decoding until the view is measured, and centerInside() shows the whole
        // image inside it.
        Picasso.get().load(ImageUrl).fit().centerInside().into(holder.vehicle_image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Kept non-static so that clicks can read the adapter's listener field.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        public TextView vehicle_name;
        public TextView vehicle_seats;
        public TextView vehicle_maxSpeed;
        public TextView vehicle_map;
        public TextView vehicle_health;
        public ImageView vehicle_image;

        public myViewHolder(View view) {
            super(view);
            vehicle_health = view.findViewById(R.id.vehicle_health_id);
            vehicle_image = view.findViewById(R.id.image_vehicle);
            vehicle_map = view.findViewById(R.id.vehicle_map_id);
            vehicle_maxSpeed = view.findViewById(R.id.vehicle_top_speed_id);
            vehicle_seats = view.findViewById(R.id.vehicle_seats_id);
            vehicle_name = view.findViewById(R.id.vehicle_name_id);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // A row whose item was removed, or whose adapter has changes not yet laid
                        // out, reports NO_POSITION (-1); such taps are skipped.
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

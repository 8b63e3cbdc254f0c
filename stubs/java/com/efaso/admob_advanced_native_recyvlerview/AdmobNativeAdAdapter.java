// Stand-in for AdmobNativeAdAdapter (com.efaso.admob_advanced_native_recyvlerview, not served): since no native
// ad ever loads, it places none, and hands every row, count, view type and change on to the adapter it wraps.
package com.efaso.admob_advanced_native_recyvlerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class AdmobNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    private AdmobNativeAdAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public static class Builder {

        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        private Builder(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String layout) {
            return new Builder((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter);
        }

        /**
         * The interval is ignored because no native ad is ever placed, unlike the library, which
         * inserts an ad after every interval rows.
         */
        public Builder adItemIterval(int interval) {
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter(adapter);
        }
    }
}

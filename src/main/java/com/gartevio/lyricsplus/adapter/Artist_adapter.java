/*
 * Shows artists using the artist_item2 layout, one row each, with the name, a song count and an
 * image that Glide loads from the model's URL. The adapter keeps its own list, which starts empty.
 * addArtist clears that list, copies the new entries in and redraws every row. A tap on a row's
 * rootView is passed on by position to the listener set through setOnclick, which must be set
 * before any tap.
 */
package com.gartevio.lyricsplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.model.Model_Art;

import java.util.ArrayList;
import java.util.List;

public class Artist_adapter extends RecyclerView.Adapter<Artist_adapter.viewHolder> {

    /**
     * The adapter's own list. getItemCount returns 0 until addArtist fills it.
     */
    List<Model_Art> data = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Kept only for Glide.with in onBindViewHolder.
     */
    Context _ctx;
    public void setOnclick(OnItemClickListener onclick) {
        this.onclick = onclick;
    }

    /**
     * Called from onClick with no null check.
     */
    public OnItemClickListener onclick;
     public interface OnItemClickListener{
        void position(int p);
    }

    public Artist_adapter(Context ctx) {
        layoutInflater = LayoutInflater.from(ctx);
        _ctx = ctx;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View c = layoutInflater.inflate(R.layout.artist_item2, parent, false);
        return new viewHolder(c);
    }


    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.artist_name.setText(data.get(position).getName());
        // A count of 12 shows "12 Songs".
        holder.num_songs.setText(data.get(position).getNum_songs() + " Songs");
        // Glide ties the load to this ImageView, so a recycled row shows the image for the
        // position it now holds.
        Glide.with(_ctx).load(data.get(position).getUrl()).into(holder.artist_icon);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView artist_name;
        private TextView num_songs;
        private ImageView artist_icon;
        private View rootView;

        public viewHolder(View itemView) {
            super(itemView);
            artist_name = (TextView) itemView.findViewById(R.id.artist_name);
            num_songs = (TextView) itemView.findViewById(R.id.num_songs);
            artist_icon = (ImageView) itemView.findViewById(R.id.artist_icon);
            rootView = itemView.findViewById(R.id.rootView);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the adapter position at the moment of the tap, not the position the row was
            // bound at.
            onclick.position(getAdapterPosition());
        }
    }

    /**
     * The entries are copied after the list is cleared, so later changes to the caller's list do
     * not reach the adapter. notifyDataSetChanged redraws all rows because no finer change is
     * reported.
     */
    public void addArtist(List<Model_Art> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

/*
 * Shows artists in a RecyclerView, one artist_item row each, with the song count, the name and an
 * image that Glide loads from the model's URL. The adapter keeps its own list. addArtist replaces
 * that list's contents and then redraws every row. A tap on a row's rootView is passed on by
 * position to the callback given to setOnArtistItemClickCallBack, and that callback must be set
 * before any row can be tapped.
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
import com.gartevio.lyricsplus.model.Model_artist;

import java.util.ArrayList;
import java.util.List;

public class Adapter_artist extends RecyclerView.Adapter<Adapter_artist.viewholder> {

    /**
     * The adapter's own copy of the rows. It starts empty, so getItemCount returns 0 until
     * addArtist is called.
     */
    List<Model_artist> data = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Kept only so that onBindViewHolder can pass it to Glide.with.
     */
    Context _ctx;

    public Adapter_artist(Context ctx) {
        layoutInflater=LayoutInflater.from(ctx);
        _ctx=ctx;
    }

    /**
     * Receives row taps. onClick calls it with no null check, so it must be set before rows are
     * clickable.
     */
    public onArtistItemClickCallBack onArtistItemClickCallBack;

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = layoutInflater.inflate(R.layout.artist_item,parent,false);
        return new viewholder(v);
    }

    public void setOnArtistItemClickCallBack(onArtistItemClickCallBack onArtistItemClickCallBack) {
        this.onArtistItemClickCallBack = onArtistItemClickCallBack;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        // Fixed text follows the count, so a count of 12 shows "12 songs compiled".
        holder.num_songs.setText(data.get(position).getNum_song()+" songs compiled");
        holder.artist_name.setText(data.get(position).getArtist_name());
        // Glide ties the load to this ImageView, so a recycled row shows the image for the
        // position it now holds.
        Glide.with(_ctx).load(data.get(position).getUrl()).into(holder.artist_icon);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public interface onArtistItemClickCallBack{
        void onItemclick(int p);
    }

    /**
     * Looks up the row's views once per inflation and listens for taps on rootView only.
     */
    public class viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView artist_name;
        TextView num_songs;
        View rootView;
        ImageView artist_icon;
        public viewholder(View itemView) {
            super(itemView);
            artist_name = (TextView) itemView.findViewById(R.id.artist_name);
            num_songs = (TextView) itemView.findViewById(R.id.num_songs);
            rootView = itemView.findViewById(R.id.rootView);
            artist_icon = (ImageView) itemView.findViewById(R.id.artist_icon);
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the row's position in the adapter when it is tapped, which can
            // differ from the position it was bound at.
            onArtistItemClickCallBack.onItemclick(getAdapterPosition());
        }
    }

    /**
     * The entries are copied into the owned list after it is cleared, so later changes to the
     * caller's list do not reach the adapter. notifyDataSetChanged redraws all rows because no
     * finer change is reported.
     */
    public void addArtist(List<Model_artist> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

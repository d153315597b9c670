/*
 * Shows lyrics rows with an upper-cased first-letter badge, the title, the artist, a background
 * drawable and a fixed "more" icon. The list passed to the constructor is used directly, so
 * changes made through setfavorite are seen by the caller. A tap on the row body goes to
 * primaryClick with the position. A tap on the icon area goes to onOptionClick with the tapped
 * view and the position, so the caller can use that view. The callback must be set before rows are
 * tapped.
 */
package com.gartevio.lyricsplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.model.Model_lyrics;

import java.util.List;

public class Adapter_mylryics extends RecyclerView.Adapter<Adapter_mylryics.viewHolder> {

    /**
     * The caller's list object itself, not a copy.
     */
    List<Model_lyrics> data;
    LayoutInflater layoutInflater;
    Context myContext;

    /**
     * Called from onClick with no null check, so it must be set before rows are tapped.
     */
    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback {
        void primaryClick(int p);
        /**
         * v is the tapped favIcon view itself, passed along with the adapter position.
         */
        void onOptionClick(View v,int p);

    }
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback=itemClickCallback;
    }

    public Adapter_mylryics(Context ctx, List<Model_lyrics> data) {
        this.data=data;
        myContext = ctx;
        layoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = layoutInflater.inflate(R.layout.lyrics_item,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Upper-cases only the first character, so the title "hello" gets the badge "H"; an empty
        // title leaves it empty.
        holder.prefix.setText(data.get(position).getTitle().substring(0,Math.min(1,data.get(position).getTitle().length())).toUpperCase());
        holder.lyrics.setText(data.get(position).getTitle());
        holder.author.setText(data.get(position).getArtist());
        holder.ic.setBackgroundDrawable(data.get(position).getBackcolor());

        // The icon is the same for every row, because binding here does not read the favorite
        // flag.
        holder.isfavorite.setImageResource(R.drawable.more);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView prefix;
        private TextView lyrics;
        private TextView author;
        private RelativeLayout rootView;
        private RelativeLayout ic;
        private ImageView isfavorite;
        private RelativeLayout favIcon;

        public viewHolder(View itemView) {
            super(itemView);
            prefix = (TextView) itemView.findViewById(R.id.prefix);
            lyrics = (TextView) itemView.findViewById(R.id.lyrics);
            author = (TextView) itemView.findViewById(R.id.author);
            rootView = (RelativeLayout)itemView.findViewById(R.id.rootView);
            ic = (RelativeLayout)itemView.findViewById(R.id.ic);
            isfavorite = (ImageView)itemView.findViewById(R.id.isfavorite);
            favIcon = (RelativeLayout)itemView.findViewById(R.id.favIcon);
            favIcon.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // rootView opens the item. favIcon is the only other view with this listener, so every
            // other tap is an option tap.
            if (v.getId()==R.id.rootView){
                itemClickCallback.primaryClick(getAdapterPosition());
            }else{
                // Passes the clicked view through, so the caller knows which on-screen view was
                // tapped as well as its position.
                itemClickCallback.onOptionClick(v,getAdapterPosition());
            }
        }
    }


    /**
     * Changes the flag on the shared list's item and then redraws every row. p must be from 0 to
     * size minus 1. Binding here does not read the flag, so the change shows no new icon.
     */
    public void setfavorite(int p,String condition) {
        data.get(p).setIsfavorite(condition);
        notifyDataSetChanged();
    }
}

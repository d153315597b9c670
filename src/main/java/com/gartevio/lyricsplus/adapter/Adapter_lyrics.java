/*
 * Shows lyrics, one lyrics_item row each, with a one-letter badge, the title, the artist, a
 * background drawable, and an icon chosen by the item's string favorite flag. addLyrics copies
 * entries into the adapter's own list. A tap on the row body goes to primaryClick. A tap on the
 * icon area goes to favoriteClickCallBack, and then the whole list is redrawn. setfavorite lets
 * the caller change one item's flag, and the icon updates on the next bind.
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

import java.util.ArrayList;
import java.util.List;

public class Adapter_lyrics extends RecyclerView.Adapter<Adapter_lyrics.viewHolder> {

    /**
     * The adapter's own list. It starts empty, so nothing shows until addLyrics is called.
     */
    List<Model_lyrics> data = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context myContext;

    /**
     * Called from onClick with no null check, so it must be set before rows are tapped.
     */
    private ItemClickCallback itemClickCallback;

    public interface ItemClickCallback {
        void primaryClick(int p);
        void favoriteClickCallBack(int p);
    }

    /**
     * Clears and then copies, so the caller keeps its own list and later changes to it do not
     * reach the adapter until addLyrics is called again.
     */
    public void addLyrics(List<Model_lyrics> _data){
        data.clear();
        data.addAll(_data);
        notifyDataSetChanged();
    }
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback=itemClickCallback;
    }

    public Adapter_lyrics(Context ctx) {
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
        // The badge is the first character left in its original case, and empty for an empty title.
        holder.prefix.setText(data.get(position).getTitle().substring(0,Math.min(1,data.get(position).getTitle().length())));
        holder.lyrics.setText(data.get(position).getTitle());
        holder.author.setText(data.get(position).getArtist());
        holder.ic.setBackgroundDrawable(data.get(position).getBackcolor());

        // The flag is a String, and only the exact text "true" shows the filled icon. "TRUE" or
        // "yes" shows nonfavorite. getIsfavorite must not return null, because equals is called on
        // the result.
        if (data.get(position).getIsfavorite().equals("true")){
            holder.isfavorite.setImageResource(R.drawable.isfavorite);
        }else {
            holder.isfavorite.setImageResource(R.drawable.nonfavorite);
        }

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
            // Taps on rootView open the item. The only other view with this listener is favIcon,
            // so every other tap is a favorite toggle.
            if (v.getId()==R.id.rootView){
                itemClickCallback.primaryClick(getAdapterPosition());
            }else{
                // The callback runs before the redraw. If it changes the item's flag, for example
                // through setfavorite, the icon reflects the change when the rows are redrawn.
                itemClickCallback.favoriteClickCallBack(getAdapterPosition());
                notifyDataSetChanged();
            }

        }
    }


    /**
     * p indexes the adapter's own list, so it must be from 0 to size minus 1. Pass "true" for the
     * filled icon; any other string shows nonfavorite.
     */
    public void setfavorite(int p,String condition) {
        data.get(p).setIsfavorite(condition);
        notifyDataSetChanged();
    }
}

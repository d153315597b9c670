/*
 * Shows favorite lyrics, one lyrics_item row each, with a one-letter badge, the title, the artist,
 * a background drawable from the model and a delete icon. The list passed to the constructor is
 * used directly, not copied, so removeFav removes entries from the caller's list too. A tap on the
 * row body goes to primaryClick and a tap on the icon area goes to deleteFavCallback, each with
 * the adapter position. The callback must be set before rows are tapped.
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

public class Adapter_favorite extends RecyclerView.Adapter<Adapter_favorite.viewHolder> {

    /**
     * The same list object that the caller passed in. Changes made on either side are visible to
     * the other.
     */
    List<Model_lyrics> data;
    LayoutInflater layoutInflater;
    Context myContext;

    /**
     * Called from onClick with no null check, so set it through setItemClickCallback before rows
     * can be tapped.
     */
    private ItemClickCallback itemClickCallback;

    /**
     * Each row has two tap targets, and both report the adapter position at the moment of the tap.
     */
    public interface ItemClickCallback {
        void primaryClick(int p);
        void deleteFavCallback(int p);

    }
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback=itemClickCallback;
    }

    public Adapter_favorite(Context ctx, List<Model_lyrics> data) {
        this.data=data;
        layoutInflater = LayoutInflater.from(ctx);
        myContext = ctx;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = layoutInflater.inflate(R.layout.lyrics_item,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // The first character of the title is the row badge; an empty title leaves it empty.
        holder.prefix.setText(data.get(position).getTitle().substring(0,Math.min(1,data.get(position).getTitle().length())));
        holder.lyrics.setText(data.get(position).getTitle());
        holder.author.setText(data.get(position).getArtist());
        // setBackgroundDrawable takes a Drawable, so the model supplies the row background as a
        // drawable object.
        holder.ic.setBackgroundDrawable(data.get(position).getBackcolor());
        // Every row gets the delete drawable whatever its favorite flag is. Tapping this icon goes
        // to deleteFavCallback.
        holder.isfavorite.setImageResource(R.drawable.delete);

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
            // Any view other than rootView is handled as a delete tap. Here that is favIcon, the
            // only other view with this listener.
            if (v.getId()==R.id.rootView){
                itemClickCallback.primaryClick(getAdapterPosition());
            }else{
                itemClickCallback.deleteFavCallback(getAdapterPosition());
            }
        }
    }

    /**
     * Removes the entry by index from the shared list and then redraws everything. p must be from
     * 0 to size minus 1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeFav(int p){
        data.remove(p);
        notifyDataSetChanged();
    }
}

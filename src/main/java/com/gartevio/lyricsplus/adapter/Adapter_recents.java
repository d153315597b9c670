/*
 * Shows recent search entries, one search_item row each, containing only the entry's title. The
 * list passed to the constructor is used directly and is never changed here. A tap on a row's root
 * view is passed on by position to the listener set through setOnItemClickListenet. That listener
 * must be set first, because onClick does not check it for null.
 */
package com.gartevio.lyricsplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.model.Model_recents;

import java.util.List;

public class Adapter_recents extends RecyclerView.Adapter<Adapter_recents.viewHolder> {


    /**
     * Stores the listener in onRecentClickListenet, which every row's onClick reads.
     */
    public void setOnItemClickListenet(OnRecentClickListenet onItemClickListenet){
        this.onRecentClickListenet=onItemClickListenet;
    }

    public interface OnRecentClickListenet{
        void itemRecentClick(int p);
    }

    public OnRecentClickListenet onRecentClickListenet;
    /**
     * The caller's list object, so items the caller adds show only after the caller notifies this
     * adapter.
     */
    List<Model_recents> data;
    LayoutInflater layoutInflater;

    public Adapter_recents(Context ctx, List<Model_recents> data) {
        this.data=data;
        layoutInflater=LayoutInflater.from(ctx);
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View c = layoutInflater.inflate(R.layout.search_item, parent,false);
        return new viewHolder(c);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Each row shows only the title. Other fields of the model are not shown.
        holder.search_item.setText(data.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView search_item;
        View root;

        public viewHolder(View itemView) {
            super(itemView);
            search_item = (TextView) itemView.findViewById(R.id.search_item);
            root = itemView.findViewById(R.id.root);
            root.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The adapter position at the moment of the tap, which the caller can use as an index
            // into its own list.
            onRecentClickListenet.itemRecentClick(getAdapterPosition());
        }
    }
}

/*
 * Binds a list of songs to rows. On a tap, it passes the whole list and the tapped row's index to
 * ActivityMain.setSmallPlayer, which copies the list into the play queue. The list is held here,
 * not copied, so the row count follows changes its owner makes to it.
 */
package com.allator.fanskpop.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allator.fanskpop.ActivityMain;
import com.allator.fanskpop.Pojo.Song;
import com.allator.fanskpop.R;

import java.util.ArrayList;

/**
 * Rows of songs, each with its name and artist; a tap plays the list from that row.
 */
public class AdapterSongItem extends RecyclerView.Adapter<AdapterSongItem.ViewHolder> {

    private ArrayList<Song> mData;
    private ActivityMain mActivity;

    public AdapterSongItem() {
        // Starts with an empty list and no activity.
        this(new ArrayList<Song>(), null);
    }

    public AdapterSongItem(ArrayList<Song> data, ActivityMain activity) {
        mData = data;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Song song = mData.get(position);
        holder.mSong.setText(song.getSong());
        holder.mArtist.setText(song.getArtist());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not at binding, because the row may have moved
                // since it was bound.
                mActivity.setSmallPlayer(mData, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the two text views once per row, so each binding only sets their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mSong;
        TextView mArtist;

        ViewHolder(View itemView) {
            super(itemView);
            mSong = itemView.findViewById(R.id.tv_song_name);
            mArtist = itemView.findViewById(R.id.tv_song_artist);
        }
    }
}

/*
 * Holds a loading row for a RecyclerView and looks up its tv_loading text view once, at
 * construction, so binding code can set the text without searching the view again.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public TextView loadingText;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        TextView textView = itemView.findViewById(R.id.tv_loading);
        loadingText = textView;
    }
}

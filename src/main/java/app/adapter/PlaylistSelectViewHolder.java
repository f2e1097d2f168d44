/*
 * Holder for the playlist rows of PlaylistSelectAdapter, adding nothing to
 * RecyclerView.ViewHolder.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistSelectViewHolder extends RecyclerView.ViewHolder {
    public PlaylistSelectViewHolder(View view) {
        super(view);
    }
}

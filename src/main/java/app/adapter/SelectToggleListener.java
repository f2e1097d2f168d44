/*
 * When a row in the playlist edit list is tapped, toggles that playlist's selected flag, restyles
 * the row, then reports the tap to the edit adapter's listener as type 0.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Playlist;

public final class SelectToggleListener implements View.OnClickListener {
    public final PlaylistEditAdapter adapter;
    public final Playlist playlist;
    /**
     * This is the holder captured at bind time, and restyling it updates that row without a
     * rebind.
     */
    public final ItemViewHolder viewHolder;
    public final int position;

    @Override
    public void onClick(View view) {
        // Toggle pin status
        playlist.setSelected(!playlist.isSelected());

        // Update item view selection state
        adapter.setItemSelected(viewHolder, playlist.isSelected());

        // Notify listener
        if (adapter.listener != null) {
            // The listener receives the playlist after the flip, so isSelected already shows the
            // new state.
            adapter.listener.onItemClick(position, view, playlist, 0);
        }
    }

    public SelectToggleListener(PlaylistEditAdapter adapter, Playlist playlist, ItemViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.playlist = playlist;
        this.viewHolder = viewHolder;
        this.position = position;
    }
}

/*
 * Forwards a tap on the action row (adType 2) to the playlist adapter's listener as type 3, with
 * the position and playlist captured at bind time; with no listener set, the tap is ignored.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Playlist;

public final class PlaylistActionClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;
    public final Playlist playlist;

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, playlist, 3);
        }
    }

    public PlaylistActionClickListener(PlaylistAdapter adapter, int position, Playlist playlist) {
        this.adapter = adapter;
        this.position = position;
        this.playlist = playlist;
    }
}

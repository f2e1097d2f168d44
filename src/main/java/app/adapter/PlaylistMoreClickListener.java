/*
 * Forwards a tap on a playlist row's icon1 to the adapter's listener as type 1, with the position
 * and playlist captured at bind time; the tap is ignored when no listener is set.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Playlist;

public final class PlaylistMoreClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;
    public final Playlist playlist;

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, playlist, 1);
        }
    }

    public PlaylistMoreClickListener(PlaylistAdapter adapter, int position, Playlist playlist) {
        this.adapter = adapter;
        this.position = position;
        this.playlist = playlist;
    }
}

/*
 * Forwards a tap on an album row's more icon to the adapter's item listener with type 1, along
 * with the position and album captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.music.repository.AlbumItem;

public final class AlbumMoreClickListener implements View.OnClickListener {
    public final AlbumArtistAdapter adapter;
    public final int position;
    public final AlbumItem album;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so with no listener set the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, album, 1);
        }
    }

    public AlbumMoreClickListener(AlbumArtistAdapter adapter, int position, AlbumItem album) {
        this.adapter = adapter;
        this.position = position;
        this.album = album;
    }
}

/*
 * Passes a tap to the SongListAdapter's listener as action code 0, with the position and
 * FolderItem captured when the listener was made.
 */
package app.adapter;

import android.view.View;

import app.music.repository.FolderItem;

public final class PlaylistClickListener2 implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;
    public final FolderItem item;

    public PlaylistClickListener2(SongListAdapter songListAdapter, int i, FolderItem folderItem) {
        this.adapter = songListAdapter;
        this.position = i;
        this.item = folderItem;
    }

    @Override
    public final void onClick(View view) {
        // Looked up on each click; while it is null the tap is ignored.
        OnItemClickListener<FolderItem> listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position, view, this.item, 0);
        }
    }
}

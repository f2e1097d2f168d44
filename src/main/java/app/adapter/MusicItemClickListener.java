/*
 * Toggles the selection of one song in the song-picker list and restyles its row. Adapter, row
 * holder and Music are captured when the row is bound, and styling goes through
 * MusicSelectAdapter.updateSelectionState.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

public final class MusicItemClickListener implements View.OnClickListener {
    public final MusicSelectAdapter adapter;
    public final ItemViewHolder holder;
    public final Music music;

    public MusicItemClickListener(MusicSelectAdapter musicSelectAdapter, Music music, ItemViewHolder itemViewHolder) {
        this.adapter = musicSelectAdapter;
        this.music = music;
        this.holder = itemViewHolder;
    }

    /**
     * Flips isSelected on the Music object itself, so the choice survives rebinding, then restyles
     * this row.
     */
    @Override
    public final void onClick(View view) {
        boolean toggled;
        Music current = this.music;
        if (!current.isSelected()) {
            toggled = true;
        } else {
            toggled = false;
        }
        current.setSelected(toggled);
        // Passes the stored value back, so an unselected song becomes true and its icon and both
        // name views are marked selected.
        this.adapter.updateSelectionState(this.holder, this.music.isSelected());
    }
}

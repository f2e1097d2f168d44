package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

/**
 * Toggles Music.isSelected for the tapped row, redraws its selection, then reports action 0 to the
 * adapter's listener.
 */
public final class MusicSelectClickListener implements View.OnClickListener {
    public final MusicEditAdapter adapter;
    public final Music music;
    public final ItemViewHolder holder;
    public final int position;

    public MusicSelectClickListener(MusicEditAdapter musicEditAdapter, Music music, ItemViewHolder itemViewHolder, int i) {
        this.adapter = musicEditAdapter;
        this.music = music;
        this.holder = itemViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The model changes before the listener runs, so the listener sees the new isSelected value.
        boolean selected = false;
        if (!music.isSelected()) {
            selected = true;
        }
        music.setSelected(selected);
        this.adapter.setItemSelected(this.holder, this.music.isSelected());
        OnItemClickListener<Music> listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(this.position, view, this.music, 0);
        }
    }
}

/*
 * Flips a Playlist's selection on each click and shows the new state on the edit row's check icon,
 * title, subtitle and root view. It then reports the click with flag 0 to the
 * PlaylistEditAdapter's listener, if one is set.
 */
package app.playing;

import android.view.View;

import app.ui.binding.PlaylistEditItemBinding;

import com.music.player.mvvm.model.db.entity.Playlist;

public final class PlaylistSelectListener implements View.OnClickListener {
    public final Playlist item;
    public final PlaylistEditAdapter adapter;
    public final PlaylistEditItemBinding binding;
    public final int position;

    public PlaylistSelectListener(Playlist playlist, PlaylistEditAdapter adapter, PlaylistEditItemBinding playlistEditItemBinding, int i) {
        this.item = playlist;
        this.adapter = adapter;
        this.binding = playlistEditItemBinding;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Playlist item2 = this.item;
        item2.setSelected(!item2.isSelected());
        PlaylistEditItemBinding binding = this.binding;
        // The state is read after the flip. For example, a selected playlist becomes unselected,
        // and all four views are set to false.
        boolean selected = this.item.isSelected();

        binding.checkIcon.setSelected(selected);
        binding.titleText.setSelected(selected);
        binding.subtitleText.setSelected(selected);
        binding.root.setSelected(selected);

        AlbumClickListener<Playlist> onItemClickListener = this.adapter.onItemClickListener;
        // The selection has already changed, so it sticks even when no one is listening.
        if (onItemClickListener == null) {
            return;
        }
        onItemClickListener.onItemClick(this.position, view, this.item, 0);
    }
}

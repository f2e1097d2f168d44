/*
 * Forwards a click on a play-queue row to the adapter's item listener, with the row position and
 * Music captured at bind time and action code 0. The listener is read at click time, so one set
 * after binding still receives the click; with none set, the click is dropped.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

public final class MusicClickListener implements View.OnClickListener {
    public final PlayQueueAdapter adapter;
    public final Music music;
    public final int position;

    public MusicClickListener(PlayQueueAdapter playQueueAdapter, int position, Music music) {
        this.adapter = playQueueAdapter;
        this.position = position;
        this.music = music;
    }

    @Override
    public final void onClick(View view) {
        OnItemClickListener<Music> onItemClickListener = this.adapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this.position, view, this.music, 0);
        }
    }
}

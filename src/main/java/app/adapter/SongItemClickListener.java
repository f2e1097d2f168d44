/*
 * Click handler for a whole song row: it keeps the adapter, position and song, and on click passes
 * them to the adapter's current listener with action code 0, skipping the call when none is set.
 */
package app.adapter;

import android.view.View;

import com.music.player.mvvm.model.db.entity.Music;

public final class SongItemClickListener implements View.OnClickListener {
   public final int position;
   public final Music song;
   public final MusicListAdapter adapter;

   @Override
   public final void onClick(View view) {
      OnItemClickListener<Music> listener = adapter.listener;
      if (listener != null) {
         listener.onItemClick(position, view, song, 0);
      }

   }

   public SongItemClickListener(MusicListAdapter adapter, int position, Music song) {
      super();
      this.adapter = adapter;
      this.position = position;
      this.song = song;
   }
}

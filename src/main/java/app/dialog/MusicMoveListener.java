/*
 * Marks that a music item was moved by setting c on the shared holder to true; the from and to
 * positions are ignored.
 */
package app.dialog;

import app.playing.ItemMoveListener;
import com.music.player.mvvm.model.db.entity.Music;

public final class MusicMoveListener implements ItemMoveListener<Music> {
    public final sa.v_2 stateHolder;

    public MusicMoveListener(sa.v_2 moveStateHolder) {
        this.stateHolder = moveStateHolder;
    }

    @Override // app.playing.ItemMoveListener
    public void onMoved(int fromPosition, int toPosition) {
        this.stateHolder.c = true;
    }
}

/*
 * A Function1 that puts the captured item's id under NORMAL_VALUE and sets IS_RADIO true on the
 * Intent it receives. QueueActionHandler passes one along with the TO_DELETE_QUEUE action.
 */
package app.playing;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DeleteQueueIntent extends Lambda implements Function1 {
    public final Music $item;

    public DeleteQueueIntent(Music music) {
        super(1);
        this.$item = music;
    }

    @Override
    public Object invoke(Object o) {
        Intent intent = (Intent) o;
        intent.putExtra("NORMAL_VALUE", this.$item.getId());
        intent.putExtra("IS_RADIO", true);
        return Unit.INSTANCE;
    }
}

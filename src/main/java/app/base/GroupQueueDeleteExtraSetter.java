package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import app.check.Intrinsics;
import app.core.Unit;
import app.function.Function1;
import app.lang.Lambda;

/**
 * Fills the TO_DELETE_QUEUE intent from the group screen with the removed song's id under
 * NORMAL_VALUE.
 */
public final class GroupQueueDeleteExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public GroupQueueDeleteExtraSetter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkParamNotNull(intent, "it");
        intent.putExtra("NORMAL_VALUE", this.music.id);
        return Unit.INSTANCE;
    }
}

package app.base;

import android.content.Intent;

import com.music.player.mvvm.model.db.entity.Music;

import app.check.Intrinsics;
import app.core.Unit;
import app.function.Function1;
import app.lang.Lambda;

/**
 * Fills the TO_PLAY intent with the song's id under MUSIC_ID. The delete setters use NORMAL_VALUE
 * instead.
 */
public final class MusicIdExtraSetter extends Lambda implements Function1 {
    public final Music music;

    public MusicIdExtraSetter(Music music) {
        super(1);
        this.music = music;
    }

    @Override
    public Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkParamNotNull(intent, "it");
        intent.putExtra("MUSIC_ID", this.music.id);
        return Unit.INSTANCE;
    }
}

package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** A song's menu: a network song offers no tag edit, and "play next" is reported and closes the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicItemMenuTest {
    @Test
    public void playNextIsReportedAndOnlineSongsCannotBeTagged() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Music online = new Music();
        online.setName("Night Drive");
        online.setSourceType(1);
        List<Object> reported = new ArrayList<>();

        MusicDialogs.shared.showMusicItemMenu(activity, online, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.music_item_edit_tag_text).isEnabled());
        dialog.findViewById(R.id.edit_tag).performClick();
        assertEquals(0, reported.size());

        dialog.findViewById(R.id.play_next).performClick();
        assertEquals(List.of(R.id.play_next), reported);
        assertFalse(dialog.isShowing());
    }
}

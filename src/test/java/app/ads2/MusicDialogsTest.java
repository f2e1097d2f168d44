/*
 * Robolectric tests that open MusicDialogs.shared's sheets on a FragmentActivity and take the
 * shown sheet from ShadowDialog.getLatestDialog. They click its views by id and collect the first
 * argument of every callback report in a list. That list shows both what was reported and how many
 * times.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.bean.OrderInfo;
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

/**
 * MusicDialogs' sheets: a song's menu offers no tag edit for a network song, and "play next" is
 * reported and closes the menu; the song sort sheet reports artist descending on OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicDialogsTest {
    @Test
    public void playNextIsReportedAndOnlineSongsCannotBeTagged() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Music online = new Music();
        online.setName("Night Drive");
        // Source type 1 marks the song as a network song, and the menu reads it to disable tag
        // editing.
        online.setSourceType(1);
        List<Object> reported = new ArrayList<>();

        MusicDialogs.shared.showMusicItemMenu(activity, online, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.music_item_edit_tag_text).isEnabled());
        // A click on the edit row still gets no report for this song, so the list stays empty.
        dialog.findViewById(R.id.edit_tag).performClick();
        assertEquals(0, reported.size());

        dialog.findViewById(R.id.play_next).performClick();
        // Exactly one report, the clicked row's id, and the click also dismissed the sheet.
        assertEquals(List.of(R.id.play_next), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void artistDescendingIsReportedOnOk() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fresh OrderInfo; the final check on getName shows that fields not chosen keep NOT_SET.
        OrderInfo orderInfo = new OrderInfo();
        List<Object> reported = new ArrayList<>();

        MusicDialogs.shared.showMusicOrderDialog(activity, orderInfo, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is picked first and the direction second, and only OK applies them.
        dialog.findViewById(R.id.sort_by_artist).performClick();
        dialog.findViewById(R.id.sort_desc).performClick();
        dialog.findViewById(R.id.ok).performClick();

        assertEquals(SortOrder.DESC, orderInfo.getArtist());
        assertEquals(SortOrder.NOT_SET, orderInfo.getName());
        // One report for the whole sheet on OK, not one per click.
        assertEquals(1, reported.size());
        assertFalse(dialog.isShowing());
    }
}

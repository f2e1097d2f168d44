/*
 * Drives the app's sheets through DialogHelper.INSTANCE inside Robolectric activities and clicks
 * their views by id, as a user would. ShadowDialog.getLatestDialog gives the dialog the last call
 * put up. Each test points AppContextHolder.appContext at the test application before it builds a
 * screen. Results are read from three places: the OrderInfo handed to the sheet, the list that the
 * callback fills, and whether the dialog is still showing.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * DialogHelper's sheets: the sort sheet reports the chosen order (a newly tapped field keeps the
 * shown direction), the song menu the chosen row, the tag sheet reopened after its screen was
 * recreated reports to the new screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelperTest {
    @Test
    public void sortSheetReportsAlbumAscendingOnOk() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderInfo orderInfo = new OrderInfo();
        List<Object> reported = new ArrayList<>();

        // The callback stores only args[0], so each call adds one entry; a size of 1 later proves
        // the sheet reported exactly once.
        DialogHelper.INSTANCE.showMusicOrder(activity, orderInfo, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is tapped before the direction, so the ascending choice applies to album.
        dialog.findViewById(R.id.sort_by_album).performClick();
        dialog.findViewById(R.id.sort_asc).performClick();
        // OK writes the chosen field and direction into orderInfo, reports through the callback
        // and closes the sheet.
        dialog.findViewById(R.id.ok).performClick();

        assertEquals(SortOrder.ASC, orderInfo.getAlbum());
        // A fresh OrderInfo has name at NOT_SET, and choosing album must leave it there.
        assertEquals(SortOrder.NOT_SET, orderInfo.getName());
        assertEquals(1, reported.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anotherFieldKeepsTheShownDescendingDirection() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderInfo orderInfo = new OrderInfo();
        // With artist preset to DESC, the sheet opens on artist with the descending row already
        // highlighted.
        orderInfo.setArtist(SortOrder.DESC);

        // the sheet opens on artist with the descending row highlighted; the user taps name
        DialogHelper.INSTANCE.showMusicOrder(activity, orderInfo, args -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No direction row is tapped, so name can only take DESC from the direction the sheet was
        // already showing.
        dialog.findViewById(R.id.sort_by_name).performClick();
        dialog.findViewById(R.id.ok).performClick();

        assertEquals(SortOrder.DESC, orderInfo.getName());
    }

    @Test
    public void songMenuReportsPlayNextAndCloses() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> reported = new ArrayList<>();

        // The menu is opened with a null song. Each row click reports its own view id as args[0].
        DialogHelper.INSTANCE.showMusicMenu(activity, null, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.play_next).performClick();

        assertEquals(1, reported.size());
        // The reported value is the clicked row's id, R.id.play_next.
        assertEquals(R.id.play_next, reported.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tagSheetReopenedAfterRecreationReportsToTheNewScreen() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Object> toFirst = new ArrayList<>();
        // The tag sheet is opened on a MusicTagInfo built from a null song, with a callback that
        // feeds the first screen's list.
        DialogHelper.INSTANCE.showModifyMusicDetail(first.get(), new MusicTagInfo(null), args -> toFirst.add(args[0]));
        // the screen is recreated while the sheet is open, then the sheet is asked for again
        first.pause().stop().destroy();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> toSecond = new ArrayList<>();
        // The same sheet is asked for again on the new activity, with a callback that feeds a
        // separate list.
        DialogHelper.INSTANCE.showModifyMusicDetail(second, new MusicTagInfo(null), args -> toSecond.add(args[0]));

        // The latest dialog is the one opened for the second screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.music_detail_ok).performClick();

        // The second screen gets exactly one report, the value 1, and the destroyed first screen
        // gets none.
        assertEquals(List.of(1), toSecond);
        assertEquals(0, toFirst.size());
    }
}

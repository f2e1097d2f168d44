package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.bean.OrderInfo;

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

/** DialogHelper's sheets: the sort sheet reports the chosen order, the song menu the chosen row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelperTest {
    @Test
    public void sortSheetReportsAlbumAscendingOnOk() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderInfo orderInfo = new OrderInfo();
        List<Object> reported = new ArrayList<>();

        DialogHelper.INSTANCE.showMusicOrder(activity, orderInfo, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sort_by_album).performClick();
        dialog.findViewById(R.id.sort_asc).performClick();
        dialog.findViewById(R.id.ok).performClick();

        assertEquals(SortOrder.ASC, orderInfo.getAlbum());
        assertEquals(SortOrder.NOT_SET, orderInfo.getName());
        assertEquals(1, reported.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void songMenuReportsPlayNextAndCloses() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> reported = new ArrayList<>();

        DialogHelper.INSTANCE.showMusicMenu(activity, null, args -> reported.add(args[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.play_next).performClick();

        assertEquals(1, reported.size());
        assertEquals(R.id.play_next, reported.get(0));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Opens WidgetConfigActivity with widget pinning reported as supported, checks that the preview
 * list has four rows, then calls the adapter's click listener for row 1 and expects
 * PlayConfig.widgetTypes to gain ItemType.TYPE2's ordinal.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.data.ItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adapter.WidgetConfigAdapter;
import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The drawer's widget screen lists the four widgets; choosing one pins it and remembers its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetConfigActivityTest {
    @Test
    public void choosingAWidgetPinsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // Makes AppWidgetManager report that pin requests are supported, so the screen can go on
        // to request a pin.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        // Emptied first so the check at the end proves this click added the type.
        PlayConfig.widgetTypes.clear();

        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.preview_list);
        WidgetConfigAdapter adapter = (WidgetConfigAdapter) list.getAdapter();
        assertEquals(4, adapter.getItemCount());

        // the row's click listener hands its position to the screen
        adapter.listener.onItemClick(1, null, adapter.items.get(1), 0);
        assertTrue(PlayConfig.widgetTypes.contains(ItemType.TYPE2.ordinal()));
    }
}

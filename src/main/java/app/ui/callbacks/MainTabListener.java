/*
 * Listener for the player pager's tab layout. Method b marks the tab's custom view selected, shows
 * its v_bottom_line view and passes the tab's d value to the shared PlayQueueController. It also
 * logs an event when that value is 0. Method c deselects the view and hides the line.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.MainActivity;

import analytics.AdRevenueTracker;
import kotlin.jvm.internal.Ref;
import app.playing.PlayQueueController;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainTabListener implements com.google.android.material.tabs.TabLayout.d_2 {
    /**
     * The holder's element must be set before b runs; MainInitTask sets it before creating this
     * listener.
     */
    public final Ref.ObjectRef<PlayQueueController> adapterHolder;
    public final MainActivity activity;
    @Override
    public void b(TabLayout.g_2 tab) {
        View customView = tab != null ? tab.e : null;
        if (customView != null) {
            customView.setSelected(true);
        }
        View findViewById = null;
        if (!(tab != null && tab.e != null)) {
        } else {
            findViewById = tab.e.findViewById(R.id.v_bottom_line);
        }
        if (findViewById != null) {
            findViewById.setVisibility(0);
        }
        // A null tab passes null rather than a number to onQueueStateChanged.
        this.adapterHolder.element.onQueueStateChanged(tab != null ? Integer.valueOf(tab.d) : null);
        if (tab != null && tab.d == 0)
        {
            AdRevenueTracker.getInstance(this.activity).logEvent("歌曲_缩略播放器_当前播放_切换至电台", "歌曲_缩略播放器_当前播放_切换至电台");
        }
    }
    @Override
    public void c(TabLayout.g_2 tab) {
        View customView = tab != null ? tab.e : null;
        if (customView != null) {
            customView.setSelected(false);
        }
        View findViewById = null;
        if (!(tab != null && tab.e != null)) {
        } else {
            findViewById = tab.e.findViewById(R.id.v_bottom_line);
        }
        if (findViewById != null) {
            // INVISIBLE (4) rather than GONE keeps the line's space, so the tab's layout does not
            // change when the selection moves.
            findViewById.setVisibility(4);
        }
    }
    @Override
    public void a(TabLayout.g_2 tab) {
    }
    public MainTabListener(Ref.ObjectRef<PlayQueueController> objectRef, MainActivity mainActivity) {
        this.adapterHolder = objectRef;
        this.activity = mainActivity;
    }
}

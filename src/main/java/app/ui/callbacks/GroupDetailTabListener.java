/*
 * Keeps a tab's look and the shared PlayQueueController in step with the tab layout. b marks the
 * tab's e view selected, shows its v_bottom_line, passes the tab's d value to the controller and
 * logs an analytics event when that value is 0. c clears the selection and hides the line, and a
 * does nothing. The controller is read through the Ref at each call.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import analytics.AdRevenueTracker;
import app.playing.PlayQueueController;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupDetailTabListener implements TabLayout.d_2 {
    /**
     * Shared holder that GroupDetailTask fills with the same controller it sets as the pager
     * adapter.
     */
    public final Ref.ObjectRef<PlayQueueController> tabAdapter;
    public final GroupDetailNormalActivity activity;

    public GroupDetailTabListener(Ref.ObjectRef<PlayQueueController> tabAdapter, GroupDetailNormalActivity activity) {
        this.tabAdapter = tabAdapter;
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.Tab tab) {
        View customView;
        View v_bottom_line;
        View tabView = tab != null ? tab.e : null;
        if (tabView != null) {
            tabView.setSelected(true);
        }
        // A null tab, or a tab without an e view, leaves the lookup null, so no line is shown.
        if (tab == null || (customView = tab.e) == null) {
            v_bottom_line = null;
        } else {
            v_bottom_line = customView.findViewById(R.id.v_bottom_line);
        }
        if (v_bottom_line != null) {
            v_bottom_line.setVisibility(0);
        }
        PlayQueueController playQueueController = this.tabAdapter.element;
        // A null tab still reaches the controller, as a null Integer.
        playQueueController.onQueueStateChanged(tab != null ? Integer.valueOf(tab.d) : null);
        if (tab != null && tab.d == 0) {
            AdRevenueTracker.getInstance(this.activity).logEvent("歌曲_缩略播放器_当前播放_切换至电台", "歌曲_缩略播放器_当前播放_切换至电台");
        }
    }

    @Override
    public void c(TabLayout.Tab tab) {
        View customView;
        View v_bottom_line;
        View tabView = tab != null ? tab.e : null;
        if (tabView != null) {
            tabView.setSelected(false);
        }
        if (tab == null || (customView = tab.e) == null) {
            v_bottom_line = null;
        } else {
            v_bottom_line = customView.findViewById(R.id.v_bottom_line);
        }
        if (v_bottom_line != null) {
            v_bottom_line.setVisibility(4);
        }
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }
}

/*
 * Keeps a tab's look and the play queue controller in step with tab changes. Method b marks the
 * tab's view selected, shows its v_bottom_line child and passes the tab's d value to
 * controllerRef.c. Method c reverses those view changes without notifying anything, and method a
 * does nothing.
 */
package app.ui.callbacks;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.playing.PlayQueueController;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class TabSelectionListener implements TabLayout.d_2 {
    public final sa.y_2<PlayQueueController> controllerRef;

    public TabSelectionListener(sa.y_2<PlayQueueController> objectRef) {
        this.controllerRef = objectRef;
    }

    @Override
    public void b(TabLayout.Tab tab) {
        View view = tab != null ? tab.e : null;
        if (view != null) {
            view.setSelected(true);
        }
        View view2 = tab != null ? tab.e : null;
        View findViewById = view2 != null ? view2.findViewById(R.id.v_bottom_line) : null;
        if (findViewById != null) {
            findViewById.setVisibility(0);
        }
        // A null tab still reaches onQueueStateChanged, with null passed instead of a boxed value.
        this.controllerRef.c.onQueueStateChanged(tab != null ? Integer.valueOf(tab.d) : null);
    }

    @Override
    public void c(TabLayout.Tab tab) {
        View view = tab != null ? tab.e : null;
        if (view != null) {
            view.setSelected(false);
        }
        View view2 = tab != null ? tab.e : null;
        View findViewById = view2 != null ? view2.findViewById(R.id.v_bottom_line) : null;
        if (findViewById != null) {
            findViewById.setVisibility(4);
        }
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }
}

/*
 * Builds each main tab's custom view: inflates main_tab_text, sets its title from the activity's
 * tabTitles at that position, attaches it to the tab, then applies the tab style.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.music.player.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainTabConfigurator implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public MainTabConfigurator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.main_tab_text, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        // tabTitles holds string resource ids as Numbers, so intValue feeds setText(int). A
        // position past the list's end throws.
        textView.setText(((Number) activity.tabTitles.get(position)).intValue());
        tab.setCustomView(inflate);
        // At setup only position 0 gets the selected style.
        activity.updateTabStyle(tab, position == 0);
    }
}

/*
 * Keeps ChooseLyricActivity's header in step with its ViewPager2. Each page change rewrites the
 * "current/total" counter and sets the use button's selected state and text from whether that
 * page's MusicLyric is in use. It also logs an analytics event. It reads the activity's adapter
 * and binding fields directly, so the activity's binding must be set before pages change.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.music.player.mvvm.model.bean.MusicLyric;
import com.music.player.mvvm.ui.activity.ChooseLyricActivity;

import java.util.List;

import analytics.AdRevenueTracker;
import app.playing.BaseListAdapter;
import app.ui.binding.SearchPageBinding;
import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricPageListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final ChooseLyricActivity activity;

    public LyricPageListener(ChooseLyricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        BaseListAdapter adapter = this.activity.adapter;
        List data;
        // The total is null when the adapter or its data list is missing, and string concatenation
        // then shows it as "null". For example, position 2 gives "3/null", while a list of 10
        // items gives "3/10".
        Integer valueOf = adapter != null && (data = adapter.data) != null ? data.size() : null;
        SearchPageBinding searchPageBinding = this.activity.binding;
        if (searchPageBinding == null) {
            Intrinsics.p("binding");
            throw null;
        }
        searchPageBinding.tvPageIndex.setText((position + 1) + "/" + valueOf);

        BaseListAdapter adapter2 = this.activity.adapter;
        // The cast assumes the adapter holds MusicLyric items; with no adapter or no item, the use
        // button is left as it was.
        MusicLyric musicLyric = adapter2 != null ? (MusicLyric) adapter2.getItem(position) : null;
        if (musicLyric != null) {
            ChooseLyricActivity lyricActivity = this.activity;
            if (musicLyric.isInUse()) {
                SearchPageBinding searchPageBinding2 = lyricActivity.binding;
                if (searchPageBinding2 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                searchPageBinding2.tvUse.setSelected(true);
                SearchPageBinding searchPageBinding3 = lyricActivity.binding;
                if (searchPageBinding3 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                searchPageBinding3.tvUse.setText(R.string.str_in_use);
            } else {
                SearchPageBinding searchPageBinding4 = lyricActivity.binding;
                if (searchPageBinding4 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                searchPageBinding4.tvUse.setSelected(false);
                SearchPageBinding searchPageBinding5 = lyricActivity.binding;
                if (searchPageBinding5 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                searchPageBinding5.tvUse.setText(R.string.str_use);
            }
        }
        // Logged on every page change, including when no lyric was found for the page.
        AdRevenueTracker.getInstance(this.activity).logEvent("关联歌词切换显示歌词", "关联歌词切换显示歌词");
    }
}

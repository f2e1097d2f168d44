/*
 * Item-click handler for the language list that drops rapid repeat clicks using the shared
 * StateHolder timestamp and view id. Otherwise it marks the clicked row selected, clears every
 * other row, redraws the list and records the position on the activity.
 */
package app.ui.callbacks;

import android.view.View;

import app.media.StateHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.music.player.mvvm.model.bean.LanguageBean;
import com.music.player.mvvm.ui.activity.LanguageActivity;
import com.music.player.mvvm.ui.adapter.SplashLanguageAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageItemClickListener implements OnItemClickListener {

    public final LanguageActivity activity;

    public LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity(this.activity, adapter, view, position);
    }

    private void activity(LanguageActivity this_, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        int noId = LanguageActivity.NO_ID;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        Integer integer = view.getId();
        // lastTimeMillis is overwritten even for an ignored click, so the window restarts each
        // time. Clicks at 1000, 1400 and 1900 ms on the same view leave only the first handled,
        // since the gaps are 400 and 500 ms.
        long timestamp = System.currentTimeMillis();
        long delta = timestamp - StateHolder.lastTimeMillis;
        StateHolder.lastTimeMillis = timestamp;
        // a second click on the same view within 600 ms is ignored
        boolean fastClick = StateHolder.currentState == integer && delta < 600L;

        // The repeat test compares view ids, not positions, so two rows whose views share an id
        // count as the same target.
        if (fastClick) {
            StateHolder.currentState = integer;
        } else {
            StateHolder.currentState = integer == null ? 0 : integer;
        }

        if (!fastClick) {
            SplashLanguageAdapter adapter2 = this_.languageAdapter;
            if (adapter2 != null) {
                // Selection is single. The clicked row is set first, then the loop unsets every
                // other row that is selected, and notifyDataSetChanged redraws the whole list.
                adapter2.getData().get(position).setSelect(true);
                int size = adapter2.getData().size();
                for (int i = 0; i < size; i++) {
                    if (i != position) {
                        if (adapter2.getData().get(i).getSelect()) {
                            adapter2.getData().get(i).setSelect(false);
                        }
                    }
                }
                adapter2.notifyDataSetChanged();
            }
            // selectedPosition is updated even when languageAdapter is null.
            this_.selectedPosition = position;
        }
    }
}

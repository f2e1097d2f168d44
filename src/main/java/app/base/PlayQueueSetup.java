/*
 * Runnable that wires up the main activity's play queue and bottom sheet. The queue RecyclerView
 * gets a vertical list layout, a PlayQueueAdapter, drag handling through ItemTouchHelper and a
 * gray divider. A QueueSheetCallback is then attached to the sheet's BottomSheetBehavior. When
 * showSheet is false the sheet is hidden only after this setup, so the behavior and callback still
 * exist.
 */
package app.base;

import android.view.View;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.music.player.ui.activity.MainActivity;

import app.adapter.PlayQueueAdapter;
import app.decoration.ColorDividerDecoration;
import app.decoration.DragCallback;
import app.util.DimensionUtils;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayQueueSetup implements Runnable {
    public final MainActivity activity;
    public final boolean showSheet;

    public PlayQueueSetup(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.showSheet = z;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        ((RecyclerView) mainActivity.findCachedView(R.id.play_queue)).setLayoutManager(new LinearLayoutManager(mainActivity, 1, false));
        PlayQueueAdapter adapter = new PlayQueueAdapter();
        RecyclerView play_queue = (RecyclerView) mainActivity.findCachedView(R.id.play_queue);
        play_queue.setAdapter(adapter);
        // The drag callback receives the same adapter instance that the list displays.
        new ItemTouchHelper(new DragCallback<>(adapter, false, 2)).attachToRecyclerView((RecyclerView) mainActivity.findCachedView(R.id.play_queue));
        ((RecyclerView) mainActivity.findCachedView(R.id.play_queue)).addItemDecoration(new ColorDividerDecoration(DimensionUtils.getDimenPx(R.dimen.dp_24), 0, DimensionUtils.getDimenPx(R.dimen.dp_1), Color.parseColor("#E7E7E7")));
        float dimension = mainActivity.getResources().getDimension(R.dimen.dp_11);
        // The sheet's top is read when run executes, and getTop is 0 before layout has happened.
        // The value is boxed in an IntRef so that the callback shares it together with the dp_11
        // dimension.
        Ref.IntRef peekHeights = new Ref.IntRef();
        RelativeLayout bottom_sheet = (RelativeLayout) mainActivity.findCachedView(R.id.bottom_sheet);
        peekHeights.element = bottom_sheet.getTop();
        BottomSheetBehavior behavior = BottomSheetBehavior.from((RelativeLayout) mainActivity.findCachedView(R.id.bottom_sheet));
        mainActivity.bottomSheetBehavior = behavior;
        if (behavior != null) {
            QueueSheetCallback sheetCallback = new QueueSheetCallback(mainActivity, dimension, peekHeights);
            behavior.addBottomSheetCallback(sheetCallback);
        }
        if (!this.showSheet) {
            RelativeLayout bottom_sheet2 = (RelativeLayout) this.activity.findCachedView(R.id.bottom_sheet);
            // GONE removes the sheet from layout entirely, not only from view.
            bottom_sheet2.setVisibility(View.GONE);
        }
    }
}

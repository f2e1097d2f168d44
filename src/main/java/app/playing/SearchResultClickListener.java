/*
 * Passes a tap on a SearchAdapter row to that adapter's itemClickListener, with the bound
 * position, the MusicSearchResult and an action code. Action type 0 sends code 0, and any other
 * type sends code 1. SearchAdapter binds the row as 0 and its icon image as 1.
 */
package app.playing;

import android.view.View;

import app.adapter.OnItemClickListener;

import com.music.player.mvvm.model.bean.MusicSearchResult;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchAdapter adapter;
    public final MusicSearchResult item;
    public final int position;
    /**
     * Fixed per instance, so SearchAdapter makes one listener per view on every bind.
     */
    public final int actionType;

    public SearchResultClickListener(SearchAdapter adapter, int position, MusicSearchResult musicSearchResult, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.position = position;
        this.item = musicSearchResult;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                SearchAdapter adapter = this.adapter;
                int position = this.position;
                MusicSearchResult item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                // The adapter's field is read on each click, so the listener in place at click
                // time gets the event. If it is null, the click is dropped.
                OnItemClickListener<MusicSearchResult> itemClickListener = adapter.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, view, item, 0);
                }
                break;
            }
            default: {
                SearchAdapter adapter = this.adapter;
                int position = this.position;
                MusicSearchResult item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$itemData");
                OnItemClickListener<MusicSearchResult> itemClickListener = adapter.itemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, view, item, 1);
                }
            }
        }
    }
}

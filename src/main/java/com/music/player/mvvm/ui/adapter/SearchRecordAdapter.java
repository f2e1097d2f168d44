/*
 * Fills each layout_item_search_record row with a SearchRecord's name. Each bind creates an
 * ItemTextBinding on the row's root view and sets its itemText.
 */
package com.music.player.mvvm.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.player.mvvm.model.db.entity.SearchRecord;

import app.ui.binding.ItemTextBinding;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchRecordAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchRecordAdapter() {
        super(R.layout.layout_item_search_record);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchRecord item) {
        // The binding is created on every bind rather than being kept on the holder.
        ItemTextBinding binding = ItemTextBinding.bind(holder.itemView);
        binding.itemText.setText(item.getName());
    }

}

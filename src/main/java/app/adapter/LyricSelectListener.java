/*
 * Keeps exactly one lyric selected in LyricAdapter: a click clears the select flag on every item,
 * marks this lyric, updates the clicked row's icon at once and then asks the adapter to redraw all
 * rows.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.music.player.mvvm.model.bean.MusicLyric;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricSelectListener implements View.OnClickListener {

    public final LyricAdapter adapter;
    public final MusicLyric lyric;
    public final ItemViewHolder holder;

    @Override
    public final void onClick(View v) {
        // Clearing every flag first keeps a previously selected lyric from staying selected
        // alongside the new one.
        for (MusicLyric item : this.adapter.items) {
            item.setSelect(false);
        }
        this.lyric.setSelect(true);
        View itemView = this.holder.itemView;
        ImageView imageView = (ImageView) itemView.findViewById(R.id.icon1);
        imageView.setSelected(this.lyric.isSelect());
        // A full refresh is needed because the deselected row may be any other visible row, not
        // just this holder.
        this.adapter.notifyDataSetChanged();
    }


    public LyricSelectListener(LyricAdapter adapter,MusicLyric lyric,ItemViewHolder holder) {
        this.adapter = adapter;
        this.lyric = lyric;
        this.holder = holder;

    }
}

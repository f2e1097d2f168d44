/*
 * Shows lyric choices in a RecyclerView, one row per MusicLyric, each with its name, an "in use"
 * tip or a source label, and a selection icon. Rows are inflated from one layout and filled in
 * onBindViewHolder. A click on the icon is handed to a LyricSelectListener built with this
 * adapter, the lyric and the row holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sources.LyricSource;
import com.music.player.mvvm.model.bean.MusicLyric;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class LyricAdapter extends BaseListAdapter<MusicLyric> {
    public LyricAdapter() {
        // Flag 1 makes the base class create its own empty ArrayList, so the null argument is
        // never stored.
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        // Ignores positions past the end, which can be requested when the list shrinks before the
        // view catches up.
        if (position >= getItemCount()) {
            return;
        }
        MusicLyric musicLyric = this.items.get(position);
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(R.id.name);
        textView.setText(musicLyric.getName());
        // Both branches set every visibility because recycled rows keep whatever the last bound
        // lyric left. In use: the tip is shown and the source label hidden. Not in use: the tip is
        // hidden, and the label is shown only when the source is NET.
        if (musicLyric.isInUse()) {
            TextView textView2 = (TextView) itemViewHolder.itemView.findViewById(R.id.use_tip);
            textView2.setVisibility(View.VISIBLE);
            TextView textView3 = (TextView) itemViewHolder.itemView.findViewById(R.id.lyric_from);
            textView3.setVisibility(View.GONE);
        } else {
            TextView textView4 = (TextView) itemViewHolder.itemView.findViewById(R.id.use_tip);
            textView4.setVisibility(View.GONE);
            if (musicLyric.getSource() == LyricSource.NET) {
                TextView textView5 = (TextView) itemViewHolder.itemView.findViewById(R.id.lyric_from);
                textView5.setVisibility(View.VISIBLE);
            } else {
                TextView textView6 = (TextView) itemViewHolder.itemView.findViewById(R.id.lyric_from);
                textView6.setVisibility(View.GONE);
            }
        }
        ImageView imageView = (ImageView) itemViewHolder.itemView.findViewById(R.id.icon1);
        // The icon's selected state mirrors isSelect, so a selector drawable can show the choice.
        imageView.setSelected(musicLyric.isSelect());
        ((ImageView) itemViewHolder.itemView.findViewById(R.id.icon1)).setOnClickListener(new LyricSelectListener(this, musicLyric, itemViewHolder));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_music_lyric, viewGroup, false);
        return new ItemViewHolder(inflate);
    }
}

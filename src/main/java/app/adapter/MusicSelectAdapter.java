/*
 * Binds songs into selectable rows that show album art, name and artist. Rows for songs already in
 * the group get fixed grey text, a "no" icon and disabled views. Other rows take selector-based
 * styling that follows each Music's isSelected flag. Each bind attaches a fresh
 * MusicItemClickListener, which flips the flag and calls updateSelectionState to restyle the row
 * in place.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imageloader.ImageLoader;

import app.media.AppContextHolder;
import app.util.LogUtils;

import com.music.player.mvvm.model.db.entity.Music;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Rows for picking songs. isInGroup rows are locked, and isSelected holds the toggle.
 */
public final class MusicSelectAdapter extends BaseListAdapter<Music> {
    public MusicSelectAdapter() {
        // Flag 1 gives the base class a fresh empty list instead of storing null.
        super(null, 1);
    }

    /**
     * Called on each bind of an unlocked row and on each toggle. It first restores the selector
     * drawable and color state lists that a locked row's fixed grey colors and no-choice icon may
     * have replaced in this recycled view. It then sets selected on the icon and both name views
     * so the selectors show the chosen state.
     */
    public final void updateSelectionState(ItemViewHolder itemViewHolder, boolean selected) {
        View view = itemViewHolder.itemView;
        ((ImageView) view.findViewById(R.id.icon1)).setImageResource(R.drawable.selector_rectangle_image);
        // name1 and name2 get separate color state lists, both read from the application context
        // rather than the row's context.
        ColorStateList colorStateList = AppContextHolder.getAppContext().getResources().getColorStateList(R.color.selector_color_change_ffff4d42_ff121212);
        ColorStateList colorStateList2 = AppContextHolder.getAppContext().getResources().getColorStateList(R.color.selector_color_change_ffff4d42_ff818181);
        View view2 = itemViewHolder.itemView;
        ((TextView) view2.findViewById(R.id.name1)).setTextColor(colorStateList);
        View view3 = itemViewHolder.itemView;
        ((TextView) view3.findViewById(R.id.name2)).setTextColor(colorStateList2);
        View view4 = itemViewHolder.itemView;
        ImageView imageView = (ImageView) view4.findViewById(R.id.icon1);
        imageView.setSelected(selected);
        View view5 = itemViewHolder.itemView;
        TextView textView = (TextView) view5.findViewById(R.id.name1);
        textView.setSelected(selected);
        View view6 = itemViewHolder.itemView;
        TextView textView2 = (TextView) view6.findViewById(R.id.name2);
        textView2.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        // Skips positions past the end of the list, so no out-of-range get is attempted.
        if (position >= getItemCount()) {
            return;
        }
        Music music = this.items.get(position);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageView imageView = (ImageView) itemViewHolder.itemView.findViewById(R.id.big_image);
        // Album art is loaded from the song's album URI with the loader's song options.
        imageLoader.loadUrlWithOptions(imageView, music.getAlbumUri(), ImageLoader.INSTANCE.getSongOptions());
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(R.id.name1);
        textView.setText(music.getName());
        TextView textView2 = (TextView) itemViewHolder.itemView.findViewById(R.id.name2);
        textView2.setText(music.getArtist());
        // Logs the bound position together with its Music.
        LogUtils.logInfo(position, music);
        // Locked rows are styled directly and never through updateSelectionState, so their
        // isSelected flag has no visible effect. Disabling the row container keeps its click
        // listener from firing, even though one is attached below.
        if (music.isInGroup()) {
            ((TextView) itemViewHolder.itemView.findViewById(R.id.name1)).setTextColor(Color.parseColor("#FFABABAB"));
            ((TextView) itemViewHolder.itemView.findViewById(R.id.name2)).setTextColor(Color.parseColor("#FFABABAB"));
            ((ImageView) itemViewHolder.itemView.findViewById(R.id.icon1)).setImageResource(R.drawable.ic_choose_no);
            ImageView imageView2 = (ImageView) itemViewHolder.itemView.findViewById(R.id.icon1);
            imageView2.setEnabled(false);
            LinearLayout linearLayout = (LinearLayout) itemViewHolder.itemView.findViewById(R.id.item_music_select_list);
            linearLayout.setEnabled(false);
        } else {
            // Re-enables views that a recycled locked row may have left disabled, then styles by
            // isSelected.
            ImageView imageView3 = (ImageView) itemViewHolder.itemView.findViewById(R.id.icon1);
            imageView3.setEnabled(true);
            updateSelectionState(itemViewHolder, music.isSelected());
            LinearLayout linearLayout2 = (LinearLayout) itemViewHolder.itemView.findViewById(R.id.item_music_select_list);
            linearLayout2.setEnabled(true);
        }
        ((LinearLayout) itemViewHolder.itemView.findViewById(R.id.item_music_select_list)).setOnClickListener(new MusicItemClickListener(this, music, itemViewHolder));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are created without attaching, leaving that to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_music_select_list, viewGroup, false);
        return new ItemViewHolder(inflate);
    }
}

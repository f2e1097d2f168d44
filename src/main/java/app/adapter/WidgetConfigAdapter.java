/*
 * Lists widget configuration entries, each row showing a drawable resource and a title taken from
 * a ListItem. Rows come from one layout, and each bind attaches an ItemClickListener with the row
 * position and item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.imageloader.ImageLoader;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import model.ListItem;

public final class WidgetConfigAdapter extends BaseListAdapter<ListItem> {
    public WidgetConfigAdapter() {
        // Flag 1 makes the base class allocate its own empty list, so null is never stored.
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        // Ignores bind requests past the end of the list.
        if (position >= getItemCount()) {
            return;
        }
        ListItem listItem = this.items.get(position);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        View view = itemViewHolder.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The icon is a resource id on the item and is loaded through the image loader, not a URL.
        imageLoader.loadResId(imageView, listItem.iconRes);
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(music.player.musicplayer.networkmusic.lyrics.lyr.R.id.name);
        textView.setText(listItem.title);
        // The position is captured at bind time; the base class's update methods all call
        // notifyDataSetChanged, which rebinds rows and refreshes these listeners.
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, listItem));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(music.player.musicplayer.networkmusic.lyrics.lyr.R.layout.layout_item_widget_config, viewGroup, false);
        return new ItemViewHolder(inflate);
    }
}

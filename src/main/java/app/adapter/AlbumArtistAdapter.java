/*
 * Lists albums or artists in a RecyclerView with native ad rows mixed in. Each item's own type
 * picks its row: type 0 inflates the album row layout and any other type the ad layout. Binding an
 * ad row fills its ad container. Binding an album row loads the cover, name and song count and
 * attaches two click listeners. Clicks reach the listener held by the base adapter, with type 0
 * for the row and type 1 for the more icon.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdHelper;
import app.music.repository.AlbumItem;
import app.imageloader.ImageLoader;
import app.imageloader.RequestOptionsBuilder;
import app.media.AppContextHolder;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class AlbumArtistAdapter extends BaseListAdapter<AlbumItem> {
    /**
     * Shared image options for every cover: the same drawable stands in while loading and on
     * error, and corners are rounded by the dp_10 dimension converted to pixels.
     */
    public final RequestOptionsBuilder requestOptions;

    public AlbumArtistAdapter() {
        super(null, 1);
        RequestOptionsBuilder options = new RequestOptionsBuilder(null, null);
        options.setLoadingPlaceholder(R.drawable.bg_list_album_unkonw);
        options.setErrorPlaceholder(R.drawable.bg_list_album_unkonw);
        options.shapeMode = 3;
        options.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        options.scaleMode = 1;
        this.requestOptions = options;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A position past the end of the list, for example after the data shrank, is skipped
        // without binding.
        if (position >= getItemCount()) {
            return;
        }

        AlbumItem albumItem = items.get(position);
        if (albumItem.getItemType() == 1) {
            NativeAdHelper.getInstance().showNativeAd(holder.itemView.getContext(), (RelativeLayout) holder.itemView.findViewById(R.id.rlItemAds));
        } else {
            ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), albumItem.getAlbumUri(), requestOptions);
            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(albumItem.getName());
            // The song count is formatted into the str_song_count2 string resource.
            String msg = StringResources.getString3(R.string.str_song_count2, albumItem.getCount());
            ((TextView) holder.itemView.findViewById(R.id.name2)).setText(msg);
            // Both listeners capture the position and item at bind time, so a tap reports the
            // values the row was last bound with.
            holder.itemView.setOnClickListener(new AlbumClickListener(this, position, albumItem));
            ((ImageView) holder.itemView.findViewById(R.id.icon2))
                    .setOnClickListener(new AlbumMoreClickListener(this, position, albumItem));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId = R.layout.layout_item_album_artist_list;
        if (viewType != 0) {
            layoutId = R.layout.item_ads;
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new ItemViewHolder(view);
    }
}

/*
 * Shows artists mixed with native-ad rows, using each ArtistItem's own type as the view type.
 * onCreateViewHolder inflates the artist layout for type 0 and the ad layout for any other type.
 * onBindViewHolder either hands an ad row's container to NativeAdHelper or fills the artist image,
 * name and song count. Artist rows report taps through this adapter's listener field as action 0
 * for the row and 1 for its icon2 image.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.NativeAdHelper;
import app.music.repository.ArtistItem;
import app.imageloader.ImageLoader;
import app.imageloader.RequestOptionsBuilder;
import app.media.AppContextHolder;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ArtistListAdapter extends BaseListAdapter<ArtistItem> {
    /**
     * Built once in the constructor and reused for every artist image; the same drawable serves as
     * loading and error placeholder, so a missing or failed image still shows it.
     */
    public final RequestOptionsBuilder imageOptions;

    public ArtistListAdapter() {
        super(null, 1);
        RequestOptionsBuilder options = new RequestOptionsBuilder(null, null);
        options.setLoadingPlaceholder(R.drawable.bg_list_singer_unknow);
        options.setErrorPlaceholder(R.drawable.bg_list_singer_unknow);
        options.shapeMode = 3;
        // getDimensionPixelSize turns the dp_10 dimension into whole pixels for the screen
        // density.
        options.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        options.scaleMode = 1;
        this.imageOptions = options;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type drives both the layout chosen in onCreateViewHolder and the ad branch in
        // onBindViewHolder.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Positions at or past the end are skipped instead of being read out of range.
        if (position < getItemCount()) {
            ArtistItem itemData = items.get(position);
            // Type 1 rows host a native ad
            if (itemData.getItemType() == 1) {
                NativeAdHelper.getInstance().showNativeAd(holder.itemView.getContext(), (RelativeLayout) holder.itemView.findViewById(R.id.rlItemAds));
                // Ad rows stop here, so they get no image, text or click listeners.
                return;
            }
            ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), itemData.getAlbumUri(), this.imageOptions);
            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(itemData.getName());
            ((TextView) holder.itemView.findViewById(R.id.name2)).setText(StringResources.getString3(R.string.str_song_count2, itemData.getCount()));
            // Both listeners are made anew on each bind, replacing those left on a recycled view
            // by its previous item.
            holder.itemView.setOnClickListener(new AlbumItemClickListener(this, position, itemData));
            ((ImageView) holder.itemView.findViewById(R.id.icon2)).setOnClickListener(new AlbumIconClickListener(this, position, itemData));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the artist row layout; every other type gets the ad layout.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.layout_item_album_artist_list : R.layout.item_ads, parent, false);
        return new ItemViewHolder(view);
    }
}

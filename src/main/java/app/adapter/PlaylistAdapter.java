/*
 * Lists playlists with ad and special rows mixed in, each row's kind set by its playlist's adType.
 * Type 1 inflates the ad layout and shows a native ad. Type 2 uses the create-playlist layout with
 * only a row click. Any other type gets the playlist layout with cover, name, song count and three
 * tap targets. Row, more icon, share icon and action row report to the base adapter's listener as
 * types 0, 1, 2 and 3. Two update methods change items in place and rebind only the rows affected.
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
import com.music.player.mvvm.model.db.entity.Playlist;
import app.imageloader.ImageLoader;
import app.imageloader.RequestOptionsBuilder;
import app.media.AppContextHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistAdapter extends BaseListAdapter<Playlist> {
    /**
     * Options for playlist covers: the same drawable while loading and on error, and corners
     * rounded by the dp_10 dimension in pixels.
     */
    public final RequestOptionsBuilder requestOptions;

    public PlaylistAdapter() {
        super(null, 1);
        RequestOptionsBuilder options = new RequestOptionsBuilder(null, null);
        options.setLoadingPlaceholder(R.drawable.bg_list_unknow);
        options.setErrorPlaceholder(R.drawable.bg_list_unknow);
        options.shapeMode = 3;
        options.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        options.scaleMode = 1;
        requestOptions = options;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getAdType();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Positions past the end of the list are skipped.
        if (position >= getItemCount()) {
            return;
        }

        Playlist playlist = items.get(position);
        if (playlist.getAdType() == 1) {
            NativeAdHelper.getInstance().showNativeAd(holder.itemView.getContext(), (RelativeLayout) holder.itemView.findViewById(R.id.rlItemAds));
        } else if (playlist.getAdType() == 2) {
            holder.itemView.setOnClickListener(new PlaylistActionClickListener(this, position, playlist));
        } else {
            // Type 3 shows a fixed add image instead of a cover; type 4 and ordinary playlists
            // load the cover URL.
            if (playlist.getAdType() == 3) {
                ImageLoader.INSTANCE.loadResId((ImageView) holder.itemView.findViewById(R.id.big_image), R.drawable.bg_list_add);
            } else {
                ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), playlist.getIconUri(), requestOptions);
            }

            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(playlist.getName());

            // The count is boxed and formatted into the str_song_count string resource.
            String str = AppContextHolder.getAppContext().getResources().getString(
                    R.string.str_song_count,
                    Integer.valueOf(playlist.getSongCount())
            );

            ((TextView) holder.itemView.findViewById(R.id.name2)).setText(str);

            // These listeners capture the position and playlist at bind time; icon1 reports type 1
            // and icon2 reports type 2.
            holder.itemView.setOnClickListener(new PlaylistClickListener(this, position, playlist));
            ((ImageView) holder.itemView.findViewById(R.id.icon1))
                    .setOnClickListener(new PlaylistMoreClickListener(this, position, playlist));
            ((ImageView) holder.itemView.findViewById(R.id.icon2))
                    .setOnClickListener(new PlaylistShareClickListener(this, position, playlist));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId = R.layout.layout_item_playlist;
        // Types 0, 3 and 4 fall through to the standard playlist layout.
        if (viewType == 1) {
            layoutId = R.layout.item_ads;
        } else if (viewType == 2) {
            layoutId = R.layout.layout_item_create_playlist;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /** Rebinds the row of the playlist with the same id, taking the new values. */
    public void setItemChanged(Playlist playlist) {
        // A null playlist is ignored.
        if (playlist == null) {
            return;
        }
        // Only the first row with a matching id is replaced and rebound; when no row matches,
        // nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == playlist.getId()) {
                items.set(i, playlist);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** The lyrics row (adType 4) counts the songs that have lyrics. */
    public void setMusicLyricsCount(Integer count) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAdType() == 4) {
                // Every type 4 row is updated, and a null count is stored as 0.
                items.get(i).setSongCount(count == null ? 0 : count);
                notifyItemChanged(i);
            }
        }
    }
}

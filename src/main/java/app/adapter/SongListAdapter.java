/*
 * Lists folder entries that are native-ad slots, songs or folders, chosen per item. Item type 1
 * inflates the ad layout and hands its container to NativeAdHelper. Type 0 inflates the song-list
 * layout, filled from the item's Music when present and otherwise from the folder name and count.
 * Non-ad rows get three click listeners, each built with the adapter, position and item.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdHelper;
import app.music.repository.FolderItem;
import app.imageloader.ImageLoader;
import app.media.StringResources;
import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SongListAdapter extends BaseListAdapter<FolderItem> {
   public SongListAdapter() {
      super(null, 1);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The item type doubles as the view type, so onCreateViewHolder sees 0 for content rows and
      // 1 for ads.
      return this.items.get(position).getItemType();
   }

   @Override
   public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Ignores positions past the current list, which avoids an out-of-bounds read.
        if (position >= getItemCount()) {
            return;
        }
        FolderItem item = items.get(position);
        if (item.getItemType() == 1) {
            // 广告
            NativeAdHelper.getInstance().showNativeAd(holder.itemView.getContext(), (RelativeLayout) holder.itemView.findViewById(R.id.rlItemAds));
            // Returning here leaves ad rows without the click listeners set at the end of the
            // method.
            return;
        }
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // A null Music marks a folder row; the same layout then shows a folder image and a
        // formatted count instead of artwork and artist.
        Music song = item.getMusic();
        if (song != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.loadUrlWithOptions((ImageView) itemView.findViewById(R.id.big_image), song.getAlbumUri(), ImageLoader.songConfig);
            ((TextView) itemView.findViewById(R.id.name1)).setText(song.getName());
            ((TextView) itemView.findViewById(R.id.name2)).setText(song.getArtist());
            // Selected text and a visible icon1 mark the playing song. PAUSE shows
            // ic_song_playing_2 and any other non-idle state shows ic_song_playing, both through
            // loadResWithFade.
            if (song.isPlaying() != PlayState.NOT_PLAY) {

                TextView name1 = itemView.findViewById(R.id.name1);
                Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name1");
                name1.setSelected(true);
                name1 = itemView.findViewById(R.id.name2);
                Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name2");
                name1.setSelected(true);
                ImageView icon1 = itemView.findViewById(R.id.icon1);
                Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
                icon1.setVisibility(View.VISIBLE);
                if (song.isPlaying() == PlayState.PAUSE) {
                    imageLoader.loadResWithFade((ImageView) itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing_2);
                } else {
                    imageLoader.loadResWithFade((ImageView) itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing);
                }
            } else {
                TextView name1 = itemView.findViewById(R.id.name1);
                Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name1");
                name1.setSelected(false);
                name1 = itemView.findViewById(R.id.name2);
                Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name2");
                name1.setSelected(false);
                ImageView icon1 = itemView.findViewById(R.id.icon1);
                Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
                // When not playing, icon1 is set INVISIBLE and keeps its space, while folder rows
                // use GONE; both reset state a recycled view may carry.
                icon1.setVisibility(View.INVISIBLE);
            }

        } else {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.loadResId((ImageView) itemView.findViewById(R.id.big_image), R.drawable.bg_list_folder);
            ((TextView) itemView.findViewById(R.id.name1)).setText(item.getName());
            // For example, a folder whose getCount() is 12 gets its count line formatted through
            // str_song_count2 with 12 as the argument.
            String desc = StringResources.getString3(R.string.str_song_count2, item.getCount());
            ((TextView) itemView.findViewById(R.id.name2)).setText(desc);
            ImageView icon1 = itemView.findViewById(R.id.icon1);
            Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
            icon1.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((View.OnClickListener) (new PlaylistClickListener2(this, position, item)));
        // The icon1 listener is attached even when icon1 is hidden; hidden views receive no
        // touches, so it fires only for a playing or paused song.
        itemView.findViewById(R.id.icon1).setOnClickListener((View.OnClickListener) (new PlaylistIconClickListener(this, position, item)));
        ((ImageView) itemView.findViewById(R.id.icon2)).setOnClickListener((View.OnClickListener) (new PlaylistActionClickListener2(this, position, item)));
    }

   @Override
   public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Any viewType other than 0 inflates the ad layout, matching the type 1 check in
      // onBindViewHolder.
      int layoutId = viewType == 0 ? R.layout.layout_item_song_list : R.layout.item_ads;
      View view = android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ItemViewHolder(view);
   }
}

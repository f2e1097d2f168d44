/*
 * Binds a mixed list of search entries to three row kinds chosen by each item's showType: a
 * section header, a "more" row, and a result row with artwork, two text lines and a play-state
 * icon. onCreateViewHolder picks the layout from the same showType that onBindViewHolder branches
 * on, so the two mappings must agree. Result rows use one of three prebuilt image option sets,
 * chosen by dataType. Clicks go through small listener objects that carry the adapter, position
 * and item, so each handler reads the adapter's listener when the click happens.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.imageloader.RequestOptionsBuilder;
import app.media.AppContextHolder;
import app.viewmodel.AlbumColorItem;
import com.music.player.data.PlayState;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Items come from the inherited items list and are cast to AlbumColorItem, so every element must
 * be of that type or binding fails with a ClassCastException.
 */
public final class SearchResultAdapter extends BaseListAdapter {
   /**
    * The three option sets are built once in the constructor and reused on every bind, so image
    * requests do not build new options per row.
    */
   public final RequestOptionsBuilder songPlaceholder;
   public final RequestOptionsBuilder albumPlaceholder;
   public final RequestOptionsBuilder singerPlaceholder;

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The returned showType is the viewType handed to onCreateViewHolder: 0 is a result row, 1 a
      // header, and anything else the "more" layout.
      return ((AlbumColorItem)this.items.get(position)).showType;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Skips binding when a stale position lies beyond the current list, which avoids an
        // IndexOutOfBoundsException from items.get.
        if (position >= getItemCount()) {
            return;
        }
        AlbumColorItem item = (AlbumColorItem) this.items.get(position);
        // showType 2 is a "more" row that shows the item name in more_tip and is clickable;
        // showType 1 is a header that shows it in type_tip and gets no click handler.
        if (item.showType == 2) {
            ((TextView) holder.itemView.findViewById(R.id.more_tip)).setText(item.name);
            holder.itemView.setOnClickListener((View.OnClickListener) (new SongClickListener(this, position, item)));
        } else if (item.showType == 1) {
            ((TextView) holder.itemView.findViewById(R.id.type_tip)).setText(item.name);
        } else {
            // Placeholder options by data type: 0 song, 1 album, 2 singer
            RequestOptionsBuilder options;
            // Unknown dataType values fall back to the song placeholder; for example, dataType 5
            // uses songPlaceholder.
            switch(item.dataType) {
            case 0:
               options = this.songPlaceholder;
               break;
            case 1:
               options = this.albumPlaceholder;
               break;
            case 2:
               options = this.singerPlaceholder;
               break;
            default:
               options = this.songPlaceholder;
            }

            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), item.albumUri, options);
            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(item.name);
            // Entries with no music object show a count line formatted from itemCount. The
            // highlight and icon1 are cleared because a recycled view may still carry a previous
            // song's state.
            if (item.music == null) {
                String desc = AppContextHolder.getAppContext().getResources().getString(R.string.str_song_count, item.itemCount);
                Intrinsics.checkNotNullExpressionValue(desc, "DevUtils.getContext().re…emCount\n                )");
                ((TextView) holder.itemView.findViewById(R.id.name2)).setText(desc);
                holder.itemView.findViewById(R.id.name1).setSelected(false);
                holder.itemView.findViewById(R.id.name2).setSelected(false);
                ImageView icon1 = holder.itemView.findViewById(R.id.icon1);
                Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
                icon1.setVisibility(View.GONE);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.name2)).setText(item.music.getArtist());
                // Any state other than NOT_PLAY marks both text lines selected and shows icon1.
                // PAUSE loads ic_song_playing_2 with loadResId; every other playing state loads
                // ic_song_playing through loadResWithFade.
                if (item.music.isPlaying() != PlayState.NOT_PLAY) {
                    TextView name1 = holder.itemView.findViewById(R.id.name1);
                    Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name1");
                    name1.setSelected(true);
                    name1 = (TextView) holder.itemView.findViewById(R.id.name2);
                    Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name2");
                    name1.setSelected(true);
                    ImageView icon1 = holder.itemView.findViewById(R.id.icon1);
                    Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
                    icon1.setVisibility(View.VISIBLE);
                    if (item.music.isPlaying() == PlayState.PAUSE) {
                        imageLoader.loadResId((ImageView) holder.itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing_2);
                    } else {
                        imageLoader.loadResWithFade((ImageView) holder.itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing);
                    }
                } else {
                    // When not playing, both selected flags and icon1's visibility are reset
                    // explicitly, because recycled holders keep whatever the previous bind set.
                    TextView name1 = holder.itemView.findViewById(R.id.name1);
                    Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name1");
                    name1.setSelected(false);
                    name1 = (TextView) holder.itemView.findViewById(R.id.name2);
                    Intrinsics.checkNotNullExpressionValue(name1, "holder.itemView.name2");
                    name1.setSelected(false);
                    ImageView icon1 = holder.itemView.findViewById(R.id.icon1);
                    Intrinsics.checkNotNullExpressionValue(icon1, "holder.itemView.icon1");
                    icon1.setVisibility(View.GONE);
                }
            }

            // The row click and the icon2 click use different listener objects; the icon2 one
            // reports action code 1 to the adapter's listener.
            holder.itemView.setOnClickListener((View.OnClickListener) (new SongActionClickListener(this, position, item)));
            ((ImageView) holder.itemView.findViewById(R.id.icon2)).setOnClickListener((View.OnClickListener) (new SearchResultActionListener(this, position, item)));
        }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layoutId;
      // The layout choice mirrors the showType mapping in onBindViewHolder. All three layouts
      // share the ItemViewHolder type, so binding looks up views by id.
      switch(viewType) {
      case 0:
         layoutId = R.layout.layout_item_search_result;
         break;
      case 1:
         layoutId = R.layout.layout_item_search_type;
         break;
      default:
         layoutId = R.layout.layout_item_search_more;
      }

      View view = android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return (RecyclerView.ViewHolder)(new ItemViewHolder(view));
   }

   /**
    * Builds three image option sets that differ only in the drawable passed to setLoadingPlaceholder.
    * All other settings are identical.
    */
   public SearchResultAdapter() {
      super(null, 1);
      RequestOptionsBuilder songOptions = new RequestOptionsBuilder(null, null);
      songOptions.setLoadingPlaceholder(R.drawable.bg_song_unknow);
      songOptions.shapeMode = 3;
      // The corner radius is resolved to pixels from the dp_10 dimension at construction, so the
      // application context must already be available when the adapter is created.
      songOptions.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
      songOptions.scaleMode = 1;
      this.songPlaceholder = songOptions;
      RequestOptionsBuilder albumOptions = new RequestOptionsBuilder(null, null);
      albumOptions.setLoadingPlaceholder(R.drawable.bg_list_album_unkonw);
      albumOptions.shapeMode = 3;
      albumOptions.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
      albumOptions.scaleMode = 1;
      this.albumPlaceholder = albumOptions;
      RequestOptionsBuilder singerOptions = new RequestOptionsBuilder(null, null);
      singerOptions.setLoadingPlaceholder(R.drawable.bg_list_singer_unknow);
      singerOptions.shapeMode = 3;
      singerOptions.cornerRadius = AppContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
      singerOptions.scaleMode = 1;
      this.singerPlaceholder = singerOptions;
   }
}

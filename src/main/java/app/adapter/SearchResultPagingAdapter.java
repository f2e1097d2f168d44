/*
 * Shows paged search results followed by a single footer row whose text reflects the loading
 * state. getItemCount adds one slot for the footer and getItemViewType marks the last position as
 * the footer. onCreateViewHolder therefore builds a LoadingViewHolder there and a
 * PlaylistSelectViewHolder everywhere else. Result rows forward clicks to the public listener with
 * action code 0 for the row and 1 for the icon2 button. Callers change loadState and rebind the
 * footer to update its text.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import com.music.player.ui.model.MusicSearchResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchResultPagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final List<MusicSearchResult> items;
   /**
    * Read at click time rather than bind time, so a listener assigned after binding still receives
    * clicks; while it is null, clicks are ignored.
    */
   public OnItemClickListener<MusicSearchResult> listener;
   public final int typeItem;
   public final int typeFooter;
   public final int typeExtra;
   /**
    * Starts at stateLoadMore (2); values other than 1, 2 or 3 hide the footer text.
    */
   public int loadState;
   public final int stateLoading;
   public final int stateLoadMore;
   public final int stateNoMore;

   @Override
   public int getItemCount() {
      // Always one more than the data size, so an empty list still yields one footer row.
      return this.items.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // For example, with 3 items the count is 4, so position 3 is the footer and positions 0 to 2
      // are results.
      return position + 1 == this.getItemCount() ? this.typeFooter : this.typeItem;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Dispatches on the holder class rather than the position, so the footer never reaches
      // items.get.
      if (holder instanceof PlaylistSelectViewHolder) {
         if (position >= this.getItemCount()) {
            return;
         }

         MusicSearchResult result = (MusicSearchResult)this.items.get(position);
         ImageLoader imageLoader = ImageLoader.instance;
         View itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
         imageLoader.loadUrlWithOptions((ImageView)itemView.findViewById(R.id.big_image), result.getThumbnailUrl(), ImageLoader.songOptions);
         ((TextView)((PlaylistSelectViewHolder)holder).itemView.findViewById(R.id.name1)).setText(result.getName());
         ((TextView)((PlaylistSelectViewHolder)holder).itemView.findViewById(R.id.name2)).setText(result.getArtist());
         ((PlaylistSelectViewHolder)holder).itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The anonymous listeners capture the position and result as they were at bind
                // time.
                OnItemClickListener<MusicSearchResult> listener = SearchResultPagingAdapter.this.listener;
                if (listener != null) {
                    listener.onItemClick(position, v, result, 0);
                }

            }
         }));
         ((PlaylistSelectViewHolder)holder).itemView.findViewById(R.id.icon2).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OnItemClickListener<MusicSearchResult> listener = SearchResultPagingAdapter.this.listener;
                if (listener != null) {
                    listener.onItemClick(position, v, result, 1);
                }

            }
         }));
      } else if (holder instanceof LoadingViewHolder) {
         // The footer text is chosen from loadState each time the footer is bound, so changing
         // loadState alone does not redraw it.
         if (loadState == stateLoading) {
             ((LoadingViewHolder)holder).loadingText.setVisibility(View.VISIBLE);
             ((LoadingViewHolder)holder).loadingText.setText("正在加载...");
         } else if (loadState == stateLoadMore) {
             ((LoadingViewHolder)holder).loadingText.setVisibility(View.VISIBLE);
             ((LoadingViewHolder)holder).loadingText.setText("上拉加载更多");
         } else if (loadState == stateNoMore) {
             ((LoadingViewHolder)holder).loadingText.setVisibility(View.VISIBLE);
             ((LoadingViewHolder)holder).loadingText.setText("已加载到底");
         } else {
             ((LoadingViewHolder)holder).loadingText.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view;
      if (viewType == typeFooter) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_refresh_footer, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…sh_footer, parent, false)");
         return (RecyclerView.ViewHolder)(new LoadingViewHolder(view));
      } else {
         int layoutId = R.layout.layout_item_search_result;
         view = com.google.android.material.datepicker.c_2.a(parent, layoutId, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "view");
         return (RecyclerView.ViewHolder)(new PlaylistSelectViewHolder(view));
      }
   }

   /**
    * items may be null only when bit 0 of flag is set; otherwise the Kotlin null check below
    * throws.
    */
   public SearchResultPagingAdapter(List items, int flag) {
      super();
      // Bit 0 of flag requests a fresh empty list instead of the given one
      if ((flag & 1) != 0) {
         items = (List)(new ArrayList());
      }

      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
      // Type and state values are fixed per instance; typeFooter (2) must differ from typeItem (1)
      // for the footer to get its own holder.
      this.typeItem = 1;
      this.typeFooter = 2;
      this.loadState = 2;
      this.stateLoading = 1;
      this.stateLoadMore = 2;
      this.stateNoMore = 3;
      this.typeExtra = 4;
   }
}

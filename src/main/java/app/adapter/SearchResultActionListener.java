/*
 * Click handler for the secondary icon of a search-result row: it holds the adapter, row position
 * and item, and on click reports them to the adapter's current listener with action code 1.
 */
package app.adapter;

import android.view.View;

import app.viewmodel.AlbumColorItem;

public final class SearchResultActionListener implements View.OnClickListener {
   public final int position;
   public final AlbumColorItem item;
   public final SearchResultAdapter adapter;

   @Override
   public final void onClick(View view) {
      OnItemClickListener<AlbumColorItem> listener = adapter.listener;
      if (listener != null) {
         listener.onItemClick(position, view, item, 1);
      }

   }

   public SearchResultActionListener(SearchResultAdapter adapter, int position, AlbumColorItem item) {
      super();
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }
}

/*
 * Forwards a row click to the listener held by WidgetConfigAdapter, passing the position and
 * ListItem captured when the click handler was made.
 */
package app.adapter;

import android.view.View;

import model.ListItem;

public final class ItemClickListener implements View.OnClickListener {
   public final WidgetConfigAdapter adapter;
   public final int position;
   public final ListItem item;

   @Override
   public final void onClick(View view) {
       // The listener is read from the adapter at click time, so one set after this handler was
       // built is still used; with none set the click is ignored.
       OnItemClickListener<ListItem> listener = this.adapter.listener;
       if (listener != null) {
           listener.onItemClick(this.position, view, this.item, 0);
       }
   }

    public ItemClickListener(WidgetConfigAdapter adapter,int position,ListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}

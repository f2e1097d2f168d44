/*
 * Forwards a click on an equalizer-type row to that adapter's item listener, with the row's
 * position and string captured at bind time. With no listener set, nothing happens.
 */
package app.adapter;

import android.view.View;

public final class StringClickListener implements View.OnClickListener {
    public final EqualizerTypeAdapter adapter;
    public final String item;
    public final int position;

    public StringClickListener(EqualizerTypeAdapter equalizerTypeAdapter, int position, String item) {
        this.adapter = equalizerTypeAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        OnItemClickListener<String> onItemClickListener = this.adapter.listener;
        if (onItemClickListener != null) {
            // Always reports action code 0, since these rows have one clickable target.
            onItemClickListener.onItemClick(this.position, view, this.item, 0);
        }
    }
}

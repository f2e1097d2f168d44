/*
 * Shows the equalizer preset names as text rows and marks one of them as chosen. The row at
 * selectedPosition is drawn selected with larger text, and every other row is drawn plain with
 * smaller text. Each row tap goes to a StringClickListener carrying that row's position and name.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.util.DimensionUtils;

public final class EqualizerTypeAdapter extends BaseListAdapter<String> {
    /**
     * Index of the highlighted row, 0 by default so the first preset starts highlighted; it is
     * read only during binding, so rows already on screen change only when they are rebound.
     */
    public int selectedPosition;

    public EqualizerTypeAdapter() {
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Positions past the end of the list are skipped.
        if (position >= getItemCount()) {
            return;
        }

        String str = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text)).setText(str);
        // Both branches set selection and size because a recycled row keeps whatever its previous
        // binding left. Sizes come from sp_20 and sp_14 already resolved to pixels, which is why
        // COMPLEX_UNIT_PX is used.
        if (position == selectedPosition) {
            holder.itemView.findViewById(R.id.text).setSelected(true);
            ((TextView) holder.itemView.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimensionUtils.getDimenPx(music.player.musicplayer.networkmusic.lyrics.lyr.R.dimen.sp_20));
        } else {
            holder.itemView.findViewById(R.id.text).setSelected(false);
            ((TextView) holder.itemView.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimensionUtils.getDimenPx(music.player.musicplayer.networkmusic.lyrics.lyr.R.dimen.sp_14));
        }

        holder.itemView.setOnClickListener(new StringClickListener(this, position, str));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(music.player.musicplayer.networkmusic.lyrics.lyr.R.layout.layout_item_equalizer_type,
                parent, false);
        return new ItemViewHolder(view);
    }
}

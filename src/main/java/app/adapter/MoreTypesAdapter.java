/*
 * Lists category tiles, each showing a background color, an icon, a count in parentheses and a
 * name, all with one row layout. Taps go to a MainTypeClickListener, which reports them as type 0
 * along with the position and item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import com.music.player.mvvm.model.bean.MainTypeInfo;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MoreTypesAdapter extends BaseListAdapter<MainTypeInfo> {
    public MoreTypesAdapter() {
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

        MainTypeInfo MainTypeInfo = items.get(position);
        // The getResImage value is applied as a background color, not loaded as an image.
        holder.itemView.findViewById(R.id.type_bg).setBackgroundColor(MainTypeInfo.getResImage());
        ImageLoader.INSTANCE.loadResId((ImageView) holder.itemView.findViewById(R.id.icon2), MainTypeInfo.getResIcon());
        ((TextView) holder.itemView.findViewById(R.id.count_tip)).setText("(" + MainTypeInfo.getCount() + ")");
        ((TextView) holder.itemView.findViewById(R.id.name_tip)).setText(MainTypeInfo.getResName());
        // The listener captures the position and item at bind time.
        holder.itemView.setOnClickListener(new MainTypeClickListener(this, position, MainTypeInfo));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_item_more_types, viewGroup, false);
        return new ItemViewHolder(view);
    }
}

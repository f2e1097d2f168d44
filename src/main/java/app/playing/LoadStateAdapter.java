/*
 * Rows come from items, one per element, plus a footer that always sits last, so an empty items
 * list still shows the footer alone. setItems and addItems both reset totalCount to the new size
 * and call notifyDataSetChanged, which rebinds every row including the footer. Changing loadState
 * by itself redraws nothing until such a notify. Views are looked up by id on each bind rather
 * than kept in the holder.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OnItemClickListener;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * The radio search results followed by one footer row whose text follows loadState. A row tap
 * reaches listener with action 0 (play), its heart with action 1 (like / unlike). totalCount is
 * the row count after the last page; RadioSearchFragment sets loadedCount to it when it asks for
 * the next page, so one page is asked for once. Written from its callers.
 */
public final class LoadStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener<Object> listener;
    /**
     * Typed Object, but each item row is cast to RadioItem when bound, so any other element throws
     * ClassCastException then.
     */
    public final List<Object> items = new ArrayList<>();
    public int loadedCount;
    public int totalCount;
    public final int typeItem = 1;
    public final int typeFooter = 2;
    public final int stateLoading = 1;
    public final int statePullLoad = 2;
    public final int stateLoadedEnd = 3;
    public final int stateNone = 4;
    /**
     * States 1 to 3 show the footer with their text; stateNone or any other value hides it.
     */
    public int loadState = statePullLoad;

    public void setItems(List<?> list) {
        items.clear();
        // The elements go into the adapter's own list, so later changes to the passed list do not
        // show up here; a null list throws.
        items.addAll(list);
        totalCount = items.size();
        notifyDataSetChanged();
    }

    public void addItems(List<?> list) {
        items.addAll(list);
        totalCount = items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer: 20 results give 21 rows, and position 20 is the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? typeFooter : typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == typeFooter ? R.layout.layout_recyclerview_refresh_footer : R.layout.layout_item_radio_search;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == typeFooter) {
            TextView footerText = holder.itemView.findViewById(R.id.tv_loading);
            if (loadState == stateLoading) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.str_loading_dot);
            } else if (loadState == statePullLoad) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.str_pull_load);
            } else if (loadState == stateLoadedEnd) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.str_loaded_end);
            } else {
                footerText.setVisibility(View.GONE);
            }
            return;
        }
        // Item rows sit at positions 0 to items.size() - 1, so position indexes items directly.
        RadioItem item = (RadioItem) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.radio_name)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.radio_desc)).setText(item.getDesc());
        ImageView like = holder.itemView.findViewById(R.id.radio_like);
        like.setImageResource(item.isLike() ? R.drawable.ic_form_like_s : R.drawable.ic_form_like_n);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it follows later moves of the row, and
            // RecyclerView gives NO_POSITION (-1) while an update is pending; item is the one
            // captured at bind.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v, item, 0);
        });
        like.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v, item, 1);
        });
    }
}

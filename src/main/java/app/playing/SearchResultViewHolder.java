/*
 * Keeps the whole row binding so the adapter reaches each result view through binding; the
 * binding's root becomes the holder's itemView.
 */
package app.playing;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SearchResultItemBinding;

/** Row of SearchAdapter: one online search result. */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultItemBinding binding;

    public SearchResultViewHolder(SearchResultItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

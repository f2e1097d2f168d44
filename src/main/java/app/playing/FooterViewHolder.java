package app.playing;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecyclerFooterBinding;

/** Footer row of SearchAdapter: its text follows the adapter's loadState. */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final TextView footerText;

    public FooterViewHolder(RecyclerFooterBinding binding) {
        super(binding.getRoot());
        this.footerText = binding.loadingText;
    }
}

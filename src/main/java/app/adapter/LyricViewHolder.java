/*
 * Plain holder that wraps one row view and adds no behavior.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LyricViewHolder extends RecyclerView.ViewHolder {
    public LyricViewHolder(View view) {
        super(view);
    }
}

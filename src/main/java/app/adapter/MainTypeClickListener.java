/*
 * Forwards a tap on a category row in MoreTypesAdapter to its item listener with type 0, passing
 * the position and category info captured at bind time; with no listener set, the tap is ignored.
 */
package app.adapter;

import android.view.View;
import com.music.player.mvvm.model.bean.MainTypeInfo;

public final class MainTypeClickListener implements View.OnClickListener {
    public final MoreTypesAdapter adapter;
    public final int position;
    public final MainTypeInfo typeInfo;

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, typeInfo, 0);
        }
    }

    public MainTypeClickListener(MoreTypesAdapter adapter, int position, MainTypeInfo typeInfo) {
        this.adapter = adapter;
        this.position = position;
        this.typeInfo = typeInfo;
    }
}

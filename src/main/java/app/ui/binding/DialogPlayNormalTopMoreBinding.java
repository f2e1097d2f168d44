/*
 * Holds views already found by whoever calls the constructor: it stores each argument as given,
 * and getRoot hands back root, the view a dialog shows. The @NonNull marks are annotations only
 * and are not checked when the object is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_play_normal_top_more (the list header's more menu), in id order.
 */
public final class DialogPlayNormalTopMoreBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * addPlayList and addPlaylist differ only in case and are two separate fields, so take care to
     * wire the one meant.
     */
    @NonNull public final LinearLayout addPlayList;
    @NonNull public final LinearLayout addPlaylist;
    @NonNull public final TextView close;
    @NonNull public final LinearLayout moreSelect;
    @NonNull public final ImageView oneWeekSelect;
    @NonNull public final LinearLayout onlyOneWeek;
    @NonNull public final View onlyOneWeekLine;
    @NonNull public final LinearLayout playAll;
    @NonNull public final LinearLayout playNext;

    /**
     * Many arguments share the type LinearLayout, so two swapped in a call still compile and bind
     * the wrong views.
     */
    public DialogPlayNormalTopMoreBinding(@NonNull LinearLayout root, @NonNull LinearLayout addPlayList,
            @NonNull LinearLayout addPlaylist, @NonNull TextView close, @NonNull LinearLayout moreSelect,
            @NonNull ImageView oneWeekSelect, @NonNull LinearLayout onlyOneWeek, @NonNull View onlyOneWeekLine,
            @NonNull LinearLayout playAll, @NonNull LinearLayout playNext) {
        this.root = root;
        this.addPlayList = addPlayList;
        this.addPlaylist = addPlaylist;
        this.close = close;
        this.moreSelect = moreSelect;
        this.oneWeekSelect = oneWeekSelect;
        this.onlyOneWeek = onlyOneWeek;
        this.onlyOneWeekLine = onlyOneWeekLine;
        this.playAll = playAll;
        this.playNext = playNext;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

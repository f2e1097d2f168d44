package app.ads2;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import a4.p_2;

import app.prefs.OrderInfo;

import com.music.player.data.SortOrder;

import holders.DialogHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Single-choice pick among the album sort icons. Clears the name, album and time fields and icons,
 * then stores option.value in the album field.
 */
public final class AlbumSortNameListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final OrderInfo sortState;
    public final DialogHolder option;

    public AlbumSortNameListener(DialogHolder dialogHolder, OrderInfo orderInfo, DialogHolder dialogHolder2) {
        this.dialogHolder = dialogHolder;
        this.sortState = orderInfo;
        this.option = dialogHolder2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = (BottomDialog) this.dialogHolder.value;
        // Everything is reset first, so only the clicked view stays selected, even when it is one
        // of the three icons.
        this.sortState.setName(SortOrder.NOT_SET);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_name);
        p_2.d(imageView, "dialog.alb_sort_by_name");
        imageView.setSelected(false);
        this.sortState.setAlbum(SortOrder.NOT_SET);
        imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_album);
        p_2.d(imageView, "dialog.alb_sort_by_album");
        imageView.setSelected(false);
        this.sortState.setTime(SortOrder.NOT_SET);
        imageView = (ImageView) dialog.findViewById(R.id.alb_sort_by_time);
        p_2.d(imageView, "dialog.alb_sort_by_time");
        imageView.setSelected(false);
        p_2.d(view, "it");
        view.setSelected(true);
        // Applied last so the resets above cannot overwrite it.
        this.sortState.setAlbum((SortOrder) this.option.value);
    }
}

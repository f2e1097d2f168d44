/*
 * Reports the folder dialog's OK click to an optional callback, passing the shared OrderInfo with
 * the folder_ok id, then dismisses the bottom dialog in the holder.
 */
package app.ads2;

import android.view.View;

import com.music.player.mvvm.model.bean.OrderInfo;
import kotlin.jvm.internal.Ref;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class FolderOkClickListener2 implements View.OnClickListener {
    public final Ref.ObjectRef $dialog;
    public final ActionCallback $listener;
    public final OrderInfo $sortStore;

    public FolderOkClickListener2(ActionCallback actionCallback, OrderInfo orderInfo, Ref.ObjectRef dialogHolder) {
        this.$listener = actionCallback;
        this.$sortStore = orderInfo;
        this.$dialog = dialogHolder;
    }

    @Override
    public final void onClick(View it) {
        // A null callback skips only the report; the dialog is still dismissed.
        ActionCallback actionCallback = this.$listener;
        if (actionCallback != null) {
            actionCallback.onAction(R.id.folder_ok, this.$sortStore);
        }
        ((BottomDialog) this.$dialog.element).dismiss();
    }
}

/*
 * Click handler for a popup that chooses between a radio type and a song type. It reports the
 * chosen layout id to a SelectionCallback and then closes the popup. The action value fixed in the
 * constructor picks which id is sent.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PopupSelectionListener implements View.OnClickListener {
    /* 0 selects the radio type, any other value the song type. */
    public final int action;
    /**
     * Optional; when it is null the popup still closes, but no choice is reported.
     */
    public final SelectionCallback $callback;
    public final FragmentActivity $activity;
    public final PopupWindow $popupWindow;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                SelectionCallback selectionCallback = this.$callback;
                Activity activity = this.$activity;
                PopupWindow popupWindow = this.$popupWindow;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                if (selectionCallback != null) {
                    // The id is boxed and passed as the only vararg element, so the callback
                    // receives a one-element array holding R.id.type_radio.
                    selectionCallback.onSelected(Integer.valueOf(R.id.type_radio));
                }
                // Dismissal is skipped once the activity is finishing or destroyed, so the popup
                // is touched only while its host activity is still live.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    popupWindow.dismiss();
                }
                return;
            }
            default: {
                SelectionCallback selectionCallback = this.$callback;
                Activity activity = this.$activity;
                PopupWindow popupWindow = this.$popupWindow;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                if (selectionCallback != null) {
                    selectionCallback.onSelected(Integer.valueOf(R.id.type_song));
                }
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    popupWindow.dismiss();
                }
                return;
            }
        }
    }

    public PopupSelectionListener(SelectionCallback selectionCallback, FragmentActivity fragmentActivity, PopupWindow popupWindow, int action) {
        this.action = action;
        this.$callback = selectionCallback;
        this.$activity = fragmentActivity;
        this.$popupWindow = popupWindow;
    }
}

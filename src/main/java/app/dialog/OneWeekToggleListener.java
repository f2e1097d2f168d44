package app.dialog;

import android.view.View;

import app.ui.binding.DialogPlayNormalTopMoreBinding;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * The "only one week" row of the list menu: reports the row id and the opposite of the shown
 * check state, then closes the sheet (the caller keeps the stored state).
 */
public final class OneWeekToggleListener implements View.OnClickListener {
    public final SelectionCallback callback;
    public final DialogPlayNormalTopMoreBinding binding;
    public final StyledDialog dialog;

    public OneWeekToggleListener(SelectionCallback callback, DialogPlayNormalTopMoreBinding binding, StyledDialog dialog) {
        this.callback = callback;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onSelected(Integer.valueOf(R.id.only_one_week), Boolean.valueOf(!binding.oneWeekSelect.isSelected()));
        }
        dialog.dismiss();
    }
}

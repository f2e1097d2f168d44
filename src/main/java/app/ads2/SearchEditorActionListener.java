/*
 * Catches the keyboard's search action in the lyric search field, logs an analytics event and
 * passes the field's current text to the callback with R.id.research_lyric.
 */
package app.ads2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import analytics.AnalyticsTracker;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final FragmentActivity activity;
    public final ActionCallback listener;

    public SearchEditorActionListener(FragmentActivity activity, ActionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for a null view or any other action lets the default editor handling
        // run. Only the search action is consumed.
        if (v == null) {
            return false;
        } else if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        AnalyticsTracker.getInstance(activity).logEvent("搜索歌词搜索时更改关键字_歌词搜索面板", "搜索歌词搜索时更改关键字_歌词搜索面板");
        ActionCallback callback = this.listener;
        if (callback != null) {
            // The text is read when the action fires, so the callback gets the keyword as edited.
            callback.onAction(R.id.research_lyric, v.getText().toString());
        }
        return true;
    }
}

/*
 * Closes the web screen when the bound view is clicked, by finishing the activity it was given.
 */
package app.base;

import android.view.View;

import com.music.player.ui.activity.WebActivity;

public final class BackClickListener implements View.OnClickListener {

    public final WebActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }
}

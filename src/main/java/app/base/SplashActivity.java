/*
 * Hands off to the main screen as soon as it is created; its only view model is a plain
 * SimpleViewModel.
 */
package app.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.music.player.ui.activity.MainActivity;

import app.util.ActivityNavigator;
import app.viewmodel.BaseViewModel;
import app.viewmodel.SimpleViewModel;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class SplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; unlike the other launches in these files, it passes true as
        // the third argument.
        ActivityNavigator.launchActivity(this, MainActivity.class, true);
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProvider scoped to this activity returns the same SimpleViewModel instance
        // across configuration changes instead of a new one each time.
        ViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        return (SimpleViewModel) viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}

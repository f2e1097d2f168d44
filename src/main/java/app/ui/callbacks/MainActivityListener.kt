/*
 * Handles main-screen callbacks: it builds the custom tab views, reacts to permission results and
 * may open a subscription screen. A storage grant loads music, and a grant that also holds
 * notification permission starts the player service. The subscription prompt opens only when the
 * main screen or the system permission dialog is on top, the user is not VIP, and the stored flag
 * is unset.
 */
package app.ui.callbacks

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import app.billing.ui.BillingManager
import app.billing.ui.ProductIds
import app.dialog.DialogHelper
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.util.ActivityNavigator
import app.media.ToastUtils
import callback.SubscriptionPromptListener
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.music.player.app.BaseApplication
import com.music.player.ui.activity.MainActivity
import com.music.player.mvvm.ui.activity.VipFirstActivity
import app.ui.binding.MainTabTextBinding
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import permission.PermissionRequester
import permission.PermissionResult
import rx.ValueConsumer

class MainActivityListener(val activity: MainActivity, ignored: Int) :
    ValueConsumer<PermissionResult>, NavigationView.OnNavigationItemSelectedListener,
    SubscriptionPromptListener,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Each tab gets an inflated text view whose title comes from the activity's titles at the same
     * position; only the first tab starts selected.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val inflater = LayoutInflater.from(activity)
        val binding = MainTabTextBinding.inflate(inflater, null, false)
        binding.title.setText(activity.tabTitles[position])
        tab.customView = binding.root

        activity.setTabSelected(tab, position == 0)
    }

    /**
     * Returning false leaves the tapped navigation item unselected, and no action runs.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = false

    override fun accept(result: PermissionResult) {
        // A granted result is acted on only while storage permission is held.
        if (!result.granted || PermissionRequester(activity).hasPermission(
                BaseApplication.getStoragePermission()
            )
        ) {
            // A denial with a rationale flag shows a short toast. Any other denial opens the
            // permission dialog instead.
            if (result.granted) {
                activity.musicViewModel.value.fetchMusics()
            } else if (result.rationale) {
                ToastUtils.showToast(R.string.str_need_read_write_permission)
            } else {
                DialogHelper.showPermissionDialog(activity, 0)
            }
        }

        // This is checked separately from the storage branch, so a grant can start the service
        // even when storage is not held.
        if (PermissionRequester(activity).hasPermission(Manifest.permission.POST_NOTIFICATIONS) && result.granted) {
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_INIT", null)
        }
    }

    override fun showFirstSubscriptionPrompt() {
        val isVip = PlayConfig.vipState
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningTasks(1) gives at most the foreground task, and an empty list counts as not
        // showing.
        val runningTaskInfos = manager.getRunningTasks(1)
        var shouldShow = if (runningTaskInfos.isNotEmpty()) {
            val topActivity = runningTaskInfos[0].topActivity
            topActivity?.className == MainActivity::class.java.name
        } else {
            false
        }
        // The system permission dialog may sit above the main screen right after launch, so it
        // also allows the prompt.
        if (!shouldShow) {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTasks = activityManager.getRunningTasks(1)
            shouldShow = if (runningTasks.isNotEmpty()) {
                val topActivity = runningTasks[0].topActivity
                val topActivityName = topActivity?.className ?: ""
                topActivityName == "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity"
            } else {
                false
            }
        }
        BillingManager.getInstance().getProductInfo(ProductIds.PERMANENT_MEMBER_9_ALT)
        val isFirstSubInfo = PlayConfig.getBoolean("is_first_sub", false)
        if (shouldShow && !isVip && !isFirstSubInfo) {
            // The flag is set before launching, so a later call finds it true and the prompt opens
            // at most once.
            PlayConfig.setBoolean("is_first_sub", true)
            ActivityNavigator.launchActivity(activity, VipFirstActivity::class.java, false)
        }
    }
}

/*
 * Reacts to a finished Firebase Remote Config fetch by reading three string values, building
 * PlayConfig.paymentInfo from them, saving it in the background and then starting billing setup on
 * the main activity. The task's own result is not inspected; every value is read directly from
 * remoteConfig.
 */
package app.base

import app.coroutine.CoroutineLauncher
import app.coroutine.IoScope
import app.prefs.PaymentSkuSaveAction
import app.datastore.PlayConfig
import app.media.JsonUtils
import app.util.LogUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.music.player.data.PlaymentInfo
import com.music.player.ui.activity.MainActivity

class RemoteConfigLoadListener(private val activity: MainActivity,
                                        private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        val paymentInfoJson = remoteConfig.getString("Configure_payment_ID_by_country")
        val downloadLimitInfoJson = remoteConfig.getString("Download_limit")
        val studioSwitchStyle = remoteConfig.getString("Studio_switch_style")

        // Both numbers default to 2. A parse error sets studioStyle to 0 but keeps whatever count2
        // had reached, so "5" and "x" give 5 and 0, while "x" and "3" give 2 and 0.
        var studioStyle = 2
        var count2 = 2
        try {
            count2 = if (downloadLimitInfoJson?.isEmpty()!!) 2 else Integer.parseInt(downloadLimitInfoJson)
            if (!studioSwitchStyle.isEmpty()) studioStyle = Integer.parseInt(studioSwitchStyle)
        } catch (configError: Exception) {
            LogUtils.logDebug(configError.message)
            studioStyle = 0
        }

        // An empty payment string produces a PlaymentInfo built from fixed ids; otherwise the JSON
        // is parsed with Gson.
        PlayConfig.paymentInfo = if (paymentInfoJson!!.isEmpty()) PlaymentInfo("music.player.month.4.99_3", "music.player.week.1.99", "", "music.player.month.7.99", "music.player.month.4.99_3", "music.player.month.7.99")
        else JsonUtils.gson.fromJson(paymentInfoJson, PlaymentInfo::class.java)
        PlayConfig.paymentInfo.download_limit = count2
        PlayConfig.paymentInfo.studio_switch_style = studioStyle
        CoroutineLauncher.launch(IoScope, block = PaymentSkuSaveAction(PlayConfig.paymentInfo))
        // These three ids are assigned after the save has been launched, and setupBilling runs
        // only after all the fields are set.
        PlayConfig.paymentInfo.first_payment_item = "music.player.month.4.99_3"
        PlayConfig.paymentInfo.second_payment_item = "music.player.week.1.99"
        PlayConfig.paymentInfo.Guide_VIP = "music.player.month.7.99"
        activity.setupBilling()
    }
}

/*
 * Shows a subscription screen with two plans priced from the billing library's SKU details, loops
 * a bundled video behind them, and switches between a purchase panel and an already-subscribed
 * panel as a LiveData flag changes. onCreate wires the clicks, sizes the video surface, fills in
 * the price texts, picks which plan starts highlighted and registers for surface callbacks.
 * surfaceCreated then builds the MediaPlayer that the lifecycle and surface callbacks start, stop
 * and release. Clicks update selectedSku, and the continue button passes that SKU to the view
 * model's subscribe call.
 */
package com.music.player.ui.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.music.player.data.PromptSource
import music.player.musicplayer.networkmusic.lyrics.lyr.R

import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.billing2.BillingLauncher
import app.datastore.PlayConfig
import app.imageloader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.media.AppContextHolder
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.VipPurchaseViewModel

class VipActivity : BaseActivity<BaseViewModel>(), SurfaceHolder.Callback, View.OnClickListener {
    private var mediaPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * SKU sent by the continue button; the plan clicks overwrite it with one of two fixed SKUs.
     */
    private var selectedSku: String = "music.player.month.4.99_3"
    /**
     * Read from the launching intent; it chooses both the analytics events and the PromptSource
     * passed to subscribe.
     */
    private var isNormalMode: Boolean = true

    /**
     * With a SupervisorJob, a failed child coroutine such as the player setup does not cancel the
     * scope for later launches.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun createViewModel(): BaseViewModel {
        // The provider is scoped to this activity. Every `viewModel as VipPurchaseViewModel` cast
        // below relies on this returning that type.
        return ViewModelProvider(this).get(VipPurchaseViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as normal mode.
        isNormalMode = intent.getBooleanExtra("NORMAL_VALUE", true)
        requireViewById<View>(R.id.vip_first).setOnClickListener(this)
        requireViewById<View>(R.id.vip_second).setOnClickListener(this)
        requireViewById<View>(R.id.continue_btn).setOnClickListener(this)
        requireViewById<View>(R.id.close).setOnClickListener(this)
        ImageLoader.loadResWithFade(requireViewById<ImageView>(R.id.continue_touch), R.drawable.ic_vip_hand)

        //设置播放页宽度
        val videoAds = requireViewById<SurfaceView>(R.id.video_ads)
        val lp = videoAds.layoutParams
        // The surface spans the full screen width, and its height scales with it by the fixed
        // 1374/1080 ratio using integer math. For example, a width of 720 gives 720 * 1374 / 1080
        // = 916.
        lp.width = StatusBarHelper.getScreenWidth()
        lp.height = (lp.width) * 1374 / 1080
        videoAds.layoutParams = lp
        requireViewById<TextView>(R.id.vip_success).text = StringResources.getString3(
            R.string.str_vip_success,
            StringResources.getString3(R.string.str_app_name)
        )
        (viewModel as VipPurchaseViewModel).purchased.observe(this) { isVIP ->
            if (isVIP) {
                // Only one of the two panels is shown at a time, chosen by the purchased flag.
                requireViewById<View>(R.id.part_not_vip).visibility = View.GONE
                requireViewById<View>(R.id.part_vip).visibility = View.VISIBLE
            } else {
                requireViewById<View>(R.id.part_not_vip).visibility = View.VISIBLE
                requireViewById<View>(R.id.part_vip).visibility = View.GONE
            }
        }

        (viewModel as VipPurchaseViewModel)
            .purchased
            .setValue(PlayConfig.vipState)
        //显示价格
        val payment = BillingLauncher.getSkuDetails(PlayConfig.paymentInfo.Guide_VIP, "subs", true)
        // payment is the reference plan whose price is struck through, and first and second are
        // the two selectable plans. Any of them can be null, and each text below is filled only
        // when its SKU details exist.
        val first = BillingLauncher.getSkuDetails(PlayConfig.paymentInfo.first_payment_item, "subs", true)
        if (first != null) {
            requireViewById<TextView>(R.id.btn1_3day).text = StringResources.getString3(
                R.string.str_free_trial_model,
                first.introPrice?.let { it.periodUnit.convert(it.periodCount) }.toString()
            )
            // Without reference-plan details, only the trial plan's own price is shown, with no
            // struck-through price.
            if (payment == null) {
                requireViewById<TextView>(R.id.first_cost).text = String.format(resources.getString(R.string.str_vip_trial_month), first.price)
            } else {
                //获取原价标记
                val fullText = StringResources.getString3(
                    R.string.str_after_trial,
                    StringResources.getString3(R.string.str_month),
                    payment.price,
                    first.price
                )
                // The strikethrough covers the first place where the reference price text appears
                // in the formatted sentence. If that text is not found, the sentence is shown
                // without styling.
                val primaryIndex = fullText.indexOf(payment.price)
                //原价划线
                if (primaryIndex >= 0) {
                    val spannable = SpannableString(fullText)
                    spannable.setSpan(
                        StrikethroughSpan(),
                        primaryIndex,
                        primaryIndex + payment.price.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    requireViewById<TextView>(R.id.first_cost).text = spannable
                } else {
                    requireViewById<TextView>(R.id.first_cost).text = fullText
                }
            }
        }
        val second = BillingLauncher.getSkuDetails(PlayConfig.paymentInfo.second_payment_item, "subs", true)
        if (second != null) {
            // The second plan shows only its own price.
            requireViewById<TextView>(R.id.second_cost).text = String.format(resources.getString(R.string.str_vip_week), second.price)
        }
        //判断当前哪个是选中状态
        var firstScale: Long? = first?.priceAmountMicros
        val secondScale: Long? = second?.priceAmountMicros
        val originScale: Long? = payment?.priceAmountMicros
        // Takes the segment after "music.player." up to the next dot. For example,
        // "music.player.month.4.99" gives "month". If the first plan's SKU contains that segment,
        // the first plan is highlighted; otherwise the second one is.
        val skuInfo =
            PlayConfig.paymentInfo.Guide_VIP.substringAfter("music.player.").substringBefore('.')
        val scalePercent: TextView
        if (PlayConfig.paymentInfo.first_payment_item.contains(skuInfo)) {
            requireViewById<View>(R.id.vip_first).isSelected = true
            requireViewById<View>(R.id.scale_part).visibility = View.VISIBLE
            scalePercent = requireViewById(R.id.scale_percent)
        } else {
            requireViewById<View>(R.id.vip_second).isSelected = true
            requireViewById<View>(R.id.second_scale_part).visibility = View.VISIBLE
            scalePercent = requireViewById(R.id.second_scale_percent)
            // In the second-plan branch, the percentage badge is computed from the second plan's
            // price instead of the first's.
            firstScale = secondScale
        }

        if (firstScale != null && originScale != null) {
            try {
                // The percentage uses Long integer division, so it is truncated before rounding.
                // For example, 4990000 * 100 / 9990000 gives 49, shown as "49%".
                scalePercent.text = "${Math.round((firstScale * 100 / originScale).toFloat())}%"
            } catch (e: NumberFormatException) {
                LogUtils.logDebug("价格提取错误了", e.message)
            }
        } else {
            // If either price is missing, both badges are hidden, whichever plan is highlighted.
            requireViewById<View>(R.id.scale_part).visibility = View.GONE
            requireViewById<View>(R.id.second_scale_part).visibility = View.GONE
        }
        // One entry event is logged, then one event for the mode the page was opened from.
        AnalyticsTracker.getInstance(this).trackEvent("进入VIP订阅页", "进入VIP订阅页")
        if (isNormalMode) {
            AnalyticsTracker.getInstance(this).trackEvent("浮动按钮VIP页点击购买", "浮动按钮VIP页点击购买")
        } else {
            AnalyticsTracker.getInstance(this).trackEvent("列表VIP页点击购买", "列表VIP页点击购买")
        }
        surfaceHolder = videoAds.holder
        // Playback setup waits for surfaceCreated, because the player needs an existing surface to
        // draw on.
        surfaceHolder!!.addCallback(this)
    }

    /**
     * Shows the part (VIP or not) for the stored VIP flag (ObserverDispatcher type 7).
     */
    fun updateVipState() {
        (viewModel as VipPurchaseViewModel).purchased.value = PlayConfig.vipState
    }

    override fun onDestroy() {
        try {
            // Any exception during this view teardown is logged and swallowed, so super.onDestroy
            // and the player release below still run.
            requireViewById<View>(R.id.rootView).parent.let {
                (it as ViewGroup).removeAllViews()
            }
            (viewModel as VipPurchaseViewModel).apply {
                // Dropping the billing client's result listener means billing results no longer
                // reach this activity's purchase callback after destruction.
                BillingLauncher.billingManager?.listener = null
            }
        } catch (e: java.lang.Exception) {
            LogUtils.logDebug(e.message)
        }

        super.onDestroy()
        // The player is stopped, released and nulled, so later callbacks see no player.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        ImageLoader.apply {
            clearView(requireViewById(R.id.continue_touch))
            clearCache(AppContextHolder.appContext)
        }
    }

    override fun onStart() {
        super.onStart()
        // Playback resumes on return to the foreground, provided surfaceCreated has already built
        // the player.
        mediaPlayer?.let {
            if (!it.isPlaying) {
                it.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.let {
            if (!it.isPlaying) {
                it.stop()
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mediaPlayer?.let {
            if (!it.isPlaying) {
                it.stop()
                it.release()
                mediaPlayer = null
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Runs on the main dispatcher. Errors thrown during setup go to the shared exception
        // handler instead of crashing the activity.
        scope.launch(AppContextHolder.exceptionHandler) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                // Points the player at the bundled raw video inside this app's own package.
                val uri = Uri.parse(
                    "android.resource://$packageName/${R.raw.bg_vip_slide}"
                )
                setDataSource(this@VipActivity, uri)
                // Uses the holder saved in onCreate, which belongs to the surface that just became
                // available.
                setDisplay(surfaceHolder)
                isLooping = true
                // Preparation is asynchronous, and playback starts from the prepared listener
                // instead of right away.
                prepareAsync()
                setOnPreparedListener { it.start() }
                setOnErrorListener { _, what, extra ->
                    LogUtils.logDebug("mediaplayer", what, extra)
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    true
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.continue_btn -> {
                (viewModel as VipPurchaseViewModel).subscribe(
                    this, selectedSku,
                    if(isNormalMode) PromptSource.DRAG_BTN else PromptSource.VIP_PAGE
                )
                // The event name has the SKU appended, so each plan is counted separately.
                AnalyticsTracker.getInstance(this).trackEvent(
                    "VIP订阅页点击购买".plus(selectedSku),
                    "VIP订阅页点击购买".plus(selectedSku)
                )
            }
            R.id.vip_first -> {
                AnalyticsTracker.getInstance(this).trackEvent("订阅选择三天免费试用", "订阅选择三天免费试用")
                // The two plan views act as a pair, and each click selects one and clears the
                // other.
                requireViewById<View>(R.id.vip_first).isSelected = true
                requireViewById<View>(R.id.vip_second).isSelected = false
                selectedSku = "music.player.month.4.99_3"
            }
            R.id.vip_second -> {
                AnalyticsTracker.getInstance(this).trackEvent("订阅选择月VIP", "订阅选择月VIP")
                requireViewById<View>(R.id.vip_first).isSelected = false
                requireViewById<View>(R.id.vip_second).isSelected = true
                selectedSku = "music.player.week.1.99"
            }
            R.id.close -> {
                finish()
            }
        }
    }

}

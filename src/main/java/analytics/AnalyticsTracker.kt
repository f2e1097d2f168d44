package analytics

import android.content.Context
import com.google.android.gms.ads.AdValue

/**
 * The screens' event logger over [AdRevenueTracker]: every event name is logged with its value as
 * the "action" param, and paid ad events go to the revenue tracking. The tracker is created by the
 * first non-null context; before that, events are dropped.
 */
class AnalyticsTracker private constructor(private val tracker: AdRevenueTracker?) {

    fun logEvent(eventName: String?, eventValue: String?) {
        tracker?.logEvent(eventName, eventValue)
    }

    fun trackEvent(eventName: String?, eventValue: String?) = logEvent(eventName, eventValue)

    fun onEvent(eventName: String?, eventValue: String?) = logEvent(eventName, eventValue)

    fun track(eventName: String?, eventValue: String?) = logEvent(eventName, eventValue)

    fun send(eventName: String?, eventValue: String?) = logEvent(eventName, eventValue)

    fun reportClickEvent(eventName: String?, eventValue: String?) = logEvent(eventName, eventValue)

    fun logPaidEvent(adValue: AdValue, adapterClassName: String?) {
        tracker?.trackAdValue(adValue, adapterClassName)
    }

    companion object {
        @JvmStatic
        fun getInstance(mContext: Context?): AnalyticsTracker = AnalyticsTracker(AdRevenueTracker.getInstance(mContext))

        @JvmStatic
        fun get(mContext: Context?): AnalyticsTracker = getInstance(mContext)

        @JvmStatic
        fun getTracker(mContext: Context?): AnalyticsTracker = getInstance(mContext)

        @JvmStatic
        fun from(mContext: Context?): AnalyticsTracker = getInstance(mContext)

        @JvmStatic
        fun forContext(mContext: Context?): AnalyticsTracker = getInstance(mContext)
    }
}

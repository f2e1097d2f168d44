/*
 * Turns ad revenue callbacks from AppLovin MAX (trackMaxAdRevenue) and Google Mobile Ads
 * (trackAdValue) into Firebase Analytics events. Each callback logs a revenue event and an
 * impression event. It then adds the amount to two totals persisted through PlayConfig: a daily
 * total, whose crossings of remotely configured thresholds are reported, and a running total,
 * flushed once it reaches 0.01. The tracker and the FirebaseAnalytics handle are statics, so
 * getInstance needs a non-null context first and getAnalytics must succeed before methods read the
 * analytics field directly.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.DateDiffUtils;
import app.media.DebugLog;
import app.datastore.PlayConfig;

public class AdRevenueTracker {

	/**
	 * new_ad_impression_revenu - 广告展示收益
	 */
	private static final String AD_ILTV_REVENUE_EVENT_NAME = "new_ad_impression_revenu";

	/**
	 * Event name used by reportTotalRevenue for each flushed batch of accumulated revenue.
	 */
	private static final String AD_TOTAL_REVENUE_EVENT_NAME =
			"Total_Ads_Revenue_001";

	/**
	 * new_ad_impression - 广告展示次数
	 */
	private static final String AD_IMPRESSION_COUNT_EVENT_NAME = "new_ad_impression";

	/**
	 * Set lazily by getAnalytics and read directly by the report methods and trackMaxAdRevenue, so
	 * it stays null until getAnalytics has run with a live context.
	 */
	public static FirebaseAnalytics analytics;

	public static AdRevenueTracker instance;

	/**
	 * Held weakly; once the context is collected, getAnalytics can no longer create the handle and
	 * trackAdValue returns early.
	 */
	public final WeakReference<Context> contextRef;

	public AdRevenueTracker(Context context) {
		contextRef = new WeakReference<>(context);
	}

	/**
	 * Creates the singleton only on the first call with a non-null context. Later calls, including
	 * getInstance(null), return that instance, and getInstance(null) before any creation returns
	 * null.
	 */
	public static AdRevenueTracker getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new AdRevenueTracker(context);
		}
		return instance;
	}

	/**
	 * Resolves the handle once and caches it in the static field. A failure is printed and leaves
	 * the field null, so the next call retries.
	 */
	public final FirebaseAnalytics getAnalytics() {
		if (analytics == null && contextRef.get() != null) {
			try {
				analytics = FirebaseAnalytics.getInstance(contextRef.get());
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
		return analytics;
	}

	/**
	 * Forces the event name into an accepted form. A name that does not start with a letter gets a
	 * 'K' prefix, the name is cut to 40 characters, and every character that is not a letter,
	 * digit or underscore becomes '_'. For example, '1-a b' becomes 'K1-a b' and then 'K1_a_b'.
	 * The action parameter is capped at 100 characters, and an empty or null name is passed on
	 * unchanged.
	 */
	public void logEvent(String eventName, String action) {
		FirebaseAnalytics analytics = AdRevenueTracker.getInstance(null).getAnalytics();

		Bundle params = new Bundle();
		if(!TextUtils.isEmpty(action)){
			if(action.length() > 100){
				action = action.substring(0,100);
			}
		}
		params.putString("action", action);

		if (!TextUtils.isEmpty(eventName)) {
			if (!Character.isLetter(eventName.charAt(0))) {
				eventName = "K" + eventName;
			}
			if (eventName.length() > 40) {
				eventName = eventName.substring(0,40);
			}
			for (int i = 0; i < eventName.length(); i++) {
				if (!Character.isLetterOrDigit(eventName.charAt(i)) && eventName.charAt(i) != '_') {
					eventName = eventName.replace(eventName.charAt(i), '_');
				}
			}
		}
		analytics.logEvent(eventName, params);
		if(contextRef != null && contextRef.get()!=null){

		}
	}

	/**
	 * Reads five thresholds from remote config. For each threshold the daily total passed in this
	 * step, it logs one event named after that threshold's config key, with the threshold as its
	 * value. Any threshold at or below zero, which is what getDoubleConfig returns when it has no
	 * value, aborts the whole report.
	 */
	public final void reportTopThresholdRevenue(float old, float now, String code) {

		double top50Threshold = RemoteConfigHelper.Companion.getInstance().getDoubleConfig(RemoteConfigHelper.top50ThresholdKey);
		double top40Threshold = RemoteConfigHelper.Companion.getInstance().getDoubleConfig(RemoteConfigHelper.top40ThresholdKey);
		double top30Threshold = RemoteConfigHelper.Companion.getInstance().getDoubleConfig(RemoteConfigHelper.top30ThresholdKey);
		double top20Threshold = RemoteConfigHelper.Companion.getInstance().getDoubleConfig(RemoteConfigHelper.top20ThresholdKey);
		double top10Threshold = RemoteConfigHelper.Companion.getInstance().getDoubleConfig(RemoteConfigHelper.top10ThresholdKey);

		DebugLog.logDebug("b","----获取配置--top50Threshold:"+top50Threshold
				+"--top40Threshold:"+top40Threshold
				+"---top30Threshold:"+top30Threshold
				+"--------top20Threshold:"+top20Threshold
				+"-------to10Threshold:"+top10Threshold+"--------");
       if(top50Threshold<=0||top40Threshold<=0||top30Threshold<=0||top20Threshold<=0||top10Threshold<=0){
		   DebugLog.logDebug("b","----获取配置失败----------------------------");
		   return;
	   }

		double[] thresholds = {top50Threshold, top40Threshold, top30Threshold, top20Threshold, top10Threshold};
		for (int i = 0; i < thresholds.length; i++) {
			double threshold = thresholds[i];
			// With thresholds 0.5 and 1.0, old 0.4 and now 1.1 log both events, while old 0.6 and
			// now 0.9 log none. While revenues stay non-negative and the total is not reset, each
			// threshold fires at most once.
			if (old < threshold && now >= threshold) {
				Bundle params = new Bundle();
				params.putDouble(FirebaseAnalytics.Param.VALUE, threshold);
				params.putString(FirebaseAnalytics.Param.CURRENCY, code);
				String eventName = "";
				switch (i) {
					case 0:
						eventName =   RemoteConfigHelper.top50ThresholdKey;
						break;
					case 1:
						eventName =  RemoteConfigHelper.top40ThresholdKey;
						break;
					case 2:
						eventName = RemoteConfigHelper.top30ThresholdKey;
						break;
					case 3:
						eventName = RemoteConfigHelper.top20ThresholdKey;
						break;
					default:
						eventName =  RemoteConfigHelper.top10ThresholdKey;
						break;
				}
				analytics.logEvent(eventName,params);
			}
		}
	}

	public final void reportTotalRevenue(float revenue, String code) {
		Bundle params = new Bundle();
		params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
		params.putString(FirebaseAnalytics.Param.CURRENCY, code);
		analytics.logEvent(AD_TOTAL_REVENUE_EVENT_NAME,params);
	}


	public void trackMaxAdRevenue(MaxAd ad) {

		double revenue = ad.getRevenue();

		// Send ad revenue to analytics
		Bundle params = new Bundle();

		params.putString("ad_platform", "appLovin");
		params.putString("ad_source", ad.getNetworkName()); // The mediated network name, e.g. APPLOVIN_NETWORK, FACEBOOK
		// The ad format, e.g. BANNER, MREC, INTER, REWARDED
		params.putString("ad_format", ad.getFormat().getLabel());
		// The ad unit id
		params.putString("ad_unit_name", ad.getAdUnitId());

		// The value should be the conversion revenue if applicable (e.g. $0.75).
		params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);

		// The currency the value is in (USD, EUR, etc).
		params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

		// Record 1) an event with call param values and 2) an ad impression count event
		analytics.logEvent(AD_ILTV_REVENUE_EVENT_NAME, params);
		analytics.logEvent(AD_IMPRESSION_COUNT_EVENT_NAME, params);


		// The MAX revenue is divided by one million before it is added to both the daily and the
		// running totals, so those caches hold this scaled amount, not the logged value.
		double revenueMicros = revenue / 1_000_000L;
		SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		final String today = sdf.format(new Date(System.currentTimeMillis()));
		String lastCacheDate = PlayConfig.getString("max_TaichitCPAOnedayAdRevenueCacheDate", "");
		long distanceDate = 0;

		// A stored date that differs from today is parsed and compared with today, and a gap of
		// one day or more zeroes the daily total before today's revenue is added.
		if (!TextUtils.isEmpty(lastCacheDate) && lastCacheDate != null) {
			if (!today.equalsIgnoreCase(lastCacheDate)) {
				try {

					Date nowDate = sdf.parse(today);
					Date saveDate = sdf.parse(lastCacheDate);
					if (saveDate != null && nowDate != null) {
						distanceDate = DateDiffUtils.daysBetween(saveDate, nowDate);

						if (distanceDate >= 1) {
//						如果已经构成限制条件 清空数据
							PlayConfig.setFloat("max_TaichitCPAOnedayAdRevenueCache", 0.0f);

						}
					}
					DebugLog.logDebug("qqq", "--------------distanceDate:" + distanceDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

		//第一次存日期  或者 距离今天 为一天或者多天 存储数据
		if (TextUtils.isEmpty(lastCacheDate) || today.equalsIgnoreCase(lastCacheDate) || distanceDate >= 1) {
			// Runs on first use, on the same day, or after a reset. When the dates differ but no
			// positive gap was computed, for instance after a parse failure, the stored date and
			// daily total stay unchanged and no threshold is checked.
			PlayConfig.setString("max_TaichitCPAOnedayAdRevenueCacheDate", today);
			float old = PlayConfig.getFloat("max_TaichitCPAOnedayAdRevenueCache", 0.0f);
			float now = (float) (old + revenueMicros);
			PlayConfig.setFloat("max_TaichitCPAOnedayAdRevenueCache", now);
			reportTopThresholdRevenue(old, now, "USD");
		}



		// Amounts build up until the sum reaches 0.01; that sum is then reported in one event and
		// the cache is zeroed. For example, 0.004, 0.004 and 0.003 produce a single event of
		// 0.011.
		float totalRevenueSinceLastTime = PlayConfig.getFloat("max_TaichiTroasCache", 0.0f);
		float now = (float) (totalRevenueSinceLastTime + revenueMicros);
		if (now >= 0.01) {
			reportTotalRevenue(now, "USD");
			PlayConfig.setFloat("max_TaichiTroasCache", 0.0f);
		} else {
			PlayConfig.setFloat("max_TaichiTroasCache", now);
		}
	}


	/**
	 * Follows the same flow as trackMaxAdRevenue, but for Google Mobile Ads paid events. It uses
	 * its own PlayConfig keys, so the two ad sources keep separate daily and running totals, and
	 * it passes the ad's own currency code to both reports.
	 */
	public void trackAdValue(AdValue adValue, String loadedAdapterResponseClassName) {

		if (contextRef.get() == null) {
			return;
		}
		FirebaseAnalytics analytics = AdRevenueTracker.getInstance(null).getAnalytics();
		// Converts micros to currency units, so 2500 micros becomes 0.0025.
		double valueCurrency = adValue.getValueMicros() / 1000000.0;
		// Send ad revenue to analytics
		Bundle params = new Bundle();
		// The value should be the conversion revenue if applicable (e.g. $0.75).
		params.putDouble(FirebaseAnalytics.Param.VALUE, valueCurrency);
		// The currency the value is in (USD, EUR, etc).
		params.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
		//The type of value
		params.putInt("precisionType", adValue.getPrecisionType());
		//The responseInfo value
		params.putString("adNetwork", loadedAdapterResponseClassName);
		// Record 1) an event with call param values and 2) an ad impression count event
		analytics.logEvent(AD_ILTV_REVENUE_EVENT_NAME, params);
		analytics.logEvent(AD_IMPRESSION_COUNT_EVENT_NAME, params);
		DebugLog.logDebug( "qqq", "--------------------getCurrencyCode:" + adValue.getCurrencyCode() + "----------currentImpressionRevenue:" + valueCurrency);

		double currentImpressionRevenue = adValue.getValueMicros() / 1000000.0;
		SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		final String today = sdf.format(new Date(System.currentTimeMillis()));
		String lastCacheDate = PlayConfig.getString("TaichitCPAOnedayAdRevenueCacheDate", "");
		long distanceDate = 0;

		if (!TextUtils.isEmpty(lastCacheDate) && lastCacheDate != null) {
			if (!today.equalsIgnoreCase(lastCacheDate)) {
				try {

					Date nowDate = sdf.parse(today);
					Date saveDate = sdf.parse(lastCacheDate);
					if (saveDate != null && nowDate != null) {
						distanceDate = DateDiffUtils.daysBetween(saveDate, nowDate);

						if (distanceDate >= 1) {
//						如果已经构成限制条件 清空数据
							PlayConfig.setFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);

						}
					}
					DebugLog.logDebug("qqq", "--------------distanceDate:" + distanceDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}

		//第一次存日期  或者 距离今天 为一天或者多天 存储数据
		if (TextUtils.isEmpty(lastCacheDate) || today.equalsIgnoreCase(lastCacheDate) || distanceDate >= 1) {
			PlayConfig.setString("TaichitCPAOnedayAdRevenueCacheDate", today);
			float old = PlayConfig.getFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);
			float now = (float) (old + currentImpressionRevenue);
			PlayConfig.setFloat("TaichitCPAOnedayAdRevenueCache", now);
			reportTopThresholdRevenue(old, now, adValue.getCurrencyCode());
		}

		float totalRevenueSinceLastTime = PlayConfig.getFloat("TaichiTroasCache", 0.0f);
		float now = (float) (totalRevenueSinceLastTime + currentImpressionRevenue);
		if (now >= 0.01) {
			reportTotalRevenue(now, adValue.getCurrencyCode());
			PlayConfig.setFloat("TaichiTroasCache", 0.0f);
		} else {
			PlayConfig.setFloat("TaichiTroasCache", now);
		}
	}
	
}

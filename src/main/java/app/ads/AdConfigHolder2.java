/*
 * Shared slot for a singleton, a weak context reference and an ad unit ID, passed to
 * HomeNativeAdListener.
 */
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AdConfigHolder2 {
    // 单例实例
    public static AdConfigHolder2 instance;
    // 上下文弱引用
    public WeakReference<Context> contextRef;
    // 广告ID
    public String adUnitId ="";
}

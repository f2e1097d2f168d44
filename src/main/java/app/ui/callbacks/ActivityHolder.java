/*
 * Holds one static weak reference to an Activity without keeping it alive.
 */
package app.ui.callbacks;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public static WeakReference<Activity> currentActivity;
}

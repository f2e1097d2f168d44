/*
 * Supplies the device uuid from the imported statistics SDK when the static useUuid flag is set,
 * and an empty string otherwise; getInstance creates its instance lazily without locking.
 */
package app.billing.ui;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

public class UuidProvider {
    public static UuidProvider instance;
    public static boolean useUuid;

    public static String getUuid2() {//获取uuid
        if (useUuid) {
            return EnjoyStaInternal.getInstance().getUuid(true);
        } else {
            return "";
        }
    }

    public static UuidProvider getInstance() {//单例
        if (instance == null) {
            instance = new UuidProvider();
        }
        return instance;
    }
}

/*
 * Holds the settings for a wheel picker in public, mutable fields. Defaults come from the field
 * initializers and the constructor.
 */
package app.wheel.config;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class WheelPickerConfig {

    public androidx.privacysandbox.ads.adservices.java.internal.a_2 listener;

    public Calendar calendar;

    public ViewGroup container;

    public Context context;

    public boolean cyclic;

    /* Which of the six wheel columns are shown. */
    public boolean[] shownColumns = {true, true, true, false, false, false};

    public int submitColor = -16417281;

    public int cancelColor = -16417281;

    public int backgroundColor = -1;

    public int textSize = 18;

    public int outerTextColor = -5723992;

    public int centerTextColor = -14013910;

    /**
     * Multiplier for the spacing between rows; 1.6 by default.
     */
    public float lineSpacingMultiplier = 1.6F;

    public WheelView.DividerType dividerType;

    public int visibleItemCount;

    public boolean centerLabelOnly;

    public WheelPickerConfig(int type) {
        Typeface typeface = Typeface.MONOSPACE;
        this.dividerType = WheelView.DividerType.FILL;
        // By default, nine items are visible and the divider type is FILL.
        this.visibleItemCount = 9;
        this.centerLabelOnly = false;
    }
}

// Stand-in for Android-PickerView (com.contrarywind / bigkoo, not on Maven Central): the options a
// picker is built from. Only the fields the app sets or reads.
package picker;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

import pickerview.OnTimeSelectListener;

public class WheelPickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Initially selected date and time; now when null. */
    public Calendar date;
    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCyclic;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int backgroundColor = 0xFFFFFFFF;
    public int dividerColor = 0xFFD5D5D5;
    public int textSizeContent = 18;
    public int dividerType;
    /** Where a picker that is not a dialog is attached. */
    public ViewGroup decorView;

    public WheelPickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}

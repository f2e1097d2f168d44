// Stand-in for Android-PickerView (com.contrarywind / bigkoo, not on Maven Central): a time picker
// with one NumberPicker wheel per shown field (year, month, day, hours, minutes, seconds) and a
// confirm button that hands the picked date to the options' OnTimeSelectListener.
package pickerview;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import picker.WheelPickerOptions;

public class TimeWheelPickerView extends WheelPickerView implements View.OnClickListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {0, 11}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    public final NumberPicker[] wheels = new NumberPicker[6];
    public final Button submitButton;
    private final Calendar selected;

    public TimeWheelPickerView(WheelPickerOptions options) {
        super(options);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(options.context);
            // Months run 0 to 11 as Calendar numbers them, where Android-PickerView's month wheel
            // shows 1 to 12.
            wheel.setMinValue(RANGES[i][0]);
            wheel.setMaxValue(RANGES[i][1]);
            wheel.setValue(Math.max(RANGES[i][0], Math.min(RANGES[i][1], selected.get(FIELDS[i]))));
            wheel.setWrapSelectorWheel(options.isCyclic);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        submitButton = new Button(options.context);
        submitButton.setText(android.R.string.ok);
        submitButton.setOnClickListener(this);
        contentContainer.addView(row);
        contentContainer.addView(submitButton);
    }

    /** The date the wheels show now. */
    public Calendar getSelected() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                // Days always run to 31 here, unlike the library, so the lenient Calendar turns 31
                // February into a day in March.
                selected.set(FIELDS[i], wheels[i].getValue());
            }
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        // No dismiss follows here, unlike the library's submit click.
        if (pickerOptions.timeSelectListener != null) {
            pickerOptions.timeSelectListener.onTimeSelect(getSelected().getTime(), v);
        }
    }
}

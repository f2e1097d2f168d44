/*
 * Click handler that restores the hour, minute and second input fields from a stored list of three
 * time strings. Both action values do exactly the same thing.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import java.util.List;

public final class TimeFieldsResetListener implements View.OnClickListener {
    public final int action;
    public final EditText $hourField;
    /**
     * Must hold at least three CharSequence elements in hour, minute, second order. Fewer elements
     * throw IndexOutOfBoundsException on click, and other element types throw ClassCastException.
     */
    public final List $currentTimeArr;
    public final EditText $minuteField;
    public final EditText $secondField;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                List currentTimeArr = this.$currentTimeArr;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentTimeArr, "$currentTimeArr");
                // For a list ["08", "30", "15"], the fields end up reading 08, 30 and 15.
                this.$hourField.setText((CharSequence) currentTimeArr.get(0));
                this.$minuteField.setText((CharSequence) currentTimeArr.get(1));
                this.$secondField.setText((CharSequence) currentTimeArr.get(2));
                return;
            }
            default: {
                List currentTimeArr = this.$currentTimeArr;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentTimeArr, "$currentTimeArr");
                this.$hourField.setText((CharSequence) currentTimeArr.get(0));
                this.$minuteField.setText((CharSequence) currentTimeArr.get(1));
                this.$secondField.setText((CharSequence) currentTimeArr.get(2));
                return;
            }
        }
    }

    /**
     * In the argument order, the list sits between the hour field and the minute field.
     */
    public TimeFieldsResetListener(EditText editText, List list, EditText editText2, EditText editText3, int action) {
        this.action = action;
        this.$hourField = editText;
        this.$currentTimeArr = list;
        this.$minuteField = editText2;
        this.$secondField = editText3;
    }
}

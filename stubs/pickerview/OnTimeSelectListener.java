// Stand-in for Android-PickerView (com.contrarywind / bigkoo, not on Maven Central): the listener
// that receives the picked time.
package pickerview;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}

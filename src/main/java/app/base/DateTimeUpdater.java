/*
 * Fills the lock screen's time, date and weekday text views from the device clock each time it
 * runs. One Calendar snapshot is taken, so all three views show the same instant. Switch
 * statements map the month and weekday numbers to localized string resources, and the day of month
 * is passed into the month string. Views are looked up by id on every run, so it has to run on the
 * UI thread after the layout is set.
 */
package app.base;

import android.widget.TextView;

import com.music.player.ui.activity.ScreenLockActivity;

import java.util.Calendar;
import java.util.Locale;

import app.util.LogUtils;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class DateTimeUpdater implements Runnable {

    public final ScreenLockActivity activity;

    @Override
    public final void run() {

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH counts from 0, so one is added to match the 1-to-12 cases below; a
        // February reading of 1 becomes 2 and selects str_february.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        LogUtils.logInfo(hour,minute,month,day,weekday);

        final TextView time = (TextView) activity.findViewById(R.id.tvTime);

        // The hour is 24-hour and unpadded while the minute is padded to two digits, so 9:05 in
        // the morning shows as "9:05" and 9:05 in the evening as "21:05"; Locale.US keeps the
        // digits ASCII whatever the device language.
        time.setText(String.format(Locale.US, "%d:%02d", hour, minute));

        final TextView date = (TextView) activity.findViewById(R.id.tvDate);
        String dateStr;

        switch (month) {
            case 1:
                // Each month string takes the day as its format argument, so for 14 March
                // str_march is formatted with 14.
                dateStr = StringResources.getString3(R.string.str_january,day);
                break;
            case 2:
                dateStr = StringResources.getString3(R.string.str_february,day);
                break;
            case 3:
                dateStr = StringResources.getString3(R.string.str_march,day);
                break;
            case 4:
                dateStr = StringResources.getString3(R.string.str_april,day);
                break;
            case 5:
                dateStr = StringResources.getString3(R.string.str_may,day);
                break;
            case 6:
                dateStr = StringResources.getString3(R.string.str_june,day);
                break;
            case 7:
                dateStr = StringResources.getString3(R.string.str_july,day);
                break;
            case 8:
                dateStr = StringResources.getString3(R.string.str_august,day);
                break;
            case 9:
                dateStr = StringResources.getString3(R.string.str_september,day);
                break;
            case 10:
                dateStr = StringResources.getString3(R.string.str_october,day);
                break;
            case 11:
                dateStr = StringResources.getString3(R.string.str_november,day);
                break;
            case 12:
                dateStr = StringResources.getString3(R.string.str_december,day);
                break;
            // A month outside 1 to 12 sets the date view to an empty string instead of leaving
            // stale text.
            default:
                dateStr = "";
                break;
        }

        date.setText(dateStr);

        final TextView week = (TextView) activity.findViewById(R.id.tvWeek);
        String weekdayText;

        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, which is the order of
        // these cases.
        switch (weekday) {
            case 1:
                weekdayText = StringResources.getString3(R.string.str_sunday);
                break;
            case 2:
                weekdayText = StringResources.getString3(R.string.str_monday);
                break;
            case 3:
                weekdayText = StringResources.getString3(R.string.str_tuesday);
                break;
            case 4:
                weekdayText = StringResources.getString3(R.string.str_wednesday);
                break;
            case 5:
                weekdayText = StringResources.getString3(R.string.str_thursday);
                break;
            case 6:
                weekdayText = StringResources.getString3(R.string.str_friday);
                break;
            case 7:
                weekdayText = StringResources.getString3(R.string.str_saturday);
                break;
            // An unexpected weekday number likewise clears the view.
            default:
                weekdayText = "";
                break;
        }

        week.setText(weekdayText);

    }

    public DateTimeUpdater(ScreenLockActivity activity) {
        this.activity = activity;
    }
}

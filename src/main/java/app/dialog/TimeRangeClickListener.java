/*
 * Confirm-button handler for a dialog in which the start and end times are edited as minutes,
 * seconds and a third field counted in units of 100 ms. It first refills the first empty field it
 * finds with a zero default and stops there. Otherwise it compares the fields with the original
 * text arrays and parses only the sides that changed into milliseconds. It then checks the result
 * against minStartMs, maxEndMs and start before end. If nothing changed it dismisses and calls
 * onValid; a valid new range is dismissed and passed to onConfirm through the view's tag.
 */
package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import analytics.AdRevenueTracker;
import app.media.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TimeRangeClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final EditText etStartMin;
    public final EditText etStartSec;
    public final EditText etStartMs;
    public final EditText etEndMin;
    public final EditText etEndSec;
    public final EditText etEndMs;
    /**
     * Indexes 0, 1 and 2 are compared by equals with the minutes, seconds and third-field text, so
     * a different spelling of the same number counts as a change.
     */
    public final List startTimeArr;
    public final List endTimeArr;
    public final StyledDialog dialog;
    public final View.OnClickListener onValid;
    /**
     * These values are used for any side whose fields still match the original text.
     */
    public final int startMs;
    public final int endMs;
    /**
     * Lower bound for the start and upper bound for the end; a value equal to either bound passes.
     */
    public final int minStartMs;
    public final int maxEndMs;
    /**
     * Called with the clicked view tagged with int[]{start, end}, and only after every range check
     * passes.
     */
    public final View.OnClickListener onConfirm;

    public TimeRangeClickListener(
        FragmentActivity activity, EditText etStartMin, EditText etStartSec, EditText etStartMs,
        EditText etEndMin, EditText etEndSec, EditText etEndMs, List startTimeArr, List endTimeArr,
        StyledDialog dialog, View.OnClickListener onValid, int startMs, int endMs, int minStartMs,
        int maxEndMs, View.OnClickListener onConfirm
    ) {
        this.activity = activity;
        this.etStartMin = etStartMin;
        this.etStartSec = etStartSec;
        this.etStartMs = etStartMs;
        this.etEndMin = etEndMin;
        this.etEndSec = etEndSec;
        this.etEndMs = etEndMs;
        this.startTimeArr = startTimeArr;
        this.endTimeArr = endTimeArr;
        this.dialog = dialog;
        this.onValid = onValid;
        this.startMs = startMs;
        this.endMs = endMs;
        this.minStartMs = minStartMs;
        this.maxEndMs = maxEndMs;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(View v) {
        final FragmentActivity $activity = this.activity;
        final EditText $etStartMin = this.etStartMin;
        final EditText $etStartSec = this.etStartSec;
        final EditText $etStartMs = this.etStartMs;
        final EditText $etEndMin = this.etEndMin;
        final EditText $etEndSec = this.etEndSec;
        final EditText $etEndMs = this.etEndMs;
        final List $startTimeArr = this.startTimeArr;
        final List $endTimeArr = this.endTimeArr;
        final Dialog $dialog = this.dialog;
        final View.OnClickListener $onValid = this.onValid;
        final int $startMs = this.startMs;
        final int $endMs = this.endMs;
        final int $minStartMs = this.minStartMs;
        final int $maxEndMs = this.maxEndMs;
        final View.OnClickListener $onConfirm = this.onConfirm;

        Intrinsics.checkNotNullParameter($startTimeArr, "$startTimeArr");
        Intrinsics.checkNotNullParameter($endTimeArr, "$endTimeArr");
        Intrinsics.checkNotNullParameter($dialog, "$dialog");
        Intrinsics.checkNotNullParameter(v, "v");

        // Starting from the stored values keeps an unchanged side's exact millisecond value;
        // re-parsing would round it to a multiple of 100.
        int modifiedStartMs = $startMs;
        int modifiedEndMs = $endMs;

        AdRevenueTracker.getInstance($activity).logEvent("电台_录制_确认录制范围 ", "电台_录制_确认录制范围");

        // Each empty field is refilled, selected and focused, and the click is then abandoned.
        // Only the first empty field is handled per click, and the user must press confirm again.
        if (TextUtils.isEmpty($etStartMin.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etStartMin.requestFocus();
            $etStartMin.setText("00");
            $etStartMin.setSelection($etStartMin.getText().length());
            return;
        }
        if (TextUtils.isEmpty($etStartSec.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etStartSec.setText("00");
            $etStartSec.setSelection($etStartSec.getText().length());
            $etStartSec.requestFocus();
            return;
        }
        if (TextUtils.isEmpty($etStartMs.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etStartMs.setText("0");
            $etStartMs.setSelection($etStartMs.getText().length());
            $etStartMs.requestFocus();
            return;
        }
        if (TextUtils.isEmpty($etEndMin.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etEndMin.setText("00");
            $etEndMin.setSelection($etEndMin.getText().length());
            $etEndMin.requestFocus();
            return;
        }
        if (TextUtils.isEmpty($etEndSec.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etEndSec.setText("00");
            $etEndSec.setSelection($etEndSec.getText().length());
            $etEndSec.requestFocus();
            return;
        }
        if (TextUtils.isEmpty($etEndMs.getText())) {
            ToastUtils.show(R.string.input_cannot_empty, 0);
            $etEndMs.setText("0");
            $etEndMs.setSelection($etEndMs.getText().length());
            $etEndMs.requestFocus();
            return;
        }

        // Four cases: both sides unchanged, only the end changed, only the start changed, or both
        // changed; only the changed sides are parsed.
        try {
            if (Intrinsics.areEqual($etStartMin.getText().toString(), $startTimeArr.get(0)) &&
                Intrinsics.areEqual($etStartSec.getText().toString(), $startTimeArr.get(1)) &&
                Intrinsics.areEqual($etStartMs.getText().toString(), $startTimeArr.get(2)) &&
                Intrinsics.areEqual($etEndMin.getText().toString(), $endTimeArr.get(0)) &&
                Intrinsics.areEqual($etEndSec.getText().toString(), $endTimeArr.get(1)) &&
                Intrinsics.areEqual($etEndMs.getText().toString(), $endTimeArr.get(2))) {

                // Nothing was edited, so no range checks run and onValid receives the click.
                $dialog.dismiss();
                if ($onValid != null) {
                    $onValid.onClick(v);
                }
                return;
            } else if (Intrinsics.areEqual($etStartMin.getText().toString(), $startTimeArr.get(0)) &&
                       Intrinsics.areEqual($etStartSec.getText().toString(), $startTimeArr.get(1)) &&
                       Intrinsics.areEqual($etStartMs.getText().toString(), $startTimeArr.get(2))) {
                // Example: end fields "1", "30" and "5" give (60 + 30) * 1000 + 5 * 100 = 90500
                // ms.
                int endMinuteSecs = Integer.valueOf($etEndMin.getText().toString()).intValue() * 60;
                Integer endSec = Integer.valueOf($etEndSec.getText().toString());
                Intrinsics.checkNotNullExpressionValue(endSec, "valueOf(\n               \u2026g()\n                    )");
                // The third field is multiplied by 100, so a two-digit entry such as "12" adds
                // 1200 ms.
                modifiedEndMs = (endMinuteSecs + endSec.intValue()) * 1000
                        + Integer.valueOf($etEndMs.getText().toString()).intValue() * 100;
            } else if (Intrinsics.areEqual($etEndMin.getText().toString(), $endTimeArr.get(0)) &&
                       Intrinsics.areEqual($etEndSec.getText().toString(), $endTimeArr.get(1)) &&
                       Intrinsics.areEqual($etEndMs.getText().toString(), $endTimeArr.get(2))) {
                // Only the start changed. Example: "0", "10" and "0" give 10000 ms, while the end
                // keeps endMs.
                int startMinuteSecs = Integer.valueOf($etStartMin.getText().toString()).intValue() * 60;
                Integer startSec = Integer.valueOf($etStartSec.getText().toString());
                Intrinsics.checkNotNullExpressionValue(startSec, "valueOf(etStartSec.text.toString())");
                modifiedStartMs = (startMinuteSecs + startSec.intValue()) * 1000
                        + Integer.valueOf($etStartMs.getText().toString()).intValue() * 100;
            } else {
                int startMinuteSecs = Integer.valueOf($etStartMin.getText().toString()).intValue() * 60;
                Integer startSec = Integer.valueOf($etStartSec.getText().toString());
                Intrinsics.checkNotNullExpressionValue(startSec, "valueOf(etStartSec.text.toString())");
                modifiedStartMs = (startMinuteSecs + startSec.intValue()) * 1000
                        + Integer.valueOf($etStartMs.getText().toString()).intValue() * 100;
                int endMinuteSecs = Integer.valueOf($etEndMin.getText().toString()).intValue() * 60;
                Integer endSec = Integer.valueOf($etEndSec.getText().toString());
                Intrinsics.checkNotNullExpressionValue(endSec, "valueOf(\n               \u2026g()\n                    )");
                modifiedEndMs = (endMinuteSecs + endSec.intValue()) * 1000
                        + Integer.valueOf($etEndMs.getText().toString()).intValue() * 100;
            }
        } catch (Exception e) {
            // Non-numeric text makes Integer.valueOf throw, and the click ends here with an
            // invalid-input toast.
            e.printStackTrace();
            ToastUtils.show(R.string.input_invalid, 0);
            return;
        }

        // Checks run in order: start below the minimum, end above the maximum, then start not
        // before end. Only the first failing check is reported, and equal start and end count as
        // an error.
        if (modifiedStartMs < $minStartMs) {
            ToastUtils.show(R.string.duration_input_starttimeout_errinfo, 0);
            $etStartMin.requestFocus();
            $etStartMin.setSelection($etStartMin.getText().length());
        } else if (modifiedEndMs > $maxEndMs) {
            ToastUtils.show(R.string.duration_input_endtimeout_errinfo, 0);
            $etEndMin.requestFocus();
            $etEndMin.setSelection($etEndMin.getText().length());
        } else if (modifiedStartMs >= modifiedEndMs) {
            ToastUtils.show(R.string.duration_input_startgtend_errinfo, 0);
            $etStartMin.requestFocus();
            $etStartMin.setSelection($etStartMin.getText().length());
        } else {
            $dialog.dismiss();
            if ($onConfirm != null) {
                // The range reaches onConfirm as an int[] tag on the clicked view; when onConfirm
                // is null, the dialog still closes but the values are not passed on.
                v.setTag(new int[]{modifiedStartMs, modifiedEndMs});
                $onConfirm.onClick(v);
            }
        }
    }
}

/*
 * Lifecycle observer for TimerActivity; observerType selects which of two kinds of value it
 * handles. Type 0 receives the custom timer length and writes it to tvCustomMinutes, but only
 * while PlayConfig.timerMode is TIMER_CUSTOM. Any other type receives the chosen SettingsStore
 * timer option. It clears the minutes text when the stored mode is not custom, deselects all six
 * preset items and selects the one mapped from the option. It then sets up the custom entry and
 * custom selected rows, and finally starts or stops the timer in the player service.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.music.player.ui.activity.TimerActivity;

import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import settings.SettingsStore;
import app.ui.binding.TimerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TimerObserver implements Observer {
    /**
     * 0 means the minutes observer; every other value means the timer-option observer.
     */
    public final int observerType;
    public final TimerActivity activity;
    @Override
    public final void onChanged(Object obj) {
        // TIMER_CUSTOM is compared against both PlayConfig.timerMode and the newly received
        // option.
        SettingsStore timerCustom = SettingsStore.TIMER_CUSTOM;
        switch (observerType) {
            case 0: {
                TimerActivity activity = this.activity;
                Intrinsics.f(activity, "this$0");
                activity.getViewModel().getClass();
                // Minutes update only while PlayConfig.timerMode is TIMER_CUSTOM. obj is cast to
                // Integer, and a null value shows as "null".
                if (PlayConfig.timerMode == timerCustom) {
                    // A null binding ends the callback with an exception here. In the other
                    // branch, the same check comes before every view change, so changes made
                    // before a failing check stay applied.
                    TimerBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding.tvCustomMinutes.setText(String.valueOf((Integer) obj));
                }
                return;
            }
            default: {
                TimerActivity activity2 = this.activity;
                // The cast throws if this observer receives anything other than a SettingsStore or
                // null.
                SettingsStore settingsStore = (SettingsStore) obj;
                Intrinsics.f(activity2, "this$0");
                activity2.getViewModel().getClass();
                // This test uses PlayConfig.timerMode, not the received option. If the two differ,
                // the minutes text follows the stored mode.
                if (PlayConfig.timerMode != timerCustom) {
                    TimerBinding binding2 = activity2.binding;
                    if (binding2 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding2.tvCustomMinutes.setText("");
                }
                TimerBinding binding3 = activity2.binding;
                if (binding3 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                // All six presets are cleared first, so at most one of them is selected after the
                // switch below.
                binding3.itemFirst.setSelected(false);
                TimerBinding binding4 = activity2.binding;
                if (binding4 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding4.itemSecond.setSelected(false);
                TimerBinding binding5 = activity2.binding;
                if (binding5 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding5.itemThird.setSelected(false);
                TimerBinding binding6 = activity2.binding;
                if (binding6 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding6.itemFourth.setSelected(false);
                TimerBinding binding7 = activity2.binding;
                if (binding7 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding7.itemFifth.setSelected(false);
                TimerBinding binding8 = activity2.binding;
                if (binding8 == null) {
                    Intrinsics.p("binding");
                    throw null;
                }
                binding8.itemSixth.setSelected(false);
                // A null option maps to -1. Any option whose mapped value is outside 1 to 7
                // matches no case and leaves all presets cleared.
                switch (settingsStore == null ? -1 : TimerActivity.WhenMappings.$EnumSwitchMapping$0[settingsStore.ordinal()]) {
                    // Mapped values 2 to 6 each select the preset at the matching position, second
                    // to sixth.
                    case 2: {
                        TimerBinding binding9 = activity2.binding;
                        if (binding9 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding9.itemSecond.setSelected(true);
                        break;
                    }
                    case 3: {
                        TimerBinding binding10 = activity2.binding;
                        if (binding10 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding10.itemThird.setSelected(true);
                        break;
                    }
                    case 4: {
                        TimerBinding binding11 = activity2.binding;
                        if (binding11 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding11.itemFourth.setSelected(true);
                        break;
                    }
                    case 5: {
                        TimerBinding binding12 = activity2.binding;
                        if (binding12 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding12.itemFifth.setSelected(true);
                        break;
                    }
                    case 6: {
                        TimerBinding binding13 = activity2.binding;
                        if (binding13 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding13.itemSixth.setSelected(true);
                        break;
                    }
                    // Mapped value 7 hides the custom entry row and selects the custom selected
                    // row. The check below then sets both rows again from whether the option
                    // equals TIMER_CUSTOM, and its result wins.
                    case 7: {
                        TimerBinding binding14 = activity2.binding;
                        if (binding14 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding14.itemCustomEntry.setVisibility(8);
                        TimerBinding binding15 = activity2.binding;
                        if (binding15 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding15.itemCustomSelected.setSelected(true);
                        break;
                    }
                    // Mapped value 1 selects the first preset and also blanks the custom minutes
                    // text.
                    case 1: {
                        TimerBinding binding16 = activity2.binding;
                        if (binding16 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding16.itemFirst.setSelected(true);
                        TimerBinding binding17 = activity2.binding;
                        if (binding17 == null) {
                            Intrinsics.p("binding");
                            throw null;
                        }
                        binding17.tvCustomMinutes.setText("");
                        break;
                    }
                }
                // Visibility 0 is VISIBLE and 8 is GONE. After this block, exactly one of the
                // custom entry row and the custom selected row is shown.
                if (settingsStore == timerCustom) {
                    TimerBinding binding = activity2.binding;
                    if (binding == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding.itemCustomEntry.setVisibility(8);
                    TimerBinding binding18 = activity2.binding;
                    if (binding18 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding18.itemCustomSelected.setVisibility(0);
                    TimerBinding binding19 = activity2.binding;
                    if (binding19 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding19.itemCustomSelected.setSelected(true);
                } else {
                    TimerBinding binding20 = activity2.binding;
                    if (binding20 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding20.itemCustomSelected.setSelected(false);
                    TimerBinding binding21 = activity2.binding;
                    if (binding21 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding21.itemCustomSelected.setVisibility(8);
                    TimerBinding binding22 = activity2.binding;
                    if (binding22 == null) {
                        Intrinsics.p("binding");
                        throw null;
                    }
                    binding22.itemCustomEntry.setVisibility(0);
                }
                // Every option except TIMER_OFF, including null, sends the start action to the
                // player service; only TIMER_OFF sends the stop action.
                if (settingsStore != SettingsStore.TIMER_OFF) {
                    PlayerUtils.startPlayerService(activity2, "com.music.player.action.TO_TIMER_START", null);
                } else {
                    PlayerUtils.startPlayerService(activity2, "com.music.player.action.TO_TIMER_STOP", null);
                }
                return;
            }
        }
    }
    /**
     * The type code is fixed at construction, so each instance handles only one kind of value.
     */
    public TimerObserver(TimerActivity timerActivity, int i) {
        this.observerType = i;
        this.activity = timerActivity;
    }
}

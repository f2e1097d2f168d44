/*
 * Holds typed references for a settings panel: five SwitchCompat toggles, the LinearLayout
 * grouping them, an icon and a LinearLayout root. The caller passes every view to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    public final SwitchCompat fifthSwitch;

    @NonNull
    public final SwitchCompat firstSwitch;

    @NonNull
    public final SwitchCompat fourthSwitch;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final LinearLayout switchGroup;

    @NonNull
    public final SwitchCompat thirdSwitch;

    /**
     * Switches are assigned by position: arguments two to five become firstSwitch to fourthSwitch,
     * switchGroup is sixth, fifthSwitch comes from the seventh argument after the group, and
     * iconView comes from the last.
     */
    public SwitchSettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchCompat,
            @NonNull SwitchCompat switchCompat2, @NonNull SwitchCompat switchCompat3,
            @NonNull SwitchCompat switchCompat4, @NonNull LinearLayout switchGroup,
            @NonNull SwitchCompat switchCompat5, @NonNull CardView header,
            @NonNull LinearLayout layout, @NonNull ImageView imageView2) {
        this.root = rootView;
        this.firstSwitch = switchCompat;
        this.secondSwitch = switchCompat2;
        this.thirdSwitch = switchCompat3;
        this.fourthSwitch = switchCompat4;
        this.switchGroup = switchGroup;
        this.fifthSwitch = switchCompat5;
        this.iconView = imageView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

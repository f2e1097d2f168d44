/*
 * Checkbox that can tint its button with colours derived from the theme's colorControlActivated,
 * colorSurface and colorOnSurface. The constructor reads two styled attributes: an optional
 * explicit button tint at index 0, and the use-theme-colours flag at index 1, which defaults to
 * false. On attach, the theme tint is applied only if the flag is on and no tint is set yet, so an
 * explicit tint wins. setUseMaterialThemeColors switches the theme tint on or off at any later
 * time.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public class MaterialCheckBox extends AppCompatCheckBox {
    @Nullable
    public ColorStateList materialThemeColors;
    public boolean useMaterialThemeColors;
    /**
     * Rows line up by index with the colors array built in getMaterialThemeColorsTintList.
     */
    public static final int[][] ENABLED_STATES;

    static {
        // state_enabled (16842910) and state_checked (16842912) combinations
        int[][] states = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
        ENABLED_STATES = states;
    }

    public MaterialCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(c4.a_2.a(context, attrs, R.attr.checkboxStyle, music.player.musicplayer.networkmusic.lyrics.lyr.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs, R.attr.checkboxStyle);
        Context themedContext = this.getContext();
        TypedArray attributes = r3.l_2.d(themedContext, attrs, y2.a_2.q, R.attr.checkboxStyle, music.player.musicplayer.networkmusic.lyrics.lyr.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, u3.c_2.a(themedContext, attributes, 0));
        }

        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // Recycling must come after both reads, since a recycled TypedArray may not be used again.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so theme attribute changes after the first build are not picked
        // up by this view.
        if (this.materialThemeColors == null) {
            int activated = l3.a_2.b(this, R.attr.colorControlActivated);
            int surface = l3.a_2.b(this, music.player.musicplayer.networkmusic.lyrics.lyr.R.attr.colorSurface);
            int onSurface = l3.a_2.b(this, music.player.musicplayer.networkmusic.lyrics.lyr.R.attr.colorOnSurface);
            // Entries follow the ENABLED_STATES order, each combining colorSurface with another
            // colour through l3.a_2.c. Enabled and checked uses colorControlActivated at 1.0,
            // enabled and unchecked uses colorOnSurface at 0.54, and both disabled rows use
            // colorOnSurface at 0.38.
            int[] colors = new int[ENABLED_STATES.length];
            int color = l3.a_2.c(surface, activated, 1.0F);
            colors[0] = color;
            color = l3.a_2.c(surface, onSurface, 0.54F);
            colors[1] = color;
            color = l3.a_2.c(surface, onSurface, 0.38F);
            colors[2] = color;
            color = l3.a_2.c(surface, onSurface, 0.38F);
            colors[3] = color;
            this.materialThemeColors = new ColorStateList(ENABLED_STATES, colors);
        }

        return this.materialThemeColors;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one read from attributes in
            // the constructor.
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }
}

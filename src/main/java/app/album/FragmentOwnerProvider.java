/*
 * A no-argument Kotlin function that returns the fragment it was built with, so a lazy view-model
 * lookup can use that fragment as its store owner.
 */
package app.album;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    @Override
    public Object invoke() {
        return this.$this_viewModels;
    }

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }
}

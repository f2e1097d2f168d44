/*
 * Backs a ViewPager2 with a fixed list of tab fragments, one page per list entry.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.base.BaseActivity;
import app.album.BaseTabFragment;

public final class FragmentPageAdapter extends FragmentStateAdapter {
    public final List<BaseTabFragment<?>> fragments;

    public FragmentPageAdapter(BaseActivity<?> activity, List<? extends BaseTabFragment<?>> fragments) {
        super(activity);
        // The list is kept as passed, not copied; the cast only widens the wildcard element type.
        this.fragments = (List<BaseTabFragment<?>>) (List) fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance at that position rather than building a new fragment.
        return fragments.get(position);
    }
}

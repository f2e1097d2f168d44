package app.album;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that calls loadData() on the first onResume()
 * after its view has been created.
 */

public abstract class LazyFragment extends BaseTabFragment<Object> {

    public boolean mLoaded;

    @Override
    public void onResume() {
        super.onResume();

        // mLoaded is reset in onDestroyView, so a recreated view loads again on its next resume.
        if (!mLoaded) {
            loadData();
            // The flag is set only after loadData returns, so a throwing load is retried on the
            // next resume.
            mLoaded = true;
        }
    }

    @Override
    public void onDestroyView()  {
        super.onDestroyView();

        mLoaded = false;
    }

    public abstract void loadData();

    public boolean shouldLoadOnResume() {
        return false;
    }
}

package app.album;

import androidx.fragment.app.Fragment;

/**
 * A page of MainActivity's tab pager. MainActivity offers each page the back press first.
 */
public abstract class BaseTabFragment<T> extends Fragment {

    /**
     * Returns true when the page consumed the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }
}

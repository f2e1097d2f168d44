/*
 * Lets a view-tree walk change how bounds are described and which child views get visited.
 */
package app.viewtree;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

    JSONObject describe(View view);

    void traverse(View view, JSONObject state, Callback callback, boolean sortByZ);

    /**
     * A marker interface with no methods; the traversers shown here cast it to ViewTreeWalker.
     */
    interface Callback {}
}

/*
 * Finds the distinct root views of the visible views registered in g6.a_2.c. Each root is handed
 * to the visitor in ascending Z order, together with the delegate tracker, which handles the
 * levels below. With no registry, nothing is visited. getViewInfo ignores its argument and returns
 * all-zero values.
 */
package app.view.tracking;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class RootViewTraversal implements ViewTracker {
    public final ViewTracker delegate;

    public RootViewTraversal(ViewTracker delegate) {
        this.delegate = delegate;
    }

    @Override
    public void collectViews(View view, JSONObject info, ViewTracker.ViewVisitor visitor, boolean enableZHierarchy) {
        ArrayList rootViews = new ArrayList();
        g6.a_2 registry = g6.a_2.c;
        if (registry != null) {
            Collection<f6.h_2> references = registry.b();
            // Roots are deduplicated by identity, so two tracked views in one window add that root
            // once; the map's capacity is sized from the reference count.
            IdentityHashMap seenRoots = new IdentityHashMap(references.size() * 2 + 3);
            Iterator iterator = references.iterator();

            while (iterator.hasNext()) {
                f6.h_2 reference = (f6.h_2) iterator.next();
                View trackedView = reference.a();
                // A reference that yields a null view is skipped.
                if (trackedView != null) {
                    boolean visible;
                    if (trackedView.isAttachedToWindow() && trackedView.isShown()) {
                        // hidden if the view or any ancestor is fully transparent
                        View current = trackedView;
                        // The walk checks the view itself and then each parent that is a View. An
                        // alpha of exactly 0 anywhere hides the view, while any other alpha,
                        // however small, keeps it.
                        for (visible = true; current != null; ) {
                            if (current.getAlpha() == 0.0F) {
                                visible = false;
                                break;
                            }
                            ViewParent parent = current.getParent();
                            current = parent instanceof View ? (View) parent : null;
                        }
                    } else {
                        visible = false;
                    }

                    if (visible) {
                        View rootView = trackedView.getRootView();
                        if (rootView != null && !seenRoots.containsKey(rootView)) {
                            seenRoots.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            int insertAt = rootViews.size();

                            // keep roots ordered by ascending Z
                            while (insertAt > 0 && ((View) rootViews.get(insertAt - 1)).getZ() > rootZ) {
                                --insertAt;
                            }

                            rootViews.add(insertAt, rootView);
                        }
                    }
                }
            }
        }

        Iterator rootIterator = rootViews.iterator();

        while (rootIterator.hasNext()) {
            View rootView = (View) rootIterator.next();
            ((l6.b_2) visitor).b(rootView, this.delegate, info);
        }

    }

    @Override
    public JSONObject getViewInfo(View view) {
        return i6.a_2.b(0, 0, 0, 0);
    }
}

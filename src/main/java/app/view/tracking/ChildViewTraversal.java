/*
 * Walks the direct children of a ViewGroup, handing each to the visitor together with this
 * tracker, either in index order or ordered by Z. For a single view, getViewInfo passes its
 * on-screen position and size to i6.a_2.b to build the JSON. A view that is not a ViewGroup yields
 * no visits.
 */
package app.view.tracking;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ChildViewTraversal implements ViewTracker {
    /**
     * Reused buffer for getLocationOnScreen, overwritten on every getViewInfo call.
     */
    public final int[] locationOnScreen = new int[2];

    @Override
    public void collectViews(View view, JSONObject baseInfo, ViewVisitor visitor, boolean enableZHierarchy) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount;
            if (enableZHierarchy) {
                // group children by Z and visit them in ascending Z order
                Map childrenByZ = new HashMap();
                childCount = group.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    View child = group.getChildAt(i);
                    // Z is boxed to a Float key, so children with equal Z values share one list.
                    ArrayList sameZ = (ArrayList) childrenByZ.get(child.getZ());
                    if (sameZ == null) {
                        sameZ = new ArrayList();
                        childrenByZ.put(child.getZ(), sameZ);
                    }

                    sameZ.add(child);
                }

                ArrayList zValues = new ArrayList(childrenByZ.keySet());
                Collections.sort(zValues);
                Iterator zIterator = zValues.iterator();

                while (zIterator.hasNext()) {
                    Float z = (Float) zIterator.next();
                    ArrayList children = (ArrayList) childrenByZ.get(z);
                    Iterator childIterator = children.iterator();

                    while (childIterator.hasNext()) {
                        View child = (View) childIterator.next();
                        ((l6.b_2) visitor).b(child, this, baseInfo);
                    }
                }
            } else {
                childCount = group.getChildCount();

                for (int j = 0; j < childCount; ++j) {
                    // Without Z ordering children are visited in index order; on each visit the
                    // visitor is cast to l6.b_2, so any other visitor type throws
                    // ClassCastException.
                    View child = group.getChildAt(j);
                    ((l6.b_2) visitor).b(child, this, baseInfo);
                }
            }
        }

    }

    @Override
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view yields all-zero values rather than an exception.
            return i6.a_2.b(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            view.getLocationOnScreen(this.locationOnScreen);
            int[] location = this.locationOnScreen;
            return i6.a_2.b(location[0], location[1], width, height);
        }
    }
}

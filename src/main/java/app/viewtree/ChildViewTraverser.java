/*
 * Describes a view by its on-screen bounds and walks the direct children of a ViewGroup, handing
 * each child to a ViewTreeWalker together with this traverser, so deeper levels are walked the
 * same way. Views that are not ViewGroups have no children to visit. With sortByZ set, children
 * are visited by ascending Z; otherwise they are visited in child-index order.
 */
package app.viewtree;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import treewalk.ViewTreeWalker;
import viewjson.ViewJson;

public class ChildViewTraverser implements ViewTraverser {
    /**
     * A reused buffer for getLocationOnScreen, so every describe call on the same instance
     * overwrites the one array.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject describe(View view) {
        if (view == null) {
            // A null view gets zero bounds instead of throwing.
            return ViewJson.bounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(this.location);
        int[] coordinates = this.location;
        // The bounds take the screen position plus the view's size; for example, a 100x40 view at
        // screen point (10, 200) becomes bounds(10, 200, 100, 40).
        return ViewJson.bounds(coordinates[0], coordinates[1], width, height);
    }

    @Override
    public void traverse(View view, JSONObject state, ViewTraverser.Callback callback, boolean sortByZ) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (sortByZ) {
                // group children by Z and visit them from the lowest Z upwards
                HashMap hashMap = new HashMap();
                // Children with the same Z share one list and keep their index order, so for
                // A(z=2), B(z=0), C(z=2) the visit order is B, A, C.
                for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                    }
                    arrayList.add(childAt);
                }
                ArrayList arrayList2 = new ArrayList(hashMap.keySet());
                // Float's natural order sorts the keys; -0.0 and 0.0 are separate keys, with -0.0
                // first.
                Collections.sort(arrayList2);
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Iterator it2 = ((ArrayList) hashMap.get((Float) it.next())).iterator();
                    while (it2.hasNext()) {
                        ((ViewTreeWalker) callback).visit((View) it2.next(), this, state);
                    }
                }
                return;
            }
            while (i < viewGroup.getChildCount()) {
                ((ViewTreeWalker) callback).visit(viewGroup.getChildAt(i), this, state);
                i++;
            }
        }
    }
}

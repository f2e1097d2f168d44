/*
 * Starts a view-tree walk from the windows that hold visible settings views. It ignores its view
 * and sortByZ arguments and reads the entries from VolumeSettingsHolder.instance. For each visible
 * entry view it takes the root view, keeps each root once by identity, and sorts the roots by
 * ascending Z. It then visits each root through the ViewTreeWalker callback using childTraverser.
 * If the holder is null, nothing is visited.
 */
package app.viewtree;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.json.JSONObject;

import registry.VolumeSettingsHolder;
import settings.AudioSettings;
import treewalk.ViewTreeWalker;
import viewjson.ViewJson;

public class RootViewTraverser implements ViewTraverser {
    public final ViewTraverser childTraverser;

    public RootViewTraverser(ViewTraverser viewTraverser) {
        this.childTraverser = viewTraverser;
    }

    @Override
    public JSONObject describe(View view) {
        // Always zero bounds, whatever the view, because the walk's top level stands for all
        // windows and not for one view.
        return ViewJson.bounds(0, 0, 0, 0);
    }

    @Override
    public void traverse(View view, JSONObject state, ViewTraverser.Callback callback, boolean sortByZ) {
        ArrayList arrayList = new ArrayList();
        VolumeSettingsHolder holder = VolumeSettingsHolder.instance;
        if (holder != null) {
            Collection<AudioSettings> entries = holder.getEntries();
            // The argument only hints at the expected size, e.g. 13 for 5 entries; it does not
            // limit how many roots can be stored.
            IdentityHashMap identityHashMap = new IdentityHashMap((entries.size() * 2) + 3);
            Iterator<AudioSettings> it = entries.iterator();
            while (it.hasNext()) {
                View entryView = it.next().getView();
                if (entryView != null) {
                    // visible: attached, shown and no ancestor is fully transparent
                    boolean visible = false;
                    if (entryView.isAttachedToWindow() && entryView.isShown()) {
                        View current = entryView;
                        // Climbs through View parents until it reaches a non-View parent, which
                        // ends with current null and counts as visible, or until it finds a view
                        // whose alpha is exactly 0, which hides the entry.
                        while (true) {
                            if (current == null) {
                                visible = true;
                                break;
                            }
                            if (current.getAlpha() == 0.0f) {
                                break;
                            }
                            ViewParent parent = current.getParent();
                            if (parent instanceof View) {
                                current = (View) parent;
                            } else {
                                current = null;
                            }
                        }
                    }
                    if (visible) {
                        View rootView = entryView.getRootView();
                        // Roots are compared by identity, so several entries in one window add
                        // that window's root only once.
                        if (!(rootView == null || identityHashMap.containsKey(rootView))) {
                            identityHashMap.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            // keep root views ordered by ascending Z
                            int index = arrayList.size();
                            // A new root moves left only past roots with a strictly greater Z, so
                            // equal Z keeps the order first seen; for Z values 1, 3, 2 the list
                            // becomes [1, 2, 3], and a second root with Z 2 goes after the first.
                            while (index > 0 && ((View) arrayList.get(index - 1)).getZ() > rootZ) {
                                index--;
                            }
                            arrayList.add(index, rootView);
                        }
                    }
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((ViewTreeWalker) callback).visit((View) it2.next(), this.childTraverser, state);
        }
    }
}

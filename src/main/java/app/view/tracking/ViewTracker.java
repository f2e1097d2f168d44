/*
 * Contract for walking views into a visitor and describing a single view as a JSONObject.
 */
package app.view.tracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewTracker {
    void collectViews(View view, JSONObject info, ViewVisitor visitor, boolean enableZHierarchy);

    JSONObject getViewInfo(View view);

    public interface ViewVisitor {
    }
}

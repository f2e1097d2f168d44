/*
 * Names the three roles a view can take: parent, obstruction or underlying view.
 */
package app.viewability;

public enum ViewLevel {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}

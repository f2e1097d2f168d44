/*
 * Callback that receives a chosen MusicTrimInfo together with a list of integer indices.
 */
package app.media;

import java.util.ArrayList;

import app.model.MusicTrimInfo;

public interface OnItemsSelectedListener {
    void onItemsSelected(MusicTrimInfo item, ArrayList<Integer> indices);
}

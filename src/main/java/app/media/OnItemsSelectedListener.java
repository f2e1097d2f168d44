package app.media;

import java.util.ArrayList;

import app.items.Item;

/**
 * Receives an item together with the chosen positions.
 */
public interface OnItemsSelectedListener {
    void onItemsSelected(Item item, ArrayList<Integer> indices);
}

/*
 * Resolves layout ids and view tags to generated data binding classes. The only layout known here
 * is layout_item_more_types, which binds to CardItemBinding; other layouts are left to the mappers
 * returned by collectDependencies. getDataBinder maps the layout id to a local index through
 * layoutIndexes and then checks the view's tag. getLayoutId does the reverse lookup from tag to
 * layout id through LayoutNameIdMap.
 */
package com.music.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CardItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Layout resource id -> local binding index
    public static final SparseIntArray layoutIndexes = new SparseIntArray(1);

    public static class BrNameMap {

        /**
         * Only BR id 0, named "_all", exists; convertBrIdToString returns null for any other id.
         */
        public static final SparseArray<String> names = new SparseArray<>(1);

        static {
            names.put(0, "_all");
        }
    }

    public static class LayoutNameIdMap {

        public static final HashMap<String, Integer> ids = new HashMap<>(1);

        static {
            ids.put("layout/layout_item_more_types_0", Integer.valueOf(R.layout.layout_item_more_types));
        }
    }

    static {
        layoutIndexes.put(R.layout.layout_item_more_types, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return BrNameMap.names.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not known here
        // and the method returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Index 1 is the only one registered, so any other positive index returns null.
            if (localizedLayoutId != 1) {
                return null;
            }
            // The tag must equal "layout/layout_item_more_types_0" exactly; any other non-null tag
            // throws with the received value.
            if ("layout/layout_item_more_types_0".equals(tag)) {
                return new CardItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_item_more_types is invalid. Received: " + tag);
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag yields 0.
        if (tag == null || (tmpVal = LayoutNameIdMap.ids.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout, or a first view that has a
        // tag. Only a known layout whose first view lacks a tag reaches the throw, so this
        // overload never returns a binding.
        if (views == null || views.length == 0 || layoutIndexes.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

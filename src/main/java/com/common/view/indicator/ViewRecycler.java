package com.common.view.indicator;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the page views a pager adapter removed, one pool per view type, so they can be handed back
 * as convert views. A view scrapped at the asked position is preferred.
 */
public class ViewRecycler {
    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Must be called before adding or getting a view; it also drops every view kept so far.
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    public void addScrapView(View scrap, int position, int viewType) {
        // A second view for the same position and type replaces the first.
        scrapViews[viewType].put(position, scrap);
    }

    public View getScrapView(int position, int viewType) {
        SparseArray<View> scrap = scrapViews[viewType];
        int index = scrap.indexOfKey(position);
        if (index < 0) {
            // SparseArray is sorted by key, so the fallback is the view of the highest position.
            index = scrap.size() - 1;
        }
        if (index < 0) {
            return null;
        }
        // A view that is handed out leaves the pool.
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void reset() {
        for (SparseArray<View> scrap : scrapViews) {
            scrap.clear();
        }
    }
}

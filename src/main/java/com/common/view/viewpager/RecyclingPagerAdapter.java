package com.common.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.common.view.indicator.ViewRecycler;

/**
 * Pager adapter that keeps removed page views in a ViewRecycler, grouped by view type, and passes
 * them back to getView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    public static final int INVALID_TYPE = -1;

    private final ViewRecycler viewCache;


    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    public RecyclingPagerAdapter(ViewRecycler viewCache) {
        this.viewCache = viewCache;
        // This runs during construction, before subclass fields are set, so overrides must not
        // depend on instance state.
        viewCache.setViewTypeCount(getViewTypeCount());
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key object.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is looked up by position when the page is destroyed. Views of INVALID_TYPE are
        // dropped, not cached.
        int viewType = getItemViewType(position);
        if (viewType != INVALID_TYPE) {
            viewCache.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        // Positions of INVALID_TYPE always receive null here.
        View view = viewType != INVALID_TYPE ? viewCache.getScrapView(position, viewType) : null;
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared before notifying, so views built for old data are not reused.
        viewCache.reset();
        super.notifyDataSetChanged();
    }

    /**
     * 根据要显示的位置返回。
     * <p>
     * 禁用缓存时始终会收到一个 null 值，当启用缓存时会收到一个潜在的瞬态状态，您需要重置内容才能显示正确的信息（总是保留缓存 View 的内部状态）。
     *
     * @param position the position of the View that should be displayed
     * @param view     the cached View to reuse, if available. You should check this
     *                 for null and try to inflate a new View if none is available
     * @return an initialized View instance
     */
    public abstract View getView(int position, View view, ViewGroup container);
}

/*
 * Wires an Indicator and a ViewPager together both ways, starting in the constructor. A tab tap
 * turns the pager with a smooth scroll. A page-change listener passes scroll offsets to the
 * indicator, sets its current item on each new page, and reports the old and new positions to an
 * optional listener. setAdapter installs the pages and tabs from one IndicatorViewPagerAdapter,
 * then lines the indicator up with the pager. The two base adapters derive both sides from one
 * getCount, serving pages either as recycled views or as fragments.
 */
package com.common.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.view.viewpager.RecyclingPagerAdapter;

/**
 * Joins an {@link Indicator} and a ViewPager: a tab tap turns the pager, and the pager's scroll and
 * page changes move the indicator. One adapter supplies both the tabs and the pages.
 */
public class IndicatorViewPager {
    protected final Indicator indicatorView;
    protected final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        // Replaces any tab listener the indicator had, so a tap only asks the pager to move; the
        // indicator's own selection then follows through onPageSelected below.
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Smooth scroll, so onPageScrolled reports the frames in between and the scroll
                // bar glides across them.
                IndicatorViewPager.this.viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The previous item is read before setCurrentItem overwrites it, so turning from
                // page 1 to page 3 reports 1 and 3.
                int preItem = indicatorView.getCurrentItem();
                indicatorView.setCurrentItem(position);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        // The pager gets its adapter first, so getCurrentItem below reads its position under the
        // new pages and the indicator starts there instead of waiting for a page change.
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * What {@link #setAdapter} takes: the tabs for the indicator and the pages for the pager.
     */
    public interface IndicatorViewPagerAdapter {
        Indicator.IndicatorAdapter getIndicatorAdapter();

        PagerAdapter getPagerAdapter();
    }

    /**
     * Pages are views; a page view the pager dropped comes back as convertView.
     */
    public static abstract class IndicatorPagerAdapter implements IndicatorViewPagerAdapter {
        /**
         * Built with the outer adapter and delegating back to it, so the pages and the tabs always
         * report the same count.
         */
        private final RecyclingPagerAdapter pagerAdapter = new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorPagerAdapter.this.getCount();
            }

            @Override
            public int getItemPosition(Object object) {
                // Passed through so a subclass can return POSITION_NONE to have its pages rebuilt
                // on notifyDataSetChanged.
                return IndicatorPagerAdapter.this.getItemPosition(object);
            }

            @Override
            public View getView(int position, View view, ViewGroup container) {
                // view may be a page view the pager dropped earlier, to refill instead of
                // inflating a new one.
                return getPageView(position, view, container);
            }
        };
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getTabView(position, convertView, parent);
            }
        };

        public abstract int getCount();

        /**
         * With the default POSITION_UNCHANGED, existing page views stay in place after
         * notifyDataSetChanged.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract View getPageView(int position, View convertView, ViewGroup container);

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /**
     * Pages are fragments. The shown page gets setUserVisibleHint(true) and the others false, which
     * is what a LazyFragment waits for.
     */
    public static abstract class IndicatorFragmentPagerAdapter implements IndicatorViewPagerAdapter {
        /**
         * Assigned in the constructor because it needs the FragmentManager.
         */
        private final FragmentPagerAdapter pagerAdapter;
        /**
         * The tab side shares getCount with the fragment pager built below.
         */
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager,
                    FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter keeps the fragments it creates in the manager and calls
                    // getItem only for a position it has no fragment for yet, so this should
                    // return a new fragment on each call.
                    return getFragmentForPage(position);
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}

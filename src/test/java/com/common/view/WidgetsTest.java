package com.common.view;

import static apache.rio.pets.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.bottomBarLayout.BottomBarItem;
import com.common.bottomBarLayout.BottomBarLayout;
import com.common.fragment.LazyFragment;
import com.common.nicedialog.R;
import com.common.view.indicator.IndicatorViewPager;
import com.common.view.indicator.ScrollIndicatorView;
import com.common.view.indicator.transition.OnTransitionTextListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private FragmentActivity activity;
    private LinearLayout root;
    private ViewPager viewPager;
    private final List<String> changes = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        activity.setContentView(root);
    }

    private void addViews(View bar) {
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
    }

    private static TextView text(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        return view;
    }

    @Test
    public void indicatorAndPagerFollowEachOther() {
        ScrollIndicatorView indicator = new ScrollIndicatorView(activity);
        addViews(indicator);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.RED, Color.BLACK));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                changes.add(preItem + ">" + currentItem);
            }
        });
        indicatorViewPager.setAdapter(new IndicatorViewPager.IndicatorPagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getTabView(int position, View convertView, ViewGroup container) {
                return text(container, "tab" + position);
            }

            @Override
            public View getPageView(int position, View convertView, ViewGroup container) {
                return text(container, "page" + position);
            }
        });
        idle();
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);

        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, viewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        viewPager.setCurrentItem(1, false);
        idle();
        assertEquals(1, indicator.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals("[0>2, 2>1]", changes.toString());
    }

    @Test
    public void bottomBarAndPagerFollowEachOther() {
        BottomBarLayout bottomBar = new BottomBarLayout(activity);
        for (int i = 0; i < 3; i++) {
            bottomBar.addView(new BottomBarItem(activity));
        }
        addViews(bottomBar);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = text(container, "page" + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bottomBar.setViewPager(viewPager);
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                assertTrue(bottomBarItem.isSelected());
                changes.add(previousPosition + ">" + currentPosition);
            }
        });
        idle();
        assertTrue(bottomBar.getBottomItem(0).isSelected());

        bottomBar.getBottomItem(2).performClick();
        assertEquals(2, viewPager.getCurrentItem());
        assertTrue(bottomBar.getBottomItem(2).isSelected());
        assertFalse(bottomBar.getBottomItem(0).isSelected());

        viewPager.setCurrentItem(1);
        assertTrue(bottomBar.getBottomItem(1).isSelected());
        assertFalse(bottomBar.getBottomItem(2).isSelected());
        assertEquals("[0>2, 2>1]", changes.toString());
    }

    public static class PageFragment extends LazyFragment {
        public int created;

        @Override
        protected void onCreateViewLazy(Bundle savedInstanceState) {
            created++;
            setContentView(R.layout.widget_rio_img_text);
        }
    }

    @Test
    public void fragmentPagesBuildTheirContentWhenFirstShown() {
        ScrollIndicatorView indicator = new ScrollIndicatorView(activity);
        addViews(indicator);
        final PageFragment[] pages = {new PageFragment(), new PageFragment()};
        new IndicatorViewPager(indicator, viewPager).setAdapter(
                new IndicatorViewPager.IndicatorFragmentPagerAdapter(activity.getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return pages.length;
                    }

                    @Override
                    public Fragment getFragmentForPage(int position) {
                        return pages[position];
                    }

                    @Override
                    public View getViewForTab(int position, View convertView, ViewGroup container) {
                        return text(container, "tab" + position);
                    }
                });
        idle();
        assertEquals(1, pages[0].created);
        assertNotNull(pages[0].findViewById(R.id.text));
        assertNotNull(pages[1].getView());
        assertEquals(0, pages[1].created);

        ((ViewGroup) indicator.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(1, pages[1].created);
        assertNotNull(pages[1].findViewById(R.id.text));
        assertEquals(1, pages[0].created);
    }
}

package com.common.view;

import static apache.rio.pets.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.fragment.LazyFragment;
import com.common.nicedialog.R;
import com.common.view.indicator.IndicatorViewPager;
import com.common.view.indicator.ScrollIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private FragmentActivity activity;
    private LinearLayout root;
    private ViewPager viewPager;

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
        ScrollIndicatorView indicator = new ScrollIndicatorView(activity, null);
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

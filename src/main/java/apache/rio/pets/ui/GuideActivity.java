/*
 * Shows three intro pages in a swipeable pager. initData builds the GuideOne, GuideTwo and
 * GuideThree fragments in that order and serves them through a FragmentPagerAdapter. initListeners
 * keeps currentPosition in step with the page the user lands on. initData uses the pager found in
 * initView, so initView must run first.
 */
package apache.rio.pets.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.ui.fragment.GuideOne;
import apache.rio.pets.ui.fragment.GuideThree;
import apache.rio.pets.ui.fragment.GuideTwo;

import com.common.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends RootNoPermissionActivity   {

    public static final String TAG = GuideActivity.class.getSimpleName();
    public CustomViewPager viewPager;
    /**
     * Starts at 0, the first page, and changes only in onPageSelected.
     */
    public int currentPosition = 0;
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.id_view_pager);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(new GuideOne());
        fragments.add(new GuideTwo());
        fragments.add(new GuideThree());
        // The adapter returns the prebuilt instances rather than creating new ones, so its count
        // is always 3.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only completed page selections are tracked; scroll progress and state changes
                // are ignored.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



}

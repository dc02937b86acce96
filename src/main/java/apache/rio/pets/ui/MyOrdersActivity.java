/*
 * Shows the user's orders under a tab indicator bound to a ViewPager, with one
 * OrdersListLayerFragment per tab. initView styles the indicator, wraps indicator and pager in an
 * IndicatorViewPager helper and attaches OrdersPagerAdapter. The adapter takes both its tab count
 * and its tab labels from OrderStatus.tabNames. Each page's fragment receives an
 * "intent_int_position" argument remapped from its tab index.
 */
package apache.rio.pets.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import apache.rio.pets.R;
import apache.rio.pets.base.RootNoPermissionActivity;
import apache.rio.pets.model.entity.OrderStatus;
import apache.rio.pets.ui.fragment.OrdersListLayerFragment;

import com.blankj.utilcode.util.LogUtils;
import com.common.view.indicator.Indicator;
import com.common.view.indicator.IndicatorViewPager;
import com.common.view.indicator.scrollbar.ColorBar;
import com.common.view.indicator.transition.OnTransitionTextListener;
import com.blankj.utilcode.util.SizeUtils;

public class MyOrdersActivity extends RootNoPermissionActivity{

    public IndicatorViewPager tabHelper;
    public ImageView ivBack;
    public LayoutInflater inflater;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_order;
    }

    @Override
    public void initView() {
        // The base initView runs first, before this class looks up its own views.
        super.initView();
        ivBack = findViewById(R.id.as_iv_bask);
        ViewPager viewPager = findViewById(R.id.tab_main_viewPager);
        Indicator indicator = findViewById(R.id.tab_main_indicator);
        // Scroll bar height is computed as 2.0 dp through SizeUtils.dp2px, so it scales with screen density.
        indicator.setScrollBar(new ColorBar(this,
                Color.WHITE, 2) {

            @Override
            public int getHeight(int parent) {
                return SizeUtils.dp2px(2.0F);
            }

            // Returns its argument divided by three using integer division, so 1080 yields 360.
            @Override
            public int getWidth(int position) {
                return position / 3;
            }
        });
        final float unSelectSize = 14.3F;
        final float selectSize = 13.0F;
        // Normal and selected colors both resolve to R.color.white, so a tab switch changes only
        // the text size: 13.0 for the selected tab and 14.3 for the others.
        final int normalTextColor = getResources().getColor(R.color.white);
        final int selectedTextColor = getResources().getColor(R.color.white);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalTextColor, selectedTextColor)
                .setSize(unSelectSize, selectSize));
        // Keeps up to four pages on each side of the current one alive, so with four tabs no page
        // is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        tabHelper = new IndicatorViewPager(indicator, viewPager);
        // This must be set before setAdapter, because getViewForTab uses the inflater to build
        // each tab view.
        inflater = LayoutInflater.from(getApplicationContext());
        tabHelper.setAdapter(new OrdersPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initData() {
        // initData only applies the status bar style and logs; no data is fetched here.
        setStatusBarStyle();
        LogUtils.i("initData");
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class OrdersPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The tab count follows OrderStatus.tabNames, but getFragmentForPage distinguishes
            // only positions 0 to 3 and sends any higher position to list position 0.
            return OrderStatus.tabNames.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A fresh fragment and argument bundle are built on every call.
            Fragment fragment = new OrdersListLayerFragment();
            Bundle bundle = new Bundle();
            // tab order differs from the list position handed to the fragment
            switch (position){
                // Mapping is tab 0 to 0, tab 1 to 3, tab 2 to 1 and tab 3 to 2, so the second tab
                // opens list position 3.
                case 0:
                    bundle.putInt("intent_int_position", 0);
                    break;
                case 1:
                    bundle.putInt("intent_int_position", 3);
                    break;
                case 2:
                    bundle.putInt("intent_int_position", 1);
                    break;
                case 3:
                    bundle.putInt("intent_int_position", 2);
                    break;
                default:
                    bundle.putInt("intent_int_position", 0);
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The layout is inflated only when no recycled view is offered; otherwise convertView
            // is simply relabelled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container,
                        false);
            }
            // The cast requires the root of R.layout.tab_top to be a TextView, otherwise it throws
            // ClassCastException.
            TextView textView = (TextView) convertView;
            textView.setText(OrderStatus.tabNames.get(position));
            return textView;
        }
    }

}

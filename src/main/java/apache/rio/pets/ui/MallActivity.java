/*
 * Shows shop categories as swipeable tabs, with one MallTypeFragment per category. initData reads
 * the requested category id and fetches the category list. The response fills the parallel
 * fragments and titles lists before MallPagerAdapter is attached, and the adapter reads both lists
 * by position. The tab strip is then bound to the pager, which jumps to the category that matched.
 */
package apache.rio.pets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apache.rio.pets.R;
import apache.rio.pets.base.NoPermissionActivity;
import apache.rio.pets.bean.BaseEntity;
import apache.rio.pets.bean.CateListBean;
import apache.rio.pets.ui.fragment.MallTypeFragment;

import app.net.api.PetApi;

import app.api.network.BaseObserver;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends NoPermissionActivity{

    public ImageView ivBack;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MallPagerAdapter adapter;

    /**
     * Requested category, taken from the "cate_id" extra; it is 0 when the extra is absent.
     */
    public int cateId;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * Pager index of the requested category. It stays 0 when no category matches, and the last
     * match wins if several share the id.
     */
    public int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.as_iv_bask);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        cateId = getIntent().getIntExtra("cate_id", 0);
        PetApi.getCategories(0, new BaseObserver<BaseEntity<List<CateListBean>>>() {
            @Override
            public void onNext(BaseEntity<List<CateListBean>> t) {
                // When data is null, the adapter is still attached with empty lists, which leaves
                // the pager empty.
                if(t.getData()!=null){
                    List<CateListBean> list = t.getData();
                    for (int i = 0; i < list.size(); i++) {
                        // For example, categories with ids 5, 8 and 12 and a cateId of 8 set
                        // selectedIndex to 1.
                        if(list.get(i).getCate_id()==cateId){
                            selectedIndex = i;
                        }
                        // Fragment and title are appended together, so the same index in both
                        // lists always refers to one category.
                        fragments.add(MallTypeFragment.newInstance(list.get(i)));
                        titles.add(list.get(i).getCate_name());
                    }
                }
                // The adapter is built only after the loop, so getCount sees the full list when
                // the pager first asks.
                adapter = new MallPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
                // This runs after the tabs are bound, so the tab strip follows the jump to the
                // matching category.
                viewPager.setCurrentItem(selectedIndex);
            }
        });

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

    public class MallPagerAdapter extends FragmentPagerAdapter {

        public MallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Supplies a list of BaseFragment pages to a pager through FragmentStatePagerAdapter; the page
 * count and each page come straight from that list.
 */
package apache.rio.pets.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import apache.rio.kluas_base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {
    public List<BaseFragment> fragments = new ArrayList<>();

    public MainTabAdapter(List<BaseFragment> fragmentList, FragmentManager fm) {
        super(fm);
        // A null list keeps the empty default, so getCount returns 0 instead of throwing.
        if(fragmentList != null) {
            this.fragments = fragmentList;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}

/*
 * Shows two tabs of animal sounds, cat and dog, each a two-column grid, and marks the entries
 * after the fifth as needing VIP. initData reads the bundled "local.json" asset with Gson and
 * fills catVoices and dogVoices. initView builds the tab pager, and TabPagerAdapter.getPageView
 * creates one CDListAdapter per tab over those lists, so the lists must be loaded before the pages
 * are built. A VipEvent from EventBus re-runs the flag pass and refreshes both adapters, which
 * therefore must already exist. Selecting a sound leads to a toast or a VIP dialog, depending on
 * login and VIP state.
 */
package apache.rio.pets.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.pets.R;
import apache.rio.pets.adapter.CDListAdapter;
import apache.rio.pets.bean.LocalBean;
import apache.rio.pets.bean.LocalVoicesBean;
import apache.rio.pets.bean.VoiceBean;
import apache.rio.pets.model.event.VipEvent;
import apache.rio.pets.ui.VipActivity;

import app.audio.VoiceSelectListener;

import butterknife.BindView;

import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipVipDialog;
import com.common.view.indicator.IndicatorViewPager;
import com.common.view.indicator.ScrollIndicatorView;
import com.common.view.viewpager.SViewPager;
import com.google.gson.Gson;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoFragment extends BaseFragment {
    public static final String TAG = TwoFragment.class.getSimpleName();
    @BindView(R.id.twotab_indicator)
    public ScrollIndicatorView twotabIndicator;
    @BindView(R.id.twotab_viewPager)
    public SViewPager twotabViewPager;
    @BindView(R.id.two_img)
    public ImageView twoImg;
    /**
     * One header image per tab; indexed by the current tab position, so its length must match
     * getCount().
     */
    public int[] headerImages = {R.mipmap.image_3, R.mipmap.image_4};
    public int[] tabIcons = {R.drawable.two_cat_selector, R.drawable.two_dog_selector};
    public int blackColor;
    public LayoutInflater inflater;
    public CDListAdapter catAdapter;
    public CDListAdapter dogAdapter;
    public List<VoiceBean> catVoices;
    public List<VoiceBean> dogVoices;
    public int[] pageLayouts = {R.layout.two_tab_one, R.layout.two_tab_two};
    /**
     * Never read or written in this class.
     */
    public boolean loaded;
    public IndicatorViewPager indicatorViewPager;
    public TabPagerAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void initData() {
        String json = ResourceUtils.readAssets2String("local.json");

        Gson gson = new Gson();
        final LocalBean localBean = gson.fromJson(json, LocalBean.class);
        // Copies are taken into new ArrayLists so that the flag changes below and in
        // refreshAdFlags act on this fragment's own lists.
        LocalVoicesBean localVoicesBean = localBean.getAnimalSound();
        catVoices = new ArrayList<>(localVoicesBean.getCat());
        int index = 0;
        for (VoiceBean bean : catVoices) {
            ++index;
            bean.setSoundRes( R.mipmap.image_15);
            bean.setClassType("catSound/");
            // index is 1-based, so the first five sounds stay free and only the sixth onward carry
            // the ad flag. For eight sounds and a non-VIP user, items 6, 7 and 8 are flagged.
            if (index > 5) {
                bean.setAdFlag(!isVip());
            }
        }
        dogVoices = new ArrayList<>(localVoicesBean.getDog());
        index = 0;
        for (VoiceBean bean : dogVoices) {
            ++index;
            bean.setSoundRes( R.mipmap.image_16);
            bean.setClassType("dogSound/");

            if (index > 5) {
                bean.setAdFlag(!isVip());
            }
        }
        afterLoadVoices();
    }

    private void afterLoadVoices() {

    }

    @Override
    public void initListeners() {
    }

    /**
     * Repeats the index > 5 rule from initData with a given VIP state, then hands each list back
     * to its adapter and redraws it. catAdapter and dogAdapter are only assigned in getPageView,
     * so this needs both pages to have been created.
     */
    private void refreshAdFlags(boolean isVip) {
        int index = 0;
        for (VoiceBean bean : catVoices) {
            ++index;
            if (index > 5) {
                bean.setAdFlag(!isVip);
            }
        }
        catAdapter.setVoiceBeans(catVoices);
        catAdapter.notifyDataSetChanged();

        index = 0;
        for (VoiceBean bean : dogVoices) {
            ++index;
            if (index > 5) {
                bean.setAdFlag(!isVip);
            }
        }
        dogAdapter.setVoiceBeans(dogVoices);
        dogAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        blackColor = getResources().getColor(R.color.black_33);
        tabAdapter = new TabPagerAdapter();

        twotabIndicator.setSplitAuto(true);
        // A limit of 2 covers both tabs, so neither page is torn down when the other is shown.
        twotabViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(twotabIndicator, twotabViewPager);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogUtils.e("onIndicatorPageChange preItem = " + preItem + ",currentItem = " + currentItem);
                // Swaps the header picture to match the newly selected tab.
                twoImg.setImageResource(headerImages[currentItem]);
            }
        });
        // The inflater has to be ready before setAdapter, because the adapter's tab and page
        // callbacks use it.
        inflater = LayoutInflater.from(getContext());
        indicatorViewPager.setAdapter(tabAdapter);
        twotabViewPager.setCanScroll(true);
        // Registration here is paired with unregister in onDestroyView; EventBus rejects
        // registering the same subscriber twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the adapter refresh touches views safely. The event's
     * contents are ignored and the VIP state is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVipEvent(VipEvent event) {
        refreshAdFlags(isVip());
    }

    public class TabPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
        public RecyclerView catRecycler;
        public RecyclerView dogRecycler;

        @Override
        public int getCount() {
            return tabIcons.length;
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as stale on notifyDataSetChanged and
         * rebuild it.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_img_top, container, false);
            }
            // The root of tab_img_top must itself be an ImageView for this cast to work.
            ImageView imageView = (ImageView) convertView;
            imageView.setImageResource(tabIcons[position]);

            // Horizontal padding of 10dp on each side of the icon, with none vertically.
            int padding = SizeUtils.dp2px(10.0F);
            imageView.setPadding(padding, 0, padding, 0);

            return convertView;
        }

        @Override
        public View getPageView(final int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(pageLayouts[position], container, false);
            }
            // Only positions 0 and 1 exist. Each rebuild of a page makes a new adapter and
            // replaces the field that refreshAdFlags uses.
            if (position == 0) {
                catRecycler = convertView.findViewById(R.id.two_tab_child_viewpager);
                catAdapter = new CDListAdapter(getActivity(), catVoices, new VoiceSelectListener() {
                    @Override
                    public void onVoiceSelected(int position, VoiceBean bean) {
                        // A user who is not logged in gets a toast and goes no further; one who is
                        // logged in but not a VIP gets the dialog, and a VIP falls through with
                        // nothing done here.
                        if (!isLogin()) {
                            ToastUtils.showShort("请开通vip会员后就可以使用该功能");
                            return;
                        }

                        if (!isVip()) {
                            showVipDialog();
                        }
                    }
                });
                // Style 3 selects a two-column GridLayoutManager.
                setupRecyclerView(getActivity(), catRecycler, catAdapter, 3);

            } else if (position == 1) {
                dogRecycler = convertView.findViewById(R.id.two_tab_child_viewpager);
                dogAdapter = new CDListAdapter(getActivity(), dogVoices, new VoiceSelectListener() {
                    @Override
                    public void onVoiceSelected(int position, VoiceBean bean) {
                        if (!isLogin()) {
                            ToastUtils.showShort("请开通vip会员后就可以使用该功能");
                            return;
                        }

                        if (!isVip()) {
                            showVipDialog();
                        }
                    }
                });
                setupRecyclerView(getActivity(), dogRecycler, dogAdapter, 3);
            }


            return convertView;
        }
    }


    private void goToVip() {
        // Not logged in means a toast and no navigation.
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        launchActivity(VipActivity.class);
    }

    private void showVipDialog() {
        // The dialog shows an image and a message, a confirm button that goes to goToVip, and a
        // dismiss button with no listener.
        TipVipDialog.newInstance(R.mipmap.image_remake6, "该功能是vip功能，您可以成为我们的vip用户，和宠物畅聊！")
                .setWidth(SizeUtils.px2dp(getResources().getDimension(R.dimen.x660)))
                .setOutCancel(false)
                .setPositiveButton("立即体验", new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        goToVip();
                    }
                })
                .setNegativeButton("放弃体验", null)
                .show(getFragmentManager());
    }

    /**
     * 配置recycleview
     */
    public void setupRecyclerView(Context context,
                                  RecyclerView recyclerView,
                                  RecyclerView.Adapter adapter,
                                  int layoutStyle) {

        RecyclerView.LayoutManager mLayoutManager;
        // Style 1 is a vertical list, 2 a horizontal list and 3 a two-column grid; any other value
        // falls back to LinearLayoutManager's default vertical list.
        switch (layoutStyle) {

            case 1: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mLayoutManager = layoutManager;
                break;
            }

            case 2: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mLayoutManager = layoutManager;
                break;

            }

            case 3: {
                mLayoutManager = new GridLayoutManager(context, 2);
                break;
            }

            default: {
                mLayoutManager = new LinearLayoutManager(context);
                break;
            }
        }
        configureRecyclerView(recyclerView, adapter, mLayoutManager);
    }

    /**
     * 配置recyclerview
     */
    public void configureRecyclerView(final RecyclerView recyclerView,
                                      RecyclerView.Adapter adapter, @Nullable RecyclerView.LayoutManager mLayoutManager) {

        // The list is kept out of touch-mode focus while focus is still requested on it.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        // Declares that the list's own size does not depend on its contents, so data changes do
        // not force a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // With no item animator, the notifyDataSetChanged calls in refreshAdFlags redraw items
        // without animation.
        recyclerView.setItemAnimator(null);
        // Scrolling stays inside this list and is not passed on to any nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}

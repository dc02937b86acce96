/*
 * Builds a two-tab chat screen, one tab for cats and one for dogs, by joining a
 * ScrollIndicatorView to a ViewPager through IndicatorViewPager and the inner TabPagerAdapter.
 * Each page holds two record views. When a recording finishes, a random bundled MP3 is played from
 * assets through MediaManager, which is released first so only one clip plays at a time. The
 * record views are given the login and VIP state together with recordCallback, which shows a login
 * toast or the VIP dialog. A VipEvent from EventBus re-applies that state, so registration in
 * initView is paired with unregistration in onDestroyView.
 */
package apache.rio.pets.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apache.rio.kluas_base.base.BaseFragment;
import apache.rio.pets.R;
import apache.rio.pets.model.event.VipEvent;
import apache.rio.pets.ui.VipActivity;

import butterknife.BindView;

import com.common.nicedialog.ConfirmListener;
import com.common.nicedialog.TipVipDialog;
import com.common.view.indicator.IndicatorViewPager;
import com.common.view.indicator.ScrollIndicatorView;
import com.common.view.indicator.scrollbar.ColorBar;
import com.common.view.indicator.transition.OnTransitionTextListener;
import com.custom.record.manager.MediaManager;
import com.custom.record.manager.RecordLinearlayout;
import com.custom.record.manager.RecordLinearlayoutEx;
import com.custom.record.manager.RecordPermissionListener;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstFragment extends BaseFragment {

    public static final String TAG = FirstFragment.class.getSimpleName();

    @BindView(R.id.moretab_indicator)
    public ScrollIndicatorView moretabIndicator;
    @BindView(R.id.moretab_viewPager)
    public ViewPager moretabViewPager;

    /**
     * Created in initView from the indicator and pager, then given a TabPagerAdapter.
     */
    public IndicatorViewPager indicatorViewPager;
    public int textColor;
    /**
     * Assigned only when getPageView builds page 0; onReceiveVipEvent reads it later.
     */
    public RecordLinearlayout catRecordLayout;
    /**
     * Assigned only when getPageView builds page 1; onReceiveVipEvent reads it later.
     */
    public RecordLinearlayout dogRecordLayout;
    /**
     * Must be set before the adapter is installed, because getTabView and getPageView inflate with
     * it.
     */
    public LayoutInflater layoutInflater;

    /**
     * Parallel to tabLayouts by index: position 0 is the cat tab and position 1 the dog tab.
     * getCount uses this array's length.
     */
    public String[] tabTitles = {"跟猫聊天", "跟狗聊天"};
    public int[] tabLayouts = {R.layout.first_tab_one, R.layout.first_tab_two};


    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void initData() {

    }

    /**
     * The steps run in order: style the indicator, keep both pages alive, bind the pager, create
     * the inflater, set the adapter, then register for VipEvent.
     */
    @Override
    public void initView(View v) {

        moretabIndicator = v.findViewById(R.id.moretab_indicator);
        // The white bar is 3dp tall and half as wide as its tab, so a 200px tab gets a 100px bar.
        moretabIndicator.setScrollBar(new ColorBar(getActivity(), Color.WHITE, 3) {
            @Override
            public int getHeight(int tabHeight) {
                return SizeUtils.dp2px(3f);
            }

            @Override
            public int getWidth(int tabWidth) {
                return (tabWidth / 2);
            }
        });
        textColor = getResources().getColor(R.color.white);
        // The same white is passed for both colors, so switching tabs changes only the text size.
        moretabIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(textColor, textColor).setSize(24.2f, 22));

        moretabIndicator.setSplitAuto(false);

        // With only two pages, a limit of 2 keeps both built once created, so both record layouts
        // stay assigned.
        moretabViewPager.setOffscreenPageLimit(2);
        /**把ScrollIndicatorView和ViewPager组合起来*/
        indicatorViewPager = new IndicatorViewPager(moretabIndicator, moretabViewPager);
        layoutInflater = LayoutInflater.from(getContext());
        indicatorViewPager.setAdapter(new TabPagerAdapter());
        EventBus.getDefault().register(this);
    }


    /**
     * Supplies one tab label and one page per entry in tabTitles. It wires each page's record
     * views to the sound players and to the permission state.
     */
    public class TabPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
        public RecordLinearlayoutEx catRecordView;
        public RecordLinearlayoutEx dogRecordView;

        public TabPagerAdapter() {
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * POSITION_NONE makes ViewPager treat every page as changed on a data-set change, so pages
         * are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getTabView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tab_first_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            // The modulo keeps the index inside tabTitles even if position exceeds its length.
            textView.setText(tabTitles[position % tabTitles.length]);

            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        /**
         * Inflates the layout for the position, then looks up the same two ids on either page. The
         * record_play_pet view plays a random cat or dog clip. The record_play_man view plays a
         * random general clip.
         */
        @Override
        public View getPageView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(tabLayouts[position], container, false);
            }
            if (position == 0) {
                catRecordView = convertView.findViewById(R.id.record_play_pet);
                catRecordView.setAudioFinishRecorderListener(new RecordLinearlayoutEx.AudioFinishRecorderListener() {
                    @Override
                    public void onFinish(float seconds, String filePath) {
                        playCatSound();
                    }
                });
                catRecordLayout = convertView.findViewById(R.id.record_play_man);
                catRecordLayout.setAudioFinishRecorderListener(new RecordLinearlayout.AudioFinishListener() {
                    @Override
                    public void onRecordFinished(float s, String url) {
                        playGeneralSound();
                    }
                });
                // Hands the current login and VIP flags to the layout along with the shared
                // recordCallback that reacts to denial.
                catRecordLayout.setPermissionListener(isLogin(), isVip(), recordCallback);
            } else if (position == 1) {
                dogRecordView = convertView.findViewById(R.id.record_play_pet);
                dogRecordView.setAudioFinishRecorderListener(new RecordLinearlayoutEx.AudioFinishRecorderListener() {
                    @Override
                    public void onFinish(float seconds, String filePath) {
                        playDogSound();
                    }
                });
                dogRecordLayout = convertView.findViewById(R.id.record_play_man);
                dogRecordLayout.setAudioFinishRecorderListener(new RecordLinearlayout.AudioFinishListener() {
                    @Override
                    public void onRecordFinished(float s, String url) {
                        playGeneralSound();
                    }
                });
                dogRecordLayout.setPermissionListener(isLogin(), isVip(), recordCallback);
            }
            return convertView;
        }


    }

    /**
     * Shared by both pages. A storage denial leads to the VIP offer, and a record denial leads to
     * a login prompt toast.
     */
    public RecordPermissionListener recordCallback = new RecordPermissionListener() {
        @Override
        public void onStoragePermissionDenied() {
            // 去开通VIP
            showVipDialog();
        }

        @Override
        public void onRecordPermissionDenied() {
            ToastUtils.showShort("请登录后再体验");
        }
    };

    @Override
    public void initListeners() {

    }

    /**
     *
     * @param evt vip事件，重新刷新vip权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVipEvent(VipEvent evt) {
        ///重置vip 信息
        catRecordLayout.setPermissionListener(isLogin(), isVip(), recordCallback);
        // Like the cat call above, this re-reads login and VIP state. Both fields are only
        // assigned in getPageView, so both pages must have been built before a VipEvent arrives.
        dogRecordLayout.setPermissionListener(isLogin(), isVip(), recordCallback);
    }

    /**
     * Reached from the VIP dialog's positive button. A user who is not logged in gets a toast
     * instead of VipActivity.
     */
    private void openVipPage() {
        if (!isLogin()) {
            ToastUtils.showShort("请登录后再体验");
            return;
        }
        launchActivity(VipActivity.class);
    }

    /**
     * Picks cat_1.mp3 to cat_15.mp3 under catSound in assets. For example, a draw of 7 opens
     * "catSound/cat_7.mp3". An IOException from opening the asset is only printed, and nothing
     * plays.
     */
    private void playCatSound() {
        // Releases any current player first, so a new clip does not overlap the previous one.
        MediaManager.release();
        try {
            MediaManager.playSound(activity.getResources().getAssets().openFd("catSound/cat_" + randomInt(1, 15) + ".mp3"), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ToastUtils.showShort("播放完成");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as playCatSound, but picks from dog_1.mp3 to dog_15.mp3 under dogSound.
     */
    private void playDogSound() {
        MediaManager.release();
        try {
            MediaManager.playSound(activity.getResources().getAssets().openFd("dogSound/dog_" + randomInt(1, 15) + ".mp3"), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ToastUtils.showShort("播放完成");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow, but picks from 1.mp3 to 11.mp3 under sound, for recordings made on the
     * record_play_man view.
     */
    private void playGeneralSound() {
        MediaManager.release();
        try {
            MediaManager.playSound(activity.getResources().getAssets().openFd("sound/" + randomInt(1, 11) + ".mp3"), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ToastUtils.showShort("播放完成");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws from nextInt(max), then folds the result into the span and shifts it by min. For (1,
     * 15), nextInt gives 0 to 14, modulo 15 leaves it unchanged, and adding 1 gives 1 to 15. For
     * (1, 11), the result is 1 to 11.
     */
    private int randomInt(int min, int max) {
        Random random = new Random();
        int anInt = random.nextInt(max);
        return anInt % (max - min + 1) + min;
    }

    /**
     * Unregisters from EventBus, matching the registration in initView, so no VipEvent reaches a
     * fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the VIP offer. Its positive button goes through openVipPage, which checks login first.
     * The negative button has no listener.
     */
    private void showVipDialog() {
        TipVipDialog dia = TipVipDialog.newInstance(R.mipmap.image_remake6, "该功能是vip功能，您可以成为我们的vip用户，和宠物畅聊！");
        // The dimension is converted from px to dp before being used as the dialog width.
        int width = SizeUtils.px2dp(getResources().getDimension(R.dimen.x660));
        dia.setWidth(width)
                .setOutCancel(false)
                .setPositiveButton("立即体验", new ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        openVipPage();
                    }
                }).setNegativeButton("放弃体验", null)
                .show(getFragmentManager());
    }
}

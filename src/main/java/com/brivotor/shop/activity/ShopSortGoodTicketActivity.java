/*
 * Shows coupons in three tabs, each backed by its own fragment in a ViewPager. init builds the
 * fragment list and attaches the pager adapter. addTab then creates tab entries from mTitles and
 * wires two listeners: choosing a tab moves the pager, and swiping the pager moves the tab. The
 * static index picks the first tab and page shown. mTitles and fragments must keep the same order
 * and length.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.shop.fragment.ticket.GoodTicketOverdueFragment;
import com.brivotor.shop.fragment.ticket.GoodTicketUseFragment;
import com.brivotor.shop.fragment.ticket.GoodTicketUsedFragment;

import java.util.ArrayList;

public class ShopSortGoodTicketActivity extends BaseActivity{
    private String TAG="ticket";

    private CommonTabLayout mTabCtl;
    private ViewPager mPagerVp;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab and page titles, matched by position to the three fragments added in init.
     */
    protected String[] mTitles = {"未使用", "已使用","已过期"};
    private ArrayList<Fragment> fragments;
    /**
     * Public and static, so callers can set it before launch; init reads it to choose the starting
     * tab and page.
     */
    public static int index;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_good_ticket;
    }
    /**
     * 设置titlebar
     */
    @Override
    protected void initTitleBar(RelativeLayout titleBarRl, TextView backTv, ImageView backIv, TextView titleTv, ImageView rightIv, TextView rightTv) {
        super.initTitleBar(titleBarRl, backTv, backIv, titleTv, rightIv, rightTv);
        titleBarRl.setBackgroundResource(R.mipmap.shop_title_bg);
    }
    @Override
    protected void init() {
        // init does not call super.init() here and looks up both views itself before anything uses
        // them.
        showContent();
        mTabCtl=(CommonTabLayout) FindViewById(R.id.ay_ticket_tab_ctl);
        mPagerVp=(ViewPager) FindViewById(R.id.ay_ticket_pager_vp);

        initTitle("优惠券");

        fragments= new ArrayList<>();
        fragments.add(new GoodTicketUseFragment());
        fragments.add(new GoodTicketUsedFragment());
        fragments.add(new GoodTicketOverdueFragment());
        // The adapter is attached before addTab and before setCurrentItem below, so the pager
        // already has its pages.
        mPagerVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        addTab();
        if (mTabCtl !=null &&mPagerVp!=null){
            mTabCtl.setCurrentTab(index);
            mPagerVp.setCurrentItem(index);
        }
    }
    private void addTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Copied into a final local so each anonymous entry captures its own index instead of
            // the changing loop variable.
            final int tabIndex = i;
            CustomTabEntity entity=new CustomTabEntity(){

                @Override
                public String getTabTitle() {
                    return mTitles[tabIndex];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            mTabEntities.add(entity);
        }
        mTabCtl.setTabData(mTabEntities);
        mTabCtl.setOnTabSelectListener(new OnTabSelectListener(){

            @Override
            public void onTabSelect(int i) {
                // The guard skips re-selecting the page already shown; onPageSelected below
                // applies the same check the other way, so the two listeners do not keep
                // triggering each other.
                mTabCtl.setCurrentTab(i);
                if(mPagerVp.getCurrentItem()!=i){
                    mPagerVp.setCurrentItem(i);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mTabCtl.getCurrentTab() != i) {
                    mTabCtl.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        mPagerVp.setOffscreenPageLimit(mTitles.length);
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in init, so the pager shows exactly those fragments, in
            // list order.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}

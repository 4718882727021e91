/*
 * Hosts two certificate pages, a preview page and an add page, in a ViewPager2 driven by a
 * TabLayout whose tabs use a custom layout. init makes the status bar transparent with dark icons
 * and pads the root layout down by the status bar height, then builds the fragment list, the tab
 * titles, the adapter and the tabs. Selecting or reselecting a tab records its index, restyles
 * every tab from that index and jumps the pager to the matching page. User swiping is turned off,
 * so the user moves between pages through the tabs. Permission results are passed on to both
 * fragments.
 */
package com.brivotor;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.AddCertificateFragment;
import com.brivotor.fragment.BaseFragmentAdapter;
import com.brivotor.fragment.PreviewCertificateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的证书
 */

public class MyCertificateActivity extends BaseActivity {
    /**
     * Tab titles, indexed by tab position; the order must match mFragmentList (0 preview, 1 add)
     * because the tab position is also the page index.
     */
    private List<String> mTabList = new ArrayList();
    private List<Fragment> mFragmentList;
    private ViewPager2 mainViewPager;
    private BaseFragmentAdapter mFragmentAdapter;
    private PreviewCertificateFragment mPreviewCertificateFragment;
    private AddCertificateFragment mAddCertificateFragment;
    private TabLayout tab;
    /**
     * Index of the last selected tab, which bindTab reads to pick the highlighted tab; starting at
     * 0 means the first binding in setupTabLayout highlights the preview tab.
     */
    private int defaultTabIndex = 0;
    /**
     * Both selection and reselection go to bottomTabClickAction; unselection needs no work because
     * refreshTab restyles every tab on the next selection.
     */
    private final TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            bottomTabClickAction(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            bottomTabClickAction(tab);
        }
    };
    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is not found, and
     * the padding then falls back to 0.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
    @Override
    protected void init() {
        super.init();
        // Content is first allowed to draw under the status bar, and the padding below pushes it
        // back down by exactly the bar height.
        setImmersiveStatusBar();
        View mainLayout = findViewById(R.id.r_main);
        if (mainLayout != null) {
            // setPadding replaces all four sides, so any left, right or bottom padding from the
            // layout becomes 0.
            mainLayout.setPadding(0, getStatusBarHeight(), 0, 0); // 只设置顶部内边距
        }
        NoSlide();
        initView();
    }

    private void initView() {
        mainViewPager = findViewById(R.id.vp_main);
        mFragmentList = new ArrayList();
        mAddCertificateFragment = new AddCertificateFragment();
        mPreviewCertificateFragment = new PreviewCertificateFragment();
        mFragmentList.add(mPreviewCertificateFragment);  //预览证书的fragment
        mFragmentList.add(mAddCertificateFragment);  //添加证书的fragment
        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not recreate them.
        mainViewPager.setOffscreenPageLimit(mFragmentList.size());
        tab = findViewById(R.id.tab);
        mTabList.add("证书预览");
        mTabList.add("添加证书");
        // Order matters: setupTabLayout loops over mTabList, so the titles must be added first,
        // and setDefaultTab needs the tabs to exist or getTabAt(0) returns null.
        initViewPager();
        setDefaultTab();
    }

    private void initViewPager() {
        this.mFragmentAdapter = new BaseFragmentAdapter(this, this.mFragmentList);
        this.mainViewPager.setAdapter(this.mFragmentAdapter);
        // The listener is registered before setupTabLayout adds the tabs, so any selection raised
        // while they are added already reaches bottomTabClickAction.
        this.tab.addOnTabSelectedListener(this.mTabListener);
        setupTabLayout(this.tab);
        this.mainViewPager.setUserInputEnabled(false);
    }

    /**
     * 选中Tab，页面跳转
     */
    private void bottomTabClickAction(TabLayout.Tab tab) {
        // The index is stored before onSelectTab because refreshTab, through bindTab, reads
        // defaultTabIndex to decide which tab to highlight.
        int position = tab.getPosition();
        this.defaultTabIndex = position;
        // The page changes only after the restyle succeeds and only when the pager is on a
        // different page; passing false jumps without a scroll animation.
        if (onSelectTab(tab) && this.mainViewPager.getCurrentItem() != tab.getPosition()) {
            this.mainViewPager.setCurrentItem(position, false);
        }
    }

    private void setDefaultTab() {
        // The local name hides the tab field; this is the first tab of the TabLayout.
        TabLayout.Tab tab = this.tab.getTabAt(0);
        if (tab != null) {
            // If tab 0 is already selected, select() raises onTabReselected, which the listener
            // also sends to bottomTabClickAction, so the styling is applied either way.
            tab.select();
        }
    }

    /**
     * 初始化Tab
     *
     * @param tabLayout TabLayout对象
     */
    protected void setupTabLayout(TabLayout tabLayout) {
        for (int i = 0; i < this.mTabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // bindTab expects this layout to hold the title and v_bg views.
            tab.setCustomView(R.layout.layout_bottom_tab_item_view);
            bindTab(tab, i);
            // Adding at index i keeps the tab order the same as mTabList.
            tabLayout.addTab(tab, i);
        }
    }

    /**
     * 刷新Tab
     */
    private void refreshTab() {
        for (int i = 0; i < this.mTabList.size(); i++) {
            TabLayout.Tab tab = this.tab.getTabAt(i);
            if (tab != null) {
                bindTab(tab, i);
            }
        }
    }

    private void bindTab(TabLayout.Tab tab, int position) {
        // Tabs reaching this point have a custom view, because setupTabLayout sets it before
        // binding and onSelectTab checks for it before refreshTab.
        TextView tabTitle = tab.getCustomView().findViewById(R.id.title);
        View vBg = tab.getCustomView().findViewById(R.id.v_bg);
        // If either view is missing from the layout, the tab is left untouched.
        if (tabTitle != null && vBg != null) {
            tabTitle.setText(this.mTabList.get(position));
            // An index of 0 highlights position 0; any other index highlights position 1. For
            // example, with defaultTabIndex 1, position 0 gets black text and a hidden bar, and
            // position 1 gets F68054 text and a visible bar.
            if (this.defaultTabIndex == 0) {
                if (position == 0) {
                    tabTitle.setTextColor(getResources().getColor(R.color.F68054));
                    vBg.setVisibility(View.VISIBLE);
                } else {
                    tabTitle.setTextColor(getResources().getColor(R.color.black));
                    vBg.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                tabTitle.setTextColor(getResources().getColor(R.color.F68054));
                vBg.setVisibility(View.VISIBLE);
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.black));
                vBg.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns false for a null tab or a tab without a custom view, which stops
     * bottomTabClickAction from changing page; otherwise it restyles all tabs and returns true.
     */
    private boolean onSelectTab(TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return false;
        }
        refreshTab();
        return true;
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_my_certificate;
    }

    public void setImmersiveStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces every flag, so the light-status-bar flag has to be added
        // afterwards; setStatusBarTextColor does this by reading the current flags first.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarTextColor(true);
    }

    /**
     * true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on a light bar, and false
     * clears it; the read-modify-write keeps the other flags.
     */
    private void setStatusBarTextColor(boolean darkText) {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mAddCertificateFragment != null) {
            mAddCertificateFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (mPreviewCertificateFragment != null) {
            mPreviewCertificateFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Shows the user's own published items as three fragments stacked in one container and switched by
 * a three-tab bar. init creates all three fragments, adds them in a single transaction and then
 * builds the tabs. Each tab selection runs a new transaction that shows one fragment and hides the
 * other two. The fragment instances created in init are the only ones ever shown or hidden.
 */
package com.brivotor.activity.person;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.release.CostReleaseFragment;
import com.brivotor.fragment.release.DesignReleaseFragment;
import com.brivotor.fragment.release.ZiZhiReleaseFragment;

import java.util.ArrayList;

public class MineReleaseActivity extends BaseActivity {

    private String TAG = "effect";
    private CommonTabLayout mTabCtl;

    private CostReleaseFragment costReleaseFragment;
    private DesignReleaseFragment designReleaseFragment;
    private ZiZhiReleaseFragment ziZhiReleaseFragment;

    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Tab titles in tab order; an entry's index is the position passed to onTabSelect, so position
     * 0 maps to ziZhiReleaseFragment, 1 to designReleaseFragment and 2 to costReleaseFragment.
     */
    private String[] texts = {"资质发布", "设计发布", "造价发布"};


    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }


    @Override
    protected void init() {
        super.init();
        initTitle("我的发布");
        costReleaseFragment = new CostReleaseFragment();
        designReleaseFragment = new DesignReleaseFragment();
        ziZhiReleaseFragment = new ZiZhiReleaseFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // All three fragments go into the same container id, so which one is visible is decided
        // only by the hide and show calls in the tab listener.
        beginTransaction.add(R.id.ay_effect_container_fl, costReleaseFragment);
        beginTransaction.add(R.id.ay_effect_container_fl, designReleaseFragment);
        beginTransaction.add(R.id.ay_effect_container_fl, ziZhiReleaseFragment);
        beginTransaction.commit();
        // Runs after the three fragment fields are assigned, because the tab listener dereferences
        // them.
        addTab();
    }

    private void addTab() {

        for (int i = 0; i < texts.length; i++) {
            // Copied into a final local so that each anonymous entry keeps its own index; the
            // changing loop variable cannot be captured.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // No icon resource id is given for either the selected or the unselected
                    // state.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        mTabCtl.setTabData(tabs);
        mTabCtl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabCtl.setCurrentTab(position);
                // Each case hides two fragments and shows the matching one in one transaction, so
                // one fragment is visible after a tab change; a position outside 0 to 2 changes
                // nothing.
                switch (position) {
                    case 0:
                        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                        beginTransaction.hide(costReleaseFragment);
                        beginTransaction.hide(designReleaseFragment);
                        beginTransaction.show(ziZhiReleaseFragment);
                        beginTransaction.commit();
                        break;
                    case 1:
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.hide(costReleaseFragment);
                        fragmentTransaction.show(designReleaseFragment);
                        fragmentTransaction.hide(ziZhiReleaseFragment);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
                        supportFragmentManager.show(costReleaseFragment);
                        supportFragmentManager.hide(designReleaseFragment);
                        supportFragmentManager.hide(ziZhiReleaseFragment);
                        supportFragmentManager.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}

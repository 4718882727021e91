/*
 * Hosts three part-time job lists in one container and switches between them with a three-tab
 * CommonTabLayout. init adds all three fragments once in a single transaction and leaves only
 * ziZhiPartFragment visible. addTab then builds the tabs from texts and attaches a listener that,
 * for each position, shows one fragment and hides the other two. The fragments are never removed
 * or replaced, so each keeps its state while hidden.
 */
package com.brivotor.activity.person;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.part.CostPartFragment;
import com.brivotor.fragment.part.DesignPartFragment;
import com.brivotor.fragment.part.ZiZhiPartFragment;

import java.util.ArrayList;

public class MinePartActivity extends BaseActivity {


    private String TAG = "effect";
    //顶部控件部分
    private CommonTabLayout mTabCtl;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Tab titles by position. Position 0 maps to ziZhiPartFragment, 1 to designPartFragment and 2
     * to costPartFragment, which is not the order in which they are added.
     */
    private String[] texts = {"资质兼职", "设计兼职", "造价兼职"};
    //中间内容部分
    private CostPartFragment costPartFragment;
    private DesignPartFragment designPartFragment;
    private ZiZhiPartFragment ziZhiPartFragment;


    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的兼职");

        costPartFragment = new CostPartFragment();
        designPartFragment = new DesignPartFragment();
        ziZhiPartFragment = new ZiZhiPartFragment();
        FragmentManager manager1 = getSupportFragmentManager();
        FragmentTransaction transaction = manager1.beginTransaction();
        // All three are added to the same container in one transaction; only the first tab's
        // fragment starts shown.
        transaction.add(R.id.ay_effect_container_fl, costPartFragment);
        transaction.add(R.id.ay_effect_container_fl, designPartFragment);
        transaction.add(R.id.ay_effect_container_fl, ziZhiPartFragment);
        // ziZhiPartFragment is left visible, matching position 0 in the tab listener.
        transaction.hide(costPartFragment);
        transaction.hide(designPartFragment);
        transaction.commit();

        addTab();
    }

    /**
     * 新增 CommonTabLayout
     */
    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // Copies the loop index so each anonymous tab returns its own title.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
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
                // A selection reported through the listener is also applied as the current tab.
                mTabCtl.setCurrentTab(position);
                // Each case sets all three fragments explicitly, so the result does not depend on
                // which one was visible before. Example: moving from position 2 to 1 hides cost
                // and ziZhi and shows design.
                switch (position) {
                    case 0: //资质兼职
                        FragmentManager manager1 = getSupportFragmentManager();
                        FragmentTransaction transaction1 = manager1.beginTransaction();
                        transaction1.hide(costPartFragment);
                        transaction1.hide(designPartFragment);
                        transaction1.show(ziZhiPartFragment);
                        transaction1.commit();
                        break;
                    case 1: //设计兼职
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(costPartFragment);
                        transaction.show(designPartFragment);
                        transaction.hide(ziZhiPartFragment);
                        transaction.commit();
                        break;
                    case 2: // 造价兼职
                        FragmentManager manager2 = getSupportFragmentManager();
                        FragmentTransaction transaction2 = manager2.beginTransaction();
                        transaction2.show(costPartFragment);
                        transaction2.hide(designPartFragment);
                        transaction2.hide(ziZhiPartFragment);
                        transaction2.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

}

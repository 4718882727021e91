/*
 * Hosts two social fragments in one container and switches between them with a two-tab bar. init
 * adds both fragments and hides the company one, so the personal fragment is visible, which
 * matches tab 0, "个人". addTab then builds one tab per string in texts. Its listener shows one
 * fragment and hides the other on each selection, so the order of texts must match the switch
 * cases.
 */
package com.brivotor.activity.mine;

import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.social.MineSocialCompanyFragment;
import com.brivotor.fragment.social.MineSocialPersonFragment;

import java.util.ArrayList;

public class MineSocialActivity extends BaseActivity {

    private MineSocialPersonFragment socialPersonalFragment;
    private MineSocialCompanyFragment socialCompanyFragment;
    private String TAG = "effect";
    /**
     * Filled once by addTab, with one entry per string in texts.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private String[] texts = {"个人","公司"};
    private CommonTabLayout mTabCtl;

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("社保代理");

        socialPersonalFragment = new MineSocialPersonFragment();
        socialCompanyFragment = new MineSocialCompanyFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments stay added for the activity's life. Tab changes only toggle their
        // visibility, so neither is recreated.
        transaction.add(R.id.ay_effect_container_fl, socialCompanyFragment);
        transaction.add(R.id.ay_effect_container_fl, socialPersonalFragment);
        transaction.hide(socialCompanyFragment);
        transaction.commit();
        addTab();
    }

    /**
     * 设置标签栏数据及事件
     */
    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // A final copy of the loop index, so each anonymous tab entry returns its own title.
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
                // Position 0 shows the personal fragment and hides the company one, and 1 does the
                // reverse. Any other position changes nothing.
                mTabCtl.setCurrentTab(position);
                //根据位置判断要显示的fragment
                switch (position){
                    case 0:
                        FragmentTransaction transaction0 = getSupportFragmentManager().beginTransaction();
                        transaction0.hide(socialCompanyFragment);
                        transaction0.show(socialPersonalFragment);
                        transaction0.commit();
                        break;
                    case 1:
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.show(socialCompanyFragment);
                        transaction1.hide(socialPersonalFragment);
                        transaction1.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}

/*
 * Shows two tab pages in one container, switching between TotalEffectFragment and
 * ContractEffectFragment. init creates both fragments once, adds them and hides the second, then
 * addTab builds the tab strip. Later taps only toggle visibility with hide and show, so neither
 * fragment is recreated when the user switches tabs.
 */
package com.brivotor.activity.agency;

import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.ContractEffectFragment;
import com.brivotor.fragment.TotalEffectFragment;

import java.util.ArrayList;

public class AgencyEffectActivity extends BaseActivity {
    private String TAG = "effect";
    private TotalEffectFragment totalEffectFragment;
    private ContractEffectFragment contractEffectFragment;
    private CommonTabLayout mTabCtl;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Tab titles in display order. In onTabSelect, index 0 maps to totalEffectFragment and index 1
     * to contractEffectFragment.
     */
    private String[] texts = {"总承包","专业承办"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质代理");
        totalEffectFragment = new TotalEffectFragment();
        contractEffectFragment = new ContractEffectFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments go into the same container; contractEffectFragment starts hidden, so
        // only the first tab's fragment shows.
        transaction.add(R.id.ay_effect_container_fl, contractEffectFragment);
        transaction.add(R.id.ay_effect_container_fl, totalEffectFragment);
        transaction.hide(contractEffectFragment);
        transaction.commit();
        // addTab must run after both fragment fields are assigned, because its listener uses them.
        addTab();
    }

    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // Copied into an effectively final local so the anonymous tab entity can capture the
            // index.
            int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }
                @Override
                public int getTabSelectedIcon() {
                    // Both icon getters return 0, so the tabs carry titles only.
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
                // Position 0 hides the contract page and shows the total page, and 1 does the
                // reverse. With two titles, no other position occurs.
                mTabCtl.setCurrentTab(position);
                switch (position) {
                    case 0:
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.hide(contractEffectFragment);
                        transaction1.show(totalEffectFragment);
                        transaction1.commit();
                        break;
                    case 1:
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.show(contractEffectFragment);
                        transaction.hide(totalEffectFragment);
                        transaction.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}

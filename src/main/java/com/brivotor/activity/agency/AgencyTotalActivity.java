/*
 * Hosts two tabs that switch between a transfer fragment and a purchase fragment in one container.
 * init creates and adds both fragments, then builds the tabs; selecting a tab runs a transaction
 * that shows one fragment and hides the other. Tab index 0 maps to transferFragment and index 1 to
 * purchaseFragment, matching the order of texts.
 */
package com.brivotor.activity.agency;

import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.zizhi.PurchaseFragment;
import com.brivotor.fragment.zizhi.TransferFragment;

import java.util.ArrayList;

/**
 * //建筑资质市场
 */
public class AgencyTotalActivity extends BaseActivity {

    private String TAG = "effect";
    private CommonTabLayout mTabCtl;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Tab titles; their order fixes which position the select listener maps to which fragment.
     */
    private String[] texts = new String[]{"资质转让", "资质求购"};
    private TransferFragment transferFragment;
    private PurchaseFragment purchaseFragment;

    @Override
    protected void init() {
        super.init();
        initTitle("建筑资质市场");
        // Both fragments are created once here and reused for every tab switch.
        transferFragment = new TransferFragment();
        purchaseFragment = new PurchaseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share one container; the purchase one starts hidden. Switching tabs only
        // toggles their visibility, so each fragment keeps its state.
        transaction.add(R.id.ay_effect_container_fl, purchaseFragment);
        transaction.add(R.id.ay_effect_container_fl, transferFragment);
        transaction.hide(purchaseFragment);
        transaction.commit();
        // Called after the fragments exist, since the tab listener refers to both of them.
        addTab();
    }

    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // Copied into a final local so each anonymous tab entry keeps its own index rather
            // than the loop variable.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Zero is returned for both icons, so the tabs carry only their titles.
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
                // Sets the tab indicator explicitly before swapping fragments.
                mTabCtl.setCurrentTab(position);
                switch (position) {
                    case 0:
                        // A fresh transaction is needed per switch, because a committed
                        // transaction cannot be reused.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(purchaseFragment);
                        transaction.show(transferFragment);
                        transaction.commit();
                        break;
                    case 1:
                        FragmentTransaction transactionInfo = getSupportFragmentManager().beginTransaction();
                        transactionInfo.show(purchaseFragment);
                        transactionInfo.hide(transferFragment);
                        transactionInfo.commit();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }
}

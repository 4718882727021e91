/*
 * Shows two fragments in one container and switches between them with a two-tab bar. init creates
 * both fragments and adds them in one transaction with only the personal one visible. addTab then
 * builds the tab entries from texts and wires up selection. Each tab switch commits a transaction
 * that hides one fragment and shows the other, so neither is recreated. Position 0 maps to the
 * personal fragment and position 1 to the company one, matching the order of texts.
 */
package com.brivotor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.fragment.social.SocialCompanyFragment;
import com.brivotor.fragment.social.SocialPersonalFragment;

import java.util.ArrayList;

public class SocialManagerActivity extends BaseActivity {
    private String TAG = "effect";
    //TabLayout
    private CommonTabLayout mTabCtl;
    //tab集合
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    //tabs
    private String[] texts = {"个人", "公司"};
    private SocialPersonalFragment socialPersonalFragment;
    private SocialCompanyFragment socialCompanyFragment;

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }


    @Override
    protected void initTitleBar(RelativeLayout titleBar, TextView nBack, ImageView nBackIv, TextView nTitle, ImageView nService, TextView nSubmitTv) {
        super.initTitleBar(titleBar, nBack, nBackIv, nTitle, nService, nSubmitTv);
        titleBar.setBackgroundResource(R.mipmap.title_bg);
        nService.setVisibility(View.GONE);
        nSubmitTv.setVisibility(View.VISIBLE);
        nSubmitTv.setText("");
        nService.setImageResource(R.mipmap.customer);
        nService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        //标题
        initTitle("社保代理");

        socialPersonalFragment = new SocialPersonalFragment();
        socialCompanyFragment = new SocialCompanyFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments stay attached. Tab switches only hide and show them, so each keeps its
        // state. The company fragment starts hidden, so only the first tab's fragment shows.
        transaction.add(R.id.ay_effect_container_fl, socialCompanyFragment);
        transaction.add(R.id.ay_effect_container_fl, socialPersonalFragment);
        transaction.hide(socialCompanyFragment);
        transaction.commit();

        addTab();


    }

    /***
     * 添加Tab
     */
    private void addTab() {
        // One tab entry is made per element of texts, in order. onTabSelect handles only positions
        // 0 and 1, so a third title would get a tab that switches nothing.
        for (int i = 0; i < texts.length; i++) {
            // finalI copies the loop index so each anonymous entry returns its own title. The loop
            // variable itself cannot be captured because it is not effectively final.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {

                @Override
                public String getTabTitle() {

                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // No icon resource is supplied for either the selected or the unselected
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
                switch (position) {
                    case 0:

                        FragmentTransaction transactionZero = getSupportFragmentManager()
                                .beginTransaction();
                        // Hiding and showing happen in one transaction, so the swap is a single
                        // step. The order of hide and show within the transaction does not change
                        // the result.
                        transactionZero.hide(socialCompanyFragment);
                        transactionZero.show(socialPersonalFragment);
                        transactionZero.commit();
                        break;

                    case 1:

                        FragmentTransaction transactionOne = getSupportFragmentManager()
                                .beginTransaction();

                        transactionOne.show(socialCompanyFragment);
                        transactionOne.hide(socialPersonalFragment);
                        transactionOne.commit();

                        break;
                }
            }

            // Reselecting the current tab does nothing, since its fragment is already shown.
            @Override
            public void onTabReselect(int position) {
            }
        });

    }
}

/*
 * Hosts two paper fragments in one container and switches between them with a two-tab bar. init
 * adds both fragments and hides the publish one, so the graduate fragment is visible, which
 * matches tab 0, "毕业论文". addTab then builds one tab per entry in texts. Its listener shows one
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
import com.brivotor.fragment.paper.MineGradutePaperFragment;
import com.brivotor.fragment.paper.MinePublishPaperFragment;

import java.util.ArrayList;

public class MineThesisActivity extends BaseActivity {

    private MineGradutePaperFragment gradutePaperFragment;
    private MinePublishPaperFragment publishPaperFragment;
    private String TAG = "effect";
    private CommonTabLayout mTabCtl;
    /**
     * Filled once by addTab, with one entry per string in texts.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private String[] texts = {"毕业论文","发表论文"};
    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("文论");
        publishPaperFragment = new MinePublishPaperFragment();
        gradutePaperFragment = new MineGradutePaperFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments stay added while the activity lives. Tab changes only toggle their
        // visibility, so neither is recreated.
        transaction.add(R.id.ay_effect_container_fl, publishPaperFragment);
        transaction.add(R.id.ay_effect_container_fl, gradutePaperFragment);
        transaction.hide(publishPaperFragment);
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
                // Position 0 shows the graduate fragment and hides the publish one, and 1 does the
                // reverse. Any other position changes nothing.
                mTabCtl.setCurrentTab(position);
                //根据位置判断要显示的fragment
                switch (position){
                    case 0:
                        FragmentTransaction transaction0 = getSupportFragmentManager().beginTransaction();
                        transaction0.hide(publishPaperFragment);
                        transaction0.show(gradutePaperFragment);
                        transaction0.commit();
                        break;
                    case 1:
                        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                        transaction1.show(publishPaperFragment);
                        transaction1.hide(gradutePaperFragment);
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

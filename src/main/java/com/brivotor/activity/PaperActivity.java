/*
 * Shows two paper lists, graduation and published, as fragments stacked in one container and
 * switched by a two-tab bar. init creates both fragments once, adds them together and hides the
 * published one so the graduation list shows first, then builds the tabs. Selecting a tab only
 * shows one fragment and hides the other, so neither is recreated and each keeps its state while
 * hidden.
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
import com.brivotor.fragment.paper.GraduatePaperFragment;
import com.brivotor.fragment.paper.PublishPaperFragment;

import java.util.ArrayList;

public class PaperActivity extends BaseActivity {

    private String TAG = "effect";

    private GraduatePaperFragment graduatePaperFragment;
    private PublishPaperFragment publishPaperFragment;

    /**
     * Filled in the same order as texts, so a tab position picks both a title here and a case in
     * onTabSelect.
     */
    private ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();

    private CommonTabLayout mTabCtl;

    /**
     * Tab titles: index 0 must stay the graduation fragment and index 1 the published one,
     * matching the switch in onTabSelect.
     */
    private String[] texts = new String[]{"毕业论文", "发表论文"};

    @Override
    protected void initTitleBar(RelativeLayout titleBar, TextView titleTv, ImageView leftIv, TextView leftTv, ImageView rightIv, TextView rightTv) {
        super.initTitleBar(titleBar, titleTv, leftIv, leftTv, rightIv, rightTv);
        // Applies this screen's background to the shared title bar after the base class has set it
        // up.
        titleBar.setBackgroundResource(R.mipmap.title_bg);
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        rightIv.setImageResource(R.mipmap.customer);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_effect;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("论文");
        graduatePaperFragment = new GraduatePaperFragment();
        publishPaperFragment = new PublishPaperFragment();
        // Both fragments go in one transaction, and publishPaperFragment is hidden before commit,
        // so only the graduation list is visible at start, in line with tab 0.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ay_effect_container_fl, publishPaperFragment);
        transaction.add(R.id.ay_effect_container_fl, graduatePaperFragment);
        transaction.hide(publishPaperFragment);
        transaction.commit();
        addTab();
    }

    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // Copied into a final local so each anonymous entry keeps its own index; the changing
            // loop variable cannot be captured.
            final int index = i;
            tabs.add(new CustomTabEntity() {


                @Override
                public String getTabTitle() {
                    return texts[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon ids are 0; each tab is defined by its title alone.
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
                // Each case hides one fragment and shows the other in a single commit, so exactly
                // one list is visible after the switch; a position other than 0 or 1 matches no
                // case and changes nothing.
                mTabCtl.setCurrentTab(position);
                switch (position) {
                    case 0: {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(publishPaperFragment);
                        transaction.show(graduatePaperFragment);
                        transaction.commit();
                        break;
                    }
                    case 1: {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.show(publishPaperFragment);
                        transaction.hide(graduatePaperFragment);
                        transaction.commit();
                        break;
                    }
                }


            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

}

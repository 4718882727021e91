/*
 * Checks the "my postings" screen: postings made by two accounts must show only the current
 * user's, each kind on its own pager page, every Job/getMyList request must carry the stored
 * U_UID, and a tapped project opens its details with id and type extras. Logged out, the server's
 * refusal shows as a toast; logged in with nothing posted, a page shows its no-data layer.
 */
package com.brivotor.recruitment.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.recruitment.RecruitmentTestBase;
import com.brivotor.recruitment.param.SendSearchjobParam;
import com.brivotor.recruitment.param.SendTalentProjectParam;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyRecruitmentActivityTest extends RecruitmentTestBase {

    /**
     * A job-seeker posting that differs only in the work title, so rows tell the accounts apart.
     */
    private void publishSeeker(String work) {
        publish(new SendSearchjobParam(1, "张三", "13900000001", "1", "建筑工程", work, "4000-6000", "3-5年",
                "安徽省", "合肥市", "蜀山区", "", "本科", "1"));
    }

    @Test
    public void myPostingsShowOnlyMineInEachTabAndOpenTheirDetails() {
        logIn("13800138001");
        publishSeeker("测量员");
        // Switching accounts makes the "测量员" posting someone else's, so it must not appear below.
        logIn("13800138000");
        publishSeeker("施工员");
        publish(new SendTalentProjectParam("3", "滨湖幼儿园施工", "13900000003", "寻找施工单位", ""));

        MyRecruitmentActivity mine = start(MyRecruitmentActivity.class);
        assertEquals("我的推荐就业", title(mine));
        // Page 0 lists seeker postings and page 2 projects; page() finds them by the pager's
        // fragment tags.
        waitForRows(list(page(mine, 0)), R.id.tv_name, "施工员");
        RecyclerView projects = list(page(mine, 2));
        waitForRows(projects, R.id.tv_name, "滨湖幼儿园施工");
        // Every page's request, not just the first, must be scoped to the logged-in uid.
        for (Map<String, String> asked : server.requests("Job/getMyList")) {
            assertEquals(SPrefUtil.Function.getData("U_UID", ""), asked.get("uid"));
        }

        tapRow(projects, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(SearchProjectDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(List.of("3", "3"), List.of(open.getStringExtra("id"), open.getStringExtra("type")));
    }

    @Test
    public void loggedOutTheServerRefusesAndWithNothingPostedTheNoDataViewShows() {
        start(MyRecruitmentActivity.class);
        waitForToast("请先登录");

        logIn("13800138000");
        MyRecruitmentActivity mine = start(MyRecruitmentActivity.class);
        Fragment jobs = page(mine, 1);
        // Child 2 of the page's root is its no-data layer, shown only once the empty answer
        // arrives.
        View noData = ((ViewGroup) jobs.getView()).getChildAt(2);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂无相关数据", ((TextView) noData.findViewById(R.id.text)).getText().toString());
    }
}

/*
 * Drives the recruitment board end to end: each test logs in, publishes postings through the base
 * class's publish, starts RecruitmentActivity and reads its four tab pages back row by row. The
 * first test checks what each page shows and how the region picker narrows the seeker list. The
 * second pages the project list with pull gestures, and the third filters seekers by salary. Every
 * list load is a Job/getList request, and lastListRequest reads the newest one so a test can check
 * the filter values the screen sent.
 */
package com.brivotor.recruitment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.recruitment.RecruitmentTestBase;
import com.brivotor.recruitment.param.SendSearchjobParam;
import com.brivotor.recruitment.param.SendTalentParam;
import com.brivotor.recruitment.param.SendTalentProjectParam;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RecruitmentActivityTest extends RecruitmentTestBase {

    /**
     * Publishes a seeker with a fixed name, phone, education 本科 and trailing flags, so each test
     * varies only the job, salary, years and region that the rows display.
     */
    private void publishSeeker(String work, String salary, String years, String province, String city, String area) {
        publish(new SendSearchjobParam(1, "张三", "13900000001", "1", "建筑工程", work, salary, years,
                province, city, area, "", "本科", "1"));
    }

    @Test
    public void theBoardShowsEachTabsPostingsAndTheRegionFilterNarrowsThem() {
        logIn("13800138000");
        publishSeeker("施工员", "4000-6000", "3-5年", "安徽省", "合肥市", "蜀山区");
        publishSeeker("造价员", "6000-8000", "1-3年", "江苏省", "南京市", "玄武区");
        publish(new SendTalentParam(2, "合肥建工集团", "13900000002", "1", "建筑工程", "安全员", "6000-8000",
                "1-3年", "安徽省", "合肥市", "包河区", "五险一金", ""));
        publish(new SendTalentProjectParam("3", "滨湖幼儿园施工", "13900000003", "寻找施工单位", ""));
        publish(new SendTalentProjectParam("4", "钢筋班组", "13900000004", "十人班组承接钢筋工程", ""));

        RecruitmentActivity board = start(RecruitmentActivity.class);
        TabLayout tabs = board.findViewById(R.id.tabs);
        assertEquals("找人才", tabs.getTabAt(0).getText().toString());
        assertEquals("找团队", tabs.getTabAt(3).getText().toString());
        // Rows come newest first: 造价员 was published after 施工员, so 施工员 sits at index 1. Its salary
        // gets 元/月 appended, and its summary reads education plus 学历, then years, then province,
        // city and area joined.
        RecyclerView seekers = list(page(board, 0));
        waitForRows(seekers, R.id.tv_name, "造价员", "施工员");
        assertEquals("4000-6000元/月", rows(seekers, R.id.tv_xinzi).get(1));
        assertEquals("本科学历|3-5年|安徽省合肥市蜀山区", rows(seekers, R.id.tv_jieshao).get(1));
        RecyclerView jobs = list(page(board, 1));
        waitForRows(jobs, R.id.tv_company, "合肥建工集团");
        // The job row joins the years with the job kind; the kind 1 given at publish is expected
        // to read 全职.
        assertEquals("1-3年|全职", rows(jobs, R.id.tv_jieshao).get(0));
        // Page 2 lists the kind-3 project and page 3 the kind-4 team, each matched on a different
        // row view.
        waitForRows(list(page(board, 2)), R.id.tv_name, "滨湖幼儿园施工");
        waitForRows(list(page(board, 3)), R.id.tv_content, "十人班组承接钢筋工程");

        Fragment first = page(board, 0);
        openOptionsPicker(first.getView().findViewById(R.id.ll_qy));
        // Picks index 0, 1 and 0 in the three picker columns. The assertions expect 安徽省 and 合肥市
        // with an empty area, which drops the 南京市 seeker and asks again from page 1.
        chooseOptions(0, 1, 0);
        assertEquals("合肥市", ((TextView) first.getView().findViewById(R.id.tv_qy)).getText().toString());
        waitForRows(seekers, R.id.tv_name, "施工员");
        Map<String, String> last = lastListRequest();
        assertEquals(List.of("1", "安徽省", "合肥市", "", "1"),
                List.of(last.get("type"), last.get("province"), last.get("city"), last.get("area"), last.get("page")));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownReloadsTheFirst() {
        logIn("13800138000");
        for (int i = 1; i <= 12; i++) {
            publish(new SendTalentProjectParam("3", "项目" + i, "13900000003", "内容" + i, ""));
        }
        RecruitmentActivity board = start(RecruitmentActivity.class);
        Fragment projects = page(board, 2);
        RecyclerView list = list(projects);
        View refresh = projects.getView().findViewById(R.id.refreshLayout);
        // The first load stops at 10 rows, so with 12 projects a second page exists.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling to the last loaded row and letting the looper run puts the list at its end, so
        // the upward drag on the refresh layout asks for page 2 and the count grows to 12.
        list.scrollToPosition(9);
        idle();
        drag(refresh, 400, 100);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", lastListRequest().get("page"));

        // Back at the top, a downward drag asks for page 1 again, which replaces the list with 10
        // rows; the newest project, 项目12, comes first.
        list.scrollToPosition(0);
        idle();
        drag(refresh, 100, 500);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1", lastListRequest().get("page"));
        assertEquals("项目12", rows(list, R.id.tv_name).get(0));
    }

    @Test
    public void theSalaryFilterSendsItsChoiceAndNoLimitShowsAllAgain() {
        logIn("13800138000");
        publishSeeker("施工员", "4000-6000", "3-5年", "安徽省", "合肥市", "蜀山区");
        publishSeeker("造价员", "6000-8000", "1-3年", "江苏省", "南京市", "玄武区");
        RecruitmentActivity board = start(RecruitmentActivity.class);
        Fragment seekers = page(board, 0);
        RecyclerView list = list(seekers);
        waitForRows(list, R.id.tv_name, "造价员", "施工员");

        openWheelPicker(board, seekers.getView().findViewById(R.id.ll_yx));
        // Moving the wheel by 3 lands on 6000-8000, which the label shows in the highlight colour
        // and sends as salary, leaving only 造价员.
        chooseOnWheel(board, 3);
        TextView salary = seekers.getView().findViewById(R.id.tv_yx);
        assertEquals("6000-8000", salary.getText().toString());
        assertEquals(0xFFF65663, salary.getCurrentTextColor());
        waitForRows(list, R.id.tv_name, "造价员");
        assertEquals("6000-8000", lastListRequest().get("salary"));

        openWheelPicker(board, seekers.getView().findViewById(R.id.ll_yx));
        // A move of -5 ends on 不限, which is sent as the salary value itself and brings both
        // seekers back.
        chooseOnWheel(board, -5);
        waitForRows(list, R.id.tv_name, "造价员", "施工员");
        assertEquals("不限", lastListRequest().get("salary"));
    }

    /**
     * Returns the form fields of the most recent Job/getList request; with no such request,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private Map<String, String> lastListRequest() {
        List<Map<String, String>> asked = server.requests("Job/getList");
        return asked.get(asked.size() - 1);
    }
}

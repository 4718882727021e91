/*
 * Drives the message page against the test server: each test hosts a fresh MessageFragment in a
 * plain FragmentActivity, may log a user in first, then waits for the system-message list to fill
 * before checking rows, taps and the requests the server recorded. openMessages sets the shared
 * host and messages fields, so it must run before tab() or any child-fragment lookup. Row checks
 * read the list's visible children, which exist only once the server has answered and the list has
 * laid them out.
 */
package com.brivotor.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.SystemInfoDetailsActivity;
import com.brivotor.fragment.mes.LeaveInfoFragment;
import com.brivotor.fragment.mes.SystemInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No tab of MainActivity shows the message page, so it is hosted here in a plain activity. */
public class MessageFragmentTest extends AppTestBase {

    /**
     * Both fields are replaced on every openMessages call, so after a second call, as in the
     * per-user test, the helpers refer to the newest page only.
     */
    private FragmentActivity host;
    private MessageFragment messages;

    /**
     * The default account for tests that don't care who is logged in; the tests expect it to see
     * two system rows.
     */
    private void logIn() {
        logIn("13600136000");
    }


    /**
     * setup() takes the host to resumed, and commitNow adds the fragment at once so its views can
     * be found on return; the list is still empty here and fills only when the server answers,
     * hence the waits after each call.
     */
    private ListView openMessages() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        messages = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        return host.findViewById(R.id.ft_system_list_lv);
    }

    /**
     * The tab strip's children by position: position 1 shows the notes page and position 0 the
     * system page, as the tab test asserts.
     */
    private View tab(int position) {
        return ((ViewGroup) host.findViewById(R.id.ft_mes_tab_ctl)).getChildAt(position);
    }

    /**
     * getChildAt counts only rows the list has laid out, so the row must be on screen and loaded.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aSystemMessageOpensWithItsContent() {
        logIn();
        ListView list = openMessages();
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("消息", ((TextView) host.findViewById(R.id.com_title)).getText().toString());
        assertEquals("二级建造师考试报名已开始", rowText(list, 0, R.id.item_system_content_tv));
        assertEquals("2026-11-01 09:00", rowText(list, 0, R.id.item_system_company_tv));

        // The item click starts SystemInfoDetailsActivity; its intent is replayed into a real
        // activity so the extras it carries drive the detail request.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        SystemInfoDetailsActivity details = Robolectric.buildActivity(SystemInfoDetailsActivity.class, next).setup().get();
        assertEquals("二级建造师考试报名已开始", ((TextView) details.findViewById(R.id.com_title)).getText().toString());
        TextView content = details.findViewById(R.id.ay_info_web_tv);
        waitUntil(() -> content.getText().toString().startsWith("2027年二级建造师考试报名已开始"));
        // One fetch of the image path shows the detail's HTML content was rendered, pulling its
        // picture.
        waitUntil(() -> server.requests("news/notice.png").size() == 1);
        assertEquals("1", server.requests("UserMessageDetail/v1/").get(0).get("id"));
    }

    @Test
    public void theTabsSwitchBetweenSystemMessagesAndMyNotes() {
        openMessages();
        // Index 0 is the notes page and index 1 the system page, in the order MessageFragment adds
        // them; the casts fail if that order changes.
        SystemInfoFragment system = (SystemInfoFragment) messages.getChildFragmentManager().getFragments().get(1);
        LeaveInfoFragment notes = (LeaveInfoFragment) messages.getChildFragmentManager().getFragments().get(0);
        tab(1).performClick();
        // idle() runs the pending show/hide transaction before the hidden states are read.
        idle();
        assertTrue(system.isHidden());
        assertFalse(notes.isHidden());
        tab(0).performClick();
        idle();
        assertFalse(system.isHidden());
        assertTrue(notes.isHidden());
    }

    @Test
    public void deletingAMessageReloadsTheList() {
        logIn();
        ListView list = openMessages();
        waitUntil(() -> list.getChildCount() == 2);
        // In each row this view sends the delete request; the drop from two rows to one shows the
        // list was fetched again after deleting id 1.
        list.getChildAt(0).findViewById(R.id.item_system_look_tv).performClick();
        waitForToast("删除成功");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("系统维护通知", rowText(list, 0, R.id.item_system_content_tv));
        assertEquals("1", server.requests("UserMessageDelete/v1").get(0).get("id"));
    }

    @Test
    public void eachUserSeesTheNoticesAndOnlyTheirOwnMessagesAndDeletesForThemselvesOnly() {
        logIn("13600136001");
        String first = server.user("13600136001").get("id");
        // A message with this user's uid shows after the two notices, as the third row.
        server.addRecord("messages", Map.of("uid", first, "typetab", "2", "descs", "您的报名已受理",
                "creattime", "2026-11-10 10:00", "content", "<p>您的二级建造师报名已受理。</p>"));
        ListView list = openMessages();
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("您的报名已受理", rowText(list, 2, R.id.item_system_content_tv));
        // Deleting the first notice here must not remove it for anyone else, which the second
        // user's two rows check.
        list.getChildAt(0).findViewById(R.id.item_system_look_tv).performClick();
        waitForToast("删除成功");
        waitUntil(() -> list.getChildCount() == 2);

        logIn("13600136002");
        ListView other = openMessages();
        waitUntil(() -> other.getChildCount() == 2);
        assertEquals("二级建造师考试报名已开始", rowText(other, 0, R.id.item_system_content_tv));
        assertEquals("系统维护通知", rowText(other, 1, R.id.item_system_content_tv));
    }

    @Test
    public void withoutALoginNoMessageIsShown() {
        ListView list = openMessages();
        // Even logged out the system list is requested once, so the wait marks the point where the
        // answer has come back.
        waitUntil(() -> server.requests("System/v1/").size() == 1);
        // the page's no-data layer, above its list
        ViewGroup page = (ViewGroup) messages.getChildFragmentManager().getFragments().get(1).getView();
        TextView empty = page.getChildAt(2).findViewById(R.id.text);
        // isShown also requires every ancestor to be visible, so the text alone would not prove
        // the layer is on screen.
        waitUntil(() -> "暂无相关数据".equals(empty.getText().toString()) && empty.isShown());
        assertEquals(0, list.getChildCount());
    }
}

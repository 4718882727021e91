/*
 * Tests CompanyInfoActivity's company certification form: five text fields and three picture
 * slots, each picture uploaded as it is picked, then a commit that the fake server records.
 * Screens start through startOnTop so the photo pickers find their permission. Each pick is
 * awaited by the name the fake server gives the n-th upload of the test: upload1.jpg, upload2.jpg
 * and so on. A second login opens the screen in change mode, filled from what was committed.
 */
package com.brivotor.activity;

import com.brivotor.R;

import org.junit.Test;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class CompanyInfoActivityTest extends AccountTestBase {

    /**
     * Fills every text field the commit checks. The message test then blanks single fields to
     * reach each message.
     */
    private void fillIn(CompanyInfoActivity company) {
        type(company, R.id.ay_company_name_et, "皖建工程有限公司");
        type(company, R.id.ay_company_address_et, "合肥市包河区");
        type(company, R.id.ay_company_contact_et, "李四");
        type(company, R.id.ay_company_phone_et, "13900139000");
        type(company, R.id.ay_company_scope_et, "房屋建筑施工");
    }

    /**
     * The n-th upload of a test is stored as upload<n>.jpg, so waiting for that name shows this
     * pick was sent before the next pick starts.
     */
    private void pickAndWait(CompanyInfoActivity company, int id, Color colour, int upload) throws Exception {
        pick(company, id, jpeg(colour));
        waitUntil(() -> !server.requests("uploads/upload" + upload + ".jpg").isEmpty());
    }

    @Test
    public void submitsTheCertificationWhichTheNextLoginShowsForChanges() throws Exception {
        logIn();
        CompanyInfoActivity company = startOnTop(CompanyInfoActivity.class);
        assertEquals("个人资料", text(company, R.id.com_title));
        fillIn(company);
        pickAndWait(company, R.id.ay_company_one_tv, Color.RED, 1);
        pickAndWait(company, R.id.ay_company_two_tv, Color.GREEN, 2);
        pickAndWait(company, R.id.ay_company_three_tv, Color.BLUE, 3);
        tap(company, R.id.ay_company_commit_tv);
        waitForToast("提交成功");
        Map<String, String> sent = server.requests("RegisterExp/v1/").get(0);
        // A first submission goes out with type "2" and status "0"; the resubmission below carries
        // status "1".
        assertEquals("2", sent.get("type"));
        assertEquals("0", sent.get("status"));

        // Logging in again makes the screen open as a change of the saved certification, with the
        // change title and button text.
        logInAgain();
        CompanyInfoActivity change = startOnTop(CompanyInfoActivity.class);
        assertEquals("修改资料", text(change, R.id.com_title));
        assertEquals("修改完成", text(change, R.id.ay_company_commit_tv));
        waitUntil(() -> text(change, R.id.ay_company_name_et).equals("皖建工程有限公司"));
        assertEquals("合肥市包河区", text(change, R.id.ay_company_address_et));
        assertEquals("李四", text(change, R.id.ay_company_contact_et));
        assertEquals("13900139000", text(change, R.id.ay_company_phone_et));
        assertEquals("房屋建筑施工", text(change, R.id.ay_company_scope_et));
        tap(change, R.id.ay_company_commit_tv);
        waitUntil(() -> server.requests("RegisterExp/v1/").size() == 2);
        Map<String, String> changed = server.requests("RegisterExp/v1/").get(1);
        assertEquals("1", changed.get("status"));
        // The resubmission still sends the three earlier picture URLs, each in its own slot's
        // field.
        assertEquals("http://img.example/uploads/upload1.jpg", changed.get("businesslicense"));
        assertEquals("http://img.example/uploads/upload2.jpg", changed.get("agentcert"));
        assertEquals("http://img.example/uploads/upload3.jpg", changed.get("agentautho"));
    }

    @Test
    public void pickingASlotAgainUploadsTheNewPicture() throws Exception {
        logIn();
        CompanyInfoActivity company = startOnTop(CompanyInfoActivity.class);
        pickAndWait(company, R.id.ay_company_one_tv, Color.RED, 1);
        // Picking slot one a second time makes a second upload with different image data, and the
        // commit then sends the second URL for that slot.
        pickAndWait(company, R.id.ay_company_one_tv, Color.BLUE, 2);
        List<Map<String, String>> uploads = server.requests("Uploads/v1/");
        assertNotEquals(uploads.get(0).get("uimages"), uploads.get(1).get("uimages"));
        fillIn(company);
        tap(company, R.id.ay_company_commit_tv);
        waitForToast("提交成功");
        assertEquals("http://img.example/uploads/upload2.jpg",
                server.requests("RegisterExp/v1/").get(0).get("businesslicense"));
    }

    @Test
    public void aMissingDetailOrWrongPhoneShowsItsMessageAndSendsNothing() {
        logIn();
        CompanyInfoActivity company = startOnTop(CompanyInfoActivity.class);
        fillIn(company);
        // Clearing only the contact field gives its own message; the phone is cleared next to
        // reach the phone message.
        type(company, R.id.ay_company_contact_et, "");
        tap(company, R.id.ay_company_commit_tv);
        assertEquals("联系人不能为空", lastToast());
        type(company, R.id.ay_company_contact_et, "李四");
        type(company, R.id.ay_company_phone_et, "");
        tap(company, R.id.ay_company_commit_tv);
        assertEquals("手机号不能为空", lastToast());
        // Neither failed check sent a commit request.
        assertTrue(server.requests("RegisterExp/v1/").isEmpty());
    }
}

/*
 * Covers the registration role chooser and the person details form. Tapping the person role swaps
 * its icon to the selected mipmap and leads to PersonInfoActivity; committing without that tap
 * leads to CompanyInfoActivity. The form takes four text fields, a sex from the wheel picker and
 * two ID-card pictures uploaded before commit, and the server's user record then holds every
 * value. A bad phone or an empty ID number is refused locally with no RegisterExp request.
 */
package com.brivotor.activity;

import android.widget.ImageView;

import com.brivotor.R;

import org.junit.Test;

import java.awt.Color;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonInfoActivityTest extends AccountTestBase {

    /**
     * Fills the four text fields with valid values, so a validation test can break exactly one of
     * them afterwards.
     */
    private void fillIn(PersonInfoActivity person) {
        type(person, R.id.ay_person_name_et, "张三");
        type(person, R.id.ay_person_address_et, "合肥市蜀山区");
        type(person, R.id.ay_person_phone_et, "13900139000");
        type(person, R.id.ay_person_card_et, "340104199001011234");
    }

    @Test
    public void choosesThePersonRoleAndSubmitsTheDetailsWithBothIdCardPictures() throws Exception {
        logIn();
        RegisterRoleActivity role = startOnTop(RegisterRoleActivity.class);
        tap(role, R.id.ay_role_person_rl);
        assertEquals(R.mipmap.icon_register_type_person_select,
                shadowOf(((ImageView) role.findViewById(R.id.ay_role_person_iv)).getDrawable()).getCreatedFromResId());
        tap(role, R.id.ay_role_commit_tv);
        assertEquals(PersonInfoActivity.class, nextScreen(role));

        PersonInfoActivity person = startOnTop(PersonInfoActivity.class);
        fillIn(person);
        tap(person, R.id.ay_person_sex_rl);
        // Confirms the picker without turning it, which selects the male label. The server stores
        // that choice as sex "2".
        tap(person, R.id.btnSubmit);
        assertEquals("男", text(person, R.id.ay_person_sex_tv));
        pick(person, R.id.ay_person_up_tv, jpeg(Color.RED));
        // Waiting for upload1 before picking the back side keeps the files numbered in pick order.
        // The idcard_front and idcard_back URLs below rely on that order.
        waitUntil(() -> !server.requests("uploads/upload1.jpg").isEmpty());
        pick(person, R.id.ay_person_down_tv, jpeg(Color.BLUE));
        waitUntil(() -> !server.requests("uploads/upload2.jpg").isEmpty());
        tap(person, R.id.ay_person_commit_tv);
        waitUntil(person::isFinishing);

        Map<String, String> user = server.user(PHONE);
        assertEquals("张三", user.get("username"));
        assertEquals("2", user.get("sex"));
        assertEquals("合肥市蜀山区", user.get("address"));
        assertEquals("13900139000", user.get("userphone"));
        assertEquals("340104199001011234", user.get("idcard"));
        assertEquals("http://img.example/uploads/upload1.jpg", user.get("idcard_front"));
        assertEquals("http://img.example/uploads/upload2.jpg", user.get("idcard_back"));
    }

    @Test
    public void theCompanyRoleIsChosenUnlessThePersonIsTapped() {
        RegisterRoleActivity role = startOnTop(RegisterRoleActivity.class);
        tap(role, R.id.ay_role_commit_tv);
        // With no role tapped, commit leads to the company form.
        assertEquals(CompanyInfoActivity.class, nextScreen(role));
    }

    @Test
    public void aWrongOrMissingDetailShowsItsMessageAndSendsNothing() {
        logIn();
        PersonInfoActivity person = startOnTop(PersonInfoActivity.class);
        fillIn(person);
        // A seven-digit phone is refused with the wrong-phone toast.
        type(person, R.id.ay_person_phone_et, "1390013");
        tap(person, R.id.ay_person_commit_tv);
        assertEquals("请输入正确的手机号", lastToast());
        type(person, R.id.ay_person_phone_et, "13900139000");
        type(person, R.id.ay_person_card_et, "");
        tap(person, R.id.ay_person_commit_tv);
        assertEquals("身份证号不能为空", lastToast());
        // Neither refusal reaches RegisterExp/v1/.
        assertTrue(server.requests("RegisterExp/v1/").isEmpty());
    }
}

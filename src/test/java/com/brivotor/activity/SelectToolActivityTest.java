/*
 * Logs in, opens the training schools list and taps its second row. It then checks that
 * ExameWebDetailsActivity opens with the sign-up title. The page must load the school's URL with
 * school=2, the stored session token and the user's id as query parameters.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.talvalia.smile.utils.SPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.brivotor.activity.record.TenderActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectToolActivityTest extends AppTestBase {

    @Test
    public void aSchoolsSignUpPageOpensWithTheUsersSession() {
        registerUser("13500135000", "secret1");
        LoginActivity login = start(LoginActivity.class);
        LoginActivityTest.logIn(login, "13500135000", "secret1");
        waitUntil(login::isFinishing);

        SelectToolActivity schools = start(SelectToolActivity.class);
        RecyclerView list = schools.findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("芜湖建设培训中心", rowText(list, 1, R.id.item_list_name_tv));
        // The second row's school appears as school=2 in the URL loaded below.
        list.getChildAt(1).performClick();

        Intent next = shadowOf(schools).getNextStartedActivity();
        ExameWebDetailsActivity page = Robolectric.buildActivity(ExameWebDetailsActivity.class, next).setup().get();
        assertEquals("报名", ((TextView) page.findViewById(R.id.com_title)).getText().toString());
        WebView web = page.findViewById(R.id.ay_exame_web_web_wb);
        // The token and uid are read after the login, so the URL must carry the current session
        // rather than a fixed value.
        assertEquals("http://signup.example/school/index.html?school=2&token=" + SPrefUtil.Function.getData("TOKEN", "")
                + "&uid=" + server.user("13500135000").get("id"), shadowOf(web).getLastLoadedUrl());
    }
}

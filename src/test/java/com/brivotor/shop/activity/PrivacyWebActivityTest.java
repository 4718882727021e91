/*
 * Checks that the privacy page titles itself and loads the shop's clause page in its WebView, and
 * that the settings and safety screens throw Resources.NotFoundException when started.
 */
package com.brivotor.shop.activity;

import android.content.res.Resources;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.shop.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyWebActivityTest extends ShopTestBase {

    @Test
    public void thePrivacyPolicyLoadsTheShopsClausePage() {
        PrivacyWebActivity page = start(PrivacyWebActivity.class);
        assertEquals("隐私权政策", text(page.findViewById(R.id.com_title)));
        WebView web = page.findViewById(R.id.ay_web_web_wb);
        // The WebView's shadow records the last URL handed to it, so this checks the request
        // without loading any page.
        assertEquals("http://mall.example/home/MallGetClause/index", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSettingsAndSafetyPagesNameNoLayoutYet() {
        assertThrows(Resources.NotFoundException.class, () -> start(ShopSettingActivity.class));
        assertThrows(Resources.NotFoundException.class, () -> start(safeActivity.class));
    }
}

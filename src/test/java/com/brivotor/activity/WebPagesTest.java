/*
 * Checks that four content screens each show their own title and load their fixed page into their
 * WebView. All four checks go through one assertion helper.
 */
package com.brivotor.activity;

import android.app.Activity;
import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestBase {

    /**
     * web is the id of the screen's WebView because each layout names it differently, while every
     * screen shares the com_title view.
     */
    private void assertPage(Activity page, int web, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.com_title)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(web)).getLastLoadedUrl());
    }

    @Test
    public void theBookLawRiskAndCreditShopScreensOpenTheirPages() {
        assertPage(start(BookActivity.class), R.id.ay_book_web_wb, "电子书", "http://app.example/news/Ebook.php");
        assertPage(start(LawActivity.class), R.id.ay_law_web_wb, "建筑法务", "http://law.example/news/BuildLaw.php");
        assertPage(start(RiskActivity.class), R.id.ay_risk_web_wb, "建工险", "http://content.example/news/Insurance.php");
        assertPage(start(CreditShopActivity.class), R.id.ay_credit_web_wb, "信用商城", "http://shop.example/news/CreditMall.php");
    }
}

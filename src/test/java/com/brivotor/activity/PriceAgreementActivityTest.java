/*
 * Opens the membership agreement screen. It checks the title, that the terms begin with the
 * agreement's name, and that they list the six-month plan at 60.00.
 */
package com.brivotor.activity;

import android.widget.TextView;

import com.brivotor.AppTestBase;
import com.brivotor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PriceAgreementActivityTest extends AppTestBase {

    @Test
    public void showsTheMembershipTermsWithThePlanPrices() {
        PriceAgreementActivity agreement = start(PriceAgreementActivity.class);
        assertEquals("会员服务协议", ((TextView) agreement.findViewById(R.id.com_title)).getText().toString());
        String terms = ((TextView) agreement.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(terms.startsWith("《皖建通会员服务协议》"));
        assertTrue(terms.contains("6 个月会员：60.00 元"));
    }
}

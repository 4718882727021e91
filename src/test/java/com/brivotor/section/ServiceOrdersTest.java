/*
 * Walks the service order forms (tender writing, tax services, thesis publishing, social insurance
 * agency and company registration) from the price list the PriceConf answer fills to the order
 * screen and payment. Most tests wait for PriceConf, pick or type their fields, submit, and then
 * check both the record the fake server stored and the total on the order screen. Forms held in
 * fragments are reached through fragmentView and driven with the In helpers, which search that
 * fragment's view rather than the activity.
 */
package com.brivotor.section;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivotor.R;
import com.brivotor.activity.FirmRegisterActivity;
import com.brivotor.activity.MarketTestBase;
import com.brivotor.activity.PaperActivity;
import com.brivotor.activity.SocialManagerActivity;
import com.brivotor.activity.TaxServicesActivity;
import com.brivotor.activity.TenderWriteActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.fragment.paper.PublishPaperFragment;
import com.brivotor.fragment.social.SocialCompanyFragment;
import com.brivotor.fragment.social.SocialPersonalFragment;
import com.brivotor.wxapi.WXPayEntryActivity;
import com.talvalia.smile.picture.PhotoPicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service order forms the menus lead to: each order reaches the order screen and payment. */
public class ServiceOrdersTest extends MarketTestBase {

    /**
     * Answers the view of the first attached fragment of the given class and fails the test when
     * none is attached; a fragment whose view is not yet created gives null.
     */
    private static View fragmentView(FragmentActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static void tapIn(View root, int id) {
        // performClick is true only when a click listener ran, so a tap on a view without one
        // fails here instead of passing silently.
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    /**
     * Sets the text without idling the looper, since typing alone sends no request.
     */
    private static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String textIn(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Tabs are the children of the tab layout counted from 0, so tab 1 is the second one; clicking
     * it lets the screen switch fragments before the test idles.
     */
    private static void tapTab(Activity screen, int tab) {
        ((ViewGroup) screen.findViewById(R.id.ay_effect_tab_ctl)).getChildAt(tab).performClick();
        idle();
    }

    /**
     * Type position 2 and form position 3 price the tender at ¥1300 a set. Two sets make the ¥2600
     * order total, while the stored record keeps the per-set money "1300".
     */
    @Test
    public void aTenderOfBothPartsIsPricedAtTheirJointPriceAndPaid() {
        logIn();
        TenderWriteActivity tender = start(TenderWriteActivity.class);
        waitForAnswer("PriceConf/v1/");
        choose(tender, R.id.ay_tender_type_rl, 2);
        choose(tender, R.id.ay_tender_form_rl, 3);
        assertEquals("￥1300/套", text(tender, R.id.ay_tender_price_et));
        type(tender, R.id.ay_tender_count_et, "2");
        type(tender, R.id.ay_tender_phone_et, "13900000009");
        tap(tender, R.id.ay_tender_commit_tv);
        waitForAnswer("Biaoshu/v1/");
        Map<String, String> stored = server.records("biaoshu").get(0);
        assertEquals("工程类", stored.get("leibie"));
        assertEquals("商务标+技术标", stored.get("biaoshu"));
        assertEquals("1300", stored.get("money"));

        SubmitOrderActivity order = next(tender, SubmitOrderActivity.class);
        assertEquals("标书代写", text(order, R.id.ay_submit_apply_tv));
        assertEquals("￥2600", text(order, R.id.ay_submit_total_tv));
        tap(order, R.id.ay_submit_pay_tv);
        next(order, WXPayEntryActivity.class);
    }

    /**
     * Taxpayer type position 1 shows row two at ¥260. After tapping that row the stored money is
     * "260", and the request carries guimo "2".
     */
    @Test
    public void aTaxServiceIsOrderedAtThePriceOfTheChosenRow() {
        logIn();
        TaxServicesActivity tax = start(TaxServicesActivity.class);
        waitForAnswer("PriceConf/v1/");
        choose(tax, R.id.ay_tax_choose_ll, 1);
        assertEquals("小规模", text(tax, R.id.ay_tax_choose_tv));
        assertEquals("￥260", text(tax, R.id.ay_tax_two_tv));
        tap(tax, R.id.ay_tax_two_rl);
        type(tax, R.id.ay_tax_company_et, "皖建工程有限公司");
        type(tax, R.id.ay_tax_name_et, "张三");
        type(tax, R.id.ay_tax_phone_et, "13900000009");
        tap(tax, R.id.ay_tax_commit_tv);
        waitForAnswer("TaxServices/v1/");
        assertEquals("260", server.records("taxservices").get(0).get("money"));
        assertEquals("2", server.requests("TaxServices/v1/").get(0).get("guimo"));
        SubmitOrderActivity order = next(tax, SubmitOrderActivity.class);
        assertEquals("￥260", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * No row is tapped, so the order takes the price of row one, the row shown first, at ¥3600.
     */
    @Test
    public void aTaxServiceOrderedOnTheFirstRowShownIsPricedAtIt() {
        logIn();
        TaxServicesActivity tax = start(TaxServicesActivity.class);
        waitForAnswer("PriceConf/v1/");
        assertEquals("￥3600", text(tax, R.id.ay_tax_one_tv));
        type(tax, R.id.ay_tax_company_et, "皖建工程有限公司");
        type(tax, R.id.ay_tax_name_et, "张三");
        type(tax, R.id.ay_tax_phone_et, "13900000009");
        tap(tax, R.id.ay_tax_commit_tv);
        waitForAnswer("TaxServices/v1/");
        assertEquals("3600", server.records("taxservices").get(0).get("money"));
    }

    @Test
    public void aTaxpayerTypePickedBeforeThePricesArriveIsPickedAgainAfterThem() {
        logIn();
        TaxServicesActivity[] tax = new TaxServicesActivity[1];
        server.holdAnswers(() -> {
            tax[0] = start(TaxServicesActivity.class);
            choose(tax[0], R.id.ay_tax_choose_ll, 1);
        });
        waitForAnswer("PriceConf/v1/");
        choose(tax[0], R.id.ay_tax_choose_ll, 1);
        assertEquals("￥260", text(tax[0], R.id.ay_tax_two_tv));
    }

    /**
     * The publication tab, tab 1, prices a thesis at ¥2200; the stored record has type "2" and
     * price "2200", matching the order total.
     */
    @Test
    public void aPublicationThesisIsPricedAsAPublication() {
        logIn();
        PaperActivity paper = start(PaperActivity.class);
        waitForAnswer("PriceConf/v1/");
        tapTab(paper, 1);
        View publish = fragmentView(paper, PublishPaperFragment.class);
        assertEquals("￥2200", textIn(publish, R.id.ft_paper_price_tv));
        typeIn(publish, R.id.ft_paper_name_et, "张三");
        typeIn(publish, R.id.ft_paper_phone_et, "13900000009");
        typeIn(publish, R.id.ft_paper_pro_et, "土木工程");
        tapIn(publish, R.id.ft_paper_commit_tv);
        waitForAnswer("Thesis/v1/");
        Map<String, String> stored = server.records("thesis").get(0);
        assertEquals("2", stored.get("type"));
        assertEquals("2200", stored.get("price"));
        SubmitOrderActivity order = next(paper, SubmitOrderActivity.class);
        assertEquals("发表论文", text(order, R.id.ay_submit_apply_tv));
        assertEquals("￥2200", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * The personal fragment is shown without a tab tap, and its ¥120 fee becomes the order total.
     */
    @Test
    public void aPersonsSocialInsuranceShowsItsFeeAndIsOrdered() {
        logIn();
        SocialManagerActivity social = start(SocialManagerActivity.class);
        waitForAnswer("PriceConf/v1/");
        View personal = fragmentView(social, SocialPersonalFragment.class);
        assertEquals("￥120", textIn(personal, R.id.ft_personal_price_tv));
        typeIn(personal, R.id.ft_personal_name_et, "张三");
        typeIn(personal, R.id.ft_personal_phone_et, "13900000009");
        typeIn(personal, R.id.ft_personal_area_et, "合肥");
        tapIn(personal, R.id.ft_personal_commit_tv);
        waitForAnswer("SocialAgency/v1/");
        assertEquals("个人社保代理", server.records("socialagency").get(0).get("socialtype"));
        SubmitOrderActivity order = next(social, SubmitOrderActivity.class);
        assertEquals("￥120", text(order, R.id.ay_submit_total_tv));
    }

    /**
     * No login is needed here, since only the permission flow is checked. The request asks for
     * READ_EXTERNAL_STORAGE alone.
     */
    @Test
    public void aPersonsPictureAsksForStorageAndOpensThePickerOnceItIsGranted() {
        SocialManagerActivity social = startOnTop(SocialManagerActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapIn(fragmentView(social, SocialPersonalFragment.class), R.id.ft_personal_two_tv);
        ShadowActivity.PermissionsRequest asked = shadowOf(social).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric records a permission request but does not answer it, so the grant is
        // delivered by calling the callback with the recorded code and permissions.
        social.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Only after the grant does the screen start the photo picker for a result.
        assertEquals(new ComponentName(social, PhotoPickerActivity.class),
                shadowOf(social).getNextStartedActivityForResult().intent.getComponent());
    }

    /**
     * The registration fee shown, ¥800, is what the stored record and the order total carry, and
     * the company name typed is stored unchanged.
     */
    @Test
    public void aCompanyRegistrationIsOrderedAtTheRegistrationFee() {
        logIn();
        FirmRegisterActivity firm = start(FirmRegisterActivity.class);
        waitForAnswer("PriceConf/v1/");
        assertEquals("￥800", text(firm, R.id.ay_firm_price_tv));
        type(firm, R.id.ay_firm_company_et, "皖建工程有限公司");
        type(firm, R.id.ay_firm_type_et, "有限责任公司");
        type(firm, R.id.ay_firm_price_et, "100万");
        type(firm, R.id.ay_firm_address_et, "合肥市蜀山区");
        type(firm, R.id.ay_firm_range_et, "建筑工程施工");
        type(firm, R.id.ay_firm_contact_et, "张三");
        type(firm, R.id.ay_firm_phone_et, "13900000009");
        tap(firm, R.id.ay_firm_commit_tv);
        waitForAnswer("CompanyReg/v1/");
        Map<String, String> stored = server.records("companyreg").get(0);
        assertEquals("皖建工程有限公司", stored.get("companyname"));
        assertEquals("800", stored.get("money"));
        SubmitOrderActivity order = next(firm, SubmitOrderActivity.class);
        assertEquals("公司注册", text(order, R.id.ay_submit_apply_tv));
        assertEquals("￥800", text(order, R.id.ay_submit_total_tv));
    }

    @Test
    public void aCompanysSocialInsuranceIsPricedByItsEmployees() {
        logIn();
        SocialManagerActivity social = start(SocialManagerActivity.class);
        tapTab(social, 1);
        waitUntil(() -> server.requests("PriceConf/v1/").size() == 2);
        waitForAnswer("PriceConf/v1/");
        View company = fragmentView(social, SocialCompanyFragment.class);
        assertEquals("￥60", textIn(company, R.id.ft_company_price_tv));
        assertEquals("￥600", textIn(company, R.id.ft_company_fee_tv));
        typeIn(company, R.id.ft_company_company_et, "皖建工程有限公司");
        typeIn(company, R.id.ft_company_name_et, "张三");
        typeIn(company, R.id.ft_company_phone_et, "13900000009");
        typeIn(company, R.id.ft_company_time_et, "12");
        typeIn(company, R.id.ft_company_count_et, "5");
        tapIn(company, R.id.ft_company_commit_tv);
        waitForAnswer("SocialAgency/v1/");
        assertEquals("企业社保代理", server.records("socialagency").get(0).get("socialtype"));
        SubmitOrderActivity order = next(social, SubmitOrderActivity.class);
        assertEquals("￥900", text(order, R.id.ay_submit_total_tv));
    }

    @Test
    public void aGuestsOrderIsSentToLogIn() {
        TenderWriteActivity tender = start(TenderWriteActivity.class);
        waitForAnswer("PriceConf/v1/");
        choose(tender, R.id.ay_tender_type_rl, 0);
        choose(tender, R.id.ay_tender_form_rl, 0);
        type(tender, R.id.ay_tender_count_et, "1");
        tap(tender, R.id.ay_tender_commit_tv);
        waitForAnswer("Biaoshu/v1/");
        next(tender, com.brivotor.activity.LoginActivity.class);
        assertTrue(server.records("biaoshu").isEmpty());
    }
}

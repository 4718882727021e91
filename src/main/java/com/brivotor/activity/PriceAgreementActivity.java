/*
 * Shows a fixed membership service agreement as plain text on its own screen. loadLayout hands the
 * layout resource to the base class, and init styles the status bar, sets the page title and puts
 * the agreement into the layout's text view. The agreement lives entirely in the content literal,
 * so the activity loads nothing from resources or the network.
 */
package com.brivotor.activity;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class PriceAgreementActivity extends BaseActivity {

    /**
     * Assigned in init from R.id.tv_content and used there only to receive the agreement text.
     */
    private TextView tvContent;

    private String content = "《皖建通会员服务协议》\n" +
            "（生效日期：2026年5月1日）\n" +
            "本《皖建通会员服务协议》（以下简称 “本协议”）由皖建通（以下简称 “平台”）与通过平台购买付费会员服务的用户（以下简称 “用户”）共同订立，双方均应遵守本协议约定。\n" +
            "用户在会员支付页面点击 “同意并开通 / 去支付”，即视为已充分阅读、理解并同意本协议全部条款，自愿接受本协议约束。\n" +
            "一、会员服务说明\n" +
            "   1.服务内容：平台向付费会员用户提供对应有效期的专属服务，会员权益以平台会员中心及支付页面公示为准，包括但不限于：查看完整培训课程、下载学习资料、使用会员专属功能、优先参与平台活动等。\n" +
            "   2.服务性质：会员服务为虚拟数字服务，仅提供线上使用权，不包含任何实物商品。会员资格仅限用户本人使用，不得转让、出租、共享或售卖。\n" +
            "   3.有效期规则：会员服务自支付成功、开通生效之日起，按用户选择的套餐有效期计算，具体如下：\n" +
            "   ①\u30001 天会员：有效期 1 天\n" +
            "   ②\u300010 天会员：有效期 10 天\n" +
            "   ③\u30001 个月会员：有效期 1 个月\n" +
            "   ④\u30006 个月会员：有效期 6 个月\n" +
            "   4.服务终止：会员有效期届满后，服务自动终止，用户将不再享有会员权益，平台不另行通知。\n" +
            "二、资费标准与支付规则\n" +
            "   1.资费标准：平台会员套餐价格以支付页面实时公示为准，当前公示价格为：\n" +
            "   ①\u30001 天会员：1.00 元\n" +
            "   ②\u300010 天会员：5.00 元\n" +
            "   ③\u30001 个月会员：20.00 元\n" +
            "   ④\u30006 个月会员：60.00 元\n" +
            "   2.支付方式：用户应通过平台提供的官方支付渠道完成付款，授权平台通过合作支付机构从用户绑定账户中扣除对应费用。\n" +
            "   3.费用说明：以上价格为当前服务的最终价格，不包含第三方支付渠道收取的额外手续费（如有）。平台保留根据业务调整价格的权利，调整后的价格将在支付页面公示，不影响已购买会员的服务。\n" +
            "   4.本服务为非自动续费服务，会员到期后不会自动扣费，用户如需继续使用，需手动购买对应套餐。\n" +
            "三、用户权利与义务\n" +
            "   （一）用户权利\n" +
            "   1.在会员有效期内，享有平台公示的全部会员专属权益。\n" +
            "   2.有权查阅本协议及平台公示的会员服务相关规则。\n" +
            "   3.对平台会员服务有疑问或投诉的，可通过平台客服渠道反馈。\n" +
            "   （二）用户义务\n" +
            "   1.不得利用会员服务从事任何违反法律法规、社会公序良俗或侵犯他人合法权益的行为。\n" +
            "   2.不得通过破解、反编译、篡改数据、共享账号等方式，绕过会员验证或非法获取会员权益。\n" +
            "   3.不得复制、传播、篡改平台提供的会员专属内容（如课程、资料等），用于商业用途或向第三方提供。\n" +
            "   4.如用户违反上述约定，平台有权立即暂停或终止其会员服务，且不予退还任何已支付费用，同时保留追究其法律责任的权利。\n" +
            "四、退款规则\n" +
            "   1.会员服务为虚拟数字商品，一经开通生效，不支持无理由退款。\n" +
            "   2.因平台系统故障、重复扣费、非用户主动开通等平台原因导致用户权益受损的，用户可联系平台客服核实，平台将根据实际情况为用户办理退款或补偿。\n" +
            "   3.用户因个人原因（如误购、无需继续使用等）申请退款的，平台不予受理。\n" +
            "五、服务变更、中断与终止\n" +
            "   1.平台有权根据业务发展、法律法规变化或技术升级，调整、优化或变更会员服务内容、权益及规则，调整后的内容将通过平台公示，公示后即生效。\n" +
            "   2.因平台系统维护、升级、第三方服务故障或不可抗力等原因导致服务暂时中断的，平台将尽可能提前通知用户，并在合理时间内恢复服务，不承担因此造成的损失。\n" +
            "   3.用户会员服务终止（含到期、被平台终止）后，平台将停止提供会员专属服务，用户将无法继续使用会员权益。\n" +
            "六、信息保护与隐私政策\n" +
            "   用户的个人信息保护按照平台《皖建通隐私政策》执行，平台将严格保护用户的个人信息，未经用户同意，不得向第三方泄露用户的个人信息，法律法规另有规定的除外。\n" +
            "七、协议的修改与公示\n" +
            "   平台有权根据业务需要或法律法规变化修改本协议条款，修改后的协议将通过平台会员中心、支付页面等显著位置进行公示。用户继续使用会员服务的，视为同意修改后的协议内容。\n" +
            "八、争议解决\n" +
            "   1.本协议的订立、效力、解释、履行及争议解决，均适用中华人民共和国法律。\n" +
            "   2.双方因本协议产生的争议，应首先通过友好协商解决；协商不成的，任何一方均有权向平台运营方所在地有管辖权的人民法院提起诉讼。\n" +
            "九、其他\n" +
            "   1.本协议条款部分无效的，不影响其他条款的效力。\n" +
            "   2.平台未行使本协议项下的任何权利，不视为对该权利的放弃。\n" +
            "   3.本协议由皖建通平台运营方负责解释。";


    @Override
    protected int loadLayout() {
        return R.layout.activity_price_agreement;
    }

    @Override
    protected void init() {
        super.init();

        Window window = getWindow();
        // Clearing translucency stops content drawing under the status bar, so the bar gets its
        // own background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor has an effect only while this flag is set, so it must be added before
        // the colour call.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);

        // Zero clears every system UI visibility flag, including light status bar mode, so the
        // icons stay light against the black bar.
        window.getDecorView().setSystemUiVisibility(0);

        initTitle("会员服务协议");

        // findViewById returns null if the layout holding tv_content is not set on the window by
        // this point, and the following setText would then throw.
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);

    }
}

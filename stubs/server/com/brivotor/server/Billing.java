/*
 * Stand-in for the app's backend, which can't be had: membership, orders and payments. The member
 * and paywall checks answer "not a member" / unpaid for every user but one a test set paid
 * (StandInServer.setPaid, kept here and not on the user's record, which a seed could fill);
 * membership plans come from the seed vip_plans.json. Orders are made by the app's forms (a
 * membership order, a shop order, a bid on a demand) and kept in memory. Paying
 * by WeChat or Alipay answers a prepay order that the payment app then has to settle, which never
 * happens here; coins, a credit line and an authorisation code are refused. A points order is
 * charged against the user's points records (which only test code fills) and refused when they
 * fall short. StandInServer holds the store's lock around every call.
 */
package com.brivotor.server;

import com.brivotor.server.StandInServer.Reply;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Billing {
    private static final String PLANS = "vip_plans";
    private static final String VIP_ORDERS = "vip_orders";
    private static final String MALL_ORDERS = "mall_orders";
    private static final String LIVE_ROOMS = "liverooms";
    private static final String LIVE_STREAMS = "live_streams";
    private static final String POINTS = "integral";
    private static final String WECHAT = "1";
    private static final String ALIPAY = "2";

    private final Store store;
    /** The paid users' ids with the day their membership ends; only StandInServer.setPaid writes it. */
    private final Map<String, String> members = new HashMap<>();

    Billing(Store store) {
        this.store = store;
    }

    private static Reply ok(String msg, Object data) {
        return new Reply("101", msg, data);
    }

    private static Reply refused(String msg) {
        return new Reply("102", msg, null);
    }

    void setPaid(String uid, boolean paid) {
        if (paid) {
            members.put(uid, LocalDate.now().plusYears(1).toString());
        } else {
            members.remove(uid);
        }
    }

    /** Billing's one paid check: a user is paid (a member) only when test code has set it so. */
    boolean paid(String uid) {
        return members.containsKey(uid);
    }

    /** The day the user's membership ends, or "" for one not paid. */
    String expiry(String uid) {
        return members.getOrDefault(uid, "");
    }

    /** The user's points: the points records' sum, type_status 1 earned, else spent. */
    long points(String uid) {
        long total = 0;
        for (Map<String, Object> record : store.records(POINTS)) {
            if (uid.equals(record.get("uid"))) {
                long points = (long) StandInServer.amount(record.get("integral"));
                total += "1".equals(String.valueOf(record.get("type_status"))) ? points : -points;
            }
        }
        return total;
    }

    // ---- member checks ----

    /** UserRead/vip/: data 2 a member, 1 not yet. */
    Reply memberCheck(Map<String, String> form) {
        return ok("获取成功", paid(form.get("uid")) ? 2 : 1);
    }

    /** CheckMoney/v3: isPay "1" paid, "0" not yet, with the membership plans on offer. */
    Reply payCheck(Map<String, String> form) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (Map<String, Object> plan : store.records(PLANS)) {
            Map<String, Object> service = new LinkedHashMap<>();
            for (String field : List.of("type", "name", "price")) {
                service.put(field, plan.get(field));
            }
            services.add(service);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPay", paid(form.get("uid")) ? "1" : "0");
        data.put("services", services);
        return ok("获取成功", data);
    }

    // ---- orders ----

    /** LevelRecharge/v1: a membership order for the plan of the form's type; answers its id. */
    Reply membershipOrder(Map<String, String> form) {
        Map<String, Object> plan = store.find(PLANS, "type", form.get("type"));
        if (plan == null) {
            return refused("会员套餐不存在");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", form.get("uid"));
        order.put("type", plan.get("type"));
        order.put("price", plan.get("price"));
        order.put("paytype", form.get("paytype"));
        order.put("status", "0");
        return ok("下单成功", Map.of("id", store.add(VIP_ORDERS, order)));
    }

    /** MallOrder/v1/ (the cart's goods) and MallOrderGoods/v1/ (one good): the order, unpaid; answers its oid. */
    Reply mallOrder(Map<String, String> form) {
        if (form.getOrDefault("address_id", "").isEmpty()) {
            return refused("请选择收货地址");
        }
        Map<String, Object> order = new LinkedHashMap<>(form);
        order.remove("login_token");
        order.put("status", "0");
        order.put("addtime", now());
        return ok("下单成功", Map.of("oid", store.add(MALL_ORDERS, order)));
    }

    /**
     * CostOrder/v1/ and DesignOrder/v1/: the user's bid on a demand (the price offered and the days
     * it takes), kept with the demand's other bids; answers the order to pay for it: its id, the
     * price offered and the kind ("1" design, "2" cost).
     */
    StandInServer.Route bid(String collection, String kind) {
        return form -> {
            if (form.getOrDefault("prices", "").isEmpty() || form.getOrDefault("times", "").isEmpty()) {
                return refused("请填写报价和工期");
            }
            Map<String, Object> bid = new LinkedHashMap<>();
            for (String field : List.of("did", "fbuid", "zbuid", "zbusername", "prices", "times")) {
                bid.put(field, form.get(field));
            }
            bid.put("status", "0");
            bid.put("creattime", now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", store.add(collection, bid));
            data.put("money", form.get("prices"));
            data.put("type", kind);
            return ok("抢单成功", data);
        };
    }

    // ---- payments ----

    /** Payment/v1/: an order of the user's (membership, service, bid) paid by paytype. */
    Reply payOrder(Map<String, String> form) {
        String order = form.getOrDefault("id", "");
        if (order.isEmpty()) {
            return refused("订单不存在");
        }
        switch (form.getOrDefault("paytype", "")) {
            case "3":
                return refused("余额不足");
            case "5":
                return refused("授权码无效");
            default:
                return prepay(form.get("paytype"), "order" + order);
        }
    }

    /** UserChong/v1/: a top-up of the typed amount, by WeChat or Alipay. */
    Reply topUp(Map<String, String> form) {
        double money;
        try {
            money = Double.parseDouble(form.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return refused("请输入正确的充值金额");
        }
        return prepay(form.get("paytype"), "topup" + form.get("uid"));
    }

    /**
     * MallPayment/v1/: one of the user's shop orders (oid) paid by paytype. A points order (is_jf 1)
     * needs its amounts in points; with no freight to pay in money they are charged to the user's
     * points records and the order is paid.
     */
    Reply payMallOrder(Map<String, String> form) {
        Map<String, Object> order = store.find(MALL_ORDERS, "id", form.get("oid"));
        if (order == null || !String.valueOf(order.get("uid")).equals(form.get("uid"))) {
            return refused("订单不存在");
        }
        if ("1".equals(order.get("is_jf"))) {
            long price = (long) StandInServer.amount(order.get("amounts"));
            if (points(form.get("uid")) < price) {
                return refused("积分不足");
            }
            if (StandInServer.amount(order.get("freight")) <= 0) {
                Map<String, Object> charge = new LinkedHashMap<>();
                charge.put("uid", form.get("uid"));
                charge.put("type_status", "2");
                charge.put("type_text", "积分兑换");
                charge.put("add_time", now());
                charge.put("integral", String.valueOf(price));
                store.add(POINTS, charge);
                order.put("status", "1");
                return ok("支付成功", null);
            }
        }
        switch (form.getOrDefault("paytype", "")) {
            case "3":
                return refused("余额不足");
            case "4":
                return refused("信用额度不足");
            default:
                return prepay(form.get("paytype"), "mall" + order.get("id"));
        }
    }

    /**
     * A prepay order for the payment app: WeChat's PayReq fields, or Alipay's order string; the
     * order stays unpaid until the payment app settles it, which never happens here.
     */
    private Reply prepay(String paytype, String tradeNo) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (WECHAT.equals(paytype)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "wxstandin");
            data.put("partnerid", "standin");
            data.put("prepayid", "prepay-" + tradeNo);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", nonce);
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", UUID.nameUUIDFromBytes((tradeNo + nonce).getBytes()).toString());
            return ok("获取成功", data);
        }
        if (ALIPAY.equals(paytype)) {
            return ok("获取成功", "out_trade_no=" + tradeNo + "&nonce=" + nonce);
        }
        return refused("不支持的支付方式");
    }

    // ---- live rooms ----

    /**
     * Live/liveList/: every live room; with an id, that one room with its pull URL and chat id
     * (from the seed live_streams.json).
     */
    Reply liveRooms(Map<String, String> form) {
        String id = form.getOrDefault("id", "");
        if (id.isEmpty()) {
            return ok("获取成功", store.records(LIVE_ROOMS));
        }
        Map<String, Object> room = store.find(LIVE_ROOMS, "id", id);
        if (room == null) {
            return refused("直播间不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(room);
        Map<String, Object> stream = store.find(LIVE_STREAMS, "room_id", id);
        data.put("pull_url", stream == null ? "" : stream.get("pull_url"));
        data.put("chat_id", stream == null ? "" : stream.get("chat_id"));
        return ok("获取成功", data);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}

// Stands in for the delivery platform's HTTP API (the rider app's backend): the in-memory state
// of the replacement server — riders, tokens, SMS codes, shops and orders with their state machine.
package com.eltalin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {

    /** A refused request: the reply is {"status":0,"error":message}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    static class Shop {
        long id;
        String name, nameEn, address, phone, username;
        double lat, lng;
        long onlineAgoSeconds;
    }

    static class Rider {
        String username, password, payPassword, name, phone, sex, signPhoto, signature;
        String province, city, county, companyId;
        int isCert, isWork, isRemind, remindTime;
        Integer type; // 配送类型（deliveryTypes 之一），null = 默认的 deliveryType
        double balance;
        JsonArray companies = new JsonArray();
        JsonObject verify;
        List<JsonObject> locations = new ArrayList<>();
        List<JsonObject> withdrawals = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
    }

    static class Order {
        String orderNo, buyer, telephone, address, city, province, note, otherNote;
        String payType, verifyCode, refundReason, changePostman, grabCompanyId;
        String shopName, shopAddress, shopPhone, rider;
        int orderType, orderStatus;
        Long shopId;
        Double shopLat, shopLng, lat, lng, packetPrice, totalPrice, deliveryPrice, totalCount, postmanMoney;
        Integer isUrgent, isRefundApply, groupState, preDayNo, agentPostmanOverTime, ago, ziQuInMinutes;
        long ziQuTime, createTime, postmanSureTime, postmanArrShopTime, postmanPullTime, postmanFinishTime;
        JsonArray goods;
        JsonObject otherOrderInfo;
        List<Order> orderInfoList;
        List<String> abnormal = new ArrayList<>();
        transient Order parent;
    }

    static final int PAGE_SIZE = 10;
    // 状态：2/5 待抢单，13 指派待确认，8 已接单待到店，21 待取货，23 取货中，7/51/61 配送中，77 已到达待取件，79 已取件配送中，9 已完成
    static final List<Integer> NEW = Arrays.asList(2, 5);
    static final List<Integer> BEFORE_PICKUP = Arrays.asList(8, 56, 21, 23, 58, 77);
    static final List<Integer> IN_DELIVERY = Arrays.asList(7, 51, 61, 79);

    final Gson gson = new Gson();
    final long startTime = System.currentTimeMillis();
    final JsonObject seed;
    final Map<String, Rider> riders = new LinkedHashMap<>();
    final Map<Long, Shop> shops = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>(); // every order, sub-orders included
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSmsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(String seedJson) {
        seed = gson.fromJson(seedJson, JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            Shop s = gson.fromJson(e, Shop.class);
            shops.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("riders")) {
            Rider r = gson.fromJson(e, Rider.class);
            addRider(r);
        }
        long midnight = midnight();
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = gson.fromJson(e, Order.class);
            // 种子时间相对于服务器启动时刻；一天内的订单不早于今天零点，这样“今日”统计稳定
            long create = startTime - (o.ago == null ? 0 : o.ago) * 60000L;
            if (o.ago != null && o.ago < 24 * 60) {
                create = Math.max(create, Math.min(midnight + 1000L * ++i, startTime - 1000));
            }
            o.createTime = create;
            if (o.ziQuInMinutes != null) {
                o.ziQuTime = startTime + o.ziQuInMinutes * 60000L;
            }
            prepare(o);
            if (o.orderInfoList != null) {
                for (Order sub : o.orderInfoList) {
                    sub.parent = o;
                    sub.orderType = o.orderType;
                    sub.orderStatus = o.orderStatus;
                    sub.rider = o.rider;
                    sub.createTime = o.createTime;
                    sub.ziQuTime = o.ziQuTime;
                    sub.buyer = o.buyer;
                    sub.telephone = o.telephone;
                    sub.address = o.address;
                    sub.lat = o.lat;
                    sub.lng = o.lng;
                    prepare(sub);
                }
            }
        }
    }

    /** Fills the shop fields, defaults and the step times implied by the seeded status. */
    private void prepare(Order o) {
        Shop s = shops.get(o.shopId);
        if (s != null) {
            o.shopName = s.name;
            o.shopAddress = s.address;
            o.shopPhone = s.phone;
            o.shopLat = s.lat;
            o.shopLng = s.lng;
        }
        if (o.isUrgent == null) o.isUrgent = 0;
        if (o.isRefundApply == null) o.isRefundApply = 0;
        if (o.agentPostmanOverTime == null) o.agentPostmanOverTime = 30;
        if (o.payType == null) o.payType = "wx";
        if (o.goods == null) o.goods = new JsonArray();
        if (o.totalCount == null) o.totalCount = round(km(o));
        Rider r = o.rider == null ? null : riders.get(o.rider);
        if (r != null) o.grabCompanyId = r.companyId;
        long span = startTime - o.createTime;
        int s0 = o.orderStatus;
        if (!NEW.contains(s0) && s0 != 13) o.postmanSureTime = o.createTime + span / 5;
        boolean arrived = o.orderType == 15 ? Arrays.asList(77, 79, 9).contains(s0)
                : (o.orderType == 1 && Arrays.asList(21, 7, 51, 61, 9).contains(s0));
        if (arrived) o.postmanArrShopTime = o.createTime + 2 * span / 5;
        if (IN_DELIVERY.contains(s0) || s0 == 9) o.postmanPullTime = o.createTime + 3 * span / 5;
        if (s0 == 9) o.postmanFinishTime = o.createTime + 4 * span / 5;
        orders.put(o.orderNo, o);
    }

    void addRider(Rider r) {
        if (r.companies == null) r.companies = new JsonArray();
        if (r.locations == null) r.locations = new ArrayList<>();
        if (r.withdrawals == null) r.withdrawals = new ArrayList<>();
        r.messages = new ArrayList<>();
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            JsonObject copy = m.getAsJsonObject().deepCopy();
            copy.addProperty("createTime", startTime - copy.remove("ago").getAsLong() * 60000L);
            r.messages.add(copy);
        }
        riders.put(r.username, r);
    }

    // ---------------------------------------------------------------- accounts

    Rider byToken(String token) {
        String username = token == null ? null : tokens.get(token);
        Rider r = username == null ? null : riders.get(username);
        if (r == null) throw new Refused("请先登录");
        return r;
    }

    Rider byPhone(String phone) {
        if (phone == null) return null;
        for (Rider r : riders.values()) {
            if (phone.equals(r.username) || phone.equals(r.phone)) return r;
        }
        return null;
    }

    String newToken(Rider r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, r.username);
        return token;
    }

    void sendCode(String phone, boolean mustBeRegistered) {
        if (phone == null || phone.trim().isEmpty()) throw new Refused("请输入手机号");
        Rider r = byPhone(phone);
        if (mustBeRegistered && r == null) throw new Refused("该手机号未注册");
        if (!mustBeRegistered && r != null) throw new Refused("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCodes.put(phone, code);
        // The code is only printed to this server's console, where the real backend sends it to
        // the phone by SMS.
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** A code is accepted once; a wrong code leaves the sent one valid. */
    void useCode(String phone, String code) {
        String sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw new Refused("验证码错误");
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- order lists

    List<Order> page(Predicate<Order> filter, int isMore, String createTime) {
        long cursor = Long.MAX_VALUE;
        if (isMore == 1) {
            try {
                cursor = Long.parseLong(createTime.trim());
            } catch (Exception e) {
                cursor = Long.MAX_VALUE;
            }
        }
        final long before = cursor;
        return orders.values().stream()
                .filter(o -> o.parent == null && o.createTime < before && filter.test(o))
                .sorted(Comparator.comparingLong((Order o) -> o.createTime).reversed())
                .limit(PAGE_SIZE)
                .collect(Collectors.toList());
    }

    static Predicate<Order> newFor(Rider r) {
        return o -> (o.rider == null && NEW.contains(o.orderStatus))
                || (o.orderStatus == 13 && r.username.equals(o.rider) && o.changePostman == null)
                || r.username.equals(o.changePostman);
    }

    static Predicate<Order> ingFor(Rider r, String posting) {
        List<Integer> states = "1".equals(posting) ? BEFORE_PICKUP : "2".equals(posting) ? IN_DELIVERY : null;
        return o -> r.username.equals(o.rider) && (states == null
                ? BEFORE_PICKUP.contains(o.orderStatus) || IN_DELIVERY.contains(o.orderStatus)
                : states.contains(o.orderStatus));
    }

    // ---------------------------------------------------------------- order actions

    Order order(String orderNo) {
        Order o = orderNo == null ? null : orders.get(orderNo);
        if (o == null) throw new Refused("订单不存在");
        return o;
    }

    private static void mine(Order o, Rider r) {
        if (!r.username.equals(o.rider)) throw new Refused("这不是您的订单");
    }

    private static String wrongState(Order o, String action) {
        return "订单当前状态为“" + statusName(o.orderStatus) + "”，不能" + action;
    }

    private void take(Order o, Rider r) {
        int next = (o.orderType == 2 || o.orderType == 3 || o.orderType == 8) ? 21 : 8;
        for (Order t : withSubs(o)) {
            t.rider = r.username;
            t.grabCompanyId = r.companyId;
            t.orderStatus = next;
            t.postmanSureTime = System.currentTimeMillis();
        }
    }

    private static List<Order> withSubs(Order o) {
        List<Order> all = new ArrayList<>();
        all.add(o);
        if (o.orderInfoList != null) all.addAll(o.orderInfoList);
        return all;
    }

    void grab(Order o, Rider r) {
        if (o.parent != null) throw new Refused("请抢整单");
        if (o.rider != null || !NEW.contains(o.orderStatus)) throw new Refused("手慢了，订单已被抢或已取消");
        take(o, r);
    }

    void sure(Order o, Rider r) {
        if (r.username.equals(o.changePostman)) { // 转给他的单对他是待确认（13），确认即接单
            changeAccept(o, r);
            return;
        }
        mine(o, r);
        if (o.orderStatus != 13 || o.changePostman != null) throw new Refused(wrongState(o, "确认"));
        take(o, r);
    }

    void changeAccept(Order o, Rider r) {
        if (r.username.equals(o.changePostman)) {
            boolean confirm = o.orderStatus == 13;
            for (Order t : withSubs(o)) {
                t.rider = r.username;
                t.grabCompanyId = r.companyId;
                t.changePostman = null;
            }
            if (confirm) take(o, r);
        } else if (r.username.equals(o.rider) && o.orderStatus == 13 && o.changePostman == null) {
            take(o, r);
        } else {
            throw new Refused("没有可接的转单");
        }
    }

    void changeRefuse(Order o, Rider r) {
        if (o.changePostman == null) throw new Refused("该订单没有转单");
        if (!r.username.equals(o.changePostman) && !r.username.equals(o.rider)) throw new Refused("这不是您的订单");
        for (Order t : withSubs(o)) t.changePostman = null;
    }

    void change(Order o, Rider r, String username) {
        mine(o, r);
        if (o.parent != null) throw new Refused("请转整单");
        if (o.changePostman != null) throw new Refused("订单正在转单中");
        if (o.orderStatus != 13 && !BEFORE_PICKUP.contains(o.orderStatus) && !IN_DELIVERY.contains(o.orderStatus)) {
            throw new Refused(wrongState(o, "转单"));
        }
        Rider target = username == null ? null : riders.get(username);
        if (target == null) throw new Refused("骑手不存在");
        if (target == r) throw new Refused("不能转给自己");
        if (target.companyId == null || !target.companyId.equals(r.companyId)) throw new Refused("只能转给同公司的骑手");
        for (Order t : withSubs(o)) t.changePostman = target.username;
        JsonObject m = new JsonObject();
        m.addProperty("title", "转单通知");
        m.addProperty("content", r.name + "把订单" + o.orderNo + "转给了您，请及时处理");
        m.addProperty("createTime", System.currentTimeMillis());
        target.messages.add(m);
    }

    /**
     * arrival / pull / finish. On a group order the step applies to every sub-order that can take
     * it, and the group's own state follows its sub-orders.
     */
    void step(Order o, Rider r, String kind) {
        mine(o, r);
        if (o.changePostman != null) throw new Refused("订单正在转单中，请等待对方处理");
        List<Order> targets = o.orderInfoList != null ? o.orderInfoList : java.util.Collections.singletonList(o);
        long now = System.currentTimeMillis();
        int moved = 0;
        for (Order t : targets) {
            Integer next = next(t, kind, t == o);
            if (next == null) continue;
            moved++;
            t.orderStatus = next;
            if ("arrival".equals(kind)) t.postmanArrShopTime = now;
            if ("pull".equals(kind) && next != 9) t.postmanPullTime = now;
            if (next == 9) t.postmanFinishTime = now;
        }
        String action = "arrival".equals(kind) ? "到店" : "pull".equals(kind) ? "取货" : "确认送达";
        if (moved == 0) throw new Refused(wrongState(o, action));
        Order top = o.parent != null ? o.parent : o;
        if (top.orderInfoList != null) follow(top, now);
        if (top.orderStatus == 9 && top.postmanMoney != null) {
            r.balance = round(r.balance + top.postmanMoney);
        }
    }

    /** The next state for a step; a sub-order is delivered by "pull" only when it is acted on itself. */
    private static Integer next(Order t, String kind, boolean direct) {
        int s = t.orderStatus;
        boolean sub = t.parent != null;
        switch (kind) {
            case "arrival":
                if (s == 8 || s == 56 || (s == 23 && t.postmanArrShopTime == 0)) return t.orderType == 15 ? 77 : 21;
                return null;
            case "pull":
                if (s == 21 || s == 23 || s == 58) return sub ? 51 : 7;
                if (s == 77) return 79;
                if (sub && direct && s == 51) return 9;
                return null;
            default:
                return IN_DELIVERY.contains(s) ? 9 : null;
        }
    }

    private static int rank(int status) {
        if (status == 9) return 4;
        if (IN_DELIVERY.contains(status)) return 3;
        if (status == 8 || status == 56) return 1;
        if (BEFORE_PICKUP.contains(status)) return 2;
        return 0;
    }

    /** A group order takes the state of its least advanced sub-order. */
    private static void follow(Order top, long now) {
        int status = 9;
        for (Order sub : top.orderInfoList) {
            if (rank(sub.orderStatus) < rank(status)) status = sub.orderStatus;
            if (sub.postmanArrShopTime > 0 && top.postmanArrShopTime == 0) top.postmanArrShopTime = sub.postmanArrShopTime;
        }
        top.orderStatus = status;
        if (rank(status) >= 3 && top.postmanPullTime == 0) top.postmanPullTime = now;
        if (status == 9) top.postmanFinishTime = now;
    }

    // ---------------------------------------------------------------- replies

    static String statusName(int status) {
        switch (status) {
            case 2: case 5: return "待抢单";
            case 13: return "待骑手确认";
            case 8: return "骑手已接单，待到店";
            case 56: return "待到店";
            case 21: return "待取货";
            case 23: return "骑手取货中";
            case 58: return "待取货";
            case 7: case 51: return "配送中";
            case 61: return "已追加配送";
            case 77: return "骑手已到达，待取件";
            case 79: return "已取件，配送中";
            case 9: return "已完成";
            default: return "未知状态";
        }
    }

    static String statusNameEn(int status) {
        switch (status) {
            case 2: case 5: return "Waiting to be grabbed";
            case 13: return "Waiting for the rider to confirm";
            case 8: return "Accepted, going to the shop";
            case 56: return "Going to the shop";
            case 21: case 58: return "Waiting for pickup";
            case 23: return "Picking up";
            case 7: case 51: return "Delivering";
            case 61: return "Extra delivery added";
            case 77: return "Rider arrived, waiting for pickup";
            case 79: return "Picked up, delivering";
            case 9: return "Completed";
            default: return "Unknown status";
        }
    }

    /** {"cn":..,"en":..} as the app reads it (LanguageUtils). */
    private static String lang(String cn, String en) {
        JsonObject j = new JsonObject();
        j.addProperty("cn", cn);
        j.addProperty("en", en);
        return j.toString();
    }

    /**
     * An order as a reply shows it to the viewer (null = as it is). An order transferred to the
     * viewer is, to him, one waiting for his confirmation (13), which the detail offers to accept;
     * an errand's detail offers to refuse it at its own status.
     */
    JsonObject json(Order o, Rider viewer) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        for (String internal : new String[]{"rider", "ago", "ziQuInMinutes", "postmanMoney", "abnormal", "orderInfoList", "otherOrderInfo"}) {
            j.remove(internal);
        }
        int status = viewer != null && viewer.username.equals(o.changePostman) && o.orderType != 15 ? 13 : o.orderStatus;
        j.addProperty("orderStatus", status);
        j.addProperty("orderStatusName", statusName(status));
        j.addProperty("orderStatusNameLang", lang(statusName(status), statusNameEn(status)));
        Shop s = shops.get(o.shopId);
        j.addProperty("shopNameLang", lang(o.shopName, s == null ? o.shopName : s.nameEn));
        j.addProperty("isAppointment", o.ziQuTime > 0 ? 1 : 0);
        j.addProperty("distance", round(km(o)));
        JsonObject hx = new JsonObject();
        hx.addProperty("shopUsername", s == null ? "" : s.username);
        hx.addProperty("shopName", o.shopName);
        hx.addProperty("username", "user_" + o.telephone);
        hx.addProperty("name", o.buyer);
        j.add("hxAccountInfoVO", hx);
        JsonObject pay = new JsonObject();
        if (o.postmanMoney != null) pay.addProperty("postmanMoney", o.postmanMoney);
        j.add("orderPay", pay);
        if (o.otherOrderInfo != null) {
            JsonObject other = o.otherOrderInfo.deepCopy();
            other.addProperty("orderNo", o.orderNo);
            other.addProperty("createTime", o.createTime);
            other.addProperty("pickUpTime", o.ziQuTime);
            j.add("otherOrderInfo", other);
        }
        if (o.orderInfoList != null) {
            JsonArray subs = new JsonArray();
            for (Order sub : o.orderInfoList) subs.add(json(sub, viewer));
            j.add("orderInfoList", subs);
        }
        return j;
    }

    // ---------------------------------------------------------------- statistics

    JsonObject statistics(Rider r) {
        long midnight = midnight();
        double money = 0;
        int count = 0;
        for (Order o : orders.values()) {
            if (o.parent == null && r.username.equals(o.rider) && o.orderStatus == 9 && o.postmanFinishTime >= midnight) {
                count++;
                money += o.postmanMoney == null ? 0 : o.postmanMoney;
            }
        }
        long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int pops = 0;
        for (JsonObject w : r.withdrawals) {
            if (w.get("createTime").getAsLong() >= monthStart) pops++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("monthPopTimes", pops);
        info.addProperty("todayMoney", round(money));
        info.addProperty("todayOrderCount", count);
        info.addProperty("account", round(r.balance));
        info.addProperty("isRemind", r.isRemind);
        info.addProperty("remindTime", r.remindTime);
        info.addProperty("isWork", r.isWork);
        info.addProperty("companyId", r.companyId);
        return info;
    }

    /** The delivery type with that number, or the default one when it is null; refused when unknown. */
    JsonObject type(Integer type) {
        if (type == null) return seed.getAsJsonObject("deliveryType");
        for (JsonElement e : seed.getAsJsonArray("deliveryTypes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new Refused("配送类型不存在");
    }

    /** Start of the day "yyyy-MM-dd" plus days, in ms; no date = no bound. */
    static long day(String date, int plusDays) {
        if (date == null || date.isEmpty()) return plusDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        try {
            return LocalDate.parse(date).plusDays(plusDays).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Refused("日期格式错误：" + date);
        }
    }

    static long midnight() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static double km(Order o) {
        if (o.shopLat == null || o.lat == null) return 0;
        double dLat = Math.toRadians(o.lat - o.shopLat), dLng = Math.toRadians(o.lng - o.shopLng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(o.shopLat)) * Math.cos(Math.toRadians(o.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}

// Stands in for the delivery platform's HTTP API (the rider app's backend): a small loopback HTTP
// server that answers every endpoint of the app's ApiCommonConstants from in-memory state seeded by
// server-data.json. Run it alone with `main` (port from args[0] or -Dserver.port, default 8080), or
// in-process from tests with RiderServer.start(0).
package com.eltalin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public class RiderServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** The form-encoded body (and query) parameters of one request. */
    private class Call {
        final Map<String, String> params;

        Call(Map<String, String> params) {
            this.params = params;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int getInt(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                throw new Store.Refused("参数错误：" + key);
            }
        }

        Store.Rider rider() {
            return store.byToken(params.get("token"));
        }

        Store.Order order() {
            return store.order(get("orderNo"));
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Function<Call, JsonObject>> routes = new HashMap<>();
    private final Map<String, Consumer<JsonObject>> edits = new HashMap<>();
    private boolean verbose;

    private RiderServer(int port, String seedJson) throws IOException {
        store = new Store(seedJson);
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static RiderServer start(int port) throws IOException {
        return new RiderServer(port, readSeed());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080);
        RiderServer server = start(port);
        server.verbose = true;
        System.out.println("Rider API stand-in listening on " + server.baseUrl());
        for (Store.Rider r : server.store.riders.values()) {
            System.out.println("  rider " + r.username + " / " + r.password + " (" + r.name + (r.isCert == 1 ? ", certified" : ", not certified") + ")");
        }
    }

    // ---------------------------------------------------------------- read access for tests

    /** The last SMS code generated for a phone (also printed to the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.lastSmsCodes.get(phone);
    }

    /** A snapshot of an order as the detail endpoint shows it, plus its rider and abnormal reports. */
    public synchronized JsonObject order(String orderNo) {
        Store.Order o = store.orders.get(orderNo);
        if (o == null) return null;
        JsonObject j = store.json(o, null);
        j.addProperty("rider", o.rider);
        j.add("abnormal", store.gson.toJsonTree(o.abnormal));
        return j;
    }

    /** A snapshot of a rider: balance, isWork, isRemind/remindTime, locations, withdrawals, messages... */
    public synchronized JsonObject rider(String username) {
        Store.Rider r = store.riders.get(username);
        return r == null ? null : store.gson.toJsonTree(r).getAsJsonObject();
    }

    /** Changes a setting (by code) wherever it is held: the mobile settings and the general settings, where a code missing from both is added. */
    public synchronized void setSetting(String code, String val) {
        boolean mobile = false;
        for (JsonElement e : store.seed.getAsJsonArray("settingsMobile")) {
            if (code.equals(e.getAsJsonObject().get("code").getAsString())) {
                e.getAsJsonObject().addProperty("val", val);
                mobile = true;
            }
        }
        JsonObject settings = store.seed.getAsJsonObject("settings");
        if (!mobile || settings.has(code)) settings.addProperty(code, val);
    }

    /** Passes the later successful replies of an endpoint through edit, as the platform may send them (a field left out, ...). */
    public synchronized void edit(String path, Consumer<JsonObject> edit) {
        edits.put(path, edit);
    }

    /** Changes a rider's delivery type, as the ChangeType page does through /postman/type/change. */
    public synchronized void setType(String username, int type) {
        store.riders.get(username).type = store.type(type).get("type").getAsInt();
    }

    // ---------------------------------------------------------------- HTTP

    private static String readSeed() throws IOException {
        try (InputStream in = RiderServer.class.getResourceAsStream("/server-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = System.getProperty("server.data", "stubs/server/data/server-data.json");
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        // 本地网页（assets，file:// 打开）跨域调用接口
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        if ("OPTIONS".equals(ex.getRequestMethod())) { // 预检
            ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Content-Type");
            ex.getResponseHeaders().set("Access-Control-Allow-Private-Network", "true");
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        if (path.startsWith("/img/")) {
            body = PNG;
            type = "image/png";
        } else {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            parse(buf.toString(StandardCharsets.UTF_8.name()), params);
            Function<Call, JsonObject> route = routes.get(path);
            JsonObject reply;
            synchronized (this) {
                try {
                    if (route == null) {
                        code = 404;
                        throw new Store.Refused("接口不存在");
                    }
                    reply = route.apply(new Call(params));
                    if (edits.containsKey(path)) edits.get(path).accept(reply);
                } catch (Store.Refused e) {
                    reply = new JsonObject();
                    reply.addProperty("status", 0);
                    reply.addProperty("error", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new JsonObject();
                    reply.addProperty("status", 0);
                    reply.addProperty("error", "服务器错误：" + e);
                }
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + params + " -> " + reply);
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject ok() {
        JsonObject j = new JsonObject();
        j.addProperty("status", 1);
        return j;
    }

    private static JsonObject info(JsonElement info) {
        JsonObject j = ok();
        j.add("info", info);
        return j;
    }

    private static JsonObject data(JsonArray data) {
        JsonObject j = ok();
        j.add("data", data);
        return j;
    }

    private JsonObject orders(Call c, List<Store.Order> list) {
        JsonArray a = new JsonArray();
        for (Store.Order o : list) a.add(store.json(o, c.rider()));
        return data(a);
    }

    private static JsonArray names(JsonArray list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            JsonObject n = new JsonObject();
            n.add("name", e);
            a.add(n);
        }
        return a;
    }

    /** Image paths in the seed ("/img/...") are served by this server. */
    private String url(JsonElement path) {
        String p = path == null || path.isJsonNull() ? "" : path.getAsString();
        return p.startsWith("/") ? baseUrl() + p : p;
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String path, Function<Call, JsonObject> handler) {
        routes.put(path, handler);
    }

    private Function<Call, JsonObject> action(java.util.function.BiConsumer<Store.Order, Store.Rider> act) {
        return c -> {
            Store.Rider r = c.rider();
            act.accept(c.order(), r);
            return ok();
        };
    }

    private JsonObject login(Store.Rider r) {
        JsonObject i = new JsonObject();
        i.addProperty("name", r.name);
        i.addProperty("userType", "postman");
        i.addProperty("token", store.newToken(r));
        i.addProperty("username", r.username);
        i.addProperty("sex", r.sex);
        i.addProperty("signPhoto", r.signPhoto);
        i.addProperty("signature", r.signature);
        i.addProperty("telPhone", r.phone);
        i.addProperty("hxAccount", r.username);
        i.addProperty("hxPassword", r.username);
        JsonObject p = new JsonObject();
        p.addProperty("province", r.province);
        p.addProperty("city", r.city);
        p.addProperty("county", r.county);
        i.add("postman", p);
        i.addProperty("isCert", r.isCert);
        return info(i);
    }

    private Store.Rider registered(Call c) {
        Store.Rider r = store.byPhone(c.get("username"));
        if (r == null) throw new Store.Refused("该手机号未注册");
        return r;
    }

    private void routes() {
        // ---- accounts
        Function<Call, JsonObject> byPassword = c -> {
            Store.Rider r = store.byPhone(c.get("username"));
            if (r == null || !r.password.equals(c.get("password"))) throw new Store.Refused("用户名或密码错误");
            return login(r);
        };
        on("/postman/login/password", byPassword);
        on("/postman/login/secondary", byPassword);
        on("/postman/login/telcode", c -> {
            Store.Rider r = registered(c);
            store.useCode(c.get("username"), c.get("telCode"));
            return login(r);
        });
        on("/postman/telcode/login", c -> { store.sendCode(c.get("username"), true); return ok(); });
        on("/postman/telcode/password", c -> { store.sendCode(c.get("username"), true); return ok(); });
        on("/postman/telcode/paypassword", c -> { store.sendCode(c.get("username"), true); return ok(); });
        on("/postman/telcode/cancel", c -> { store.sendCode(c.get("username"), true); return ok(); });
        on("/postman/telcode/register", c -> { store.sendCode(c.get("username"), false); return ok(); });
        on("/postman/register", c -> {
            String phone = c.get("username");
            if (phone.isEmpty() || c.get("password").isEmpty()) throw new Store.Refused("请输入手机号和密码");
            if (store.byPhone(phone) != null) throw new Store.Refused("该手机号已注册");
            store.useCode(phone, c.get("telCode"));
            Store.Rider r = new Store.Rider();
            r.username = phone;
            r.phone = phone;
            r.password = c.get("password");
            r.payPassword = "";
            r.name = "骑手" + phone.substring(Math.max(0, phone.length() - 4));
            r.sex = r.signPhoto = r.signature = r.province = r.city = r.county = r.companyId = "";
            r.remindTime = 5;
            store.addRider(r);
            return ok();
        });
        on("/postman/password/modify", c -> {
            Store.Rider r = registered(c);
            if (c.get("password").isEmpty()) throw new Store.Refused("请输入新密码");
            store.useCode(c.get("username"), c.get("telCode"));
            r.password = c.get("password");
            return ok();
        });
        on("/postman/paypassword/modify", c -> {
            Store.Rider r = registered(c);
            if (c.get("payPassword").isEmpty()) throw new Store.Refused("请输入新支付密码");
            store.useCode(c.get("username"), c.get("telCode"));
            r.payPassword = c.get("payPassword");
            return ok();
        });
        on("/postman/account/cancel", c -> {
            Store.Rider r = registered(c);
            store.useCode(c.get("username"), c.get("telCode"));
            store.riders.remove(r.username);
            store.tokens.values().removeIf(r.username::equals);
            return ok();
        });
        on("/im/sign", c -> {
            if (c.get("username").isEmpty()) throw new Store.Refused("缺少用户名");
            return info(new com.google.gson.JsonPrimitive("sig." + Base64.getEncoder().encodeToString(
                    c.get("username").getBytes(StandardCharsets.UTF_8))));
        });

        // ---- settings and texts
        on("/sys/settings", c -> info(store.seed.get("settings")));
        on("/sys/settings/mobile", c -> data(store.seed.getAsJsonArray("settingsMobile")));
        on("/sys/apiVersion", c -> info(store.seed.get("apiVersion")));
        on("/richtext/list", c -> {
            JsonArray a = new JsonArray();
            JsonElement text = store.seed.getAsJsonObject("agreements").get(c.get("type"));
            if (text != null) {
                JsonObject d = new JsonObject();
                d.add("detailContent", text);
                a.add(d);
            }
            return data(a);
        });
        on("/tip/list", c -> {
            JsonObject tips = store.seed.getAsJsonObject("tips");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : tips.entrySet()) {
                if (c.get("tipType").isEmpty() || c.get("tipType").equals(e.getKey())) list.addAll(e.getValue().getAsJsonArray());
            }
            return data(names(list));
        });
        on("/tip/abnormal/list", c -> data(names(store.seed.getAsJsonArray("abnormalReasons"))));
        on("/icon/list", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("icons")) {
                JsonObject icon = e.getAsJsonObject().deepCopy();
                icon.addProperty("imageUrl", url(icon.get("imageUrl")));
                a.add(icon);
            }
            return data(a);
        });

        // ---- orders
        on("/order/list/new", c -> orders(c, store.page(Store.newFor(c.rider()), c.getInt("isMore"), c.get("createTime"))));
        on("/order/list/ing", c -> orders(c, store.page(Store.ingFor(c.rider(), c.get("posting")), c.getInt("isMore"), c.get("createTime"))));
        on("/order/list/grab", c -> orders(c, store.page(Store.ingFor(c.rider(), ""), c.getInt("isMore"), c.get("createTime"))));
        Function<Call, JsonObject> over = c -> {
            Store.Rider r = c.rider();
            return orders(c, store.page(o -> r.username.equals(o.rider) && o.orderStatus == 9, c.getInt("isMore"), c.get("createTime")));
        };
        on("/order/list/over", over);
        on("/order/list/zbOver", over);
        on("/order/list/refund", c -> {
            Store.Rider r = c.rider();
            return orders(c, store.page(o -> r.username.equals(o.rider) && o.isRefundApply > 0, c.getInt("isMore"), c.get("createTime")));
        });
        on("/order/num", c -> {
            Store.Rider r = c.rider();
            JsonObject i = new JsonObject();
            i.addProperty("waitingForPick", store.orders.values().stream().filter(o -> o.parent == null && Store.ingFor(r, "1").test(o)).count());
            i.addProperty("waitingForPost", store.orders.values().stream().filter(o -> o.parent == null && Store.ingFor(r, "2").test(o)).count());
            return info(i);
        });
        on("/order/info", c -> {
            Store.Rider r = c.rider();
            Store.Order o = c.order();
            Store.Order top = o.parent != null ? o.parent : o;
            boolean visible = (top.rider == null && Store.NEW.contains(top.orderStatus))
                    || r.username.equals(top.rider) || r.username.equals(top.changePostman);
            if (!visible) throw new Store.Refused("无权查看该订单");
            return info(store.json(o, r));
        });
        on("/shop/onlineTime", c -> {
            c.rider();
            Store.Shop s;
            try {
                s = store.shops.get(Long.parseLong(c.get("shopId")));
            } catch (NumberFormatException e) {
                s = null;
            }
            if (s == null) throw new Store.Refused("店铺不存在");
            // 店铺保持其在线状态：最后在线时间总是“现在”减去种子里的秒数
            return info(new com.google.gson.JsonPrimitive(String.valueOf(System.currentTimeMillis() - s.onlineAgoSeconds * 1000)));
        });
        on("/order/grab", action(store::grab));
        on("/order/sure", action(store::sure));
        on("/order/change/accept", action(store::changeAccept));
        on("/order/change/refuse", action(store::changeRefuse));
        on("/order/arrivalShop", action((o, r) -> store.step(o, r, "arrival")));
        on("/order/pull", action((o, r) -> store.step(o, r, "pull")));
        on("/order/finish", action((o, r) -> store.step(o, r, "finish")));
        on("/order/pullByVerifyCode", c -> {
            Store.Rider r = c.rider();
            String code = c.get("verifyCode");
            Store.Order found = store.orders.values().stream()
                    .filter(o -> !code.isEmpty() && code.equals(o.verifyCode) && r.username.equals(o.rider))
                    .findFirst().orElseThrow(() -> new Store.Refused("提货码错误"));
            store.step(found, r, "pull");
            return ok();
        });
        on("/order/change", c -> {
            Store.Rider r = c.rider();
            store.change(c.order(), r, c.get("username"));
            return ok();
        });
        on("/order/abnormal", c -> {
            Store.Rider r = c.rider();
            Store.Order o = c.order();
            if (!r.username.equals(o.rider)) throw new Store.Refused("这不是您的订单");
            if (o.orderStatus == 9) throw new Store.Refused("已完成的订单不能报异常");
            if (c.get("reason").isEmpty()) throw new Store.Refused("请选择异常原因");
            o.abnormal.add(c.get("reason"));
            return ok();
        });
        on("/postman/riderList", c -> {
            Store.Rider r = c.rider();
            String company = c.get("grabCompanyId").isEmpty() ? r.companyId : c.get("grabCompanyId");
            JsonArray a = new JsonArray();
            for (Store.Rider other : store.riders.values()) {
                if (other != r && company != null && !company.isEmpty() && company.equals(other.companyId)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("name", other.name);
                    d.addProperty("username", other.username);
                    d.addProperty("signPhoto", other.signPhoto);
                    a.add(d);
                }
            }
            return data(a);
        });
        on("/postman/location/upload", c -> {
            Store.Rider r = c.rider();
            if (c.get("latitude").isEmpty() || c.get("longitude").isEmpty()) throw new Store.Refused("位置不能为空");
            JsonObject l = new JsonObject();
            for (String k : new String[]{"province", "city", "district", "latitude", "longitude", "address"}) {
                l.addProperty(k, c.get(k));
            }
            l.addProperty("createTime", System.currentTimeMillis());
            r.locations.add(l);
            return ok();
        });

        // ---- mine
        on("/postman/verifyInfo", c -> {
            Store.Rider r = c.rider();
            if (r.verify == null) throw new Store.Refused("暂无证件信息");
            JsonObject v = r.verify.deepCopy();
            for (String k : new String[]{"imageUrl1", "imageUrl2", "imageUrl9", "imageUrl10", "imageUrl11"}) {
                v.addProperty(k, url(v.get(k)));
            }
            return info(v);
        });
        on("/postman/statistics", c -> info(store.statistics(c.rider())));
        on("/postman/commute", c -> {
            Store.Rider r = c.rider();
            int state = c.getInt("state");
            if (state < 0 || state > 2) throw new Store.Refused("状态错误");
            if (state == 0 && store.orders.values().stream().anyMatch(Store.ingFor(r, ""))) {
                throw new Store.Refused("您还有未完成的订单，不能下班");
            }
            r.isWork = state;
            return ok();
        });
        on("/postman/wallet/pop", c -> {
            Store.Rider r = c.rider();
            double money;
            try {
                money = Double.parseDouble(c.get("money"));
            } catch (NumberFormatException e) {
                throw new Store.Refused("提现金额不正确");
            }
            if (!(money > 0)) throw new Store.Refused("提现金额必须大于0");
            if (money > r.balance) throw new Store.Refused("余额不足");
            if (!java.util.Arrays.asList("alipay", "bankCard", "wx").contains(c.get("channel"))) throw new Store.Refused("请选择提现方式");
            boolean mustVerify = false; // 设置 isVerifyPassword=1 时必须输入正确的支付密码
            for (JsonElement e : store.seed.getAsJsonArray("settingsMobile")) {
                JsonObject s = e.getAsJsonObject();
                if ("isVerifyPassword".equals(s.get("code").getAsString())) mustVerify = "1".equals(s.get("val").getAsString());
            }
            if ((mustVerify || !c.get("payPassword").isEmpty()) && !c.get("payPassword").equals(r.payPassword)) throw new Store.Refused("支付密码错误");
            r.balance = Store.round(r.balance - money);
            JsonObject w = new JsonObject();
            w.addProperty("money", money);
            w.addProperty("channel", c.get("channel"));
            w.addProperty("companyId", c.get("companyId"));
            w.addProperty("createTime", System.currentTimeMillis());
            r.withdrawals.add(w);
            return ok();
        });
        on("/postman/typeList", c -> {
            Store.Rider r = c.rider();
            JsonObject type = store.type(r.type);
            JsonObject i = new JsonObject();
            i.add("name", type.get("name"));
            i.add("type", type.get("type"));
            i.add("types", store.seed.getAsJsonArray("deliveryTypes"));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.companies) {
                JsonObject sign = e.getAsJsonObject();
                for (JsonElement company : store.seed.getAsJsonArray("companies")) {
                    if (company.getAsJsonObject().get("id").equals(sign.get("id"))) {
                        JsonObject d = new JsonObject();
                        d.add("id", sign.get("id"));
                        d.add("status", sign.get("status"));
                        d.add("postCompanyName", company.getAsJsonObject().get("name"));
                        list.add(d);
                    }
                }
            }
            i.add("companyInfoList", list);
            return info(i);
        });
        on("/postman/type/change", c -> {
            Store.Rider r = c.rider();
            r.type = store.type(c.getInt("type")).get("type").getAsInt();
            return ok();
        });
        on("/postman/wallet/popList", c -> {
            Store.Rider r = c.rider();
            long from = Store.day(c.get("startTime"), 0), to = Store.day(c.get("endTime"), 1);
            JsonArray a = new JsonArray();
            r.withdrawals.stream().filter(w -> w.get("createTime").getAsLong() >= from && w.get("createTime").getAsLong() < to)
                    .sorted(Comparator.comparingLong((JsonObject w) -> w.get("createTime").getAsLong()).reversed()).forEach(a::add);
            return data(a);
        });
        on("/postman/workSettings", c -> {
            Store.Rider r = c.rider();
            int isRemind = c.getInt("isRemind"), remindTime = c.getInt("remindTime");
            if (isRemind < 0 || isRemind > 1 || remindTime < 0) throw new Store.Refused("设置错误");
            r.isRemind = isRemind;
            r.remindTime = remindTime;
            return ok();
        });
        on("/postman/message/list", c -> {
            Store.Rider r = c.rider();
            JsonArray a = new JsonArray();
            r.messages.stream().sorted(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed())
                    .forEach(a::add);
            return data(a);
        });
    }
}

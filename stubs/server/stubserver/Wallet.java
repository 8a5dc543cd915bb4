// Part of the backend stand-in (stubs/server): wallet, coins, deposit, plans (VIP/member), tasks, influence, payments (always unpaid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

/**
 * Payments: every pay endpoint creates an unpaid order and answers the data a payment SDK would
 * need; no payment service exists here, so nothing is ever confirmed, and no plan, VIP or coin
 * package is granted by it.
 */
final class Wallet {
    private final Store db;

    Wallet(StubServer s) {
        db = s.db;
        s.a("userWallet/findUserWallet", r -> wallet(r.user()));
        s.a("userWallet/findDepositDetail", r -> { long me = r.uid(); return page(db.where("depositLog", x -> n(x, "userId") == me), r); });
        s.a("userWallet/findAllCoinLogs", r -> {
            long me = r.uid();
            String type = r.p("type");
            List<JsonObject> rows = new ArrayList<>(); // CoinHistryBean rows: the amount without its sign, forward Y for income
            for (JsonObject x : db.where("coinLog", x -> n(x, "userId") == me && (type == null || type.isEmpty() || type.equals("0")
                    || type.equals("1") && d(x, "coin") > 0 || type.equals("2") && d(x, "coin") < 0)))
                rows.add(obj("amount", String.valueOf(Math.abs(n(x, "coin"))), "createTime", s(x, "createTime"), "forward", n(x, "coin") >= 0 ? "Y" : "N", "remark", s(x, "title")));
            return page(rows, r);
        });
        s.a("pay/withdraw", r -> {
            JsonObject u = r.user();
            double money = parse(r.p("money")), dep = d(u, "deposit");
            if (money <= 0) throw new StubServer.ApiError("2", "金额错误");
            if (money > dep) throw new StubServer.ApiError("200001", "保证金余额不足");
            u.addProperty("deposit", String.format("%.2f", dep - money));
            db.insert("withdraw", fill(obj("userId", n(u, "userid"), "status", 0), r));
            db.insert("depositLog", obj("userId", n(u, "userid"), "title", r.p("title", "保证金提现"), "money", "-" + String.format("%.2f", money), "type", 2));
            return null;
        });
        s.a("pay/syhPay", this::pay);
        s.a("redPacketReward/addRedPacketReward", r -> { JsonObject o = order(r, "redPacketReward", r.p("money")); return o.get("payString"); });
        // plans
        s.a("setMeal/findAllSetMeal", r -> {
            String t = r.p("typeId", "1"); // the VIP page (VipFrag) asks with no type: the VIP plans, whose remake is a rights JSON array
            JsonArray a = new JsonArray();
            for (JsonElement e : db.refArray("setMeals")) if (eq(e.getAsJsonObject(), "typeId", t)) a.add(e);
            return a;
        });
        s.a("setMeal/findAllSetTypeMeal", r -> db.refArray("setMealTypes"));
        s.a("setMeal/findAllDetail", r -> db.refArray("memberCards"));
        s.a("setMeal/findAllLog", r -> { long me = r.uid(); return page(db.where("mealLog", x -> n(x, "userId") == me), r); });
        s.a("user/createUserOrder", r -> { // offline membership booking: a request to be followed up, nothing granted
            db.insert("memberBooking", fill(obj("userId", r.uid(), "status", 0), r));
            return null;
        });
        s.a("user/v3110/isEnableCall", this::tryDial);
        s.a("user/isEnableCall", this::tryDial);
        s.a("user/queryUnlockUsers", r -> {
            long me = r.uid();
            String name = r.p("userName");
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject x : db.where("unlock", x -> n(x, "userId") == me)) {
                JsonObject u = db.user(n(x, "otherUserId"));
                if (u == null || name != null && !String.valueOf(s(u, "username")).contains(name)) continue;
                JsonObject p = Accounts.person(u, r.user(), db);
                p.addProperty("isAuth", n(u, "authStatus") == 2 ? "Y" : "N");
                p.addProperty("isWebsite", Website.homeSite(db, n(u, "userid")) != null ? "Y" : "N");
                ps.add(p);
            }
            return page(ps, r);
        });
        s.a("user/checkUnlock/{lockUserId}", r -> obj("isUnlock", unlocked(r.uid(), r.l("lockUserId")) ? 1 : 0));
        s.a("user/unlockPhone/{lockUserId}", r -> { spendForPhone(r.user(), r.l("lockUserId")); return null; });
        s.a("user/verifyPhoneAuth/{otherUserId}", r -> {
            if (!unlocked(r.uid(), r.l("otherUserId"))) throw new StubServer.ApiError("200002", "未解锁联系方式");
            return null;
        });
        // tasks
        s.a("task/findTask", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonElement e : db.refArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                boolean done = taskDone(u, s(t, "code")), got = received(u, s(t, "code"));
                // the 企业认证 row's status is the certification state the app reads (0 none, 1 under review, 2 certified)
                a.add(obj("typeId", n(t, "typeId"), "remark", s(t, "remark"), "status", eq(t, "code", "enterpriseCertification") ? n(u, "authStatus") : done ? 1 : 0, "receiveStatus", got ? 1 : 0,
                        "receive", done, "coin", n(t, "coin"), "informationStatus", done ? 1 : 0, "code", s(t, "code"))); // FindTaskBean: receive is a boolean
            }
            return a;
        });
        s.a("task/getReceiveCoin", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            for (JsonElement e : db.refArray("tasks")) {
                String c = s(e.getAsJsonObject(), "code");
                o.addProperty(c, taskDone(u, c) && !received(u, c) ? n(e.getAsJsonObject(), "coin") : 0);
            }
            return o;
        });
        s.a("task/receiveCoin/{code}", r -> {
            JsonObject u = r.user();
            String code = r.p("code");
            JsonObject t = null;
            for (JsonElement e : db.refArray("tasks")) if (eq(e.getAsJsonObject(), "code", code) || eq(e.getAsJsonObject(), "typeId", code)) t = e.getAsJsonObject();
            if (t == null) throw r.notFound("任务");
            if (!taskDone(u, s(t, "code"))) throw new StubServer.ApiError("2", "任务未完成");
            if (received(u, s(t, "code"))) throw new StubServer.ApiError("2", "已领取");
            db.insert("taskReceive", obj("userId", n(u, "userid"), "code", s(t, "code")));
            addCoins(db, u, n(t, "coin"), s(t, "remark"));
            JsonArray a = new JsonArray();
            a.add(s(t, "remark") + " +" + n(t, "coin"));
            return a;
        });
        s.a("task/findEffective", r -> {
            long me = r.uid();
            return arr(db.where("mealLog", x -> n(x, "userId") == me && eq(x, "useState", "1")));
        });
        // influence
        s.a("impact/sign", r -> {
            JsonObject u = r.user();
            String today = now().substring(0, 10);
            long me = n(u, "userid");
            if (db.first("impact", i -> n(i, "userId") == me && eq(i, "type", "sign") && s(i, "createTime").startsWith(today)) != null)
                throw new StubServer.ApiError("2", "今天已签到");
            return record(impact(db, me, 5, "sign", "每日签到"));
        });
        s.a("impact/record", r -> {
            long me = r.uid();
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject i : db.where("impact", i -> n(i, "userId") == me)) rs.add(record(i));
            return page(rs, r);
        });
        s.a("impact/task", r -> {
            JsonObject u = r.user();
            long me = n(u, "userid");
            JsonObject t = db.refObject("impactTasks");
            String today = now().substring(0, 10);
            for (String group : new String[]{"dayTask", "baseTask", "vipTask"}) {
                if (!t.has(group)) continue;
                for (JsonElement e : t.getAsJsonArray(group)) {
                    JsonObject x = e.getAsJsonObject();
                    String action = x.has("impactType") ? s(x, "impactType") : s(x, "action"); // action is the app's route

                    int count = db.where("impact", i -> n(i, "userId") == me && eq(i, "type", action)
                            && (!group.equals("dayTask") || s(i, "createTime").startsWith(today))).size();
                    x.addProperty("finishCount", Math.min(count, (int) n(x, "total")));
                    x.addProperty("isFinished", count >= n(x, "total") ? 1 : 0);
                }
            }
            t.addProperty("myImpact", n(u, "impactTotal"));
            return t;
        });
        s.a("impact/rank", r -> {
            JsonObject me = r.user();
            List<JsonObject> us = db.where("user", u -> true);
            us.sort((a, b) -> Long.compare(n(b, "impactTotal"), n(a, "impactTotal")));
            JsonArray a = new JsonArray();
            int rank = 0;
            for (int i = 0; i < us.size(); i++) {
                if (n(us.get(i), "userid") == n(me, "userid")) rank = i + 1;
                if (i < 50) {
                    JsonObject p = Accounts.person(us.get(i), me, db);
                    p.addProperty("industryName", s(us.get(i), "industryname"));
                    p.addProperty("score", n(us.get(i), "impactTotal"));
                    long uid = n(us.get(i), "userid");
                    p.addProperty("increment", db.where("impact", x -> n(x, "userId") == uid && s(x, "createTime").startsWith(now().substring(0, 10))).stream().mapToLong(x -> n(x, "score")).sum());
                    a.add(p);
                }
            }
            String today = now().substring(0, 10);
            long add = 0;
            for (JsonObject i : db.where("impact", i -> n(i, "userId") == n(me, "userid") && s(i, "createTime").startsWith(today))) add += n(i, "score");
            return obj("myImpact", n(me, "impactTotal"), "myImpactAdd", add, "rank", rank, "iconUrl", s(me, "iconurl"), "users", a,
                    "ratio", us.isEmpty() ? "0" : String.format("%.0f", 100.0 * (us.size() - rank) / us.size()));
        });
        s.a("impact/shareRank", r -> Accounts.share(r, "我的影响力排名", "/H5/impactrule/index.html"));
        // legacy trade / vip (stacks B and C)
        s.route("/trade/queryBalance", r -> wallet(r.user()));
        s.route("/trade/queryCashLog", r -> { long me = r.uid(); return obj("list", arr(db.where("cashLog", x -> n(x, "userId") == me))); });
        s.route("/trade/queryCoinPackage", r -> {
            JsonArray rate = new JsonArray(); // CoinChoosseBean.data.rate
            for (JsonElement e : db.refArray("coinPackages")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("coinnum", s(p, "coin"));
                if (!p.has("sendCoin")) p.addProperty("sendCoin", "0");
                if (!p.has("badge")) p.addProperty("badge", "");
                rate.add(p);
            }
            return obj("packagelist", db.refArray("coinPackages"), "list", db.refArray("coinPackages"), "rate", rate, "coinamount", s(r.user(), "coinamount"));
        });
        s.route("/trade/payCoin", r -> {
            JsonObject pkg = refRow("coinPackages", r.p("packageid"));
            if (pkg == null) throw new StubServer.ApiError("999999", "套餐不存在");
            // For payment 2, param gets the same fixed appId, partnerId and sign values as the
            // WeChat branch of pay/syhPay.
            JsonObject d = payData(order(r, "coinPackage", s(pkg, "money")));
            // ZhiFuBaoPayBean.data.param: the Alipay order string (payment 1) or WeChat params as JSON text (2)
            d.addProperty("param", "2".equals(r.p("payment")) ? obj("appId", "wx_stub", "partnerId", "stub", "prepayId", "stub_prepay_" + s(d, "orderid"),
                    "nonceStr", hex(8), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned").toString() : s(d, "orderString"));
            return d;
        });
        s.route("/trade/payOrder", r -> payData(order(r, "legacyOrder", r.p("money", "0.00"))));
        s.route("/v1/vip/center", r -> {
            JsonObject u = r.user();
            JsonArray packs = new JsonArray(), privileges = new JsonArray(); // MenbersBean's shape
            for (JsonElement e : db.refArray("vipPackages")) {
                JsonObject p = e.getAsJsonObject();
                packs.add(obj("packid", s(p, "packageid"), "packname", s(p, "name"), "saleprice", s(p, "money"), "originalprice", s(p, "money"), "badge", ""));
            }
            JsonArray meals = db.refArray("setMeals");
            if (meals.size() > 0) for (JsonElement e : list(meals.get(0).getAsJsonObject().get("rightList")))
                privileges.add(obj("iconurl", s(e.getAsJsonObject(), "iconUrl"), "priname", s(e.getAsJsonObject(), "text")));
            return obj("vip", obj("isvip", s(u, "isvip"), "vipenddate", s(u, "vipenddate"), "username", s(u, "username"), "iconurl", s(u, "iconurl")),
                    "packagelist", db.refArray("vipPackages"), "packlist", packs, "privliegelist", privileges,
                    "privilegeurl", db.base + "/explain/ruleChat.html", "vipserviceurl", db.base + "/explain/rulePurchasePlan.html");
        });
        s.route("/v1/vip/payVip", r -> {
            JsonObject pkg = refRow("vipPackages", r.p("packageid"));
            if (pkg == null) throw new StubServer.ApiError("999999", "套餐不存在");
            return payData(order(r, "vipPackage", s(pkg, "money")));
        });
    }

    private static double parse(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return 0; } }

    private JsonObject refRow(String key, String id) {
        for (JsonElement e : db.refArray(key)) if (eq(e.getAsJsonObject(), "packageid", id) || eq(e.getAsJsonObject(), "id", id)) return e.getAsJsonObject();
        return null;
    }

    /** Wallet (QueryBalanceModel.Data and MarginRemainBean): cash as text, coin and valid cash as numbers. */
    private JsonObject wallet(JsonObject u) {
        double cash = parse(s(u, "cash"));
        return obj("userId", n(u, "userid"), "deposit", u.has("deposit") ? s(u, "deposit") : "0.00",
                "allCash", cash, "vaildcash", (long) Math.floor(cash), "noAccountCash", 0, "cash", String.format("%.2f", cash),
                "coinamount", n(u, "coinamount"), "taxRate", 0, "msg", "", "jsopenid", s(u, "jsopenid"),
                "showurl", db.base + "/redPacket/kindReminder.jsp", "kindlyReminderUrl", db.base + "/redPacket/kindReminder.jsp",
                "taxPolicyUrl", db.base + "/explain/ruleDescription.html", "withdrawCashNotice", "");
    }

    /** An unpaid payment order; its pay string is what a payment SDK would be handed. */
    private JsonObject order(Req r, String business, String money) {
        JsonObject u = r.user();
        JsonObject o = db.insert("payment", obj("userId", n(u, "userid"), "businessType", business, "money", money, "status", "unpaid",
                "payType", r.any("payType", "payment")));
        // The pay string is a plain query text rather than an order string signed for Alipay, so
        // the Alipay SDK cannot complete a payment with it, and the payment row keeps its unpaid
        // status.
        o.addProperty("payString", "stub_order=" + n(o, "id") + "&status=unpaid&total_amount=" + money);
        return o;
    }

    private JsonObject payData(JsonObject o) {
        return obj("orderid", n(o, "id"), "orderString", s(o, "payString"), "payinfo", s(o, "payString"), "param", s(o, "payString"), "status", "unpaid");
    }

    /** pay/syhPay: data is a String — an Alipay order string, or WeChat pay params as JSON text. Never paid. */
    private Object pay(Req r) {
        String bt = r.p("businessType", ""), id = r.p("orderId");
        String money = r.p("money");
        if (money == null) {
            JsonObject meal = refRow("setMeals", id);
            JsonObject signUp = bt.equals("joinActivity") ? db.get("signUp", id) : null;
            JsonObject act = signUp != null ? null : db.get("activity", id);
            JsonObject site = db.get("website", id);
            money = signUp != null ? s(signUp, "totalFee") : meal != null && (bt.equals("1") || act == null && site == null) ? s(meal, "money")
                    : act != null ? s(act, "publishFee") : site != null ? String.format("%.2f", bt.equals("decorate") ? Website.price(db, "fix") : Website.due(db, site)) : "0.00";
        }
        if (bt.equals("setMeal")) money = mealOrder(r, id, money);
        JsonObject o = order(r, bt, money);
        o.addProperty("orderId", id);
        String type = String.valueOf(r.any("payType", "payment"));
        if (type.toLowerCase().contains("wechat") || type.equals("2")) {
            // appId, partnerId and sign are fixed values, and prepayId is built from the payment
            // row id rather than issued by WeChat Pay, which hands out prepay ids and expects a
            // valid signature; the WeChat SDK therefore cannot complete a payment with these
            // params.
            return obj("appId", "wx_stub", "partnerId", "stub", "prepayId", "stub_prepay_" + n(o, "id"), "nonceStr", hex(8),
                    "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned").toString();
        }
        return s(o, "payString");
    }

    /**
     * A plan bought through pay/syhPay stands in the plan records (setMeal/findAllLog) as awaiting
     * payment (status "1", VipRecordAct's 待支付) until paid, which never happens here; paying again
     * from the records passes that record's id. Returns the amount due.
     */
    private String mealOrder(Req r, String id, String money) {
        long me = r.uid();
        JsonObject log = db.get("mealLog", id);
        if (log != null && n(log, "userId") == me) return s(log, "money");
        JsonObject meal = refRow("setMeals", id);
        if (meal == null) return money;
        db.insert("mealLog", obj("mealId", s(meal, "id"), "setMealName", s(meal, "setMealName"), "money", s(meal, "money"), "status", "1",
                "typeId", s(meal, "period"), "content", s(meal, "content"), "message", s(meal, "message"), // VipRecordAct reads typeId as the plan's length (1/2/3 = 1/3/12 months)
                "myMealMessage", s(meal, "myMealMessage"), "userId", me, "updateTime", now()));
        return s(meal, "money");
    }

    private Object tryDial(Req r) {
        JsonObject u = r.user();
        String type = r.p("type", "1"), id = r.p("orderId");
        JsonObject row = "2".equals(type) ? db.get("supply", id) : db.get("purchase", id);
        if (row == null) row = db.get("user", id) != null ? obj("uid", n(db.get("user", id), "userid"), "phone", s(db.get("user", id), "phone")) : null;
        if (row == null) throw r.notFound("信息");
        long owner = n(row, "uid");
        int cost = db.ref.has("phoneCost") ? db.ref.get("phoneCost").getAsInt() : 2;
        String phone = s(row, "phone") != null ? s(row, "phone") : s(db.user(owner), "phone");
        boolean open = owner == n(u, "userid") || unlocked(n(u, "userid"), owner);
        if (!open && "true".equals(r.p("useCoin"))) { spendForPhone(u, owner); open = true; }
        long me = n(u, "userid"), rid = n(row, "id");
        String table = "2".equals(type) ? "supplyContact" : "orderContact", key = "2".equals(type) ? "supplyId" : "orderId";
        if (open && owner != me && row.has("id") && db.first(table, c -> n(c, "userId") == me && n(c, key) == rid && eq(c, "type", "phone")) == null)
            db.insert(table, obj("userId", me, key, rid, "type", "phone")); // a contact record (ContactRecordActivity)
        return obj("phoneExist", phone != null, "phone", open ? phone : null, "phoneCost", cost, "coinCount", n(u, "coinamount"),
                "message", open ? "" : "查看联系方式需要" + cost + "生意币");
    }

    private boolean unlocked(long me, long other) { return db.first("unlock", x -> n(x, "userId") == me && n(x, "otherUserId") == other) != null; }

    /** Unlocks a phone for coins the user has; fails with 200002 when they are short. */
    private void spendForPhone(JsonObject u, long other) {
        if (unlocked(n(u, "userid"), other)) return;
        int cost = db.ref.has("phoneCost") ? db.ref.get("phoneCost").getAsInt() : 2;
        long coins = n(u, "coinamount");
        if (coins < cost) throw new StubServer.ApiError("200002", "生意币不足");
        u.addProperty("coinamount", String.valueOf(coins - cost));
        coinLog(db, n(u, "userid"), -cost, "查看联系方式");
        db.insert("unlock", obj("userId", n(u, "userid"), "otherUserId", other));
    }

    private boolean taskDone(JsonObject u, String code) {
        long me = n(u, "userid");
        switch (String.valueOf(code)) {
            case "perfectInformation": return n(u, "isPerfect") == 1;
            case "enterpriseCertification": return n(u, "authStatus") == 2;
            case "chatWeek": return db.where("chatMessage", m -> n(m, "userId") == me).size() >= 5;
            case "chatMonth": return db.where("chatMessage", m -> n(m, "userId") == me).size() >= 20;
            default: return false;
        }
    }

    private boolean received(JsonObject u, String code) {
        return db.first("taskReceive", x -> n(x, "userId") == n(u, "userid") && eq(x, "code", code)) != null;
    }

    static void addCoins(Store db, JsonObject u, long coins, String title) {
        u.addProperty("coinamount", String.valueOf(n(u, "coinamount") + coins));
        coinLog(db, n(u, "userid"), coins, title);
    }

    static void coinLog(Store db, long userId, long coins, String title) {
        db.insert("coinLog", obj("userId", userId, "coin", coins, "title", title, "type", coins >= 0 ? 1 : 2));
    }

    /** Adds influence points with a log row of the given type (sign, forum, ...). */
    static JsonObject impact(Store db, long userId, int score, String type, String describe) {
        JsonObject u = db.user(userId);
        if (u != null) u.addProperty("impactTotal", n(u, "impactTotal") + score);
        return db.insert("impact", obj("userId", userId, "score", score, "type", type, "describe", describe));
    }

    private JsonObject record(JsonObject i) {
        return obj("score", n(i, "score"), "createTime", s(i, "createTime"), "describe", s(i, "describe"),
                "iconUrl", s(db.user(n(i, "userId")), "iconurl"), "type", eq(i, "type", "sign") ? 1 : eq(i, "type", "forum") ? 2 : 0,
                "userId", n(i, "userId"));
    }
}

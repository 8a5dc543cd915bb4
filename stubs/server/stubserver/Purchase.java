// Part of the backend stand-in (stubs/server): purchase orders (求购), quotes, the older acqOrder flow, keyword monitors.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Store.*;

final class Purchase {
    private final Store db;

    Purchase(StubServer s) {
        db = s.db;
        s.a("purchase/add", this::add);
        s.a("purchase/query", this::query);
        s.a("purchase/details/{id}", r -> detail(r, find(r, r.p("id"))));
        s.a("purchase/del/{id}", r -> {
            JsonObject p = find(r, r.p("id"));
            if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("2", "只能删除自己的求购");
            p.addProperty("deleted", true);
            return null;
        });
        s.a("purchase/share", r -> {
            JsonObject p = find(r, r.any("orderId", "id"));
            String text = s(p, "require") == null ? "" : s(p, "require"); // an order without a description shares an empty text
            return obj("title", s(p, "title"), "content", text, "desc", text, "imgUrl", r.srv.baseUrl() + "/order_share/icon_cg_fx.png", "imageUrl", list(p.get("images")).size() > 0 ? list(p.get("images")).get(0).getAsString() : r.srv.baseUrl() + "/order_share/icon_cg_fx.png",
                    "iconUrl", r.srv.baseUrl() + "/order_share/icon_cg_fx.png", "url", r.srv.baseUrl() + "/order_share/order_share1/index.html?orderid=" + n(p, "id"));
        });
        s.a("purchaseOffer/add", this::addOffer);
        s.a("purchaseOffer/query", r -> {
            long me = r.uid();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : db.where("offer", o -> n(o, "uid") == me)) {
                JsonObject p = db.get("purchase", n(o, "pid"));
                if (p != null) { JsonObject it = item(p, r.userOpt(), db); it.addProperty("offerId", n(o, "id")); mine.add(it); }
            }
            return page(mine, r);
        });
        s.a("purchaseOffer/details/{id}", this::offerDetail);
        // older acquisition-order flow
        s.a("acqOrder/orderStat", r -> {
            long me = r.uid();
            return obj("publishCount", db.where("purchase", p -> n(p, "uid") == me && !p.has("deleted")).size(),
                    "offerCount", db.where("offer", o -> n(o, "uid") == me).size(),
                    "collectCount", db.where("orderCollect", c -> n(c, "userId") == me).size(),
                    "coopCount", db.where("coop", c -> n(c, "userId") == me).size());
        });
        s.a("acqOrder/contactUsers/{orderId}", r -> {
            long pid = r.l("orderId");
            JsonArray a = new JsonArray();
            for (JsonObject o : db.where("offer", o -> n(o, "pid") == pid)) a.add(Accounts.person(db.user(n(o, "uid")), r.userOpt(), db));
            return a;
        });
        s.a("acqOrder/updateOrderStatus", r -> {
            JsonObject p = find(r, r.any("orderId", "id"));
            if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
            JsonObject st = fill(obj(), r);
            if (p.has("acquisitionOrderStatusModel") && p.getAsJsonObject("acquisitionOrderStatusModel").has("payment")) // the payment flag stays the server's
                st.add("payment", p.getAsJsonObject("acquisitionOrderStatusModel").get("payment"));
            else st.remove("payment");
            p.add("acquisitionOrderStatusModel", st);
            if (r.p("status") != null) p.addProperty("orderStatus", r.p("status"));
            return null;
        });
        s.a("acqOrder/remindConfirmed/{orderId}", r -> { find(r, r.p("orderId")); db.insert("remind", obj("orderId", r.l("orderId"), "userId", r.uid())); return null; });
        s.a("acqOrder/saveOrderCoop", r -> { find(r, r.p("orderId")); db.insert("coop", fill(obj("userId", r.uid()), r)); return null; });
        s.a("acqOrder/updateOrder", r -> {
            JsonObject p = find(r, r.p("id"));
            if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
            fill(p, r, "id", "uid", "imges", "image", "removeImage", "acquisitionOrderStatusModel", "payment", "orderLevel"); // the level stays: a certified order stays unpaid
            acqFields(p, r);
            return String.valueOf(n(p, "id"));
        });
        s.a("acqOrder/saveOrder", r -> {
            JsonObject u = r.user();
            JsonObject p = fill(obj(), r, "id", "uid", "userId", "userid", "imges", "image", "removeImage", "acquisitionOrderStatusModel", "payment");
            if (s(p, "name") == null || s(p, "name").trim().isEmpty()) throw new StubServer.ApiError("2", "请填写产品名称");
            p.addProperty("uid", n(u, "userid"));
            p.add("images", new JsonArray());
            p.addProperty("browse", 0);
            acqFields(p, r);
            // a certified order (orderLevel 2) waits for its deposit, which nothing here confirms
            p.add("acquisitionOrderStatusModel", obj("status", 2, "payment", eq(p, "orderLevel", "2") ? "N" : "Y"));
            db.insert("purchase", p);
            p.getAsJsonObject("acquisitionOrderStatusModel").addProperty("orderId", n(p, "id"));
            return String.valueOf(n(p, "id"));
        });
        s.a("acqOrder/findOrderById/{orderId}", r -> acqDetail(r, find(r, r.p("orderId"))));
        s.a("acqOrder/addOrderCollect/{orderId}", r -> {
            long me = r.uid(), oid = n(find(r, r.p("orderId")), "id");
            if (db.first("orderCollect", c -> n(c, "userId") == me && n(c, "orderId") == oid) == null)
                db.insert("orderCollect", obj("userId", me, "orderId", oid));
            return null;
        });
        s.a("acqOrder/checkContactInfo/{type}/{orderId}", r -> contactInfo(r.user(), find(r, r.p("orderId"))));
        s.a("acqOrder/updateContactInfo/{type}/{orderId}", this::updateContact);
        s.a("acqOrder/findOrderList", r -> {
            String ind = r.p("industryId"), level = r.p("orderLevel"), status = r.p("status");
            return acqPage(db.where("purchase", p -> !p.has("deleted") && published(p)
                    && (ind == null || ind.isEmpty() || ind.equals("0") || ind.equals(s(p, "industryId")))
                    && (level == null || level.isEmpty() || level.equals(level(p)))
                    && (status == null || status.isEmpty() || status.equals(String.valueOf(acqStatus(p))))), r);
        });
        s.a("acqOrder/findMyOrderList", r -> {
            long me = r.uid();
            String level = r.p("orderLevel");
            return acqPage(db.where("purchase", p -> !p.has("deleted") && n(p, "uid") == me
                    && (level == null || level.isEmpty() || level.equals(level(p)))), r);
        });
        s.a("acqOrder/findMyOrderList/{type}", r -> {
            long me = r.uid();
            String level = r.p("orderLevel"), type = r.p("type");
            String table = "collect".equals(type) ? "orderCollect" : "coop".equals(type) ? "coop" : "orderContact";
            java.util.Set<Long> ids = new java.util.HashSet<>();
            for (JsonObject c : db.where(table, c -> n(c, "userId") == me)) ids.add(n(c, "orderId"));
            return acqPage(db.where("purchase", p -> !p.has("deleted") && ids.contains(n(p, "id"))
                    && (level == null || level.isEmpty() || level.equals(level(p)))), r);
        });
        s.a("acqOrder/deleteOrderCollect", r -> {
            long me = r.uid(), oid = r.l("orderId");
            db.table("orderCollect").values().removeIf(c -> n(c, "userId") == me && n(c, "orderId") == oid);
            return null;
        });
        // keyword monitors
        s.a("listenOrder/queryKeyWord", this::keywords);
        s.a("listenOrder/addKeyWord", this::addKeyword);
        s.a("listenOrder/updateKeyWord", r -> {
            JsonObject k = db.get("keyword", r.l("id"));
            if (k == null || n(k, "userId") != r.uid()) throw r.notFound("关键词");
            if (r.p("keyWord") != null) k.addProperty("keyWord", r.p("keyWord"));
            if (r.p("status") != null) k.addProperty("status", r.p("status"));
            return null;
        });
    }

    JsonObject find(Req r, String id) {
        JsonObject p = db.get("purchase", id);
        if (p == null || p.has("deleted")) throw r.notFound("求购信息");
        return p;
    }

    private Object add(Req r) {
        JsonObject u = r.user();
        JsonObject p = fill(obj(), r, "id", "uid", "userId", "userid");
        if (s(p, "title") == null || s(p, "title").trim().isEmpty()) throw new StubServer.ApiError("2", "请填写标题");
        p.addProperty("uid", n(u, "userid"));
        p.add("images", list(p.get("images")));
        if (!p.has("require") && p.has("moreRequire")) p.add("require", p.get("moreRequire"));
        p.addProperty("browse", 0);
        db.insert("purchase", p);
        return obj("id", n(p, "id"));
    }

    /** 1 = open, 2 = ended (the day of endTime is over; the app sends the chosen day at 00:00:00). */
    static int status(JsonObject p) {
        String end = s(p, "endTime");
        if (end != null && end.length() >= 10 && end.substring(0, 10).compareTo(now().substring(0, 10)) < 0) return 2;
        return 1;
    }

    /** List item (HomeCGBean.DataBean / PurchaseBean). */
    static JsonObject item(JsonObject p, JsonObject viewer, Store db) {
        JsonObject u = db.user(n(p, "uid"));
        long pid = n(p, "id");
        JsonArray offers = new JsonArray();
        for (JsonObject o : db.where("offer", o -> n(o, "pid") == pid)) offers.add(offerUser(o, db));
        String ind = db.industryName(s(p, "industryId"));
        return obj("id", pid, "uid", n(p, "uid"), "title", s(p, "title"), "number", s(p, "number"), "unit", s(p, "unit"),
                "money", s(p, "money"), "endTime", s(p, "endTime"), "entrust", s(p, "entrust"), "images", list(p.get("images")),
                "industry", ind, "industryId", s(p, "industryId"), "provinceName", region(db, p, "provinceId"),
                "cityName", region(db, p, "cityId"), "countryName", region(db, p, "countryId"), "status", status(p), "createTime", s(p, "createTime"),
                "offerUserList", offers, "userBeanList", offers, "offerCount", offers.size(),
                "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"), "job", s(u, "job"));
    }

    /** The name of the order's region id ("" when the id names no region: the app shows and sends it as text). */
    private static String region(Store db, JsonObject p, String key) {
        String name = db.regionName(s(p, key));
        return name == null ? "" : name;
    }

    private static JsonObject offerUser(JsonObject o, Store db) {
        JsonObject u = db.user(n(o, "uid"));
        return obj("id", n(o, "id"), "uid", n(o, "uid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"),
                "companyName", s(u, "companyname"), "job", s(u, "job"));
    }

    private JsonObject detail(Req r, JsonObject p) {
        JsonObject viewer = r.userOpt();
        p.addProperty("browse", n(p, "browse") + 1);
        JsonObject d = item(p, viewer, db);
        JsonObject u = db.user(n(p, "uid"));
        long pid = n(p, "id");
        d.addProperty("moreRequire", s(p, "require"));
        d.addProperty("require", s(p, "require"));
        d.addProperty("detailAddress", s(p, "detailAddress"));
        d.addProperty("address", s(p, "detailAddress"));
        d.addProperty("browse", n(p, "browse"));
        d.addProperty("isOffer", viewer != null && db.first("offer", o -> n(o, "pid") == pid && n(o, "uid") == n(viewer, "userid")) != null);
        boolean own = Accounts.phoneVisible(db, viewer, u);
        if (own) d.addProperty("phone", s(p, "phone"));
        d.addProperty("isContactPhone", own ? 1 : 0);
        d.addProperty("isCollect", viewer != null && db.first("orderCollect", c -> n(c, "orderId") == pid && n(c, "userId") == n(viewer, "userid")) != null ? 1 : 0);
        d.addProperty("coin", db.ref.has("phoneCost") ? db.ref.get("phoneCost").getAsInt() : 2);
        if (p.has("acquisitionOrderStatusModel")) d.add("acquisitionOrderStatusModel", p.get("acquisitionOrderStatusModel"));
        JsonObject site = Website.homeSite(db, n(p, "uid"));
        if (site != null) { d.addProperty("websiteId", n(site, "id")); d.add("websiteCard", Website.card(site, db)); }
        d.addProperty("isVip", n(u, "vipType") > 0 ? 1 : 0);
        return d;
    }

    private Object query(Req r) {
        JsonObject viewer = r.userOpt();
        long me = viewer == null ? -1 : n(viewer, "userid");
        boolean mine = "true".equals(r.p("myself")) || "1".equals(r.p("myself")) || "myself".equals(r.p("type"));
        boolean called = "Y".equals(r.p("call")); // contact records: the orders the viewer dialled or messaged
        if (called && viewer == null) r.user();
        String title = r.any("title", "keyWord"), ind = r.p("industryId"), status = r.p("status");
        List<String> words = new ArrayList<>();
        if ("true".equals(r.p("myListen"))) {
            if (viewer == null) r.user();
            for (JsonObject k : db.where("keyword", k -> n(k, "userId") == me && eq(k, "status", "0"))) words.add(s(k, "keyWord"));
        }
        List<JsonObject> rows = db.where("purchase", p -> {
            if (p.has("deleted")) return false;
            if (mine && n(p, "uid") != me) return false;
            if (title != null && !String.valueOf(s(p, "title")).contains(title)) return false;
            if (ind != null && !ind.isEmpty() && !ind.equals("0") && !ind.equals(s(p, "industryId"))) return false;
            if (status != null && !status.isEmpty() && !status.equals("0") && !status.equals(String.valueOf(status(p)))) return false;
            for (String k : new String[]{"provinceId", "cityId", "countryId"})
                if (r.p(k) != null && !r.p(k).isEmpty() && !r.p(k).equals("0") && !r.p(k).equals(s(p, k))) return false;
            if (called && db.first("orderContact", c -> n(c, "userId") == me && n(c, "orderId") == n(p, "id")) == null) return false;
            if ("true".equals(r.p("myListen"))) {
                boolean hit = false;
                for (String w : words) if (String.valueOf(s(p, "title")).contains(w) || String.valueOf(s(p, "require")).contains(w)) hit = true;
                if (!hit) return false;
            }
            if (r.p("recommendedId") != null && r.p("recommendedId").equals(s(p, "id"))) return false;
            return true;
        });
        if ("true".equals(r.p("random"))) Collections.shuffle(rows);
        // newest first (isNew); hot: most viewed first; recommended: the viewer's industry first
        if ("true".equals(r.p("isHot"))) rows.sort((a, b) -> Long.compare(n(b, "browse"), n(a, "browse")));
        if ("true".equals(r.p("recommend")) && viewer != null)
            rows.sort((a, b) -> Boolean.compare(!eq(a, "industryId", s(viewer, "industryid")), !eq(b, "industryId", s(viewer, "industryid"))));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : rows) items.add(item(p, viewer, db));
        return page(items, r);
    }

    private Object addOffer(Req r) {
        JsonObject u = r.user();
        JsonObject p = find(r, r.any("pid", "purchaseId"));
        if (n(p, "uid") == n(u, "userid")) throw new StubServer.ApiError("2", "不能给自己的求购报价");
        if (status(p) != 1) throw new StubServer.ApiError("2", "求购已结束");
        JsonObject o = fill(obj(), r, "id", "uid");
        o.addProperty("pid", n(p, "id"));
        o.addProperty("uid", n(u, "userid"));
        o.add("images", list(o.get("images")));
        db.insert("offer", o);
        return obj("id", n(o, "id"));
    }

    private Object offerDetail(Req r) {
        JsonObject o = db.get("offer", r.p("id"));
        if (o == null) { // the id of a purchase: the caller's quote on it, else the first one
            long pid = r.l("id");
            JsonObject viewer = r.userOpt();
            o = viewer == null ? null : db.first("offer", x -> n(x, "pid") == pid && n(x, "uid") == n(viewer, "userid"));
            if (o == null) o = db.first("offer", x -> n(x, "pid") == pid);
        }
        if (o == null) throw r.notFound("报价");
        JsonObject u = db.user(n(o, "uid"));
        JsonObject d = obj("id", n(o, "id"), "pid", n(o, "pid"), "uid", n(o, "uid"), "content", s(o, "content"),
                "images", list(o.get("images")), "createTime", s(o, "createTime"), "userName", s(u, "username"),
                "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"), "job", s(u, "job"));
        JsonArray supplies = new JsonArray(); // every supply the quote carries (BaoJiaDetailBean reads a list)
        for (JsonElement id : list(o.get("supplyId"))) {
            JsonObject sp = db.get("supply", id.getAsString());
            if (sp != null) supplies.add(Supply.item(sp, db));
        }
        d.add("supplyModel", supplies);
        return d;
    }

    // ---------------------------------------------------------------- the older acqOrder screens

    /** The older form's fields, kept under the newer names too; new images (parts "imges") appended, removeImage (indexes) dropped. */
    private static void acqFields(JsonObject p, Req r) {
        String[][] names = {{"name", "title"}, {"amount", "number"}, {"deliveryDay", "endTime"}, {"moreRequire", "require"}, {"countyId", "countryId"}};
        for (String[] k : names) if (r.p(k[0]) != null) p.addProperty(k[1], r.p(k[0]));
        JsonArray imgs = list(p.get("images")), kept = new JsonArray();
        java.util.Set<String> removed = new java.util.HashSet<>();
        for (JsonElement e : list(r.p("removeImage") == null ? null : new com.google.gson.JsonPrimitive(r.p("removeImage")))) removed.add(e.getAsString());
        for (int i = 0; i < imgs.size(); i++) if (!removed.contains(String.valueOf(i))) kept.add(imgs.get(i));
        for (String url : r.uploads) kept.add(url);
        p.add("images", kept);
    }

    private static String level(JsonObject p) { return s(p, "orderLevel") != null ? s(p, "orderLevel") : "1"; }

    private static JsonObject statusModel(JsonObject p) {
        JsonObject m = p.has("acquisitionOrderStatusModel") ? p.getAsJsonObject("acquisitionOrderStatusModel").deepCopy() : obj();
        m.addProperty("orderId", n(p, "id"));
        if (!m.has("payment")) m.addProperty("payment", "2".equals(level(p)) ? "N" : "Y");
        m.addProperty("status", acqStatus(p));
        return m;
    }

    /** 2 approved (open), 6 expired, or the status written by updateOrderStatus (5 cancelled, 9 reached, ...). */
    private static int acqStatus(JsonObject p) {
        JsonObject m = p.has("acquisitionOrderStatusModel") ? p.getAsJsonObject("acquisitionOrderStatusModel") : null;
        int st = m != null && n(m, "status") > 0 ? (int) n(m, "status") : 2;
        return st == 2 && status(p) == 2 ? 6 : st;
    }

    /** In the pool: a normal order, or a certified one whose deposit is paid. */
    private static boolean published(JsonObject p) { return !"2".equals(level(p)) || "Y".equals(s(statusModel(p), "payment")); }

    private JsonObject coopModel(JsonObject p) {
        long pid = n(p, "id");
        List<JsonObject> cs = db.where("coop", c -> n(c, "orderId") == pid);
        if (cs.isEmpty()) return null;
        JsonObject c = cs.get(0), u = db.user(n(c, "userId"));
        return obj("coopUserId", String.valueOf(n(c, "userId")), "companyName", s(c, "companyName") != null ? s(c, "companyName") : s(u, "companyname"),
                "phone", s(c, "phone") != null ? s(c, "phone") : s(u, "phone"), "userName", s(c, "userName") != null ? s(c, "userName") : s(u, "username"),
                "createTime", s(c, "createTime"));
    }

    /** OrderList.DataBeanX.DataBean */
    private JsonObject acqItem(JsonObject p) {
        long pid = n(p, "id");
        JsonArray contacts = new JsonArray();
        for (JsonObject c : db.where("orderContact", c -> n(c, "orderId") == pid)) contacts.add(obj("userId", n(c, "userId"), "type", s(c, "type"), "createTime", s(c, "createTime")));
        return obj("id", String.valueOf(pid), "name", s(p, "title"), "amount", s(p, "number"), "money", d(p, "money"),
                "deliveryDay", s(p, "endTime"), "orderLevel", Integer.parseInt(level(p)), "orderNature", n(p, "orderNature"),
                "industryModel", obj("id", n(p, "industryId"), "name", db.industryName(s(p, "industryId"))),
                "acquisitionOrderStatusModel", statusModel(p), "acquisitionOrderCoopModel", coopModel(p), "acquisitionOrderContactModels", contacts);
    }

    private Object acqPage(List<JsonObject> rows, Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : rows) items.add(acqItem(p));
        return page(items, r);
    }

    /** A phone contact is open to the owner, to VIPs, to whoever has unlocked the owner, contacted by phone on this order, or cooperates on it. */
    private boolean phoneOpen(JsonObject viewer, JsonObject p) {
        if (viewer == null) return false;
        long me = n(viewer, "userid"), pid = n(p, "id");
        return me == n(p, "uid") || n(viewer, "vipType") > 0 || Accounts.phoneVisible(db, viewer, db.user(n(p, "uid")))
                || db.first("orderContact", c -> n(c, "userId") == me && n(c, "orderId") == pid && eq(c, "type", "phone")) != null
                || db.first("coop", c -> n(c, "userId") == me && n(c, "orderId") == pid) != null;
    }

    private int freeImToday(long me) {
        String day = now().substring(0, 10);
        return db.where("freeIm", x -> n(x, "userId") == me && String.valueOf(s(x, "createTime")).startsWith(day)).size();
    }

    private static final int FREE_IM_PER_DAY = 3;

    private boolean messaged(long me, JsonObject p) {
        long pid = n(p, "id"), owner = n(p, "uid");
        return me == owner || db.first("orderContact", c -> n(c, "userId") == me && n(c, "orderId") == pid && eq(c, "type", "message")) != null
                || db.first("freeIm", x -> n(x, "userId") == me && n(x, "otherUserId") == owner) != null;
    }

    /** CheckContactInfoBean.DataBean */
    private Object contactInfo(JsonObject u, JsonObject p) {
        long me = n(u, "userid"), pid = n(p, "id");
        JsonObject owner = db.user(n(p, "uid"));
        boolean open = phoneOpen(u, p);
        return obj("isVip", n(u, "vipType") > 0 ? "Y" : "N", "isContactPhone", open ? "Y" : "N", "isContactMessage", messaged(me, p) ? "Y" : "N",
                "phone", open ? (s(p, "phone") != null ? s(p, "phone") : s(owner, "phone")) : null,
                "coin", n(u, "coinamount"), "coinPayPhone", phoneCost(), "surplus", Math.max(0, FREE_IM_PER_DAY - freeImToday(me)),
                "orderUserId", n(p, "uid"), "orderUserName", s(owner, "username"), "orderUserIconUrl", s(owner, "iconurl"),
                "phoneContactCount", db.where("orderContact", c -> n(c, "orderId") == pid && eq(c, "type", "phone")).size());
    }

    private int phoneCost() { return db.ref.has("phoneCost") ? db.ref.get("phoneCost").getAsInt() : 2; }

    /** "phone": a caller without an open phone pays the phone cost in coins (200002 when short); "message": VIPs and earlier contacts freely, others from the daily free quota (300001 when used up). */
    private Object updateContact(Req r) {
        JsonObject u = r.user();
        JsonObject p = find(r, r.p("orderId"));
        long me = n(u, "userid"), pid = n(p, "id"), owner = n(p, "uid");
        String type = r.p("type");
        if ("phone".equals(type)) {
            if (!phoneOpen(u, p)) {
                long coins = n(u, "coinamount");
                if (coins < phoneCost()) throw new StubServer.ApiError("200002", "生意币不足");
                u.addProperty("coinamount", String.valueOf(coins - phoneCost()));
                Wallet.coinLog(db, me, -phoneCost(), "查看联系方式");
                db.insert("unlock", obj("userId", me, "otherUserId", owner));
            }
        } else if ("message".equals(type)) {
            if (n(u, "vipType") <= 0 && !messaged(me, p)) {
                if (freeImToday(me) >= FREE_IM_PER_DAY) throw new StubServer.ApiError("300001", "今日免费沟通次数已用完");
                db.insert("freeIm", obj("userId", me, "otherUserId", owner, "orderId", pid));
            }
        } else throw new StubServer.ApiError("2", "参数错误: type");
        if (me != owner && db.first("orderContact", c -> n(c, "userId") == me && n(c, "orderId") == pid && eq(c, "type", type)) == null)
            db.insert("orderContact", obj("userId", me, "orderId", pid, "type", type));
        return null;
    }

    /** OrderDetailBean.DataBean; a visit by someone else is recorded. */
    private Object acqDetail(Req r, JsonObject p) {
        JsonObject viewer = r.userOpt();
        long pid = n(p, "id");
        if (viewer != null && n(viewer, "userid") != n(p, "uid")
                && db.first("orderVisit", v -> n(v, "userId") == n(viewer, "userid") && n(v, "orderId") == pid) == null)
            db.insert("orderVisit", obj("userId", n(viewer, "userid"), "orderId", pid));
        JsonObject u = db.user(n(p, "uid"));
        JsonObject d = acqItem(p);
        d.addProperty("money", s(p, "money"));
        d.addProperty("moreRequire", s(p, "require"));
        d.addProperty("userId", String.valueOf(n(p, "uid")));
        d.addProperty("userName", s(u, "username"));
        d.addProperty("companyName", s(u, "companyname"));
        if (phoneOpen(viewer, p)) d.addProperty("phone", s(p, "phone") != null ? s(p, "phone") : s(u, "phone"));
        d.addProperty("provinceId", n(p, "provinceId"));
        d.addProperty("cityId", n(p, "cityId"));
        d.addProperty("countyId", n(p, "countryId"));
        for (String[] k : new String[][]{{"province", "provinceId"}, {"city", "cityId"}, {"area", "countryId"}}) {
            String name = db.regionName(s(p, k[1]));
            if (name != null) d.add(k[0], obj("id", n(p, k[1]), "name", name));
        }
        JsonArray imgs = list(p.get("images")), models = new JsonArray();
        for (int i = 0; i < imgs.size(); i++) models.add(obj("imgId", i, "imgurl", imgs.get(i).getAsString()));
        d.add("imageModels", models);
        d.addProperty("isCollect", viewer != null && db.first("orderCollect", c -> n(c, "orderId") == pid && n(c, "userId") == n(viewer, "userid")) != null ? "Y" : "N");
        JsonArray visits = new JsonArray();
        for (JsonObject v : db.where("orderVisit", v -> n(v, "orderId") == pid)) visits.add(obj("userId", n(v, "userId"), "createTime", s(v, "createTime")));
        d.add("acquisitionOrderVisitModels", visits);
        return d;
    }

    // ---------------------------------------------------------------- keyword monitors (status "0" valid, "1" deleted, as MonitorManagerAct reads them)

    private Object keywords(Req r) {
        JsonObject u = r.user();
        long me = n(u, "userid");
        JsonArray eff = new JsonArray(), over = new JsonArray();
        int vip = 0, member = 0;
        for (JsonObject k : db.where("keyword", k -> n(k, "userId") == me && !eq(k, "status", "1"))) { // a deleted keyword is gone
            boolean expired = !eq(k, "status", "0") || s(k, "endTime") != null && s(k, "endTime").compareTo(now()) < 0;
            (expired ? over : eff).add(k);
            if (!expired && eq(k, "createType", "1")) vip++;
            if (!expired && eq(k, "createType", "2")) member++;
        }
        return obj("once", onceCost(), "vipCount", vip, "memberCount", member, "coinAmount", n(u, "coinamount"), "effective", eff, "overTime", over);
    }

    private int onceCost() { return db.ref.has("keywordCoin") ? db.ref.get("keywordCoin").getAsInt() : 5; }

    /** createType "0": paid with coins (code 28 when short); "1"/"2": VIP/member rights (codes 29/30 without them). */
    private Object addKeyword(Req r) {
        JsonObject u = r.user();
        String word = r.p("keyWord");
        if (word == null || word.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入关键词");
        long me = n(u, "userid");
        if (db.first("keyword", k -> n(k, "userId") == me && word.equals(s(k, "keyWord")) && !eq(k, "status", "1")) != null)
            throw new StubServer.ApiError("100007", "关键词已存在");
        String type = r.p("createType", "0");
        if (type.equals("1") && n(u, "vipType") <= 0) throw new StubServer.ApiError("29", "开通VIP可使用关键词监控");
        if (type.equals("2") && s(u, "memberType") == null) throw new StubServer.ApiError("30", "开通会员可使用关键词监控");
        if (type.equals("0")) {
            long coins = n(u, "coinamount");
            if (coins < onceCost()) throw new StubServer.ApiError("28", "生意币不足");
            u.addProperty("coinamount", String.valueOf(coins - onceCost()));
            Wallet.coinLog(db, me, -onceCost(), "关键词监控: " + word);
        }
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        db.insert("keyword", obj("keyWord", word, "userId", me, "createType", type, "status", r.p("status", "0"), "endTime", end));
        return null;
    }

    static List<JsonElement> asElements(List<JsonObject> l) { return new ArrayList<>(l); }
}

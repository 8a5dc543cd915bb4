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
            return obj("title", s(p, "title"), "content", s(p, "require"), "desc", s(p, "require"), "imgUrl", r.srv.baseUrl() + "/order_share/icon_cg_fx.png",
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
            p.add("acquisitionOrderStatusModel", fill(obj(), r));
            if (r.p("status") != null) p.addProperty("orderStatus", r.p("status"));
            return null;
        });
        s.a("acqOrder/remindConfirmed/{orderId}", r -> { find(r, r.p("orderId")); db.insert("remind", obj("orderId", r.l("orderId"), "userId", r.uid())); return null; });
        s.a("acqOrder/saveOrderCoop", r -> { find(r, r.p("orderId")); db.insert("coop", fill(obj("userId", r.uid()), r)); return null; });
        s.a("acqOrder/updateOrder", r -> {
            JsonObject p = find(r, r.p("id"));
            if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
            fill(p, r, "id", "uid");
            return null;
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

    /** 1 = open, 2 = ended (endTime passed). */
    static int status(JsonObject p) {
        String end = s(p, "endTime");
        if (end != null && end.length() >= 10 && end.compareTo(now()) < 0) return 2;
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
                "industry", ind, "industryId", s(p, "industryId"), "provinceName", db.regionName(s(p, "provinceId")),
                "cityName", db.regionName(s(p, "cityId")), "status", status(p), "createTime", s(p, "createTime"),
                "offerUserList", offers, "userBeanList", offers, "offerCount", offers.size(),
                "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"), "job", s(u, "job"));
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
        d.addProperty("isOffer", viewer != null && db.first("offer", o -> n(o, "pid") == pid && n(o, "uid") == n(viewer, "userid")) != null ? 1 : 0);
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
        boolean mine = "true".equals(r.p("myself")) || "1".equals(r.p("myself"));
        String title = r.any("title", "keyWord"), ind = r.p("industryId"), status = r.p("status");
        List<String> words = new ArrayList<>();
        if ("true".equals(r.p("myListen"))) {
            if (viewer == null) r.user();
            for (JsonObject k : db.where("keyword", k -> n(k, "userId") == me && !eq(k, "status", "0"))) words.add(s(k, "keyWord"));
        }
        List<JsonObject> rows = db.where("purchase", p -> {
            if (p.has("deleted")) return false;
            if (mine && n(p, "uid") != me) return false;
            if (title != null && !String.valueOf(s(p, "title")).contains(title)) return false;
            if (ind != null && !ind.isEmpty() && !ind.equals("0") && !ind.equals(s(p, "industryId"))) return false;
            if (status != null && !status.isEmpty() && !status.equals("0") && !status.equals(String.valueOf(status(p)))) return false;
            if ("true".equals(r.p("myListen"))) {
                boolean hit = false;
                for (String w : words) if (String.valueOf(s(p, "title")).contains(w) || String.valueOf(s(p, "require")).contains(w)) hit = true;
                if (!hit) return false;
            }
            if (r.p("recommendedId") != null && r.p("recommendedId").equals(s(p, "id"))) return false;
            return true;
        });
        if ("true".equals(r.p("random"))) Collections.shuffle(rows);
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
        JsonArray ids = list(o.get("supplyId"));
        if (ids.size() > 0) {
            JsonObject sp = db.get("supply", ids.get(0).getAsString());
            if (sp != null) d.add("supplyModel", Supply.item(sp, db));
        }
        return d;
    }

    // ---------------------------------------------------------------- keyword monitors

    private Object keywords(Req r) {
        JsonObject u = r.user();
        long me = n(u, "userid");
        JsonArray eff = new JsonArray(), over = new JsonArray();
        int vip = 0, member = 0;
        for (JsonObject k : db.where("keyword", k -> n(k, "userId") == me)) {
            boolean expired = s(k, "endTime") != null && s(k, "endTime").compareTo(now()) < 0;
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
        if (db.first("keyword", k -> n(k, "userId") == me && word.equals(s(k, "keyWord"))) != null)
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
        db.insert("keyword", obj("keyWord", word, "userId", me, "createType", type, "status", r.p("status", "1"), "endTime", end));
        return null;
    }

    static List<JsonElement> asElements(List<JsonObject> l) { return new ArrayList<>(l); }
}

// Part of the backend stand-in (stubs/server): remaining legacy (stack B/C) calls — company members, old order flow, collections, companies, cards.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Store.*;

/** Old screens on the same data: orders are the purchases, companies the websites, businessmen the users. */
final class Legacy {
    private final Store db;

    Legacy(StubServer s) {
        db = s.db;
        // company members: roles "SuperAdmin", "Admin", "Member", pending "Default", refused "Refuse"
        s.route("/companyManager/getUser/{id}", r -> {
            JsonObject u = db.user(r.p("id"));
            if (u == null) u = db.userByPhone(r.p("id"));
            if (u == null) throw new StubServer.ApiError("999999", "用户不存在");
            if (s(u, "companyname") == null || s(u, "companyname").isEmpty()) return null;
            return member(u, r.userOpt());
        });
        s.route("/companyManager/getCompanyUser/{companyId}", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : db.where("user", u -> eq(u, "companyid", r.p("companyId")) || eq(u, "companyname", r.p("companyId")))) a.add(member(u, r.userOpt()));
            return a;
        });
        s.route("/companyManager/updateCompanyUser/{role}", r -> {
            JsonObject me = r.user();
            String role = r.p("role");
            String myRole = String.valueOf(s(me, "companyManager"));
            if (!myRole.equals("SuperAdmin") && !myRole.equals("Admin")) throw new StubServer.ApiError("999999", "无权操作");
            JsonArray rows = r.jsonArray().size() > 0 ? r.jsonArray() : list(tree(r.any("userId", "userIds")));
            for (JsonElement e : rows) {
                JsonObject u = db.user(e.isJsonObject() ? s(e.getAsJsonObject(), "userId") : e.getAsString());
                if (u == null || !eq(u, "companyid", s(me, "companyid"))) continue;
                if (role.equals("Admin") && !myRole.equals("SuperAdmin")) throw new StubServer.ApiError("999999", "只有超级管理员可以设置管理员");
                u.addProperty("companyManager", role);
                u.addProperty("authStatus", role.equals("Refuse") ? 3 : 2); // the company's decision: refused (3, may apply again) or certified
            }
            return null;
        });
        // old order flow on purchases
        s.route("/v143/order/orderDetail", r -> detail(purchase(r, r.any("id", "orderid")), r.userOpt()));
        s.route("/v143/order/queryMyOrder", r -> { long me = r.uid(); return obj("list", orders(r, p -> n(p, "uid") == me)); });
        s.route("/v143/order/queryOtherOrder", r -> obj("list", orders(r, p -> eq(p, "uid", r.p("otheruserid")))));
        s.route("/v143/order/remindConfirmOrder", r -> { purchase(r, r.p("id")); db.insert("remind", obj("orderId", r.l("id"), "userId", r.uid())); return null; });
        s.route("/order/updateOrderStatus", r -> {
            JsonObject p = purchase(r, r.p("id"));
            if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("999999", "无权操作");
            p.addProperty("orderStatus", r.p("status"));
            put(p, "supUserId", r.p("supuserid"));
            return null;
        });
        s.route("/order/queryIMOrder", r -> { // 300001: the chat carries no order, or no such order
            String id = r.any("orderid", "id");
            JsonObject p = id == null || id.isEmpty() ? null : db.get("purchase", id);
            if (p == null || p.has("deleted")) throw new StubServer.ApiError("300001", "暂无订单");
            JsonObject o = order(p, db), to = db.user(r.p("touserid"));
            o.addProperty("tousername", to == null ? null : s(to, "username"));
            return o;
        });
        s.route("/info/collectOrder", r -> {
            long me = r.uid(), oid = n(purchase(r, r.any("orderid", "id")), "id");
            if (db.first("orderCollect", c -> n(c, "userId") == me && n(c, "orderId") == oid) == null) db.insert("orderCollect", obj("userId", me, "orderId", oid));
            return null;
        });
        s.route("/order/removeCollectOrder", r -> { uncollect(r.uid(), r.any("orderid", "id")); return null; });
        // both answer the (remaining) collected orders: CllectOrderListBean.data
        s.route("/collect/deleteCollectOrder", r -> { for (JsonElement e : list(tree(r.p("orderids")))) uncollect(r.uid(), e.getAsString()); return collected(r); });
        s.route("/collect/queryCollectOrder", this::collected);
        s.route("/collect/queryCollectCompany", r -> {
            long me = r.uid();
            JsonArray a = new JsonArray();
            for (JsonObject c : db.where("companyCollect", c -> n(c, "userId") == me)) { JsonObject w = db.get("website", n(c, "companyId")); if (w != null) a.add(company(w)); }
            return obj("list", a);
        });
        s.route("/collect/deleteCollectCompany", r -> {
            long me = r.uid();
            for (JsonElement e : list(tree(r.p("companyids")))) db.table("companyCollect").values().removeIf(c -> n(c, "userId") == me && eq(c, "companyId", e.getAsString()));
            return null;
        });
        s.route("/v1/info/checkFreeImCount", r -> {
            long me = r.uid();
            String day = now().substring(0, 10);
            int used = db.where("freeIm", x -> n(x, "userId") == me && String.valueOf(s(x, "createTime")).startsWith(day)).size();
            JsonArray talked = new JsonArray(); // CheckFreeImCountBean.data: users already talked to, the daily free quota and what is left of it
            for (JsonObject x : db.where("freeIm", x -> n(x, "userId") == me)) talked.add(String.valueOf(s(x, "otherUserId")));
            return obj("count", used, "otheruserid", r.p("otheruserid"), "userids", talked, "maxtimes", "3", "lasttimes", String.valueOf(Math.max(0, 3 - used)),
                    "isfree", db.first("freeIm", x -> n(x, "userId") == me && eq(x, "otherUserId", r.p("otheruserid"))) != null ? "1" : "0");
        });
        s.route("/v1/info/addFreeImCount", r -> {
            db.insert("freeIm", obj("userId", r.uid(), "otherUserId", r.p("otheruserid"), "orderId", r.p("orderid")));
            JsonObject p = db.get("purchase", r.p("orderid"));
            long me = r.uid();
            if (p != null && n(p, "uid") != me && db.first("orderContact", c -> n(c, "userId") == me && n(c, "orderId") == n(p, "id") && eq(c, "type", "message")) == null)
                db.insert("orderContact", obj("userId", me, "orderId", n(p, "id"), "type", "message")); // a chat on the order: a contact record
            return null;
        });
        // companies (websites) and businessmen (users)
        s.route("/v1/businesscompany/list", r -> {
            String k = r.p("keyword");
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("website", w -> k == null || String.valueOf(s(w, "companyName")).contains(k)), r)) a.add(company(e.getAsJsonObject()));
            return obj("list", a);
        });
        s.route("/v1/businesscompany/detail", r -> details(site(r, r.p("companyid")), r));
        s.route("/v1/business/associate/companyDetail", r -> {
            JsonObject w = db.first("website", x -> eq(x, "companyName", r.p("companyName")));
            if (w == null) throw new StubServer.ApiError("999999", "公司不存在");
            return details(w, r);
        });
        s.route("/v1/business/associate/queryList", r -> {
            String k = r.p("keyword");
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("website", w -> k == null || String.valueOf(s(w, "companyName")).contains(k)), r)) a.add(company(e.getAsJsonObject()));
            return obj("list", a);
        });
        s.route("/v1/business/associate/associateCompany", r -> {
            JsonObject w = site(r, r.p("companyid"));
            JsonObject u = r.user();
            u.addProperty("companyid", n(w, "id"));
            u.addProperty("companyname", s(w, "companyName"));
            u.addProperty("companyManager", "Default");
            return null;
        });
        s.route("/v1/business/associate/unAssociate", r -> {
            JsonObject u = r.user();
            u.remove("companyid");
            u.remove("companyManager");
            return null;
        });
        s.route("/v1/businesscompany/collectCompany", r -> {
            long me = r.uid(), id = n(site(r, r.p("companyid")), "id");
            if (db.first("companyCollect", c -> n(c, "userId") == me && n(c, "companyId") == id) == null) db.insert("companyCollect", obj("userId", me, "companyId", id));
            return null;
        });
        s.route("/v1/businesscompany/unCollectCompany", r -> {
            long me = r.uid();
            db.table("companyCollect").values().removeIf(c -> n(c, "userId") == me && eq(c, "companyId", r.p("companyid")));
            return null;
        });
        s.route("/v1/businesscompany/employeeList", r -> {
            JsonObject w = site(r, r.p("companyid"));
            JsonArray a = new JsonArray();
            for (JsonObject u : db.where("user", u -> eq(u, "companyid", s(w, "id")) || n(u, "userid") == n(w, "userId"))) a.add(member(u, r.userOpt()));
            return obj("list", a);
        });
        s.route("/v1/businessmen/list", r -> {
            String k = r.p("keyword");
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("user", u -> k == null || String.valueOf(s(u, "username")).contains(k) || String.valueOf(s(u, "companyname")).contains(k)), r))
                a.add(Accounts.publicB(e.getAsJsonObject(), r.userOpt(), db));
            return obj("list", a);
        });
        s.route("/v1/businessmen/menCompanylist", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : db.where("website", w -> eq(w, "userId", r.p("otheruserid")))) a.add(company(w));
            return obj("list", a);
        });
        s.route("/v1/businesscard/queryCard", r -> {
            long me = r.uid();
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("unlock", x -> n(x, "userId") == me), r)) a.add(card(db.user(n(e.getAsJsonObject(), "otherUserId"))));
            return obj("list", a);
        });
        s.route("/v1/businesscard/cardDetail", r -> {
            JsonObject u = db.user(r.p("id"));
            if (u == null) throw new StubServer.ApiError("999999", "名片不存在");
            JsonObject c = card(u);
            if (!Accounts.phoneVisible(db, r.userOpt(), u)) c.remove("phone");
            return c;
        });
        s.route("/upload/sharingHelp", r -> {
            JsonObject w = site(r, r.p("companyid"));
            return obj("url", r.srv.baseUrl() + "/gw/" + s(w, "websiteUrl"), "title", s(w, "companyName"));
        });
        // the prosperity board: each deal an order's owner confirmed with a supplier (acqOrder/saveOrderCoop), as ProsperrityBean.data
        s.route("/v1/dealreport/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("coop", c -> true), r)) a.add(deal(e.getAsJsonObject(), r));
            return obj("reportlist", a, "lastid", a.size() == 0 ? null : s(a.get(a.size() - 1).getAsJsonObject(), "id"));
        });
        s.route("/v1/dealreport/up", r -> {
            JsonObject c = db.get("coop", r.any("dealid", "id", "reportid"));
            if (c != null && db.first("dealUp", x -> n(x, "dealId") == n(c, "id") && eq(x, "userId", r.p("userid"))) == null) db.insert("dealUp", obj("dealId", n(c, "id"), "userId", r.p("userid")));
            return c == null ? null : deal(c, r);
        });
        for (JsonElement e : db.refArray("fairs")) db.insert("abutment", e.getAsJsonObject()); // the backend's own fairs
        s.route("/v1/abutment/list", r -> {
            JsonArray a = cursor(db.where("abutment", x -> true), r);
            return obj("abutmentlist", a, "lastid", a.size() == 0 ? r.p("lastid") : s(a.get(a.size() - 1).getAsJsonObject(), "id"));
        });
    }

    /** A deal report (ProsperrityBean.DataBean.ReportlistBean): the order's item, buyer and supplier companies, the amount. */
    private JsonObject deal(JsonObject c, Req r) {
        String viewer = r.p("userid");
        JsonObject p = db.get("purchase", n(c, "orderId")), buyer = db.user(n(c, "userId")), seller = db.user(n(c, "coopUserId"));
        String item = p == null ? null : s(p, "title"), a = party(buyer), b = party(seller);
        long id = n(c, "id");
        return obj("id", String.valueOf(id), "item", item, "partya", a, "partyb", b, "dealmoney", s(c, "transactionAmount") + "元",
                "dealdate", s(c, "createTime"), "createtime", s(c, "createTime"), "content", a + "与" + b + "达成" + item + "交易",
                "upcount", db.where("dealUp", x -> n(x, "dealId") == id).size(),
                "isup", db.first("dealUp", x -> n(x, "dealId") == id && eq(x, "userId", viewer)) != null ? 1 : 0,
                "detailurl", r.srv.baseUrl() + "/h5/dealreport.html?id=" + id);
    }

    private static String party(JsonObject u) {
        return u == null ? "" : s(u, "companyname") != null && !s(u, "companyname").isEmpty() ? s(u, "companyname") : String.valueOf(s(u, "username"));
    }

    private JsonObject purchase(Req r, String id) {
        JsonObject p = db.get("purchase", id);
        if (p == null || p.has("deleted")) throw new StubServer.ApiError("999999", "订单不存在");
        return p;
    }

    private JsonObject collected(Req r) {
        long me = r.uid();
        boolean invalid = "1".equals(r.p("isInvalid")) || "true".equals(r.p("isInvalid"));
        JsonArray a = new JsonArray();
        int dead = 0;
        for (JsonObject c : db.where("orderCollect", c -> n(c, "userId") == me)) {
            JsonObject p = db.get("purchase", n(c, "orderId"));
            boolean gone = p == null || p.has("deleted") || Purchase.status(p) != 1;
            if (gone) dead++;
            if (p != null && gone == invalid) a.add(order(p, db));
        }
        // CllectOrderListBean.data: the list asked for and how many collected orders are no longer valid
        return obj("list", a, "orderList", a, "invalidCount", String.valueOf(dead));
    }

    private void uncollect(long me, String orderId) {
        db.table("orderCollect").values().removeIf(c -> n(c, "userId") == me && eq(c, "orderId", orderId));
    }

    private JsonArray orders(Req r, java.util.function.Predicate<JsonObject> f) {
        List<JsonObject> rows = db.where("purchase", p -> !p.has("deleted") && f.test(p));
        JsonArray a = new JsonArray();
        for (JsonElement e : cursor(rows, r)) a.add(order(e.getAsJsonObject(), db));
        return a;
    }

    private JsonObject site(Req r, String id) {
        JsonObject w = db.get("website", id);
        if (w == null) throw new StubServer.ApiError("999999", "公司不存在");
        return w;
    }

    /** The old order detail (OtheOrderDetailBean.data): the order as the viewer sees it; the phone only once unlocked. */
    private JsonObject detail(JsonObject p, JsonObject viewer) {
        JsonObject o = order(p, db), u = db.user(n(p, "uid"));
        long me = viewer == null ? 0 : n(viewer, "userid"), pid = n(p, "id");
        boolean paid = Accounts.phoneVisible(db, viewer, u);
        put(o, "job", s(u, "job"));
        put(o, "remark", s(p, "require"));
        put(o, "validdate", s(p, "endTime"));
        put(o, "invalidTime", s(p, "endTime"));
        put(o, "phone", paid ? (s(p, "phone") != null && !s(p, "phone").isEmpty() ? s(p, "phone") : s(u, "phone")) : null);
        o.addProperty("payphone", paid ? "1" : "0");
        o.addProperty("payim", "0");
        o.addProperty("isPhoneContact", "1");
        o.addProperty("isvip", viewer != null && n(viewer, "vipType") > 0 ? "1" : "0");
        o.addProperty("iscollect", db.first("orderCollect", c -> n(c, "userId") == me && n(c, "orderId") == pid) != null ? "1" : "0");
        o.addProperty("costamount", String.valueOf(db.ref.has("phoneCost") ? db.ref.get("phoneCost").getAsInt() : 2));
        o.addProperty("coinamount", String.valueOf(viewer == null ? 0 : n(viewer, "coinamount")));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : list(p.get("images"))) imgs.add(obj("imgurl", e.getAsString(), "scaleurl", e.getAsString()));
        o.add("imageList", imgs);
        put(o, "supuserid", s(p, "supUserId"));
        o.addProperty("shareurl", db.base + "/H5/order/detail.html?id=" + pid);
        o.addProperty("sharetile", String.valueOf(s(p, "title")));
        o.addProperty("statusinfo", "审核通过 " + s(p, "createTime").substring(0, 10)); // orders go live when published
        o.addProperty("browserinfo", "已有" + n(p, "browse") + "人查看");
        o.addProperty("conactinfo", "已有" + db.where("orderContact", c -> n(c, "orderId") == pid).size() + "人联系");
        return o;
    }

    /** The old order shape (lower-case fields; HomeBean2.OrderListBean). */
    static JsonObject order(JsonObject p, Store db) {
        JsonObject u = db.user(n(p, "uid"));
        JsonArray imgs = list(p.get("images"));
        String area = db.regionName(s(p, "provinceId")), city = db.regionName(s(p, "cityId"));
        // the old status codes: 2 open, 7 past its deadline, or what the owner set
        String status = s(p, "orderStatus") != null ? s(p, "orderStatus") : Purchase.status(p) == 1 ? "2" : "7";
        return obj("name", s(p, "title"), "amount", s(p, "number"), "area", (area == null ? "" : area) + (city == null ? "" : city),
                "orderimgurl", imgs.size() == 0 ? null : imgs.get(0).getAsString(), "usericon", s(u, "iconurl"), "cycle", s(p, "endTime"),
                "id", n(p, "id"), "orderid", n(p, "id"), "title", s(p, "title"), "content", s(p, "require"), "userid", n(p, "uid"),
                "username", s(u, "username"), "iconurl", s(u, "iconurl"), "companyname", s(u, "companyname"),
                "industryid", s(p, "industryId"), "industryname", db.industryName(s(p, "industryId")),
                "provinceid", s(p, "provinceId"), "provincename", db.regionName(s(p, "provinceId")), "cityname", db.regionName(s(p, "cityId")),
                "money", s(p, "money"), "number", s(p, "number"), "unit", s(p, "unit"), "images", list(p.get("images")),
                "createtime", s(p, "createTime"), "endtime", s(p, "endTime"), "status", status,
                "orderstatus", s(p, "orderStatus"), "ordertype", "1");
    }

    /** A company member; the phone only for the member, colleagues, or once unlocked. */
    private JsonObject member(JsonObject u, JsonObject viewer) {
        boolean phone = Accounts.phoneVisible(db, viewer, u) || viewer != null && s(u, "companyid") != null && eq(viewer, "companyid", s(u, "companyid"));
        return obj("userId", String.valueOf(n(u, "userid")), "userName", s(u, "username"), "position", s(u, "job") != null ? s(u, "job") : "",
                "companyManager", s(u, "companyManager") != null ? s(u, "companyManager") : n(u, "authStatus") == 1 ? "Default" : "", "phone", phone ? s(u, "phone") : null,
                "iconUrl", s(u, "iconurl"), "distinguish", "N", "companyId", s(u, "companyid"), "companyName", s(u, "companyname"));
    }

    private JsonObject company(JsonObject w) {
        JsonObject c = Website.card(w, db);
        c.addProperty("companyid", n(w, "id"));
        put(c, "companyname", s(w, "companyName"));
        put(c, "logo", s(w, "logoUrl"));
        put(c, "address", s(w, "companyAddress"));
        put(c, "introduce", s(w, "companySynopsis"));
        return c;
    }

    /** The company details (BusinessCompany.data): the site as {company}, its staff as in employeeList, and the viewer's collect, association and VIP as stored. */
    private JsonObject details(JsonObject w, Req r) {
        JsonObject viewer = r.userOpt(), c = company(w), scale = db.refFind("companyScales", s(w, "scaleId"));
        long id = n(w, "id"), me = viewer == null ? 0 : n(viewer, "userid");
        put(c, "logourl", s(w, "logoUrl"));
        put(c, "info", s(w, "companySynopsis"));
        put(c, "business", db.industryName(s(w, "industryId")));
        put(c, "staff", scale == null ? null : s(scale, "name"));
        put(c, "shareurl", r.srv.baseUrl() + "/gw/" + s(w, "websiteUrl"));
        put(c, "sharetile", s(w, "companyName"));
        put(c, "sharedesc", s(w, "companySynopsis"));
        put(c, "shareicon", s(w, "logoUrl"));
        JsonArray employee = new JsonArray(), men = new JsonArray();
        for (JsonObject u : db.where("user", u -> eq(u, "companyid", s(w, "id")) || n(u, "userid") == n(w, "userId"))) {
            JsonObject m = member(u, viewer);
            employee.add(obj("userid", s(m, "userId"), "username", s(m, "userName"), "iconurl", s(m, "iconUrl"), "job", s(m, "position")));
            men.add(obj("userid", s(m, "userId"), "username", s(m, "userName"), "iconurl", s(m, "iconUrl"), "job", s(m, "position"), "phone", s(m, "phone")));
        }
        return obj("company", c, "employee", employee, "men", men, "employeecount", String.valueOf(employee.size()),
                "iscollect", db.first("companyCollect", x -> n(x, "userId") == me && n(x, "companyId") == id) != null ? "1" : "0",
                "isassociate", viewer != null && eq(viewer, "companyid", s(w, "id")) ? "1" : "0",
                "isvip", viewer == null ? "0" : s(viewer, "isvip"));
    }

    private JsonObject card(JsonObject u) {
        if (u == null) return new JsonObject();
        return obj("id", n(u, "userid"), "userid", n(u, "userid"), "username", s(u, "username"), "iconurl", s(u, "iconurl"),
                "companyname", s(u, "companyname"), "job", s(u, "job"), "phone", s(u, "phone"), "email", s(u, "email"), "address", s(u, "address"));
    }
}

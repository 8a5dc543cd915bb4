// Part of the backend stand-in (stubs/server): supplies (供应), supply collections, company requirements.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.*;

final class Supply {
    private final Store db;

    Supply(StubServer s) {
        db = s.db;
        s.a("newSupply/add", this::add);
        s.a("newSupply/query", this::query);
        s.a("newSupply/details/{id}", this::detail);
        s.a("newSupply/del/{id}", r -> { JsonObject p = own(r, r.p("id")); p.addProperty("deleted", true); return null; });
        s.a("newSupply/share", r -> {
            JsonObject p = find(r, r.any("orderId", "id"));
            return obj("title", s(p, "title"), "content", text(p), "desc", text(p), "imgUrl", first(p), "imageUrl", first(p),
                    "iconUrl", first(p), "url", r.srv.baseUrl() + "/order_share/order_share1/supply.html?supplyid=" + n(p, "id"));
        });
        s.a("supply/updateSupplyProductStauts/{stauts}/{id}", r -> { own(r, r.p("id")).addProperty("status", r.p("stauts")); return null; });
        s.a("supply/supplyProductAccess/{supplyId}/{status}", r -> {
            find(r, r.p("supplyId"));
            db.insert("supplyAccess", obj("supplyId", r.l("supplyId"), "status", r.p("status"), "userId", r.uid()));
            return null;
        });
        // the older supply screens (CreateSupplyActivity, the supply chain lists)
        s.a("supply/supplyProduct/{type}", this::saveOld);
        s.a("supply/findSupplyById/{id}", r -> { JsonArray a = new JsonArray(); a.add(oldDetail(find(r, r.p("id")))); return a; });
        s.a("supply/findSupplyList", r -> {
            JsonObject viewer = r.userOpt();
            long me = viewer == null ? -1 : n(viewer, "userid");
            boolean mine = "true".equals(r.p("self"));
            if (mine) r.user();
            String name = r.p("productName"), ind = r.p("industryId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : db.where("supply", p -> !p.has("deleted") && (mine ? n(p, "uid") == me : n(p, "status") == 1)
                    && (name == null || name.isEmpty() || String.valueOf(s(p, "title")).contains(name))
                    && (ind == null || ind.isEmpty() || ind.equals("0") || ind.equals(s(p, "industryId"))))) items.add(oldItem(p));
            return obj("isExist", viewer != null && db.first("supply", p -> n(p, "uid") == me && !p.has("deleted")) != null, "data", page(items, r));
        });
        s.a("supplyCollection/add/{id}", r -> {
            long me = r.uid(), sid = n(find(r, r.p("id")), "id");
            if (db.first("supplyCollect", c -> n(c, "userId") == me && n(c, "supplyId") == sid) == null)
                db.insert("supplyCollect", obj("userId", me, "supplyId", sid));
            return null;
        });
        s.a("supplyCollection/del/{id}", r -> {
            long me = r.uid(), sid = r.l("id");
            db.table("supplyCollect").values().removeIf(c -> n(c, "userId") == me && (n(c, "supplyId") == sid || n(c, "id") == sid));
            return null;
        });
        s.a("supplyCollection/query", r -> {
            long me = r.uid();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : db.where("supplyCollect", c -> n(c, "userId") == me)) {
                JsonObject p = db.get("supply", n(c, "supplyId"));
                if (p != null) items.add(item(p, db));
            }
            return page(items, r);
        });
        s.a("supply/findCompanyRequire/{companyId}", r -> {
            JsonObject c = db.first("companyRequire", x -> eq(x, "companyId", r.p("companyId")));
            return c != null ? c : obj("companyId", r.p("companyId"));
        });
        s.a("supply/supplyPerfectCompany", r -> {
            r.user();
            JsonObject c = db.first("companyRequire", x -> eq(x, "companyId", r.p("companyId")));
            if (c == null) c = db.insert("companyRequire", obj());
            fill(c, r, "id");
            if (c.has("companyType") && !c.has("companyTypes")) c.add("companyTypes", list(c.get("companyType")));
            return null;
        });
    }

    JsonObject find(Req r, String id) {
        JsonObject p = db.get("supply", id);
        if (p == null || p.has("deleted")) throw r.notFound("供应信息");
        return p;
    }

    private JsonObject own(Req r, String id) {
        JsonObject p = find(r, id);
        if (n(p, "uid") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
        return p;
    }

    /** The description as one text (OrderShareBean.content): the app sends it as a list of parts. */
    private static String text(JsonObject p) {
        JsonElement c = p.get("content");
        if (c == null || c.isJsonNull()) return "";
        if (!c.isJsonArray()) return c.getAsString();
        StringBuilder b = new StringBuilder();
        for (JsonElement e : c.getAsJsonArray()) b.append(e.getAsString());
        return b.toString();
    }

    private static String first(JsonObject p) {
        JsonArray imgs = list(p.get("images"));
        return imgs.size() > 0 ? imgs.get(0).getAsString() : s(p, "image");
    }

    private Object add(Req r) {
        JsonObject u = r.user();
        JsonObject p = fill(obj(), r, "id", "uid", "userId", "userid");
        if (s(p, "title") == null && s(p, "productName") == null) throw new StubServer.ApiError("2", "请填写产品名称");
        if (!p.has("title")) p.add("title", p.get("productName"));
        p.addProperty("uid", n(u, "userid"));
        p.add("images", list(p.get("images")));
        if (!p.has("companyName")) put(p, "companyName", s(u, "companyname"));
        p.addProperty("status", 1);
        db.insert("supply", p);
        return obj("id", n(p, "id"));
    }

    /** List item (HomeGyBean.DataBean / SupplyBean / SupplyModelBean); money "" when none was given (the chat card needs a text). */
    static JsonObject item(JsonObject p, Store db) {
        JsonObject u = db.user(n(p, "uid"));
        return obj("id", n(p, "id"), "uid", n(p, "uid"), "title", s(p, "title"), "productName", s(p, "title"),
                "image", first(p), "images", list(p.get("images")), "money", s(p, "money") != null ? s(p, "money") : "", "unit", s(p, "unit"),
                "minimum", s(p, "minimum"), "provinceName", db.regionName(s(p, "provinceId")), "status", n(p, "status"),
                "companyName", s(p, "companyName") != null ? s(p, "companyName") : s(u, "companyname"),
                "industry", db.industryName(s(p, "industryId")), "createTime", s(p, "createTime"),
                "userName", s(u, "username"), "iconUrl", s(u, "iconurl"));
    }

    private Object detail(Req r) {
        JsonObject p = find(r, r.p("id"));
        JsonObject viewer = r.userOpt();
        JsonObject d = item(p, db);
        JsonObject u = db.user(n(p, "uid"));
        long sid = n(p, "id");
        JsonElement text = p.get("content"); // SupplyDetailBean: content and image as lists, isCollection as a boolean
        JsonArray content = text != null && text.isJsonArray() ? text.getAsJsonArray() : new JsonArray();
        if (text != null && text.isJsonPrimitive()) content.add(text);
        d.add("content", content);
        d.add("image", oldDetail(p).get("image"));
        d.addProperty("industryId", s(p, "industryId"));
        for (String k : new String[]{"claim", "qualification", "productionCapacity", "accountPeriod"}) put(d, k, s(p, k));
        d.add("province", region(s(p, "provinceId")));
        d.add("city", region(s(p, "cityId")));
        d.add("area", region(s(p, "countryId") != null ? s(p, "countryId") : s(p, "countyId")));
        d.addProperty("address", s(p, "address") != null ? s(p, "address") : s(p, "detailAddress"));
        d.addProperty("job", s(u, "job"));
        boolean col = viewer != null && db.first("supplyCollect", c -> n(c, "supplyId") == sid && n(c, "userId") == n(viewer, "userid")) != null;
        d.addProperty("isCollection", col);
        d.addProperty("collection", col ? 1 : 0);
        if (Accounts.phoneVisible(db, viewer, u)) d.addProperty("phone", s(p, "phone"));
        JsonObject site = Website.homeSite(db, n(p, "uid"));
        if (site != null) { d.addProperty("websiteId", n(site, "id")); d.add("websiteCard", Website.card(site, db)); }
        return d;
    }

    /** "add" or "update" from the older form: productName, productionCapacity, unit, accountPeriod, industryId, qualification, claim, provinceId/cityId/areaId; parts "image"; removeImageId (indexes). */
    private Object saveOld(Req r) {
        JsonObject u = r.user();
        boolean add = "add".equals(r.p("type"));
        if (!add && !"update".equals(r.p("type"))) throw new StubServer.ApiError("2", "参数错误: type");
        JsonObject p = add ? obj() : own(r, r.p("id"));
        fill(p, r, "id", "uid", "userId", "userid", "type", "image", "images", "removeImageId", "status");
        if (s(p, "productName") == null || s(p, "productName").trim().isEmpty()) throw new StubServer.ApiError("2", "请填写产品名称");
        p.add("title", p.get("productName"));
        if (p.has("claim")) p.add("content", p.get("claim"));
        if (p.has("areaId")) p.add("countryId", p.get("areaId"));
        JsonArray imgs = list(p.get("images")), kept = new JsonArray();
        java.util.Set<String> removed = new java.util.HashSet<>();
        for (JsonElement e : list(r.p("removeImageId") == null ? null : new JsonPrimitive(r.p("removeImageId")))) removed.add(e.getAsString());
        for (int i = 0; i < imgs.size(); i++) if (!removed.contains(String.valueOf(i))) kept.add(imgs.get(i));
        for (String url : r.uploads) kept.add(url);
        p.add("images", kept);
        if (add) {
            p.addProperty("uid", n(u, "userid"));
            put(p, "companyName", s(u, "companyname"));
            put(p, "companyId", s(u, "companyid"));
            p.addProperty("status", 1);
            db.insert("supply", p);
        }
        return String.valueOf(n(p, "id"));
    }

    private JsonArray industries(JsonObject p) {
        JsonArray a = new JsonArray();
        String name = db.industryName(s(p, "industryId"));
        if (name != null) a.add(obj("id", n(p, "industryId"), "name", name));
        return a;
    }

    /** SupplyChainBean.DataBeanXX.DataBeanX.DataBean; stauts 2 listed, 5 taken down. */
    private JsonObject oldItem(JsonObject p) {
        JsonObject u = db.user(n(p, "uid"));
        return obj("id", n(p, "id"), "productName", s(p, "title"), "createTime", s(p, "createTime"), "accountPeriod", s(p, "accountPeriod"),
                "unit", s(p, "unit"), "productionCapacity", s(p, "productionCapacity") != null ? s(p, "productionCapacity") : s(p, "minimum"),
                "provinceId", n(p, "provinceId"), "cityId", n(p, "cityId"), "areaId", n(p, "countryId"),
                "province", db.regionName(s(p, "provinceId")), "city", db.regionName(s(p, "cityId")), "area", db.regionName(s(p, "countryId")),
                "companyId", n(p, "companyId"), "companyName", s(p, "companyName") != null ? s(p, "companyName") : s(u, "companyname"),
                "industryId", n(p, "industryId"), "industry", industries(p), "image", first(p), "stauts", n(p, "status") == 1 ? 2 : 5,
                "claim", s(p, "claim"), "qualification", s(p, "qualification"));
    }

    /** SupplyDetailBean.DataBean as the older form reads it. */
    private JsonObject oldDetail(JsonObject p) {
        JsonObject d = oldItem(p);
        d.remove("image");
        d.remove("stauts");
        d.addProperty("id", String.valueOf(n(p, "id")));
        d.addProperty("uid", String.valueOf(n(p, "uid")));
        d.addProperty("accountPeriod", n(p, "accountPeriod"));
        d.addProperty("status", n(p, "status"));
        d.addProperty("title", s(p, "title"));
        d.addProperty("industry", db.industryName(s(p, "industryId"))); // SupplyDetailBean: the name as text
        for (String k : new String[]{"province", "city", "area"}) d.remove(k);
        d.add("province", region(s(p, "provinceId")));
        d.add("city", region(s(p, "cityId")));
        d.add("area", region(s(p, "countryId")));
        JsonArray imgs = list(p.get("images")), models = new JsonArray();
        for (int i = 0; i < imgs.size(); i++) models.add(obj("imgId", String.valueOf(i), "imgurl", imgs.get(i).getAsString()));
        d.add("image", models);
        d.add("images", imgs);
        return d;
    }

    private JsonObject region(String id) {
        String name = db.regionName(id);
        return name == null ? null : obj("id", id, "name", name);
    }

    private Object query(Req r) {
        JsonObject viewer = r.userOpt();
        long me = viewer == null ? -1 : n(viewer, "userid");
        boolean mine = "true".equals(r.p("myself")) || "true".equals(r.p("self")) || "1".equals(r.p("myself"));
        String title = r.any("title", "productName"), ind = r.p("industryId"), company = r.p("companyId"), status = r.p("status");
        boolean all = "true".equals(r.p("queryAll"));
        boolean called = "Y".equals(r.p("call")); // contact records: the supplies the viewer dialled
        if (called && viewer == null) r.user();
        List<JsonObject> rows = db.where("supply", p -> {
            if (p.has("deleted")) return false;
            if (mine && n(p, "uid") != me) return false;
            if (!mine && !all && n(p, "status") != 1 && n(p, "uid") != me) return false;
            if (title != null && !String.valueOf(s(p, "title")).contains(title)) return false;
            if (ind != null && !ind.isEmpty() && !ind.equals("0") && !ind.equals(s(p, "industryId"))) return false;
            if (company != null && !company.isEmpty() && !company.equals(s(p, "companyId"))) return false;
            if (status != null && !status.isEmpty() && !status.equals(s(p, "status"))) return false;
            if (called && db.first("supplyContact", c -> n(c, "userId") == me && n(c, "supplyId") == n(p, "id")) == null) return false;
            return r.p("recommendedId") == null || !r.p("recommendedId").equals(s(p, "id"));
        });
        if ("true".equals(r.p("random"))) Collections.shuffle(rows);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : rows) items.add(item(p, db));
        return page(items, r);
    }
}

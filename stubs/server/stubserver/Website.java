// Part of the backend stand-in (stubs/server): enterprise micro-websites / company cards and their parts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.*;

/**
 * A website is created unpaid (websiteStatus 0) and is opened only by a confirmed payment, which the
 * stand-in never gives; its owner can still edit it and all its parts. Lists for everyone show opened
 * sites only (the reference "sites" of other companies, and any site once paid); openings and the
 * decoration service are priced from the reference "prices" (the tiers the app shows).
 */
final class Website {
    private final Store db;

    Website(StubServer s) {
        db = s.db;
        for (JsonElement e : db.refArray("sites")) db.table("website").put(n(e.getAsJsonObject(), "id"), e.getAsJsonObject()); // opened sites of other companies
        s.a("enterprise/enterprise/{type}", this::save);
        s.a("enterprise/isWebsiteExist", r -> {
            String name = r.p("websiteName"), company = r.p("companyName");
            if (db.first("website", w -> name != null && name.equals(s(w, "websiteName")) || company != null && company.equals(s(w, "companyName"))) != null)
                throw new StubServer.ApiError("2", "该微站名称或公司已存在");
            return null;
        });
        s.a("enterprise/myFindEnterprise/{type}", r -> {
            long me = r.uid();
            String id = r.p("websiteId");
            JsonArray a = new JsonArray();
            for (JsonObject w : db.where("website", w -> id != null && !id.isEmpty() ? eq(w, "id", id) : n(w, "userId") == me)) a.add(full(w));
            return a;
        });
        s.a("enterprise/findEnterprise/{type}", this::findEnterprise);
        s.a("enterprise/findUserWebsiteHome/{userId}", r -> {
            JsonObject w = homeSite(db, r.l("userId"));
            if (w == null) throw new StubServer.ApiError("1", "该用户没有微站");
            return card(w, db);
        });
        s.a("enterprise/settingWebsiteHome/{websiteId}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            for (JsonObject x : db.where("website", x -> n(x, "userId") == n(w, "userId"))) x.addProperty("homePage", 0);
            w.addProperty("homePage", 1);
            return null;
        });
        s.a("enterprise/updateWebsiteUrl/{websiteId}/{websiteUrl}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            String url = r.p("websiteUrl");
            if (db.first("website", x -> url.equals(s(x, "websiteUrl")) && x != w) != null) throw new StubServer.ApiError("2", "地址已被占用");
            w.addProperty("websiteUrl", url);
            return null;
        });
        s.a("enterprise/updateWebsiteAddressEmailSynopsis", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            String t = r.p("type", ""), v = r.p("value");
            String key = t.equalsIgnoreCase("address") ? "companyAddress" : t.equalsIgnoreCase("email") ? "email" : "companySynopsis"; // CompanyProfileActivity sends type 1 for the profile text
            w.addProperty(key, v);
            return null;
        });
        s.a("enterprise/cancelEnterprise/{websiteId}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            db.remove("website", n(w, "id"));
            db.table("openRecord").values().removeIf(x -> n(x, "websiteId") == n(w, "id"));
            return null;
        });
        s.a("enterprise/image/{websiteId}/{type}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            JsonArray old = list(w.get("image" + r.p("type"))), imgs = new JsonArray(); // kept pictures (removeImage lists their imgIds), then the new ones
            java.util.List<String> removed = java.util.Arrays.asList(r.p("removeImage", "").split(","));
            for (int i = 0; i < old.size(); i++) if (!removed.contains(String.valueOf(i))) imgs.add(old.get(i));
            for (String u : r.uploads) imgs.add(u);
            w.add("image" + r.p("type"), imgs);
            if (r.p("type").equals("1") && imgs.size() > 0) w.add("logoUrl", imgs.get(0));
            return null;
        });
        s.a("enterprise/userWebsiteApply/{websiteId}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            w.addProperty("isApprove", 3); // 3 = under review (MyWebsiteActivity: 0 pending, 1 certified, 2 refused, 3 reviewing, 4 not certified); review is not done by the stand-in
            db.insert("websiteApply", fill(obj("websiteId", n(w, "id"), "userId", r.uid()), r));
            return null;
        });
        s.a("enterprise/getCode/{year}/{version}/{code}", r -> { // InvitationCodeBean.DataBean; codes and their discounts: reference "invitationCodes"
            String version = r.p("version"), d = discount(db, r.p("code"), version);
            if (d == null) throw new StubServer.ApiError("2", "邀请码无效");
            JsonObject w = r.p("websiteId") == null ? null : db.get("website", r.p("websiteId")); // paying again for the user's own site: its payment uses this code
            if (w != null && n(w, "userId") == r.uid()) { w.addProperty("codeAfter", r.p("code")); openRecords(w); }
            return obj("actualPrice", price(db, version) - Double.parseDouble(d), "discount", d, "inviteCode", r.p("code").toUpperCase(), "siteCode", r.p("code"));
        });
        s.a("enterprise/payEnterpriseService/{websiteId}", r -> {
            JsonObject w = own(r, r.p("websiteId"));
            db.insert("openRecord", obj("websiteId", n(w, "id"), "websiteName", s(w, "websiteName"), "userId", r.uid(),
                    "type", "service", "years", s(w, "years"), "version", s(w, "versionType"), "actualPay", price(db, "fix"), "discount", "0", "status", 3));
            return obj("id", n(w, "id")); // WebSitePay takes the decoration payment against the site's id, as from the records
        });
        s.a("enterprise/findUserOpenRecord", r -> {
            long me = r.uid();
            return page(db.where("openRecord", x -> n(x, "userId") == me), r);
        });
        s.a("enterprise/findCompany", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : db.where("website", w -> eq(w, "companyId", r.p("companyId")))) a.add(obj("id", n(w, "id"), "websiteId", n(w, "id")));
            return a;
        });
        // parts: certificates (2), banners (3), partners (4), staff (5)
        s.a("productPertificate/findProductPertificate/{type}/{websiteId}", r -> parts(r.p("type"), r.p("websiteId")));
        s.a("productPertificate/findProductPertificateById/{type}/{websiteId}/{id}", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : parts(r.p("type"), r.p("websiteId"))) if (eq(e.getAsJsonObject(), "id", r.p("id"))) a.add(e);
            return a;
        });
        s.a("productPertificate/ProductPertificate/{type}/{websiteId}", r -> {
            own(r, r.p("websiteId"));
            JsonObject row = r.p("id") != null ? db.get("certificate", r.p("id")) : null;
            if ("4".equals(r.p("businessType")) && r.uploads.isEmpty() && (row == null || list(row.get("img")).size() == 0))
                throw new StubServer.ApiError("2", "请上传合作客户logo或图片"); // a partner is shown by its picture (CompanyFragmentHome)
            if (row == null) row = db.insert("certificate", obj());
            fill(row, r, "id", "img"); // "img" is the file part: its URL is among r.uploads
            row.addProperty("type", r.p("businessType", r.p("type"))); // the part's kind (2 certificate, 3 banner, 4 partner, 5 staff); the path says add or update
            row.addProperty("websiteId", r.l("websiteId"));
            JsonArray imgs = list(row.has("img") ? row.get("img") : row.get("image"));
            for (String u : r.uploads) imgs.add(u);
            row.add("img", imgs);
            return obj("id", n(row, "id"));
        });
        s.a("productPertificate/deleteProductPertificate/{type}/{websiteId}", r -> {
            own(r, r.p("websiteId"));
            for (JsonElement id : ids(r)) db.remove("certificate", Long.parseLong(id.getAsString()));
            return null;
        });
        // phones
        s.a("enterprisePhone/findPhone/{websiteId}", r -> arr(db.where("entPhone", x -> eq(x, "enterpriseId", r.p("websiteId")))));
        s.a("enterprisePhone/addUpdatePhone/{type}", r -> upsert(r, "entPhone"));
        s.a("enterprisePhone/deletePhone/{websiteId}", r -> { own(r, r.p("websiteId")); for (JsonElement id : ids(r)) db.remove("entPhone", Long.parseLong(id.getAsString())); return null; });
        // history
        s.a("enterpriseCourse/findCourse/{websiteId}", r -> arr(db.where("course", x -> eq(x, "enterpriseId", r.p("websiteId")))));
        s.a("enterpriseCourse/addUpdateCourse/{type}", r -> upsert(r, "course"));
        s.a("enterpriseCourse/deleteCourse/{websiteId}", r -> { own(r, r.p("websiteId")); for (JsonElement id : ids(r)) db.remove("course", Long.parseLong(id.getAsString())); return null; });
        // dynamics
        s.a("dynamic/findEnterpriseDynamic/{websiteId}", r -> page(db.where("dynamic", x -> eq(x, "websiteId", r.p("websiteId"))), r));
        s.a("dynamic/addEnterpriseDynamic/{type}/{websiteId}", r -> {
            own(r, r.p("websiteId"));
            JsonObject row = "update".equals(r.p("type")) && r.p("id") != null ? db.get("dynamic", r.p("id")) : null;
            if (row == null) row = db.insert("dynamic", obj());
            fill(row, r, "id", "type", "img"); // "img" is the file part: its URL is among r.uploads
            row.addProperty("websiteId", r.l("websiteId"));
            JsonArray imgs = list(row.get("img"));
            for (String u : r.uploads) imgs.add(u);
            row.add("img", imgs);
            JsonArray image = new JsonArray(); // DynamicBean reads image as [{imgurl}]
            for (JsonElement u : imgs) image.add(obj("imgurl", u.getAsString()));
            row.add("image", image);
            return null;
        });
        s.a("dynamic/EnterpriseDynamic/{websiteId}", r -> { own(r, r.p("websiteId")); for (JsonElement id : ids(r)) db.remove("dynamic", Long.parseLong(id.getAsString())); return null; });
        // visitor messages
        s.a("enterpriseMessage/findMessage/{websiteId}", r -> page(db.where("entMessage", x -> eq(x, "websiteId", r.p("websiteId"))), r));
        s.a("enterpriseMessage/findMessageTotal/{websiteId}", r -> String.valueOf(db.where("entMessage", x -> eq(x, "websiteId", r.p("websiteId"))).size())); // read with Integer.parseInt(data.toString())
        // company members / auth
        s.a("companyManager/findCompanyUser/{companyId}", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : db.where("user", u -> eq(u, "companyid", r.p("companyId")) && !eq(u, "companyManager", "Refuse")))
                a.add(obj("userId", n(u, "userid"), "userName", s(u, "username"), "userImg", s(u, "iconurl"), "position", s(u, "job"), "sex", s(u, "sex"), "check", false,
                        "companyManager", s(u, "companyManager") != null ? s(u, "companyManager") : n(u, "authStatus") == 1 ? "Default" : "", "companyName", s(u, "companyname")));
            return a;
        });
        // a user of no company (empty company id) has no colleagues
        s.a("companyManager/findCompanyUser", r -> new JsonArray());
        // a certified company (one with a SuperAdmin): its name and that admin's; else no data (CreateInFoActivity, CertificationUserKoActivity)
        s.a("companyManager/isCompanyAuth/{companyId}", r -> {
            JsonObject a = db.first("user", u -> eq(u, "companyid", r.p("companyId")) && eq(u, "companyManager", "SuperAdmin"));
            return a == null ? null : obj("companyId", r.p("companyId"), "isAuth", "Y", "companyName", s(a, "companyname"), "userName", s(a, "username"));
        });
    }

    static JsonObject homeSite(Store db, long userId) {
        JsonObject w = db.first("website", x -> n(x, "userId") == userId && n(x, "homePage") == 1);
        return w != null ? w : db.first("website", x -> n(x, "userId") == userId);
    }

    private JsonObject own(Req r, String id) {
        JsonObject w = db.get("website", id);
        if (w == null) throw r.notFound("微站");
        if (n(w, "userId") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
        return w;
    }

    /** The price of a tier ("1".."4", or "fix" for the decoration service), from the table the app shows (reference "prices"). */
    static double price(Store db, String versionType) {
        JsonObject p = db.refFind("prices", versionType);
        return p == null ? 0 : d(p, "price");
    }

    /** The discount (yuan) that this invitation code gives on this tier (reference "invitationCodes"); null for an unknown code. */
    static String discount(Store db, String code, String versionType) {
        for (JsonElement e : db.refArray("invitationCodes"))
            if (code != null && code.equalsIgnoreCase(s(e.getAsJsonObject(), "code"))) return s(e.getAsJsonObject().getAsJsonObject("discount"), versionType);
        return null;
    }

    /** What opening this site costs: its tier's price less the discount of the invitation code it was created with. */
    static double due(Store db, JsonObject site) {
        String d = discount(db, s(site, "codeAfter"), s(site, "versionType"));
        return price(db, s(site, "versionType")) - (d == null ? 0 : Double.parseDouble(d));
    }

    private Object save(Req r) {
        JsonObject u = r.user();
        boolean update = "update".equals(r.p("type"));
        JsonObject w = update ? own(r, r.any("websiteId", "id")) : null;
        if (w == null) {
            w = db.insert("website", obj("userId", n(u, "userid"), "websiteStatus", 0, "isApprove", 4, "homePage",
                    homeSite(db, n(u, "userid")) == null ? 1 : 0, "companyId", s(u, "companyid")));
            w.addProperty("websiteUrl", System.currentTimeMillis() + "" + n(w, "id")); // all digits, 16+ long: an address not yet chosen
            db.insert("openRecord", obj("websiteId", n(w, "id"), "userId", n(u, "userid"), "type", "website", "status", 3)); // 3: 待支付
        }
        fill(w, r, "id", "type", "userId", "websiteStatus", "isApprove", "websiteUrl", "maturityTime");
        if (w.has("logo")) w.add("logoUrl", w.get("logo"));
        openRecords(w);
        return String.valueOf(n(w, "id")); // WebSitePay reads data as the new site's id
    }

    /** The site's open records follow its name, tier and invitation code. */
    private void openRecords(JsonObject w) {
        for (JsonObject x : db.where("openRecord", x -> n(x, "websiteId") == n(w, "id"))) {
            x.addProperty("websiteName", s(w, "websiteName"));
            x.addProperty("years", s(w, "years"));
            x.addProperty("version", s(w, "versionType"));
            if (!eq(x, "type", "website")) continue;
            String d = discount(db, s(w, "codeAfter"), s(w, "versionType"));
            x.addProperty("actualPay", due(db, w));
            x.addProperty("discount", d == null ? "0" : d); // WebSitePay reads "0" as no code used
        }
    }

    /** Card (CompanyCardData.DataBean / EnterpriseBean / enterpriseCardModel). */
    static JsonObject card(JsonObject w, Store db) {
        JsonObject u = db.user(n(w, "userId"));
        return obj("id", n(w, "id"), "websiteId", n(w, "id"), "websiteName", s(w, "websiteName"), "companyName", s(w, "companyName"),
                "logoUrl", s(w, "logoUrl"), "websiteUrl", s(w, "websiteUrl"), "websiteStatus", n(w, "websiteStatus"),
                "isApprove", n(w, "isApprove"), "industry", industry(db, w), "industryName", db.industryName(s(w, "industryId")), "industryId", s(w, "industryId"), "scaleId", s(w, "scaleId"),
                "companyAddress", s(w, "companyAddress"), "versionType", s(w, "versionType"), "userId", n(w, "userId"),
                "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "homePage", n(w, "homePage"));
    }

    /** The site's industry as the beans read it: [{name}]. */
    private static JsonArray industry(Store db, JsonObject w) {
        JsonArray a = new JsonArray();
        a.add(obj("name", db.industryName(s(w, "industryId"))));
        return a;
    }

    private JsonObject full(JsonObject w) {
        JsonObject o = copy(w);
        o.add("card", card(w, db));
        o.addProperty("websiteId", n(w, "id"));
        o.addProperty("homePage", n(w, "homePage") == 1 ? "Y" : "N"); // SiteListBean reads "Y"
        o.add("industry", industry(db, w));
        String id = s(w, "id");
        o.add("enterpriseBanner", imageRows(parts("3", id)));
        o.add("enterprisePertificate", parts("2", id));
        o.add("enterpriseClient", parts("4", id));
        o.add("employeeStyle", parts("5", id));
        o.add("enterpriseCourse", arr(db.where("course", x -> eq(x, "enterpriseId", id))));
        o.add("enterpriseDynamic", arr(db.where("dynamic", x -> eq(x, "websiteId", id))));
        JsonArray sup = new JsonArray();
        for (JsonObject p : db.where("supply", p -> n(p, "uid") == n(w, "userId") && !p.has("deleted"))) sup.add(Supply.item(p, db));
        o.add("enterpriseSupplyList", sup);
        JsonArray image = new JsonArray(); // SiteListBean reads image as [{imgId, imgurl}]
        for (JsonElement u : list(w.get("imageimage"))) image.add(obj("imgId", image.size(), "imgurl", u.getAsString())); // CompanyImageActivity posts the wall as type "image"
        o.add("image", image);
        return o;
    }

    private JsonArray imageRows(JsonArray parts) {
        JsonArray a = new JsonArray();
        for (JsonElement e : parts) a.add(obj("id", s(e.getAsJsonObject(), "id"), "image", e.getAsJsonObject().get("image"),
                "describe", s(e.getAsJsonObject(), "describe"), "url", s(e.getAsJsonObject(), "url")));
        return a;
    }

    /** Parts of one type: {id, describe, url, img:[urls], image:[{imgurl}]} */
    private JsonArray parts(String type, String websiteId) {
        JsonArray a = new JsonArray();
        for (JsonObject x : db.where("certificate", x -> eq(x, "type", type) && eq(x, "websiteId", websiteId))) {
            JsonObject o = copy(x);
            JsonArray image = new JsonArray();
            for (JsonElement u : list(x.get("img"))) image.add(obj("imgurl", u.getAsString()));
            o.add("image", image);
            a.add(o);
        }
        return a;
    }

    private Object upsert(Req r, String table) {
        String site = r.any("enterpriseId", "websiteId");
        own(r, site);
        JsonObject row = "update".equals(r.p("type")) && r.p("id") != null ? db.get(table, r.p("id")) : null;
        if (row == null) row = db.insert(table, obj());
        fill(row, r, "id", "type");
        row.addProperty("enterpriseId", site);
        return obj("id", n(row, "id"));
    }

    /** Ids of a delete request: JSON array of ids/objects, {id}, or param id/ids. */
    private static JsonArray ids(Req r) {
        JsonArray out = new JsonArray();
        JsonArray src = r.jsonArray();
        if (src.size() == 0) src = list(r.json().has("img") ? r.json().get("img") : tree(r.any("id", "ids", "img")));
        for (JsonElement e : src) {
            if (e.isJsonObject()) { if (e.getAsJsonObject().has("id")) out.add(e.getAsJsonObject().get("id")); }
            else if (e.getAsString().matches("\\d+")) out.add(e);
        }
        return out;
    }

    private Object findEnterprise(Req r) {
        String t = r.p("type");
        if (t.matches("\\d+")) { // detail by id
            JsonObject w = db.get("website", t);
            if (w == null) throw r.notFound("微站");
            return full(w);
        }
        String company = r.p("companyName"), ind = r.p("industryId"), url = r.p("websiteUrl"), id = r.p("websiteId"), user = r.p("userName");
        List<JsonObject> rows = db.where("website", w -> (id != null || n(w, "websiteStatus") == 1) && (company == null || String.valueOf(s(w, "companyName")).contains(company))
                && (ind == null || ind.isEmpty() || ind.equals("0") || ind.equals(s(w, "industryId")))
                && (url == null || url.equals(s(w, "websiteUrl"))) && (id == null || id.equals(s(w, "id")))
                && (user == null || String.valueOf(s(db.user(n(w, "userId")), "username")).contains(user)));
        if ("true".equals(r.p("random")) || "true".equals(r.p("indexRandom"))) Collections.shuffle(rows);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject w : rows) cards.add(card(w, db));
        return page(cards, r);
    }
}

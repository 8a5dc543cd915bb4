// Part of the backend stand-in (stubs/server): banners, the home page, search, hot labels, articles, the legacy home lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

final class Home {
    private final Store db;

    Home(StubServer s) {
        db = s.db;
        s.a("banner/findBanner", r -> banners(r.p("bannerType", "1")));
        s.a("index/index", this::index);
        s.a("index/search", this::search);
        s.a("index/networkSearch", r -> {
            String name = r.any("userName", "title"), ind = r.p("industryId");
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject u : db.where("user", u -> (name == null || String.valueOf(s(u, "username")).contains(name) || String.valueOf(s(u, "companyname")).contains(name))
                    && (ind == null || ind.isEmpty() || ind.equals("0") || ind.equals(s(u, "industryid")))))
                people.add(Accounts.person(u, r.userOpt(), db));
            return page(people, r);
        });
        for (JsonElement e : db.refArray("articles")) db.insert("article", e.getAsJsonObject()); // the backend's own articles
        s.a("article/findArticles", r -> page(db.where("article", a -> r.p("type") == null || r.p("type").isEmpty() || r.p("type").equals(s(a, "type"))), r));
        s.a("article/addArticle/{id}", r -> { JsonObject a = db.get("article", r.p("id")); if (a != null) a.addProperty("readNum", n(a, "readNum") + 1); return null; });
        s.route("/searchLabel/list", r -> obj("list", db.refArray("hotLabels"), "data", db.refArray("hotLabels")));
        // legacy home (stack C / B)
        s.route("/v1/index/main", r -> legacyMain(r));
        s.route("/index/main", r -> legacyMain(r));
        s.route("/index/indexOrderList", r -> legacyOrders(r));
        s.route("/v1/index/indexOrderList", r -> legacyOrders(r));
        s.route("/v1/index/bannerOrderList", r -> legacyOrders(r));
        s.route("/v1/order/list", r -> legacyOrders(r));
    }

    private JsonArray banners(String type) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db.refArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!eq(b, "bannerType", type)) continue;
            // an order ("2") or supply ("1") banner opens the newest one shown; none held, no banner
            if (eq(b, "forward", "1") || eq(b, "forward", "2")) {
                List<JsonObject> rows = eq(b, "forward", "2") ? db.where("purchase", p -> !p.has("deleted") && Purchase.status(p) == 1)
                        : db.where("supply", p -> !p.has("deleted") && n(p, "status") == 1);
                if (rows.isEmpty()) continue;
                b.addProperty("forwardid", s(rows.get(0), "id"));
            }
            a.add(b);
        }
        return a;
    }

    private Object index(Req r) {
        JsonObject viewer = r.userOpt();
        JsonArray pur = new JsonArray(), sup = new JsonArray(), ent = new JsonArray();
        for (JsonObject p : db.where("purchase", p -> !p.has("deleted") && Purchase.status(p) == 1)) if (pur.size() < 5) pur.add(Purchase.item(p, viewer, db));
        for (JsonObject p : db.where("supply", p -> !p.has("deleted") && n(p, "status") == 1)) if (sup.size() < 5) sup.add(Supply.item(p, db));
        for (JsonObject w : db.where("website", w -> n(w, "websiteStatus") == 1)) if (ent.size() < 6) ent.add(Website.card(w, db));
        return obj("banner", banners("1"), "purchase", pur, "supply", sup, "enterprise", ent,
                "hostMessage", db.refArray("hostMessages"), "officialActivity", Activity.officials(db, viewer));
    }

    private Object search(Req r) {
        String k = r.p("keyWord", "");
        JsonObject viewer = r.userOpt();
        JsonArray pur = new JsonArray(), sup = new JsonArray(), ent = new JsonArray(), users = new JsonArray(), finds = new JsonArray();
        for (JsonObject p : db.where("purchase", p -> !p.has("deleted") && String.valueOf(s(p, "title")).contains(k))) pur.add(Purchase.item(p, viewer, db));
        for (JsonObject p : db.where("supply", p -> !p.has("deleted") && String.valueOf(s(p, "title")).contains(k))) sup.add(Supply.item(p, db));
        for (JsonObject w : db.where("website", w -> n(w, "websiteStatus") == 1 && (String.valueOf(s(w, "companyName")).contains(k) || String.valueOf(s(w, "websiteName")).contains(k)))) ent.add(Website.card(w, db));
        for (JsonObject u : db.where("user", u -> String.valueOf(s(u, "username")).contains(k) || String.valueOf(s(u, "companyname")).contains(k))) users.add(Accounts.person(u, viewer, db));
        for (JsonObject t : db.where("topic", t -> !t.has("deleted") && (String.valueOf(s(t, "title")).contains(k) || String.valueOf(s(t, "content")).contains(k)))) finds.add(Circle.topic(t, db));
        return obj("purchaseListModels", pur, "supplyListModels", sup, "enterpriseCardModels", ent, "userModels", users, "findModels", finds);
    }

    /** Legacy home: banners plus the newest orders in the old list shape. */
    private Object legacyMain(Req r) {
        return obj("bannerlist", banners("1"), "banner", banners("1"), "orderlist", legacyOrderArray(r), "industrylist", db.refArray("industries"));
    }

    private Object legacyOrders(Req r) { return obj("orderlist", legacyOrderArray(r), "list", legacyOrderArray(r)); }

    private JsonArray legacyOrderArray(Req r) {
        String k = r.p("keyword"), ind = r.p("industryid");
        List<JsonObject> rows = db.where("purchase", p -> !p.has("deleted") && (k == null || String.valueOf(s(p, "title")).contains(k))
                && (ind == null || ind.isEmpty() || ind.equals("0") || ind.equals(s(p, "industryId"))));
        JsonArray out = new JsonArray();
        for (JsonElement e : cursor(rows, r)) out.add(Legacy.order(e.getAsJsonObject(), db));
        return out;
    }
}

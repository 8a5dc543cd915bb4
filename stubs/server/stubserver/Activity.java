// Part of the backend stand-in (stubs/server): activities (活动) — publish, lists, detail, sign-ups, group buys, comments, withdrawals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.*;

/**
 * Activities: type 0 normal, 1 promotion. A tailored (isPersonTailor=1) activity needs a publish fee
 * and stays status 0 (waiting for payment, which the stand-in never confirms); others are status 1.
 */
final class Activity {
    private final Store db;

    Activity(StubServer s) {
        db = s.db;
        s.a("activityOther/create", r -> publish(r, 0));
        s.a("activityPromotion/create", r -> publish(r, 1));
        s.a("activity/index", r -> {
            JsonObject v = r.userOpt();
            JsonArray sel = new JsonArray(), promo = new JsonArray(), old = new JsonArray();
            for (JsonObject a : db.where("activity", a -> n(a, "status") == 1)) {
                if (over(a)) old.add(item(a, v, db)); else if (n(a, "type") == 1) promo.add(item(a, v, db)); else sel.add(item(a, v, db));
            }
            JsonArray banners = new JsonArray();
            for (JsonElement e : db.refArray("banners")) if (eq(e.getAsJsonObject(), "bannerType", "5")) banners.add(e);
            return obj("selectionActivities", sel, "officials", officials(db, v), "selectionPromotions", promo, "timeOutActivities", old, "bannerModels", banners);
        });
        s.a("activity/findAll", r -> {
            JsonObject v = r.userOpt();
            long me = v == null ? -1 : n(v, "userid");
            boolean mine = "true".equals(r.p("myself")), joined = "true".equals(r.p("myJoin")), official = "true".equals(r.p("official")) || "1".equals(r.p("official"));
            boolean selection = "true".equals(r.p("selection"));
            String sort = "0".equals(r.p("activitySort")) ? null : r.p("activitySort"), type = r.p("type"), time = r.p("activityTime", "0");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("activity", a -> (mine ? n(a, "userId") == me : n(a, "status") == 1)
                    && (!joined || joinedBy(db, a, me)) && (!official || a.has("official")) && (sort == null || eq(a, "activitySort", sort))
                    && (type == null || n(a, "type") == ("1".equals(type) ? 1 : 0)) && (!selection || !over(a)) && inTime(a, time)))
                out.add(item(a, v, db));
            if ("true".equals(r.p("random")) || "true".equals(r.p("indexRandom"))) Collections.shuffle(out);
            return page(out, r);
        });
        s.a("activity/detail", r -> {
            JsonObject a = find(r, r.p("id"));
            a.addProperty("browseNumber", n(a, "browseNumber") + 1);
            return detail(a, r.userOpt());
        });
        s.a("activity/share", r -> {
            JsonObject a = find(r, r.p("id"));
            return Accounts.share(r, s(a, "name"), "/H5/activityShare/personal.html?id=" + n(a, "id"));
        });
        s.a("activity/toTop", r -> { // topping costs coins the user has; no coins, no top
            JsonObject u = r.user();
            JsonObject a = own(r, r.p("id"));
            int cost = topCost(db);
            if (n(u, "coinamount") < cost) throw new StubServer.ApiError("200002", "生意币不足");
            Wallet.addCoins(db, u, -cost, "活动置顶");
            a.addProperty("topEndTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
            return null;
        });
        s.a("activity/addComment", r -> {
            JsonObject u = r.user();
            String aid = r.any("activityId", "orderId");
            JsonObject a = find(r, aid);
            String text = r.any("comment", "content", "detail", "remark");
            if (text == null || text.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入内容");
            JsonObject c = db.insert("activityComment", obj("activityId", n(a, "id"), "userId", n(u, "userid"), "comment", text, "type", r.p("type", "1"), "detail", r.p("detail"))); // a complaint's 补充说明
            return obj("comment", text, "createTime", s(c, "createTime"), "userId", n(u, "userid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"));
        });
        s.a("activityOther/addOtherRecord", r -> {
            JsonObject u = r.user();
            JsonObject a = find(r, r.p("activityId"));
            if (s(a, "joinEndTime") != null && s(a, "joinEndTime").compareTo(now()) < 0) throw new StubServer.ApiError("2", "报名已截止");
            int num = Math.max(1, r.i("joinNumber", 1));
            double fee = num * parse(s(a, "fee"));
            JsonObject rec = db.insert("signUp", fill(obj("activityId", n(a, "id"), "userId", n(u, "userid")), r, "activityId"));
            rec.addProperty("joinNumber", num);
            rec.addProperty("fee", s(a, "fee"));
            rec.addProperty("totalFee", String.format("%.2f", fee));
            rec.addProperty("payStatus", fee > 0 ? 0 : 1); // a paid sign-up waits for a payment that is never confirmed here
            return rec;
        });
        s.a("activityOther/queryOtherRecord", r -> {
            JsonObject a = find(r, r.p("activityId"));
            JsonArray recs = new JsonArray();
            double sum = 0;
            int people = 0;
            for (JsonObject x : paidSignUps(db, n(a, "id"))) {
                recs.add(x);
                people += n(x, "joinNumber");
                sum += parse(s(x, "totalFee"));
            }
            return obj("id", n(a, "id"), "sumFee", String.format("%.2f", sum), "sumJoinNumber", people, "activityOtherRecordModels", recs);
        });
        s.a("activityPromotion/addPromotionUserRecord", r -> {
            JsonObject u = r.user();
            JsonObject a = find(r, r.p("activityId"));
            JsonObject rec = r.p("id") != null ? db.get("promotionJoin", r.p("id")) : null;
            if (rec == null) rec = db.insert("promotionJoin", obj("activityId", n(a, "id"), "userId", n(u, "userid")));
            rec.addProperty("minimumNumber", r.p("minimumNumber", "1"));
            put(rec, "phone", r.p("phone"));
            return null;
        });
        s.a("activityPromotion/delPromotionUser", r -> {
            long me = r.uid();
            String id = r.p("id");
            db.table("promotionJoin").values().removeIf(x -> n(x, "userId") == me && (eq(x, "id", id) || eq(x, "activityId", id)));
            return null;
        });
        s.a("activityWithdraw/findActivityDetail", r -> {
            long me = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("activity", a -> n(a, "userId") == me)) {
                double income = 0;
                int people = 0;
                for (JsonObject x : paidSignUps(db, n(a, "id"))) { people += n(x, "joinNumber"); income += parse(s(x, "totalFee")); }
                JsonObject w = db.first("activityWithdraw", x -> n(x, "activityId") == n(a, "id"));
                out.add(obj("activityId", n(a, "id"), "activityName", s(a, "name"), "cash", String.format("%.2f", income), "fee", String.format("%.2f", parse(s(a, "fee"))),
                        "createTime", s(w, "createTime"), "status", w == null ? 23 : 19 + n(w, "status"), "type", s(w, "type"), "sort", 1,
                        "joinNumber", String.valueOf(people), "canWithdraw", income > 0 && w == null ? 1 : 0));
            }
            return page(out, r);
        });
        s.a("activityWithdraw/updateWithdraw", r -> {
            JsonObject a = own(r, r.p("activityId"));
            double income = 0;
            for (JsonObject x : db.where("signUp", x -> n(x, "activityId") == n(a, "id"))) if (n(x, "payStatus") == 1) income += parse(s(x, "totalFee"));
            if (income <= 0) throw new StubServer.ApiError("200001", "没有可提现的收益");
            db.insert("activityWithdraw", fill(obj("activityId", n(a, "id"), "userId", r.uid(), "status", 0), r, "activityId"));
            return null;
        });
    }

    private static int topCost(Store db) { return db.ref.get("activityTopCost").getAsInt(); }

    private static double parse(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return 0; } }

    /** A promotion's end is a date (PublishSaleDoingAct sends it at 00:00:00): it runs through that day, to 23:59:59. */
    private static String end(JsonObject a) { String e = s(a, "endTime"); return e != null && n(a, "type") == 1 ? e.replace(" 00:00:00", " 23:59:59") : e; }

    private static boolean over(JsonObject a) { String e = end(a); return e != null && e.compareTo(now()) < 0; }

    /** activityTime: 1 starts within a month, 2 within three months, 3 later, 4 over (过期); otherwise all. */
    private static boolean inTime(JsonObject a, String time) {
        if ("4".equals(time)) return over(a);
        if (!time.matches("[123]")) return true;
        String start = s(a, "startTime") != null ? s(a, "startTime") : s(a, "createTime");
        String limit = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + ("1".equals(time) ? 30L : 91L) * 24 * 3600 * 1000));
        return !over(a) && ("3".equals(time) ? start.compareTo(limit) > 0 : start.compareTo(limit) <= 0);
    }

    private JsonObject find(Req r, String id) {
        JsonObject a = db.get("activity", id);
        if (a == null) throw r.notFound("活动");
        return a;
    }

    private JsonObject own(Req r, String id) {
        JsonObject a = find(r, id);
        if (n(a, "userId") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
        return a;
    }

    /** The sign-ups that count as joined: paid ones (a free sign-up is paid at once; an unpaid one has not joined). */
    private static List<JsonObject> paidSignUps(Store db, long activityId) {
        return db.where("signUp", x -> n(x, "activityId") == activityId && n(x, "payStatus") == 1);
    }

    private static boolean joinedBy(Store db, JsonObject a, long me) {
        return paidSignUps(db, n(a, "id")).stream().anyMatch(x -> n(x, "userId") == me)
                || db.first("promotionJoin", x -> n(x, "activityId") == n(a, "id") && n(x, "userId") == me) != null;
    }

    private Object publish(Req r, int type) {
        JsonObject u = r.user();
        JsonObject a = fill(obj(), r, "id", "userId", "status", "type");
        if (s(a, "name") == null || s(a, "name").trim().isEmpty()) throw new StubServer.ApiError("2", "请输入活动名称");
        boolean tailor = n(a, "isPersonTailor") == 1;
        a.addProperty("userId", n(u, "userid"));
        a.addProperty("type", type);
        a.addProperty("status", tailor ? 0 : 1);
        a.addProperty("browseNumber", 0);
        StringBuilder addr = new StringBuilder();
        for (String k : new String[]{"provinceId", "cityId", "countryId"}) { String nm = db.regionName(s(a, k)); if (nm != null) addr.append(nm); }
        a.addProperty("simpleAddress", addr.toString());
        if (s(a, "detailAddress") != null) addr.append(s(a, "detailAddress"));
        a.addProperty("address", addr.toString());
        db.insert("activity", a);
        JsonArray members = new JsonArray();
        members.add(n(u, "userid"));
        JsonObject g = db.insert("chatGroup", obj("name", s(a, "name"), "icon", db.base + "/img/group.png", "notice", "", "userId", n(u, "userid"), "members", members,
                "admins", new JsonArray(), "blacklist", new JsonArray(), "muteAll", 0, "allowMembersAdd", 0, "isPublic", 0, "newMsgPushSwitch", 1, "type", "0", "activityId", n(a, "id")));
        g.addProperty("updateTime", s(g, "createTime"));
        a.addProperty("groupId", n(g, "id"));
        String fee = tailor ? db.ref.get("activityPosterFee").getAsString() : "0";
        a.addProperty("publishFee", fee);
        return obj("businessType", type == 1 ? "4" : "3", "fee", fee, "id", String.valueOf(n(a, "id")));
    }

    /** Official activities for the home page and the activity tab. */
    static JsonArray officials(Store db, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.where("activity", a -> a.has("official") && n(a, "status") == 1)) out.add(item(a, viewer, db));
        return out;
    }

    /** DoingBean (list item). */
    static JsonObject item(JsonObject a, JsonObject viewer, Store db) {
        JsonObject o = copy(a);
        JsonObject u = db.user(n(a, "userId"));
        long id = n(a, "id");
        int joins = 0;
        for (JsonObject x : paidSignUps(db, id)) joins += n(x, "joinNumber");
        joins += db.where("promotionJoin", x -> n(x, "activityId") == id).size();
        o.addProperty("joinNumber", joins);
        if (!o.has("images")) o.add("images", new JsonArray()); // a custom poster without a picture stores none
        put(o, "userName", s(u, "username"));
        put(o, "iconUrl", s(u, "iconurl"));
        put(o, "companyName", s(u, "companyname"));
        put(o, "job", s(u, "job"));
        put(o, "industryName", s(u, "industryname"));
        o.addProperty("isVip", n(u, "vipType") > 0 ? 1 : 0);
        o.addProperty("vipType", n(u, "vipType"));
        o.addProperty("impactTotal", n(u, "impactTotal"));
        put(o, "lastLoginTime", s(u, "lastLoginTime"));
        o.addProperty("relationType", Accounts.relation(db, viewer, u));
        o.addProperty("myselfIsJoin", viewer != null && joinedBy(db, a, n(viewer, "userid")) ? 1 : 0);
        if (!(viewer != null && n(viewer, "userid") == n(a, "userId"))) o.remove("phone");
        if (o.has("minimumNumber") && !o.has("singleMinimumNumber")) { // the publish form's 单人最低采购: the minimum shared by the group size
            double min = parse(s(o, "minimumNumber")), people = n(a, "isAllowGroupBook") == 1 ? parse(s(o, "groupBookMaxNumber")) : 0;
            o.addProperty("singleMinimumNumber", String.valueOf((int) Math.ceil(people > 0 ? min / people : min)));
        }
        for (String k : new String[]{"minimumNumber", "singleMinimumNumber", "originalPrice", "promotionPrice", "fee"}) if (o.has(k)) o.addProperty(k, s(o, k));
        if (o.has("scale")) { try { o.addProperty("scale", Integer.parseInt(s(o, "scale"))); } catch (Exception e) { o.remove("scale"); } }
        if (o.has("groupBookMaxNumber")) { try { o.addProperty("groupBookMaxNumber", (int) Double.parseDouble(s(o, "groupBookMaxNumber"))); } catch (Exception e) { o.remove("groupBookMaxNumber"); } }
        o.remove("official");
        put(o, "endTime", end(a)); // the app counts down to it
        if (n(a, "status") == 1 && over(a)) o.addProperty("status", 7);
        else if (n(a, "status") == 1 && s(a, "joinEndTime") != null && s(a, "joinEndTime").compareTo(now()) < 0) o.addProperty("status", 6);
        return o;
    }

    private JsonObject detail(JsonObject a, JsonObject viewer) {
        JsonObject o = item(a, viewer, db);
        long id = n(a, "id");
        JsonArray cs = new JsonArray();
        for (JsonObject c : db.where("activityComment", c -> n(c, "activityId") == id && eq(c, "type", "1"))) {
            JsonObject u = db.user(n(c, "userId"));
            cs.add(obj("comment", s(c, "comment"), "createTime", s(c, "createTime"), "userId", n(c, "userId"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl")));
        }
        o.add("activityCommentModels", cs);
        JsonArray ps = new JsonArray();
        for (JsonObject x : db.where("promotionJoin", x -> n(x, "activityId") == id)) {
            JsonObject u = db.user(n(x, "userId"));
            ps.add(obj("id", n(x, "id"), "activityId", id, "userId", n(x, "userId"), "minimumNumber", s(x, "minimumNumber"),
                    "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"), "createTime", s(x, "createTime")));
        }
        o.add("activityPromotionRecordModels", ps);
        o.addProperty("cost", topCost(db));
        if (viewer != null) o.addProperty("coinAmount", n(viewer, "coinamount"));
        JsonObject g = db.get("chatGroup", n(a, "groupId"));
        if (g != null) {
            o.addProperty("groupId", n(g, "id"));
            o.addProperty("groupName", s(g, "name"));
            o.addProperty("groupIcon", s(g, "icon"));
            o.addProperty("isAddGroupChat", viewer != null && Im.contains(g.getAsJsonArray("members"), n(viewer, "userid")) ? 1 : 0);
        }
        return o;
    }
}

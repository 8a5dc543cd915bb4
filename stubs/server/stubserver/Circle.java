// Part of the backend stand-in (stubs/server): business circle (forum posts, comments), find (labels, topics), follows, visitors, legacy bbs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.*;

final class Circle {
    private final Store db;

    Circle(StubServer s) {
        db = s.db;
        for (JsonElement e : db.refArray("findLabels")) { // the labels ("groups") of the find tab
            JsonObject l = copy(e.getAsJsonObject());
            db.insert("label", l);
        }
        // ---- forum posts (stack A) ----
        s.a("forum/addForum", r -> {
            JsonObject u = r.user();
            String content = r.p("content");
            JsonArray imgs = list(r.json().has("addImages") ? r.json().get("addImages") : tree(r.p("addImages")));
            JsonArray urls = new JsonArray();
            for (JsonElement e : imgs) urls.add(e.isJsonObject() ? e.getAsJsonObject().get("imgurl") : e);
            for (String x : r.uploads) urls.add(x);
            if ((content == null || content.trim().isEmpty()) && urls.size() == 0) throw new StubServer.ApiError("2", "请输入内容");
            checkQuota(n(u, "userid"));
            JsonObject f = db.insert("forum", obj("userId", n(u, "userid"), "content", content, "images", urls, "delStatus", 0));
            Wallet.impact(db, n(u, "userid"), 2, "forum", "发布商圈动态");
            return obj("id", n(f, "id"));
        });
        s.a("forum/isSend", r -> {
            checkQuota(n(r.user(), "userid"));
            return obj("isSend", true);
        });
        s.a("forum/findById/{id}", r -> {
            JsonObject f = forum(r, r.p("id"));
            JsonObject o = post(f, r.userOpt());
            JsonArray cs = new JsonArray();
            for (JsonObject c : db.where("forumComment", c -> n(c, "forumId") == n(f, "id") && !c.has("parentId"))) cs.add(comment(c));
            o.add("commentModels", cs);
            return o;
        });
        s.a("forum/findByUserId/{userId}", r -> posts(r, f -> n(f, "userId") == r.l("userId")));
        s.a("forum/findForumList/{groupId}", r -> {
            String g = r.p("groupId");
            JsonObject viewer = r.userOpt();
            JsonObject group = db.get("followGroup", g);
            if (group == null || viewer == null) return posts(r, f -> true);
            long me = n(viewer, "userid");
            String kind = s(group, "kind"); // "all": everyone I follow and me; "default": follows without a group of their own
            return posts(r, f -> "all".equals(kind) && n(f, "userId") == me || db.first("follow", x -> n(x, "userId") == me && n(x, "followUserId") == n(f, "userId")
                    && ("all".equals(kind) || eq(x, "groupId", g) || "default".equals(kind) && !x.has("groupId"))) != null);
        });
        // ---- follows ----
        s.a("follow/addFollow", r -> { // answers the new friendType (2 followed, 3 mutual)
            String other = r.any("followUserId", "otherUserId");
            follow(r.user(), other, r.p("groupId"));
            return String.valueOf(Accounts.relation(db, r.user(), db.user(other)));
        });
        s.a("follow/delFollow/{id}", r -> { unfollow(r.user(), r.p("id")); return null; });
        s.a("follow/V3400findFollowFans", r -> page(followList(r), r));
        s.a("follow/findFollowFans", r -> arr(followList(r)));
        s.a("follow/findAllFollow", r -> { r.p("type"); r.params.put("type", "1"); return page(followList(r), r); });
        s.a("followGroup/findAll", r -> {
            long me = r.uid();
            String other = r.p("otherUserId");
            JsonObject f = other == null ? null : db.first("follow", x -> n(x, "userId") == me && eq(x, "followUserId", other));
            JsonArray a = new JsonArray();
            if (db.first("followGroup", g -> n(g, "userId") == me) == null) { // every user has 全部 (not choosable) and 默认
                db.insert("followGroup", obj("userId", me, "labelName", "全部", "order", -2, "kind", "all"));
                db.insert("followGroup", obj("userId", me, "labelName", "默认", "order", -1, "kind", "default"));
            }
            List<JsonObject> gs = db.where("followGroup", g -> n(g, "userId") == me);
            Collections.reverse(gs);
            gs.sort((x, y) -> Long.compare(n(x, "order"), n(y, "order")));
            for (JsonObject g : gs)
            {
                String kind = s(g, "kind"), fixed = kind == null ? "Y" : "N";
                boolean sel = f != null && (eq(f, "groupId", s(g, "id")) || "default".equals(kind) && !f.has("groupId"));
                a.add(obj("id", n(g, "id"), "isSelect", sel ? "Y" : "N",
                        "label", obj("labelName", s(g, "labelName"), "isDelete", fixed, "isMove", fixed, "isSet", "all".equals(kind) ? "N" : "Y")));
            }
            return a;
        });
        s.a("followGroup/addGroup", r -> {
            String name = r.p("labelName");
            if (name == null || name.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入分组名称");
            JsonObject g = db.insert("followGroup", obj("userId", r.uid(), "labelName", name, "order", db.nextId()));
            return obj("id", n(g, "id"));
        });
        s.a("followGroup/deleteGroup/{id}", r -> {
            JsonObject g = db.get("followGroup", r.p("id"));
            if (g == null || n(g, "userId") != r.uid()) throw r.notFound("分组");
            if (g.has("kind")) throw new StubServer.ApiError("2", "该分组不能删除");
            db.remove("followGroup", n(g, "id"));
            for (JsonObject f : db.where("follow", f -> eq(f, "groupId", s(g, "id")))) f.remove("groupId");
            return null;
        });
        s.a("followGroup/changeOrder", r -> {
            long me = r.uid(), i = 0;
            for (JsonElement e : r.jsonArray()) {
                String id = e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString();
                JsonObject g = db.get("followGroup", id);
                if (g != null && n(g, "userId") == me) g.addProperty("order", i++);
            }
            return null;
        });
        s.a("action/maybeYouKnown", r -> {
            JsonObject viewer = r.userOpt();
            long me = viewer == null ? -1 : n(viewer, "userid");
            String name = r.p("userName");
            String city = viewer != null && "Y".equals(r.p("local")) ? s(viewer, "cityId") : null; // 同城: people of my city
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject u : db.where("user", u -> n(u, "userid") != me && (name == null || String.valueOf(s(u, "username")).contains(name))
                    && (city == null || !"0".equals(city) && eq(u, "cityId", city))))
                if (Accounts.relation(db, viewer, u) < 2) ps.add(Accounts.person(u, viewer, db));
            if ("true".equals(r.p("isRand"))) Collections.shuffle(ps);
            return page(ps, r);
        });
        s.a("find/queryMaybeKnow", r -> page(new ArrayList<JsonObject>(), r));
        s.a("visit/findVisitor", r -> {
            String uid = r.p("userId");
            long target = uid == null ? r.uid() : Long.parseLong(uid);
            JsonObject viewer = r.userOpt();
            if (viewer != null && n(viewer, "userid") != target) visit(viewer, target);
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject v : db.where("visit", v -> n(v, "otherUserId") == target)) {
                JsonObject p = Accounts.person(db.user(n(v, "userId")), viewer, db);
                p.addProperty("updateTime", s(v, "createTime"));
                ps.add(p);
            }
            return page(ps, r);
        });
        // ---- find: labels and topics ----
        s.a("find/queryLabel", r -> {
            JsonObject viewer = r.userOpt();
            String id = r.p("id");
            List<JsonObject> ls = new ArrayList<>();
            for (JsonObject l : db.where("label", l -> id == null || id.isEmpty() || eq(l, "id", id))) ls.add(label(l, viewer));
            if ("true".equals(r.p("isRand"))) Collections.shuffle(ls);
            return page(ls, r);
        });
        s.a("find/queryLabelDetail", r -> { JsonObject l = db.get("label", r.p("id")); if (l == null) throw r.notFound("圈子"); return label(l, r.userOpt()); });
        s.a("find/insertLabel", r -> {
            JsonObject u = r.user();
            JsonObject l = db.insert("label", obj("name", r.any("labelName", "name"), "remarks", r.p("remarks"), "img", r.p("img"), "userId", n(u, "userid")));
            db.insert("labelMember", obj("pid", n(l, "id"), "userId", n(u, "userid")));
            return obj("id", n(l, "id"));
        });
        s.a("find/queryLabelNumbers", r -> {
            long pid = r.l("pid");
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject m : db.where("labelMember", m -> n(m, "pid") == pid)) ps.add(Accounts.person(db.user(n(m, "userId")), r.userOpt(), db));
            return page(ps, r);
        });
        s.a("find/insertCollection/{pid}", r -> {
            long me = r.uid(), pid = r.l("pid");
            if (db.get("label", pid) == null) throw r.notFound("圈子");
            if (db.first("labelMember", m -> n(m, "pid") == pid && n(m, "userId") == me) == null) db.insert("labelMember", obj("pid", pid, "userId", me));
            return null;
        });
        s.a("find/updateCollection/{pid}", r -> {
            long me = r.uid(), pid = r.l("pid");
            db.table("labelMember").values().removeIf(m -> n(m, "pid") == pid && n(m, "userId") == me);
            return null;
        });
        s.a("find/shareLabel/{labelId}", r -> {
            JsonObject l = db.get("label", r.p("labelId"));
            if (l == null) throw r.notFound("圈子");
            return obj("id", n(l, "id"), "labelImg", s(l, "img"), "labelName", s(l, "name"), "remarks", s(l, "remarks"),
                    "title", s(l, "name"), "url", r.srv.baseUrl() + "/share/label.html?id=" + n(l, "id"));
        });
        s.a("find/shareTopic/{topicId}", r -> {
            JsonObject t = topicRow(r, r.p("topicId"));
            JsonObject l = db.get("label", n(t, "pid"));
            return obj("id", n(t, "id"), "labelImg", s(l, "img"), "labelName", s(l, "name"), "remarks", s(l, "remarks"),
                    "title", s(t, "title"), "topicTitle", s(t, "title"), "url", r.srv.baseUrl() + "/share/topic.html?id=" + n(t, "id"));
        });
        s.a("find/insertTopic", r -> {
            JsonObject u = r.user();
            long pid = r.l("pid");
            if (db.get("label", pid) == null) throw r.notFound("圈子");
            String title = r.p("title");
            if (title == null || title.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入话题");
            JsonObject t = db.insert("topic", obj("pid", pid, "uid", n(u, "userid"), "title", title, "content", r.p("content", ""),
                    "images", r.p("images", ""), "describe", r.p("describe"), "status", 0, "browseCount", 0));
            t.addProperty("updateTime", s(t, "createTime"));
            return obj("id", n(t, "id"));
        });
        s.a("find/queryTopics", r -> {
            String pid = r.p("pid"), title = r.p("title"), ind = r.p("industryId"), company = r.p("companyName");
            JsonObject viewer = r.userOpt();
            boolean mine = "true".equals(r.p("myself"));
            List<JsonObject> ts = new ArrayList<>();
            for (JsonObject t : db.where("topic", t -> !t.has("deleted") && (pid == null || pid.isEmpty() || eq(t, "pid", pid))
                    && (title == null || String.valueOf(s(t, "title")).contains(title))
                    && (!mine || viewer != null && n(t, "uid") == n(viewer, "userid"))
                    && (ind == null || ind.isEmpty() || eq(db.user(n(t, "uid")), "industryid", ind))
                    && (company == null || String.valueOf(s(db.user(n(t, "uid")), "companyname")).contains(company))))
                ts.add(topic(t, db));
            if ("true".equals(r.p("isHot"))) ts.sort((a, b) -> Long.compare(n(b, "commentCount"), n(a, "commentCount")));
            if ("true".equals(r.p("isRand"))) Collections.shuffle(ts);
            return page(ts, r);
        });
        s.a("find/queryTopicDetail/{id}", r -> {
            JsonObject t = topicRow(r, r.p("id"));
            t.addProperty("browseCount", n(t, "browseCount") + 1);
            JsonObject o = topic(t, db);
            JsonObject u = db.user(n(t, "uid"));
            JsonObject l = db.get("label", n(t, "pid"));
            o.addProperty("labelImg", s(l, "img") == null ? "" : s(l, "img"));
            o.addProperty("isVip", n(u, "vipType") > 0 ? "1" : "0");
            put(o, "companyName", s(u, "companyname"));
            put(o, "job", s(u, "job"));
            JsonArray cs = new JsonArray();
            for (JsonObject c : db.where("topicComment", c -> n(c, "pid") == n(t, "id") && !c.has("deleted"))) cs.add(topicComment(c));
            o.add("findCommentModelList", cs);
            return o;
        });
        s.a("find/insertComment", r -> {
            JsonObject u = r.user();
            JsonObject t = topicRow(r, r.p("pid"));
            String content = r.p("content");
            if (content == null || content.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入评论");
            JsonObject c = db.insert("topicComment", obj("pid", n(t, "id"), "uid", n(u, "userid"), "content", content, "replyUid", r.p("replyUid")));
            dayTask(n(u, "userid"), "discovery");
            t.addProperty("lastCommentTime", s(c, "createTime"));
            t.addProperty("updateTime", s(c, "createTime"));
            return topicComment(c);
        });
        s.a("find/updateComment/{id}", r -> {
            JsonObject c = db.get("topicComment", r.p("id"));
            if (c == null || n(c, "uid") != r.uid()) throw r.notFound("评论");
            c.addProperty("deleted", true);
            return null;
        });
        s.a("find/updateTopic/{id}", r -> {
            JsonObject t = topicRow(r, r.p("id"));
            if (n(t, "uid") != r.uid()) throw new StubServer.ApiError("2", "无权操作");
            t.addProperty("deleted", true);
            return null;
        });
        // ---- legacy (stack B / C) ----
        s.route("/user/followUser", r -> { follow(r.user(), r.any("followuserid", "followUserId"), null); return obj("relation", Accounts.relation(db, r.user(), db.user(r.any("followuserid", "followUserId")))); });
        s.route("/user/unfollowUser", r -> { unfollow(r.user(), r.any("followuserid", "followUserId")); return obj("relation", 0); });
        s.route("/info/visitCount/{otheruserid}/{flag}", r -> {
            long other = r.l("otheruserid");
            JsonObject viewer = r.userOpt();
            if (viewer != null && n(viewer, "userid") != other && "true".equals(r.p("flag"))) visit(viewer, other);
            return String.valueOf(db.where("visit", v -> n(v, "otherUserId") == other).size()); // CountData.data: the count as text
        });
        s.route("/info/visitCount/{otheruserid}", r -> String.valueOf(db.where("visit", v -> n(v, "otherUserId") == r.l("otheruserid")).size()));
        s.route("/info/visitorList", r -> {
            long target = r.p("otheruserid") != null ? r.l("otheruserid") : r.uid();
            List<JsonObject> visits = db.where("visit", v -> n(v, "otherUserId") == target);
            JsonArray a = new JsonArray(); // VisitorBean.data: userList rows (isfollow 1/2/3, isAuth, isWebsite Y/N), counts and startindex as text
            for (JsonElement e : cursor(visits, r)) {
                JsonObject u = db.user(n(e.getAsJsonObject(), "userId")), o = legacyUser(u, s(e.getAsJsonObject(), "createTime")), small = smallUser(u);
                o.addProperty("isfollow", String.valueOf(Accounts.relation(db, r.userOpt(), u)));
                o.add("isAuth", small.get("isAuth")); o.add("isWebsite", small.get("isWebsite"));
                a.add(o);
            }
            return obj("list", a, "visitorlist", a, "userList", a, "visitTotalCount", String.valueOf(visits.size()), "startindex", String.valueOf(r.i("startindex", 0) + a.size()),
                    "visitDayCount", String.valueOf(visits.stream().filter(v -> s(v, "createTime").startsWith(now().substring(0, 10))).count()));
        });
        s.route("/v1/connect/myfriends", r -> { // legacy type: 1 friends (mutual), 2 follows, 3 fans
            String type = r.p("type", "1");
            int[] counts = new int[3];
            for (int i = 0; i < 3; i++) {
                r.params.put("type", String.valueOf(i + 1));
                counts[i] = followList(r).size();
            }
            r.params.put("type", "2".equals(type) ? "1" : "3".equals(type) ? "2" : "3");
            JsonArray a = new JsonArray();
            for (JsonObject p : followList(r)) {
                JsonObject o = legacyUser(db.user(n(p, "userId")), null);
                o.addProperty("isfocus", n(p, "friendType") >= 2 ? "1" : "0");
                a.add(o);
            }
            return obj("list", a, "friendlist", a, "follows", String.valueOf(counts[0]), "fans", String.valueOf(counts[1]),
                    "friends", String.valueOf(counts[2]));
        });
        s.route("/v1/connect/recommended", r -> {
            JsonObject viewer = r.userOpt();
            JsonArray a = new JsonArray();
            for (JsonObject u : db.where("user", u -> viewer == null || n(u, "userid") != n(viewer, "userid"))) {
                JsonObject o = legacyUser(u, null);
                o.addProperty("isfocus", Accounts.relation(db, viewer, u) >= 2 ? "1" : "0");
                a.add(o);
            }
            return obj("list", a, "userlist", a);
        });
        s.route("/v1/connect/queryUser", r -> {
            String k = r.any("keyword", "keyWord");
            JsonArray a = new JsonArray();
            for (JsonObject u : db.where("user", u -> k == null || String.valueOf(s(u, "username")).contains(k) || String.valueOf(s(u, "phone")).equals(k)
                    || String.valueOf(s(u, "companyname")).contains(k))) a.add(legacyUser(u, null));
            return obj("list", a, "userlist", a);
        });
        s.route("/v1/connect/addressBook", r -> { // AddressbookBean: the phone's contacts {name, number}, split into members and others
            JsonObject viewer = r.userOpt();
            JsonArray in = new JsonArray(), out = new JsonArray();
            for (JsonElement p : list(tree(r.p("addressbook")))) {
                String phone = p.isJsonObject() ? s(p.getAsJsonObject(), "number") : p.getAsString();
                JsonObject u = db.userByPhone(phone);
                if (u != null) in.add(obj("type", "1", "userid", s(u, "userid"), "username", s(u, "username"), "iconurl", s(u, "iconurl"),
                        "companyname", s(u, "companyname"), "phonenumber", phone, "isfocus", Accounts.relation(db, viewer, u) >= 2 ? "1" : "0"));
                else out.add(obj("type", "2", "username", p.isJsonObject() ? s(p.getAsJsonObject(), "name") : phone, "phonenumber", phone));
            }
            return obj("registeredtitle", "已加入生意汇的好友", "registeredlist", in, "unregisteredtitle", "邀请好友加入生意汇", "unregisteredlist", out,
                    "desc", "我在用生意汇找生意，邀请你一起加入：" + r.srv.baseUrl() + "/share/app.html");
        });
        s.route("/v1/impression/addImpression", r -> {
            db.insert("impression", obj("userId", r.uid(), "otherUserId", r.l("otheruserid"), "impression", r.p("impression")));
            return null;
        });
        s.route("/v1/impression/list", r -> {
            long other = r.p("otheruserid") != null ? r.l("otheruserid") : r.uid();
            JsonArray a = new JsonArray(); // ImpressionBean: impressionlist (impression, writer's name), isfriend (1 mutual), lastid
            for (JsonElement e : cursor(db.where("impression", i -> n(i, "otherUserId") == other), r))
                a.add(obj("id", n(e.getAsJsonObject(), "id"), "impression", s(e.getAsJsonObject(), "impression"),
                        "name", s(db.user(n(e.getAsJsonObject(), "userId")), "username")));
            return obj("impressionlist", a, "list", a, "isfriend", Accounts.relation(db, r.userOpt(), db.user(other)) == 3 ? "1" : "2",
                    "lastid", a.size() == 0 ? "" : String.valueOf(n(a.get(a.size() - 1).getAsJsonObject(), "id")));
        });
        s.route("/v1/impression/impressionCount/{otheruserid}", r -> String.valueOf(db.where("impression", i -> n(i, "otherUserId") == r.l("otheruserid")).size()));
        s.route("/userBlacklist/userBlacklistManage", r -> {
            long me = r.uid(), other = r.l("blacklistuserid");
            db.table("blacklist").values().removeIf(b -> n(b, "userId") == me && n(b, "blackUserId") == other);
            if (!"2".equals(r.p("selectType")) && !"remove".equals(r.p("selectType"))) db.insert("blacklist", obj("userId", me, "blackUserId", other));
            return null;
        });
        s.route("/userBlacklist/queryUserBlacklistList", r -> {
            long me = r.uid();
            JsonArray a = new JsonArray();
            for (JsonObject b : db.where("blacklist", b -> n(b, "userId") == me)) a.add(legacyUser(db.user(n(b, "blackUserId")), s(b, "createTime")));
            return obj("list", a, "blacklists", a, "lastid", "");
        });
        // the IM service's copy of a user's blacklist (stubs/rong asks it, as the real IM learns blocks from this server): blocked user ids
        s.route("/userBlacklist/queryBlacklistIds", r -> {
            long owner = r.l("userid");
            JsonArray a = new JsonArray();
            for (JsonObject b : db.where("blacklist", b -> n(b, "userId") == owner)) a.add(String.valueOf(n(b, "blackUserId")));
            return a;
        });
        s.route("/userReport/queryReportReason", r -> obj("reasons", db.refArray("reportReasons")));
        s.route("/userReport/addUserReport", r -> { db.insert("report", obj("userId", r.uid(), "reportUserId", r.p("reportuserid"), "reason", r.p("reason"))); return null; });
        // legacy bbs on the same posts
        s.route("/bbs/getForumList", r -> {
            String other = r.p("otheruserid");
            return legacyPosts(r, f -> other == null || other.isEmpty() || eq(f, "userId", other));
        });
        s.route("/bbs/myForumList", r -> { long me = r.uid(); return legacyPosts(r, f -> n(f, "userId") == me); });
        s.route("/bbs/main", r -> legacyPosts(r, f -> true));
        s.route("/bbs/getForumDetail", this::legacyDetail);
        s.route("/bbs/getSelfForumDetail", this::legacyDetail);
        s.route("/bbs/loadCommentList", r -> { // ForumDetailBean: the next page of commentList and its minid
            JsonArray a = legacyComments(r, forum(r, r.p("forumid")));
            return obj("list", a, "commentList", a, "minid", minid(a, r));
        });
        s.route("/bbs/createComment", r -> {
            JsonObject f = forum(r, r.p("forumid"));
            JsonObject c = db.insert("forumComment", obj("forumId", n(f, "id"), "userId", r.uid(), "content", r.p("content")));
            return obj("commentid", n(c, "id"), "id", n(c, "id"), "comment", legacyComment(c)); // CreateCommentBean reads comment
        });
        s.route("/bbs/createReply", r -> {
            JsonObject f = forum(r, r.p("forumid"));
            JsonObject c = db.insert("forumComment", obj("forumId", n(f, "id"), "userId", r.uid(), "content", r.p("content"),
                    "parentId", r.l("commentid"), "quoteUserId", r.p("quoteuserid"), "quoteReplyId", r.p("quotereplyid")));
            JsonObject reply = null; // the new row, as ReplidMoreActivity reads CreateReplyBean1.reply (the app sets its time and replyList)
            for (JsonElement e : replies(n(c, "parentId"))) if (n(e.getAsJsonObject(), "replyid") == n(c, "id")) reply = e.getAsJsonObject();
            reply.addProperty("id", n(c, "id")); put(reply, "usericon", s(reply, "iconurl"));
            return obj("replyid", n(c, "id"), "id", n(c, "id"), "reply", reply);
        });
        s.route("/bbs/getCommentReply", this::replyPage);
        s.route("/bbs/getReplyList", this::replyPage);
        s.route("/bbs/deleteComment", r -> { ownRow(r, "forumComment", r.p("commentid")); db.remove("forumComment", r.l("commentid")); return null; });
        s.route("/v143/bbs/deleteReply", r -> { ownRow(r, "forumComment", r.p("replyid")); db.remove("forumComment", r.l("replyid")); return null; });
        s.route("/bbs/deleteForum", r -> { JsonObject f = ownRow(r, "forum", r.p("forumid")); f.addProperty("delStatus", 1); return null; });
        s.route("/bbs/applyList", r -> obj("list", new JsonArray()));
        s.route("/v143/bbs/ForumCount/{otheruserid}", r -> String.valueOf(db.where("forum", f -> n(f, "userId") == r.l("otheruserid") && n(f, "delStatus") == 0).size()));
        s.route("/v143/bbs/myCommentList", r -> {
            long me = r.uid();
            JsonArray a = new JsonArray();
            for (JsonElement e : cursor(db.where("forumComment", c -> n(c, "userId") == me), r)) a.add(legacyComment(e.getAsJsonObject()));
            return obj("list", a);
        });
    }

    /** Ordinary users post once a day; an opened (paid) micro-site lifts the limit. */
    private void checkQuota(long me) {
        String today = now().substring(0, 10);
        boolean site = db.first("website", w -> n(w, "userId") == me && n(w, "websiteStatus") == 1) != null;
        if (!site && db.first("forum", f -> n(f, "userId") == me && String.valueOf(s(f, "createTime")).startsWith(today)) != null)
            throw new StubServer.ApiError("2", "普通用户每日仅可发布1条动态，开通官网后则无限发布");
    }

    // ---------------------------------------------------------------- follows

    private void follow(JsonObject me, String otherId, String groupId) {
        JsonObject other = db.user(otherId);
        if (other == null) throw new StubServer.ApiError("2", "用户不存在");
        long a = n(me, "userid"), b = n(other, "userid");
        if (a == b) throw new StubServer.ApiError("2", "不能关注自己");
        JsonObject f = db.first("follow", x -> n(x, "userId") == a && n(x, "followUserId") == b);
        if (f == null) { f = db.insert("follow", obj("userId", a, "followUserId", b)); dayTask(a, "friendExtend"); }
        if (groupId != null && !groupId.isEmpty()) f.addProperty("groupId", groupId);
    }

    /** Credits a daily influence task (reference impactTasks.dayTask) each time the user does it, up to its total a day. */
    private void dayTask(long me, String type) {
        String today = now().substring(0, 10);
        for (JsonElement e : db.refObject("impactTasks").getAsJsonArray("dayTask")) {
            JsonObject x = e.getAsJsonObject();
            if (eq(x, "impactType", type) && db.where("impact", i -> n(i, "userId") == me && eq(i, "type", type)
                    && s(i, "createTime").startsWith(today)).size() < n(x, "total"))
                Wallet.impact(db, me, (int) n(x, "impactScore"), type, s(x, "desc"));
        }
    }

    private void unfollow(JsonObject me, String otherId) {
        long a = n(me, "userid");
        db.table("follow").values().removeIf(x -> n(x, "userId") == a && eq(x, "followUserId", otherId));
    }

    /** type 1 = whom I follow, 2 = my fans, 3 = mutual; search filters by name. */
    private List<JsonObject> followList(Req r) {
        JsonObject me = r.user();
        long id = n(me, "userid");
        String type = r.p("type", "1"), q = r.p("search");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = type.equals("2") ? db.where("follow", f -> n(f, "followUserId") == id) : db.where("follow", f -> n(f, "userId") == id);
        for (JsonObject f : rows) {
            JsonObject u = db.user(type.equals("2") ? n(f, "userId") : n(f, "followUserId"));
            if (u == null || q != null && !q.isEmpty() && !String.valueOf(s(u, "username")).contains(q)) continue;
            JsonObject p = Accounts.person(u, me, db);
            if (type.equals("3") && n(p, "friendType") != 3) continue;
            p.addProperty("updateTime", s(f, "createTime"));
            out.add(p);
        }
        return out;
    }

    private void visit(JsonObject viewer, long target) {
        long me = n(viewer, "userid");
        db.table("visit").values().removeIf(v -> n(v, "userId") == me && n(v, "otherUserId") == target);
        db.insert("visit", obj("userId", me, "otherUserId", target));
    }

    // ---------------------------------------------------------------- posts

    private JsonObject forum(Req r, String id) {
        JsonObject f = db.get("forum", id);
        if (f == null || n(f, "delStatus") != 0) throw new StubServer.ApiError(r.stackA ? "2" : "400001", "帖子已删除");
        return f;
    }

    private JsonObject ownRow(Req r, String table, String id) {
        JsonObject x = db.get(table, id);
        if (x == null) throw r.notFound("记录");
        if (n(x, "userId") != r.uid()) throw new StubServer.ApiError(r.stackA ? "2" : "999999", "无权操作");
        return x;
    }

    private JsonObject smallUser(JsonObject u) {
        return obj("userId", n(u, "userid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"),
                "job", s(u, "job"), "isVip", n(u, "vipType") > 0 ? 1 : 0, "vipType", n(u, "vipType"),
                "isAuth", n(u, "authStatus") == 2 ? "Y" : "N",
                "isWebsite", db.first("website", w -> n(w, "userId") == n(u, "userid") && n(w, "websiteStatus") == 1) != null ? "Y" : "N");
    }

    private JsonObject post(JsonObject f, JsonObject viewer) {
        JsonObject u = db.user(n(f, "userId"));
        long id = n(f, "id");
        JsonArray imgs = new JsonArray(); // BusinessBean / TieDetailBean read ImagesBean {imgurl}
        for (JsonElement e : list(f.get("images"))) imgs.add(obj("imgurl", e.getAsString()));
        return obj("id", id, "userId", n(f, "userId"), "content", s(f, "content"), "images", imgs,
                "createTime", s(f, "createTime"), "delStatus", n(f, "delStatus"),
                "commentAmount", db.where("forumComment", c -> n(c, "forumId") == id).size(),
                "user", smallUser(u), "userRelation", Accounts.relation(db, viewer, u));
    }

    private Object posts(Req r, java.util.function.Predicate<JsonObject> f) {
        JsonObject viewer = r.userOpt();
        List<JsonObject> ps = new ArrayList<>();
        for (JsonObject x : db.where("forum", x -> n(x, "delStatus") == 0 && f.test(x))) ps.add(post(x, viewer));
        return page(ps, r);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = obj("id", n(c, "id"), "forumId", n(c, "forumId"), "userId", n(c, "userId"), "content", s(c, "content"),
                "createTime", s(c, "createTime"), "user", smallUser(db.user(n(c, "userId"))));
        JsonArray rs = new JsonArray();
        for (JsonObject x : db.where("forumComment", x -> n(x, "parentId") == n(c, "id"))) {
            JsonObject q = db.user(s(x, "quoteUserId"));
            rs.add(obj("id", n(x, "id"), "commentId", n(c, "id"), "userId", n(x, "userId"), "content", s(x, "content"), "createTime", s(x, "createTime"),
                    "userName", s(db.user(n(x, "userId")), "username"), "quoteUserName", q == null ? null : s(q, "username")));
        }
        o.add("replyModels", rs);
        return o;
    }

    // legacy shapes: lower-case field names
    private JsonObject legacyUser(JsonObject u, String time) {
        if (u == null) return new JsonObject();
        return obj("userid", n(u, "userid"), "username", s(u, "username"), "iconurl", s(u, "iconurl"), "companyname", s(u, "companyname"),
                "job", s(u, "job"), "industryname", s(u, "industryname"), "isvip", s(u, "isvip"), "createtime", time);
    }

    private JsonObject legacyPost(JsonObject f) {
        JsonObject o = legacyUser(db.user(n(f, "userId")), s(f, "createTime"));
        long id = n(f, "id");
        o.addProperty("forumid", id);
        o.addProperty("id", id);
        put(o, "content", s(f, "content"));
        o.add("images", list(f.get("images")));
        JsonArray imgs = new JsonArray(); // ForumDetailBean / ForumListBeanM read imageList [{imgurl}]
        for (JsonElement e : list(f.get("images"))) imgs.add(obj("imgurl", e.getAsString()));
        o.add("imageList", imgs);
        put(o, "usericon", s(o, "iconurl"));
        o.addProperty("commentcount", db.where("forumComment", c -> n(c, "forumId") == id).size());
        o.add("commentamount", o.get("commentcount"));
        return o;
    }

    private Object legacyPosts(Req r, java.util.function.Predicate<JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cursor(db.where("forum", x -> n(x, "delStatus") == 0 && f.test(x)), r)) a.add(legacyPost(e.getAsJsonObject()));
        return obj("list", a, "forumlist", a);
    }

    private Object legacyDetail(Req r) {
        JsonObject f = forum(r, r.p("forumid"));
        JsonObject o = legacyPost(f);
        o.addProperty("isfollow", Accounts.relation(db, r.userOpt(), db.user(n(f, "userId"))) >= 2 ? "1" : "0");
        JsonArray blocks = new JsonArray(); // ForumBean.contentList: the text; pictures (no stored sizes to give) are in imageList
        if (s(f, "content") != null && !s(f, "content").isEmpty()) blocks.add(obj("content", s(f, "content")));
        o.add("contentList", blocks);
        o.add("commentlist", legacyComments(r, f));
        return obj("forum", o, "commentlist", o.get("commentlist"), "commentList", o.get("commentlist"), "minid", minid(o.getAsJsonArray("commentlist"), r));
    }

    /** The legacy paging cursor (minid) for the next page: the last (smallest) id of this page, or the one asked with when it is empty. */
    private static String minid(JsonArray a, Req r) {
        return a.size() == 0 ? r.p("minid", "") : String.valueOf(n(a.get(a.size() - 1).getAsJsonObject(), "id"));
    }

    private JsonArray legacyComments(Req r, JsonObject f) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cursor(db.where("forumComment", c -> n(c, "forumId") == n(f, "id") && !c.has("parentId")), r)) a.add(legacyComment(e.getAsJsonObject()));
        return a;
    }

    private JsonObject legacyComment(JsonObject c) {
        JsonObject o = legacyUser(db.user(n(c, "userId")), s(c, "createTime"));
        o.addProperty("commentid", n(c, "id"));
        o.addProperty("id", n(c, "id"));
        o.addProperty("forumid", n(c, "forumId"));
        put(o, "content", s(c, "content"));
        put(o, "usericon", s(o, "iconurl"));
        o.add("replylist", replies(n(c, "id")));
        o.add("replyList", o.get("replylist")); // ForumDetailBean.CommentListBean
        o.addProperty("replycount", o.getAsJsonArray("replylist").size());
        return o;
    }

    /** ReplidMoreActivity (RepledMoreBean): the comment for its header, then its replies, newest first, ten older than lastid. */
    private Object replyPage(Req r) {
        long cid = r.l("commentid");
        JsonObject c = db.get("forumComment", cid);
        if (c == null) throw r.notFound("评论");
        JsonObject u = db.user(n(c, "userId"));
        String last = r.p("lastid", "");
        long after = last.isEmpty() ? 0 : Long.parseLong(last);
        JsonArray a = new JsonArray();
        for (JsonElement e : replies(cid)) {
            JsonObject o = e.getAsJsonObject();
            if (after > 0 && n(o, "replyid") >= after || a.size() == 10) continue;
            o.addProperty("id", n(o, "replyid"));
            put(o, "usericon", s(o, "iconurl"));
            o.add("replyList", new JsonArray());
            a.add(o);
        }
        return obj("comment", obj("content", s(c, "content"), "createtime", s(c, "createTime"), "usericon", s(u, "iconurl"),
                "userid", n(u, "userid"), "username", s(u, "username")),
                "list", a, "lastid", a.size() == 0 ? last : String.valueOf(n(a.get(a.size() - 1).getAsJsonObject(), "id")));
    }

    private JsonArray replies(long commentId) {
        JsonArray a = new JsonArray();
        for (JsonObject x : db.where("forumComment", x -> n(x, "parentId") == commentId)) {
            JsonObject o = legacyUser(db.user(n(x, "userId")), s(x, "createTime"));
            o.addProperty("replyid", n(x, "id"));
            o.addProperty("id", n(x, "id"));
            o.addProperty("commentid", commentId);
            put(o, "content", s(x, "content"));
            JsonObject q = db.user(s(x, "quoteUserId"));
            if (q != null) { o.addProperty("quoteuserid", n(q, "userid")); o.addProperty("quoteusername", s(q, "username")); }
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- find

    private JsonObject label(JsonObject l, JsonObject viewer) {
        long id = n(l, "id");
        boolean joined = viewer != null && db.first("labelMember", m -> n(m, "pid") == id && n(m, "userId") == n(viewer, "userid")) != null;
        JsonObject inviter = db.user(n(l, "userId"));
        return obj("id", id, "groupId", id, "name", s(l, "name"), "groupName", s(l, "name"), "img", s(l, "img"), "groupIcon", s(l, "img"),
                "remarks", s(l, "remarks"), "groupNotice", s(l, "remarks"), "isCollection", joined ? 1 : 0, "collection", joined ? 1 : 0,
                "collectionCount", db.where("labelMember", m -> n(m, "pid") == id).size(),
                "topicCount", db.where("topic", t -> n(t, "pid") == id && !t.has("deleted")).size(),
                "inviterName", s(inviter, "username"));
    }

    private JsonObject topicRow(Req r, String id) {
        JsonObject t = db.get("topic", id);
        if (t == null || t.has("deleted")) throw r.notFound("话题");
        return t;
    }

    static JsonObject topic(JsonObject t, Store db) {
        JsonObject u = db.user(n(t, "uid"));
        JsonObject l = db.get("label", n(t, "pid"));
        long id = n(t, "id");
        return obj("id", id, "pid", n(t, "pid"), "uid", n(t, "uid"), "title", s(t, "title"), "content", s(t, "content") == null ? "" : s(t, "content"),
                "commentCount", db.where("topicComment", c -> n(c, "pid") == id && !c.has("deleted")).size(),
                "browseCount", n(t, "browseCount"), "createTime", s(t, "createTime"), "updateTime", s(t, "updateTime"),
                "status", n(t, "status"), "userName", s(u, "username") == null ? "" : s(u, "username"), "labelName", s(l, "name"),
                "images", s(t, "images"), "lastCommentTime", s(t, "lastCommentTime"), "iconUrl", s(u, "iconurl") == null ? "" : s(u, "iconurl"),
                "describe", s(t, "describe"));
    }

    private JsonObject topicComment(JsonObject c) {
        JsonObject u = db.user(n(c, "uid")), ru = db.user(s(c, "replyUid"));
        return obj("id", n(c, "id"), "pid", n(c, "pid"), "uid", n(c, "uid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"),
                "content", s(c, "content"), "replyUid", ru == null ? null : n(ru, "userid"), "replyUserName", s(ru, "username"),
                "createTime", s(c, "createTime"));
    }
}

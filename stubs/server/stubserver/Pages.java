// Part of the backend stand-in (stubs/server): placeholder H5 pages and images, and the stored micro-sites at /gw/<url>.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static stubserver.Store.*;

/** Pages the app opens in WebViews: a plain placeholder by path; /gw/<websiteUrl> renders the stored website. */
final class Pages {
    /** A 1x1 grey PNG for placeholder images. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mM4cOAAAASEAkHfcHyLAAAAAElFTkSuQmCC");

    private Pages() { }

    /** A page or image for an unrouted path, or null when the path is no page. */
    static Object page(StubServer srv, String path, String query) {
        String p = path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) return new StubServer.Raw("image/png", PNG);
        if (p.startsWith("/gw/")) return website(srv, path.substring(4), query != null && query.contains("pvw=1"));
        boolean page = p.endsWith(".html") || p.endsWith(".jsp") || p.equals("/") || p.startsWith("/syh-api/")
                || p.startsWith("/h5/") || p.equals("/system/serviceprotocl") || p.startsWith("/api/") || p.startsWith("/page/");
        if (!page) return null;
        return html(title(path), "<p>此页面由后端替身提供（占位页）。</p><p><code>" + esc(path) + (query == null ? "" : "?" + esc(Req.decode(query))) + "</code></p>");
    }

    private static String title(String path) {
        if (path.contains("serviceProtocl") || path.contains("serviceAgreement")) return "服务协议";
        if (path.contains("legalNotice")) return "法律声明";
        if (path.contains("about_us")) return "关于我们";
        if (path.contains("invitation")) return "邀请好友";
        if (path.contains("weiyou")) return "微邮";
        if (path.contains("order_share") || path.contains("share_order")) return "分享";
        if (path.contains("explain") || path.contains("rule") || path.contains("Rule")) return "规则说明";
        if (path.contains("personalCard")) return "个人名片";
        return "生意汇";
    }

    /** A site is public once opened (websiteStatus 1, i.e. paid); unopened ones show only as preview (?pvw=1). */
    private static Object website(StubServer srv, String slug, boolean preview) {
        String url = Req.decode(slug);
        JsonObject w;
        synchronized (srv.db) { w = srv.db.first("website", x -> url.equals(s(x, "websiteUrl")) || url.equals(s(x, "id"))); }
        if (w == null || !preview && n(w, "websiteStatus") != 1) return html("企业微站", "<p>微站 " + esc(url) + " 不存在或尚未开通。</p>");
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(s(w, "companyName"))).append("</h2>");
        if (s(w, "logoUrl") != null) b.append("<img src=\"").append(esc(s(w, "logoUrl"))).append("\" width=96>");
        b.append("<p>").append(esc(s(w, "companySynopsis"))).append("</p>");
        b.append("<p>地址：").append(esc(s(w, "companyAddress"))).append("</p><p>邮箱：").append(esc(s(w, "email"))).append("</p>");
        return html(s(w, "websiteName"), b.toString());
    }

    static StubServer.Raw html(String title, String body) {
        String t = esc(title);
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1>" + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

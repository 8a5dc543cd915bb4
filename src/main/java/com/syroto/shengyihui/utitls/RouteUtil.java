/*
 * Maps a string route key plus an optional JSON payload to an in-app screen. openActivity first
 * reads the stored user id, name, token and phone through SPUtils and parses data into a
 * JsonObject when it is present. It then switches on type. Tab routes flip a static tab button
 * when already inside MainActivity. Other routes build an Intent, often behind a login check. A
 * built Intent is started at the end. appendUrl is a private helper that turns a map into a query
 * string.
 */
package com.syroto.shengyihui.utitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syroto.shengyihui.activity.BusinessFriendActivity;
import com.syroto.shengyihui.activity.CustomerServiceActivity;
import com.syroto.shengyihui.activity.MembersActivity;
import com.syroto.shengyihui.activity.SendForumActivity;
import com.syroto.shengyihui.activity.WalletActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.business.BusinessActivity;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingNormalDetailAct;
import com.syroto.shengyihui.main.fragment.doing.activity.DoingSaleDetailAct;
import com.syroto.shengyihui.main.fragment.effect.EffectTaskAct;
import com.syroto.shengyihui.main.fragment.effect.MyEffectAct;
import com.syroto.shengyihui.main.fragment.email.MailActivity;
import com.syroto.shengyihui.main.fragment.find.MyTopicAct;
import com.syroto.shengyihui.main.fragment.home.abutment.CcpitActivity;
import com.syroto.shengyihui.main.fragment.home.articles.ArticlesActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity;
import com.syroto.shengyihui.main.fragment.order.activity.DisturbActivity;
import com.syroto.shengyihui.main.fragment.order.activity.OrderPoolActivity;
import com.syroto.shengyihui.main.fragment.order.prosperit.ProsperityActivity;
import com.syroto.shengyihui.main.fragment.user.collect.CollectActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.main.fragment.user.member.VipMemberAct;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.VisitorActivity;
import com.syroto.shengyihui.main.fragment.website.MicroSiteActivity;
import com.syroto.shengyihui.main.fragment.website.activity.SelectTemplateActivity;

import java.util.Map;

/**
 * 路由转发工具
 */

public class RouteUtil {

    /**
     * type must equal one of the case labels exactly; any other value falls to default, so no
     * Intent is built and nothing happens.
     */
    public static void openActivity(Context context, String type, String data) {
        // Missing preference values come back as empty strings, so the URLs built below still
        // carry the parameter names, with empty values.
        String userId = SPUtils.get(context, MyContains.USER_ID, "");
        String userName = SPUtils.get(context, MyContains.USER_NAME, "");
        String token = SPUtils.get(context, MyContains.TOKEN, "");
        String phone = SPUtils.get(context, MyContains.PHONE, "");
        JsonObject parse = null;
        // When data is null or empty, parse stays null. Invalid JSON, or JSON that is not an
        // object, is only logged and also leaves parse null. Only the web and activityDetail cases
        // read parse.
        if (!TextUtils.isEmpty(data)) {
            try {
                parse = new JsonParser().parse(data).getAsJsonObject();
            } catch (Exception e) {
                Log.w(RouteUtil.class.getCanonicalName(), "数据解析错误");
            }
        }
        // Stays null for in-place tab switches, unknown types and an activityDetail payload
        // without both keys; the final null check skips startActivity in those cases.
        Intent intent = null;
        switch (type) {
            case "gongyingchi":
                // Inside MainActivity no new screen is started; the static tab button is checked
                // directly. From any other context MainActivity is launched with a checkedTabName
                // extra naming the tab to select.
                if (context instanceof MainActivity) {
                    MainActivity.tabOrdrePoolPager.setChecked(true);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("checkedTabName", "order");
                }
                break;
            case "shouye":
                if (context instanceof MainActivity) {
                    MainActivity.tabRbHome.setChecked(true);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("checkedTabName", "tabRbHome");
                }
                break;
            case "wode":
                if (context instanceof MainActivity) {
                    MainActivity.tabRbShoppingCartPager.setChecked(true);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("checkedTabName", "wode");
                }
                break;
            case "shengyijing":
                intent = new Intent(context, ArticlesActivity.class);
                intent.putExtra("forumtype", "3");
                break;
            case "duijiehui":
                intent = new Intent(context, CcpitActivity.class);
                break;
            case "renmaiquan":
                // A stored LOGIN_STATE of 1, which is also the default when the key was never
                // written, sends the user to LogoinActivity with model and backModel set to 1
                // instead of the target screen. The same gate repeats in every case that reads
                // LOGIN_STATE.
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, BusinessFriendActivity.class);
                }
                break;
            case "weiyoujian":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, MailActivity.class);
                }
                break;
            case "xiaoxi":
                if (context instanceof MainActivity) {
                    MainActivity.tabRbAssortmentPager.setChecked(true);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("checkedTabName", "tabRbAssortmentPager");
                }
                break;
            case "dingdanchi":
                intent = new Intent(context, OrderPoolActivity.class);

                break;
            // Behaves the same as gongyingchi: both select the order tab.
            case "gongyinglian":
                if (context instanceof MainActivity) {
                    MainActivity.tabOrdrePoolPager.setChecked(true);
                } else {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("checkedTabName", "order");
                }
                break;
            case "caigouguanli":
                intent = new Intent(context, MyOrderListActivity.class);
                intent.putExtra("type", "Purchase");
                break;
            case "wuraomoshi":
                intent = new Intent(context, DisturbActivity.class);

                break;
            case "shengyiquan":
                intent = new Intent(context, BusinessActivity.class);
                break;
            case "fabutiezi":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, SendForumActivity.class);
                }
                break;
            case "weiguanwang":
                intent = new Intent(context, MicroSiteActivity.class);
                break;
            case "mubanxuanze":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, SelectTemplateActivity.class);
                }
                break;
            case "qianbao":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, WalletActivity.class);
                }
                break;
            case "huiyuanzhongxin":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, MembersActivity.class);
                }
                break;
            case "wodeshoucang": // 我的收藏
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, CollectActivity.class);
                }
                break;
            case "zuijinfangke": // 最近访客
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, VisitorActivity.class);
                }
                break;
            case "kefuzhongxin":
                intent = new Intent(context, CustomerServiceActivity.class);
                break;
            case "yaoqingjianzhan": // 邀请建站
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    intent = new Intent(context, CompanyMicroEditActivity.class);
                    // Builds the invitation page URL from the stored userId, userName and phone,
                    // each passed through Uri.encode so reserved characters stay inside their own
                    // parameter.
                    intent.putExtra("url", "https://www.app-host.example/invitation/index.html" + "?userId=" + Uri.encode(userId) + "&username=" + Uri.encode(userName)+"&phone=" + Uri.encode(phone));
                    intent.putExtra("title", "微官网邀请");
                }
                break;
            case "xibao":
                intent = new Intent(context, ProsperityActivity.class);
                break;
            case "web":
                if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 1) {
                    intent = new Intent(context, LogoinActivity.class);
                    intent.putExtra("model", 1);
                    intent.putExtra("backModel", 1);
                } else {
                    // If parse is null, CompanyMicroEditActivity still starts, but without a url
                    // extra.
                    intent = new Intent(context, CompanyMicroEditActivity.class);
                    if (parse != null) {
                        // toString yields the JSON form of the value, quotes included. For
                        // example, a url of /page?a=1 becomes "/page?a=1", and stripping the
                        // quotes gives /page?a=1. It already has a '?', so "&token=…" is appended;
                        // a url without '?' gets "?token=…" instead.
                        String url = parse.get("url").toString();
                        // strip the surrounding quotes of the JSON string
                        url = url.substring(1, url.length() - 1);
                        // The token and the user fields are URL-encoded, so an '&' or '=' inside a
                        // name cannot split or forge a parameter.
                        String appendStr = "token=" + Uri.encode(token) + "&userId=" + Uri.encode(userId) + "&username=" + Uri.encode(userName)+"&phone=" + Uri.encode(phone);
                        if (url.contains("?")) {
                            url += "&" + appendStr;
                        } else {
                            url += "?" + appendStr;
                        }
                        intent.putExtra("url", url);
                    }
                }
                break;
            case "impactHome":
                intent = new Intent(context, MyEffectAct.class);
                break;
            case "impactImprove":
                intent = new Intent(context, EffectTaskAct.class);
                break;
            case "vip":
                intent = new Intent(context, VipMemberAct.class);
                break;
            case "activityDetail":
                // Both activityId and activitySort must be present, otherwise intent stays null
                // and nothing opens. An activitySort of 1 opens the sale detail screen and any
                // other value opens the normal one; either way the id travels as the int extra
                // "id".
                if (parse != null && parse.has("activityId") && parse.has("activitySort")) {
                    int activityId = parse.get("activityId").getAsInt();
                    int activitySort = parse.get("activitySort").getAsInt();
                    Intent detailIntent;
                    if (activitySort == 1) {
                        detailIntent = new Intent(context, DoingSaleDetailAct.class);
                    } else {
                        detailIntent = new Intent(context, DoingNormalDetailAct.class);
                    }
                    detailIntent.putExtra("id", activityId);
                    intent = detailIntent;
                }
                break;
            // Finishes the calling screen before opening MyTopicAct, so the topic screen replaces
            // it on the back stack; the cast means context must be an Activity for this route.
            case "myTopic":
                ((Activity)context).finish();
                intent = new Intent(context, MyTopicAct.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Joins each map entry as key=value with a trailing '&', using toString on the value without
     * URL-encoding, then attaches the result to url. Map iteration order decides parameter order.
     */
    private static String appendUrl(String url, Map<String, Object> param) {
        StringBuilder builder = new StringBuilder();
        for (String key : param.keySet()) {
            builder.append(key).append("=").append(param.get(key).toString()).append("&");
        }
        String str = builder.toString();
        // Drops the final '&'. For {a=1, b=2} this gives a=1&b=2. The map needs at least one
        // entry, since an empty builder has no character to remove.
        str = str.substring(0, str.length() - 1);
        // If url already carries a query, the '&' separator is used; otherwise '?' starts the
        // query. For example, /p plus a=1 gives /p?a=1.
        if (url.contains("?")) {
            url += "&" + str;
        } else {
            url += "?" + str;
        }
        return url;
    }
}

/*
 * Starts the app's shared services in onCreate: an OkHttp client whose interceptor can move every
 * request to a backend named by a system property, the Universal Image Loader with three display
 * presets, push, RongIM with six custom message types, and a province/city/area table read from an
 * asset. The instance and many static fields hold state shared between screens. The request
 * helpers build form, JSON, query or multipart requests and pass them to send, which adds the
 * stored token and posts the outcome to ResolveData on the main thread. onCreate must have run
 * before any helper, image call or address list is used.
 */
package com.syroto.shengyihui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.httputils.config.HttpConfig;
import com.syroto.shengyihui.main.fragment.message.custom.msg.BizCardMessage;
import com.syroto.shengyihui.main.fragment.message.custom.msg.DoingMessage;
import com.syroto.shengyihui.main.fragment.message.custom.msg.GroupInviteMsg;
import com.syroto.shengyihui.main.fragment.message.custom.msg.MicroSiteMessage;
import com.syroto.shengyihui.main.fragment.message.custom.msg.OrderMessage;
import com.syroto.shengyihui.main.fragment.message.custom.msg.SupplyMessage;
import com.syroto.shengyihui.main.fragment.message.custom.plugin.MyExtensionModule;
import com.syroto.shengyihui.main.fragment.message.custom.provider.BizCardMessageItemProvider;
import com.syroto.shengyihui.main.fragment.message.custom.provider.DoingMessageItemProvider;
import com.syroto.shengyihui.main.fragment.message.custom.provider.GroupInviteMessageItemProvider;
import com.syroto.shengyihui.main.fragment.message.custom.provider.MicroSiteMessageItemProvider;
import com.syroto.shengyihui.utitls.kotlin.SendWebsiteSubscriber;
import com.syroto.shengyihui.main.fragment.message.custom.provider.OrderMessageItemProvider;
import com.syroto.shengyihui.main.fragment.message.custom.provider.SupplyMessageItemProvider;
import com.syroto.shengyihui.main.fragment.user.userinfo.LogoinActivity;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.modles.JsonBean;
import com.syroto.shengyihui.modles.UserAgmentBean;
import com.syroto.shengyihui.utitls.SPUtils;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import onekeyshare.OnekeyShare;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The application: shared state of the screens, the legacy request helpers (initdata, initdatas,
 * getdata, postdata), the login gate, the IM connection, sharing and image loading.
 */
public class GlobalApplication extends Application {

    /**
     * Set first in onCreate; getInstance and getUtils both return it, so it is null before the
     * application is created.
     */
    public static GlobalApplication app;
    /** WeChat app id, for login, pay and share. */
    public static String AppID = "wx0000000000000000";
    /** Image paths or URLs handed from screen to screen (pickers, previews, the guide). */
    public static List<String> upurl = new ArrayList<>();
    /** Set once upurl holds a new selection. */
    public static boolean upurlTag = false;
    /**
     * Built in onCreate; the adapters call displayImage on it, which needs that init to have run.
     */
    public static ImageLoader imageLoader;
    /**
     * Shows the launcher icon while loading and on failure, and caches in memory and on disk.
     */
    public static DisplayImageOptions options;
    /** Display options for avatars (options1) and for content pictures (options2). */
    public static DisplayImageOptions options1;
    /**
     * Caches like the others but sets no loading or failure image.
     */
    public static DisplayImageOptions options2;
    public static boolean weixin_pay_Tag = false;
    /** The last WeChat pay result code, 0 for paid. */
    public static int weixin_pay_code = -1;
    public static boolean homeLoadedRefresh = false;
    public static boolean mailBadge = false;
    public static boolean RefreshAllMsg = false;
    public static String orderDetailToImTag = "";
    /**
     * Static, so setUserAgmentBean replaces it for every caller of getmUserAgment at once.
     */
    private static UserAgmentBean mUserAgment = new UserAgmentBean();

    /** Analytics attributes; callers overwrite "action" before each event. */
    public Map<String, String> mapEvent = new HashMap<>();
    public PushAgent mPushAgent;
    public Activity mainactivity;
    public List<Activity> listActivity = new ArrayList<>();
    public List<GetIndustryBean.DataBean> arrdataList = new ArrayList<>();
    public List<JsonBean> jsonBean = new ArrayList<>();
    /**
     * The address table of the three-level pickers: jsonBean1 holds the provinces, and
     * options11Items, options12Items and options13Items their province, city and area names index
     * by index; isLoaded1 is set once they are filled.
     */
    public List<JsonBean> jsonBean1 = new ArrayList<>();
    /**
     * Entry i is the name of province i of jsonBean1.
     */
    public ArrayList<String> options11Items = new ArrayList<>();
    /**
     * Entry i lists the city names of province i, in the order of its city list.
     */
    public ArrayList<ArrayList<String>> options12Items = new ArrayList<>();
    /**
     * Entry [i][j] lists the area names of city j of province i; the areas of the second city of
     * the first province are at get(0).get(1).
     */
    public ArrayList<ArrayList<ArrayList<String>>> options13Items = new ArrayList<>();
    /**
     * Static, unlike the lists it guards, and set only after the whole table parsed.
     */
    public static boolean isLoaded1;
    public int op1Tag = 0;
    public int op2Tag = 0;
    public int op3Tag = 0;
    /** The names of the jsonBean table (province, city, area) for the older region lists. */
    public ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Filled by addAll from options12Items, so each inner list here is the same object as there
     * (likewise options3Items with options13Items); changing one inner list changes both.
     */
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    public int industrytag = 0;
    public int positionisTagChoose = 0;
    public int replePosition = 0;
    public int from_which_detail = -1;
    public String isvip = "";
    public String phone = "";
    public String servicePhone = "";
    public String jsopenid = "";
    public String appopenid = "";
    public String unionid = "";
    public String targetId = "";
    public SupplyMessage supplyMessage;
    public OrderMessage orderMessage;

    /**
     * Created in onCreate; every request helper sends through this one client.
     */
    private OkHttpClient client;
    /**
     * Moves OkHttp's background callbacks to the main thread, where ResolveData runs.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes kept there can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code reached from the rest of onCreate can use
        // getInstance.
        app = this;
        // When syh.server is set, its trailing slashes are stripped and BASE_URL becomes that
        // value plus /app-api/ with a single slash between; otherwise BASE_URL keeps its value.
        String server = serverAddress();
        if (server != null) {
            HttpConfig.BASE_URL = server + "/app-api/";
        }
        // Both timeouts take HttpConfig.HTTP_TIME as milliseconds; the interceptor added here lets
        // every call from send be redirected when syh.server is set.
        client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .addInterceptor(serverInterceptor())
                .build();
        imageLoader = ImageLoader.getInstance();
        // Default configuration; it must run once before any displayImage call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_wode_touxiang_moren)
                .showImageOnFail(R.mipmap.ic_wode_touxiang_moren)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        mPushAgent = PushAgent.getInstance(this);
        // The IM is initialised before the registrations below, which attach to it.
        RongIM.init(this);
        // Registers the six custom message types so received ones are decoded into these classes;
        // the providers below render each of them in the chat.
        RongIM.registerMessageType(SupplyMessage.class);
        RongIM.registerMessageType(OrderMessage.class);
        RongIM.registerMessageType(BizCardMessage.class);
        RongIM.registerMessageType(MicroSiteMessage.class);
        RongIM.registerMessageType(DoingMessage.class);
        RongIM.registerMessageType(GroupInviteMsg.class);
        RongIM.registerMessageTemplate(new SupplyMessageItemProvider());
        RongIM.registerMessageTemplate(new OrderMessageItemProvider());
        RongIM.registerMessageTemplate(new BizCardMessageItemProvider());
        RongIM.registerMessageTemplate(new MicroSiteMessageItemProvider());
        RongIM.registerMessageTemplate(new DoingMessageItemProvider());
        RongIM.registerMessageTemplate(new GroupInviteMessageItemProvider());
        // Unregisters every extension module already registered and leaves only MyExtensionModule;
        // the loop walks a copy so unregistering does not change the list being iterated.
        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (IExtensionModule module : new ArrayList<>(manager.getExtensionModules())) {
            manager.unregisterExtensionModule(module);
        }
        manager.registerExtensionModule(new MyExtensionModule());
        // micro-site cards posted as SendWebsiteEvent go out through RongIM from here
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(SendWebsiteSubscriber.INSTANCE)) org.greenrobot.eventbus.EventBus.getDefault().register(SendWebsiteSubscriber.INSTANCE);
        // Parses the asset synchronously on the main thread during startup.
        initAddressData();
    }

    /** Reads the address table into jsonBean1 and the three name lists; without it they stay empty. */
    private void initAddressData() {
        // try-with-resources closes the asset stream on every path; the file is read as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("address.json"), "UTF-8"))) {
            List<JsonBean> provinces = new Gson().fromJson(reader, new TypeToken<List<JsonBean>>() {
            }.getType());
            // For each province the city names and the per-city area lists are built side by side,
            // so cities.get(j) and cityAreas.get(j) describe the same city.
            for (JsonBean province : provinces) {
                ArrayList<String> cities = new ArrayList<>();
                ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
                for (JsonBean.CityBean city : province.getCityList()) {
                    cities.add(city.getName());
                    ArrayList<String> areas = new ArrayList<>();
                    for (JsonBean.AreaBean area : city.getArea()) {
                        areas.add(area.getName());
                    }
                    cityAreas.add(areas);
                }
                // The three lists are appended together, keeping index i the same province in
                // each.
                options11Items.add(province.getName());
                options12Items.add(cities);
                options13Items.add(cityAreas);
            }
            // Reached only if the whole table parsed; an exception mid-loop leaves options11Items
            // through options13Items partly filled, while jsonBean1, the older lists and isLoaded1
            // stay untouched.
            jsonBean1.addAll(provinces);
            options1Items.addAll(options11Items);
            options2Items.addAll(options12Items);
            options3Items.addAll(options13Items);
            isLoaded1 = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static GlobalApplication getInstance() {
        return app;
    }

    /**
     * The backend's address, from the system property "syh.server" (for example
     * http://127.0.0.1:8080); null keeps the addresses written in the code.
     */
    public static String serverAddress() {
        // Read on every call, so a property set at run time takes effect on the next request.
        String server = System.getProperty("syh.server");
        // Unset or empty gives null; otherwise all trailing slashes go, so a value ending in //
        // ends with its host or port.
        return TextUtils.isEmpty(server) ? null : server.replaceAll("/+$", "");
    }

    /**
     * Sends every request to the configured backend, keeping its path and query.
     */
    public static Interceptor serverInterceptor() {
        return chain -> {
            Request request = chain.request();
            String server = serverAddress();
            if (server != null) {
                // Only scheme, host and port come from the server value, and any path in it is
                // ignored; the request keeps its own path and query, so /app-api/user?id=3 stays
                // the same on the new host.
                HttpUrl target = HttpUrl.parse(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        };
    }

    public static UserAgmentBean getmUserAgment() {
        return mUserAgment;
    }

    public static GlobalApplication getUtils() {
        return app;
    }

    public void setUserAgmentBean(UserAgmentBean userAgmentBean) {
        mUserAgment = userAgmentBean;
    }

    /**
     * Returns 1 and opens the login screen when no user is logged in, else 0.
     */
    public int tologin(Context context) {
        // A missing login state defaults to 1, so only a stored 0 counts as logged in.
        if (SPUtils.get(context, MyContains.LOGIN_STATE, 1) == 0) {
            return 0;
        }
        Intent intent = new Intent(context, LogoinActivity.class);
        intent.putExtra(LogoinActivity.MODEL, 1);
        intent.putExtra("backModel", 1);
        // Starting an activity from a non-activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // 1 tells the caller the login screen is opening, so it can stop its action.
        return 1;
    }

    /** Form POST of the params; the reply goes to resolveData.resolve with the tag. */
    public void initdata(Map<String, ?> params, String url, Context context, ResolveData resolveData, int tag) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values go as empty strings and others through String.valueOf, so 3 becomes
                // "3".
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(url).post(form.build()).build(), resolveData, tag);
    }

    /** JSON POST of the params. */
    public void initdatas(Map<String, ?> params, String url, Context context, ResolveData resolveData, int tag) {
        // Gson writes the map as a JSON object; null params send {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params == null ? new HashMap<>() : params));
        send(new Request.Builder().url(url).post(body).build(), resolveData, tag);
    }

    /** POST of a ready body, such as RequestBodyModel's JSON. */
    public void initdatas(RequestBody body, String url, Context context, ResolveData resolveData, int tag) {
        send(new Request.Builder().url(url).post(body).build(), resolveData, tag);
    }

    /** GET with the params as the query. */
    public void getdata(Map<String, ?> params, String url, Context context, ResolveData resolveData, int tag, boolean showDialog) {
        // addQueryParameter encodes keys and values; a null value becomes an empty parameter like
        // key=.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), resolveData, tag);
    }

    /** Multipart POST of the params with the files as parts named "image". */
    public void postdata(Map<String, ?> params, List<File> files, String url, Context context, ResolveData resolveData, int tag, boolean showDialog) {
        // Missing or null files are left out; the helper's boolean is dropped, so when nothing is
        // sent no callback follows.
        sendMultipart(url, params, "image", files, resolveData, tag);
    }

    /** Multipart POST of the params with each file as a part named by its key. */
    public void postdata(Map<String, ?> params, Map<String, File> files, String url, Context context, ResolveData resolveData, int tag, boolean showDialog) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts both params and existing files; with none of either no request is made and
        // resolveData is never called.
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                parts++;
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> f : files.entrySet()) {
                // Null or missing files are skipped instead of failing the whole request.
                if (f.getValue() != null && f.getValue().exists()) {
                    body.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(MediaType.parse("image/*"), f.getValue()));
                    parts++;
                }
            }
        }
        if (parts > 0) {
            send(new Request.Builder().url(url).post(body.build()).build(), resolveData, tag);
        }
    }

    /**
     * Multipart POST; the reply goes to resolveData with tag 0. Returns false when nothing was
     * sent, so no reply will come.
     */
    public boolean sendMultipart(String url, Map<String, ?> params, String fileKey, List<File> files, ResolveData resolveData) {
        return sendMultipart(url, params, fileKey, files, resolveData, 0);
    }

    private boolean sendMultipart(String url, Map<String, ?> params, String fileKey, List<File> files, ResolveData resolveData, int tag) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        // Counts files only; params alone are enough to send, so {"a": null} with no files goes
        // out as a="" and returns true.
        int parts = 0;
        if (files != null) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    parts++;
                }
            }
        }
        // False only when there is neither an existing file nor a param.
        if (parts == 0 && (params == null || params.isEmpty())) {
            return false;
        }
        send(new Request.Builder().url(url).post(body.build()).build(), resolveData, tag);
        return true;
    }

    private void send(Request request, ResolveData resolveData, int tag) {
        // the signed-in user's token goes with every call, also those whose body has no room for it (JSON arrays)
        String token = SPUtils.get(this, MyContains.TOKEN, "");
        // A token header set by the caller wins; with no stored token none is added.
        if (!token.isEmpty() && request.header("token") == null) request = request.newBuilder().header("token", token).build();
        // enqueue runs the call on OkHttp's threads and returns at once.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and timeouts reach updata on the main thread.
                mainHandler.post(() -> {
                    if (resolveData != null) resolveData.updata(tag);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread and the response closed before
                // posting, since the body cannot be read after close.
                String body = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    if (resolveData == null) return;
                    // Only 2xx replies reach resolve, even with an empty body (then ""); any other
                    // status goes to updata and its body is dropped.
                    if (ok) resolveData.resolve(body, tag);
                    else resolveData.updata(tag);
                });
            }
        });
    }

    /**
     * Connects the IM with the token from login and shows this user with the given name and
     * avatar.
     */
    public void connectRongServer(String token, String name, String iconUrl, Context context) {
        // Without a token nothing is stored and no connection is tried.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Stored before connecting, so it is kept whatever the connection's outcome.
        SPUtils.set(this, MyContains.IM_TOKEN, token);
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                // An empty avatar URL gives a null portrait rather than a parsed Uri.
                UserInfo me = new UserInfo(userId, name, TextUtils.isEmpty(iconUrl) ? null : Uri.parse(iconUrl));
                // Setting the current user and refreshing the cache makes this user's own name and
                // avatar show in conversations.
                RongIM.getInstance().setCurrentUserInfo(me);
                RongIM.getInstance().refreshUserInfoCache(me);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Opens the share sheet for a page. */
    public void showShare(Context context, String imageUrl, String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        // The title link and the shared link are both the page url.
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.show(context);
    }

    /** Marks the messages of one kind as read under a key, e.g. ("tab_social", "discuss"). */
    public void savemsg(String key, String type) {
        // Stores the current time in milliseconds; the pair above gives the key
        // msg_read_tab_social_discuss.
        SPUtils.set(this, "msg_read_" + key + "_" + type, System.currentTimeMillis());
    }

    /** Writes the bitmap as a JPEG to the path. */
    public void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // A bare file name has no parent, so the directory step is skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; a write error is only printed, and callers get no result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Shows the soft keyboard for the view. */
    public static void isSHowKeyboard(Context context, View view) {
        // The keyboard attaches to the focused view, so focus comes first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Loads a URL into the view with rounded corners of the given radius in pixels. */
    public static void loadRoundImage(Context context, int radius, String url, ImageView view) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so the radius is raised to at
        // least 1; 0 becomes 1.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1))))
                .into(view);
    }

    /** Loads a URL into the view with rounded corners, showing the placeholder until it comes. */
    public static void setRoundedImage(String url, int radius, int margin, int placeholder, ImageView view) {
        // The placeholder also serves as the error image.
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }
}

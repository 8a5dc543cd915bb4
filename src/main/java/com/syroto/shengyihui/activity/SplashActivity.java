/*
 * Shows the launch screen, fades in the welcome image and then sends the user to the guide, the ad
 * screen or MainActivity. While the fade runs, findBanner fetches banner type "4" when a network
 * is available and caches the first entry under HAVE_AD. isToAD becomes true only when the file
 * path stored under AD_URL has the same file name as the new banner image and exists on disk;
 * otherwise the image is downloaded on a separate thread. startHome reads isToAD when it runs, so
 * the ad screen is chosen only if that check finished before the fade ended. If MainActivity is
 * already alive, the fade is skipped and startHome runs at once.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.imageloaderutils.DownLoadImageService;
import com.syroto.shengyihui.imageloaderutils.ImageDownLoadCallBack;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.bean.BannerNewBean;
import com.syroto.shengyihui.redpacket.util.log.Log;
import com.syroto.shengyihui.utitls.ActivityCollector;
import com.syroto.shengyihui.utitls.NetworkUtil;
import com.syroto.shengyihui.utitls.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;

public class SplashActivity extends BaseActivity2 {

    private ImageView mWelcomeImage;

    /**
     * True when the launching intent carries a data URI, as set in initData. This makes startHome
     * go straight to MainActivity and skip the checkMSG extra.
     */
    boolean fromH5 = false;
    private final int MSG_VISIBLE = 1;
    /**
     * Set to true only in the banner success path, when the cached image file matches and exists;
     * getAdImage resets it to false.
     */
    private boolean isToAD = false;
    /**
     * Created on the main thread, so the download callback's message is handled there, and the
     * preference write happens off the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_VISIBLE) {
                // Stores the same banner JSON that findBanner saved, now that the download has
                // succeeded; a failed download clears this key instead.
                SPUtils.set(SplashActivity.this, MyContains.HAVE_AD, new Gson().toJson(dataBean));
            }
        }
    };


    @Override
    public void initView() {
        //隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        // Without a network no banner is requested, so isToAD stays false and the ad screen cannot
        // be chosen on this launch.
        if (NetworkUtil.isNetworkAvailable(SplashActivity.this)) {
            findBanner("4");
        }
        mWelcomeImage = findViewById(R.id.welcome);
    }

    @Override
    public void initData() {
        fromH5 = getIntent().getData() != null;
        // If MainActivity already exists, the splash exits at once instead of playing the fade.
        if (!ActivityCollector.isActivityExist(MainActivity.class)) {
            Log.d("wolf", "to anim");
            initAnimation();
        } else {
            Log.d("wolf", "not to anim");
            startHome();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 设置动画
     */
    private void initAnimation() {
        // 产生动画效果
        Animation animationIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.my_alpha_action);

        animationIn.setFillEnabled(true);//是否启用xml配置里的属性
        animationIn.setFillAfter(true);//是否保留动画之后的状态

        animationIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 判断是否为第一次安装启动
                startHome();

            }

        });
        mWelcomeImage.setAnimation(animationIn);
    }

    public void startHome() {
        // ISSHOWGUIDE defaults to true, so a missing value sends the user to GuiActivity.
        if (!SPUtils.get(getApplicationContext(), MyContains.ISSHOWGUIDE, true)) {
            String sAd = SPUtils.get(SplashActivity.this, MyContains.AD_URL, "");
            Intent i = null;
            if (fromH5) {
                i = new Intent(this, MainActivity.class);
            } else {
                // The ad screen needs all three conditions: a matching cached image, LOGIN_STATE
                // equal to 0 (a missing value defaults to 1 and fails), and a non-empty AD_URL.
                if (isToAD && SPUtils.get(SplashActivity.this, MyContains.LOGIN_STATE, 1) == 0 && !TextUtils.isEmpty(sAd)) {
                    i = new Intent(this, AdActivity.class);
                } else {
                    i = new Intent(this, MainActivity.class);
                }
            }

            // The checkMSG extra goes on whichever activity was chosen, either AdActivity or
            // MainActivity, when LOGIN_STATE is 0 and the launch did not come from a data URI.
            if (SPUtils.get(getApplicationContext(), MyContains.LOGIN_STATE, 1) == 0) {

                if (!fromH5) {
                    i.putExtra("checkMSG", "1");
                }
            }
            // Forwards the launch URI; it is null when fromH5 is false.
            i.setData(getIntent().getData());
            startActivity(i);
        } else {
            startActivity(new Intent(SplashActivity.this, GuiActivity.class));

        }
        // Both branches finish the splash, so back navigation does not return to it.
        finish();
    }

    private void findBanner(String type) {

        // Sets the token through InterceptorUtil before the banner request is built.
        InterceptorUtil.setToken(SplashActivity.this);
        BaseObserver baseObserver = new BaseObserver<List<BannerNewBean.DataBean>>(SplashActivity.this) {

            @Override
            protected void onSuccess(BaseEntity<List<BannerNewBean.DataBean>> bannerBeanBaseEntity) {
                List<BannerNewBean.DataBean> banners = bannerBeanBaseEntity.getData();
                // An empty list caches nothing and leaves isToAD false.
                if (banners.size() > 0) {
                    dataBean = banners.get(0);
                    SPUtils.set(SplashActivity.this, MyContains.HAVE_AD, new Gson().toJson(dataBean));
                    String sAd = dataBean.getImgurl();
                    // Only the file name is compared. For example, ".../img/pic.jpg?v=2" is cut at
                    // "?" to ".../img/pic.jpg", and its last segment is "pic.jpg".
                    String[] split = sAd.split("[?#]")[0].split("/");
                    String sAd2 = SPUtils.get(SplashActivity.this, MyContains.AD_URL, "");
                    if (!TextUtils.isEmpty(sAd2)) {
                        // AD_URL holds a path; its last segment is compared with the banner's file
                        // name, and the same path is checked on disk.
                        String[] split1 = sAd2.split("/");
                        if (split[split.length - 1].equals(split1[split1.length - 1])) {
                            //说明是同一张图片
                            File file1 = new File(sAd2);
                            if (file1.exists()) {//存在
                                isToAD = true;
                            } else {
                                getAdImage(sAd);
                            }
                        } else {
                            getAdImage(sAd);
                        }
                    } else {
                        getAdImage(sAd);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {

            }
        };
        // Observed on the main thread, so onSuccess can set isToAD and dataBean without crossing
        // threads with startHome.
        RetrofitFactory.getInstance().API().findBanner(type)
                .compose(RxJavaUtils.setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * Set from the first banner in onSuccess and serialized again by the handler after a
     * successful download.
     */
    private BannerNewBean.DataBean dataBean;

    /**
     * 获取广告图
     */
    private void getAdImage(String substring) {
        // A banner still downloading never counts as ready, so this launch goes to MainActivity
        // even if the download finishes later.
        isToAD = false;
        DownLoadImageService service = new DownLoadImageService(this,
                substring,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        // Hands the success over to the handler, so the preference write runs on
                        // the main thread.
                        Message msg = new Message();
                        msg.what = MSG_VISIBLE;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // Clearing both keys makes the next launch see an empty AD_URL and
                        // download again, and it makes startHome's non-empty check fail.
                        SPUtils.set(SplashActivity.this, MyContains.HAVE_AD, "");
                        SPUtils.set(SplashActivity.this, MyContains.AD_URL, "");
                    }
                });
        // The download runs on its own plain thread, separate from the Rx request.
        new Thread(service).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splas;
    }

    @Override
    protected String initCountName() {
        return "splash";
    }
}

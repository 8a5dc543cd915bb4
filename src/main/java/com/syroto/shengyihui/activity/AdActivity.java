/*
 * Shows a full-screen splash ad for a few seconds, then opens MainActivity. initView starts a
 * one-second countdown through the handler. When preferences hold both a cached ad record (JSON)
 * and a local image path, it parses the record into dataBean and decodes the image scaled to the
 * screen. Each tick calls getCount, which lowers the count and leaves for MainActivity when it
 * reaches 1. A tap on the skip area or the image cancels the countdown, opens MainActivity or the
 * page the ad record points to, and finishes.
 */
package com.syroto.shengyihui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.bean.BannerNewBean;
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;
import com.syroto.shengyihui.utitls.RouteUtil;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.utitls.ScreenUtils;

import java.lang.reflect.Type;

import notchtools.geek.com.notchtools.NotchTools;

public class AdActivity extends BaseActivity {
    @BindView(R.id.ad_iamge)
    ImageView adIamge;
    @BindView(R.id.text_jump)
    TextView textJump;
    @BindView(R.id.linear_jump)
    LinearLayout linearJump;
    /**
     * Decremented once per tick before it is shown, so the label reads 3, then 2, and on the third
     * tick (about three seconds in) getCount reaches 1 and navigates away.
     */
    private int count = 4;
    /**
     * Set from the parsed record's image URL; the bitmap on screen is decoded from the path stored
     * under AD_URL, not from this value.
     */
    private String imgurl;
    /**
     * Null unless both preferences were present in initView; onViewClicked falls back to
     * MainActivity when it is null.
     */
    private BannerNewBean.DataBean dataBean;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // getCount runs before the label is set and may already have started
                    // MainActivity and called finish; onDestroy then removes the tick posted on
                    // the next line.
                    textJump.setText("跳过广告"+getCount());
                    handler.sendEmptyMessageDelayed(0,1000);
                    break;
            }
        }
    };
    /**
     * Decrements first and returns the new value; at 1 it clears every pending message, starts
     * MainActivity and finishes, then still returns 1.
     */
    private int getCount(){
        count--;
        if(count == 1){
            handler.removeCallbacksAndMessages(null);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return count;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        // The first tick is posted before the ad data is read, so the countdown runs even when no
        // ad is cached.
        handler.sendEmptyMessageDelayed(0,1000);
        String data = SPUtils.get(this, MyContains.HAVE_AD,"");
        String imgUrl = SPUtils.get(this,MyContains.AD_URL,"");
        // Both values must be non-empty; otherwise the image view keeps its layout content and
        // dataBean stays null.
        if(!TextUtils.isEmpty(data) && !TextUtils.isEmpty(imgUrl)){
            Type type = new TypeToken<BannerNewBean.DataBean>(){}.getType();
            dataBean = new Gson().fromJson(data,type);
            imgurl = dataBean.getImgurl();
            // imgUrl here is a local file path for BitmapFactory.decodeFile, distinct from the
            // imgurl field.
            adIamge.setImageBitmap(decodeBitmap(imgUrl,this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Drops a pending tick so it cannot fire after the activity is gone and start
            // MainActivity again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }
    @Override
    protected String initCountName() {
        return "AdActivity";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips the default back handling, so the
                // back key does not leave the ad screen.
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.linear_jump, R.id.ad_iamge})
    public void onViewClicked(View view) {
        // Cancelled before navigating so the countdown cannot also start MainActivity.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        switch (view.getId()) {
            case R.id.linear_jump:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.ad_iamge:
                if(dataBean!=null){
                    switch (dataBean.getForward()) {
                        //供应详情
                        case "1":
                            Intent supplyIntetn = new Intent();
                            supplyIntetn.putExtra("supplyId", dataBean.getForwardid());
                            supplyIntetn.setClass(this, SupplyDetailActivity.class);
                            startActivity(supplyIntetn);
                            break;
                        //采购详情
                        case "2":
                            Intent orderIntent = new Intent();
                            orderIntent.putExtra("orderId", dataBean.getForwardid());
                            orderIntent.setClass(this, NewOrderDetailActivity.class);
                            startActivity(orderIntent);
                            break;
                        //微官网
                        case "3":
                            Intent intent = new Intent(this, CompanyMicroEditActivity.class);
                            intent.putExtra("url", dataBean.getLinkurl());
                            intent.putExtra("title", dataBean.getTitle());
                            intent.putExtra("isAd", true);
                            // An empty link or a "#" placeholder opens MainActivity instead of the
                            // web page.
                            if (!TextUtils.isEmpty(dataBean.getLinkurl()) && !"#".equals(dataBean.getLinkurl())) {
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(this, MainActivity.class));
                            }
                            break;
                        //其他
                        case "4":
                            RouteUtil.openActivity(this, dataBean.getLinkurl(), dataBean.getForwardid());
                            break;

                        default:
                            startActivity(new Intent(this, MainActivity.class));
                            break;
                    }
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }

                break;
        }
        // Every branch ends here, so the ad screen is removed after any tap.
        finish();
    }

    /**
     * 解析正确的屏幕高宽
     * @param path
     * @param context
     * @return
     */
    public static Bitmap decodeBitmap(String path, Context context) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds如果设置为true,仅仅返回图片实际的宽和高,宽和高是赋值给opts.outWidth,opts.outHeight;
        op.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
        // op.outWidth为原图实际宽度，op.outHeight:为原图实际高度
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Integer division: any side less than twice the screen size gives 0 or 1. Example: a
        // 2160x3840 image on a 1080x1920 screen gives 2 and 2, so scale 2; a 1600x1920 image gives
        // 1 and 1, so scale stays 1.
        int wRatio = op.outWidth / ScreenUtils.getScreenWidth(context);
        int hRatio = op.outHeight / screenHeight;
        int scale = 1;
        // The larger ratio wins so both sides end up no larger than about the screen; ratios of 1
        // or less keep scale at 1.
        if (hRatio >= wRatio && hRatio > 1) {
            scale = hRatio;
        } else if (wRatio >= hRatio && wRatio > 1) {
            scale = wRatio;
        }
        op.inJustDecodeBounds = false;
        op.inSampleSize = scale;
        // Second pass decodes the pixels with the sample size; the decoder may round it down to a
        // power of two.
        bmp = BitmapFactory.decodeFile(path, op);
        return bmp;
    }
}

/*
 * Shows a first-run guide of five full-screen images in a swipeable pager, the last of which leads
 * into MainActivity. initView inflates one page per image resource into mIV_datas. initData then
 * attaches an adapter that serves those same prebuilt views to the HackyViewPager. Tapping the
 * image on the final page stores ISSHOWGUIDE as false, starts MainActivity with a slide animation
 * and closes the guide.
 */
package com.syroto.shengyihui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.utitls.SPUtils;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;

public class GuiActivity extends BaseActivity {
    private List<View> mIV_datas = new ArrayList<>();
    /**
     * The page count comes from this array; adding a resource adds a page and moves the exit tap
     * to the new last image.
     */
    private int[] pages_id = new int[]{R.mipmap.y1,R.mipmap.y2,R.mipmap.y3,R.mipmap.y4,R.mipmap.y5};
    @Override
    public void initView() {
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        for (int j = 0;j < pages_id.length;j++){
            View iv_data = View.inflate(this,R.layout.activity_guide_vp_fore,null);
            ImageView tv_splash_tomain = (ImageView) iv_data.findViewById(R.id.tv_splash_tomain);
            // Only the image on the last page gets a click listener; the earlier pages can only be
            // left by swiping.
            if ( j== (pages_id.length-1 )){
                tv_splash_tomain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.set(GuiActivity.this, MyContains.ISSHOWGUIDE, false);
                        Intent intent = new Intent(GuiActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        finish();
                    }
                });
            }
            mIV_datas.add(iv_data);
            tv_splash_tomain.setImageResource(pages_id[j]);
        }
    }

    @Override
    public void initData() {
        MyPagerAdapter adapter = new MyPagerAdapter();
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.advertisePages);
        pager.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // From API 19 on, the status bar is made translucent so the guide images can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected String initCountName() {
        return "gui";
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mIV_datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are not rebuilt: the prebuilt view is attached here and detached in
            // destroyItem, so the same instance is attached again when the user swipes back to it.
            View iv = mIV_datas.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

}

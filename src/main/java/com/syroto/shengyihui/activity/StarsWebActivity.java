/*
 * Shows a web page in a WebView, using the "url" and "title" extras of the launching intent, with
 * JavaScript and zoom enabled. Links tapped inside the page load in the same WebView. The back key
 * steps back through the page history before it leaves the activity.
 */
package com.syroto.shengyihui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;

public class StarsWebActivity extends BaseActivity {

    private WebView about_us_web;
    private ImageView about_us_breck;
    private TextView web_title;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && about_us_web.canGoBack()) {
            about_us_web.goBack();
            return true;
        }
        // Back key without web page history leaves the activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaves the activity only once the WebView has no history left to go back to.
            super.onBackPressed();
            return false;
        }
        // Any other key goes to the default system behavior
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // All view setup happens in there(); initEvent has nothing to do.
        there();
    }

    private void there() {
        about_us_web = (WebView) findViewById(R.id.about_us_web);
        web_title = (TextView) findViewById(R.id.web_title);
        String url = getIntent().getStringExtra("url");
        about_us_web.loadUrl(url);
        web_title.setText(getIntent().getStringExtra("title"));
        about_us_web.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = about_us_web.getSettings();
        // SINGLE_COLUMN lays the page out in one column to fit the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webSettings.setSupportZoom(true);//设置是否支持缩放功能
        webSettings.setUseWideViewPort(true);//设置H5支持usewideviewport

        about_us_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String seturl) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(seturl);
                return true;
            }
        });
        about_us_breck = (ImageView) findViewById(R.id.about_us_breck);
        // The back icon closes the screen directly, without stepping through page history as the
        // back key does.
        about_us_breck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initEvent() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_uswebview;
    }

    @Override
    protected String initCountName() {
        return "starsWeb";
    }
}

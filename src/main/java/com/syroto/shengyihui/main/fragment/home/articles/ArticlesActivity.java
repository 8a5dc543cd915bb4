/*
 * initView reads the article type. initData makes the first loadArticles call with a loading
 * indicator, and refresh and load-more make the later ones. The articles list is one object shared
 * with ArticlesAdapter, so loadArticles and countRead change it in place and then notify the
 * adapter. startPage is the page loadArticles asks for; refresh sets it to 1, and each success
 * moves it on by one.
 */
package com.syroto.shengyihui.main.fragment.home.articles;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.RxJavaUtils;
import com.syroto.shengyihui.httputils.base.BaseObserver;
import com.syroto.shengyihui.httputils.bean.BaseEntity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生意经: business articles (article/findArticles), page by page with pull-to-refresh. The
 * "forumtype" extra (RouteUtil passes "3") is sent as the article type. Opening an article counts
 * a read (article/addArticle/{id}) and shows its page in CompanyMicroEditActivity with the article
 * as "share", so that screen offers to share it.
 */
public class ArticlesActivity extends BaseActivity implements ArticlesAdapter.OnItemClickListener, View.OnClickListener {

    private ImageView back;
    private SmartRefreshLayout refresh;
    private TextView emptyText;
    private ArticlesAdapter adapter;
    /**
     * Final and shared by reference with ArticlesAdapter. It is only cleared and refilled, never
     * replaced; a new list would leave the adapter showing the old one.
     */
    private final List<ArticlesBean.DataBeanX.DataBean> articles = new ArrayList<>();
    private String forumType;
    private int startPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_articles;
    }

    @Override
    protected String initCountName() {
        return "ArticlesActivity";
    }

    @Override
    protected void initView() {
        // Null or empty when the extra is missing; loadArticles then sends no type.
        forumType = getIntent().getStringExtra("forumtype");
        back = findView(R.id.articles_back);
        refresh = findView(R.id.articles_refresh);
        emptyText = findView(R.id.articles_empty);
        RecyclerView list = findView(R.id.articles_list);
        adapter = new ArticlesAdapter(this, articles);
        adapter.setOnItemClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        back.setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to 1 so onSuccess clears the old rows instead of appending.
                startPage = 1;
                loadArticles(false);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // No reset: startPage already points past the last page loaded.
                loadArticles(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Only this first load passes true to show BaseObserver's loading indicator; refresh and
        // load-more rely on the layout's own.
        loadArticles(true);
    }

    private void loadArticles(boolean showLoading) {
        InterceptorUtil.setToken(this);
        Map<String, String> params = new HashMap<>();
        // The parameter map holds only strings, so the page number is sent as text.
        params.put("startPage", String.valueOf(startPage));
        if (!TextUtils.isEmpty(forumType)) {
            params.put("type", forumType);
        }
        RetrofitFactory.getInstance().API().getArticleList(params)
                .compose(RxJavaUtils.<BaseEntity<ArticlesBean.DataBeanX>>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArticlesBean.DataBeanX>(this, showLoading) {
                    @Override
                    protected void onSuccess(BaseEntity<ArticlesBean.DataBeanX> entity) {
                        ArticlesBean.DataBeanX page = entity.getData();
                        // A missing page object counts as no items rather than failing.
                        List<ArticlesBean.DataBeanX.DataBean> items = page == null ? null : page.getData();
                        if (startPage == 1) {
                            articles.clear();
                            // Clearing the no-more state lets load-more work again after a refresh
                            // that follows the last page.
                            refresh.resetNoMoreData();
                        }
                        if (items != null) {
                            articles.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text shows only when, after this response, no article is held
                        // at all.
                        emptyText.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                        // Both are finished because one callback serves pull-to-refresh and
                        // load-more alike.
                        refresh.finishRefresh(true);
                        refresh.finishLoadmore(true);
                        // Paging stops on a missing or empty page, or at the last page. With
                        // countPage 3, the response to page 3 gives 3 >= 3 and closes load-more.
                        if (page == null || items == null || items.isEmpty() || startPage >= page.getCountPage()) {
                            refresh.finishLoadmoreWithNoMoreData();
                        }
                        // Only on success. After an error or failure startPage stays put, so the
                        // next load-more asks for the same page.
                        startPage++;
                    }

                    @Override
                    protected void onCodeError(BaseEntity<ArticlesBean.DataBeanX> entity) {
                        // The server's message is shown as is; the list and startPage stay
                        // unchanged.
                        Toast.makeText(ArticlesActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        refresh.finishRefresh(false);
                        refresh.finishLoadmore(false);
                        Toast.makeText(ArticlesActivity.this, getString(R.string.jianchawangluo), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // The adapter reports positions in this same list, so the index picks the tapped article.
        ArticlesBean.DataBeanX.DataBean article = articles.get(position);
        // The read is counted even if the article has no URL to open.
        if (!TextUtils.isEmpty(article.getId())) {
            countRead(article);
        }
        if (TextUtils.isEmpty(article.getUrl())) {
            return;
        }
        Intent intent = new Intent(this, CompanyMicroEditActivity.class);
        intent.putExtra("url", article.getUrl());
        intent.putExtra("title", article.getTitle());
        // The whole article goes along as an extra, beside its URL and title.
        intent.putExtra("share", article);
        startActivity(intent);
    }

    /**
     * Counts the read; the row shows the new count at once, the server keeps the real one.
     */
    private void countRead(final ArticlesBean.DataBeanX.DataBean article) {
        RetrofitFactory.getInstance().API().countArticle(article.getId())
                .compose(RxJavaUtils.<BaseEntity>setThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // Raises the local count by one, e.g. 41 to 42, on the same object the row
                        // shows.
                        article.setReadNum(article.getReadNum() + 1);
                        adapter.notifyDataSetChanged();
                    }

                    // A failed count is dropped silently; the row keeps its old number.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.articles_back) {
            finish();
        }
    }
}

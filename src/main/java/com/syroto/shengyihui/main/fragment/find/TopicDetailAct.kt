/*
 * Shows one topic's detail screen. It loads the topic by id, fills an author header, renders the
 * topic body as HTML in a WebView, and lists the topic's comments in a quick adapter that supports
 * replying, deleting and opening user profiles. getData feeds setup, which runs again on each
 * pull-to-refresh and replaces the adapter's data with the topic's comment list. The single send
 * button is rebound by setupReplyToTopic or setupReplyToComment, so the kind of comment it posts
 * depends on whichever bound it last. setupResult switches it back to topic mode after each
 * successful post. Images in the body report taps through a JavaScript bridge that opens a gallery
 * of every image on the page.
 */
package com.syroto.shengyihui.main.fragment.find

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syroto.shengyihui.R
import com.syroto.shengyihui.activity.SeeGridActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.app.MyContains
import com.syroto.shengyihui.basemvp.kotlin.BaseAct
import com.syroto.shengyihui.basemvp.kotlin.*
import com.syroto.shengyihui.main.fragment.find.base.XBaseObserver
import com.syroto.shengyihui.main.fragment.find.bean.Comment
import com.syroto.shengyihui.main.fragment.find.bean.Share
import com.syroto.shengyihui.main.fragment.find.bean.TopicDetail
import com.syroto.shengyihui.main.fragment.find.bean.XBaseEntity
import com.syroto.shengyihui.main.fragment.find.ext.*
import com.syroto.shengyihui.main.fragment.user.member.*
import com.syroto.shengyihui.utitls.SPUtils
import com.syroto.shengyihui.utitls.ShareUtils
import com.syroto.shengyihui.utitls.kotlin.*
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torrerio.Param
import com.torrerio.*

import de.hdodenhof.circleimageview.CircleImageView

class TopicDetailAct : BaseAct() {

    /**
     * Built once in initDataAndEvent and attached to the RecyclerView in setup, which reads it
     * when the topic response arrives; setupResult and showDeleteDialog also require it to be
     * assigned.
     */
    lateinit var commentAdapter: BaseQuickAdapter<Comment, BaseViewHolder>
    /**
     * Stored as a string because every request passes it as a map value or an id argument; a
     * missing extra turns into "0".
     */
    var topicId = ""

    /**
     * Handed to ImageListenerInterface when the body loads; the bridge keeps its own reference,
     * and the page script replaces that reference, not this field.
     */
    var imageUrls: Array<String>? = null

    override fun initView() {
        initTopBar("话题详情", false)
        val refresh = findViewById<SmartRefreshLayout>(R.id.refresh)
        // Pull-to-refresh reloads the whole topic, header and comments alike, through getData.
        refresh.setOnRefreshListener {
            getData()
        }
        // Load-more is off because the comment list arrives in full inside the single detail
        // response.
        refresh.setEnableLoadmore(false)
    }

    override fun initDataAndEvent() {
        // The extra is read as an Int and turned into text, so a caller that puts a String extra
        // under this key ends up with "0".
        topicId = intent.getIntExtra("topicId", 0).toString()
        getData()

        // The current user's id, compared as text with each comment's uid to tell the user's own
        // comments apart from others.
        val userId = SPUtils.get(this, MyContains.USER_ID, "")

        val adapter = object : BaseQuickAdapter<Comment, BaseViewHolder>(
            R.layout.find_item_comment, mutableListOf()) {
            override fun convert(helper: BaseViewHolder, item: Comment) {
                helper.setImageFromUrl(R.id.avatar, item.iconUrl)
                helper.setText(R.id.userName, item.userName)
                // Own comments get a delete icon and others get a reply icon; the reply_layout
                // click handler below makes the same comparison to choose the action.
                if (item.uid.toString() == userId) {
                    helper.setImageResource(R.id.comment_action, R.mipmap.comment_delete)
                } else {
                    helper.setImageResource(R.id.comment_action, R.mipmap.comment_reply)
                }
                val span = SpannableStringBuilder()
                if (!item.replyUserName.isNullOrEmpty()) {
                    span.append("回复" + item.replyUserName + ": ")
                    // Colors from index 2 up to, but not including, the last index. For example,
                    // replyUserName "Li" gives "回复Li: " (length 6, lastIndex 5), so indices 2 to
                    // 4, "Li:", are blue and the trailing space is not.
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#2290FF")),
                        2, span.lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            toInfoAct(this@TopicDetailAct, item.replyUid.toString())
                        }
                    }

                    // Routes taps on replyToUser to the child-click listener below, which opens
                    // the replied-to user's profile.
                    helper.addOnClickListener(R.id.replyToUser)
                }
                // Appended after the trailing space, which lies outside the colored range, so the
                // comment body keeps the default text color.
                span.append(item.content)
                helper.getView<TextView>(R.id.content).text = span

                helper.setText(R.id.replyTime, dateFormat(item.createTime))
                helper.addOnClickListener(R.id.avatar)
                helper.addOnClickListener(R.id.reply_layout)
            }
        }
        // Shown whenever the adapter holds no comments, including before the first response and
        // after the last comment is deleted.
        adapter.emptyView = LayoutInflater.from(this).inflate(R.layout.empty_comment, null)
        // The position i indexes adapter.data directly; with the adapter holding no header views,
        // it matches the comment's index in the list.
        adapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.avatar -> {
                    toInfoAct(this, adapter.data[i].uid.toString())
                }
                R.id.replyToUser -> {
                    toInfoAct(this, adapter.data[i].replyUid.toString())
                }
                R.id.reply_layout -> {
                    // On the user's own comment, a popup offers a single action, "删除". It pairs
                    // the comment and its current position with showDeleteDialog, which runs when
                    // the action is chosen.
                    if (adapter.data[i].uid.toString() == userId) {
                        val layout = findViewById<RelativeLayout>(R.id.container)
                        showPopup(
                            layout,
                            Param(
                                CommentWrapper(
                                    adapter.data[i]!!,
                                    i
                                ), "删除"
                            ) to ::showDeleteDialog
                        )

                    } else {
                        // Any other comment switches the input box into reply mode for that
                        // comment's author.
                        replay(adapter.data[i])
                    }
                }
            }
        }
        commentAdapter = adapter

        // Binds the send button in topic mode first, so a post with no reply selected goes to the
        // topic itself.
        setupReplyToTopic()
    }

    private fun setupReplyToTopic() {
        findViewById<TextView>(R.id.commend_send)
            .setOnClickListener {
                // When tologin returns 1, nothing is sent.
                if (1 == GlobalApplication.app.tologin(this)) return@setOnClickListener
                val comment =
                    findViewById<EditText>(R.id.comment_edit)
                        .text
                        .toString()

                // Blank input is rejected only after trimming, yet the request below reads the
                // field again and sends the untrimmed text.
                if (comment.trim().isEmpty()) {
                    showToast(this, "内容不能为空")
                    return@setOnClickListener
                }

                // Only the content and the topic id under "pid" are sent, which posts a top-level
                // comment.
                api()
                    .addComment(
                        mapOf(
                            "content" to
                                    findViewById<EditText>(R.id.comment_edit)
                                        .text.toString(),
                            "pid" to topicId
                        )
                    )
                    .io2Ui()
                    .subscribe(object : XBaseObserver<Any>(this) {
                        override fun onSuccess(t: XBaseEntity<*>) {
                            setupResult(t)
                        }
                    })
            }
    }


    /**
     * userId here is the uid of the comment being replied to, not the current user.
     */
    private fun setupReplyToComment(userId: String) {
        findViewById<TextView>(R.id.commend_send)
            .setOnClickListener {
                if (1 == GlobalApplication.app.tologin(this)) return@setOnClickListener
                val comment =
                    findViewById<EditText>(R.id.comment_edit)
                    .text
                    .toString()

                if (comment.trim().isEmpty()) {
                    showToast(this, "内容不能为空")
                    return@setOnClickListener
                }

                // Same request as the topic mode, plus "replyUid" naming the user being replied
                // to.
                api()
                    .addComment(
                        mapOf(
                            "content" to
                                    findViewById<EditText>(R.id.comment_edit)
                                    .text.toString(),
                            "pid" to topicId,
                            "replyUid" to userId
                        )
                    )
                    .io2Ui()
                    .subscribe(object : XBaseObserver<Any>(this) {
                        override fun onSuccess(t: XBaseEntity<*>) {
                            setupResult(t)
                        }
                    })
            }
    }

    /**
     * The position is captured when the popup opens; showDeleteDialog later removes the item at
     * that index.
     */
    data class CommentWrapper(val comment: Comment, val position: Int)

    /**
     * Runs after either kind of post succeeds. It appends the returned Comment to the end of the
     * list, clears the input, restores the default hint and rebinds the send button to topic mode,
     * so any reply target is forgotten.
     */
    fun setupResult(t: XBaseEntity<*>) {
        val data = t.data as Comment
        commentAdapter.addData(data)
        keyboardToggle(this)
        val edit = findViewById<EditText>(R.id.comment_edit)
        edit.setText(null)
        edit.hint = "说点什么吧..."
        setupReplyToTopic()
        val scrollView = findViewById<NestedScrollView>(R.id.nestedScrollView)
        val target = findViewById<LinearLayout>(R.id.scroll_target)
        /**
         * Scrolls by the measured height of scroll_target, taken before the newly added item has
         * been laid out.
         */
        scrollView.scrollTo(0, target.measuredHeight)
    }

    private fun getData() {
        api()
            .topicDetail(topicId)
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this, true) {
                // Refreshing ends only on success; the refresh indicator's state on a failed
                // request depends on XBaseObserver.
                override fun onSuccess(t: XBaseEntity<*>) {
                    setup(t.data as TopicDetail)
                    findViewById<SmartRefreshLayout>(R.id.refresh)
                        .finishRefresh()
                }

                // Checks every response for code "27" before the base observer handles it. That
                // code shows a deleted-topic toast and closes the screen, and setup never runs.
                override fun onNext(t: Any) {
                    if ((t as XBaseEntity<*>).code == "27") {
                        showToast(this@TopicDetailAct, "话题已删除")
                        finish()
                    } else {
                        super.onNext(t)
                    }
                }
            })

    }

    /**
     * Can run many times, once per refresh, so every step either overwrites views or replaces the
     * adapter's contents.
     */
    private fun setup(topic: TopicDetail) {
        findViewById<CircleImageView>(R.id.topic_user_avatar).apply {
            setImageFromUrl(topic.iconUrl)
            setOnClickListener {
                toInfoAct(this@TopicDetailAct, topic.uid.toString())
            }
        }
        findViewById<TextView>(R.id.topic_author).text = topic.userName
        findViewById<TextView>(R.id.topic_title).text = topic.title
        findViewById<TextView>(R.id.topic_publish_time).text = dateFormat(topic.createTime)
        // The separator is added here so the company and the trimmed job read as one line; a null
        // companyName shows up as "null · ".
        findViewById<TextView>(R.id.tv_company).text = topic.companyName + " · "
        findViewById<TextView>(R.id.tv_position).text = topic.job?.trim()
        setupVip(topic.isVip, findViewById(R.id.vip_badge))
        // Only status 0 gets the share button. Each tap fetches a fresh share payload for the
        // topic and passes its image, title, label and url to ShareUtils.
        if (topic.status == 0) {
            initTopBar(title = "话题详情",
                rightTextString = "分享",
                rightTextListener = {
                    api()
                        .shareTopic(topicId)
                        .io2Ui()
                        .subscribe(object : XBaseObserver<Any>(this) {
                            override fun onSuccess(t: XBaseEntity<*>) {
                                val share = t.data as Share
                                ShareUtils.showShare(this@TopicDetailAct, share.labelImg, share.topicTitle,
                                    share.labelName, share.url)
                            }
                        })
                }
            )
        }
        // Statuses 2 and 3 hide the comment header, the list and the input box all together.
        if (topic.status == 2 || topic.status == 3) {
            findViewById<LinearLayout>(R.id.header_comment)
                .setVisibleOrGone(false)
            findViewById<RecyclerView>(R.id.recyclerView)
                .setVisibleOrGone(false)
            findViewById<RelativeLayout>(R.id.add_comment_layout)
                .setVisibleOrGone(false)
        }
        // Status 4 keeps the existing comments visible but hides the input box.
        if (topic.status == 4) {
            findViewById<RelativeLayout>(R.id.add_comment_layout)
                .setVisibleOrGone(false)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            initDefault {
                // Replaces the contents in place rather than swapping the adapter, so the click
                // listeners and empty view set in initDataAndEvent stay attached.
                val adapter = commentAdapter.apply {
                    data.clear()
                    data.addAll(topic.commentList)
                }
                commentAdapter.notifyDataSetChanged()
                it.adapter = adapter
            }
        }

        topic.let {
            // The WebView is shown only for a non-blank body; otherwise it keeps whatever
            // visibility the layout gives it.
            if (!it.content.isNullOrBlank()) {
                findViewById<WebView>(R.id.webview).apply {

                    visibility = View.VISIBLE
                }
                val content = topic.content
                // Wraps the body fragment in a page whose viewport fits the device width and whose
                // style limits every image to the page width.
                val html: String = ("<!DOCTYPE html>\n"
                        + "\n"
                        + "<html>\n"
                        + "    <head>\n"
                        + "        <title>文章标题</title>\n"
                        + "        <meta content=\"width=device-width, initial-scale=1.0, charset=utf-8, maximum-scale=1.0, user-scalable=0;\" name=\"viewport\" />\n"
                        + "        <meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'; object-src 'none'; frame-src 'none'\" />\n"
                        + "        <style type=\"text/css\">\n"
                        + "         img {\n"
                        + "          max-width: 100%\n"
                        + "         }\n"
                        + "        </style>\n"
                        + "    </head>\n"
                        + "    <body>\n"
                        + content
                        + "    </body>\n"
                        + "</html>")

                findViewById<WebView>(R.id.webview).settings.defaultTextEncodingName = "utf-8"
                // A null base URL means the body's relative links and images have nothing to
                // resolve against.
                findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                // The name "imageListener" must match window.imageListener in the script injected
                // by addImageClickListener.
                findViewById<WebView>(R.id.webview).addJavascriptInterface(ImageListenerInterface(this, imageUrls), "imageListener")
                findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // JavaScript is turned on both when the page starts and when it finishes,
                        // so the injected script can run and reach the bridge.
                        view.settings.javaScriptEnabled = true
                        super.onPageFinished(view, url)
                        addImageClickListener(view) //待网页加载完全后设置图片点击的监听方法
                    }

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        view.settings.javaScriptEnabled = true
                        super.onPageStarted(view, url, favicon)
                    }

                    private fun addImageClickListener(webView: WebView) {
                        // In one pass, the script collects every img src, gives each image an
                        // onclick that calls openImage, and then hands the full list to
                        // initImageUrls. Because this all happens in a single synchronous call,
                        // the list is set before any tap can reach openImage.
                        webView.evaluateJavascript("(function(){ var arr=[]; var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {      arr.push(objs[i].src);     objs[i].onclick=function()      {          window.imageListener.openImage(this.src);      }  } window.imageListener.initImageUrls(arr); })()", null)
                    }
                }
            }
        }

    }

    private class ImageListenerInterface(private val context: Context, private var imageUrls:Array<String>?) {
        @JavascriptInterface
        fun openImage(img: String) {
            val intent = Intent(context, SeeGridActivity::class.java)
            GlobalApplication.upurl.clear()
            // Copies the page's image list into the shared upurl list that SeeGridActivity is
            // opened with, replacing whatever was there before.
            GlobalApplication.upurl.addAll(imageUrls!!)
            // The starting position is the tapped src's index in that list.
            intent.putExtra("position",imageUrls?.indexOf(img)?:0)
            context.startActivity(intent)
        }

        @JavascriptInterface
        fun initImageUrls(array:Array<String>){
            imageUrls=array
        }
    }

    /**
     * Puts the reply target's name in the hint, focuses the input, opens the keyboard and rebinds
     * the send button to reply to that author, until setupResult resets it.
     */
    fun replay(comment: Comment) {
        findViewById<EditText>(R.id.comment_edit)
            .hint = "回复:" + comment.userName
        findViewById<EditText>(R.id.comment_edit).requestFocus()
        setupReplyToComment(comment.uid.toString())
        showSoftInput(findViewById<EditText>(R.id.comment_edit))
    }

    /**
     * Sends the delete request as soon as the popup action is chosen; this method shows no dialog.
     */
    fun showDeleteDialog(param : Param) {
        val wrapper = param.param as CommentWrapper

        api().deleteComment(wrapper.comment.id.toString())
            .io2Ui()
            .subscribe(object : XBaseObserver<Any>(this) {
                override fun onSuccess(t: XBaseEntity<*>) {
                    // Removes by the position stored in the wrapper, so the list must not have
                    // changed order since the popup opened.
                    commentAdapter.data.removeAt(wrapper.position)
                    commentAdapter.notifyItemRemoved(wrapper.position)
                    showToast(this@TopicDetailAct, t.message)
                }
            })
    }

    /**
     * Layout for this screen; it must contain every view id looked up above.
     */
    override fun layoutId(): Int {
        return R.layout.act_find_topic_detail
    }
}

/*
 * Extensions that set up a youth Banner carousel. Each setup call installs a click listener and an
 * ImageLoader that treats each item as a URL string, then sets the images, a 3000 ms delay and
 * calls start(), so the images are set before start. setupImageList shows plain URLs and, on
 * click, opens SeeGridActivity at the clicked position through the shared GlobalApplication.upurl
 * list. setupCommon hides the banner when there is no data and routes clicks by each bean's
 * forward code through processBanner. setInitHeight sizes the banner from the screen width.
 */
package com.syroto.shengyihui.main.fragment.doing.activity.ext

import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.syroto.shengyihui.activity.SeeGridActivity
import com.syroto.shengyihui.app.GlobalApplication
import com.syroto.shengyihui.main.MainActivity
import com.syroto.shengyihui.main.fragment.find.ext.setImageFromUrl
import com.syroto.shengyihui.main.fragment.find.ext.toAct
import com.syroto.shengyihui.main.fragment.home.bean.BannerNewBean
import com.syroto.shengyihui.main.fragment.home.neworder.NewOrderDetailActivity
import com.syroto.shengyihui.main.fragment.supply.activity.SupplyDetailActivity
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyMicroEditActivity
import com.syroto.shengyihui.utitls.RouteUtil
import com.syroto.shengyihui.utitls.kotlin.setVisibleOrGone
import com.syroto.shengyihui.utitls.kotlin.toActivityWithData
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

/** [setupImageList] with the banner first. */
@JvmName("setupImageListOf")
fun setupImageList(banner: Banner, data: List<String>?) = banner.setupImageList(data)

//官方的图片轮播需要 Imageloder 图需要转换
fun Banner.setupImageList(data: List<String>?) {
    // The shared upurl list is cleared and refilled on each click, so the viewer gets this
    // banner's URLs rather than stale ones; with null data it is left empty.
    setOnBannerListener { position ->
        GlobalApplication.upurl.clear()
        data?.let { urls -> GlobalApplication.upurl.addAll(urls) }
        context.toActivityWithData(SeeGridActivity::class.java, {
            it.putExtra("position", position)
        }, null, false)
    }
    setImageLoader(object : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            // The cast expects every image entry to be a String or null; any other type throws
            // ClassCastException.
            imageView.setImageFromUrl(path as String?)
        }
    })
    setImages(data)
    setDelayTime(3000)
    start()
}

fun Banner.setupCommon(data: List<BannerNewBean.DataBean>?) {
    // Null or empty data hides the banner and returns before any listener, loader or images are
    // set.
    if (data.isNullOrEmpty()) {
        setVisibleOrGone(false)
        return
    }
    
    setVisibleOrGone(true)
    
    setOnBannerListener { position ->
        val bean = data[position]
        context.processBanner(bean)
    }
    setImageLoader(object : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            imageView.setImageFromUrl(path as String?)
        }
    })
    setImages(data.map { it.imgurl })
    setDelayTime(3000)
    start()
}


private fun Context.processBanner(bean: BannerNewBean.DataBean) {
    // Code 1 opens supply detail and code 2 opens order detail, each with forwardid. Code 3 opens
    // linkurl, or MainActivity when linkurl is empty or "#". Code 4 goes to RouteUtil, and any
    // other value, null included, opens MainActivity.
    when (bean.forward) {
        "1" -> {
            this.toActivityWithData(SupplyDetailActivity::class.java, {
                it.putExtra("supplyId", bean.forwardid)
            })
        }
        "2" -> {
            this.toActivityWithData(NewOrderDetailActivity::class.java, {
                it.putExtra("orderId", bean.forwardid)
            })
        }
        "3" -> {
            if (bean.linkurl.isNullOrEmpty() || "#" == bean.linkurl)
                this.toAct(MainActivity::class.java)
            else
                this.toActivityWithData(CompanyMicroEditActivity::class.java, {
                    it.putExtra("url", bean.linkurl)
                    it.putExtra("title", bean.title)
                })
        }
        "4" -> {
            RouteUtil.openActivity(this, bean.linkurl, bean.forwardid)
        }
        else -> {
            this.toAct(MainActivity::class.java)

        }
    }
}

fun Banner.setInitHeight() {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val width = wm.defaultDisplay.width
    // The height uses integer math on the width, for example 1080 px wide gives 1080*7/20 = 378
    // px, and this call replaces the view's layoutParams with LinearLayout ones.
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 7 / 20)
}

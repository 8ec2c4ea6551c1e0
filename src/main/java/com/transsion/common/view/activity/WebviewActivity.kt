/*
 * Hosts a WebView that shows the page from the "url" extra, under a toolbar titled with the
 * "title" extra. The layout is inflated by hand, its required views are checked, and the result is
 * wrapped in a RootViewHolder. The WebView is then created in code, added to the binding's
 * titleView container, configured, covered by a loading dialog, given a WebViewClientImpl, and
 * loaded. While page history exists, Back steps through it; onDestroy detaches the WebView and
 * tears it down.
 */
package com.transsion.common.view.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.fold.BaseFoldActivity
import app.binding2.RootViewHolder
import com.transsion.common.R
import com.transsion.common.utils.LogUtil
import com.transsion.widgetslib.dialog.LoadingDialog

class WebviewActivity : BaseFoldActivity() {
    val tag = "WebviewActivity"
    lateinit var mBinding: RootViewHolder
    var webView: WebView ?= null
    var loadingDialog: LoadingDialog ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_web_view, null, false)
        val networkerror = view.findViewById<ImageView>(R.id.iv_network)
        val networkerrorlayout = view.findViewById<LinearLayout>(R.id.ll_network)
        val webviewLayout = view.findViewById<LinearLayout>(R.id.ll_webview)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The first required view that is missing from the layout aborts the screen
        val missingId = when {
            networkerror == null -> R.id.iv_network
            networkerrorlayout == null -> R.id.ll_network
            webviewLayout == null -> R.id.ll_webview
            toolbar == null -> R.id.toolbar
            else -> null
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        // The root must be a LinearLayout for this cast. networkerror is only checked, and it is
        // not passed into the holder.
        mBinding = RootViewHolder(
            view as LinearLayout,
            networkerrorlayout,
            webviewLayout,
            toolbar
        )
        setContentView(mBinding.root)
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        (mBinding.actionView as Toolbar).title = title
        (mBinding.actionView as Toolbar).setNavigationOnClickListener { finish() }
        // The WebView is built with the activity as context, not taken from XML. onDestroy removes
        // it from this same container again.
        webView = WebView(this).also {
            (mBinding.titleView as LinearLayout).addView(it)
        }
        webView?.let {
            it.isVerticalScrollBarEnabled = false
            // The software layer type renders this view without hardware acceleration.
            it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            with(it.settings) {
                javaScriptEnabled = true // 支持js
                useWideViewPort = true // 将图片调整到适合WebView的大小
                loadWithOverviewMode = true // 缩放至屏幕的大小
                setSupportZoom(true) // 支持缩放，默认为true。是下面那个的前提。
                builtInZoomControls = true // 设置內置的缩放控件。若为false，则该WebView不可缩放
                displayZoomControls = false// 隐藏原生的缩放控件
                cacheMode = WebSettings.LOAD_DEFAULT
                loadsImagesAutomatically = true //支持自动加载图片
                defaultTextEncodingName = "utf-8"//设置编码格式
                // Page text is fixed at 100 percent zoom.
                textZoom = 100
            }
            val builder = LoadingDialog.LoadingDialogBuilder(this)
            builder.setMessage(R.string.common_loading)
            loadingDialog = builder.dialog
            // The dialog is shown before loadUrl, so it covers the first page load.
            loadingDialog?.show()
            // WebViewClientImpl receives this activity along with the page events.
            it.webViewClient = WebViewClientImpl(this)
        }
        LogUtil.debug("$tag url=$url")
        // A missing url extra loads an empty string.
        webView?.loadUrl(url ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            (this.parent as ViewGroup).removeView(this)
            this.stopLoading()
            this.settings.javaScriptEnabled = false
            this.clearHistory()
            this.removeAllViews()
            this.webChromeClient = null
            this.destroy()
        }
    }

    companion object {
        private const val defaultFlags = 0
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes to the previous page and consumes the event while history exists. With no
        // history, or no WebView, the key falls to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}

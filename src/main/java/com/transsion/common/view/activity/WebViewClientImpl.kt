package com.transsion.common.view.activity

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.transsion.common.utils.LogUtil

/**
 * The web page's client: closes the loading dialog once the page is loaded, and shows the
 * network-error layout instead of the page when the page itself fails to load.
 */
class WebViewClientImpl(private val activity: WebviewActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.loadingDialog?.dismiss()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != true) return
        LogUtil.error("${activity.tag} load error ${error?.errorCode} ${error?.description}")
        activity.loadingDialog?.dismiss()
        activity.mBinding.container.visibility = View.VISIBLE
        activity.mBinding.titleView.visibility = View.GONE
    }
}

/*
 * Wraps a WebView that runs the ads' scripts and exposes app objects to them.
 */
package com.draratix.android.sdk.core.js

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/** Runs the ads' scripts. */
interface JsEngine

class JsEngineImpl(context: Context) : JsEngine {

    internal val webView = WebView(context)

    /** Makes [obj] callable from the ads' scripts under [name]. */
    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(name: String, obj: Any) {
        // WebView takes the object first and the name second, the reverse of this method's order.
        webView.addJavascriptInterface(obj, name)
    }
}

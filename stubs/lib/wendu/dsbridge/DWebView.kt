// Stands in for DSBridge's DWebView (wendu.dsbridge): a WebView whose page script calls methods of registered objects.
package wendu.dsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * Page script calls `window._dsbridge.call("ns.method", JSON.stringify({data: ..., _dscbstub: "cb"}))`;
 * the object registered under "ns" ("" when none) gets `method(data, handler)`, and the handler's
 * answer is passed to `window.cb`.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val objects = HashMap<String, Any>()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "_dsbridge")
    }

    fun addJavascriptObject(obj: Any, namespace: String?) {
        objects[namespace ?: ""] = obj
    }

    private inner class Bridge {
        @JavascriptInterface
        fun call(name: String, argsJson: String?): String {
            val dot = name.lastIndexOf('.')
            val target = objects[if (dot < 0) "" else name.substring(0, dot)] ?: return ""
            // Only methods taking (data, handler) are found; DSBridge also calls a method taking
            // data alone synchronously and returns its result, which gives "" here.
            val method = runCatching {
                target.javaClass.getMethod(name.substring(dot + 1), Any::class.java, CompletionHandler::class.java)
            }.getOrNull()?.takeIf { it.isAnnotationPresent(JavascriptInterface::class.java) } ?: return ""
            val args = argsJson?.let { JSONObject(it) } ?: JSONObject()
            val callback = args.optString("_dscbstub")
            method.invoke(target, args.opt("data"), object : CompletionHandler<Any?> {
                override fun complete(retValue: Any?) = answer(callback, JSONObject.wrap(retValue)?.let {
                    if (it is String) JSONObject.quote(it) else it.toString()
                } ?: "null")

                override fun complete() = answer(callback, "")
            })
            return ""
        }
    }

    private fun answer(callback: String, value: String) {
        if (callback.isEmpty()) return
        // Script is run on the main thread, as a WebView requires.
        Handler(Looper.getMainLooper()).post { evaluateJavascript("window[${JSONObject.quote(callback)}] && window[${JSONObject.quote(callback)}]($value)", null) }
    }
}

/*
 * Sends WeChat share requests through the SDK handle taken from MyApplication when an instance is
 * built. shareWx checks that the handle exists and the app is installed, then routes by ShareType.
 * Text goes straight to sendReq. A web page first loads its thumbnail through GlideUtils and sends
 * only inside that callback, after flattening or cropping the bitmap. ShareType.value is the scene
 * number put on the request: 0 for a chat, 1 for the timeline.
 */
package com.valdato.zeri.utils

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.example.baselibrary.utils.GlideUtils
import com.example.baselibrary.utils.buildTransaction
import com.example.baselibrary.utils.showToast
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.valdato.zeri.MyApplication

import java.lang.ref.WeakReference

class WxShareUtil private constructor(private val context: Context){

    private var title = "中观择日"
    private var description = "用这个选日子真的好方便~"

    /**
     * Read once at construction; if MyApplication.instance is null this stays null, and shareWx
     * then only shows the install toast.
     */
    private var api = MyApplication.instance?.getApi()

    enum class ShareType(val value: Int){
        IMAGE_SESSION(0),
        WEBPAGE_SESSION(0),
        WEBPAGE_TIMELINE(1),
        FILE_VIDEO_SESSION(0),
        FILE_VIDEO_TIMELINE(1),
        TEXT(0)
    }

    companion object{

        private var instance: WeakReference<WxShareUtil>? = null

        private var cachedShareJson: JsonObject? = null

        /**
         * Builds a new instance on every call, and the companion holds it only weakly.
         */
        fun getInstance(context: Context): WxShareUtil? {
            instance = WeakReference(WxShareUtil(context))
            return instance?.get()
        }

        /**
         * Refreshes the cache from SaveCaseCacheUtils when it has data; otherwise returns the last
         * cached value, or null if nothing was ever cached.
         */
        fun getShareJson(): JsonObject? {
            if (SaveCaseCacheUtils.instance.getCaseCacheData() != null){
                cachedShareJson = SaveCaseCacheUtils.instance.getCaseCacheData()
            }
            return cachedShareJson
        }
    }

    fun shareWx(shareType: ShareType, value: String = "", thumbBmpUrl: Any, title: String = this.title, description: String = this.description) {
        if (api == null || api?.isWXAppInstalled == false){
            showToast("请先安装微信")
        }else{
            when(shareType){
                ShareType.TEXT -> {
                    sendText(value, title, description)
                }
                ShareType.WEBPAGE_SESSION, ShareType.WEBPAGE_TIMELINE -> {
                    sendWxWebpage(value, thumbBmpUrl, shareType.value, title, description)
                }
                ShareType.IMAGE_SESSION, ShareType.FILE_VIDEO_SESSION, ShareType.FILE_VIDEO_TIMELINE -> {
                }
            }
        }
    }

    fun sendText(text: String, title: String, description: String) {
        val textObj = WXTextObject()
        textObj.text = text
        val msg = WXMediaMessage(textObj)
        msg.title = title
        msg.description = description
        // Text always uses scene 0, the value of IMAGE_SESSION, so it goes to a chat.
        sendReq(msg, "text", ShareType.IMAGE_SESSION.value)
    }

    private fun sendWxWebpage(url: String, thumbBmpUrl: Any, scene: Int, title: String = this.title, description: String = this.description) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        // The request is sent from the load callback, so shareWx returns before anything is handed
        // to the SDK.
        GlideUtils.instant.loadReturnBitmap(thumbBmpUrl, context){
            // An Int thumbnail source has its transparency blended onto white; any other source is
            // cropped to a square and scaled to 150 by 150.
            if (thumbBmpUrl is Int){
                msg.thumbData = ConvertUtils.bitmap2Bytes(changeColor(it))
            }else{
                msg.thumbData = ConvertUtils.bitmap2Bytes(clipBitmap(it))
            }
            sendReq(msg, "webpage", scene)
        }
    }


    /**
     * Composites every pixel over white in row-major order, with i equal to row times width plus
     * column, and returns a new opaque ARGB_8888 bitmap.
     */
    fun changeColor(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height) // 通过位图的大小创建像素点数组
        var i = 0
        for (row in 0 until height) {
            var column = 0
            while (column < width) {
                val color = bitmap.getPixel(column, row)
                pixels[i] = getMixtureWhite(color) // 将每个像素点的原始颜色改变
                column++
                i++
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun getMixtureWhite(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.rgb(
            getSingleMixtureWhite(red, alpha),
            getSingleMixtureWhite(green, alpha),
            getSingleMixtureWhite(blue, alpha)
        )
    }

    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        // Blends one channel with white by alpha using integer division: color 100 at alpha 128
        // gives 100*128/255 = 50, plus 127, so 177; alpha 0 gives 255, and alpha 255 keeps the
        // channel.
        val newColor = (color * alpha / 255 + 255 - alpha)
        return if (newColor > 255) 255 else newColor
    }

    /**
     * Keeps the square at the right or bottom end: a 400x300 bitmap is clipped from x 100 to
     * 300x300, and a 300x400 one from y 100; the square is then filtered down to 150x150.
     */
    private fun clipBitmap(resource: Bitmap): Bitmap = Bitmap.createScaledBitmap(
        if (resource.width > resource.height) ImageUtils.clip(
            resource,
            resource.width - resource.height,
            0,
            resource.height,
            resource.height
        )
        else ImageUtils.clip(
            resource,
            0,
            resource.height - resource.width,
            resource.width,
            resource.width
        ), 150, 150, true
    )

    private fun sendReq(msg: WXMediaMessage, transaction: String, scene: Int) {
        val req = SendMessageToWX.Req()
        req.transaction = transaction.buildTransaction()
        req.message = msg
        req.scene = scene
        // Nothing is sent when api is null.
        api?.sendReq(req)
    }


    private fun getPlatformComp(type: ShareType): ComponentName {

        return when(type){
            ShareType.FILE_VIDEO_SESSION -> {
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            }
            ShareType.FILE_VIDEO_TIMELINE -> {
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            }
            else -> {
                ComponentName("", "")
            }
        }
    }

}

/*
 * Launches a WeChat mini program and shares a mini program card into a WeChat chat through the API
 * object held by MyApplication, doing nothing when that object is null. Sharing builds a
 * WXMiniProgramObject whose page path carries the logged-in user's id, wraps it in a message with
 * a thumbnail compressed by bmpToByteArrayBySize, and sends it with a tag from buildTransaction.
 * Callers reach the class through the lazily created, synchronized singleton instance.
 * openMiniWeChatReqCallback is a settable handler for WeChat responses that defaults to a no-op.
 */
package com.valdato.zeri.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.Bitmap.CompressFormat.PNG
import android.graphics.BitmapFactory
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.showToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import java.io.ByteArrayOutputStream

class OpenMiniWeChatUtils {
    //生成小程序码
    private val MaxSize = 128000

    //接受微信返回信息
    var openMiniWeChatReqCallback: (BaseResp) -> Unit = {}

    /**
     * 打开小程序
     */
    fun open() {
        val api = MyApplication.instance?.getApi()
        api?.also {
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"//原始ID
            req.miniprogramType = 1//测试版
            it.sendReq(req)
        }
    }

    /**
     * 微信小程序转发分享
     */
    fun share(activity: Activity) {
        val api = MyApplication.instance?.getApi()
        api?.also {
            // Returns with a toast before any request or bitmap is built when WeChat is not
            // installed.
            if (!it.isWXAppInstalled) {
                showToast("请安装微信")
                return
            }
            val req = SendMessageToWX.Req()
            //1.设置wxminiprogram,参数都是自行定义
            val wxminiprogram = WXMiniProgramObject()//创建会话对象
            wxminiprogram.webpageUrl = "http://www.qq.com"// 兼容低版本的网页链接
            wxminiprogram.miniprogramType = 0// 正式版:0，测试版:1，体验版:2
            wxminiprogram.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
            // userId is read at the moment share runs, so the path names whoever is logged in
            // then.
            wxminiprogram.path = "/pages/daily/index?app=android&userId=${LoginUtils.instance.userId}"    //小程序页面路径
            val message = WXMediaMessage(wxminiprogram)
            message.title = "中观择日小程序"// 小程序消息title
            message.description = ""// 小程序消息desc
            val bmp = BitmapFactory.decodeResource(activity.resources, R.drawable.icon_mini_thumb)!!    // 小程序消息封面图片
            // The size argument is in KB and is compared against whole KB after integer division.
            message.thumbData = bmpToByteArrayBySize(bmp, 128) // 设置消息缩略图的大小不超过128k

            //2.发送信息
            val req2 = SendMessageToWX.Req()
            req2.transaction = buildTransaction("miniProgram")
            req2.message = message
            // WXSceneSession sends the card to a chat conversation.
            req2.scene = SendMessageToWX.Req.WXSceneSession
            it.sendReq(req2)
            it.sendReq(req)
        }
    }

    private fun getThumbImage(activity: Activity): Bitmap {
        return BitmapFactory.decodeResource(activity.resources, R.drawable.icon_mini_thumb)!!
    }

    companion object {
        /**
         * instance,单例获取
         */
        val instance: OpenMiniWeChatUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }
    }

    private fun buildTransaction(type: String?): String {
        // The tag is the type followed by the current time in milliseconds, so two sends differ
        // unless they fall in the same millisecond.
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * 把图片按质量压缩
     *
     * @param bmp：原图片
     * @param maxSize：指定大小(kb),超过就压缩,小于不压缩
     * @param isWithAlpha：是否保留透明通道(PNG)
     *
     * @return 压缩后的图片数据
     */
    private fun bmpToByteArrayBySize(
        bmp: Bitmap, maxSize: Int, isWithAlpha: Boolean = false
    ): ByteArray {
        val pBitmap = bmp
        val output = ByteArrayOutputStream()
        val format = if (isWithAlpha) PNG else JPEG
        var quality = 100
        // Quality starts at 100 and drops by 10 per pass while the floored KB size is above
        // maxSize. With maxSize 128, output of 128.9 KB counts as 128 and is accepted, while 300
        // KB is retried at 90, 80 and lower until it fits. Once quality reaches 0 the loop stops
        // and the quality-10 bytes are returned even if still too large. PNG output ignores
        // quality, so with isWithAlpha every pass produces the same size.
        pBitmap.compress(format, quality, output)

        //图片大于maxSize-----要考虑压缩
        while (output.size() / 1024 > maxSize) {
            quality -= 10
            if (quality <= 0) break

            //重置output
            output.reset()
            pBitmap.compress(format, quality, output)
        }
        return output.toByteArray()
    }
}

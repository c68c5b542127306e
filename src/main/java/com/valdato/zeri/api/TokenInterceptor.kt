/*
 * Rewrites every outgoing OkHttp request in one of four ways, tested by URL in order. Calls to the
 * v2 batch path keep their URL and gain X-App-Id, X-Ts, X-Nonce and X-Sign from V2Sign.make().
 * Calls whose host appears within the v2 base string pass through untouched. Legacy Index paths
 * listed in V2_BATCH are moved to their v2 endpoint without the token query and signed the same
 * way. Everything else goes to the scheme and host from ApiUrl.instance, carrying the token from
 * LoginUtils.instance.
 */
package com.valdato.zeri.api

import com.valdato.zeri.utils.LoginUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {

    /**
     * v2 batch 需要 X-App-Id / X-Ts / X-Nonce / X-Sign，由 V2Sign 统一生成。
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every branch rebuilds from this request with newBuilder(), so method, body and unrelated
        // headers carry over and only the URL or signing headers change.
        val request = chain.request()
        val url = request.url
        // This prefix test must stay ahead of the host test below, because the batch URL's host
        // also appears in the v2 base string; moved later, batch calls would be sent unsigned.
        if (url.toString().startsWith("https://api.zeri-service.example/zeriapi/api/v2/zeri/batch")) {
            // 1) v2 batch 接口：直接带签名头
            val s = V2Sign.make()
            // header() replaces any same-named header already on the request rather than adding a
            // second copy.
            return chain.proceed(
                request.newBuilder()
                    .header("X-App-Id", V2Sign.APP_ID)
                    .header("X-Ts", s.ts)
                    .header("X-Nonce", s.nonce)
                    .header("X-Sign", s.sign)
                    .build()
            )
        } else if ("https://api.zeri-service.example/zeriapi/".contains(url.host)) {
            // The test checks whether the host is a substring of the base string, so any host
            // matching part of that text passes with no token rewrite and no signature.
            return chain.proceed(request)
        } else {
            // 2) 走 v2 的旧 Index 路径：改写到 v2 具体 endpoint（去掉 token 参数）+ 带签名头
            val name = V2_BATCH[url.encodedPath.trimStart('/')]
            if (name != null) {
                // Only the mapped endpoint name is appended to the v2 zeri path, so the original
                // host and path are dropped.
                val newUrl = "https://api.zeri-service.example/zeriapi/api/v2/zeri/$name".toHttpUrl()
                    .newBuilder().apply {
                        // Every query name except token is copied with all its values in order, so
                        // ?a=1&a=2&token=x becomes ?a=1&a=2.
                        url.queryParameterNames
                            .filter { it != "token" }
                            .forEach { name ->
                                url.queryParameterValues(name).forEach { value ->
                                    addQueryParameter(name, value)
                                }
                            }
                    }
                    .build()
                // The signature is made after the URL is built, but it covers only app id, time
                // and nonce, not the path or query.
                val s = V2Sign.make()
                return chain.proceed(
                    request.newBuilder()
                        .url(newUrl)
                        .header("X-App-Id", V2Sign.APP_ID)
                        .header("X-Ts", s.ts)
                        .header("X-Nonce", s.nonce)
                        .header("X-Sign", s.sign)
                        .build()
                )
            }

            // 3) 其余接口 -> 走三方站点，重新带上当前 token
            val newUrl = url.newBuilder()
                .removeAllQueryParameters("token")
                .scheme(ApiUrl.instance.getThreeScheme())
                .host(ApiUrl.instance.getBaseHost())
                .addQueryParameter("token", LoginUtils.instance.token)
                .build()

            // Every existing token parameter is removed before the current one is appended, so
            // exactly one is sent. The path and other query parameters are kept, while scheme and
            // host are replaced.
            return chain.proceed(request.newBuilder().url(newUrl).build())
        }
    }

    /**
     * Keys are legacy paths without a leading slash, and values are endpoint names placed under
     * the v2 zeri path. Names can't be derived from the path: Index/Zeri/q maps to plain q, and
     * Index/Fenxi/xiufang_zuoxiang_xianming maps to fenxi-xiufang-zx-xianming. Each route
     * therefore needs its own explicit entry here.
     */
    companion object {
        // 旧 Index 路径 -> v2 endpoint 名
        internal val V2_BATCH = mapOf(
            "Index/Zeri/q" to "q",
            "Index/Zeri/dicts" to "dicts",
            "Index/Zeri/kunming_rijia" to "kunming-rijia",
            "Index/Zeri/qianming_rijia" to "qianming-rijia",
            "Index/Zeri/fengshuirijia" to "fengshuirijia",
            "Index/Zeri/fengshuirijia_fangwei" to "fengshuirijia-fangwei",
            "Index/Zeri/zhibai_day" to "zhibai-day",
            "Index/Zeri/yi" to "yi",
            "Index/Zeri/words" to "words",
            "Index/Zeri/fenshuisuanfa" to "fenshuisuanfa",
            "Index/Zeri/fengshuisuanfa" to "fengshuisuanfa",
            "Index/ZZ/q_default" to "zz-q-default",
            "Index/Fenxi/xiufang_zhushi" to "fenxi-xiufang-zhushi",
            "Index/Fenxi/fengshui_zhushi" to "fenxi-fengshui-zhushi",
            "Index/Fenxi/doushou_yangzhai" to "fenxi-doushou-yangzhai",
            "Index/Fenxi/doushou_yinzhai" to "fenxi-doushou-yinzhai",
            "Index/Fenxi/rike_zhushi" to "fenxi-rike-zhushi",
            "Index/Fenxi/anzang_xianming" to "fenxi-anzang-xianming",
            "Index/Fenxi/xiufang_zuoxiang_xianming" to "fenxi-xiufang-zx-xianming",
            "Index/Fenxi/xiufang_fangwei_xianming" to "fenxi-xiufang-fw-xianming",
            "Index/FenxiTwo/shuzao_liyue" to "fenxitwo-shuzao-liyue",
            "Index/FenxiTwo/nvming_liyue" to "fenxitwo-nvming-liyue",
            "Index/FenxiTwo/xiufang_liyue" to "fenxitwo-xiufang-liyue",
            "Index/Fenxi/nacaitiqin_qianming" to "fenxi-nacaitiqin-qianming",
            "Index/Fenxi/nacaitiqin_kunming" to "fenxi-nacaitiqin-kunming",
            "Index/Fenxi/dinghunqingqi_qianming" to "fenxi-dinghunqingqi-qianming",
            "Index/Fenxi/dinghunqingqi_kunming" to "fenxi-dinghunqingqi-kunming",
            "Index/Fenxi/hezhangcaiyi_qianming" to "fenxi-hezhangcaiyi-qianming",
            "Index/Fenxi/hezhangcaiyi_kunming" to "fenxi-hezhangcaiyi-kunming",
            "Index/Fenxi/shuxiguanji_qianming" to "fenxi-shuxiguanji-qianming",
            "Index/Fenxi/shuxiguanji_kunming" to "fenxi-shuxiguanji-kunming",
            "Index/Fenxi/anchuang_qianming" to "fenxi-anchuang-qianming",
            "Index/Fenxi/anchuang_kunming" to "fenxi-anchuang-kunming",
            "Index/Fenxi/jiaqu_qianming" to "fenxi-jiaqu-qianming",
            "Index/Fenxi/jiaqu_kunming" to "fenxi-jiaqu-kunming",
            "Index/Fenxi/yixi" to "fenxi-yixi",
            "Index/Fenxi/kaishizhoutang" to "fenxi-kaishizhoutang",
            "Index/Fenxi/chuxing" to "fenxi-chuxing",
            "Index/Fenxi/huiyou" to "fenxi-huiyou",
            "Index/Fenxi/shangguanfuren" to "fenxi-shangguanfuren",
            "Index/Fenxi/anxiang" to "fenxi-anxiang",
            "Index/Fenxi/jisi" to "fenxi-jisi",
            "Index/Fenxi/qifu" to "fenxi-qifu",
            "Index/Fenxi/titou" to "fenxi-titou",
            "Index/Fenxi/titou_zhushi" to "fenxi-titou-zhushi",
            "Index/Fenxi/anduimo" to "fenxi-anduimo",
            "Index/Fenxi/chuanjingkaichi" to "fenxi-chuanjingkaichi",
            "Index/Fenxi/famujiama" to "fenxi-famujiama",
            "Index/Fenxi/chuhuo" to "fenxi-chuhuo",
            "Index/Fenxi/powuchaixie" to "fenxi-powuchaixie",
            "Index/Fenxi/dongtuxinzhi" to "fenxi-dongtuxinzhi",
            "Index/Fenxi/dongtupingji" to "fenxi-dongtupingji",
            "Index/Fenxi/qijixingqiang" to "fenxi-qijixingqiang",
            "Index/Fenxi/dingsangshuzhu" to "fenxi-dingsangshuzhu",
            "Index/Fenxi/shangliangfengding" to "fenxi-shangliangfengding",
            "Index/Fenxi/ruzaiguihuo" to "fenxi-ruzaiguihuo",
            "Index/Fenxi/anmenganling_zuoxiang" to "fenxi-anmenganling-zuoxiang",
            "Index/Fenxi/anmenganling_fangwei" to "fenxi-anmenganling-fangwei",
            "Index/Fenxi/tianjingfangshui" to "fenxi-tianjingfangshui",
            "Index/Fenxi/shuzao" to "fenxi-shuzao",
            "Index/Fenxi/yangzhai_xiufang_zuoxiang" to "fenxi-yangzhai-xiufang-zuoxiang",
            "Index/Fenxi/yangzhai_xiufang_fangwei" to "fenxi-yangzhai-xiufang-fangwei",
            "Index/Fenxi/xiuchuzuozhao_zuoxiang" to "fenxi-xiuchuzuozhao-zuoxiang",
            "Index/Fenxi/xiuchuzuozhao_fangwei" to "fenxi-xiuchuzuozhao-fangwei",
            "Index/Fenxi/xiuchuzuozhao_zuozhaokuizhu" to "fenxi-xiuchuzuozhao-zuozhaokuizhu",
            "Index/Fenxi/xiuchuzuozhao_zhushi" to "fenxi-xiuchuzuozhao-zhushi",
            "Index/Fenxi/xiuchuzuozhao_zaoxiang" to "fenxi-xiuchuzuozhao-zaoxiang",
            "Index/Fenxi/xiuchuzuozhao_liebiao" to "fenxi-xiuchuzuozhao-liebiao",
            "Index/Fenxi/zuozao_chiyan_days" to "fenxi-zuozao-chiyan-days",
            "Index/Fenxi/rulian_jizhu" to "fenxi-rulian-jizhu",
            "Index/Fenxi/rulian_xianming" to "fenxi-rulian-xianming",
            "Index/Fenxi/chengchu_jizhu" to "fenxi-chengchu-jizhu",
            "Index/Fenxi/jianjiao_xianming" to "fenxi-jianjiao-xianming",
            "Index/Fenxi/qizan_xianming" to "fenxi-qizan-xianming",
            "Index/Fenxi/yijiu_xianming" to "fenxi-yijiu-xianming",
            "Index/Fenxi/heshoumu_shouxing" to "fenxi-heshoumu-shouxing",
            "Index/Fenxi/potu" to "fenxi-potu",
            "Index/Fenxi/anzang" to "fenxi-anzang",
            "Index/Fenxi/xietu" to "fenxi-xietu",
            "Index/Fenxi/kaishengji" to "fenxi-kaishengji",
            "Index/Fenxi/shubei_fangwei" to "fenxi-shubei-fangwei",
            "Index/Fenxi/shubei_zuoxiang" to "fenxi-shubei-zuoxiang",
            "Index/Fenxi/yinzhaixiufang_zuoxiang" to "fenxi-yinzhaixiufang-zuoxiang",
            "Index/Fenxi/yinzhaixiufang_fangwei" to "fenxi-yinzhaixiufang-fangwei",
            "Index/Fenxi/zhengti" to "fenxi-zhengti",
            "Index/Fenxi/aoji" to "fenxi-aoji",
            "Index/Com/beijingshi_dingju" to "com-beijingshi-dingju",
            "Index/Com/paipan_one" to "com-paipan-one",
            "Index/Com/paipan_two" to "com-paipan-two",
            "Index/Zeri/shensha_meta" to "shensha-meta"
        )
    }
}

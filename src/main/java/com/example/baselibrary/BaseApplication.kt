/*
 * Runs app-wide setup when the process starts: onCreate publishes the instance through a static
 * field, then initializes Blankj Utils, the global SmartRefreshLayout header and footer creators,
 * and MMkvUtils, in that order.
 */
package com.example.baselibrary

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.example.baselibrary.utils.MMkvUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class BaseApplication : Application() {

    companion object {
        /**
         * Null until onCreate assigns it.
         */
        var application: BaseApplication? = null
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        Utils.init(this)
        initSmartRefresh()
        MMkvUtils.getInstance().init(this)
    }


    /**
     * @fun 上下拉刷新配置
     */
    fun initSmartRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.white, R.color.black_33) //设置刷新的颜色
            // These default creators cover each refresh layout that sets no header or footer of
            // its own.
            ClassicsHeader(context) //指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(20f) //指定为经典Footer
        }
    }
}

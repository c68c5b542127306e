/*
 * Wraps FloatingX to install, show, hide, move and remove an app-scoped floating view, keyed by a
 * tag that defaults to one constant. Callers reach it through the lazily created instance.
 * showFloatX with a view must install first. Until then the tag-only methods do nothing or return
 * false or null.
 */
package com.valdato.zeri.utils

import android.view.View
import com.example.baselibrary.BaseApplication
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.dp2Px
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.FxScopeType
import com.petterp.floatingx.assist.helper.FxAppHelper

class FloatXManager  {
    /**
     * Set by easyFloatMarginsDistancesListens and cleared by dismissAllFloatX.
     */
    private var windowsMarginsDistancesListens:((Int, Int) -> Unit)? = null
    companion object{
        private const val  A_ZR_SERVICE_POP_UP_WINDOW = "A_ZR_SERVICE_POP_UP_WINDOW"
       /**
        * Created once on first access, under a lock.
        */
       val instance : FloatXManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            FloatXManager()
        }
    }
    fun easyFloatMarginsDistancesListens(listener: (Int,Int) -> Unit){
        windowsMarginsDistancesListens = listener
    }
    /**
     * Returns false when nothing is installed under tag.
     */
    fun isShowFloatX(tag: String = A_ZR_SERVICE_POP_UP_WINDOW):Boolean{
       return FloatingX.controlOrNull(tag)?.isShow ?: false
    }
    fun showFloatX(
        bindView: View,
        tag: String = A_ZR_SERVICE_POP_UP_WINDOW,
        config: FxAppHelper.Builder.() -> Unit = {},
        click: () -> Unit = {}
    ){
        // 获取窗口高度65%的位置
       val screenTwo = (UiScale.windowHeightPx(bindView.context) * 0.65).toInt()
        // Stops here without installing when no application is set.
        BaseApplication.application ?: return
        // The offsets are negative from RIGHT_OR_BOTTOM: x is -80dp, and a 2000 px window gives a
        // y of -1300. config runs after these setters, so it can override any of them.
        FloatingX.install(FxAppHelper.builder()
            .setContext(bindView.context)
            .setTag(tag)
            .setOffsetXY(-80.dp2Px().toFloat() ,-screenTwo.toFloat())
            .setGravity(FxGravity.RIGHT_OR_BOTTOM)
            .setScopeType(FxScopeType.APP)
            .setLayoutView(bindView)
            .setEnableEdgeAdsorption(false)
            .setOnClickListener(300L,listener = {
                click.invoke()
            }).apply(config).build()
        ).show()
    }
    /**
     * Returns null when no application is set or nothing is installed under tag.
     */
    fun getLayout(tag: String = A_ZR_SERVICE_POP_UP_WINDOW) :View?{
       return if(BaseApplication.application == null){
            null
        } else FloatingX.controlOrNull(tag)?.view
    }
    /**
     * Sets the view's absolute pixel position; this is a no-op when nothing is installed.
     */
    fun updateFloatX(tag: String = A_ZR_SERVICE_POP_UP_WINDOW,x : Int, y : Int){
        (FloatingX.controlOrNull(tag)?.view ?: return).apply {
            this.x = x.toFloat()
            this.y = y.toFloat()
        }
    }
    /**
     * Uninstalls every float and drops the stored listener.
     */
    fun dismissAllFloatX(tag: String = A_ZR_SERVICE_POP_UP_WINDOW,force:Boolean = true){
        FloatingX.uninstallAll()
        windowsMarginsDistancesListens = null
    }
    fun hideFloatX(tag: String = A_ZR_SERVICE_POP_UP_WINDOW){
        FloatingX.controlOrNull(tag)?.hide()
    }
    /**
     * Only re-shows an installed float; it never installs one.
     */
    fun showFloatX(tag: String = A_ZR_SERVICE_POP_UP_WINDOW){
        FloatingX.controlOrNull(tag)?.show()
    }
}

/*
 * Title bar view whose binding holds a start-side back control (image or text), a centered title
 * and three end-side controls: an icon, a plain text and a text with a state background. initView
 * sends clicks from every clickable child to this class's onClick, which picks onBack,
 * onImageRightClick or onTextRightClick by view id. initView also hands the title and both side
 * groups to TitleFit so the title keeps a minimum width, and setTitle re-binds TitleFit's base
 * size. The setters change only the child they touch, so callers combine them to get the state
 * they want.
 */
package com.valdato.zeri.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.baselibrary.base.BaseLinearLayout
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.DrawableIcon
import com.example.baselibrary.utils.drawableIcon
import com.example.baselibrary.utils.drawableSelector
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.singleClick
import com.example.baselibrary.utils.viewByToStatusBar
import com.github.forjrking.drawable.ShapeBuilder
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ViewTitleBarBinding

class TitleBar : BaseLinearLayout<ViewTitleBarBinding>, View.OnClickListener {
    /**
     * initView reads this flag when it adds the 1200 ms repeat-click guard to both end texts.
     * Nothing else in this class reads it, so it only matters at that point.
     */
    var openRightSingleClick = true

    @JvmOverloads
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * When this is null, a back click finishes the host if it is a FragmentActivity. Setting it
     * replaces that default entirely.
     */
    var onBack: (() -> Unit)? = null
    var onTextRightClick: ((view: View) -> Unit)? = null
    var onImageRightClick: ((view: View) -> Unit)? = null

    override fun setAttrsStyleable(): IntArray = R.styleable.CustomTitleBar

    override fun attrsSet(stype: TypedArray) {
        super.attrsSet(stype)
        // stype is a non-null parameter, so the elvis branch is never used. The result is the
        // single_click attribute, or true when the attribute is not set.
        openRightSingleClick =
            stype?.getBoolean(R.styleable.CustomTitleBar_single_click, true) ?: false
    }

    /**
     * 标题文本
     * @param title String
     * @param textSize Float
     * @param isBold Boolean
     */
    fun setTitle(title: String?, textSize: Float = 18f, isBold: Boolean = true) {
        viewRoot?.tvTitleName?.text = title
        viewRoot?.tvTitleName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // 中间标题绑定基准值
        viewRoot?.tvTitleName?.let { TitleFit.setBase(it, textSize) }
        viewRoot?.tvTitleName?.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Switches the back control to text. A later setImageBack switches it back to the image.
     */
    fun setStartTitle(title: String?) {
        viewRoot?.tvBack?.text = title
        viewRoot?.tvBack?.visibility = View.VISIBLE
        viewRoot?.imgBack?.visibility = View.GONE
    }

    fun getTitle() = viewRoot?.tvTitleName?.text?.toString()

    /**
     * 设置标题颜色
     * @param color Int
     */
    fun setTitleColor(color: Int) {
        // color is a color resource id, not a color int. getColor resolves it before it is
        // applied.
        context?.resources?.getColor(color)?.let { viewRoot?.tvTitleName?.setTextColor(it) }
    }

    fun setStartTitleColor(color: Int) {
        context?.resources?.getColor(color)?.let { viewRoot?.tvBack?.setTextColor(it) }
    }

    fun setStartTextSize(size: Float) {
        viewRoot?.tvBack?.setTextSize(TypedValue.COMPLEX_UNIT_SP,size)
    }
    /**
     * 返回按钮图标
     * @param resId Int
     */
    fun setImageBack(resId: Int) {
        // This shows the image back and hides the text back, including after setImageBackGone.
        viewRoot?.imgBack?.setImageResource(resId)
        viewRoot?.imgBack?.visibility = View.VISIBLE
        viewRoot?.tvBack?.visibility = View.GONE
    }

    fun setImageBackGone() {
        // Only the image is hidden. The text back keeps whatever visibility it had, so after
        // setStartTitle it stays visible.
        viewRoot?.imgBack?.visibility = View.GONE
    }

    /**
     * 是否显示底部分割线
     * @param isVisible Boolean
     */
    fun setBottomLineVisible(isVisible: Boolean = false) {
        // Called with no argument, the default false hides the line.
        viewRoot?.viewLine?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置背景颜色
     * @param backgrounds Int
     */
    fun setBackgroundBarColor(backgrounds: Int) {
        // Colors layoutTitleBar, not this view itself. backgrounds must be a color resource id.
        viewRoot?.layoutTitleBar?.setBackgroundColor(resources.getColor(backgrounds))
    }

    override fun initView() {
        // 窄屏兜底：左右按钮挤压标题时，标题至少保留 60dp 宽度
        viewRoot?.let { root ->
            TitleFit.install(
                root.layoutTitleBar,
                root.tvTitleName,
                listOf<View?>(root.imgBack, root.tvBack),
                listOf<View?>(root.imgRight, root.tvRight, root.tvRightBg),
                titleMinWidthPx = UiScale.dp2px(60f),
            )
        }
        // 中间标题绑定基准值
        viewRoot?.tvTitleName?.let { TitleFit.setBase(it, 18f) }

        viewRoot?.imgBack?.setOnClickListener(this)
        viewRoot?.tvBack?.setOnClickListener(this)
        viewRoot?.imgRight?.setOnClickListener(this)
        // All end-side controls start hidden. Each setter for an end control makes its own view
        // visible.
        viewRoot?.imgRight?.visibility = View.GONE
        viewRoot?.tvRight?.also {
            // The guard lambda shows a toast only when its Boolean argument is false. The click
            // listener is set right after in both blocks.
            if (openRightSingleClick) it.singleClick(1200L, false) { view ->
                if (!view) showToast("请勿重复点击")
            }

            it.setOnClickListener(this)
            it.visibility = View.GONE
        }
        viewRoot?.tvRightBg?.also {
            if (openRightSingleClick) it.singleClick(1200L, false) { view ->
                if (!view) showToast("请勿重复点击")
            }
            it.setOnClickListener(this)
            it.visibility = View.GONE

        }
    }

    fun setImageEndIcon(res: Int, padding: Int = 0) {
        // Applies one padding value to all four sides.
        setImageEndIcon(res, padding, padding, padding, padding)
    }

    fun setImageEndIcon(
        res: Int,
        paddingStart: Int = 0,
        paddingTop: Int = 0,
        paddingBottom: Int = 0,
        paddingEnd: Int = 0
    ) {
        viewRoot?.imgRight?.apply {
            setImageResource(res)
            visibility = View.VISIBLE
            setPadding(paddingStart, paddingTop, paddingBottom, paddingEnd)
        }
    }

    fun getImageEnd() = viewRoot?.imgRight

    fun setTextEndString(
        text: String,
        textSize: Float = 16f,
        drawableRes: Int = 0, drawableIcon: DrawableIcon = DrawableIcon.START,
        drawablePadding: Float = 0F,
        textColor: Int = R.color.white
    ) {
        viewRoot?.tvRight?.apply {
            this.text = text
            visibility = View.VISIBLE
            // setTextSize(Float) interprets the value as sp, matching the unit setTitle uses
            // explicitly.
            setTextSize(textSize)
            textColor.let { setTextColor(resources.getColor(it)) }
            // Places drawableRes on the one side chosen by drawableIcon. Only that side's res
            // argument is passed to drawableIcon; the other sides keep its defaults.
            when (drawableIcon) {
                DrawableIcon.TOP -> this.drawableIcon(
                    resTop = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.BOTTOM -> this.drawableIcon(
                    resBottom = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.START -> this.drawableIcon(
                    resStart = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.END -> this.drawableIcon(resEnd = drawableRes, drawablePadding = drawablePadding)
            }
            // Gravity is set after the text and drawable, so it replaces any gravity the layout
            // gave tvRight.
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun setTextEndColor(res: Int) {
        viewRoot?.tvRight?.setTextColor(resources.getColor(res))
    }

    fun setTextEndColor(
        text: String?,
        selectColor: Int = R.color.main_color,
        normalColor: Int = R.color.main_color_05
    ) {
        viewRoot?.tvRight?.apply {
            visibility = View.VISIBLE
            this.text = text
            // The color is chosen from the enabled state at call time. Enabling or disabling
            // tvRight later does not recolor it unless this method is called again.
            setTextColor(resources.getColor(if (!isEnabled) normalColor else selectColor))
        }
    }

    /**
     * 右侧文本设置背景色
     * @param text String 文本
     * @param selectColor Int 选中状态背景色
     * @param normalColor Int 未选中状态背景色
     * @param radius Float 圆角
     * @param horizontalPadding Float 水平内边距(dp)
     * @param verticalPadding Float 垂直内边距(dp)
     */
    fun setTextEndBgRes(
        text: String?, selectColor: Int = R.color.main_color, normalColor: Int = R.color.main_color_05,
        radius: Float = 4f, horizontalPadding: Float = 12.5f, verticalPadding: Float = 5f, isEnabled: Boolean = false
    ) {
        viewRoot?.tvRightBg?.apply {
            visibility = View.VISIBLE
            // Padding is given in dp and converted through UiScale. The defaults are 12.5dp
            // horizontal and 5dp vertical, the same on both sides.
            val hpx = UiScale.dp2px(horizontalPadding)
            val vpx = UiScale.dp2px(verticalPadding)
            setPadding(hpx, vpx, hpx, vpx)
            // The isEnabled parameter, default false, sets the view's enabled state. Inside apply,
            // the bare name isEnabled refers to that parameter.
            setEnabled(isEnabled)
            // Builds two rounded shapes from the same radius, one filled with selectColor and one
            // with normalColor, and passes them to drawableSelector as its selected and normal
            // drawables.
            drawableSelector {
                selected = ShapeBuilder().apply {
                    corner(radius)
                    solid(selectColor)
                }.build()
                normal = ShapeBuilder().apply {
                    corner(radius)
                    solid(normalColor)
                }.build()
            }
            this.text = text
        }
    }


    fun getRightBgText() = viewRoot?.tvRightBg

    fun getRightText() = viewRoot?.tvRight

    fun openImmersion() {
        // Hands the top spacer view to viewByToStatusBar. Nothing else in this class touches
        // viewTop.
        viewRoot?.viewTop?.viewByToStatusBar()
    }

    override fun isCustomize(): Boolean = true

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back, R.id.tv_back -> {        //返回
                // When onBack is null and the context is not a FragmentActivity, the safe cast
                // yields null and the click does nothing.
                if (onBack == null) (context as? FragmentActivity)?.finish() else
                    onBack?.invoke()
            }

            R.id.img_right -> {//右边第一个图标
                onImageRightClick?.invoke(v)
            }

            // The plain end text and the end text with a background share one callback. The
            // clicked view is passed in so the callback can tell them apart.
            R.id.tv_right, R.id.tv_right_bg -> {//右边文字
                onTextRightClick?.invoke(v)
            }
        }
    }
}

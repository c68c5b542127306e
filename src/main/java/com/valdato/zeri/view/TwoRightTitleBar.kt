/*
 * Builds a title bar with a title, a back control on the left and two sets of right-side actions.
 * Each set holds an image, a plain text and a text with a shaped background. initView makes this
 * class the click listener of every control and hides all right-side controls; the setters then
 * show and style individual controls. onClick sends each tap, by view id, to the matching nullable
 * callback field. Title width is coordinated with the side controls through TitleFit, which
 * initView installs and setTitle updates, and every view access goes through the nullable viewRoot
 * binding, so calls made while it is null change nothing.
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
import com.valdato.zeri.databinding.ViewTwoRightTitleBarBinding

/**
 * Uses the CustomTitleBar styleable, so the attribute indices read in attrsSet come from that set.
 */
class TwoRightTitleBar : BaseLinearLayout<ViewTwoRightTitleBarBinding>, View.OnClickListener {

    /**
     * Controls whether the four text actions get the single-click guard. It defaults to true, is
     * replaced by the single_click attribute in attrsSet, and is read only inside initView, so
     * changing it later does not alter controls already set up.
     */
    var openRightSingleClick = true

    /**
     * Back action; when null, onClick finishes the hosting activity instead, provided the context
     * is a FragmentActivity.
     */
    var onBack: (() -> Unit)? = null
    var onImageRightClick: ((View) -> Unit)? = null
    /**
     * Shared by tvRight and tvRightBg, since onClick maps both ids to it; onTextRightClick2 plays
     * the same role for the second set.
     */
    var onTextRightClick: ((View) -> Unit)? = null
    var onImageRightClick2: ((View) -> Unit)? = null
    var onTextRightClick2: ((View) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun isCustomize(): Boolean = true

    override fun setAttrsStyleable(): IntArray = R.styleable.CustomTitleBar

    /** 设置标题名称 */
    fun setTitle(title: String?, textSize: Float = 18f, isBold: Boolean = true) {
        viewRoot?.tvTitleName?.text = title
        // The size is applied in SP and the same value is passed to TitleFit as its base, so both
        // agree; for example, setTitle("Orders") uses 18 for both, matching the base set in
        // initView.
        viewRoot?.tvTitleName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        viewRoot?.tvTitleName?.let { TitleFit.setBase(it, textSize) }
        viewRoot?.tvTitleName?.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Replaces the back icon with a text label by showing tvBack and hiding imgBack, the reverse
     * of setImageBack, so only one left control is visible after either call.
     */
    fun setStartTitle(title: String?) {
        viewRoot?.tvBack?.run {
            text = title
            visibility = View.VISIBLE
        }
        viewRoot?.imgBack?.visibility = View.GONE
    }

    /**
     * Returns null while the binding is absent, otherwise the title's text as a String.
     */
    fun getTitle() = viewRoot?.tvTitleName?.text?.toString()

    /** 设置标题颜色 */
    fun setTitleColor(i: Int) {
        // i is a color resource id, resolved to a color value before it is applied; a null context
        // skips the call.
        context?.resources?.getColor(i)
            ?.let { viewRoot?.tvTitleName?.setTextColor(it) }
    }

    /**
     * Same resolution as setTitleColor, applied to the left text label.
     */
    fun setStartTitleColor(i: Int) {
        context?.resources?.getColor(i)
            ?.let { viewRoot?.tvBack?.setTextColor(it) }
    }

    fun setStartTextSize(size: Float) {
        // The size is in SP, like setTitle.
        viewRoot?.tvBack?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /** 标题的返回按钮 */
    fun setImageBack(resId: Int) {
        // Shows the image and hides tvBack, undoing setStartTitle.
        viewRoot?.imgBack?.setImageResource(resId)
        viewRoot?.imgBack?.visibility = View.VISIBLE
        viewRoot?.tvBack?.visibility = View.GONE
    }

    /** 设置返回ImageView gone */
    fun setImageBackGone() {
        // Hides only the image; tvBack keeps its current visibility.
        viewRoot?.imgBack?.visibility = View.GONE
    }

    /** 底部线是否展示 */
    fun setBottomLineVisible(isVisible: Boolean = false) {
        // Defaults to false, so a call with no argument hides the line with GONE, which also frees
        // its space.
        viewRoot?.viewLine?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** 背景色设置 */
    fun setBackgroundBarColor(i: Int) {
        // i is a color resource id, and the color is applied to layoutTitleBar rather than to this
        // view itself.
        viewRoot?.layoutTitleBar?.setBackgroundColor(resources.getColor(i))
    }

    override fun attrsSet(attrs: TypedArray) {
        super.attrsSet(attrs)
        // A missing attribute yields true, so throttling stays on unless the layout sets
        // single_click to false.
        openRightSingleClick =
            attrs?.getBoolean(R.styleable.CustomTitleBar_single_click, true) == true
    }

    override fun initView() {
        viewRoot?.let {
            // Registers the title, both left controls and all six right-side views of both sets
            // with TitleFit, with a minimum title width of 60 converted by UiScale.dp2px.
            TitleFit.install(
                root = it.layoutTitleBar,
                title = it.tvTitleName, // ★ 标题
                left = listOf(it.imgBack, it.tvBack),
                right = listOf(
                    it.imgRight,
                    it.tvRight,
                    it.tvRightBg,
                    it.imgRight2,
                    it.tvRight2,
                    it.tvRightBg2
                ),
                titleMinWidthPx = UiScale.dp2px(60f)
            )
            // A base of 18 matches setTitle's default size.
            TitleFit.setBase(it.tvTitleName, 18f)
        }
        // Both left controls go to onClick, which treats them as the same back action.
        viewRoot?.imgBack?.setOnClickListener(this)
        viewRoot?.tvBack?.setOnClickListener(this)

        // Image actions get no single-click guard; only the four text actions are wrapped, and
        // only when openRightSingleClick is true.
        viewRoot?.imgRight?.run {
            setOnClickListener(this@TwoRightTitleBar)
            // Stays hidden until setImageEndIcon shows it.
            visibility = GONE
        }
        viewRoot?.tvRight?.run {
            if (openRightSingleClick) {
                // singleClick receives 1200 as mills, and its callback receives a flag; when the
                // flag is false, a toast asks the user not to tap repeatedly.
                singleClick(
                    mills = 1200
                ) {
                    if (!it) {
                        showToast("请勿重复点击")
                    }
                }
            }
            setOnClickListener(this@TwoRightTitleBar)
            // Stays hidden until setTextEndString or setTextEndColor shows it.
            visibility = GONE
        }
        viewRoot?.tvRightBg?.run {
            if (openRightSingleClick) {
                singleClick(
                    mills = 1200
                ) {
                    if (!it) {
                        showToast("请勿重复点击")
                    }
                }
            }
            setOnClickListener(this@TwoRightTitleBar)
            // Stays hidden until setTextEndBgRes shows it.
            visibility = GONE
        }
        viewRoot?.imgRight2?.run {
            setOnClickListener(this@TwoRightTitleBar)
            visibility = GONE
        }
        viewRoot?.tvRight2?.run {
            if (openRightSingleClick) {
                singleClick(
                    mills = 1200
                ) {
                    if (!it) {
                        showToast("请勿重复点击")
                    }
                }
            }
            setOnClickListener(this@TwoRightTitleBar)
            // Stays hidden until setTextEndString2 shows it.
            visibility = GONE
        }
        viewRoot?.tvRightBg2?.run {
            if (openRightSingleClick) {
                singleClick(
                    mills = 1200
                ) {
                    if (!it) {
                        showToast("请勿重复点击")
                    }
                }
            }
            setOnClickListener(this@TwoRightTitleBar)
            visibility = GONE
        }
    }

    fun setImageEndIcon(res: Int, padding: Int = 0) {
        // One value pads all four sides; for example, padding 8 gives start, top, bottom and end 8
        // px each.
        setImageEndIcon(res, padding, padding, padding, padding)
    }

    fun setImageEndIcon2(res: Int, padding: Int = 0) {
        setImageEndIcon2(res, padding, padding, padding, padding)
    }

    fun setImageEndIcon(
        res: Int,
        paddingStart: Int = 0,
        paddingTop: Int = 0,
        paddingBottom: Int = 0,
        paddingEnd: Int = 0
    ) {
        viewRoot?.imgRight?.run {
            setImageResource(res)
            visibility = View.VISIBLE
            // Parameters come in the order start, top, bottom, end, but setPadding takes left,
            // top, right, bottom, so paddingEnd moves to third place and positional callers must
            // pass bottom before end. Start always maps to left, whatever the layout direction.
            setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    fun setImageEndIcon2(
        res: Int,
        paddingStart: Int = 0,
        paddingTop: Int = 0,
        paddingBottom: Int = 0,
        paddingEnd: Int = 0
    ) {
        viewRoot?.imgRight2?.run {
            setImageResource(res)
            visibility = View.VISIBLE
            // Uses the same padding mapping as setImageEndIcon.
            setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
    }

    /**
     * Exposes the image views directly, or null while the binding is absent.
     */
    fun getImageEnd() = viewRoot?.imgRight
    fun getImageEnd2() = viewRoot?.imgRight2

    fun setTextEndString(
        text: String,
        textSize: Float = 16f,
        drawableRes: Int = 0,
        drawableIcon: DrawableIcon = DrawableIcon.START,
        drawablePadding: Float = 0F,
        textColor: Int = R.color.white
    ) {
        viewRoot?.tvRight?.run {
            this.text = text
            visibility = View.VISIBLE
            // setTextSize(Float) reads the value in SP, so the default of 16 gives 16sp.
            setTextSize(textSize)
            // textColor is a color resource id, white by default.
            setTextColor(resources.getColor(textColor))
            // Only the side chosen by drawableIcon receives drawableRes; for example,
            // DrawableIcon.TOP with drawablePadding 4 places the icon above the text and passes 4
            // as the padding.
            when (drawableIcon) {
                DrawableIcon.START -> this.drawableIcon(
                    resStart = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.TOP -> this.drawableIcon(
                    resTop = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.END -> this.drawableIcon(
                    resEnd = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.BOTTOM -> this.drawableIcon(
                    resBottom = drawableRes,
                    drawablePadding = drawablePadding
                )
            }
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun setTextEndString2(
        text: String,
        textSize: Float = 16f,
        drawableRes: Int = 0,
        drawableIcon: DrawableIcon = DrawableIcon.START,
        drawablePadding: Float = 0F,
        textColor: Int = R.color.white
    ) {
        // Same steps as setTextEndString, applied to tvRight2 of the second set.
        viewRoot?.tvRight2?.run {
            this.text = text
            visibility = View.VISIBLE
            setTextSize(textSize)
            setTextColor(resources.getColor(textColor))
            when (drawableIcon) {
                DrawableIcon.START -> this.drawableIcon(
                    resStart = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.TOP -> this.drawableIcon(
                    resTop = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.END -> this.drawableIcon(
                    resEnd = drawableRes,
                    drawablePadding = drawablePadding
                )

                DrawableIcon.BOTTOM -> this.drawableIcon(
                    resBottom = drawableRes,
                    drawablePadding = drawablePadding
                )
            }
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun setTextEndColor(i: Int) {
        // i is a color resource id; only the color changes, not the visibility or the text.
        viewRoot?.tvRight?.run {
            setTextColor(resources.getColor(i))
        }
    }

    fun setTextEndColor2(i: Int) {
        viewRoot?.tvRight2?.run {
            setTextColor(resources.getColor(i))
        }
    }

    fun setTextEndColor(
        text: String?,
        selectColor: Int = R.color.main_color,
        normalColor: Int = R.color.main_color_05,
    ) {
        viewRoot?.tvRight?.run {
            visibility = View.VISIBLE
            this.text = text
            // The color follows the enabled state at call time, normalColor when disabled and
            // selectColor otherwise. A later change to enabled does not recolor the text.
            setTextColor(resources.getColor(if (!isEnabled) normalColor else selectColor))
        }
    }

    fun setTextEndBgRes(
        text: String?,
        selectColor: Int = R.color.main_color,
        normalColor: Int = R.color.main_color_05,
        radius: Float = 4f,
        horizontalPadding: Float = 12.5f,
        verticalPadding: Float = 5f,
        isEnabled: Boolean = false,
    ) {
        viewRoot?.tvRightBg?.run {
            visibility = View.VISIBLE
            // Padding arguments are in dp and are converted by UiScale.dp2px; the horizontal value
            // goes to left and right and the vertical value to top and bottom, 12.5 and 5 by
            // default.
            val paddingHorizontal = UiScale.dp2px(horizontalPadding)
            val paddingVertical = UiScale.dp2px(verticalPadding)
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            // The enabled state comes from the argument and defaults to false, so a call that
            // omits it leaves the view disabled.
            this.isEnabled = isEnabled
            // The background is a selector whose selected shape is filled with selectColor and
            // whose normal shape is filled with normalColor, both rounded by radius.
            drawableSelector {
                setSelected(ShapeBuilder().apply {
                    corner(radius)
                    solid(selectColor)
                }.build())
                setNormal(ShapeBuilder().apply {
                    corner(radius)
                    solid(normalColor)
                }.build())
            }
            this.text = text
        }
    }

    /**
     * Expose the right text views, or null while the binding is absent.
     */
    fun getRightBgText() = viewRoot?.tvRightBg

    fun getRightText() = viewRoot?.tvRight

    /** 开启沉浸式 */
    fun openImmersion() {
        // Applies viewByToStatusBar to viewTop only.
        viewRoot?.viewTop?.viewByToStatusBar()
    }

    override fun onClick(v: View?) {
        // Ids not listed here are ignored. Each callback receives the tapped view, so a shared
        // callback can tell tvRight from tvRightBg by its id.
        when (v?.id) {
            R.id.img_back, R.id.tv_back -> {
                // onBack?.invoke() yields Unit when a callback exists, so the elvis branch runs
                // only when onBack is null. The activity then finishes if the context is a
                // FragmentActivity, and otherwise nothing happens.
                onBack?.invoke() ?: (context as? FragmentActivity)?.finish()
            }

            R.id.img_right -> {
                onImageRightClick?.invoke(v)
            }

            R.id.tv_right, R.id.tv_right_bg -> {
                onTextRightClick?.invoke(v)
            }

            R.id.img_right2 -> {
                onImageRightClick2?.invoke(v)
            }

            R.id.tv_right2, R.id.tv_right_bg2 -> {
                onTextRightClick2?.invoke(v)
            }
        }
    }
}

/*
 * Centered dialog that collects a case name, a remark and an optional archive target, writes them
 * into the shared SaveCaseCacheUtils cache, then notifies a listener. The category already in that
 * cache decides whether a building is required: 营建 and 安葬 need a positive buildingId.
 * ArchivePickerActivity supplies the pick through callbacks that update the pick field and redraw
 * the archive label. A deletion there clears the pick when it invalidates it.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context

import androidx.core.content.ContextCompat

import com.example.baselibrary.scale.TierText
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.lxj.xpopup.core.CenterPopupView
import com.valdato.zeri.R
import com.valdato.zeri.databinding.PopupAddCaseBinding
import com.valdato.zeri.proj.ArchivePick
import com.valdato.zeri.proj.ArchivePickerActivity
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.addTextChangedListener
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.utils.stringFilterWordChinese
import com.valdato.zeri.utils.SaveCaseCacheUtils

/**
 *新增案件
 */
class AddCasePopup(context: Context) : CenterPopupView(context) {

    /** 选中的归档段；未选为 null（合法，语义：不归档）。 */
    private var pick: ArchivePick? = null

    /** 当前缓存中的 category */
    private val category: String
        get() = SaveCaseCacheUtils.getInstance().caseCacheData?.get("category")
            ?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    /** 营建/安葬类归档必须有建筑 id，本控件用它判定归档是否合法 */
    private val requireBuilding: Boolean
        get() = category == "营建" || category == "安葬"

    override fun getImplLayoutId(): Int = R.layout.popup_add_case

    override fun getMaxWidth(): Int =
        UiScale.capDialogWidthPx(context, super.getMaxWidth(), 0.8)

    /**
     * Height is 90% of the window, truncated, e.g. 1800 px gives 1620 px.
     */
    override fun getMaxHeight(): Int =
        (UiScale.windowHeightPx(context) * 0.9f).toInt()


    override fun onCreate() {
        super.onCreate()
        val vb = PopupAddCaseBinding.bind(popupImplView)
        TierText.apply(vb.container, 1.6f)
        listOf(
            vb.title,
            vb.etName,
            vb.tvArchiveValue,
        ).forEach { HlTier.scaleHeight(it, 1.6f) }
        // Each edit is filtered. If filtering changes the length or leaves nothing, the field is
        // rewritten, and that rewrite re-enters this listener. An empty field stops at the early
        // return.
        vb.etName.addTextChangedListener(
            afterText = { editable ->
                if (editable?.isEmpty() == true) return@addTextChangedListener
                val newText = stringFilterWordChinese(editable.toString())
                if (newText.isEmpty() || editable == null || newText.length != editable.length) {
                    // Keeps at most 20 characters, e.g. 23 filtered characters become the first
                    // 20, with the caret at 20.
                    val maxLength = if (newText.length > 20) 20 else newText.length
                    vb.etName.setText(newText.substring(0, maxLength))
                    vb.etName.setSelection(maxLength)
                }
            }
        )
        vb.container.drawableShape {
            solid(R.color.white)
            corner(10f)
        }
        vb.etName.drawableShape {
            corner(4f)
            stroke(R.color.gray_69, 1f)
        }
        vb.etContent.drawableShape {
            corner(4f)
            stroke(R.color.gray_69, 1f)
        }
        vb.tvArchiveValue.drawableShape {
            corner(4f)
            stroke(R.color.gray_69, 1f)
        }

        // A pick shows its label in black_32. Otherwise a gray prompt shows, marked as required or
        // optional by the current category. It is called at start and after every pick change.
        fun renderArchive() {
            val sel = pick
            vb.tvArchiveValue.text = when {
                sel != null -> sel.label
                requireBuilding -> "请选择建筑（必填）"
                else -> "未选择（可留空）"
            }
            vb.tvArchiveValue.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (sel != null) R.color.black_32 else R.color.gray_69,
                )
            )
        }
        renderArchive()

        vb.tvArchiveValue.onNormalClick {
            // requireBuilding is read from the cache when tapped, so the picker sees the category
            // as it is at that moment.
            ArchivePickerActivity.start(
                context = context,
                requireBuilding = requireBuilding,
                onDeleted = { gone ->
                    if (gone.invalidates(pick)) {
                        // Clears the pick only if this deletion invalidates it, so the label falls
                        // back to the prompt.
                        pick = null
                        renderArchive()
                    }
                },
            ) { sel ->
                pick = sel
                renderArchive()
            }
        }
        vb.tvSure.onNormalClick {
            val nameStr = vb.etName.text.toString()
            val contentStr = vb.etContent.text.toString()
            // A missing pick, or a buildingId of 0 or less, is rejected when a building is
            // required. The toast shows, the cache is left untouched and the dialog stays open.
            if (requireBuilding && (pick?.buildingId ?: 0L) <= 0L) {
                showToast("${category}类日课请选择归档到具体建筑")
                return@onNormalClick
            }
            // Each key is removed before it is written. An empty remark is stored as "--", and
            // with no pick both ids are stored as 0.
            SaveCaseCacheUtils.getInstance().input {
                remove("name")
                remove("remark")
                addProperty("name", nameStr)
                addProperty("remark", contentStr.ifEmpty { "--" })
                // 归档：未选为 0/0
                remove("projectId")
                remove("buildingId")
                addProperty("projectId", pick?.projectId ?: 0L)
                addProperty("buildingId", pick?.buildingId ?: 0L)
            }
            // Fires after the cache write, so the listener reads the new values. If no listener
            // was set, nothing is notified.
            listener?.onSubmitClick()
            dismiss()
        }
        vb.tvCancel.onNormalClick {
            dismiss()
        }
    }

    interface onPopupClickListener {
        fun onSubmitClick()
    }

    /**
     * Set through setOnPopupClickListener. It stays null until then.
     */
    private var listener: onPopupClickListener? = null
    fun setOnPopupClickListener(listener: onPopupClickListener) {
        this.listener = listener
    }
}

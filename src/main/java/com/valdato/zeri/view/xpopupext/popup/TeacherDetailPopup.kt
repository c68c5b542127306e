/*
 * Bottom popup that shows one TeacherList entry: avatar, name, location, two text fields and its
 * comma-separated tags, listed through ProduceAdapter in a flexbox layout. The entry is read only
 * in onCreate, so setBean must be called before the popup is created, and a later call does not
 * refresh the views. The tags are split and counted first, then split again and cut to that count
 * before reaching the adapter.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.example.baselibrary.utils.recycleFlexboxLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.valdato.zeri.R
import com.valdato.zeri.adapter.ProduceAdapter
import com.valdato.zeri.entity.TeacherList
import com.valdato.zeri.utils.onNormalClick

class TeacherDetailPopup(context: Context) : BottomPopupView(context) {

    private var bean: TeacherList? = null
    /**
     * Number of tags to show; stays 0 when tags is null or empty.
     */
    private var amount: Int = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_teacher_detail
    }

    override fun onCreate() {
        super.onCreate()

        val headImg = findViewById<ImageView>(R.id.img_head)
        val closeImg = findViewById<ImageView>(R.id.img_close)
        val container = findViewById<View>(R.id.container)
        val teacherName = findViewById<TextView>(R.id.teacher_name)
        val teacherAddress = findViewById<TextView>(R.id.teacher_address)
        val placeHolder = findViewById<RecyclerView>(R.id.place_holder)
        val producet = findViewById<TextView>(R.id.teacher_pruduce)
        val produceSummary = findViewById<TextView>(R.id.teacher_summ)

        container.drawableShape {
            solid(R.color.white)
            corner(20f,20f,0f,0f)
        }

        val adapter = ProduceAdapter()
        // The helper installs the layout manager; the adapter is then attached here.
        placeHolder.recycleFlexboxLayoutManager(adapter)
        placeHolder.adapter = adapter

        closeImg.onNormalClick {
            dismiss()
        }
        headImg.loadRoundImage(bean?.avatar, 0, 8)
        teacherName.text = "明师${bean?.name}"
        teacherAddress.text = "所在地：${bean?.province}${bean?.city}"
        producet.text = bean?.summaryProduce
        produceSummary.text = bean?.produce

        // ifEmpty turns "" into null, so run is skipped and amount stays 0; otherwise amount is
        // the number of pieces, e.g. "a,b,c" gives 3.
        bean?.tags?.ifEmpty { null }?.split(",")?.run {
            amount = this.size
        }

        // "a,b,c" passes all three pieces; "" splits to one empty piece, which subList(0, 0)
        // drops, so no blank tag appears; null tags pass null.
        adapter.addList(bean?.tags?.split(",")?.subList(0, amount))
    }

    /**
     * Stores the entry for onCreate to read; it must be called before the popup is shown.
     */
    fun setBean(bean: TeacherList) {
        this.bean = bean
    }
}

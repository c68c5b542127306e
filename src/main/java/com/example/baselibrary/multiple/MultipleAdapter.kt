/*
 * Header and footer positions get their own view types. Every other position takes itemViewType
 * from its MultipleTypes item, and that value is recorded in viewTypeMap under the list position.
 * onCreateViewHolder prepares the registered row type for the view type and takes its binding.
 * onBaseBindViewHolder looks the type up again through viewTypeMap, so getItemViewType must have
 * run for a position before that position is bound.
 */
package com.example.baselibrary.multiple

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter.BaseBindViewHolder
import com.zg.daycourse.core.MultipleTypes

/**
 * 多布局适配器：按条目的 itemViewType 从 MultipleListClass 注册的 BaseAdapterViewType 中
 * 取出对应的布局实现类来创建和绑定 ViewHolder
 */

abstract class MultipleAdapter<T : MultipleTypes, VB : ViewBinding>() : BaseAdapter<T, VB>() {

    /**
     * Defaults to the shared registry, so every MultipleAdapter using it shares the same row type
     * instances; overriding this gives an adapter its own.
     */
    open var classListMap: Map<Int, BaseAdapterViewType<*, *>>? = MultipleListClass.instance.listMapClass

    private val viewTypeMap: LinkedHashMap<Int, Int> = linkedMapOf()

    private var needChangeSpan = true

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && headView != null) {
            haveHeardView
        } else if (position == itemCount - 1 && footerView != null) {
            haveFooterView
        } else {
            val listPosition = getPosition(position)
            // Items that are not MultipleTypes map to 0. For example, list position 3 with
            // itemViewType 2 stores 3→2; entries are overwritten and never removed.
            viewTypeMap[listPosition] =
                (getListT(listPosition) as? MultipleTypes)?.itemViewType
                    ?: 0
            viewTypeMap[listPosition] ?: 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder {
        // Header and footer holders take precedence; a view type missing from classListMap ends in
        // the exception below.
        return createHeadFooterViewHolder(parent, viewType) ?: BaseBindViewHolder(run {
            // Order matters: the context must be set before getViewBinding inflates. The adapter,
            // list copy and itemCount are pushed on every holder creation, replacing the values
            // from earlier ones.
            classListMap?.get(viewType)?.context(mContext)
            classListMap?.get(viewType)?.setAdapter(this@MultipleAdapter)
            classListMap?.get(viewType)?.getList?.invoke(getList().toMutableList())
            classListMap?.get(viewType)?.itemCount = itemCount
            (classListMap?.get(viewType)?.getViewBinding()
                ?.apply {
                    this.root.layoutParams = classListMap?.get(viewType)?.setLayoutParams(
                        this.root.layoutParams
                    )
                }
                ?: run {
                    throw java.lang.Exception("ViewHolder is NULL")
                })
        })
    }

    override fun onBaseBindViewHolder(
        position: Int,
        bean: T,
        viewHolder: BaseBindViewHolder

    ) {
        (getMultipleClass(viewTypeMap[position] ?: 0) as? BaseAdapterViewType<T, *>).apply {
            // The type comes from viewTypeMap[position], falling back to type 0. A null bean skips
            // binding, but the click forward below is still installed.
            if (bean != null) this?.onBindViewHolder(viewHolder, position, bean)
            // Overwrites the shared row type's callback on every bind, turning a null block result
            // into Unit.
            this?.onItemClick = { t, i, click ->
                this@MultipleAdapter.onItemClick?.invoke(t, i) { click() ?: Unit }
            }

        }
    }

    fun <T : ViewBinding> getMultipleView(position: Int = 0): T? {
        // Null when there is no holder for the position.
        return this.getViewHolder(position, reductionPosition(position))?.binding.let {
            it as? T
        }
    }

    fun <T : BaseAdapterViewType<*, *>> getItemMultipleClass(position: Int = 0): T? {
        // Only positions already seen by getItemViewType are in viewTypeMap; any other position
        // falls back to the class for type 0.
        return getMultipleClass(viewTypeMap[position] ?: 0) as? T
    }

    private fun getMultipleClass(viewType: Int): BaseAdapterViewType<*, *>? {
        return classListMap?.get(viewType)
    }

    fun needChangeSpan(needChangeSpan: Boolean) {
        this.needChangeSpan = needChangeSpan
    }


}

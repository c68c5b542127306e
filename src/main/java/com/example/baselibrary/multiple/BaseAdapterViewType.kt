/*
 * Base for one row type of a multi-type list. A subclass supplies its view type number and its
 * bind logic, and the VB type argument is used to inflate its ViewBinding. Before asking for a
 * binding, the adapter hands it the context, the adapter itself, a list copy and the item count.
 * getView and getBean then reach back through that adapter. The registry keeps one instance per
 * view type, so vb holds only the most recently inflated binding.
 */
package com.example.baselibrary.multiple

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter.BaseBindViewHolder
import com.zg.daycourse.core.MultipleTypes

abstract class BaseAdapterViewType<T : MultipleTypes, VB : ViewBinding> : BaseAdapterViewTypeEx {

    private var vb: VB? = null

    /**
     * Replaced by MultipleAdapter on every bind so that calls are forwarded to the adapter's own
     * onItemClick.
     */
    open var onItemClick: ((bean: T, position: Int, itemClickBlock: () -> Any?) -> Unit)? = null

    open var mContext: Context? = null

    private var adapter: BaseOriginalAdapter<*, *>? = null

    var itemCount: Int = 0


    /**
     * Called with a fresh copy of the adapter's list each time a holder of this type is created;
     * the default ignores it.
     */
    var getList: (MutableList<MultipleTypes>) -> Unit = {

    }

    abstract fun itemViewType(): Int

    open fun getViewBinding(): ViewBinding? {
        return getBaseViewBing()
    }

    private fun getBaseViewBing(): VB? {
        // inflateWithGeneric resolves VB from this class's generic arguments, so a subclass must
        // name a concrete VB; LayoutInflater.from needs mContext to be set through context()
        // first.
        return ViewBindingUtil.inflateWithGeneric<VB>(
            this@BaseAdapterViewType, LayoutInflater.from(
                mContext
            )
        ).also {
            vb = it
        }
    }


    abstract fun onBindViewHolder(holder: BaseBindViewHolder, position: Int, bean: T)

    override fun context(context: Context?) {
        mContext = context
        addStack()
    }

    private fun addStack() {
        LogUtils.d("----- ----->context ----", mContext.toString())
        MultipleStack.instant.add(mContext, this)
    }

    open fun setLayoutParams(l: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        // Keeps the root's existing params and falls back to match-parent width and wrap-content
        // height only when the root has none.
        return l ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun finish() {

    }

    fun <T : BaseOriginalAdapter<*, *>> setAdapter(adapter: T) {
        this@BaseAdapterViewType.adapter = adapter
    }

    fun <T : BaseOriginalAdapter<*, *>> getAdapter(): T? {
        return adapter as? T
    }

    fun <VB : ViewBinding> getView(position: Int): VB? {
        val multipleAdapter = getAdapter<MultipleAdapter<*, *>>()
        // Null when no MultipleAdapter has been set through setAdapter.
        return multipleAdapter?.getViewHolder(
            position,
            multipleAdapter.reductionPosition(position)
        )?.binding.let { it as? VB }
    }

    fun <T : MultipleTypes> getBean(position: Int): T? {
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return getAdapter<MultipleAdapter<*, *>>()?.getListT(position) as T?
    }


}

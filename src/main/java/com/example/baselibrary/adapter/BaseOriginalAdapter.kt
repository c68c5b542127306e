/*
 * Base RecyclerView adapter that keeps its items in a mutable list and inflates one ViewBinding
 * type per row from its generic argument. Subclasses do the binding through onBaseBindViewHolder.
 * The list-editing methods change mListData, then send the matching notify calls, and some pass
 * positions through reductionPosition so a subclass can shift them. Every bound holder is recorded
 * in viewMap by position so getViewHolder can later return the live holder for a row, and
 * getItemCount empties that map whenever the list is empty. Clicks reach onItemClick through
 * addListener, which subclasses call with the views of a row.
 */
package com.example.baselibrary.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.example.baselibrary.utils.singleClick
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 *  原始的Adapter
 */
abstract class BaseOriginalAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseOriginalAdapter.BaseBindViewHolder>() {

    /**
     * ItemView点击事件回调<br></br> 第三个参数为回调泛型，默认是View，可进行强转
     */
    var onItemClick: ((bean: T?, position: Int, callBack: (() -> Any)?) -> Unit)? = null
    /**
     * Taken from the parent view the first time a holder is created, and null until then.
     */
    var mContext: Context? = null
    var onAttachedCallback: ((recyclerView: RecyclerView) -> Unit?)? = null
    /**
     * Hold the binding and holder from the latest onCreateViewHolder call, and each call
     * overwrites them.
     */
    private var vb: VB? = null
    private var viewHolder: BaseBindViewHolder? = null
    /**
     * Bound holders keyed by the position they were bound at. Entries are replaced on rebind and
     * removed by remove, removeItem and clear.
     */
    private val viewMap: LinkedHashMap<Int, BaseBindViewHolder> = LinkedHashMap()
    var mListData: MutableList<T>? = LinkedList()
    protected abstract fun onBaseBindViewHolder(position: Int, t: T, vb: BaseBindViewHolder)

    protected open fun setLayoutParams(
        l: ViewGroup.LayoutParams?
    ): ViewGroup.LayoutParams? {
        // Rows without layout params get full width and content height.
        return l ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    open fun addAllList(t: List<T>?): BaseOriginalAdapter<*, *> {
        if (!t.isNullOrEmpty()) {
            // Insertion starts after the current last item, e.g. 3 items plus 2 new ones gives the
            // inserted range 3..4.
            val j = itemCount
            mListData?.addAll(t)
            notifyItemRangeInserted(j, t.size)
        }
        return this
    }

    /**
     * Inserts at index i, and an i beyond the list size makes addAll throw.
     */
    open fun addAllList(i: Int, t: List<T>?): BaseOriginalAdapter<*, *> {
        if (!t.isNullOrEmpty()) {
            mListData?.addAll(i, t)
            notifyItemRangeInserted(i, t.size)
        }
        return this
    }

    open fun addList(t: List<T>?): BaseOriginalAdapter<*, *> {
        clear()
        // After clear, itemCount is 0, so the new rows are announced from position 0.
        val j = itemCount
        if (!t.isNullOrEmpty()) {
            mListData?.addAll(t)
            notifyItemRangeInserted(j, t.size)
        }
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder {
        if (mContext == null) {
            mContext = parent.context
        }
        // Resolves the binding class from this adapter's VB type argument and inflates it against
        // parent.
        vb = ViewBindingUtil.inflateWithGeneric<ViewBinding>(
            this,
            parent
        ) as VB
        vb?.let {
            viewHolder = BaseBindViewHolder(it)
        }
        viewHolder?.getBinding<ViewBinding>()?.apply {
            root.apply {
                layoutParams = this@BaseOriginalAdapter.setLayoutParams(layoutParams)
                // Here parent is the method parameter, so subclasses get the RecyclerView and the
                // new row root through galleryView.
                parent?.let { it1 -> galleryView(it1, root) }
            }
        }
        viewHolder?.let {
            return it
        } ?: throw NullPointerException("create ViewHolder error")
    }

    override fun onBindViewHolder(holder: BaseBindViewHolder, position: Int) {
        // The item is read at holder.adapterPosition, and the holder is filed in viewMap under
        // position even when no item was found.
        val data = mListData?.let {
            it[holder.adapterPosition]
        }
        data?.let {
            onBaseBindViewHolder(
                holder.adapterPosition,
                data,
                holder
            )
        }
        addItemViewHolder(holder, position)
    }

    open fun addItemViewHolder(holder: BaseBindViewHolder, position: Int) {
        viewMap[position] = holder
    }

    override fun getItemCount(): Int {
        var size = 0
        mListData?.let {
            size = it.size
        }
        // An empty list also drops all recorded holders, so getViewHolder returns null afterwards.
        if (size == 0) viewMap.clear()
        return size
    }

    fun getList(): List<T> {
        return mListData ?: ArrayList()
    }

    open fun clear() {
        // Removal is announced for the current count before the data and the holder map are
        // emptied.
        notifyItemRangeRemoved(0, itemCount)
        mListData?.clear()
        viewMap.clear()
    }

    open fun remove(position: Int) {
        // Positions past the last index return early, and with a null list the bound becomes 0.
        if (position > (mListData?.let {
                it.size
            } ?: 1) - 1) return
        viewMap.remove(position)
        notifyItemRemoved(reductionPosition(position))
        mListData?.removeAt(position)
        // Rebinding every row refreshes the positions captured by addListener click handlers,
        // which would otherwise point at shifted items.
        notifyItemRangeChanged(0, size())
    }

    open fun removeItem(bean: T) {
        mListData?.let {
            // Every element equal to bean is removed. The index is read with previousIndex before
            // iterator.remove, so it is the element's index at that moment, e.g. removing b from
            // [a,b,c] notifies index 1.
            val iterator = it.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val i = iterator.previousIndex()
                if (next == bean) {
                    viewMap.remove(i)
                    notifyItemRemoved(i)
                    iterator.remove()
                }
            }
            notifyItemRangeChanged(0, size())
        }
    }

    open fun size() = mListData?.let {
        it.size
    } ?: 0

    /**
     * Counts the items with one occurrence of bean left out, e.g. [a,b,a] with a gives 2, and with
     * c gives 3.
     */
    fun notEmptySize(bean: T) = LinkedList<T?>().apply {
        mListData?.let {
            addAll(it)
        }
        if (this@BaseOriginalAdapter.contains(bean)) remove(bean)
    }.size

    open fun add(bean: T): BaseOriginalAdapter<*, *> {
        val j = itemCount
        mListData?.add(bean)
        notifyItemRangeInserted(j, 1)
        return this
    }

    operator fun contains(bean: T): Boolean {
        return mListData?.contains(bean) ?: false
    }

    operator fun set(position: Int, value: T) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position > size() - 1) {
            return
        }
        mListData?.set(position, value)
        notifyPositionItemChanged(position)
    }

    fun add(position: Int, value: T) {
        // Only existing indexes are accepted, so this cannot append at position size(); add(bean)
        // does that.
        if (position < 0 || position > size() - 1) {
            return
        }
        mListData?.add(position, value)
        notifyItemInserted(reductionPosition(position))
    }

    fun getListT(position: Int): T? {
        if (position < 0 || position > size() - 1) {
            return null
        }
        return getList()[position]
    }

    open fun notifyPositionItemChanged(position: Int) {
        notifyItemChanged(position)
    }

    open fun notifyAllItemChanged() {
        getList().forEachIndexed { index, any ->
            notifyItemChanged(index)
        }
    }

    /**
     * Subclasses pass the views of a row. Each click reports the current item at position (null if
     * out of range), the position, and a callback returning obj, or the clicked view when obj is
     * null.
     */
    fun addListener(view: Array<View?>, position: Int, obj: Any? = null) {
        view.forEach { vi ->
            vi?.singleClick(1500L)?.setOnClickListener {
                onItemClick?.invoke(getListT(position), position) { obj ?: it }
            }
        }
    }

    open fun getViewHolder(position: Int = 0, targetPosition: Int = position): BaseBindViewHolder? {
        // Checks the holder's toString text for the removed and ignored flags that RecyclerView
        // writes into it. A missing entry gives the text "null", which matches neither.
        val descriptionToString = viewMap[position].toString()
        val removed = descriptionToString.contains(" removed")
        val ignored = descriptionToString.contains(" ignored")
        // The holder is returned only if it still lays out at targetPosition, e.g. a holder bound
        // at 2 that now sits at 3 gives null for targetPosition 2.
        if (viewMap[position] != null && viewMap[position]?.layoutPosition == targetPosition && !ignored && !removed) {
            return viewMap[position]
        }
        return null
    }

    /**
     * Identity by default. Subclasses override it to turn list indexes into adapter positions for
     * the notify calls in remove and add(position, value).
     */
    open fun reductionPosition(positionStart: Int): Int {
        return positionStart
    }

    /**
     * 父布局
     */
    protected open fun galleryView(parent: ViewGroup, view: View) {

    }

    /**
     * Wraps any ViewBinding, and getBinding casts it unchecked to the caller's type, so a wrong
     * type fails where the result is used.
     */
    open class BaseBindViewHolder(@get:JvmName("viewBinding") val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @Suppress("UNCHECKED_CAST")
        fun <VB : ViewBinding> getBinding(): VB {
            return binding as VB

        }

    }
}

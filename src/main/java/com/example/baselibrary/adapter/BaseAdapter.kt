/*
 * Wraps a data list in a RecyclerView-style adapter that can show one optional header row at
 * adapter position 0 and one optional footer row at the last position. Whether headView and
 * footerView are non-null decides getItemCount, getItemViewType and the shift between adapter
 * positions and data indices. getPosition turns adapter positions into data indices, and
 * reductionPosition turns data indices into adapter positions before each notify call. The header
 * and footer holders that were last bound are kept, so the remove methods can detach those views
 * from their parent.
 */
package com.example.baselibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/**
 * 重新定义基类BaseAdapter，一并集成了onCreateViewHolder和onBindViewHolder
 * 与新的BaseOriginalAdapter类一起工作，可以同时设置头部，底部视图。重定义Positon，因为有了头部和底部视图
 * 不能在基类中设置保持原状，否则头部底部视图永远没法设置
 * 同时现在注册监听者setOn。。。Listener。。不能返回this，因为头部底部与普通item是分割的，只要保证自己点击自己可见就行了
 * **/
abstract class BaseAdapter<T, VB : ViewBinding> :
    BaseOriginalAdapter<T, VB>() {

    //是否是加载中
    open var loadData = false

    /**-----------------head-view-------------------------**/
    //头部视图对应的viewType
    open val haveHeardView = HEAD_VIEW

    //头部视图ViewBinding
    var headViewBinding: ViewBinding? = null

    //头部视图view
    var headView: View? = null

    //头部点击
    open var onHeadItemClick: ((Int) -> Unit)? = null

    //------------------------footer-view----------------------------
    //底部视图viewType
    open val haveFooterView = FOOTER_VIEW

    //底部ViewBinding
    var footerViewBinding: ViewBinding? = null

    //底部view
    var footerView: View? = null

    //底部点击
    open var onFooterItemClick: ((Int) -> Unit)? = null

    //无界内容对应的viewType
    private val unHaveView = DEFAULT_VIEW
    /**
     * Set in onBindViewHolder, so it stays null until the header has been bound at least once.
     */
    private var baseHeaderVh: BaseOriginalAdapter.BaseBindViewHolder? = null
    private var baseFooterVh: BaseOriginalAdapter.BaseBindViewHolder? = null

    /**
     * 增加头部和一个全局回调监听者，以便外部设置显示属性
     * addHeadView之后，header0在第一个位置
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified VB : ViewBinding> addHeadView(
        context: Context? = null,
        callBack: (RelativeLayout.LayoutParams, VB) -> Unit = { _, _ -> }
    ): BaseAdapter<*, *> {
        if (mContext == null) {
            mContext = context
        }
        // With no context nothing can be inflated, so the adapter is returned unchanged. A second
        // call while a header already exists is ignored, unlike addFooterView, which replaces the
        // old footer.
        if (mContext == null) return this
        if (headView != null) return this
        headViewBinding = mContext?.let {
            // The reified VB gives the binding class at run time. Its static
            // inflate(LayoutInflater, ViewGroup, boolean) is called by reflection with a null
            // parent and attach set to false.
            VB::class.java.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null, LayoutInflater.from(it), null, false
            ) as VB
        }
        headView = headViewBinding?.root
        //全局监听回调以便外层设置相对属性
        if (headView?.layoutParams == null) {
            // Default params are built only when the root has none. The callback can change them
            // before they are applied, and it receives the new binding.
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            callBack.invoke(layoutParams, headViewBinding as VB)
            headView?.layoutParams = layoutParams
        }
        // The header always occupies adapter position 0, so a row is inserted there.
        notifyItemInserted(0)
        return this
    }

    /**
     * Inflates a footer the same way as addHeadView. isMatchParent chooses a MATCH_PARENT height
     * instead of WRAP_CONTENT.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified VB : ViewBinding> addFooterView(
        isMatchParent: Boolean = false,
        context: Context? = null,
        callBack: (RelativeLayout.LayoutParams, View?) -> Unit = { _, _ -> }
    ): BaseAdapter<*, *> {
        // An existing footer is removed first, at the old last position, so at most one footer is
        // ever present.
        if (footerView != null) removeFooterView()
        if (mContext == null) {
            mContext = context
        }
        if (mContext == null) return this
        footerViewBinding = mContext?.let {
            VB::class.java.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null, LayoutInflater.from(it), null, false
            ) as VB
        }
        footerView = footerViewBinding?.root
        //全局回调源始值显示
        if (footerView?.layoutParams == null) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                if (isMatchParent)
                    RelativeLayout.LayoutParams.MATCH_PARENT
                else
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            callBack.invoke(layoutParams, footerView)
            footerView?.layoutParams = layoutParams
        }
        // lastIndex() already includes the new footer.
        notifyItemInserted(lastIndex())
        return this
    }

    /**
     * 因为重写了getItemViewType，所以check下onCreateViewHolder中对应的viewType
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseOriginalAdapter.BaseBindViewHolder {
        // Header and footer view types get their own holders. A null result means an ordinary data
        // row, which the base class creates.
        return createHeadFooterViewHolder(parent, viewType) ?: super.onCreateViewHolder(
            parent,
            viewType
        )
    }


    open fun createHeadFooterViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseOriginalAdapter.BaseBindViewHolder? {
        if (mContext == null) {
            mContext = parent.context
        }
        // Only the two reserved view types are handled here. Any other type returns null.
        if (haveHeardView == viewType) return headViewBinding?.let { MyHeardViewHolder(it) } as BaseOriginalAdapter.BaseBindViewHolder
        if (haveFooterView == viewType) return footerViewBinding?.let {
            MyFooterViewHolder(it)
        } as BaseOriginalAdapter.BaseBindViewHolder
        return null
    }


    /**
     * 除去头部位置后的position
     */
    open fun getPosition(position: Int): Int {
        // The footer sits after the data and never shifts indices, so both header cases subtract
        // 1. For example, with a header, adapter position 3 is data index 2.
        if (headView != null && footerView != null) return position - 1
        if (headView != null) return position - 1
        return position
    }


    /**
     * onBindViewHolder
     * 绑定viewHolder到Adapter
     */
    override fun onBindViewHolder(holder: BaseOriginalAdapter.BaseBindViewHolder, position: Int) {
        /**
         * 绑定头部和尾部的点击事件，这里也可以在最外部的fragment中调用
         * addHeadView时最好只绑定头部，底部addFooterView时最好只绑定底部点击事件
         */
        if (holder is MyHeardViewHolder) {
            // The listener is set again on every bind and reports the adapter position of the
            // header row.
            headView?.setOnClickListener {
                onHeadItemClick?.invoke(position)
            }
            baseHeaderVh = holder
            return
        }
        if (holder is MyFooterViewHolder) {
            footerView?.setOnClickListener {
                onFooterItemClick?.invoke(position)
            }
            baseFooterVh = holder
            return
        }
        /**
         * 非头部和尾部的bindingViewHolder
         */
        val posiiton = getPosition(position)
        // From here on, posiiton is a data index, not an adapter position.
        addItemViewHolder(holder, posiiton)
        //执行绑定
        mListData?.get(posiiton)?.let {
            onBaseBindViewHolder(posiiton, it, holder)
        }
    }

    /**
     * 获取所有数量，以被去除的头部和底部view
     */
    override fun getItemCount(): Int {
        // 先判断显示头和尾，数量要加2个
        if (headView != null && footerView != null) return super.getItemCount() + 2
        // 没有头和没有尾跟据返回值
        if (headView == null && footerView == null) return super.getItemCount() // 有头或者有尾，数量要加1个
        // For example, 5 data items with only a header or only a footer give 6 rows.
        return super.getItemCount() + 1
    }

    /**
     * 根据item位置，设置对应的viewType
     */
    override fun getItemViewType(position: Int): Int {
        //跟据显示内容确定VIEWTYPE,默认初始化时可以报错
        if (position == 0 && headView != null) return haveHeardView
        // The header check runs first. With both views and no data, the count is 2: position 0 is
        // the header and position 1 is the footer.
        if (position == itemCount - 1 && footerView != null) return haveFooterView
        return unHaveView
    }


    /**
     * 清除Item数据
     */
    override fun clear() {
        // The size is read before the list is emptied because it sets the removed range. With a
        // header and 4 items, adapter rows 1 to 4 are removed. An empty list is cleared without
        // any notify call.
        val size = if (mListData == null) 0 else mListData?.size!!
        if (size == 0) {
            mListData?.clear()
            return
        }
        notifyItemRangeRemoved(if (isShowHeardView()) 1 else 0, size)
        mListData?.clear()
    }

    /**
     * 增加集合数据  addAll 带加载测试
     */
    override fun addAllList(t: List<T>?): BaseOriginalAdapter<*, *> {
        // Empty or null input returns early and leaves loadData unchanged.
        if (t == null || t.isEmpty()) return this
        // 将start的点放到联合点
        val index = reductionPosition(size())
        mListData?.addAll(t)
        notifyItemRangeInserted(index, t.size)
        loadData = false
        return this
    }

    /**
     * Add all list at index
     *
     * @param index       notifyItemChanged的位置，飞头，非底
     * @param t           添加的集合
     */
    override fun addAllList(index: Int, t: List<T>?): BaseOriginalAdapter<*, *> {
        if (t == null || t.isEmpty()) return this
        mListData?.addAll(index, t)
        // index is a data index. It is shifted past the header to get the adapter position of the
        // first inserted row.
        notifyItemRangeInserted(reductionPosition(index), t.size)
        loadData = false
        return this
    }

    /**
     * 添加集合数据，和默认的清除
     */
    override fun addList(t: List<T>?): BaseOriginalAdapter<*, *> {
        //添加一个清除，然后将数据加进去
        clear()
        // loadData is reset even when t is empty, because clear() has already run.
        val index = if (isShowHeardView()) 1 else 0
        if (t != null && t.isNotEmpty()) {
            mListData?.addAll(t)
            notifyItemRangeInserted(index, t.size)
        }
        loadData = false
        return this
    }

    open fun clearAll() {
        //先清除数据
        clear()
        // After clear() only these two rows remain, so positions 0 and 1 are removed directly.
        // Unlike the single-view branches, the views are not detached from a parent here.
        if (isShowHeardView() && isShowFooterView()) { //同时有头尾，手动清除，并修改类的变成为null
            headView = null
            footerView = null
            notifyItemRangeRemoved(0, 2)
            return
        }
        if (isShowHeardView()) { //只有头，移除头即可
            removeHeardView()
            return
        }
        if (isShowFooterView()) { //只有底部，移除底部即可
            removeFooterView()
        }
    }

    /**
     * Remove
     *
     * @param position Item's position
     */
    override fun remove(position: Int) {
        // position is a data index, so indices past the data can never reach the header or footer.
        if (position > lastDataIndex()) return  // 不开放头部底部移除
        // 移除
        notifyItemRemoved(reductionPosition(position))
        // This holds whenever the list is not empty.
        if (lastDataIndex() in 0..size() - 1) {
            mListData?.removeAt(position)
        }
        // All remaining data rows are rebound, so listeners that captured an adapter position get
        // the shifted values.
        if (isShowHeardView())  // 再次刷新数据
            notifyItemRangeChanged(1, size())
        else notifyItemRangeChanged(0, size())
    }

    /**
     * remove 对象
     */
    override fun removeItem(t: T) {
        // A null list returns here. Removing through the iterator lets every matching element,
        // duplicates included, be dropped in one pass.
        val it: MutableListIterator<T> = mListData?.listIterator() ?: return
        while (it.hasNext()) {
            val item = it.next()
            // previousIndex() after next() is the matched item's data index.
            val index = reductionPosition(it.previousIndex())
            // The index is taken before it.remove(), and later elements shift down after each
            // removal. Each notifyItemRemoved therefore matches the list as it stands after the
            // earlier removals.
            if (item == t) {
                it.remove()
                // 再通知
                notifyItemRemoved(index)
            }
        }
        if (isShowHeardView())  // 再次刷新数据
            notifyItemRangeChanged(1, size())
        else notifyItemRangeChanged(0, size())
    }

    override fun size(): Int {
        return mListData?.size ?: 0
    }

    /**
     * Turns a data index into an adapter position. With a header, data index 0 is adapter position
     * 1.
     */
    override fun reductionPosition(position: Int): Int =
        if (isShowHeardView()) position + 1
        else position


    /**
     * 移除头部
     */
    open fun removeHeardView() {
        // The header view is removed from the ViewGroup that holds the last bound header holder's
        // itemView. Nothing is detached if no header was bound yet.
        if (isShowHeardView()) {
            if (baseHeaderVh is MyHeardViewHolder) {
                val parent = (baseHeaderVh as MyHeardViewHolder).itemView.parent
                val group = if (parent is ViewGroup) parent
                else null
                group?.removeView(headView)
            }
            // The notify call comes before headView is nulled, while the row still exists at
            // position 0.
            notifyItemRemoved(0)
            headView = null
        }
    }


    open fun removeFooterView() {
        if (isShowFooterView()) {
            // This position is read before footerView is cleared, because itemCount drops by one
            // once footerView is null.
            val lastPosition = itemCount - 1
            if (baseFooterVh is MyFooterViewHolder) {
                val parent = (baseFooterVh as MyFooterViewHolder).itemView.parent
                val group = if (parent is ViewGroup) parent
                else null
                group?.removeView(footerView)
            }
            notifyItemRemoved(lastPosition)
            footerView = null
        }
    }

    /**
     * 是否显示尾部
     */
    open fun isShowFooterView(): Boolean =
       footerView != null


    open fun isShowHeardView(): Boolean =
       headView != null


    /**
     * 当前头部notify
     */
    fun notifyHead() {
        if (headView != null) notifyItemChanged(0)
    }


    override fun notifyPositionItemChanged(position: Int) {
        // The data index is shifted past the header and clamped to the last row. For example, with
        // a header, no footer and 3 items, position 5 becomes 6 and is clamped to 3.
        var pos = if (headView != null) position + 1
        else position
        if (pos > lastIndex()) pos = lastIndex()
        notifyItemChanged(pos)
    }

    /**
     * 设置头尾后的最后一条数据
     */
    fun lastIndex(): Int =
        itemCount - 1

    /**
     * 最后一个数据源的角标
     */
    fun lastDataIndex(): Int = size() - 1

    /**
     * 获取头View
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getHeadView_2(): VB? =
        headViewBinding?.let { headViewBinding as VB }

    /**
     * 获取底View
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getFooterView_2(): VB? =
        footerViewBinding?.let { footerViewBinding as VB }


    /**
     * 头和尾的viewholder
     */
    class MyHeardViewHolder(headView: ViewBinding) :
        BaseOriginalAdapter.BaseBindViewHolder(headView)

    class MyFooterViewHolder(footerView: ViewBinding) :
        BaseOriginalAdapter.BaseBindViewHolder(footerView)

    companion object{
        /**
         * These three values must stay distinct, so that getItemViewType and
         * createHeadFooterViewHolder can tell data, header and footer rows apart.
         */
        const val DEFAULT_VIEW = 0x1000
        const val HEAD_VIEW = 0x1010
        const val FOOTER_VIEW = 0x1020
    }

}

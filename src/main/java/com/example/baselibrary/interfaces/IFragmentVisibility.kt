package com.example.baselibrary.interfaces

interface IFragmentVisibility {

    fun isVisibleToUser(): Boolean

    /**
     * 首次用户可见，应该在 isSupportVisible==true 中使用，在 [IFragmentVisibility.isVisibleToUser] == false 中进行重置
     */
    fun onVisibleFirst() {}

    /**
     * 除第一次以外的可见
     */
    fun onVisibleExceptFirst() {}

    /**
     * 用户可见
     */
    fun onVisible() {}

    /**
     * 用户不可见执行
     */
    fun onInvisible() {}
}

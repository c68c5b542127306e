/*
 * Keeps one SingleLiveEvent per string tag in an insertion-ordered map, creating each one the
 * first time its tag is set or observed. Writers call setSuperValue with a tag. Readers first call
 * getLiveData(tag), which stores the tag in the shared superTag field, then call superObserve to
 * attach to that tag's event. Because superTag is a single field, getLiveData and superObserve
 * must be called back to back, and a later getLiveData also changes what earlier observers' tag
 * property returns.
 */
package com.example.baselibrary.livedata

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.showToast

class SuperLiveData<V> {

    private val tagMap: MutableMap<String, SingleLiveEvent<*>> by lazy { LinkedHashMap() }

    private var superTag: String = ""

    @Suppress("UNCHECKED_CAST")
    fun <T> getLiveData(tag: String): SuperLiveData<T> {
        // Only records the tag and returns this same instance cast to the new type; no event is
        // created until superObserve runs.
        superTag = tag
        return this as SuperLiveData<T>
    }

    fun <T> getMutableLiveData(tag: String): SingleLiveEvent<T>? {
        // Returns null for a tag that was never set or observed; the cast is unchecked, so a wrong
        // T fails only where the value is used.
        return tagMap[tag] as SingleLiveEvent<T>?
    }

    /**
     * 设置值
     */
    fun <T> setSuperValue(value: T, tag: String) {
        createLiveData<T>(tag)
        tagMap[tag].let { it as? SingleLiveEvent<T> }?.apply { this.value = value }
    }

    /**
     * 监听值
     */
    fun superObserve(owner: LifecycleOwner, observer: (V) -> Unit) {

        // An empty tag only shows a toast; observing still goes ahead under the empty key.
        if (superTag.isEmpty()) showToast("LiveData \u6807\u7b7e\u4e0d\u80fd\u4e3a\u7a7a")

        queryLiveData<V>()?.observe(owner, object : SuperObserver<V> {
            // 标签始终读取当前的 superTag，写入被忽略
            override var tag: String
                get() = superTag
                set(value) {}

            override fun superChanged(t: V, tag: String) {
                try {
                    // A value of another type stored under the same tag surfaces here as a
                    // ClassCastException, which is logged and swallowed.
                    observer(t)
                } catch (e: ClassCastException) {
                    LogUtils.d("SuperLiveData \u76d1\u542c\u503c\u8f6c\u6362\u5f02\u5e38---------->" + e.message)
                }

            }
        })
    }

    private fun <T> queryLiveData(): SingleLiveEvent<T>? {
        createLiveData<T>(superTag)
        return tagMap[superTag].let { it as? SingleLiveEvent<T> }
    }

    fun <T> createLiveData(tag: String) {
        // An existing entry is kept, so repeated calls reuse the same event and its observers.
        if (tagMap.isEmpty() || !tagMap.containsKey(tag)) {
            val mutableLiveData = SingleLiveEvent<T>()
            tagMap[tag] = mutableLiveData
        }

    }

    fun clear() {
        //取消全部订阅
        tagMap.clear()
        LogUtils.e("----- " + tagMap + " ----", tagMap.toString())
    }

}

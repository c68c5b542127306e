/*
 * Tracks whether each registered EditText's text fully matches its regex, and reports through a
 * Boolean callback whether every registered field matches at once. A caller gets a fresh
 * controller from instance(), fills the shared Builder inside builder(), which copies its map and
 * host references and attaches one watcher per field, then calls from() to set the callback and
 * get an initial result. resultView is the state shared by all watchers; each text change updates
 * that field's membership and then re-evaluates the overall result. The controller observes the
 * host's lifecycle and clears its state when the host is destroyed.
 */
package com.example.baselibrary.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.LazyThreadSafetyMode
import java.util.LinkedList

/**
 * 文本输入监听
 */
class EditController private constructor() : DefaultLifecycleObserver {

    companion object {
        /**
         * The constructor is private, so this lambda is the only way a controller is created.
         */
        private val init: () -> EditController = { EditController() }
        /**
         * This is a function, not a cached value, so each instance() call builds and resets a
         * separate controller.
         */
        val instance: () -> EditController = { init().apply { this.reBuilder() } }
    }

    /**
     * Set by from(); watchers read it on every change, so nothing is reported before from() runs.
     */
    internal var callBack: ((Boolean) -> Unit)? = null
    /**
     * Fields currently passing their regex; every update removes the field before re-adding it, so
     * each field appears at most once.
     */
    internal val resultView: LinkedList<EditText>
        by lazy { LinkedList() }
    /**
     * One Builder per controller, reused by every builder() call.
     */
    private val builder by lazy(LazyThreadSafetyMode
        .SYNCHRONIZED) { Builder() }
    /**
     * Only from() uses this, for its one-time initial result.
     */
    private val initialTextRegex by lazy { LinkedList<EditText>() }
    /**
     * After builder() this is the same map object as builder.map, so clearing one clears the
     * other.
     */
    internal var editTextMap: MutableMap<EditText, Regex>? = null
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var context: Context? = null

    class Builder {
        var activity: FragmentActivity? = null
        var fragment: Fragment? = null
        var context: Context? = null

        /**
         * Adding the same view again replaces its regex rather than adding a second entry.
         */
        private val editTextMap: MutableMap<EditText, Regex> by lazy { mutableMapOf() }
        fun addView(view: EditText, regular: Regex) {
            editTextMap[view] = regular
        }

        val map: MutableMap<EditText, Regex>
            get() {
                return editTextMap
            }
    }


    //重置所有状态
    private fun reBuilder() {
        editTextMap?.let {
            //完成对象关闭
            it.suspendObjectThread({ this }) { clear() }
        }
        resultView.clear()
        initialTextRegex.clear()
        // Because editTextMap refers to this map, this also empties editTextMap without nulling
        // it.
        builder.map.clear()
        activity = null
        fragment = null
        context = null
    }

    fun builder(build: (Builder) -> Unit): EditController {
        // The lambda fills the Builder first, because its values are copied below and controller()
        // reads the copies.
        build(builder)

        editTextMap = builder.map
        activity = builder.activity
        fragment = builder.fragment
        context = builder.context
        controller()
        return this
    }

    /**
     * The lifecycle is chosen in priority order: activity, then fragment, then context if it is a
     * FragmentActivity. If none applies, no observer is added and onDestroy never resets state.
     */
    private fun controller() {
        //如果是Activity
        addObserver(activity?.lifecycle ?: fragment?.lifecycle ?:
        (context as? FragmentActivity)?.lifecycle)
        editTextMap?.let {
            for ((key, t) in it) {
                key?.also { a ->
                    resultView.remove(a)
                    // Text is trimmed and has newlines removed before a full match, e.g. " 12\n"
                    // becomes "12" and matches Regex("\\d+").
                    if (a.text?.toString()?.run { trim().replace("\n", "") }
                            ?.regularResult(t) == true) {
                        resultView.add(a)
                    }
                    a.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                        // The order matters: this field's membership is updated first, then the
                        // per-field listener runs, then the overall result is computed from the
                        // updated set.
                        override fun afterTextChanged(s: Editable?) {
                            val regular =
                                s?.toString()
                                    ?.run { trim().replace("\n", "") }
                                    ?.regularResult(t) ?: false
                            resultView.remove(a)
                            if (regular) {
                                resultView.add(a)
                            }
                            addTextChangedListener.invoke(s, a)
                            // True only when every registered field matches and at least one
                            // exists, e.g. 3 fields with 2 matching gives false, and an empty map
                            // gives false.
                            callBack?.invoke(editTextMap != null && resultView.size == editTextMap!!.size && resultView.size > 0)
                        }
                    })
                }
            }
        }
    }

    /**
     * Unlike the watchers, this check uses the raw text, without trimming or newline removal.
     */
    fun from(result: ((Boolean) -> Unit) = {}): EditController {
        callBack = result
        editTextMap?.let {
            for ((key, t) in it) {
                key?.also { a ->
                    val regular = a.text?.toString()?.regularResult(t) ?: false
                    initialTextRegex.remove(a)
                    if (regular) {
                        initialTextRegex.add(a)
                    }
                }
            }
        }
        // Same all-fields-match rule as the watchers, applied to the initial snapshot.
        callBack?.invoke(editTextMap != null && initialTextRegex.size ==
                editTextMap!!.size && initialTextRegex.size > 0)
        return this
    }

    /**
     * Registering this controller lets onDestroy fire; a null lifecycle is ignored.
     */
    private fun addObserver(lifecycle: Lifecycle?): EditController {
        lifecycle?.also {
            it.addObserver(this)
        }
        return this
    }

    /**
     * A no-op by default; every field's watcher calls it after updating resultView.
     */
    private var addTextChangedListener: ((Editable?, EditText) -> Unit) = { _, _ -> }

    fun addTextChangedListener(listener: ((Editable?, EditText) ->
    Unit) = { _, _ -> }): EditController {
        addTextChangedListener = listener
        return this
    }


    override fun onDestroy(owner: LifecycleOwner) {
        // The controller removes itself first so it gets no further lifecycle callbacks, then
        // resets its state.
        owner.lifecycle.removeObserver(this)
        reBuilder()
        super.onDestroy(owner)
    }
}

//整个字符串是否匹配正则
fun String.regularResult(regular: Regex): Boolean {
    // matches() requires the whole string to fit, e.g. "12a" fails Regex("\\d+") even though "12"
    // is found inside it.
    return regular.toPattern().matcher(this).matches()
}

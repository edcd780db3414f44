/*
 * Is a base for receiver helpers whose state lives in two untyped fields, target and value. What
 * those fields hold depends on which constructor ran, and each method casts them to the type it
 * needs, so it only works after the matching constructor. The ReceiverHost constructor backs
 * register and unregister, the no-argument one backs range, and the String one backs isSupported
 * and requireText. Subclasses supply the intent, state and filter.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import app.ReceiverHost

import app.broadcast.CallbackReceiver

import app.data.PayDataDao
import app.data.TaggedHolder

import app.errors.TextReadException
import app.errors.TextStateException

import app.input.InputSource

import app.provider.InfoProvider

import app.push.util.ResultInfo

import app.state.BindState
import app.state.SupportCache

/**
 * 接收器抽象类
 */
abstract class AbstractReceiverHelper: InfoProvider {

    /**
     * Is set once by the constructor to a SupportCache, a TaggedHolder, a two-slot IntArray or a
     * ReceiverHost.
     */
    val target: Any?
    var value: Any? = null

    abstract fun getValues(index: Int): IntArray

    abstract fun refresh()

    abstract fun getCount(): Int

    abstract fun computeRange(index: Int): IntArray

    @Throws(TextReadException::class, TextStateException::class)
    abstract fun fetchText(): String

    abstract fun createIntent(context: Context?): Intent

    abstract fun createState(): BindState

    abstract fun createIntentFilter(): IntentFilter


    /**
     * Returns false for a null context; otherwise it returns the answer from the SupportCache held
     * in target.
     */
    override fun isSupported(context: Context?): Boolean {
        if (context == null) return false
     return   (target as SupportCache).get(context) as Boolean
    }


    /**
     * Builds a fresh intent and state on each call. It returns null when PayDataDao loads null or
     * empty text, otherwise a ResultInfo carrying that text.
     */
    override fun getInfo(context: Context?): ResultInfo? {
         val intent = createIntent(context)
        val state = createState()

        val recText=  PayDataDao(context,intent,state).load()  as String?
        val info = if(TextUtils.isEmpty(recText  ))  null else  ResultInfo().apply { this.content=recText }

        return info

    }

    fun unregister() {
        val currentReceiver = value as CallbackReceiver?
        if (currentReceiver != null) {
                // An IllegalArgumentException means the receiver was not registered, and it is
                // ignored. value is cleared either way, so repeated calls are harmless.
                try {
                    (target as ReceiverHost).context
                        .unregisterReceiver(currentReceiver)
                } catch (ignored: IllegalArgumentException) {
                }
                value = null
        }
    }

    /**
     * 返回 [start, end] 区间，参数无效时返回 null
     */
    fun range(start: Int, end: Int): IntArray? {
        // Rejects negative bounds and empty spans. range(2,5) returns the shared array [2,5],
        // while range(3,3) returns null. A later call overwrites the same array.
        if (start >= 0 && end >= 0 && start != end) {
            val segment = target as IntArray
            segment[0] = start
            segment[1] = end
            return segment
        }
        return null
    }

    fun requireText(): String {
        val text = value as String?
        if (text != null) {
            return text
        }
        // Thrown when value is null.
        throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    /**
     * 先注销再按过滤器重新注册广播接收器
     */
    fun register() {
        // Unregistering first keeps one receiver from being registered twice. A filter with no
        // actions leaves nothing registered.
        unregister()
        val intentFilter = createIntentFilter()
        if (intentFilter.countActions() == 0) {
            return
        }
        // value is null after unregister, so each registration creates a new CallbackReceiver.
        value = value ?: CallbackReceiver(this,3)

        (target as ReceiverHost).context.registerReceiver(value as CallbackReceiver,intentFilter)



    }

    constructor(text: String) {
        target = SupportCache(this)
        value = text
    }

    constructor(source: InputSource) {
        value = source
        target = TaggedHolder(source)
    }

    constructor() {
        target = IntArray(2)
    }

    constructor(host: ReceiverHost) {
        target = host
    }

}

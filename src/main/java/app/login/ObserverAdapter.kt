/*
 * Wraps one of several function types as a LiveData Observer that passes each value straight to
 * the wrapped function. Each public constructor sets a kind from 0 to 12. The extra Byte, Char or
 * Int arguments are ignored and serve only to select a distinct overload, and so a distinct kind.
 * Equality and hash code follow the wrapped function alone, so two adapters around the same
 * function compare equal, for example when one is passed to removeObserver.
 */
package app.login

import androidx.lifecycle.Observer
import app.callback.MultiFunctionReference
import app.login.check.ChildDeviceListObserver
import app.lambda.DispatchLambda
import app.login.check.ProfileUpdateHandler as LoginResultCallback
import app.screenshot.DeviceStateObserver as ScreenRecordCallback2
import app.screenshot.log.DispatchingFunction
import app.solrador.SiteBlockingActionHandler
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter private constructor(
    private val kind: Int,
    private val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {
    /**
     * Kinds 0, 2, 3 and 6 all wrap LoginResultCallback, and the unused second argument (none,
     * Byte, Char or Int) is the only thing that tells them apart.
     */
    constructor(function: LoginResultCallback) : this(0, function)
    constructor(function: ItemCollector) : this(1, function)
    constructor(function: LoginResultCallback, ignore: Byte) : this(2, function)
    constructor(function: LoginResultCallback, ignore: Char) : this(3, function)
    constructor(function: ChildDeviceListObserver) : this(4, function)
    constructor(function: MultiFunctionReference) : this(5, function)
    constructor(function: LoginResultCallback, ignore: Int) : this(6, function)
    constructor(function: DispatchLambda) : this(7, function)
    constructor(function: DispatchLambda, ignore: Byte) : this(8, function)
    constructor(function: DispatchingFunction) : this(9, function)
    constructor(function: ScreenRecordCallback2) : this(10, function)
    constructor(function: SiteBlockingActionHandler) : this(11, function)
    constructor(function: DispatchingFunction, ignore: Byte) : this(12, function)

    /**
     * Every branch runs the same test: the other object must be an Observer and a FunctionAdapter
     * whose delegate equals this function. The kind never changes the result.
     */
    override fun equals(last: Any?): Boolean = when (kind) {
        0 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        1 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        2 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        3 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        4 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        5 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        6 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        7 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        8 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        9 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        10 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        11 -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
        else -> last is Observer<*> && last is FunctionAdapter &&
            function == last.getFunctionDelegate()
    }

    /**
     * Each cast names the type that this kind's constructor accepted. The constructor is private,
     * so an adapter built through the public constructors always passes its cast.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function as LoginResultCallback
        1 -> function as ItemCollector
        2 -> function as LoginResultCallback
        3 -> function as LoginResultCallback
        4 -> function as ChildDeviceListObserver
        5 -> function as MultiFunctionReference
        6 -> function as LoginResultCallback
        7 -> function as DispatchLambda
        8 -> function as DispatchLambda
        9 -> function as DispatchingFunction
        10 -> function as ScreenRecordCallback2
        11 -> function as SiteBlockingActionHandler
        else -> function as DispatchingFunction
    }

    /**
     * Hashes only the function, which matches equals comparing only the function.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        5 -> function.hashCode()
        6 -> function.hashCode()
        7 -> function.hashCode()
        8 -> function.hashCode()
        9 -> function.hashCode()
        10 -> function.hashCode()
        11 -> function.hashCode()
        else -> function.hashCode()
    }

    /**
     * Every kind passes the value on unchanged and discards whatever the function returns.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}

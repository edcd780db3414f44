/*
 * Wraps one integer type code and one untyped payload so that a single class can act as a value
 * supplier, a geofence result callback, a location command listener, a biometric prompt launcher,
 * a Reed-Solomon decoder, an HTTP response parser, a depth-ordered node set, an install referrer
 * listener, a response delivery poster or a per-key event store. Each constructor picks the code
 * and builds the payload. Each method casts the payload to the one kind it expects, so calling a
 * method on a wrapper made by another constructor fails with ClassCastException. The event store
 * methods share the payload map under this object's lock, and the referrer callbacks expect the
 * payload to be the MainActivity whose client opened the connection.
 */
package app.main

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.f0_2
import androidx.collection.r_2
import androidx.core.util.Preconditions
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import arrays.ArrayHelpers
import attribution.AttributionLookup
import biometric.AuthFragment
import biometric.AuthViewModel
import biometric.CryptoObjects
import biometric.HandlerExecutor
import biometric.PromptSettings
import biometric.ShowPromptTask
import app.bootstrap.HuaweiLocationFragment
import app.bootstrap.ReferrerStore
import bounds.IndexChecks
import callback.CallbackHost
import checks.StateChecks
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.briteto.parent.MainActivity
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.briteto.parent.location.LocationSettingActivity
import com.briteto.parent.log.uselog.DeviceUseType
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import control.ResultCallback
import converters.ConverterConfig
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool
import delivery.DeliveryListener
import com.google.android.datatransport.runtime.time.WallTimeClock
import dispatch.DeliveryTask
import androidx.emoji2.viewsintegration.EmojiEditTextHelper as EditTextHelper
import events.AppEvents
import events.LoggedEvent
import events.SessionEvents
import events.TokenAppKey
import app.geofence.GoogleLocationFragment
import app.crash.CrashGuard
import holder.ContextHolder
import http.ResponseUtils
import logging.LogFormatter
import network.NetResponse
import network.Request2
import nodes.DepthComparator
import nodes.DepthOrderedSet
import nodes.UiNode
import okhttp3.Response
import okhttp3.ResponseBody
import pairing.Binding
import pairing.BindingMode
import parse.ConverterWrapper
import parse.ResponseParser
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory
import app.activity.actions.BackgroundJob as LogRecordJob
import reedsolomon.ReedSolomonField
import reedsolomon.ReedSolomonPoly
import reedsolomon.RsDecodeException
import resources.ResourceUtils
import runtime.AndroidEnv
import runtime.DecryptConfig
import runtime.RuntimeEnv
import rxhttp.wrapper.entity.OkResponse
import core.AppContext
import shared.Helpers
import sources.ValueSource
import supply.ValueSupplier
import tags.ConverterTag
import com.google.android.datatransport.runtime.time.UptimeClock
import androidx.emoji2.viewsintegration.EmojiTextViewHelper as TextViewHelper
import com.google.gson.reflect.TypeToken as TypeRef
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.concurrent.Executor

/**
 * Which of these interfaces does real work depends on the payload stored by the chosen
 * constructor; only some interface methods switch on the type code before casting.
 */
class TypedWrapper :
    ValueSupplier,
    ResultCallback,
    HubListener,
    CallbackHost,
    InstallReferrerStateListener,
    ResponseParser {
    /**
     * Set once by each constructor; success, fail, onError, onResponse2 and toString switch on it
     * to decide how to cast the payload.
     */
    @JvmField
    val type: Int

    /**
     * Holds the object the methods work on, and its class is fixed by the constructor; after the
     * int-and-flag constructor it stays null until assigned through the field.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Stores only the code; the flag is not read.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Used where the payload is an activity or fragment, for example code 11 with a
     * GeofenceSetActivity, which success and fail later cast back.
     */
    constructor(payload: Any?, type: Int) {
        this.type = type
        this.payload = payload
    }

    /**
     * Parser for the given response data type.
     */
    constructor(type: Type) {
        // Code 24 marks a response parser; the data type is kept as a one-element array because
        // convert reads element 0.
        this.type = 24
        val types = arrayOf(type)
        payload = types
    }

    constructor(source: ValueSource) {
        type = 26
        payload = Binding(BindingMode.DEFAULT, source)
    }

    constructor(handler: Handler) {
        type = 25
        // Wrapping the handler in a HandlerExecutor lets enqueue post delivery tasks to that
        // handler's thread.
        payload = HandlerExecutor(handler)
    }

    constructor(type: Int) {
        this.type = type
        // Code 29 gets the map used by the event store methods; every other code gets a
        // DepthOrderedSet ordered by DepthComparator.DEFAULT, which addNode, removeNode and
        // toString (code 7) use.
        when (type) {
            29 -> payload = HashMap<TokenAppKey, SessionEvents>()
            else -> payload = DepthOrderedSet(DepthComparator.DEFAULT)
        }
    }

    constructor(view: TextView) {
        type = 3
        // The null check runs before the helper is built, so a null view fails with this message
        // rather than inside the helper.
        Preconditions.checkNotNull(view, "textView cannot be null")
        payload = TextViewHelper(view)
    }

    constructor(text: EditText) {
        type = 2
        Preconditions.checkNotNull(text, "editText cannot be null")
        payload = EditTextHelper(text)
    }

    /**
     * Builds a long list holding a copy of the given values.
     */
    constructor(values: LongArray?) {
        // Code 5; a null array gives an empty list created with 16, otherwise the values are
        // copied first so later changes to the caller's array do not reach the list.
        type = 5
        val list: r_2
        if (values != null) {
            val elements = Arrays.copyOf(values, values.size)
            list = f0_2(elements.size)
            // Both the insertion index and the current size come from b, so the values are
            // appended at the current end; each check calls IndexChecks.fail and then throws when
            // b is negative or past the size.
            val index = list.b
            if (index < 0) {
                IndexChecks.fail("")
                throw NullPointerException()
            }
            val size = list.b
            if (index > size) {
                IndexChecks.fail("")
                throw NullPointerException()
            }
            // An empty array skips all copying and leaves the new list as allocated.
            if (elements.size != 0) {
                val required = size + elements.size
                val content = list.a
                if (content.size < required) {
                    // Capacity grows to the larger of the needed size and one and a half times the
                    // old capacity; for 10 values into a backing array of 4, required is 10 and
                    // 4*3/2 is 6, so the array grows to 10.
                    val grown = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                    list.a = grown
                }
                val storage = list.a
                val currentSize = list.b
                // Because index equals currentSize here, this shift of existing elements toward
                // the end is skipped; it only runs for an insertion in the middle.
                if (index != currentSize) {
                    ArrayHelpers.copyRange(storage, storage, elements.size + index, index, currentSize)
                }
                ArrayHelpers.copyRange(elements, storage, index, 0, elements.size)
                // b advances by the number of copied values, for example from 0 to 10.
                list.b += elements.size
            }
        } else {
            list = f0_2(16)
        }
        payload = list
    }

    constructor(activity: AppCompatActivity?, executor: Executor?, callback: ResourceUtils?) {
        // Code 1; both guards throw IllegalArgumentException before anything is stored.
        type = 1
        if (activity == null) {
            throw IllegalArgumentException("FragmentActivity must not be null.")
        }
        if (executor == null) {
            throw IllegalArgumentException("Executor must not be null.")
        }
        val supportFragmentManager = activity.supportFragmentManager
        // ViewModelProvider returns the same AuthViewModel for the same activity, so the executor
        // and callback set here sit on the shared instance, while the payload keeps the fragment
        // manager for authenticate.
        val viewModel = ViewModelProvider(activity).get(AuthViewModel::class.java)
        payload = supportFragmentManager
        if (viewModel != null) {
            viewModel.executor = executor
            viewModel.callback = callback
        }
    }

    private fun init() {}

    override fun get(): Any {
        // Casts the payload to ContextHolder and takes its value as a Context; a fresh wall clock
        // and uptime clock are built on every call.
        val context = (payload as ContextHolder).value as Context
        val factory = WallTimeClock()
        val action = UptimeClock()
        return CreationContextFactory_Factory.newInstance(context, factory, action)
    }

    @Suppress("EmptyFunctionBlock")
    override fun success() {
        // Code 10 ignores success; 11 and 12 show a toast and close their activity; any other code
        // is treated as a LocationSettingActivity, which shows the toast but stays open.
        when (type) {
            10 -> {
            }

            11 -> {
                // GeofenceSetActivity
                val activity: Activity = payload as com.briteto.parent.location.GeofenceSetActivity
                val msg = ResourceUtils.getString(activity, R.string.word_successful)
                ToastUtils.show(msg)
                activity.finish()
            }

            12 -> {
                // GoogleGeofenceSetActivity
                val activity: Activity = payload as com.briteto.parent.location.GoogleGeofenceSetActivity
                val msg = ResourceUtils.getString(activity, R.string.word_successful)
                ToastUtils.show(msg)
                activity.finish()
            }

            else -> {
                // LocationSettingActivity
                val msg = ResourceUtils.getString(payload as com.briteto.parent.location.LocationSettingActivity, R.string.word_successful)
                ToastUtils.show(msg)
            }
        }
    }

    override fun fail(iotResult: Int, errMessage: String) {
        // The message is the localized failure word, a full-width colon, the code in parentheses
        // and then the text, so code 3 with "timeout" gives word：(3)timeout; code 10 then reloads
        // the geofence list.
        when (type) {
            10 -> {
                // GeofenceListActivity
                val activity = payload as com.briteto.parent.location.GeofenceListActivity
                val msg = "${ResourceUtils.getString(activity, R.string.word_failed)}：($iotResult)${errMessage}"
                ToastUtils.show(msg)
                activity.loadGeofences()
            }

            11 -> {
                // GeofenceSetActivity
                val activity = payload as com.briteto.parent.location.GeofenceSetActivity
                val msg = "${ResourceUtils.getString(activity, R.string.word_failed)}：($iotResult)${errMessage}"
                ToastUtils.show(msg)
            }

            12 -> {
                // GoogleGeofenceSetActivity
                val activity = payload as com.briteto.parent.location.GoogleGeofenceSetActivity
                val msg = "${ResourceUtils.getString(activity, R.string.word_failed)}：($iotResult)${errMessage}"
                ToastUtils.show(msg)
            }

            else -> {
                // LocationSettingActivity
                val msg =
                    "${ResourceUtils.getString(payload as com.briteto.parent.location.LocationSettingActivity, R.string.word_failed)}：($iotResult)${errMessage}"
                ToastUtils.show(msg)
            }
        }
    }

    override fun onError(data: String) {
        // Code 13 casts to one location fragment class and any other code to the other; either way
        // the long toast appears only while the fragment is resumed, so a paused or detached
        // fragment shows nothing.
        when (type) {
            13 -> {
                val fragment: Fragment = payload as GoogleLocationFragment
                if (fragment.isResumed) {
                    ToastUtils.showWithDuration(
                        Toast.LENGTH_LONG,
                        "${ResourceUtils.getFragmentString(fragment, R.string.location_updating)}",
                    )
                }
            }

            else -> {
                val fragment: Fragment = payload as HuaweiLocationFragment
                if (fragment.isResumed) {
                    ToastUtils.showWithDuration(
                        Toast.LENGTH_LONG,
                        "${ResourceUtils.getFragmentString(fragment, R.string.location_updating)}",
                    )
                }
            }
        }
    }

    override fun onResponse2(code: Int, msg: String) {
        // The code argument is not used; only the failure word and msg joined by a colon go to
        // LogFormatter.showJoined.
        when (type) {
            13 -> LogFormatter.showJoined("${ResourceUtils.getFragmentString(payload as GoogleLocationFragment, R.string.command_sending_failed)}", ":", msg)
            else -> LogFormatter.showJoined("${ResourceUtils.getFragmentString(payload as HuaweiLocationFragment, R.string.command_sending_failed)}", ":", msg)
        }
    }

    /**
     * Starts biometric authentication, adding the hidden auth fragment if it is not attached yet.
     */
    fun authenticate(promptSettings: PromptSettings) {
        // Needs the wrapper built by the activity constructor, whose payload is the support
        // fragment manager.
        val fragmentManager = payload as FragmentManager?
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        // A fragment transaction committed after onSaveInstanceState could be lost, so the call
        // logs and returns instead.
        if (fragmentManager.isStateSaved) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        // The fixed tag lets repeated calls reuse one hidden fragment instead of adding another.
        var fragment = fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") as AuthFragment?
        if (fragment == null) {
            fragment = AuthFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment, "androidx.biometric.BiometricFragment")
            transaction.commitAllowingStateLoss()
            // Running pending transactions right away attaches the new fragment now, so
            // fragment.activity below is not null merely because the commit is still queued.
            fragmentManager.executePendingTransactions()
        }
        val activity = fragment.activity
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        val viewModel = fragment.viewModel
        viewModel.promptSettings = promptSettings
        val allowed = promptSettings.allowedAuthenticators
        // Zero means no authenticators were set, so 255 is used in its place; here the result only
        // decides the crypto object.
        val authenticators = if (allowed == 0) 255 else allowed
        // Below API 30, when the resolved value is 15, a placeholder crypto object is set; in
        // every other case an earlier crypto object is cleared so it does not carry into this
        // request.
        if (Build.VERSION.SDK_INT < 30 && authenticators == 15) {
            viewModel.cryptoObject = CryptoObjects.createPlaceholder()
        } else {
            viewModel.cryptoObject = null
        }
        if (fragment.usesCredentialButton()) {
            fragment.viewModel.negativeButtonText = fragment.getString(R.string.confirm_device_credential_password)
        } else {
            fragment.viewModel.negativeButtonText = null
        }
        // When a credential button is used and canAuthenticate(255) returns anything but 0, the
        // biometric prompt is skipped: awaitingResult is set and device credential confirmation
        // starts instead.
        if (fragment.usesCredentialButton() && androidx.biometric.BiometricManager.from(activity).canAuthenticate(255) != 0) {
            fragment.viewModel.awaitingResult = true
            fragment.launchCredentialConfirmation()
            return
        }
        // With delayPrompt set, ShowPromptTask runs on the fragment's handler 600 milliseconds
        // later; otherwise the prompt shows at once.
        if (fragment.viewModel.delayPrompt) {
            fragment.handler.postDelayed(ShowPromptTask(fragment), 600L)
            return
        }
        fragment.showPrompt()
    }

    /**
     * Corrects the received codewords in place using Reed-Solomon error correction.
     */
    @Throws(RsDecodeException::class)
    fun decode(received: IntArray, ecCount: Int) {
        var coefficients = received
        val field = payload as ReedSolomonField
        // An empty array is rejected before any work; a non-empty one is corrected in place, and
        // only the positions the locator finds change.
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // drop leading zero coefficients
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                coefficients = IntArray(newLength)
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength)
            }
        }
        val syndromes = IntArray(ecCount)
        var noError = true
        // Each syndrome is the polynomial evaluated at expTable[generatorBase + i]: at 0 that is
        // the constant term, at 1 the XOR of all coefficients because every power of 1 is 1, and
        // otherwise Horner's rule, multiplying by the point and XOR-adding each next coefficient.
        for (i in 0 until ecCount) {
            val point = field.expTable[field.generatorBase + i]
            val evaluation: Int
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                var result = 0
                for (coefficient in coefficients) {
                    result = result xor coefficient
                }
                evaluation = result
            } else {
                var result = coefficients[0]
                for (j in 1 until coefficients.size) {
                    result = field.multiply(point, result) xor coefficients[j]
                }
                evaluation = result
            }
            // Syndromes are stored in reverse so index 0 holds the highest-degree coefficient;
            // with ecCount 4, the syndrome for i = 0 lands at index 3.
            syndromes[ecCount - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // All-zero syndromes mean the codeword is already valid, so the array is left untouched.
        if (noError) {
            return
        }

        // Euclidean algorithm for the error locator and evaluator
        var rLast = ReedSolomonPoly(field, syndromes)
        var r = field.buildMonomial(ecCount, 1)
        val zero = field.zero
        // The swap makes rLast the higher-degree polynomial, the first dividend.
        if (r.degree() >= rLast.degree()) {
            val swap = r
            r = rLast
            rLast = swap
        }
        var t = field.one
        var tLast = zero
        while (r.degree() >= ecCount / 2) {
            if (r.isZero()) {
                throw RsDecodeException("r_{i-1} was zero")
            }
            val denominatorLeadingTermInverse = field.inverse(r.coefficient(r.degree()))
            var quotient = zero
            // Long division: each step cancels rLast's leading term with a scaled, shifted r and
            // adds the same monomial to the quotient, until rLast's degree falls below r's.
            while (rLast.degree() >= r.degree() && !rLast.isZero()) {
                val degreeDiff = rLast.degree() - r.degree()
                val scale = field.multiply(rLast.coefficient(rLast.degree()), denominatorLeadingTermInverse)
                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))
            }
            // New t is quotient*t plus tLast; in GF(2^n) addition and subtraction are both XOR, so
            // one method covers both.
            val newT = quotient.multiplyPoly(t).addOrSubtract(tLast)
            if (rLast.degree() >= r.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            val remainder = rLast
            rLast = r
            r = remainder
            tLast = t
            t = newT
        }
        // Dividing both polynomials by t(0) makes the locator's constant term 1; a zero t(0)
        // cannot be normalized and is treated as undecodable.
        val sigmaTildeAtZero = t.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw RsDecodeException("sigmaTilde(0) was zero")
        }
        val polys = arrayOfNulls<ReedSolomonPoly>(2)
        val inverse = field.inverse(sigmaTildeAtZero)
        polys[0] = t.multiplyScalar(inverse)
        polys[1] = r.multiplyScalar(inverse)
        val errorLocator = polys[0]!!
        val errorEvaluator = polys[1]!!

        // roots of the error locator
        val numErrors = errorLocator.degree()
        val locations: IntArray
        if (numErrors == 1) {
            locations = intArrayOf(errorLocator.coefficient(1))
        } else {
            locations = IntArray(numErrors)
            var found = 0
            var i = 1
            // Otherwise every nonzero field element is tried as a root; each root's inverse is an
            // error location, and finding fewer roots than the degree means more errors than
            // ecCount can correct.
            while (i < field.size && found < numErrors) {
                if (errorLocator.evaluateAt(i) == 0) {
                    locations[found] = field.inverse(i)
                    found++
                }
                i++
            }
            if (found != numErrors) {
                throw RsDecodeException("Error locator degree does not match number of roots")
            }
        }

        // error magnitudes
        val count = locations.size
        val magnitudes = IntArray(count)
        // Each magnitude is the evaluator at Xi^-1 divided by the product, over the other
        // locations, of 1 plus Xj·Xi^-1.
        for (i in 0 until count) {
            val xiInverse = field.inverse(locations[i])
            var denominator = 1
            for (j in 0 until count) {
                if (i != j) {
                    val term = field.multiply(locations[j], xiInverse)
                    // Adding 1 in the field is XOR with 1, which this expression does by flipping
                    // the low bit: term 6 becomes 7 and term 7 becomes 6.
                    denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            val magnitude = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator))
            magnitudes[i] = magnitude
            // With a nonzero generator base the magnitude is also multiplied by Xi^-1, because the
            // first syndrome point is then not alpha^0.
            if (field.generatorBase != 0) {
                magnitudes[i] = field.multiply(magnitude, xiInverse)
            }
        }

        for (i in locations.indices) {
            val lastIndex = received.size - 1
            val location = locations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // A location's log is its distance from the last coefficient: with 10 received symbols
            // and a log of 3, index 6 is corrected, and a log past the start gives a negative
            // index and RsDecodeException.
            val position = lastIndex - field.logTable[location]
            if (position < 0) {
                throw RsDecodeException("Bad error location")
            }
            // XOR applies the correction, since adding the error magnitude again in GF(2^n)
            // cancels it.
            received[position] = received[position] xor magnitudes[i]
        }
    }

    fun notifyVisibility(
        view: View,
        childId: Int,
        visible: Boolean,
    ) {
        // The child-id form of notifyViewVisibilityChanged is called only from API 27 (O_MR1); on
        // older versions nothing is sent.
        @Suppress("NewApi")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            (payload as AutofillManager).notifyViewVisibilityChanged(view, childId, visible)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(response: Response): Any? {
        // Needs the wrapper built from a Type, whose payload holds the target type at element 0.
        val type = (payload as Array<Type>)[0]
        val body = ResponseUtils.requireBody(response)
        // Checks run in order: raw ResponseBody, then Bitmap, String and finally Gson, and the
        // first match returns.
        if (type == ResponseBody::class.java) {
            try {
                // The body is copied into a buffer before finally closes the original, so the
                // returned body stays readable.
                return ResponseUtils.bufferBody(body)
            } finally {
                body.close()
            }
        }
        val env = RuntimeEnv.current
        // Bitmap decoding applies only under AndroidEnv; elsewhere a Bitmap type falls through to
        // the text path, and use closes the body after decoding.
        if (env is AndroidEnv && type == Bitmap::class.java) {
            return body.use { BitmapFactory.decodeStream(it.byteStream()) }
        }
        // Only the literal header value "false" skips decryption; a missing header counts as
        // decryption wanted.
        val skipDecrypt = "false" == response.request.header("data-decrypt")
        // Each request must carry a ConverterConfig tag; with no tag the cast to a non-null type
        // throws.
        val converter = response.request.tag(ConverterTag::class.java) as ConverterConfig
        val result: Any?
        try {
            // string() consumes the body, so every later path works from text, and finally closes
            // the body whichever path returns.
            val text = body.string()
            if (!skipDecrypt) {
                // When decryption is wanted, DecryptConfig.instance must be set, or !! throws
                // NullPointerException.
                DecryptConfig.instance!!
            }
            if (type == String::class.java) {
                return text
            }
            val gson = converter.gson
            result = gson.fromJson(text, TypeRef.get(type))
            // A null result from Gson becomes an exception, so this path never returns null.
            if (result == null) {
                throw IllegalStateException("GsonConverter Could not deserialize body as $type")
            }
        } finally {
            body.close()
        }
        return result
    }

    fun addNode(node: UiNode) {
        // The attachment check runs before the set is touched, so only attached nodes are meant to
        // reach the depth-ordered set.
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.add called on an unattached node")
        }
        (payload as DepthOrderedSet).add(node)
    }

    fun removeNode(node: UiNode): Boolean {
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.remove called on an unattached node")
        }
        // Returns the set's answer, false when the node was not present.
        return (payload as DepthOrderedSet).remove(node)
    }

    override fun toString(): String =
        when (type) {
            // Only code 7 prints the set's contents; other codes fall back to the default object
            // string.
            7 -> (payload as DepthOrderedSet).toString()
            else -> super.toString()
        }

    override fun onInstallReferrerServiceDisconnected() {
        // After logcat, the same text goes to a background LogRecordJob at level ERROR, so the
        // disconnect is also recorded by the app's own log.
        Log.e("MainActivityInfo", "referrerClient onInstallReferrerServiceDisconnected")
        CoroutineLauncher.launch(
            LogFormatter.checkedScope("MainActivityInfo", "tag", "referrerClient onInstallReferrerServiceDisconnected", "msg"),
            DispatcherPool.background,
            LogRecordJob("ERROR", "MainActivityInfo", "referrerClient onInstallReferrerServiceDisconnected", null, 8),
            2,
        )
    }

    /**
     * First callback, called when the setup process is complete.
     * @param responseCode reply code
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Only an OK code reads the referrer; any other code just records the code through a DEBUG
        // log job.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) { // 连接成功
            try {
                // The payload must be the MainActivity whose referrerClient opened the connection;
                // fetchInstallReferrer can throw RemoteException, caught below.
                val response = (payload as MainActivity).referrerClient.fetchInstallReferrer()
                val response1 = JsonUtils.toJson(response)
                // The install_referrer string and the whole response as JSON are saved to the two
                // ReferrerStore properties before logDeviceUse reads them back, so this order must
                // be kept.
                val installReferrer = response.a.getString("install_referrer")
                MainActivity.installReferrerKey.setValue(installReferrer!!, ReferrerStore.properties[0])
                MainActivity.responseReferrerKey.setValue(response1, ReferrerStore.properties[1])
                Helpers.logDeviceUse(
                    DeviceUseType.ConversionData,
                    ReferrerStore.getInstallReferrer(),
                    MainActivity.responseReferrerKey.getValue(ReferrerStore.properties[1]) as String,
                )
                val msg = "referrerClient onInstallReferrerSetupFinished installReferrer = ${ReferrerStore.getInstallReferrer()} response = $response1"
                CoroutineLauncher.launch(
                    CoroutineLauncher.newScope(),
                    DispatcherPool.background,
                    LogRecordJob("DEBUG", "MainActivityInfo", msg, null, 8),
                    2,
                )
            } catch (e: RemoteException) {
                // A RemoteException ends the sequence, keeping whatever was already stored, and is
                // logged at DEBUG.
                val msg = "referrerClient onInstallReferrerSetupFinished RemoteException : $e "
                CoroutineLauncher.launch(
                    LogFormatter.checkedScope("MainActivityInfo", "tag", msg, "msg"),
                    DispatcherPool.background,
                    LogRecordJob("DEBUG", "MainActivityInfo", msg, null, 8),
                    2,
                )
            }
        } else {
            val msg = "referrerClient onInstallReferrerSetupFinished responseCode = $responseCode"
            CoroutineLauncher.launch(
                LogFormatter.checkedScope("MainActivityInfo", "tag", msg, "msg"),
                DispatcherPool.background,
                LogRecordJob("DEBUG", "MainActivityInfo", msg, null, 8),
                2,
            )
        }
    }

    /**
     * Delivers a response to a client request.
     */
    fun enqueue(
        request: Request2,
        response: NetResponse,
        listener: DeliveryListener,
    ) {
        // Marking delivered and adding "post-response" on the calling thread happens before
        // posting, so both are in place before the task runs on the handler thread.
        request.markDelivered()
        request.addMarker("post-response")
        (payload as HandlerExecutor).execute(
            DeliveryTask(request, response, listener, 6),
        )
    }

    /**
     * Accumulates the given persisted events into this collection.
     *
     * @param events the events to accumulate
     */
    @Synchronized
    fun dispatchEvents(events: AppEvents?) {
        if (events == null) {
            return
        }
        // Events flagged by CrashGuard are skipped entirely; if reading the entries throws, the
        // crash is reported and entrySet stays null, so the elvis return ends the call.
        val isTracked = CrashGuard.isTracked(events)
        var entrySet: Set<Map.Entry<TokenAppKey, List<LoggedEvent>>>? = null
        if (!isTracked) {
            try {
                entrySet = events.eventsByKey.entries
            } catch (t: Throwable) {
                CrashGuard.reportCrash(t, events)
            }
        }
        for (entry in entrySet ?: return) {
            // Keys for which getOrCreate cannot build a SessionEvents are dropped together with
            // their events.
            val sesh = getOrCreate(entry.key)
            if (sesh != null) {
                for (event in entry.value) {
                    sesh.addEvent(event)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getEvents(accessTokenAppIdPair: TokenAppKey): SessionEvents? = (payload as HashMap<TokenAppKey, SessionEvents>)[accessTokenAppIdPair]

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun size(): Int {
        // Each SessionEvents is also locked while counted; flagged ones add nothing, and a failure
        // while reading is reported and skipped, so the total counts only readable pending events.
        var result = 0
        for (sessionEvent in (payload as HashMap<TokenAppKey, SessionEvents>).values) {
            synchronized(sessionEvent) {
                if (CrashGuard.isTracked(sessionEvent)) {
                    return@synchronized
                }
                try {
                    result += sessionEvent.pendingEvents.size
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(t, sessionEvent)
                }
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun keys(): Set<TokenAppKey> = (payload as HashMap<TokenAppKey, SessionEvents>).keys

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getOrCreate(accessTokenAppIdPair: TokenAppKey): SessionEvents? {
        // Synchronized locks are reentrant, so dispatchEvents can call this while holding the same
        // lock.
        var sessionEvents =
            (payload as HashMap<TokenAppKey, SessionEvents>)[accessTokenAppIdPair]
        if (sessionEvents == null) {
            val applicationContext = AppContext.applicationContext()
            val attributionIdentifiers = AttributionLookup.fromContext(applicationContext)
            // A missing entry needs attribution identifiers from the application context; without
            // them nothing is stored and null is returned, and with them a new SessionEvents gets
            // the identifiers and the device GUID.
            if (attributionIdentifiers != null) {
                sessionEvents =
                    SessionEvents(
                        attributionIdentifiers,
                        Helpers.deviceGuid(applicationContext),
                    )
            }
        }
        if (sessionEvents == null) {
            return null
        }
        (payload as HashMap<TokenAppKey, SessionEvents>)[accessTokenAppIdPair] = sessionEvents
        return sessionEvents
    }

    companion object {
        /**
         * Creates a parser for [type], wrapped when [type] is an [OkResponse] of its data type.
         */
        @JvmStatic
        fun forResponseType(type: Type): ResponseParser {
            // For OkResponse<User> the data type becomes User and the parser is wrapped in
            // ConverterWrapper; for List<User> or a plain class the raw type does not match,
            // dataType becomes type itself, and the identity check returns the bare parser.
            var dataType: Type? = null
            if (type is ParameterizedType) {
                val rawType = type.rawType
                if (rawType == OkResponse::class.java) {
                    dataType = type.actualTypeArguments[0]
                }
            }
            if (dataType == null) {
                dataType = type
            }
            val converterType = TypedWrapper(dataType)
            return if (dataType === type) converterType else ConverterWrapper(converterType)
        }
    }
}

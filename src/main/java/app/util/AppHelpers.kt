/*
 * Groups stateless helpers used across the app. These are Compose wrappers that do their own skip
 * checks before composing a spacer, a lazy column or a horizontal pager; a payload encryptor that
 * combines AES-GCM with RSA; rectangle geometry for picking the next focus target; and SQLite
 * argument binding, closeable cleanup, text width constraints and theme-driven easing parsing. The
 * focus helpers work as a set: isBetterFocusCandidate calls isInDirectionBeam and
 * getEdgeDistanceInDirection, and all of them take the direction codes 17, 33, 66 and 130.
 * resolveMotionEasing relies on isFunctionCall and parseControlPoint. sendUnityMessage fills
 * unityPlayerClass on first use and keeps it for later calls.
 */
package app.util

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.animation.AnimationUtils
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.collections.AbstractCollection as BaseCollection
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.microsoft.signalr.HubConnectionState
import common.CommonUtils
import androidx.compose.runtime.internal.ComposableLambda as LambdaContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.CoroutineScope as Scope
import app.main.TypedWrapper
import kotlin.NoWhenBranchMatchedException as NoBranchMatchedException
import androidx.compose.foundation.OverscrollEffect
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import java.lang.Object as SharedHolder
import lambdas.RestartLambda
import androidx.compose.ui.Alignment.Horizontal as HorizontalSpec
import androidx.compose.foundation.layout.PaddingValues as PaddingSpec
import androidx.compose.foundation.layout.PaddingValues as PagePadding
import layouts.Spacers
import androidx.compose.ui.Alignment.Vertical as VerticalSpec
import kotlin.LazyThreadSafetyMode as LazyMode
import kotlin.Lazy as LazyValue
import lazyinit.PublicationLazy
import lazyinit.SynchronizedLazy
import lazyinit.UninitializedValue
import lazyinit.UnsafeLazy
import androidx.compose.foundation.lazy.LazyListLayoutInfo as ListLayoutInfo
import lazylist.ListRestartLambda
import androidx.compose.foundation.layout.Arrangement.Vertical as ListSpec
import androidx.compose.foundation.lazy.LazyListState as ListState
import androidx.compose.foundation.pager.PageSize
import pager.PagerRestartLambda
import androidx.compose.foundation.pager.PagerState
import ranges.RangeUtils
import app.push.util2.PushUtils
import rounding.RoundingUtils
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection as NestedConnection
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.sqlite.db.SupportSQLiteProgram as SqlStatement
import text.CharsetHolder
import text.StringUtils
import tracing.TraceApi29
import ui.Alignments
import ui.EmptyModifier
import unit.ConstraintsUtils
import androidx.compose.ui.unit.Density as DensityValues
import java.io.Closeable
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment

/**
 * Application-wide utility helpers.
 */
object AppHelpers{
    /**
     * Filled by the first successful lookup in sendUnityMessage. If Class.forName throws, the
     * assignment never happens, so the field stays null and each later call tries the lookup
     * again.
     */
    var unityPlayerClass: Class<*>? = null

    var primaryHolder: SharedHolder? = null

    var secondaryHolder: SharedHolder? = null

    var storedValue: Long = 0

    /**
     * Forwards the value to the tracing helper on API 29 and above.
     */
    fun sendTrace(value: Long, name: String) {
        // Below API 29 the call is dropped with no fallback, so no counter is recorded on older
        // devices.
        if (Build.VERSION.SDK_INT >= 29) {
            TraceApi29.setCounter(value, name)
        }
    }

    /**
     * Draws with the given draw lambda on a spacer that fills the modifier.
     */
    fun renderWithDrawModifier(
        modifier: Modifier,
        onDraw: Function1<*, *>,
        composer: Composer,
        changed: Int
    ) {
        // changed carries, per parameter, what the caller already knows. When its bits for
        // modifier (mask 6) are zero, the composer compares modifier itself and records 4 for
        // different or 2 for same. onDraw is always compared by instance, which adds 32 or 16.
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-932836462)
        val dirty = (if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed) or
                (if (composerImpl.changedInstance(onDraw)) 32 else 16)
        // Worked case: if modifier is the same (2) and onDraw is the same (16), dirty and 0x13
        // equals 18, so shouldExecute gets false as its second argument. If modifier changed, 4
        // replaces 2, the masked value becomes 16 and the argument becomes true.
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            Spacers.spacer(composerImpl, modifier.drawBehind(onDraw as DrawScope.() -> Unit))
        } else {
            composerImpl.skipToGroupEnd()
        }
        // endRestartGroup returns a scope only when this group can be restarted. Its block
        // captures the arguments and changed so a restart can repeat the call.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = RestartLambda(modifier, changed, 2, onDraw)
        }
    }

    /**
     * Returns a new value with both factors set to 1.
     */
    fun unitSize(): DensityValues = DensityValues(1.0f, 1.0f)

    /**
     * Vertical lazy list layout with its scroll handling, semantics and measure policy.
     */
    fun LazyListContent(
        modifier: Modifier,
        state: ListState,
        spec: ListSpec,
        padding: PaddingSpec,
        flingBehavior: FlingBehavior,
        userScrollEnabled: Boolean,
        overscrollEffect: OverscrollEffect,
        verticalSpec: VerticalSpec,
        horizontalSpec: HorizontalSpec,
        content: Function1<*, *>,
        composer: Composer,
        changed: Int,
        changed1: Int
    ) {
        // Each parameter owns three bits of changed, starting at bit 1, which gives ten slots;
        // horizontalSpec and content spill into changed1. The slots at 0x6000 and 0x30000 compare
        // the fixed values false and true instead of a parameter.
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(708740370)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            // spec is compared by equality unless the caller set bit 0x200, in which case it is
            // compared by instance.
            dirty = dirty or (if (if ((changed and 0x200) == 0) composerImpl.changed(spec) else composerImpl.changedInstance(spec)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.changed(padding)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(false)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(true)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.changed(flingBehavior)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(userScrollEnabled)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composerImpl.changed(overscrollEffect)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.changed(verticalSpec)) 536870912 else 268435456)
        }
        var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composerImpl.changed(horizontalSpec)) 4 else 2) else changed1
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(content)) 32 else 16)
        }
        // 0x12492493 selects bit 0 plus the "same" bit of each of the ten slots. 306783378 is
        // 0x12492492, meaning every slot is the same and bit 0 is clear. The second argument is
        // false only when that holds and both slots of changed1 are the same (0x13 masked equals
        // 18).
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
            composerImpl.startDefaults()
            // When the caller sets bit 0 and the defaults are still valid, the defaults section is
            // skipped. No parameter here has a default, so nothing else happens between
            // startDefaults and endDefaults.
            if ((changed and 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd()
            }
            composerImpl.endDefaults()
            // The lazy layout's item provider, measure policy, semantics and the state's layout
            // modifiers are internal to foundation, so its public LazyColumn composes the same
            // list, not reversed. verticalSpec (a vertical alignment) has no use in a vertical
            // list.
            j1.callComposable(composerImpl) {
                // Arguments go in LazyColumn's positional order: padding as contentPadding, false
                // as reverseLayout, spec as verticalArrangement and horizontalSpec as
                // horizontalAlignment.
                LazyColumn(
                    modifier, state, padding, false, spec, horizontalSpec, flingBehavior, userScrollEnabled,
                    overscrollEffect, content as LazyListScope.() -> Unit
                )
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // Both changed words are stored so a restart reuses what the caller knew about each
            // argument.
            scope.block = ListRestartLambda(
                modifier, state, spec, padding, flingBehavior, userScrollEnabled, overscrollEffect,
                verticalSpec, horizontalSpec, content, changed, changed1
            )
        }
    }

    /**
     * Horizontal paged lazy layout with its scroll handling, semantics and measure policy.
     */
    fun HorizontalLazyRow(
        modifier: Modifier,
        state: PagerState,
        contentPadding: PagePadding,
        flingBehavior: TargetedFlingBehavior,
        userScrollEnabled: Boolean,
        overscrollEffect: OverscrollEffect,
        pageSpacing: Float,
        pageSize: PageSize,
        connection: NestedConnection,
        horizontalAlignment: Alignment.Horizontal,
        snapPosition: SnapPosition,
        pageContent: LambdaContent,
        composer: Composer,
        changed: Int,
        changed1: Int
    ) {
        // verticalAlignment is fixed to centered. It is compared in the 0xc00 slot of changed1 and
        // handed to the pager unchanged.
        val orientation = Orientation.Horizontal
        val verticalAlignment = Alignments.centerVertically
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-572816025)
        // Ten slots fill changed. The slots at 0xc00, 0x6000 and 0x6000000 compare the fixed
        // values false, 1 and 0 instead of parameters. changed1 takes seven slots: pageSize,
        // connection, a null instance, verticalAlignment, horizontalAlignment, snapPosition and
        // pageContent.
        var dirty = if ((changed and 6) == 0) changed or (if (composerImpl.changed(modifier)) 4 else 2) else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(state)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(contentPadding)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(false)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.changedInt(1)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.changed(flingBehavior)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(userScrollEnabled)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composerImpl.changed(overscrollEffect)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composerImpl.changedInt(0)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.changedFloat(pageSpacing)) 536870912 else 268435456)
        }
        var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composerImpl.changed(pageSize)) 4 else 2) else changed1
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(connection)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(null)) 256 else 128)
        }
        if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changed(verticalAlignment)) 2048 else 1024)
        }
        if ((changed1 and 0x6000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changed(horizontalAlignment)) 16384 else 8192)
        }
        if ((changed1 and 0x30000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changed(snapPosition)) 131072 else 65536)
        }
        if ((changed1 and 0x180000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.changedInstance(pageContent)) 1048576 else 524288)
        }
        // This is the same test as in LazyListContent. dirty must equal 0x12492492 under its mask,
        // and 599186 is 0x92492, the "same" bits for all seven slots of changed1.
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x92493) != 599186)) {
            // The paged layout's state, measure policy, semantics, fling and bring-into-view pieces
            // are internal to foundation, so its public HorizontalPager composes the same pager.
            // No pages are kept beyond the viewport, the layout is not reversed and has no page
            // keys; horizontalAlignment only applies to vertical pagers, so it is not passed on.
            val pageLambda = pageContent as PagerScope.(Int, androidx.compose.runtime.Composer, Int) -> Unit
            // Each page calls pageContent with the PagerScope receiver, the page index, the
            // current composer and 0 as its changed word. pageSpacing is a plain Float read as dp,
            // so 8f becomes 8.dp.
            j1.callComposable(composerImpl) {
                HorizontalPager(
                    state = state, modifier = modifier, contentPadding = contentPadding, pageSize = pageSize,
                    beyondViewportPageCount = 0, pageSpacing = pageSpacing.dp, verticalAlignment = verticalAlignment,
                    flingBehavior = flingBehavior, userScrollEnabled = userScrollEnabled, reverseLayout = false,
                    key = null, pageNestedScrollConnection = connection, snapPosition = snapPosition,
                    overscrollEffect = overscrollEffect
                ) { page -> pageLambda(this, page, androidx.compose.runtime.currentComposer, 0) }
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // Stores the twelve arguments and both changed words for a restart.
            scope.block = PagerRestartLambda(
                modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect, pageSpacing,
                pageSize, connection, horizontalAlignment, snapPosition, pageContent, changed, changed1
            )
        }
    }

    /**
     * Encrypts the payload with AES-128 GCM/NoPadding and wraps the AES key
     * with RSA/ECB/PKCS1Padding.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * Returns {"token": Base64 of the RSA-wrapped 16-byte AES key, "data": Base64 of the IV
     * followed by the ciphertext}. A receiver must RSA-decrypt token, take the first 12 bytes of
     * data as the GCM nonce and decrypt the rest, whose last 16 bytes are the tag. A fresh key and
     * nonce are made on every call, so two calls with equal input give different output.
     */
    fun encryptPayload(tag: String, originData: JSONObject): JSONObject {
        val KEY_IV_LENGTH = 12
        val jSONStr = originData.toString()
        val charset: Charset = CharsetHolder.charset
        // The byte encoding comes from CharsetHolder.charset, so the receiver must decode the
        // plaintext with the same charset.
        val receiveData = jSONStr.toByteArray(charset)

        // 1. generate AES key
        val keyGenerator = KeyGenerator.getInstance("AES")
        // 128 selects AES-128. The key leaves this method only in its RSA-wrapped form.
        val random = SecureRandom()
        keyGenerator.init(128, random)
        val aesKey = keyGenerator.generateKey()

        // 2. generate iv
        val iv = ByteArray(KEY_IV_LENGTH)
        // 12 bytes is the standard GCM nonce size. Reusing a nonce with the same key would undo
        // GCM's guarantees, which is why both the key and the nonce come fresh from SecureRandom
        // each call.
        SecureRandom().nextBytes(iv)

        // 3. AES encrypt using AES/GCM/NoPadding , tagLength = 128
        val gcmSpec = GCMParameterSpec(128, iv)
        val cipherAES = Cipher.getInstance("AES/GCM/NoPadding")
        cipherAES.init(Cipher.ENCRYPT_MODE, aesKey, gcmSpec)
        // doFinal appends the 128-bit tag, so a 100-byte JSON string gives 116 encrypted bytes.
        val encrypted = cipherAES.doFinal(receiveData)

        // 4. iv + encrypted
        val resultData = ByteArray(KEY_IV_LENGTH + encrypted.size)
        // Worked size: 12 + 116 = 128 bytes, which Base64 with NO_WRAP turns into one
        // 172-character line with no line breaks.
        System.arraycopy(iv, 0, resultData, 0, iv.size)
        System.arraycopy(encrypted, 0, resultData, iv.size, encrypted.size)
        val data = Base64.encodeToString(resultData, Base64.NO_WRAP)

        // 5. RSA encrypt using RSA/ECB/PKCS1Padding
        val key = aesKey.encoded
        val cipherRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // The value must be a Base64 X.509 SubjectPublicKeyInfo encoding, as X509EncodedKeySpec
        // requires. Decoding or parsing failures surface as the declared exceptions.
        val base64PublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmKZL1TFWMfxggbo4qfXM5WsD0B3pUTjLCca/k/ESWqujQ2xTpESjUabHMEdEPnwmDtkXvIHJ14irPGulaXv6prpyPpt61dJqRYHvSmXr2x+HETNAIi0AHi+c/tE8LAKyHX2y4Zjv7iw48HidKv5+omug77Z/yTJqzhDvkkBteHQIDAQAB"
        val publicKeyBytes = Base64.decode(base64PublicKey, Base64.NO_WRAP)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyBytes))

        cipherRSA.init(Cipher.ENCRYPT_MODE, publicKey)
        // PKCS#1 v1.5 padding costs 11 bytes, so the 16-byte AES key fits in one block of any
        // common RSA key size.
        val encryptedKey = cipherRSA.doFinal(key)
        val token = Base64.encodeToString(encryptedKey, Base64.NO_WRAP)

        val returnData = JSONObject()
        returnData.put("token", token)
        returnData.put("data", data)
        return returnData
    }

    /**
     * Formats a range of the array as a list string, writing "(this Collection)"
     * for the collection itself.
     */
    fun collectionToString(array: Array<Any?>, offset: Int, length: Int, self: BaseCollection<*>): String {
        // The capacity guesses three characters per element plus the brackets; the builder grows
        // if elements print longer.
        val sb = StringBuilder(length * 3 + 2)
        sb.append("[")
        // Worked: array [a, b, c] with offset 1 and length 2 gives "[b, c]", and length 0 gives
        // "[]". The range must lie inside array, or indexing throws.
        for (index in 0 until length) {
            if (index > 0) {
                sb.append(", ")
            }
            val obj = array[offset + index]
            // Identity, not equality, is checked so that a collection holding itself prints a
            // marker instead of calling its own toString again and recursing without end.
            if (obj === self) {
                sb.append("(this Collection)")
            } else {
                sb.append(obj)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Returns whether rect1 is a better focus candidate than rect2 when moving
     * from rect in the given direction.
     */
    fun isBetterFocusCandidate(direction: Int, rect: Rect, rect1: Rect, rect2: Rect): Boolean {
        // 17, 33, 66 and 130 are the platform View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and
        // FOCUS_DOWN codes. rect is the current focus, rect1 the candidate and rect2 the best so
        // far.
        val isCandIn = isInDirectionBeam(direction, rect, rect1)
        val isCurrIn = isInDirectionBeam(direction, rect, rect2)
        // A candidate outside the beam never wins here, and neither does any candidate when the
        // current best already lies in the beam.
        if (isCurrIn || !isCandIn) return false

        // If rect2 does not lie wholly past rect's leading edge (for left, rect.left <
        // rect2.right), the candidate wins at once.
        when (direction) {
            17 -> if (rect.left < rect2.right)  return true
            33 -> if (rect.top < rect2.bottom)  return true
            66 -> if (rect.right > rect2.left)  return true
            130 -> if (rect.bottom > rect2.top) return true
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        // For left and right, reaching this point also means the candidate wins, so the distance
        // test below only decides up and down.
        if (direction == 17 || direction == 66) return true

        // Worked up case: rect.top is 100, rect2 spans top 20 to bottom 50, and the candidate's
        // bottom is 90. The check 100 < 50 fails, distance is 10, diff is 80, and 10 < 80, so the
        // candidate wins.
        val distance = getEdgeDistanceInDirection(direction, rect, rect1)
        var diff = 0

        when (direction) {
            17 -> diff = rect.left - rect2.left
            33 -> diff = rect.top - rect2.top
            66 -> diff = rect2.right - rect.right
            130 -> diff = rect2.bottom - rect.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        // If the edge of a candidate element is closer than the extent of the reference element then
        // the candidate element is certainly a better candidate for receiving focus in the given
        // direction.
        val threshold = max(1, diff)
        // max keeps the threshold at least 1, so a touching candidate with distance 0 still wins
        // even when diff is 0 or negative.
        return distance < threshold
    }

    /**
     * Returns whether rect1 overlaps rect on the axis across the given direction.
     */
    fun isInDirectionBeam(direction: Int, rect: Rect, rect1: Rect): Boolean {
        // Both comparisons are inclusive, so rectangles that only share an edge count. For left or
        // right, rect spanning y 0..10 and rect1 starting at y 10 are in the beam. Any other
        // direction code throws.
        return when (direction) {
            17, 66 -> {
                rect1.bottom >= rect.top && rect1.top <= rect.bottom
            }
            33, 130 -> {
                rect1.right >= rect.left && rect1.left <= rect.right
            }
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Binds the arguments to the statement at 1-based indexes.
     */
    fun bindStatementArgs(statement: SqlStatement, os: Array<Any?>?) {
        // A null array binds nothing and makes no calls on the statement.
        if (os != null) {
            for (i in os.indices) {
                val arg = os[i]
                // SQLite parameter indexes start at 1, so element 0 binds to ?1.
                val index = i + 1
                // Float widens to double, and Int, Short and Byte widen to long. Boolean becomes 1
                // or 0, so it reads back as an integer. Any other type, such as a Char, throws
                // before the remaining elements are bound, while earlier elements stay bound.
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index " + "Supported types: Null, ByteArray, Float, " +
                                "Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }

    /**
     * Closes the closeable; a failure while closing is added to [exception] as suppressed.
     */
    fun closeWithSuppressed(closeable: Closeable?, exception: Throwable?) {
        if (closeable == null) return
        // With no pending exception, a failure in close propagates to the caller unchanged.
        if (exception == null) {
            closeable.close()
            return
        }
        // With a pending exception, a close failure is attached to it and swallowed. exception
        // itself is not thrown here, so the caller must still throw it.
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            CommonUtils.addSuppressed(exception, closeException)
        }
    }

    /**
     * Builds constraints whose max width is the given width coerced into the incoming width bounds.
     */
    fun clampSize(constraints: Long, softWrap: Boolean, overflow: Int, width: Float): Long {
        // The width stays unbounded unless softWrap is on or overflow is 2, 4 or 5, and the
        // incoming constraints also bound the width.
        var maxDp = Int.MAX_VALUE
        if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && ConstraintsUtils.hasBoundedWidth(constraints)) {
            maxDp = ConstraintsUtils.maxWidth(constraints)
        }

        var constrainedWidth = maxDp
        // When min and max width are equal, the width is fixed and the width argument is ignored.
        // Otherwise the rounded width is coerced into [minWidth, maxDp]: with min 0 and max 300, a
        // width rounding to 120 gives 120 and one rounding to 500 gives 300.
        if (ConstraintsUtils.minWidth(constraints) != maxDp) {
            val halfSize = RangeUtils.coerceIn(RoundingUtils.toIntPx(width), ConstraintsUtils.minWidth(constraints), maxDp)
            constrainedWidth = halfSize
        }

        // Only the width bound and the incoming max height are carried over. The first and third
        // arguments, the minimums, are 0.
        return CommonUtils.constraints(
            0,
            constrainedWidth,
            0,
            ConstraintsUtils.maxHeight(constraints)
        )
    }

    /**
     * Parses one bezier control point and checks that it lies between 0 and 1.
     */
    fun parseControlPoint(arr: Array<String>, index: Int): Float {
        // toFloat throws NumberFormatException for text that is not a number. Surrounding spaces
        // are trimmed, so " 0.4" parses to 0.4. Both 0 and 1 themselves are accepted.
        val parsed = arr[index].toFloat()
        if (parsed < 0f || parsed > 1f) {
            throw IllegalArgumentException(
                "Motion easing control point value must be between 0 and 1; instead got: $parsed"
            )
        }
        return parsed
    }

    /**
     * Packs the drag event's x (high 32 bits) and y (low 32 bits) into one Long.
     */
    fun packDragPosition(f: TypedWrapper): Long {
        // The wrapper's payload must be a DragEvent, or the cast throws ClassCastException.
        val payload = f.payload as DragEvent
        val x: Float = payload.x
        val y: Float = payload.y

        // Raw bits keep signs and NaN payloads exactly. To unpack, use
        // Float.intBitsToFloat((packed shr 32).toInt()) for x and
        // Float.intBitsToFloat(packed.toInt()) for y.
        val xEncoded = java.lang.Float.floatToRawIntBits(x).toLong()
        val yEncoded = java.lang.Float.floatToRawIntBits(y).toLong()

        // The mask stops sign extension. For y = -1f the bits are 0xBF800000, whose toLong is
        // 0xFFFFFFFFBF800000; without the mask that would overwrite x in the high half.
        val packed = (xEncoded shl 32) or (yEncoded and 0x00000000FFFFFFFFL)
        return packed
    }

    /**
     * Returns whether rect1 lies in the given direction from rect.
     */
    fun isFullyInDirection(direction: Int, rect: Rect, rect1: Rect): Boolean {
        // Left case: rect1 must start left of rect (rect.left > rect1.left) and either end before
        // rect's right edge or lie wholly left of it. With rect at 100..200, rect1 at 50..150
        // passes, while rect1 at 50..250 fails. The other directions mirror this.
        when (direction) {
            17 -> {
                return (rect.right > rect1.right || rect.left >= rect1.right) && rect.left > rect1.left
            }
            33 -> {
                return (rect.bottom > rect1.bottom || rect.top >= rect1.bottom) && rect.top > rect1.top
            }
            66 -> {
                return (rect.left < rect1.left || rect.right <= rect1.left) && rect.right < rect1.right
            }
            130 -> {
                return (rect.top < rect1.top || rect.bottom <= rect1.top) && rect.bottom < rect1.bottom
            }
            else -> {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
    }

    /**
     * Returns whether the main hub flag is set and its connection is connected.
     */
    fun isHubConnected(): Boolean {
        // Returns false when isReconnecting is false, when hubConnection is null (the safe call
        // yields null, which is not CONNECTED) or when reading either throws. Only the CONNECTED
        // state gives true.
        try {
            if (!MainHubConnManager.isReconnecting) {
                return false
            }
            return MainHubConnManager.hubConnection?.getConnectionState() === HubConnectionState.CONNECTED
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Checks whether a string is wrapped in a given function name,
     * e.g. "cubic-bezier(...)" or "path(...)".
     */
    fun isFunctionCall(s: String, functionName: String): Boolean =
        s.startsWith("$functionName(") && s.endsWith(")")

    /**
     * Creates a lazy value for the given mode: 0 synchronized, 1 safe publication, 2 unsynchronized.
     */
    fun createLazy(mode: LazyMode, initializer: Function0<*>): LazyValue<*> {
        // Ordinals follow kotlin.LazyThreadSafetyMode: 0 is SYNCHRONIZED, 1 is PUBLICATION and 2
        // is NONE. Any later ordinal throws.
        val uninitialized = UninitializedValue.INSTANCE
        val ordinal = mode.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NoBranchMatchedException()
                }
                // Both non-synchronized holders start with value set to the shared uninitialized
                // marker and keep the initializer beside it.
                val unsafeLazy = UnsafeLazy()
                unsafeLazy.initializer = initializer
                unsafeLazy.value = uninitialized
                return unsafeLazy
            }
            val updater = PublicationLazy.updater
            val publicationLazy = PublicationLazy()
            publicationLazy.initializer = initializer
            publicationLazy.value = uninitialized
            return publicationLazy
        }
        return SynchronizedLazy(initializer)
    }

    /**
     * Creates a synchronized lazy value.
     */
    fun createSynchronizedLazy(initializer: Function0<*>): SynchronizedLazy {
        return SynchronizedLazy(initializer)
    }

    /**
     * Distance from the edge of rect to the facing edge of rect1 in the given direction, at least 0.
     */
    fun getEdgeDistanceInDirection(direction: Int, rect: Rect, rect1: Rect): Int {
        // Worked: moving left from rect.left 100 to a candidate whose right edge is 70 gives 30.
        // An overlapping candidate whose right edge is 120 gives -20, which is clamped to 0.
        val distance = when (direction) {
            17 -> rect.left - rect1.right
            33 -> rect.top - rect1.bottom
            66 -> rect1.left - rect.right
            130 -> rect1.top - rect.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return max(0, distance)
    }

    /**
     * Distance between the centers of rect and rect1 across the given direction.
     */
    fun getMinorAxisDistance(direction: Int, rect: Rect, rect1: Rect): Int {
        return when (direction) {
            // Integer halving truncates. A rect of height 11 at top 0 has center 5, and one of
            // height 10 at top 20 has center 25, so the distance is 20. The result is never
            // negative.
            17, 66 -> Math.abs(rect.height() / 2 + rect.top - (rect1.height() / 2 + rect1.top))
            33, 130 -> Math.abs(rect.width() / 2 + rect.left - (rect1.width() / 2 + rect1.left))
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Returns the viewport size along the given orientation from the packed width (high bits)
     * and height (low bits).
     */
    fun getMainAxisSize(layoutInfo: ListLayoutInfo, o: Orientation): Int {
        // The public IntSize is packed here the same way.
        val packed = layoutInfo.viewportSize.let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL) }
        // Worked: a 1080 by 1920 viewport packs the width into the high half and the height into
        // the low half. Vertical returns 1920 and Horizontal returns 1080.
        val width = (packed shr 32).toInt()
        val height = (packed and 0xffffffffL).toInt()
        return if (o == Orientation.Vertical) height else width
    }

    /** Sets the slots from start (inclusive) to end (exclusive) to null. */
    fun clearRange(os: Array<Any?>, start: Int, end: Int) {
        // If start is equal to or past end, nothing is cleared. An index outside the array throws
        // partway, leaving the earlier slots already cleared.
        for (index in start until end) {
            os[index] = null
        }
    }

    /**
     * Resolves an integer-typed theme attribute to its value,
     * returning [defaultValue] if the attribute is not a decimal integer.
     */
    fun resolveIntAttr(context: Context, resId: Int, defaultValue: Int): Int {
        val tv = PushUtils.resolve(context, resId)
        // Only TYPE_INT_DEC counts, so a hex integer attribute or a null result from resolve gives
        // defaultValue.
        if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) {
            return tv.data
        }
        return defaultValue
    }

    /**
     * Looks up a theme attribute that must be a string: "cubic-bezier(...)" or "path(...)"
     * are parsed, any other string is loaded as an interpolator resource. Returns
     * [interpolator] if the attribute is not set. Throws [IllegalArgumentException] on
     * non-string values or invalid control point counts.
     */
    fun resolveMotionEasing(
        context: Context,
        easingAttrResId: Int,
        interpolator: TimeInterpolator,
    ): TimeInterpolator {
        val easingTypedValue = TypedValue()
        // resolveRefs is true, so references are followed. An attribute that is not set returns
        // interpolator unchanged.
        if (!context.theme.resolveAttribute(easingAttrResId, easingTypedValue, true)) {
            return interpolator
        }
        // Any type other than a string throws IllegalArgumentException through require.
        require(easingTypedValue.type == TypedValue.TYPE_STRING) {
            "Motion easing theme attribute must be an @interpolator resource for " +
                "?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* " +
                "attributes."
        }
        val easingString = (easingTypedValue.string as CharSequence?).toString()
        if (!isFunctionCall(easingString, "cubic-bezier") && !isFunctionCall(easingString, "path")) {
            // A string in neither function form is treated as a resource reference and loaded by
            // resourceId, such as an interpolator file.
            return AnimationUtils.loadInterpolator(context, easingTypedValue.resourceId)
        }
        if (isFunctionCall(easingString, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", and the last character is the closing
            // parenthesis. "cubic-bezier(0.2, 0, 0, 1)" yields "0.2, 0, 0, 1", which splits into
            // four parts whose leading spaces parseControlPoint accepts.
            val points = Pattern.compile(",").split(easingString.substring(13, easingString.length - 1))
            require(points.size == 4) {
                "Motion easing theme attribute must have 4 control points if using bezier curve" +
                    " format; instead got: ${points.size}"
            }
            return PathInterpolatorCompat.create(
                parseControlPoint(points, 0),
                parseControlPoint(points, 1),
                parseControlPoint(points, 2),
                parseControlPoint(points, 3),
            )
        }
        if (!isFunctionCall(easingString, "path")) {
            throw IllegalArgumentException("Invalid motion easing type: $easingString")
        }
        // 5 is the length of "path(", so the inside of "path(M0,0 L1,1)" goes to PathParser, which
        // throws on malformed path data.
        val path: Path =
            PathParser.createPathFromPathData(easingString.substring(5, easingString.length - 1))
        return PathInterpolatorCompat.create(path)
    }

    /**
     * Calls UnitySendMessage on the Facebook SDK plugin object via reflection.
     */
    fun sendUnityMessage(methodName: String, message: String) {
        try {
            // The class is looked up only until it is found, but getMethod runs on every call.
            if (unityPlayerClass == null) {
                unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer")
            }
            val sendMessageMethod: Method =
                unityPlayerClass!!.getMethod(
                    "UnitySendMessage",
                    String::class.java, String::class.java, String::class.java
                )
            // The class object is passed as the receiver, which Method.invoke ignores for a static
            // method. Any failure, including a missing class, is logged under tag "a.a" and not
            // rethrown.
            sendMessageMethod.invoke(unityPlayerClass, "UnityFacebookSDKPlugin", methodName, message)
        } catch (e: Exception) {
            Log.e("a.a", "Failed to send message to Unity", e)
        }
    }

    /**
     * Worked: key 3 and tagId "vip" give "strategy-rule-vip-3". A blank tagId uses the word blank,
     * so it gets the same key as a tagId that is literally "blank".
     */
    fun buildStrategyRuleKey(key: Int, tagId: String): String {
        val typeId = if (StringUtils.isBlank(tagId)) "blank" else tagId
        return "strategy-rule-$typeId-$key"
    }
}

/*
 * Packs many small lambdas into one Function1 class, with the constructor's arity choosing which
 * one an instance runs. The branches open a help web page, hide the navigation bar on web configs,
 * log the outcome of a kids location update, pull string keys from apps and list types, turn off
 * super control in a UI state, act as no-op callbacks, and convert between Compose value types and
 * animation vectors. An instance holds no state beyond arity, so it can be reused for any number
 * of calls.
 */
package app.bootstrap

import android.content.Context
import android.util.Log
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.drabelia.mkbase.http.Response
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.model.MKWebConfig
import app.control.LoginMgr
import app.log.LogRecorder
import app.strategy.ui.AppListType
import app.strategy.ui.ManagedApp
import torsavio.TorsaVioUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each branch casts arg0 to the type it expects, so an argument of the wrong type throws
 * ClassCastException instead of returning null.
 */
class ActionDispatcher(val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(arg0: Any?): Any? = when (arity) {
        0 -> {
            // arg0 must be a Context; the builder hides the navigation bar on the help page it
            // opens.
            MKWebViewActivity.start(
                arg0 as Context,
                AppUrls.getHelpUrl("android-supercontrol"),
                builder = { showNav = false }
            )
            Unit
        }
        1 -> {
            arg0 as MKWebConfig
            arg0.showNav = false
            Unit
        }
        2 -> {
            arg0 as Response<*>
            // The write runs on the IO dispatcher in LogRecorder's scope, so this returns before
            // the log is stored.
            LogRecorder.scope.launch(Dispatchers.IO) {
                LogRecorder.write("INFO", "LocationMgr", "noticeKidsUpdateLocation Success")
            }
            Unit
        }
        3 -> {
            arg0 as Throwable
            val stackTrace = arg0.stackTraceToString()
            val deviceUserId = LoginMgr.instance.currentUser?.deviceUserId
            // The message joins the full stack trace and the current device user id; with no
            // logged-in user it ends with "deviceUserId = null".
            val msg = ("noticeKidsUpdateLocation Error = " + stackTrace).plus(" deviceUserId = " + deviceUserId)
            Log.e("LocationMgr", msg)
            LogRecorder.scope.launch(Dispatchers.IO) {
                LogRecorder.write("ERROR", "LocationMgr", msg)
            }
            Unit
        }
        // Branches 4 and 6 both map a ManagedApp to its package name, and branch 5 maps a pair to
        // the name of the AppListType in its first slot.
        4 -> {
            (arg0 as ManagedApp).packageName
        }
        5 -> {
            ((arg0 as Pair<*, *>).first as AppListType).name
        }
        6 -> {
            (arg0 as ManagedApp).packageName
        }
        7 -> {
            arg0 as MKWebConfig
            arg0.showNav = false
            Unit
        }
        8 -> {
            arg0 as String
            arg0
        }
        9 -> {
            arg0 as MKWebConfig
            arg0.showNav = false
            Unit
        }
        10 -> {
            arg0 as TorsaVioUiState
            // Returns a new state with superControlEnabled off and every other field copied from
            // arg0.
            arg0.copy(superControlEnabled = false)
        }
        11 -> {
            // Branches 11 to 13 only check their argument's type through the cast and do nothing
            // else.
            arg0 as Response<*>
            Unit
        }
        12 -> {
            arg0 as Throwable
            Unit
        }
        13 -> {
            arg0 as androidx.compose.animation.core.AnimationScope<*, *>
            Unit
        }
        14 -> {
            (arg0 as Function0<*>).invoke()
            Unit
        }
        // Animation vector converters for Float, Int, Dp, DpOffset, Size, Offset, IntOffset and IntSize
        15 -> {
            AnimationVector1D(arg0 as Float)
        }
        16 -> {
            AnimationVector1D((arg0 as Int).toFloat())
        }
        17 -> {
            arg0 as AnimationVector1D
            // toInt truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
            arg0.value.toInt()
        }
        18 -> {
            arg0 as Dp
            AnimationVector1D(arg0.value)
        }
        19 -> {
            arg0 as AnimationVector1D
            Dp(arg0.value)
        }
        20 -> {
            arg0 as DpOffset
            AnimationVector2D(arg0.x.value, arg0.y.value)
        }
        21 -> {
            arg0 as AnimationVector2D
            DpOffset(Dp(arg0.v1), Dp(arg0.v2))
        }
        22 -> {
            arg0 as Size
            AnimationVector2D(arg0.width, arg0.height)
        }
        23 -> {
            arg0 as AnimationVector2D
            Size(arg0.v1, arg0.v2)
        }
        24 -> {
            arg0 as Offset
            AnimationVector2D(arg0.x, arg0.y)
        }
        25 -> {
            arg0 as AnimationVector2D
            Offset(arg0.v1, arg0.v2)
        }
        26 -> {
            arg0 as IntOffset
            AnimationVector2D(arg0.x.toFloat(), arg0.y.toFloat())
        }
        27 -> {
            arg0 as AnimationVector2D
            // Math.round rounds half up, so a vector of (1.5, -1.5) gives IntOffset(2, -1).
            IntOffset(Math.round(arg0.v1), Math.round(arg0.v2))
        }
        28 -> {
            arg0 as IntSize
            AnimationVector2D(arg0.width.toFloat(), arg0.height.toFloat())
        }
        else -> {
            arg0 as AnimationVector2D
            // Reached for every arity not matched above. Rounded parts are clamped at zero, so
            // (-2.7, 3.6) gives IntSize(0, 4).
            IntSize(Math.round(arg0.v1).coerceAtLeast(0), Math.round(arg0.v2).coerceAtLeast(0))
        }
    }
}

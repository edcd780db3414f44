/*
 * Puts three suspend jobs behind one function type, chosen by kind, and casts the untyped first,
 * second and third values to what each branch needs. Kind 0 runs a tooltip show step under a time
 * limit. Kind 1 sets a drag target and passes on a drag block. Any other kind posts an
 * unbind-relationship form and awaits the parsed response.
 */
package app.ui

import androidx.compose.foundation.MutatePriority
import rxhttp.toAwait
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.http.Response
import config.AppConfig
import drag.DragInputs
import drag.DragState
import coroutine.support.DeviceUserSession as GuardRepository
import http.RequestFactory
import kotlinx.coroutines.withTimeout
import lambdas.DragBlock
import lambdas.TimedBlock
import app.http.ParserFactory.wrap
import urls.UrlUtils as UrlPaths
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class RequestCoroutine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : suspend () -> Any? {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val priority = third as MutatePriority
                val show = second as SiteBlockingCoroutine
                val tooltip = first as TooltipController
                try {
                    // withTimeout cancels the show step after 1500 ms with a
                    // TimeoutCancellationException. The finally block still runs and dismisses the
                    // tooltip unless the priority is PreventUserInput.
                    withTimeout(1500L, TimedBlock(show, null, 13))
                } finally {
                    if (priority != MutatePriority.PreventUserInput) {
                        tooltip.dismiss()
                    }
                }
                return Unit
            }
            1 -> {
                val dragState = first as DragState
                dragState.setTarget(second)
                // third must be a four-argument function type. A three-parameter suspend lambda
                // such as AnimateSliderCoroutine qualifies, because its continuation is the fourth
                // argument.
                androidx.compose.material3.internal.a_2.a(
                    DragInputs(dragState, 4),
                    DragBlock(third as Function4<*, *, *, *, *>, dragState, null, 20)
                )
                return Unit
            }
            else -> {
                val repository = first as GuardRepository
                val request = RequestFactory.postForm(UrlPaths.join(AppConfig.baseUrl(), "/api/guards/unbind-relationship"))
                request.addHeader("Accept-Language", AppConfig.language())
                // The session token goes in as a header here and again through add below. The
                // reply is parsed as Response<Any>.
                request.addHeader("token", repository.token)
                request.add(repository.token, "Token")
                request.add(repository.deviceUserId, "DeviceUserId")
                request.add(second as String, "GuardUserId")
                request.add((third as BindUserModel).deviceId, "DeviceId")
                val parser = wrap(typeOf<Response<Any>>().javaType)
                return request.toAwait<Any?>(parser).await()
            }
        }
    }
}

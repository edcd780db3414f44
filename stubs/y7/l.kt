// Stand-in for androidx.compose.foundation.BorderKt (R8-renamed): border(width, color, shape); width in dp, colour packed.
// A is RxHttp's CallFactory.toAwait(parser) (not served), sent by i() (await).
@file:Suppress("unused")

package y7

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import rxhttp.toAwait
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await

object l {
    /** modifier.border(width, color, shape). */
    @JvmStatic
    fun f(modifier: Modifier, width: Float, color: Long, shape: Shape?): Modifier =
        modifier.border(Dp(width), Color(color.toULong()), shape ?: RectangleShape)

    @JvmStatic
    fun <T> A(request: CallFactory, parser: rj.f_2<T>): Call<T> = Call(request.toAwait(parser.type))

    class Call<T>(private val await: Await<T>) {
        suspend fun i(): T = await.await()
    }
}

/*
 * Acts as one function object whose behaviour depends on `type`. Type 0 adds one or two items to a
 * LazyListScope. Type 1 draws the wrapped content and then, when a predicate allows it, an image
 * over it, mirrored if `inputTheme` is set. Any other type builds a Material3 SheetState. The
 * fields are stored untyped and cast inside `invoke` according to `type`, so a constructor's
 * arguments must match the casts of the branch they select, or `invoke` throws ClassCastException.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.activity.actions

import app.melnelin.ScreenContentLambda
import app.melnelin.ScreenContentLambda3
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import androidx.compose.ui.graphics.drawscope.scale
import r1.b_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class TemporaryAccessAction : Function1<Any?, Any?> {
    /**
     * This constructor always sets type 1, so these four values feed only the drawing branch.
     */
    constructor(
        handleDiameterPx: Function0<*>,
        inputTheme: Boolean,
        controlSize: androidx.compose.ui.graphics.ImageBitmap,
        thumbRadiusPx: androidx.compose.ui.graphics.ColorFilter
    ) {
        this.handleDiameterPx = handleDiameterPx
        this.inputTheme = inputTheme
        this.controlSize = controlSize
        this.thumbRadiusPx = thumbRadiusPx
        type = 1
    }

    /**
     * Depending on type this holds the activity, the draw predicate or the positional-threshold
     * lambda.
     */
    private var handleDiameterPx: Any?
    private val controlSize: Any?
    private val thumbRadiusPx: Any?
    private val type: Int
    private val inputTheme: Boolean

    /**
     * This is the general constructor: the caller picks the branch through `type`. It must pass a
     * TemporaryAccessActivity, PageColors and MutableLongState for type 0, or two Float lambdas
     * and a SheetValue predicate for a SheetState.
     */
    constructor(
        rootWidth: Boolean,
        rootHeight: Any?,
        density: Any?,
        theme: Any?,
        type: Int
    ) {
        inputTheme = rootWidth
        handleDiameterPx = rootHeight
        controlSize = density
        thumbRadiusPx = theme
        this.type = type
    }

    /**
     * Types 0 and 1 fall through and return Unit. Every other type returns the new SheetState.
     */
    override fun invoke(dvalue: Any?): Any? {
        when (type) {
            0 -> {
                val lazyListScope = dvalue as androidx.compose.foundation.lazy.LazyListScope
                val itemProvider =
                    handleDiameterPx as TemporaryAccessActivity
                val frContext = controlSize as PageColors
                val activeRequestList = thumbRadiusPx as MutableLongState
                // The first item is added on every call. The second item, which also gets the
                // MutableLongState, is added only when inputTheme is true.
                j0.LazyListScopes.f(
                    lazyListScope,
                    null,
                    b_2(ScreenContentLambda(2, itemProvider, frContext), true, 1848412947),
                    3
                )
                if (inputTheme) {
                    j0.LazyListScopes.f(
                        lazyListScope,
                        null,
                        b_2(ScreenContentLambda3(itemProvider, frContext, activeRequestList, 2), true, -99023250),
                        3
                    )
                }
            }
            1 -> {
                val f = handleDiameterPx as Function0<*>
                val controlSize = this.controlSize as androidx.compose.ui.graphics.ImageBitmap
                val thumbRadiusPx = this.thumbRadiusPx as androidx.compose.ui.graphics.ColorFilter
                val drawScope = dvalue as ContentDrawScope
                // The content is drawn first so that the image is painted on top of it.
                drawScope.drawContent()
                // The predicate is called on every draw pass, so the overlay can appear or vanish
                // without rebuilding this object.
                val f2 = f.invoke() as Boolean
                if (f2) {
                    // inputTheme mirrors the drawing horizontally around its center
                    if (inputTheme) {
                        // scale saves the canvas and restores it after the block, so the flip never
                        // carries over to later drawing.
                        drawScope.scale(-1.0f, 1.0f, drawScope.center) {
                            drawImage(controlSize, colorFilter = thumbRadiusPx)
                        }
                    } else {
                        drawScope.drawImage(controlSize, colorFilter = thumbRadiusPx)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val allAuthorizedApp = handleDiameterPx as Function0<Float>
                @Suppress("UNCHECKED_CAST")
                val saveTag = controlSize as Function0<Float>
                @Suppress("UNCHECKED_CAST")
                val device = thumbRadiusPx as Function1<SheetValue, Boolean>
                // Arguments map to the SheetState constructor in order: inputTheme is
                // skipPartiallyExpanded, the two Float lambdas are the positional and velocity
                // thresholds, dvalue is the initial value, and the predicate is
                // confirmValueChange.
                return SheetState(inputTheme, allAuthorizedApp, saveTag, dvalue as SheetValue, device)
            }
        }
        return Unit
    }
}

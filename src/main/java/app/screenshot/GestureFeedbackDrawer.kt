package app.screenshot

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class GestureFeedbackDrawer(
    private val feedback: AssistGestureFeedback?,
    private val color: Color,
    private val radius: Dp,
    private val offset: Dp,
    private val strokeWidth: Dp,
) : (DrawScope) -> Unit {

    override fun invoke(p1: DrawScope) {
        val f = feedback
        // Null feedback draws nothing.
        if (f != null) {
            val b = f.end
            val c = color
            // A null end draws a tap mark: a filled circle at 55% alpha and a white ring whose
            // stroke width is offset. Otherwise a line runs from start to end.
            if (b == null) {
                p1.drawCircle(c.copy(alpha = 0.55f), with(p1) { radius.toPx() }, f.start)
                p1.drawCircle(Color.White.copy(alpha = 0.9f), with(p1) { radius.toPx() }, f.start,
                    style = Stroke(width = with(p1) { offset.toPx() }))
            } else {
                p1.drawLine(c.copy(alpha = 0.55f), f.start, b, strokeWidth = with(p1) { strokeWidth.toPx() })
            }
        }
    }
}

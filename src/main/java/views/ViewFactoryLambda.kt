package views

import android.content.Context
import android.view.View
import android.widget.ImageView

/**
 * Creates the ImageView an embedded image is shown in (the factory of an AndroidView): fitted to
 * the centre, on black for [kind] 26 (full-screen frames) and on a transparent background otherwise.
 */
class ViewFactoryLambda(private val kind: Int) : (Context) -> View {
    override fun invoke(context: Context): View = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        setBackgroundColor(if (kind == 26) 0xFF000000.toInt() else 0x00000000)
    }
}

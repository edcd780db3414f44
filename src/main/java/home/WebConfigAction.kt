/*
 * Supplies many small lambdas through one function object. The caseIndex chosen at construction
 * decides what type the input is cast to and what is returned. MKWebConfig cases toggle the web
 * page's navigation bar and return Unit. Context cases build an ImageView, LazyGridItemSpanScope
 * cases return a full-row grid span, and RemotePhotoItem and ReplayFrame cases return the item's
 * objectKey. Any other index looks up a kotlinx serializer for a KClass. Callers must pass the
 * type their index expects, because a null or wrongly typed value makes the cast throw.
 */
package home

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.drabelia.mkwebview.model.MKWebConfig
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import remotephoto.ui.RemotePhotoItem
import app.replay.ReplayFrame

/**
 * Typed as (Any?) -> Any? so that one class can serve lambdas whose input and output types differ
 * from case to case.
 */
internal class WebConfigAction(private val caseIndex: Int) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Cases 0 to 9, 11, 12 and 28 hide the navigation bar, and only cases 10 and 20
                // show it. The config is changed in place and Unit is returned.
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            1 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            2 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            3 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            4 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            5 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            6 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            7 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            8 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            9 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            10 -> {
                val self = value as MKWebConfig
                self.showNav = true
                return Unit
            }
            11 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            12 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            13 -> {
                val self = value as Context
                return ImageView(self).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Gives an opaque black background. 0xFF000000 is an ARGB Long literal, so
                    // toInt() is needed to fit the Int color parameter. Case 26 builds the same
                    // view.
                    setBackgroundColor(0xFF000000.toInt())
                }
            }
            14 -> {
                val self = value as LazyGridItemSpanScope
                // maxLineSpan is the number of cells in the current line, so the item fills the
                // whole row, for example all 3 cells in a 3-column grid. Cases 14 to 17 and 21 to
                // 24 all do this.
                return GridItemSpan(self.maxLineSpan)
            }
            15 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            16 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            17 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            18 -> {
                val self = value as RemotePhotoItem
                // Returns the photo's objectKey as is; case 25 does the same for a ReplayFrame.
                return self.objectKey
            }
            19 -> {
                val self = value as Context
                return ImageView(self).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // 0x00000000 has zero alpha, which gives a transparent background, unlike
                    // cases 13 and 26. Case 27 builds this same view.
                    setBackgroundColor(0x00000000)
                }
            }
            20 -> {
                val self = value as MKWebConfig
                self.showNav = true
                return Unit
            }
            21 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            22 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            23 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            24 -> {
                val self = value as LazyGridItemSpanScope
                return GridItemSpan(self.maxLineSpan)
            }
            25 -> {
                val self = value as ReplayFrame
                return self.objectKey
            }
            26 -> {
                val self = value as Context
                return ImageView(self).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(0xFF000000.toInt())
                }
            }
            27 -> {
                val self = value as Context
                return ImageView(self).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setBackgroundColor(0x00000000)
                }
            }
            28 -> {
                val self = value as MKWebConfig
                self.showNav = false
                return Unit
            }
            else -> {
                // 没有现成的序列化器时，接口类型退回多态序列化器
                val self = value as KClass<Any>
                // Any index not listed reaches this branch, including negatives and values above
                // 28. A non-interface class without a generated serializer yields null.
                return self.serializerOrNull() ?: if (self.java.isInterface) PolymorphicSerializer(self) else null
            }
        }
    }
}

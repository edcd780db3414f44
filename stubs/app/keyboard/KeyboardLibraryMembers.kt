// Stand-in for the served libraries' members that KeyboardActionTask's library branches call under R8-renamed
// names (Compose foundation/runtime/ui, kotlinx.serialization, kotlinx.coroutines). Each hands on to the library's
// own member: public ones directly, internal ones by their JVM names, private ones by reflection.
// Kind 0: TextSelectionState = foundation's TextLinkScope (handles = its annotators, layoutResult = its text);
// TextValueBuilder = its TextAnnotatorScope (private in its file there, so made and read by reflection).
// Kind 3: ComposerImpl / SlotTable / SlotReader / ObjectLocation members of stackTraceForValue's search.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.keyboard

import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.unit.round
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal typealias TextSelectionState = TextLinkScope

private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

private val annotatorScope = Class.forName("androidx.compose.foundation.text.TextAnnotatorScope")
private val annotatorsField = field(TextLinkScope::class.java, "annotators")

/** A TextAnnotatorScope seeded with [initial]; the annotators style its text. */
class TextValueBuilder(initial: AnnotatedString?) {
    val scope: Any = annotatorScope.getConstructor(AnnotatedString::class.java).newInstance(initial)
    val text: AnnotatedString? get() = annotatorScope.getMethod("getStyledText").invoke(scope) as AnnotatedString?
}

/** The scope's annotators, each applied to a builder's scope. */
internal val TextLinkScope.handles: List<(TextValueBuilder) -> Any?>
    get() = (annotatorsField.get(this) as List<(Any?) -> Any?>).map { annotator -> { b: TextValueBuilder -> annotator(b.scope) } }

internal var TextLinkScope.layoutResult: AnnotatedString?
    get() = this.text
    set(value) { if (value != null) this.text = value }

internal val AnnotatedString.Range<*>.a: Any? get() = item
internal val LinkAnnotation.Url.a: String get() = url
internal fun UriHandler.a(uri: String) = openUri(uri)

internal val EnumSerializer<*>.b: Array<*> get() = field(EnumSerializer::class.java, "values").get(this) as Array<*>
internal fun SerialDescriptor.i(name: String) = (this as PluginGeneratedSerialDescriptor).addElement(name, false)

internal val CompositionErrorContextImpl.b: ComposerImpl get() = field(CompositionErrorContextImpl::class.java, "composer").get(this) as ComposerImpl
internal val ComposerImpl.c: SlotTable get() = field(ComposerImpl::class.java, "slotTable").get(this) as SlotTable
internal val ComposerImpl.C: Boolean get() = field(ComposerImpl::class.java, "sourceMarkersEnabled").getBoolean(this)
internal fun ComposerImpl.D(): List<Any?> = parentStackTrace()

internal fun SlotTable.c(): SlotReader = openReader()
internal val SlotTable.c: Int get() = groupsSize

internal fun SlotReader.l(group: Int) = isNode(group)
internal fun SlotReader.n(group: Int): Any? = node(group)
internal val SlotReader.b: IntArray get() = field(SlotReader::class.java, "groups").get(this) as IntArray
internal val SlotReader.c: Int get() = size
internal val SlotReader.e: Int get() = field(SlotReader::class.java, "slotsSize").getInt(this)
internal fun SlotReader.h(group: Int, index: Int): Any? = groupGet(group, index)
internal fun SlotReader.c() = close()

internal val ObjectLocation.a: Int get() = group
internal val ObjectLocation.b: Int? get() = dataOffset

internal fun SoftwareKeyboardController.a() = hide()

internal fun TextContextMenuDataProvider.W(coordinates: LayoutCoordinates): Offset = position(coordinates)
internal fun android.support.v4.media.session.f_2.y(offset: Offset): Long = offset.round().packedValue
internal val TextContextMenuItem.d: (TextContextMenuSession) -> Unit get() = onClick

internal fun MutableIntState.g(): Int = intValue
internal fun MutableIntState.h(value: Int) { intValue = value }

/** kotlin.collections distinct (stdlib), hk.t_2.V. */
internal fun hk.t_2.V(list: Iterable<*>): List<*> = list.distinct()

internal fun SendChannel<Any?>.e(value: Any?) = trySend(value)

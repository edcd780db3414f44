/*
 * Maps an integer fixed at construction to one of many unrelated actions, and most of them cast
 * the single argument to the type they expect. Several branches build text-deletion commands from
 * a ScreenTimeManager selection. Others adjust web configs, semantics or link styles, list
 * text-processing activities, notify event listeners or build bound-device records. A wrong
 * argument type for the chosen branch throws ClassCastException, and numbers with no branch return
 * Unit.
 */
package app.serial

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import app.control.AppDbProvider
import app.coroutine.ScreenTimeManager
import app.events.SqliteEventStore
import androidx.compose.foundation.gestures.Orientation as ScrollOrientation
import app.valvano.ValvaNoBindCodeInfo
import app.valvano.MatchStatus
import app.keyboard.OrientedFloat
import app.keyboard.TextBreaker
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.lookup.SerializerLookup
import app.serialcore.PolymorphicCheck
import app.serialcore.SingletonSerializer
import app.state.MapWrapper
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand as OffsetPair
import app.wrappers.ResourceUtils
import com.briteto.parent.valvano.model.iosMarketingName
import com.briteto.parent.valvano.model.normalizedIosModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkwebview.model.MKWebConfig
import kotlin.reflect.KClass

/**
 * Runs one of several small callbacks, chosen by [switch_field].
 */
class SwitchLambda(@JvmField val switch_field: Int) : Function1<Any?, Any?> {

	/**
	 * Ignores the owner and selects case 22, which returns Unit.
	 */
	constructor(owner: SingletonSerializer) : this(22)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(it: Any?): Any? {
		return when (switch_field) {
			0 -> {
				val kClass = it as KClass<*>
				// Registered serializers win; a PolymorphicSerializer is created only when none is
				// found and the class counts as polymorphic, otherwise the result is null.
				val serializer = SerializerLookup.findSerializer(kClass)
					?: if (PolymorphicCheck.isPolymorphic(kClass)) PolymorphicSerializer(kClass) else null
				if (serializer != null) ResourceUtils.wrap(serializer) else null
			}

			1 -> {
				// Cases 1, 2, 18, 19 and 28 all just hide navigation on the given web config.
				val config = it as MKWebConfig
				config.showNav = false
				Unit
			}

			2 -> {
				val config = it as MKWebConfig
				config.showNav = false
				Unit
			}

			3 -> {
				Unit
			}

			4 -> {
				Unit
			}

			5 -> {
				val selection = it as ScreenTimeManager
				val text = selection.textValue.text
				// The low 32 bits of packedRange are taken as the cursor offset; the high bits are
				// not used in these branches.
				val end = (selection.packedRange and 0xffffffffL).toInt()
				// Start of the character before the cursor, preferring emoji boundaries when available
				val precedingBreak = if (end > 0) {
					val emojiHelper = TextBreaker.emojiHelperOrNull()
					val emojiStart = emojiHelper?.emojiStart(end - 1, text) ?: -1
					// Without an emoji start this steps back one code point, so a surrogate pair
					// counts as one character: with the cursor at 3 after "a" plus a two-unit
					// emoji, the break is 1.
					if (emojiStart < 0) Character.offsetByCodePoints(text, end, -1) else emojiStart
				} else {
					-1
				}
				if (precedingBreak != -1) {
					// DeleteSurroundingTextCommand takes the length before the cursor, then the
					// length after it; cursor 3 and break 1 deletes two units backward.
					OffsetPair((selection.packedRange and 0xffffffffL).toInt() - precedingBreak, 0)
				} else {
					null
				}
			}

			6 -> {
				val selection = it as ScreenTimeManager
				val text = selection.textValue.text
				val nextBreak = TextBreaker.nextBreak((selection.packedRange and 0xffffffffL).toInt(), text)
				// A result of -1 from nextBreak yields no command; otherwise the span from the
				// cursor to the break is deleted forward.
				if (nextBreak != -1) {
					OffsetPair(0, nextBreak - (selection.packedRange and 0xffffffffL).toInt())
				} else {
					null
				}
			}

			7 -> {
				val selection = it as ScreenTimeManager
				val offset = selection.startBound()
				// Cases 7 to 10 share one shape: a null bound means no command, start bounds
				// delete backward to the bound, and end bounds delete forward to it.
				if (offset != null) {
					OffsetPair((selection.packedRange and 0xffffffffL).toInt() - offset, 0)
				} else {
					null
				}
			}

			8 -> {
				val selection = it as ScreenTimeManager
				val offset = selection.endBound()
				if (offset != null) {
					OffsetPair(0, offset - (selection.packedRange and 0xffffffffL).toInt())
				} else {
					null
				}
			}

			9 -> {
				val selection = it as ScreenTimeManager
				val offset = selection.startOffset()
				if (offset != null) {
					OffsetPair((selection.packedRange and 0xffffffffL).toInt() - offset, 0)
				} else {
					null
				}
			}

			10 -> {
				val selection = it as ScreenTimeManager
				val offset = selection.endOffset()
				if (offset != null) {
					OffsetPair(0, offset - (selection.packedRange and 0xffffffffL).toInt())
				} else {
					null
				}
			}

			11 -> {
				val list = it as List<*>
				// Expects a two-element list: the Float amount at index 0, and a Boolean at index
				// 1 that selects vertical over horizontal.
				val orientation = if (list[1] as Boolean) ScrollOrientation.Vertical else ScrollOrientation.Horizontal
				OrientedFloat(orientation, list[0] as Float)
			}

			12 -> {
				val range = it as AnnotatedString.Range<*>
				val item = range.item
				if (item is LinkAnnotation) {
					val styles = item.styles
					// A style range is added only if the link carries at least one style state.
					if (styles != null && (styles.style != null || styles.focusedStyle != null ||
							styles.hoveredStyle != null || styles.pressedStyle != null)
					) {
						// When only focused, hovered or pressed styles exist, an empty SpanStyle
						// still marks the link's span.
						val spanStyle = (range.item as LinkAnnotation).styles?.style ?: SpanStyle()
						// Returns from invoke directly, with the original range followed by a
						// style range over the same start and end.
						return arrayListOf(range, AnnotatedString.Range(spanStyle, range.start, range.end))
					}
				}
				arrayListOf(range)
			}

			13 -> {
				(it as SemanticsPropertyReceiver)[SemanticsProperties.Password] = Unit
				Unit
			}

			14 -> {
				Unit
			}

			15 -> {
				Unit
			}

			16 -> {
				Unit
			}

			17 -> {
				val context = it as Context
				val activities = context.packageManager
					.queryIntentActivities(
						Intent()
							.setAction("android.intent.action.PROCESS_TEXT")
							.setType("text/plain"), 0
					)
				val result = ArrayList<ResolveInfo>(activities.size)
				for (index in 0 until activities.size) {
					val info = activities[index]
					// Other apps' handlers must be exported and usable with our permissions
					if (context.packageName != info.activityInfo.packageName) {
						val activityInfo = info.activityInfo
						if (!activityInfo.exported) {
							continue
						}
						val permission = activityInfo.permission
						if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
							continue
						}
					}
					// Activities from this app are always kept, whatever their export or
					// permission state.
					result.add(info)
				}
				result
			}

			18 -> {
				val config = it as MKWebConfig
				config.showNav = false
				Unit
			}

			19 -> {
				val config = it as MKWebConfig
				config.showNav = false
				Unit
			}

			20 -> {
				MapWrapper(it as Map<*, *>)
			}

			// Passes the argument through unchanged
			21 -> it

			22 -> {
				Unit
			}

			23 -> {
				// Listeners run in list order while the store lock is held; one that throws skips
				// the rest, and the lock is released as the exception leaves.
				synchronized(SqliteEventStore.lock) {
					val listeners = SqliteEventStore.listeners as List<*>
					for (index in 0 until listeners.size) {
						(listeners[index] as Function1<Any?, Any?>).invoke(it)
					}
				}
				Unit
			}

			24 -> {
				Unit
			}

			25 -> {
				val bindUser = it as BindUserModel
				bindUser.isIOS
			}

			26 -> {
				val bindUser = it as BindUserModel
				val deviceState = JsonUtils.fromJson(
					DeviceStateModel::class.java,
					AppDbProvider.dao().deviceStateJson(bindUser.deviceUserId)
				) as DeviceStateModel?
				val mdmState = JsonUtils.fromJson(
					IOSMDMDeviceState::class.java,
					AppDbProvider.dao().mdmStateJson(bindUser.deviceUserId)
				) as IOSMDMDeviceState?
				var supervised = false
				// Supervised is true only when isSupervised trims to "true" in any case and
				// control trims to "2"; anything missing leaves it false.
				if (mdmState != null) {
					val isSupervised = mdmState.isSupervised
					if (isSupervised != null && isSupervised.trim().equals("true", ignoreCase = true)) {
						supervised = mdmState.control?.trim() == "2"
					}
				}
				val normalizedModel = normalizedIosModel(bindUser.model)
				val udid = mdmState?.udid ?: ""
				val deviceUserId = bindUser.deviceUserId
				val name = bindUser.name
				// A blank name, such as spaces only, falls back to userName.
				val displayName = if (name.isBlank()) bindUser.userName else name
				val marketingName = iosMarketingName(normalizedModel)
				val cardNo = bindUser.cardNo
				val flavor = deviceState?.flavor
				// The child package is picked by a check on flavor; a null flavor always gets the
				// second package.
				val childPackage = if (flavor != null && bl.s_2.d0(flavor, "JZSH", true)) {
					"com.yqjc.child"
				} else {
					"com.briteto.p4bu"
				}
				// Every record built here starts as NOT_MATCHED.
				ValvaNoBindCodeInfo(
					deviceUserId,
					displayName,
					normalizedModel,
					marketingName,
					cardNo,
					udid,
					childPackage,
					supervised,
					MatchStatus.NOT_MATCHED
				)
			}

			27 -> {
				(it as String).trim()
			}

			28 -> {
				val config = it as MKWebConfig
				config.showNav = false
				Unit
			}

			else -> Unit
		}
	}
}

/*
 * Keeps configured sets of deprecated event names and per-event deprecated parameters, and strips
 * fully deprecated events from event batches. loadDeprecatedConfig reads the
 * restrictiveDataSetting JSON from the Facebook app settings and rebuilds both collections.
 * filterDeprecatedEvents then removes matching events in place, but only while filterDeprecated is
 * true. Both methods return early when CrashGuard.isTracked says so, and report caught throwables
 * through CrashGuard.reportCrash.
 */
package events.config

import core.AppContext
import app.crash.CrashGuard
import com.facebook.internal.Utility as AnrSwitch
import com.facebook.internal.FetchedAppSettingsManager as SettingsManager
import appevents.AppEvent
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    val deprecatedEvents = HashSet<String>() // 不需要上报的事件
    @JvmField
    val events = ArrayList<DeprecatedEvent>()
    @JvmField
    var filterDeprecated = false

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            if (filterDeprecated) {
                // Removal goes through the iterator, so the caller's list shrinks during traversal
                // without a ConcurrentModificationException; for example, [A, B, C] with B
                // deprecated becomes [A, C].
                val each = events.iterator()
                while (each.hasNext()) {
                    if (deprecatedEvents.contains(each.next().name)) {
                        each.remove()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Calls to this method are serialized on the DeprecatedEventFilter object's monitor.
     */
    @Synchronized
    fun loadDeprecatedConfig() {
        if (CrashGuard.isTracked(this)) return
        try {
            val settings =
                SettingsManager.queryAppSettings(AppContext.getAppId(), false) ?: return
            val config = settings.restrictiveDataSetting
            if (config != null && config.length > 0) {
                val json = JSONObject(config)
                events.clear()
                deprecatedEvents.clear()
                val each = json.keys()
                while (each.hasNext()) {
                    val name = each.next()
                    // getJSONObject throws on a non-object value, which ends the whole load.
                    // deprecatedEvents is cleared with events, so only names from this load stay.
                    val nameJson = json.getJSONObject(name)
                    if (nameJson != null) {
                        // For {"x":{"is_deprecated_event":true},"y":{"deprecated_param":["p"]}}, x
                        // goes into deprecatedEvents and y becomes a DeprecatedEvent with params
                        // [p]; a y entry without that array keeps an empty list.
                        if (nameJson.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(name)
                        } else {
                            val array = nameJson.optJSONArray("deprecated_param")
                            val params = ArrayList<String>()
                            val event = DeprecatedEvent()
                            event.name = name
                            event.params = params
                            if (array != null) {
                                event.params = AnrSwitch.convertJSONArrayToList(array)
                            }
                            events.add(event)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            // Exception subclasses such as JSON errors are caught above and end the load without a
            // report; only other Throwables, such as Errors, reach reportCrash.
            CrashGuard.reportCrash(t, this)
        }
    }

}

@file:Suppress("FunctionName")

package app.replay

/**
 * The state of the replay page: the periodic screenshots of the selected day and the screenshot
 * settings. [copy$default] is the copy the page's actions use: bit i+1 of its mask set keeps field
 * i+1 (the arguments are the fields after [replayEnabled], which is always kept).
 */
class ReplaySettings(
    /** Periodic screenshots are taken on the child's phone. */
    @JvmField val replayEnabled: Boolean = true,
    @JvmField val frames: List<ReplayFrame> = emptyList(),
    /** The day (yyyy-MM-dd) the frames are loaded from; empty for the newest day. */
    @JvmField val source: String = "",
    @JvmField val dates: List<String> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val reportBarExpanded: Boolean = true,
    @JvmField val vip: Boolean = false,
    /** Screenshots are shown as soon as they arrive. */
    @JvmField val autoOpenMediaService: Boolean = false,
    /** Minutes between two screenshots. */
    @JvmField val interval: Int = 20,
    @JvmField val loadFailed: Boolean = false,
    /** A setting is being saved. */
    @JvmField val saving: Boolean = false,
    @JvmField val message: String? = null,
) {
    /** Same as [saving]. */
    val isProcessing: Boolean get() = saving

    fun copy(
        replayEnabled: Boolean = this.replayEnabled, frames: List<ReplayFrame> = this.frames, source: String = this.source,
        dates: List<String> = this.dates, isLoading: Boolean = this.isLoading,
        reportBarExpanded: Boolean = this.reportBarExpanded, vip: Boolean = this.vip,
        autoOpenMediaService: Boolean = this.autoOpenMediaService, interval: Int = this.interval,
        loadFailed: Boolean = this.loadFailed, saving: Boolean = this.saving, message: String? = this.message,
    ) = ReplaySettings(
        replayEnabled, frames, source, dates, isLoading, reportBarExpanded, vip, autoOpenMediaService, interval,
        loadFailed, saving, message,
    )

    companion object {
        private fun keep(mask: Int, field: Int) = mask and (1 shl field) != 0

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun `copy$default`(
            s: ReplaySettings, frames: Any?, source: Any?, dates: Any?, isLoading: Boolean, reportBarExpanded: Boolean,
            vip: Boolean, autoOpenMediaService: Boolean, interval: Int, loadFailed: Boolean, saving: Boolean,
            message: Any?, mask: Int,
        ): ReplaySettings = ReplaySettings(
            s.replayEnabled,
            if (keep(mask, 1)) s.frames else frames as List<ReplayFrame>,
            if (keep(mask, 2)) s.source else source as String,
            if (keep(mask, 3)) s.dates else dates as List<String>,
            if (keep(mask, 4)) s.isLoading else isLoading,
            if (keep(mask, 5)) s.reportBarExpanded else reportBarExpanded,
            if (keep(mask, 6)) s.vip else vip,
            if (keep(mask, 7)) s.autoOpenMediaService else autoOpenMediaService,
            if (keep(mask, 8)) s.interval else interval,
            if (keep(mask, 9)) s.loadFailed else loadFailed,
            if (keep(mask, 10)) s.saving else saving,
            if (keep(mask, 11)) s.message else message as String?,
        )

        /** [copy$default] under the names the page's Java and Kotlin actions call it by. */
        @JvmStatic
        fun copy(
            s: ReplaySettings, frames: Any?, source: Any?, dates: Any?, isLoading: Boolean, reportBarExpanded: Boolean,
            vip: Boolean, autoOpenMediaService: Boolean, interval: Int, loadFailed: Boolean, saving: Boolean,
            message: Any?, mask: Int,
        ): ReplaySettings = `copy$default`(
            s, frames, source, dates, isLoading, reportBarExpanded, vip, autoOpenMediaService, interval, loadFailed,
            saving, message, mask,
        )

        @JvmStatic
        fun copyWithDefaults(
            s: ReplaySettings, frames: Any?, source: Any?, dates: Any?, isLoading: Boolean, reportBarExpanded: Boolean,
            vip: Boolean, autoOpenMediaService: Boolean, interval: Int, loadFailed: Boolean, saving: Boolean,
            message: Any?, mask: Int,
        ): ReplaySettings = copy(
            s, frames, source, dates, isLoading, reportBarExpanded, vip, autoOpenMediaService, interval, loadFailed,
            saving, message, mask,
        )
    }
}

/** The date menu of the replay page. */
data class ReplayDates(val availableDateKeys: List<String>, val selectedDateKey: String)

/** The outcome of a one-click screenshot, shown in a sheet. */
data class ReplayResult(val success: Boolean, val message: String)

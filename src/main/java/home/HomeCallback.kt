/*
 * Turns observed values into updates of HomeFragment's views. One class implements a
 * single-argument function and branches on the caseIndex fixed at construction, so each instance
 * acts as one observer. The incoming value is cast to the type its case expects (Throwable,
 * Triple, lists, a user id, a Pair, an Int), and a mismatched value throws ClassCastException.
 * Most cases write straight into fragment.binding and call the fragment's own update helpers. Case
 * 2 also keeps pendingTag on the fragment, so DashboardMgr's today data is reset only when the
 * bound device user changes, before it is refreshed.
 */
package home

import androidx.core.view.isVisible
import bl.s_2
import bl.t_2
import app.melnelin.ParentActionCoroutine
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseChartModel
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.login.model.DeviceListModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import el.j0_2
import el.t0_2
import errors.ExceptionUtils
import ext.attrColor
import ext.colorRes
import ext.stringRes
import format.MessageFormatter
import logging.LogFormatter as LogMessageBuilder

/** Observer callbacks of [HomeFragment], selected by [caseIndex]. */
class HomeCallback(val fragment: HomeFragment, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex. Cases 0 and 2 ignore the value passed in. Any index outside 0..11
     * falls to the final branch, which expects an Int unread count.
     */
    override fun invoke(optional: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 takes no payload: unbinding has already succeeded, so only this toast and
                // the call below run.
                ToastUtils.show(fragment.stringRes(R.string.home_unbind_successful))
                j0_2.y(j0_2.c(), t0_2.b, ParentActionCoroutine(fragment, null, 19), 2)
            }

            1 -> {
                // Case 1 requires a non-null Throwable; its message is appended after the failure
                // text and the separator string.
                val error = optional as Throwable
                LogMessageBuilder.showMessage(
                    fragment.stringRes(R.string.home_unbind_failed),
                    "\uff1a",
                    ExceptionUtils.messageOf(error)
                )
            }

            2 -> {
                // bindUser() may return null when no child is bound. The kids launcher icon is
                // then used, otherwise the parent one, and that icon also serves as placeholder
                // and error image for a failed or blank avatar.
                val model = LoginMgr.instance.bindUser()
                val icon = if (model == null) {
                    R.mipmap.icon_launcher_kids
                } else {
                    R.mipmap.icon_launcher_parent
                }

                // Use the avatar URL when present, otherwise the launcher icon
                val source: Any = model?.avatar?.takeIf { it.isNotBlank() } ?: icon
                // The corner radius comes from the dp_19 dimension, converted to pixels for the
                // current screen density.
                Glide.with(fragment.requireContext())
                    .load(source)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(fragment.requireActivity().resources.getDimensionPixelSize(R.dimen.dp_19))
                        )
                    )
                    .placeholder(icon)
                    .error(icon)
                    .transform()
                    .into(fragment.binding.ivAvatar)

                // A null name, including no bound model, shows the bind tip. Otherwise the text is
                // the name, a space, then the switch-child text.
                if (model?.name == null) {
                    fragment.binding.tvChildName.text = fragment.stringRes(R.string.home_bind_kids_tip)
                } else {
                    fragment.binding.tvChildName.text = "${model.name} ${fragment.stringRes(R.string.home_switch_child)}"
                }

                fragment.updateViewVisibility()

                // An unbound state maps to the empty string, so switching from a bound child to
                // none also counts as a change.
                val deviceUserId = model?.deviceUserId ?: ""
                // pendingTag holds the last device user seen. Today's overview is reset only when
                // that user changes, so a repeat emission for the same child keeps its data, while
                // the refresh below runs on every call.
                if (deviceUserId != fragment.pendingTag) {
                    fragment.pendingTag = deviceUserId
                    DashboardMgr.instance.resetTodayOverviewData()
                }

                DashboardMgr.instance.refreshTodayOverviewData(DashboardMgr.RefreshSource.MANUAL)
            }

            3 -> {
                // Case 3 expects a Triple of (visible flag, title, content). The flag must be a
                // non-null Boolean, while title and content may be null.
                val triple = optional as Triple<*, *, *>
                fragment.binding.clVipExpirationReminder.isVisible = triple.first as Boolean
                fragment.binding.tvVipReminderTitle.text = triple.second as CharSequence?
                fragment.binding.tvVipReminderContent.text = triple.third as CharSequence?
            }

            4 -> {
                // Case 4 shows the block whenever any uncompleted device exists, but only the
                // first device's model appears in the tip and is bound to the action click. With
                // an empty list, the old text and listener stay in place but are hidden.
                val deviceListModels = optional as List<DeviceListModel>
                fragment.binding.clUnCompletedeviceList.isVisible = deviceListModels.isNotEmpty()

                val first = deviceListModels.firstOrNull()
                if (first != null) {
                    fragment.binding.tvUnCompleteDeviceTip.text =
                        fragment.stringRes(R.string.home_not_activate_undind_tip) + "(" + first.model + ")"
                    fragment.binding.tvUnCompleteDeviceAction.setOnClickListener(
                        com.youth.banner.adapter.a_2(5, fragment, first)
                    )
                }
            }

            5 -> {
                // Case 5 treats a null list as empty. When the isJzsh setting is on, the banner is
                // emptied and hidden even if data arrived.
                val banners = (optional as List<Any?>?) ?: emptyList()

                val visible = banners.isNotEmpty() && !AppSettingMgr.instance.isJzsh
                fragment.binding.banner.adapter.setDatas(if (visible) banners else emptyList())
                fragment.binding.clBanner.isVisible = visible
                val binding = fragment.binding.banner
                // Auto-loop needs at least two banners: a single banner is visible but does not
                // loop, and an empty list turns both off.
                val isAutoLoop = visible && banners.size > 1
                binding.isAutoLoop(isAutoLoop)
            }

            6 -> {
                // Case 6 hands the possibly null rule list unchanged to the fragment's static
                // helper.
                val rules = optional as List<Nothing>?
                HomeFragment.updateControlTip(fragment, rules)
            }

            7 -> {
                // Case 7 acts only when the changed id equals the current user's id; updates for
                // other users are dropped.
                val userId = optional as String?
                if (LoginMgr.instance.currentUserId() == userId) {
                    fragment.updateControlStatusText()

                    val info = AppDbProvider.userConfigDao().getUserConfig(userId ?: "")
                    // A missing config counts as unlocked. The lock control offers the opposite
                    // action: when the screen is locked, it shows the unlock text with the locked
                    // marker on a second line, in red.
                    if (info != null && info.isScreenLock) {
                        // With isJzsh on, the icon is left as it is and only the text and colour
                        // change.
                        if (!AppSettingMgr.instance.isJzsh) {
                            fragment.binding.ivLockScreen.setImageResource(R.mipmap.icon_unlock)
                        }
                        fragment.binding.run {
                            tvLockScreen.text = fragment.stringRes(R.string.home_unlock_screen) + "\n[" +
                                fragment.stringRes(R.string.device_locked) + "]"
                            tvLockScreen.setTextColor(fragment.colorRes(R.color.text_red))
                        }
                    } else {
                        if (!AppSettingMgr.instance.isJzsh) {
                            fragment.binding.ivLockScreen.setImageResource(R.mipmap.icon_lock)
                        }
                        fragment.binding.run {
                            tvLockScreen.text = fragment.stringRes(R.string.home_lock_screen)
                            tvLockScreen.setTextColor(fragment.attrColor(R.attr.viewTextAccentColor))
                        }
                    }

                    // A null config and an empty keepAppName both lead to the plain focus-app
                    // label in the accent colour.
                    if (!info?.keepAppName.isNullOrEmpty()) {
                        // Prefer the app label over the package name of the kept app
                        val keepAppName = info?.applicationTables?.firstOrNull {
                            it.packageName == info?.keepAppName
                        }?.packageLabel ?: info?.keepAppName
                        fragment.binding.run {
                            tvFocusApp.text = fragment.stringRes(R.string.home_focus_app) + "[$keepAppName]"
                            tvFocusApp.setTextColor(fragment.colorRes(R.color.text_red))
                        }
                    } else {
                        fragment.binding.run {
                            tvFocusApp.text = fragment.stringRes(R.string.home_focus_app)
                            tvFocusApp.setTextColor(fragment.attrColor(R.attr.viewTextAccentColor))
                        }
                    }
                }
            }

            8 -> {
                // Case 8 accepts a null device state.
                val deviceStateModel = optional as DeviceStateModel?
                val loginMgr = LoginMgr.instance
                // With no logged-in user, every device field falls back to its default label, icon
                // and colour, whatever state arrived.
                if (loginMgr.currentUserId().isEmpty()) {
                    fragment.binding.run {
                        tvDeviceInfo.text = "--"
                        tvControlStatus.text = fragment.stringRes(R.string.home_control_status)
                        tvControlStatus.setTextColor(fragment.attrColor(R.attr.viewTextAccentColor))
                        ivControlStatus.setImageResource(R.mipmap.icon_control_open)
                        tvDeviceStatus.text = fragment.stringRes(R.string.home_device_status)
                        ivDeviceStatus.setImageResource(R.mipmap.icon_equipment_online)
                        tvLastOnline.text = fragment.stringRes(R.string.home_last_online)
                        tvLastOnline.setTextColor(fragment.attrColor(R.attr.viewTextAccentColor))
                        ivLastOnline.setImageResource(R.mipmap.icon_last_online)
                    }
                } else {
                    // A null state only blanks the device info line; the control and online fields
                    // keep their previous content.
                    if (deviceStateModel == null) {
                        fragment.binding.tvDeviceInfo.text = "--"
                    }

                    if (deviceStateModel != null) {
                        // Ignore states that belong to neither the current user nor the bound device
                        if (deviceStateModel.userId != loginMgr.currentUserId()) {
                            // Both ids must mismatch to return. A state for another user but for
                            // the bound device still updates the views. The return leaves invoke
                            // entirely.
                            if (deviceStateModel.deviceId != loginMgr.bindUser()?.deviceId) {
                                return Unit
                            }
                        }

                        fragment.updateViewVisibility()

                        // Cut the network info at an underscore separator when it has two or more
                        val indexOf = deviceStateModel.networkWifiInfo.indices.filter {
                            deviceStateModel.networkWifiInfo[it] == '_'
                        }
                        val substring = if (indexOf.size >= 2) {
                            deviceStateModel.networkWifiInfo.substring(
                                0,
                                indexOf[1]
                            )
                        } else {
                            deviceStateModel.networkWifiInfo
                        }

                        // With battery 80 and network "a_b", this reads "<battery label>:80%
                        // <network label>:a_b".
                        fragment.binding.tvDeviceInfo.text =
                            fragment.stringRes(R.string.word_battery_level) + ":" + deviceStateModel.batteryPower + "% " +
                                fragment.stringRes(R.string.word_network) + ":" + substring
                        fragment.updateControlStatusText()
                        // The last-online text combines this state with the hub online flag loaded
                        // from UserDataManager.
                        fragment.updateLastOnlineText(deviceStateModel, UserDataManager.instance.loadHubOnline())
                    }
                }
            }

            9 -> {
                // Case 9 expects a Pair of (user id, online flag). It updates only for the current
                // user and a non-null flag, which must be a Boolean, and it uses the stored device
                // state, not one passed in.
                val pair = optional as Pair<*, *>
                val model = pair.first
                val online = pair.second

                if (model == LoginMgr.instance.currentUserId() && online != null) {
                    fragment.updateLastOnlineText(UserDataManager.instance.loadDeviceState(), online as Boolean)
                }
            }

            10 -> {
                // Case 10 treats null as empty and does nothing while the fragment is not added,
                // so binding and resources are touched only while it is attached.
                val trends = (optional as List<AppUseItemModel>?) ?: emptyList()

                if (fragment.isAdded) {
                    if (trends.isNotEmpty()) {
                        // The list mixes item kinds: the first AppUseChartModel supplies the
                        // total, and up to four AppUseAppDataModel entries, in list order, supply
                        // the icons.
                        val firstOrNull = trends.firstNotNullOfOrNull { it.t as? AppUseChartModel }

                        val firstApps = trends.mapNotNull { it.t as? AppUseAppDataModel }.take(4)

                        val durationView = fragment.binding.tvTodayUseDuration
                        // A missing chart or a non-positive total shows the no-data text.
                        val allAppUseDuration = firstOrNull?.allAppUseDuration ?: 0L
                        durationView.text = if (allAppUseDuration <= 0L) {
                            fragment.stringRes(R.string.dashboard_no_data)
                        } else {
                            // The total is in milliseconds. For example, 3,725,000 ms is 3725 s,
                            // which is 1 hour, 2 minutes and 5 seconds, shown as
                            // "1<hours>2<minutes>". Seconds are dropped once hours appear.
                            val totalSeconds = allAppUseDuration / 1000
                            val hours = totalSeconds / 3600
                            val minutes = (totalSeconds % 3600) / 60
                            val seconds = totalSeconds % 60
                            if (hours > 0) {
                                val hoursUnit = fragment.stringRes(R.string.word_hours)
                                val minutesUnit = fragment.stringRes(R.string.word_minutes)
                                StringBuilder().append(hours).append(hoursUnit).append(minutes)
                                    .append(minutesUnit)
                                    .toString()
                            } else if (minutes > 0) {
                                // Below an hour only one unit is shown: 125 s gives 2 minutes, and
                                // 45 s falls through to the seconds text.
                                MessageFormatter.format(minutes, fragment.stringRes(R.string.word_minutes))
                            } else if (seconds > 0) {
                                MessageFormatter.format(seconds, fragment.stringRes(R.string.word_second))
                            } else {
                                // Reached for totals of 1 to 999 ms, where totalSeconds truncates
                                // to 0.
                                fragment.stringRes(R.string.word_second_less)
                            }
                        }

                        fragment.updateTodayAppIcons(firstApps)
                    } else {
                        fragment.binding.tvTodayUseDuration.text = fragment.stringRes(R.string.dashboard_no_data)
                        fragment.updateTodayAppIcons(emptyList())
                    }
                }
            }

            11 -> {
                // Case 11 treats null as empty and shows at most four log rows, in list order.
                val logs = (optional as List<DeviceUseTable>?) ?: emptyList()

                if (fragment.isAdded) {
                    val takeFirst = logs.take(4)

                    val fieldNames = listOf(
                        fragment.binding.llTodayLog1,
                        fragment.binding.llTodayLog2,
                        fragment.binding.llTodayLog3,
                        fragment.binding.llTodayLog4
                    )

                    // The two lists are index-aligned: row container i and text view i belong to
                    // the same entry.
                    val fieldNames2 = listOf(
                        fragment.binding.tvTodayLog1,
                        fragment.binding.tvTodayLog2,
                        fragment.binding.tvTodayLog3,
                        fragment.binding.tvTodayLog4
                    )

                    // The empty hint shows only when there are no logs at all.
                    fragment.binding.tvTodayLogEmpty.isVisible = takeFirst.isEmpty()

                    // A row without an entry is hidden, so with fewer than four logs the remaining
                    // rows disappear.
                    fieldNames.forEachIndexed { index, item ->
                        val deviceLogModel = takeFirst.getOrNull(index)
                        item.isVisible = deviceLogModel != null
                        if (deviceLogModel != null) {
                            val textView = fieldNames2[index]
                            // The time uses a 24-hour pattern, for example "14:05:09", and is
                            // placed before the text.
                            val formatTime = DateUtils.formatTime("HH:mm:ss", deviceLogModel.timeStamp)
                            // Normalise HTML and non-breaking spaces before matching child device names
                            var trimEnd = s_2.V0(
                                deviceLogModel.value
                                    .replace("&nbsp;", " ")
                                    .replace("&#160;", " ")
                                    .replace('\u00a0', ' ')
                            ).toString()

                            // Only the first child device name that passes the check changes the
                            // text; later names are not tried.
                            for (item2 in fragment.childDeviceNames) {
                                val trim2 = s_2.T0(
                                    item2
                                        .replace("&nbsp;", " ")
                                        .replace("&#160;", " ")
                                        .replace('\u00a0', ' ')
                                ).toString()

                                if (s_2.I0(trimEnd, trim2, true)) {
                                    trimEnd = s_2.V0(s_2.z0(trimEnd, t_2.Y0(trim2.length, trimEnd))).toString()
                                    break
                                }
                            }

                            // If the reworked value ends up empty, the entry's useType is shown
                            // after the time instead.
                            if (trimEnd.isEmpty()) {
                                trimEnd = deviceLogModel.useType
                            }
                            textView.text = "$formatTime $trimEnd"
                        }
                    }
                }
            }

            else -> {
                // The remaining branch expects a non-null Int unread count; above 99, the badge
                // text is capped at "99".
                val notReadCount = optional as Int
                if (notReadCount > 0) {
                    fragment.binding.btnContactService.isVisible = true
                    fragment.binding.tvContactServiceBadge.isVisible = true
                    fragment.binding.tvContactServiceBadge.text = if (notReadCount > 99) "99" else notReadCount.toString()
                } else {
                    // With nothing unread, the badge hides and the button shows only while
                    // customerServiceNotice is set.
                    fragment.binding.btnContactService.isVisible = AppSettingActivity.customerServiceNotice
                    fragment.binding.tvContactServiceBadge.isVisible = false
                }
            }
        }
        // Unit satisfies the Any? return type of the function interface.
        return Unit
    }
}

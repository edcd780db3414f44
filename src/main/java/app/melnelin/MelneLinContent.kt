/*
 * Renders parts of a child settings screen as a three-argument composable lambda, with the body
 * chosen by an integer variant. Variants 0 to 4 each hand the snapshot, colors and composer to one
 * activity render method. Variant 5 draws the launcher-icon and pause-control toggle rows. Any
 * other value, such as the 6 set by one constructor, draws the profile header, a divider and the
 * detail rows. Every branch first asks the composer whether to run and skips to the group end if
 * not. Click and toggle handlers live in the composer's remembered slots and are rebuilt only when
 * the activity or snapshot instance changes, so the same handler object survives recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.melnelin

import layouts.LayoutWeightElement
import app.cyreria.MelneLinSnapshot
import checks.Preconditions
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.yiqicheng.parental.R
import device.DeviceChecks
import app.screenshot.log.FontFamilies
import format.MessageFormatter
import graphics.ColorValues
import graphics.SolidColor
import icons.IconCache
import lang.UnitValue
import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.Spacers
import app.control.LoginMgr
import material.DividerComposables
import material.IconComposables
import material.TextComposables
import node.NodeSetters
import path.PathBuilder
import dimens.TextSizes as ResourceUtils
import runtime.Composer
import runtime.ComposerImpl
import runtime.SlotDefaults
import runtime.Updaters
import shape.RoundShapes
import strings.StringUtils
import text.TextJoin
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import app.update.AppUpdateManager
import vector.VectorBuilder
import java.util.Locale
import java.util.TimeZone

/**
 * These aliases give the function shapes used below: click callbacks, the lambda supertype, and
 * single-argument toggle callbacks.
 */
private typealias Callback = Function0<Unit>
private typealias ComposeFunction3<A, B, C, R> = Function3<A, B, C, R>
private typealias ValueCallback = Function1<Any?, Unit>

/**
 * Holds everything a branch reads. The activity supplies strings, render helpers and handler
 * targets, the snapshot supplies child and device data, and colors styles every row. variant is
 * fixed at construction and decides the branch in invoke. Values 0 to 4 can only come through this
 * primary constructor, because the two overloads below fix 6 and 5.
 */
class MelneLinContent(
    @JvmField val activity: MelneLinActivity,
    @JvmField val state: MelneLinSnapshot,
    @JvmField val colors: PageColors,
    @JvmField val variant: Int
) : ComposeFunction3<Any?, Any?, Any?, Any?> {

    // This overload takes colors first, which tells it apart from the next one. It selects variant
    // 6, which falls into the else branch and renders the header and detail rows.
    constructor(colors: PageColors, activity: MelneLinActivity, state: MelneLinSnapshot) :
        this(activity, state, colors, 6)

    // This overload takes the snapshot first and selects variant 5, the toggle rows.
    constructor(state: MelneLinSnapshot, activity: MelneLinActivity, colors: PageColors) :
        this(activity, state, colors, 5)

    // The runtime calls this with a scope, the composer and the changed flags, and scope is never
    // read. Each branch casts composerArg to ComposerImpl and changedArg to Int, so an argument of
    // another type throws ClassCastException. Each branch returns the unit value.
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This is the value the composer returns for a slot that has never been written. Each
        // handler slot below is compared with it by identity to decide whether a handler has to be
        // created.
        val empty = SlotDefaults.empty
        val unit = UnitValue.INSTANCE
        when (variant) {
            // Variants 0 to 4 share one shape and differ only in which activity render method they
            // call.
            0 -> {
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                // The first argument is bit 0 of changed. The second is false only when bits 0 and
                // 4 together equal exactly 16. For example, changed 16 gives false, while 17 or 0
                // gives true. When shouldExecute declines, skipToGroupEnd skips the body.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.renderGeneralItem(state, colors, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.renderRulesItem(state, colors, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.renderFeaturesItem(state, colors, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.renderAccessItem(state, colors, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    activity.renderAccountItem(state, colors, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                // bindUser is read before the skip check and is only used inside the executed
                // path, by the two device checks.
                val bindUser = state.bindUser
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val deviceState = state.deviceState
                    val iosDevice = DeviceChecks.isIosDevice(bindUser, deviceState)
                    val mdmConfigured = DeviceChecks.isMdmConfigured(bindUser, deviceState)
                    // The icon toggle is only offered when neither device check applies
                    if (!iosDevice && !mdmConfigured) {
                        // Each side of the condition opens a replace group with its own key. The
                        // single endGroup after the if closes whichever group was opened, so
                        // starts and ends stay paired whichever way the checks go.
                        composer.startReplaceGroup(-1299824805)
                        val iconTitle = activity.getString(R.string.child_settings_show_icon)
                        val iconDesc = activity.getString(R.string.child_settings_show_icon_desc)
                        val showIcon = state.showLauncherIcon
                        val iconStatus = if (showIcon) activity.getString(R.string.child_settings_icon_shown)
                        else activity.getString(R.string.child_settings_icon_hidden)
                        val showIconState = state.showLauncherIcon
                        // The handler with tag 6 is rebuilt only when the activity instance
                        // changed or the slot is still empty. Otherwise the stored instance is
                        // reused, so the toggle row receives the same callback across
                        // recompositions.
                        val iconChanged = composer.changedInstance(activity)
                        var onIconToggle = composer.rememberedValue()
                        if (iconChanged || onIconToggle === empty) {
                            onIconToggle = ToggleHandler(activity, 6)
                            composer.updateRememberedValue(onIconToggle)
                        }
                        // showLauncherIcon is passed in two argument positions, along with the
                        // status text picked from it: the shown string when true, the hidden
                        // string when false.
                        activity.renderToggleRow(iconTitle, iconDesc, showIcon, iconStatus, showIconState, colors, onIconToggle as ValueCallback, composer, 0)
                        // The notice is emitted inside the same group as the toggle, so it appears
                        // and disappears together with it.
                        activity.renderIconNotice(colors, composer, 0)
                    } else {
                        // This is an empty group. Nothing is drawn for iOS or MDM-configured
                        // devices, but a group is still opened so that the endGroup below has
                        // something to close.
                        composer.startReplaceGroup(-1320002643)
                    }
                    composer.endGroup(false)
                    // The pause row sits outside the conditional group, so it is drawn for every
                    // device on the executed path.
                    val pauseTitle = activity.getString(R.string.child_settings_pause_control)
                    val pauseDesc = activity.getString(R.string.child_settings_pause_control_desc)
                    val pauseControl = state.controlPaused
                    val pauseStatus = if (pauseControl) activity.getString(R.string.child_settings_control_paused)
                    else activity.getString(R.string.child_settings_control_active)
                    val pauseControlState = state.controlPaused
                    val pauseChanged = composer.changedInstance(activity)
                    var onPauseToggle = composer.rememberedValue()
                    // This follows the same remember pattern as the icon toggle, with tag 7.
                    // rememberedValue takes no key, so each call reads the next slot in order; the
                    // order of these calls must not change.
                    if (pauseChanged || onPauseToggle === empty) {
                        onPauseToggle = ToggleHandler(activity, 7)
                        composer.updateRememberedValue(onPauseToggle)
                    }
                    activity.renderToggleRow(pauseTitle, pauseDesc, pauseControl, pauseStatus, pauseControlState, colors, onPauseToggle as ValueCallback, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // This is the default branch, reached by variant 6 and by any value above 6 or
                // below 0.
                val composer = (composerArg as Composer) as ComposerImpl
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Row with the avatar and the name/device column
                    val centerVertically = Alignments.rowVertical
                    val startArrangement = Arrangements.start
                    // Every layout node below follows one sequence. It computes the measure
                    // policy, key hash, composition locals and materialized modifier. It opens a
                    // reusable node, creating it on first insertion and reusing it otherwise. It
                    // then writes policy, locals, key hash and modifier into the node. The node
                    // stays open until its matching endGroup(true), and anything emitted before
                    // that becomes its content.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val modifierRoot = ModifierRoot.INSTANCE
                    val rowModifier = ModifierMaterializer.materialize(composer, modifierRoot)
                    val nodeFactory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updaters.update(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setCompositionLocals
                    Updaters.update(composer, rowLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash. An unchanged node is therefore not rewritten
                    // on recomposition.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        MessageFormatter.applyKeyHash(rowKeyHash, composer.real, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    Updaters.update(composer, rowModifier, setModifier)

                    // Avatar box
                    val avatarChanged = composer.changedInstance(activity) or composer.changedInstance(state)
                    var avatarClick = composer.rememberedValue()
                    if (avatarChanged || avatarClick === empty) {
                        avatarClick = SnapshotClickHandler(activity, state, 3)
                        composer.updateRememberedValue(avatarClick)
                    }
                    // The same callback instance is used in the avatar box's modifier and is also
                    // passed to renderAvatar.
                    val avatarClicked = avatarClick as Callback
                    val avatarBoxModifier = androidx.compose.foundation.c_2.c(
                        androidx.compose.foundation.layout.c_2.k(modifierRoot, 68f),
                        false, null, avatarClicked, 15
                    )
                    val boxAlignment = Alignments.boxAlignment
                    val avatarBoxPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false)
                    val avatarBoxKeyHash = composer.compoundKeyHash.hashCode()
                    val avatarBoxLocals = composer.currentCompositionLocalMap
                    val avatarBoxMaterialized = ModifierMaterializer.materialize(composer, avatarBoxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.update(composer, avatarBoxPolicy, setMeasurePolicy)
                    Updaters.update(composer, avatarBoxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != avatarBoxKeyHash) {
                        MessageFormatter.applyKeyHash(avatarBoxKeyHash, composer.real, avatarBoxKeyHash, setKeyHash)
                    }
                    Updaters.update(composer, avatarBoxMaterialized, setModifier)
                    // These snapshot parts feed the avatar, name, device and detail rows below.
                    val bindUser = state.bindUser
                    val deviceState = state.deviceState
                    val avatar = bindUser.avatar
                    val displayName = bindUser.name
                    // The avatar label falls back to bindUser.userName when name is blank. The
                    // name row below falls back to deviceState.userName instead, so the two can
                    // show different text.
                    val effectiveName = if (StringUtils.isBlank(displayName)) bindUser.userName else displayName
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val avatarModifier = boxScope.a(modifierRoot, boxAlignment)
                    activity.renderAvatar(avatar, effectiveName, colors, 0f, avatarModifier, avatarClicked, composer, 0, 8)

                    // Edit badge over the avatar
                    val badgeModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.k(boxScope.a(modifierRoot, Alignments.badgeAlignment), 23f),
                        colors.primary, RoundShapes.circle
                    )
                    // The badge box is opened before the avatar box is closed, so it is emitted as
                    // the avatar box's child.
                    val badgePolicy = BoxPolicies.boxMeasurePolicy(Alignments.badgeContentAlignment, false)
                    val badgeKeyHash = composer.compoundKeyHash.hashCode()
                    val badgeLocals = composer.currentCompositionLocalMap
                    val badgeMaterialized = ModifierMaterializer.materialize(composer, badgeModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.update(composer, badgePolicy, setMeasurePolicy)
                    Updaters.update(composer, badgeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                        MessageFormatter.applyKeyHash(badgeKeyHash, composer.real, badgeKeyHash, setKeyHash)
                    }
                    Updaters.update(composer, badgeMaterialized, setModifier)
                    // The edit icon vector is built once and cached
                    var editIcon = IconCache.edit
                    if (editIcon == null) {
                        // The builder gets a 24 by 24 size and viewport. The path holds two closed
                        // subpaths filled with solid black, and a white tint is then passed to the
                        // Icon call.
                        val builder = VectorBuilder("Filled.Edit", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fill = SolidColor(ColorValues.black)
                        val path = PathBuilder(1)
                        path.moveTo(3f, 17.25f)
                        path.verticalLine(21f)
                        path.horizontalLine(3.75f)
                        path.lineTo(17.81f, 9.94f)
                        path.lineRelative(-3.75f, -3.75f)
                        path.lineTo(3f, 17.25f)
                        path.close()
                        path.moveTo(20.71f, 7.04f)
                        path.curveRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
                        path.lineRelative(-2.34f, -2.34f)
                        path.curveRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
                        path.lineRelative(-1.83f, 1.83f)
                        path.lineRelative(3.75f, 3.75f)
                        path.lineRelative(1.83f, -1.83f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, fill)
                        editIcon = builder.build()
                        // The icon is cached before use, so the next render skips the path
                        // construction.
                        IconCache.edit = editIcon
                    }
                    val chooseAvatar = activity.getString(R.string.child_settings_choose_avatar)
                    val iconTint = ColorValues.white
                    val spacing = 14f
                    // spacing, 14f, is reused for the icon modifier, the spacer after the avatar
                    // box and the divider's padding call.
                    IconComposables.Icon(editIcon, chooseAvatar, androidx.compose.foundation.layout.c_2.k(modifierRoot, spacing), iconTint, composer, 3456, 0)
                    // The first endGroup(true) closes the badge node and the second closes the
                    // avatar box. The outer row stays open for the spacer and column that follow.
                    composer.endGroup(true)
                    composer.endGroup(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(modifierRoot, spacing))

                    // Column with the name and device rows
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.columnHorizontal, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ModifierMaterializer.materialize(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.update(composer, columnPolicy, setMeasurePolicy)
                    Updaters.update(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        MessageFormatter.applyKeyHash(columnKeyHash, composer.real, columnKeyHash, setKeyHash)
                    }
                    Updaters.update(composer, columnMaterialized, setModifier)
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierRoot, 1.0f)
                    // The handler with tag 4 is attached to the whole name row. The name text and
                    // the edit label are both inside that row, so both share this callback.
                    val nameChanged = composer.changedInstance(activity) or composer.changedInstance(state)
                    var nameClick = composer.rememberedValue()
                    if (nameChanged || nameClick === empty) {
                        nameClick = SnapshotClickHandler(activity, state, 4)
                        composer.updateRememberedValue(nameClick)
                    }
                    val nameRowModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.c_2.c(fullWidth, false, null, nameClick as Callback, 15),
                        0f, 3f, 1
                    )
                    val nameRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                    val nameRowKeyHash = composer.compoundKeyHash.hashCode()
                    val nameRowLocals = composer.currentCompositionLocalMap
                    val nameRowMaterialized = ModifierMaterializer.materialize(composer, nameRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.update(composer, nameRowPolicy, setMeasurePolicy)
                    Updaters.update(composer, nameRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != nameRowKeyHash) {
                        MessageFormatter.applyKeyHash(nameRowKeyHash, composer.real, nameRowKeyHash, setKeyHash)
                    }
                    Updaters.update(composer, nameRowMaterialized, setModifier)
                    val nameLabel = activity.getString(R.string.child_settings_name_label)
                    val childName = bindUser.name
                    // The text is the label, a colon and a space, then the child name. When the
                    // name is blank, deviceState.userName is used instead; for example, a blank
                    // name with userName set shows the label followed by that userName.
                    val nameValue = nameLabel + ": " + (if (StringUtils.isBlank(childName)) deviceState.userName else childName)
                    val nameColor = colors.card
                    val nameSize = ResourceUtils.toSp(17)
                    val nameWeight = FontFamilies.regular
                    val weightValue = 1.0f
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The name text carries a weight element of 1.0 with false and is limited to 2
                    // lines. The edit label after it has no modifier.
                    TextComposables.Text(
                        nameValue, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, false), nameColor,
                        nameSize, nameWeight, null, 0L, null, null, 0L, 2, false, 2, 0, null, composer, 1597440, 24960, 241576
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(modifierRoot, 8f))
                    val editLabel = activity.getString(R.string.child_settings_edit)
                    TextComposables.Text(
                        editLabel, null, colors.primary, ResourceUtils.toSp(16), FontFamilies.medium, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 1597440, 0, 262058
                    )
                    // This closes the name row, so the device text below is a direct child of the
                    // column.
                    composer.endGroup(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifierRoot, 7f))
                    val deviceLabel = activity.getString(R.string.child_settings_device_label)
                    // The device name is marketingName if it is non-blank. Otherwise it is
                    // deviceState.model, and if that is blank too, bindUser.model. A blank
                    // marketingName is turned into null first so that it takes the same path as a
                    // missing one.
                    var deviceName = deviceState.marketingName
                    if (deviceName != null) {
                        if (StringUtils.isBlank(deviceName)) {
                            deviceName = null
                        }
                    }
                    if (deviceName == null) {
                        deviceName = deviceState.model
                        if (StringUtils.isBlank(deviceName)) {
                            deviceName = bindUser.model
                        }
                    }
                    // For example, a blank marketingName and a blank model show the device label,
                    // a colon and bindUser.model.
                    TextComposables.Text(
                        TextJoin.join3(deviceLabel, ": ", deviceName), null, colors.secondary, ResourceUtils.toSp(14), null, null, 0L, null,
                        null, 0L, 2, false, 2, 0, null, composer, 24576, 24960, 241642
                    )
                    // These two ends close the column and then the outer row, finishing the
                    // header. The divider is emitted after the row, not inside it.
                    composer.endGroup(true)
                    composer.endGroup(true)
                    DividerComposables.Divider(androidx.compose.foundation.layout.a_2.n(modifierRoot, 0f, spacing, 1), 0.5f, colors.outline, composer, 54, 0)

                    // Detail rows
                    val cardLabel = activity.getString(R.string.child_settings_card_label)
                    // The card value tries deviceState.cardNo, then lastCardNo, then
                    // bindUser.cardNo, each replacing the previous one only when it is blank. If
                    // all three are blank, deviceState.userName is shown.
                    var cardNo = deviceState.cardNo
                    if (StringUtils.isBlank(cardNo)) {
                        cardNo = deviceState.lastCardNo
                    }
                    if (StringUtils.isBlank(cardNo)) {
                        cardNo = bindUser.cardNo
                    }
                    val cardValue = if (StringUtils.isBlank(cardNo)) deviceState.userName else cardNo
                    activity.renderFieldRow(cardLabel, cardValue, colors, null, null, composer, 3072, 240)
                    val rowGap = 10f
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifierRoot, rowGap))
                    val versionLabel = activity.getString(R.string.child_settings_version_label)
                    val appVersionName = deviceState.appVersionName
                    // A blank version name is shown as a slash.
                    val versionValue = if (StringUtils.isBlank(appVersionName)) "/" else appVersionName
                    val newVersionText: String?
                    if (bindUser.isSelected) {
                        if (AppUpdateManager.store.hasNewVersion.getValue(AppUpdateManager.delegatedProperties[3]) as Boolean) {
                            newVersionText = activity.getString(R.string.child_settings_new_version)
                        } else {
                            newVersionText = null
                        }
                    } else {
                        newVersionText = null
                    }
                    // The handler with tag 5 goes to the version row. Unlike the card row, this
                    // row receives both a hint and a click callback.
                    val versionChanged = composer.changedInstance(activity) or composer.changedInstance(state)
                    var versionClick = composer.rememberedValue()
                    if (versionChanged || versionClick === empty) {
                        versionClick = SnapshotClickHandler(activity, state, 5)
                        composer.updateRememberedValue(versionClick)
                    }
                    activity.renderFieldRow(versionLabel, versionValue, colors, newVersionText, versionClick as Callback, composer, 3072, 192)

                    // Time zone row, shown only when the child's offset differs from the phone's
                    val isChinese = StringUtils.startsWith(Locale.getDefault().language, "zh")
                    val childTimezone = deviceState.childTimeZoneOrCurrent()
                    val phoneTimezone = TimeZone.getDefault()
                    val timezoneNow = System.currentTimeMillis()
                    // This is the difference in whole minutes between the child's and the phone's
                    // offsets at the current instant, so daylight saving on either side is
                    // counted. For example, a child at UTC+8 and a phone at UTC+5:30 give
                    // (28,800,000 − 19,800,000) / 60,000 = 150.
                    val offsetDiffMin = (childTimezone.getOffset(timezoneNow) - phoneTimezone.getOffset(timezoneNow)) / 60000
                    var timezoneText: String?
                    if (offsetDiffMin == 0) {
                        timezoneText = ""
                    } else {
                        val signChar = if (offsetDiffMin >= 0) {
                            "+"
                        } else {
                            "-"
                        }
                        // For example, 150 splits into hours 2 and minutes 30. Integer division
                        // truncates, and the sign comes only from signChar.
                        val absMin = Math.abs(offsetDiffMin)
                        val hours = absMin / 60
                        val minutes = absMin % 60
                        var diffText: String
                        // In English, 150 gives +2h 30m, 120 gives +2h, 30 gives +30m with the
                        // hour part dropped, and −90 gives -1h 30m. The Chinese branch covers the
                        // same cases with its own suffixes and no space between the parts.
                        if (isChinese) {
                            diffText = signChar + hours + "小时"
                            if (minutes != 0) {
                                diffText = if (hours != 0) {
                                    diffText + minutes + "分钟"
                                } else {
                                    signChar + minutes + "分钟"
                                }
                            }
                        } else {
                            diffText = signChar + hours + "h"
                            if (minutes != 0) {
                                diffText = if (hours != 0) {
                                    diffText + " " + minutes + "m"
                                } else {
                                    signChar + minutes + "m"
                                }
                            }
                        }
                        // The stored time zone id is preferred. Only when it is blank is a GMT
                        // label built from the child zone's full current offset.
                        var timezoneId = deviceState.timeZoneId
                        if (StringUtils.isBlank(timezoneId)) {
                            val rawOffsetSec = childTimezone.getOffset(timezoneNow) / 1000
                            val offsetSign = if (rawOffsetSec >= 0) "+" else "-"
                            val absOffsetSec = Math.abs(rawOffsetSec)
                            // The pieces passed are GMT, the sign, hours and minutes, each sent
                            // through padStart with 2. For example, an offset of 19,800 seconds
                            // gives sign +, hours 19,800 / 3600 = 5 and minutes 19,800 % 3600 / 60
                            // = 30.
                            timezoneId = MessageFormatter.format("GMT", offsetSign, StringUtils.padStart(2, (absOffsetSec / 3600).toString()), ":", StringUtils.padStart(2, (absOffsetSec % 3600 / 60).toString()))
                        }
                        val leftParen: String
                        val rightParen: String
                        // Chinese text uses full-width parentheses with no leading space. Other
                        // locales use a space and ASCII parentheses.
                        if (isChinese) {
                            leftParen = "（"
                            rightParen = "）"
                        } else {
                            leftParen = " ("
                            rightParen = ")"
                        }
                        val effectiveTimezoneId = timezoneId
                        // For example, an English phone at UTC+5:30 viewing a child in
                        // Asia/Shanghai gets Asia/Shanghai (+2h 30m).
                        timezoneText = TextJoin.join4(effectiveTimezoneId, leftParen, diffText, rightParen)
                    }
                    val effectiveTimezone = if (StringUtils.isBlank(timezoneText)) null else timezoneText
                    // The two branches use distinct keys, and the endGroup(false) after them
                    // closes whichever group was opened.
                    if (effectiveTimezone == null) {
                        composer.startReplaceGroup(1876007692)
                    } else {
                        composer.startReplaceGroup(1876007693)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifierRoot, rowGap))
                        val timezoneLabel = activity.getString(R.string.child_settings_timezone_label)
                        activity.renderFieldRow(timezoneLabel, effectiveTimezone, colors, null, null, composer, 3072, 240)
                    }
                    composer.endGroup(false)

                    // Age row, outside mainland China only
                    if (!AppSettingMgr.Companion.getInstance().isCNCountry()) {
                        composer.startReplaceGroup(1876256747)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifierRoot, rowGap))
                        // 19 is shown as 18+, 2 is shown as <3, and any other value prints as its
                        // number; for example, 10 shows 10.
                        val age = state.childAge
                        var ageDisplayText = "18+"
                        if (age != 19) {
                            ageDisplayText = if (age != 2) age.toString() else "<3"
                        }
                        // Two handlers are remembered here. Tag 6 depends on both activity and
                        // state, while ActivityClickHandler tag 19 depends only on the activity.
                        // Both are passed to renderAgeRow.
                        val ageChanged = composer.changedInstance(activity) or composer.changedInstance(state)
                        var ageClick = composer.rememberedValue()
                        if (ageChanged || ageClick === empty) {
                            ageClick = SnapshotClickHandler(activity, state, 6)
                            composer.updateRememberedValue(ageClick)
                        }
                        val ageClicked = ageClick as Callback
                        val ageEditChanged = composer.changedInstance(activity)
                        var ageEditClick = composer.rememberedValue()
                        if (ageEditChanged || ageEditClick === empty) {
                            ageEditClick = ActivityClickHandler(activity, 19)
                            composer.updateRememberedValue(ageEditClick)
                        }
                        activity.renderAgeRow(ageDisplayText, colors, ageClicked, ageEditClick as Callback, composer, 0)
                    } else {
                        composer.startReplaceGroup(1857246090)
                    }
                    // This closes the age group or the empty group, whichever the country check
                    // opened.
                    composer.endGroup(false)

                    // Expiry row for activated cards
                    if (bindUser.cardNoData.isActivate()) {
                        composer.startReplaceGroup(1876750453)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifierRoot, rowGap))
                        val expiryLabel = activity.getString(R.string.child_settings_expiry_label)
                        // The comparison time comes from LoginMgr's API time, not from the device
                        // clock.
                        val now = LoginMgr.instance.getApiUnixTime()
                        val expiryTimestamp = bindUser.cardNoData.expiryTimestamp
                        val expiryText: String
                        // A timestamp counts as expired only when it is at least 1 and earlier
                        // than now; 0 or a negative value falls through to the date text. For
                        // example, now 1,000 and expiry 999 give expired, while expiry 0 shows the
                        // date part.
                        if (1L <= expiryTimestamp && expiryTimestamp < now) {
                            expiryText = activity.getString(R.string.word_expired)
                        } else {
                            // The date is the part of expiryTime before the T, and a blank result
                            // is shown as a slash.
                            val expiryDate = StringUtils.substringBefore(bindUser.cardNoData.expiryTime, 'T')
                            expiryText = if (StringUtils.isBlank(expiryDate)) "/" else expiryDate
                        }
                        activity.renderFieldRow(expiryLabel, expiryText, colors, null, null, composer, 3072, 240)
                    } else {
                        composer.startReplaceGroup(1857246090)
                    }
                    // This closes the expiry group or the empty group, whichever was opened, and
                    // ends the detail rows.
                    composer.endGroup(false)
                } else {
                    // When the composer declines to run, the whole header, divider and every
                    // detail row are skipped together.
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}

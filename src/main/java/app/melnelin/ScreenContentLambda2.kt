/*
 * Composes one row of a lazy list for several screens. caseId picks the type read from items at
 * the given index and the screen method that draws it, with owner and extra cast to that screen's
 * activity, colours or data. Each branch first merges the caller's change flags with the
 * composer's own checks. It then either draws inside a keyed group or calls skipToGroupEnd. Branch
 * 0 builds the avatar cell itself: a clickable box node with remembered actions, the avatar, and a
 * check badge on the selected index. The other branches delegate the row to an activity or view
 * method.
 */
package app.melnelin

import app.remoteaudio.ui.RemoteAudioItem
import remotephoto.ui.RemotePhotoItem
import app.replay.ReplayFrame
import app.strategy.ui.ManagedApp
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import imaging.ImageComposables
import layouts.BoxPolicies
import node.NodeSetters
import imaging.ImageComposables as PainterResources
import dimens.DimensionResources as Dimensions
import runtime.ComposeEmpty as ComposerDefaults
import runtime.ComposerImpl as ComposerState
import runtime.NodeUpdater
import shape.RoundShapes as Shapes
import ui.Alignments
import ui.ModifierRoot as BaseModifier
import ui.ModifierMaterializer
import format.MessageFormatter

/**
 * Short local names for the composer calls used by the branches below.
 */
private fun ComposerState.startGroup(key: Int) = startReplaceGroup(key)
private fun ComposerState.currentLocals() = currentCompositionLocalMap
private fun ComposerState.startNode() = startReusableNode()
/**
 * Forwards to applyKeyHash with the composer's real field and the given setter.
 */
private fun <T> MessageFormatter.updateKeyHash(hash: Int, composer: ComposerState, value: Int, setter: T.(Int) -> Unit) =
    applyKeyHash(hash, composer.real, value, setter)

// Item content of the lazy lists on several screens, selected by caseId
class ScreenContentLambda2(val items: List<Any?>, val owner: Any?, val extra: Any?, val caseId: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {

    // p1 is the item scope, p2 the index, p3 the composer and p4 the caller's change flags.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerState
        val changed = p4 as Int
        val index = p2 as Int
        // EMPTY marks a slot with nothing remembered yet, so the remembered lambdas are created on
        // first composition.
        val empty = ComposerDefaults.EMPTY
        when (caseId) {
            0 -> {
                val colors = extra as PageColors
                val activity = owner as MelneLinActivity
                // Change flags for the item scope and the index
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                // Flags already set by the caller are kept; otherwise each slot is filled by
                // asking the composer. For changed = 0 with p1 unchanged and the index changed,
                // dirty becomes 2 and then 2 or 32 = 34.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                // The second argument is false only when, among bits 0, 1, 4 and 7, bit 0 is clear
                // and the other three are set (146). For dirty 34 the mask gives 2, not 146, so
                // the body runs.
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as String
                    // Every startGroup here is matched by an end(false) and every startNode by an
                    // end(true), so the group structure stays balanced on both the insert and the
                    // update path.
                    composer.startGroup(847760984)
                    val modifier = BaseModifier.INSTANCE
                    val cellModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 66f)
                    // The click lambda is rebuilt when the activity instance changes or the index
                    // flag marks a change. Flag 32 forces it and 16 skips it, while 0 asks
                    // changedInt(index), since 0 xor 0x30 = 48 exceeds 32 but 16 xor 0x30 = 32
                    // does not. The Boolean or is not short-circuit, so changedInstance always
                    // runs.
                    val clickChanged = composer.changedInstance(activity) or
                        (((dirty and 0x70) xor 0x30) > 32 && composer.changedInt(index) || (dirty and 0x30) == 32)
                    // A new AvatarSelectAction with third argument 0 is stored only when inputs
                    // changed or the slot is empty; otherwise the cached instance is reused.
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = AvatarSelectAction(activity, index, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickable = androidx.compose.foundation.c_2.c(cellModifier, false, null, onClick as Function0<Unit>, 15)
                    val alignment = Alignments.contentAlignment
                    val measurePolicy = BoxPolicies.policyFor(alignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, clickable)
                    val factory = NodeSetters.nodeFactory
                    // The box node is created on insert and reused otherwise. Its measure policy,
                    // locals, key hash and modifier are then applied through the NodeSetters
                    // setters.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdater.update(composer, measurePolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    NodeUpdater.update(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value, passing the same hash as key and value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        MessageFormatter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdater.update(composer, materialized, setModifier)
                    // The avatar label comes from resources and is passed with the colours and a
                    // size of 58 to renderAvatar.
                    val avatar = activity.getString(R.string.child_settings_choose_avatar)
                    // This uses the same rebuild rule as the click lambda, but the action gets
                    // third argument 1 and is handed to renderAvatar instead of the clickable.
                    val selectChanged = composer.changedInstance(activity) or
                        (((dirty and 0x70) xor 0x30) > 32 && composer.changedInt(index) || (dirty and 0x30) == 32)
                    var onSelect = composer.rememberedValue()
                    if (selectChanged || onSelect === empty) {
                        onSelect = AvatarSelectAction(activity, index, 1)
                        composer.updateRememberedValue(onSelect)
                    }
                    activity.renderAvatar(item, avatar, colors, 58f, null, onSelect as Function0<Unit>, composer, 3072, 16)
                    // Only the cell whose index equals ageSelectionIndex gets the badge.
                    if (activity.ageSelectionIndex.intValue == index) {
                        // Check badge on the selected avatar
                        composer.startGroup(1603692389)
                        // The badge is a 22 square placed by badgeAlignment, filled with
                        // the action colour in a circle, and it holds a 16 check icon.
                        val badgeModifier = androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.k(
                                androidx.compose.foundation.layout.b_2.a.a(modifier, Alignments.badgeAlignment), 22f
                            ),
                            colors.action,
                            Shapes.circle
                        )
                        // The badge box reuses the outer alignment for its measure policy and the
                        // same factory and setters as the cell.
                        val badgePolicy = BoxPolicies.policyFor(alignment, false)
                        val badgeKeyHash = composer.compoundKeyHash.hashCode()
                        val badgeLocals = composer.currentLocals()
                        val badgeMaterialized = ModifierMaterializer.materialize(composer, badgeModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.update(composer, badgePolicy, setMeasurePolicy)
                        NodeUpdater.update(composer, badgeLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                            MessageFormatter.updateKeyHash(badgeKeyHash, composer, badgeKeyHash, setKeyHash)
                        }
                        NodeUpdater.update(composer, badgeMaterialized, setModifier)
                        // The check icon painter is loaded from ic_strategy_check and drawn inside
                        // the badge box.
                        ImageComposables.image(
                            PainterResources.painter(R.drawable.ic_strategy_check, 6, composer), null,
                            androidx.compose.foundation.layout.c_2.k(modifier, 16f), null, composer, 432, 120
                        )
                        // Closes the badge node; the end(false) below then closes the group opened
                        // for the selected branch.
                        composer.end(true)
                    } else {
                        // An unselected cell opens an empty group with a different key, so that
                        // the end(false) below balances either branch.
                        composer.startGroup(1566242374)
                    }
                    composer.end(false)
                    // Closes the cell's box node, and the next call closes the item group opened
                    // with key 847760984.
                    composer.end(true)
                    composer.end(false)
                } else {
                    // The previously composed cell is kept unchanged.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    // Cases 1 to 3, 5 and the last branch cast the indexed item and owner to one
                    // screen's types and delegate the whole row to that activity inside a single
                    // keyed group.
                    val item = items[index] as RemoteAudioItem
                    composer.startGroup(1340113453)
                    val activity = owner as RemoteAudioActivity
                    activity.renderRecordRow(item, extra as AudioPageColors, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as RemotePhotoItem
                    composer.startGroup(1617895831)
                    val activity = owner as RemotePhotoActivity
                    activity.renderRecordButton(item, extra as PhotoPageColors, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as ReplayFrame
                    composer.startGroup(-1414614208)
                    val activity = owner as ReplayActivity
                    activity.TabRow(item, extra as ReplayPageColors, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                // Here owner is the selected id, which may be null, and extra is the selection
                // callback.
                val onSelect = extra as Function1<*, *>
                val selectedId = owner as String?
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as SelectionOption
                    composer.startGroup(-932911182)
                    // selected compares ids; noneSelected is true while nothing is chosen, and
                    // both flags go to optionRow.
                    val selected = selectedId == item.id
                    val noneSelected = selectedId == null
                    // The click wrapper is cached and rebuilt only when the callback or the item
                    // changes. The non-short-circuit or makes sure both changed checks run.
                    val argsChanged = composer.changed(onSelect) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    if (argsChanged || onClick === empty) {
                        // ItemAction with first argument 2 pairs the selection callback with this
                        // item.
                        onClick = ItemAction(2, onSelect, item)
                        composer.updateRememberedValue(onClick)
                    }
                    SelectionViews.optionRow(item, selected, noneSelected, onClick as Function0<Unit>, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as ManagedApp
                    composer.startGroup(1832335470)
                    val activity = owner as AllAppsActivity
                    val colors = extra as AppRowColors
                    // The dp_24 dimension is resolved through the composer and passed to AppRow.
                    val dp24 = Dimensions.dimen(R.dimen.dp_24, composer)
                    activity.AppRow(item, colors, dp24, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Handles caseId 6 and any other value not matched above.
                var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
                }
                if (composer.shouldRender(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items[index] as String
                    composer.startGroup(-1320744620)
                    val activity = owner as StrategyRuleEditActivity
                    // items holds string keys into extra. A key absent from the map yields null,
                    // and casting that to RuleAppEntry throws.
                    val entry = (extra as Map<String, Any?>)[item] as RuleAppEntry
                    activity.RemovableAppItem(entry, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

/*
 * Runs the screen where a guardian releases a child's device. initView reads the guardian extras,
 * builds an UnbindManager for the child id, puts its current state into uiState and hands the
 * compose view a content block built from ScreenContent. The render functions read the shared
 * MutableState fields (uiState, loadingState, overlayLoadingState, dialogState), so refreshState,
 * showDialog and the loaders change what is drawn by writing those fields. refreshState either
 * takes the manager's state when the job for this child has finished or launches UnbindStateLoader
 * with loadingState set, and onResume calls it again once a first load has finished. Every colour
 * drawn comes from the UnbindPalette built by createPalette, which mixes theme attributes with
 * night-mode dependent values.
 */
package com.briteto.parent.melnelin

import android.os.Build
import layouts.LayoutWeightElement
import androidx.compose.runtime.d_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import viewbinding.ViewBindingDelegate
import c2.u_2
import childunbind.ActivityResultHandler
import childunbind.BindingAssistantInfo
import childunbind.ComposableBlock
import childunbind.DialogTitleContent
import childunbind.FaqClickAction
import childunbind.PaletteRestarter
import childunbind.ScreenContent
import childunbind.StepListContent
import app.melnelin.ActivityActionDispatcher
import childunbind.TitleBarClickHandler
import childunbind.UnbindActivityAction
import childunbind.UnbindDialogState
import childunbind.UnbindPalette
import childunbind.accent
import childunbind.background
import childunbind.error
import childunbind.itemBackground
import childunbind.textPrimary
import childunbind.textSecondary
import childunbind.UnbindReleaseStatus
import childunbind.UnbindStateLoader
import childunbind.WebViewStartOptions
import app.ui.binding.ActivityChildUnbindUninstallBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtil
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import el.j0_2
import app.ui.a3_2
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import h0.p0_2
import h0.v0_2
import androidx.compose.runtime.MutableState
import j1.s_2
import p0.f_2
import r1.g_2
import stepaction.StepActionInvoker
import systembar.SystemBarHelper
import titlebar.TitleBarHelper
import u2.j_2
import unbindstate.RenderUiState
import unbindstate.UnbindManager
import unbindstate.UnbindRepository
import webconfig.WebPageType
import webconfig.WebUrlConfig
import windowcompat.Api29WindowHelper

class ChildUnbindUninstallActivity : BaseActivity(R.layout.activity_child_unbind_uninstall) {
    /**
     * The companion holds a single OssDataHelper, so every instance of this activity shares the
     * same object.
     */
    companion object { @JvmField val helper = app.cloud.OssDataHelper() }

    /**
     * Resolved through ViewBindingDelegate for the layout given to BaseActivity; initView takes
     * commonTitle and composeView from it.
     */
    val binding: ActivityChildUnbindUninstallBinding by ViewBindingDelegate(ActivityChildUnbindUninstallBinding::class.java, this)
    /**
     * Yields the child user id on first access; every reader casts value to String, so the action
     * must produce a String or the cast throws ClassCastException.
     */
    val childUserIdLazy = lazy(UnbindActivityAction(this, 0))
    /**
     * Filled from the current_guardian_is_master extra and handed to UnbindManager; it stays false
     * when the extra is absent, but initView then stops before building the manager.
     */
    var currentGuardianIsMaster = false
    /**
     * Filled from the guardian_count extra; zero or a negative count makes initView show the
     * not-found toast and finish.
     */
    var guardianCount = 0
    /**
     * Assigned only on initView's valid path; refreshState checks isInitialized first, so calls
     * made before that do nothing.
     */
    lateinit var manager: UnbindManager
    /**
     * Set once a state has been taken from a completed job; together with hasResumed it gates the
     * reload in onResume.
     */
    var hasLoaded = false
    /**
     * Stays false until the end of the first onResume, so the resume that follows creation does
     * not start a second load on top of initView's refreshState(true).
     */
    var hasResumed = false
    /**
     * Page state read by renderScreen and the step renderers; while it is null renderScreen draws
     * only the background, the optional overlay and the optional dialog.
     */
    val uiState: MutableState<RenderUiState?> = d_2.h(null)
    /**
     * True while a load started by refreshState runs; it disables the unbind button, adds the
     * small element before its label and makes refreshState return early.
     */
    val loadingState: MutableState<Boolean> = d_2.h(false)
    /**
     * Read through isOverlayLoading; while true renderScreen adds the full-area overlay, the
     * unbind button is disabled, and both refreshState and the onResume reload are skipped.
     */
    val overlayLoadingState: MutableState<Boolean> = d_2.h(false)
    /**
     * Dialog drawn over the screen; showDialog writes it and null removes it on the next pass of
     * renderScreen.
     */
    val dialogState: MutableState<UnbindDialogState?> = d_2.h(null)
    /** The loaded page data (set by the loader, ChildActionCoroutine kind 1); a new value replaces uiState. */
    internal var guardianState: app.cyreria.ChildUnbindPageData?
        get() = uiState.value?.pageData
        set(value) { uiState.value = value?.let { RenderUiState.of(it) } ?: uiState.value }
    /** Whether a load is running: the loader clears it through loadingState. */
    var requestInFlight: Boolean
        get() = loadingState.value
        set(value) { loadingState.value = value }
    /** Whether a load has finished (hasLoaded), so a later onResume reloads. */
    var unbindDone: Boolean
        get() = hasLoaded
        set(value) { hasLoaded = value }
    /**
     * Created as a property initializer so the launcher is registered during construction, before
     * the activity starts, which registerForActivityResult requires; each result goes to
     * ActivityResultHandler with kind 0.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /**
     * Draws a rounded full-width row tinted with the accent at 10% alpha: a done icon of size 28,
     * a spacer of 10, then a weighted column with the assistant tip and a device subtitle built
     * from the name and model.
     */
    fun renderDeviceHeader(renderUiState: RenderUiState, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val device = renderUiState.device
        val composer = composerIn as s_2
        composer.W(1832041234)
        // dirty ORs changed with one flag pair per argument: 4 or 2 for the state, 32 or 16 for
        // the palette, 256 or 128 for the activity; here all three pairs are added without looking
        // at changed first.
        val dirty = changed or (if (composer.h(renderUiState)) 4 else 2) or (if (composer.f(palette)) 32 else 16) or
            (if (composer.h(this)) 256 else 128)
        // Worked case: with changed 0 and all three checks false, dirty is 2|16|128 = 146, and 146
        // and 0x93 equals 146, so the second argument is false; any true check adds 4, 32 or 256
        // instead and makes it true.
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val modifier = v1.o_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    u_2.b(palette.accent, 0.1f), f_2.a(6f)
                ), 12f
            )
            val centerVertically = v1.c_2.l
            val rowPolicy = v0_2.a(h0.i_2.a, centerVertically, composer, 48)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = v1.a_2.c(composer, rowModifier)
            val nodeFactory = j_2.b
            // Every node in this file follows the same order: take the policy, hash and locals,
            // build the modifier, branch on composer.S between composer.k(nodeFactory) and
            // composer.i0(), then write policy, locals, hash and modifier through j1.b_2.p; each
            // node opened is matched by one composer.p(true) at its end.
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, rowPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, rowLocals, setLocals)
            val setCompositeHash = j_2.f
            // The composite hash is written only when composer.S holds or the value returned by
            // composer.K() differs from rowHash.
            if (composer.S || composer.K() != rowHash) {
                f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, rowMaterialized, setModifier)
            val doneIcon = d8.l.T(R.drawable.ic_uninstall_done, 0, composer)
            val transparent = u_2.g
            z0_2.a(doneIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 28f), transparent, composer, 3504)
            h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 10f))
            // The weight is the literal 1.0f, so this guard cannot fire as written; it only
            // matters if the weight is changed to zero or less.
            if (!(1.0f > 0.0)) {
                i0.a_2.a("invalid weight; must be greater than zero")
            }
            // The column gets weight 1.0 with fill true, so it takes the row width left after the
            // icon and the spacer.
            val weightElement = LayoutWeightElement(1.0f, true)
            val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnMaterialized = v1.a_2.c(composer, weightElement)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
            j1.b_2.p(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnHash) {
                f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
            }
            j1.b_2.p(composer, columnMaterialized, setModifier)
            val tip = getString(R.string.child_unbind_assistant_tip)
            // The tip text goes out in textPrimary at size 15 with weight j3.l.f.
            k5_2.b(tip, null, palette.textPrimary, g8.f_2.H(15), j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                1597440, 0, 262058)
            val name = device.info.name
            // Name and model each drop out when bl.s_2.r0 holds for them, and the ones left are
            // joined with a middle dot. Example: name "Tab" and model "M1" give "Tab · M1"; with
            // only the model kept the result is "M1"; with neither kept the subtitle is an empty
            // string.
            val shownName = if (bl.s_2.r0(name)) null else name
            val model = device.info.model
            val parts = arrayOf(shownName, if (!bl.s_2.r0(model)) model else null)
            val subtitle = parts.filterNotNull().joinToString(" \u00b7 ")
            val secondary = palette.textSecondary
            val subtitleSize = g8.f_2.H(13)
            // The subtitle is padded by 3 on one side, drawn in textSecondary at size 13.
            k5_2.b(subtitle, androidx.compose.foundation.layout.a_2.p(modifier, 0f, 3f, 0f, 0f, 13), secondary, subtitleSize, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120)
            // The first p(true) closes the text column, the second closes the row.
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        // The stored lambda carries the same state and palette and the original changed value, not
        // dirty.
        val scope = composer.r()
        if (scope != null) {
            scope.d = app.melnelin.UnbindDialogLambda(this, renderUiState, palette, changed, 1)
        }
    }

    /**
     * Continues only when the child id fails the bl.s_2.r0 check, the master extra is present and
     * guardianCount is positive; every other case, and a null first state, shows the
     * device-not-found toast and finishes.
     */
    override fun initView() {
        currentGuardianIsMaster = intent.getBooleanExtra("current_guardian_is_master", false)
        guardianCount = intent.getIntExtra("guardian_count", 0)
        val childUserIdLazy = this.childUserIdLazy
        // Example: guardian_count 2 with the master extra present builds the manager;
        // guardian_count 0 falls through to the toast below even with a usable id, and so does a
        // missing master extra with any count.
        if (!bl.s_2.r0(childUserIdLazy.value as String) && intent.hasExtra("current_guardian_is_master") && guardianCount > 0) {
            val childUserId = childUserIdLazy.value as String
            val isMaster = currentGuardianIsMaster
            val count = guardianCount
            // manager has to be assigned before refreshState, which skips all work while it is
            // uninitialized.
            manager = UnbindManager(count, childUserId, isMaster)
            val state = manager.currentState()
            val uiState = this.uiState
            // The manager's current state is stored before the null check so the first frame can
            // draw it without waiting for a load.
            uiState.value = state
            if (uiState.value == null) {
                ToastUtil.show(getString(R.string.child_settings_device_not_found))
                finish()
                return
            }
            val commonTitle = binding.commonTitle
            TitleBarHelper.setup(commonTitle)
            // Back and right-text clicks share TitleBarClickHandler, told apart by its second
            // argument, 0 or 1.
            binding.commonTitle.setOnBackClickListener(TitleBarClickHandler(this, 0))
            binding.commonTitle.setOnRightTextClickListener(TitleBarClickHandler(this, 1))
            val composeView = binding.composeView
            val content = ScreenContent(this, 0, 0.toByte())
            // The content block is wrapped by r1.b_2 under a fixed key and cast to a composable
            // with no arguments before setContent.
            composeView.setContent(r1.b_2(content, true, -1556986187).impl as @androidx.compose.runtime.Composable () -> Unit)
            // true lets refreshState reuse a finished job for this child instead of starting a new
            // load.
            refreshState(true)
            return
        }
        ToastUtil.show(getString(R.string.child_settings_device_not_found))
        finish()
    }

    /**
     * Draws the bottom bar: a full-width column filled with the background and padded by an inset
     * value, an f3_2.d element in the outline colour, then a 46-tall rounded box padded 16 and 12
     * whose row holds an optional element and the action label, spaced by 8.
     */
    fun renderUnbindButton(renderUiState: RenderUiState, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(1383999429)
        var dirty: Int
        // Unlike renderDeviceHeader, each argument's flags are computed only when changed leaves
        // that slot empty; bit 8 of changed selects composer.h instead of composer.f for the
        // state. renderScreen always passes 8 plus the activity flags.
        if ((changed and 6) == 0) {
            dirty = (if (if ((changed and 8) == 0) composer.f(renderUiState) else composer.h(renderUiState)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(palette)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(this)) 256 else 128)
        }
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val loadingState = this.loadingState
            // The button is clickable only while nothing loads and the authorization status allows unbinding.
            val enabled: Boolean
            if (!loadingState.value && !isOverlayLoading()) {
                val ordinal = renderUiState.authInfo.status.ordinal
                // Example: with no load running, ordinal 0 enables the button, while ordinal 1, 2
                // or 3 disables it; the rule depends on the declaration order of the status enum.
                enabled = ordinal != 1 && ordinal != 2 && ordinal != 3
            } else {
                enabled = false
            }
            val modifier = v1.o_2.a
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), palette.background, c2.k0_2.a
            )
            // The column's modifier adds the inset value read from h0.b_2.e(composer) on top of
            // the full-width background.
            val insetsPadding = h0.c_2.g(background, h0.b_2.e(composer).e)
            val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnMaterialized = v1.a_2.c(composer, insetsPadding)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, columnLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != columnHash) {
                f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, columnMaterialized, setModifier)
            f3_2.d(null, 1f, palette.outline, composer, 48, 1)
            val buttonFrame = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f, 12f), 46f
            )
            // The box colour follows enabled, destructiveAction when enabled and disabled
            // otherwise; the label colour switches between u_2.c and textSecondary on the same
            // flag.
            val buttonColor = if (enabled) palette.destructiveAction else palette.disabled
            val spacing = 8f
            val buttonBackground = androidx.compose.foundation.a_2.b(buttonFrame, buttonColor, f_2.a(spacing))
            val changedActivity = composer.h(this)
            // The click action is kept across passes: a new UnbindActivityAction(this, 1) is built
            // and stored only when the activity check is true or the stored slot equals j1.n_2.a;
            // otherwise the stored one is reused.
            var onClick = composer.K()
            if (changedActivity || onClick === j1.n_2.a) {
                onClick = UnbindActivityAction(this, 1)
                composer.f0(onClick)
            }
            // The box itself carries the click, with enabled deciding whether it reacts.
            val clickableButton = androidx.compose.foundation.c_2.c(buttonBackground, enabled, null, onClick as Function0<Any?>, 14)
            val boxPolicy = h0.m_2.d(v1.c_2.f, false)
            val boxHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = v1.a_2.c(composer, clickableButton)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, boxPolicy, setMeasurePolicy)
            j1.b_2.p(composer, boxLocals, setLocals)
            if (composer.S || composer.K() != boxHash) {
                f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
            }
            j1.b_2.p(composer, boxMaterialized, setModifier)
            val centerVertically = v1.c_2.l
            val rowPolicy = v0_2.a(h0.i_2.g(spacing), centerVertically, composer, 54)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = v1.a_2.c(composer, modifier)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, rowPolicy, setMeasurePolicy)
            j1.b_2.p(composer, rowLocals, setLocals)
            if (composer.S || composer.K() != rowHash) {
                f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
            }
            j1.b_2.p(composer, rowMaterialized, setModifier)
            // The element of size 18 before the label depends only on loadingState; an overlay
            // load disables the button without showing it.
            if (loadingState.value) {
                // The two branches use different group keys so each keeps its own position when
                // loadingState flips.
                composer.V(-978039177)
                a3_2.a(androidx.compose.foundation.layout.c_2.k(modifier, 18f), palette.textSecondary, 2f, 0L, 0, 0.0f, composer, 390, 56)
            } else {
                composer.V(-1006464131)
            }
            composer.p(false)
            // isMasterGuardian is compared with false, so only an explicit false picks the
            // sub-guardian label; true and null both give the plain unbind label.
            val label = getString(
                if (renderUiState.isMasterGuardian == false) R.string.child_settings_subguardian_unbind
                else R.string.child_settings_unbind
            )
            k5_2.b(label, null, if (enabled) u_2.c else palette.textSecondary, g8.f_2.H(16), j3.l.f, null, 0L, null, q3.k(3),
                0L, 0, false, 0, 0, null, composer, 1597440, 0, 261034)
            // The three p(true) calls close the row, the box and the outer column in that order.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // The restart lambda gets the original changed value with kind 2, the state and the
            // palette.
            scope.d = app.melnelin.ComposeRecomposeLambda(changed, 2, this, renderUiState, palette)
        }
    }

    /**
     * Hands f3_2.a the dialog: container in itemBackground, title colour textPrimary, text colour
     * textSecondary, plus four blocks built by g_2.d around ScreenContent kind 2,
     * DialogTitleContent, and two ComposableBlock instances carrying the dialog and the palette.
     */
    fun renderDialog(dialog: UnbindDialogState, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(-517288910)
        var dirty: Int
        if ((changed and 6) == 0) {
            // The dialog argument is checked with composer.f, while the activity slot uses
            // composer.h like the other renderers.
            dirty = (if (composer.f(dialog)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(palette)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(this)) 256 else 128)
        }
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val containerColor = palette.itemBackground
            val titleColor = palette.textPrimary
            val textColor = palette.textSecondary
            composer.V(-210428526)
            val dismissButton = g_2.d(-952217206, ScreenContent(this, 2, 0.toByte()), composer)
            composer.p(false)
            val changedActivity = composer.h(this)
            var onDismiss = composer.K()
            // The dismiss callback is UnbindActivityAction(this, 5), rebuilt only when the
            // activity check is true or the stored slot equals j1.n_2.a.
            if (changedActivity || onDismiss === j1.n_2.a) {
                onDismiss = UnbindActivityAction(this, 5)
                composer.f0(onDismiss)
            }
            f3_2.a(onDismiss as Function0<Any?>, g_2.d(753571562, ComposableBlock(4, this, dialog), composer), null, dismissButton, null,
                g_2.d(1116565350, DialogTitleContent(dialog, 0), composer), g_2.d(133571973, ComposableBlock(2, dialog, palette), composer),
                null, containerColor, 0L, titleColor, textColor, 0.0f, null, composer, 1769520, 0, 12948)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = app.melnelin.ComposeRecomposeLambda(changed, 1, this, dialog, palette)
        }
    }

    /**
     * Centres a down arrow of size 20 tinted textSecondary inside a full-width box. With one
     * argument the test is (dirty and 3) != 2: example, changed 0 and a false palette check give
     * dirty 2, so the else branch runs.
     */
    fun renderArrowDown(palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(759391652)
        val dirty = (if (composer.f(palette)) 4 else 2) or changed
        if (composer.N(dirty and 1, (dirty and 3) != 2)) {
            val modifier = v1.o_2.a
            val boxModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val boxPolicy = h0.m_2.d(v1.c_2.f, false)
            val boxHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = v1.a_2.c(composer, boxModifier)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, boxPolicy, j_2.e)
            j1.b_2.p(composer, boxLocals, j_2.d)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != boxHash) {
                f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
            }
            j1.b_2.p(composer, boxMaterialized, j_2.c)
            val arrowIcon = d8.l.T(R.drawable.ic_uninstall_arrow_down, 0, composer)
            val secondary = palette.textSecondary
            z0_2.a(arrowIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), secondary, composer, 432)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ComposableBlock(this, changed, 3, palette)
        }
    }

    /**
     * Covers the whole area with the background at 70% alpha and centres a column holding an
     * element in the accent colour followed by the loading text, padded 10 from it, in textPrimary
     * at size 14.
     */
    fun renderLoadingOverlay(palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(-1524590279)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(palette)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            // The second flag slot here belongs to the activity (32 or 16), so the test compares
            // dirty and 0x13 with 18, which is 2|16.
            dirty = dirty or (if (composer.h(this)) 32 else 16)
        }
        if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
            val overlayModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.c, u_2.b(palette.background, 0.7f), c2.k0_2.a
            )
            val boxPolicy = h0.m_2.d(v1.c_2.f, false)
            val boxHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = v1.a_2.c(composer, overlayModifier)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, boxPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, boxLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != boxHash) {
                f5.a_2.w(boxHash, composer, boxHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, boxMaterialized, setModifier)
            val centerHorizontally = v1.c_2.o
            val columnPolicy = h0.r_2.a(h0.i_2.c, centerHorizontally, composer, 48)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val modifier = v1.o_2.a
            val columnMaterialized = v1.a_2.c(composer, modifier)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
            j1.b_2.p(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnHash) {
                f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
            }
            j1.b_2.p(composer, columnMaterialized, setModifier)
            a3_2.a(null, palette.accent, 3f, 0L, 0, 0.0f, composer, 384, 57)
            val loadingText = getString(R.string.word_loading)
            val textColor = palette.textPrimary
            val textSize = g8.f_2.H(14)
            k5_2.b(loadingText, androidx.compose.foundation.layout.a_2.p(modifier, 0f, 10f, 0f, 0f, 13), textColor, textSize, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120)
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // The restart lambda is PaletteRestarter with kind 0, the original changed value and
            // the palette.
            scope.d = PaletteRestarter(this, changed, 0, palette)
            return
        }
    }

    /**
     * Draws a tag whose colour comes from the status ordinal: 0 success, 1 error, 2 warning, and
     * any other ordinal throws NoWhenBranchMatchedException. The background is that colour at 10%
     * alpha with corner size 4, and the text is padded by 6 and 4.
     */
    fun renderStatusTag(text: String, status: UnbindReleaseStatus, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(1701532736)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            // The status argument is tracked through its ordinal with composer.d, not through the
            // enum object.
            dirty = dirty or (if (composer.d(status.ordinal)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(palette)) 256 else 128)
        }
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val color = when (status.ordinal) {
                0 -> palette.success
                1 -> palette.error
                2 -> palette.warning
                else -> throw kotlin.NoWhenBranchMatchedException()
            }
            val textSize = g8.f_2.H(11)
            val weight = j3.l.f
            val tagBackground = u_2.b(color, 0.1f)
            val radius = 4f
            val shape = f_2.a(radius)
            k5_2.b(text,
                androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.a_2.b(v1.o_2.a, tagBackground, shape), 6f, radius),
                color, textSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, (dirty and 0xe) or 0x186000, 0,
                262056)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ActivityActionDispatcher(this, text, status, palette, changed, 1)
        }
    }

    /**
     * Draws a full-width, rounded, clickable text button padded 12 and 11, with 10 of padding on
     * one side; filled and active choose its colours. defaults carries a bit per omitted optional
     * argument.
     */
    fun renderActionButton(
        text: String,
        active: Boolean,
        palette: UnbindPalette,
        filledParam: Boolean,
        onClick: Function0<Any?>,
        composerIn: j1.o_2,
        changed: Int,
        defaults: Int
    ) {
        var filled = filledParam
        val accent = palette.accent
        val composer = composerIn as s_2
        composer.W(-1975138434)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(text)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(active)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.f(palette)) 256 else 128)
        }
        // Bit 8 of defaults means filled was not supplied: its slot is marked 0xc00 and filled
        // becomes false before drawing. renderAssistantCard always passes 8, so its buttons are
        // never filled.
        val filledDefault = defaults and 8
        if (filledDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(filled)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
        }
        // 0x2493 masks bit 0 and the five argument slots; 9362 is 2|16|128|1024|8192, the value
        // when every check came back false.
        if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (filledDefault != 0) {
                filled = false
            }
            // Example: filled false and active true give an accent background with u_2.c text;
            // filled false and active false give the disabled background; filled true gives
            // itemBackground with accent text whatever active is.
            val background = if (filled) palette.itemBackground else if (active) accent else palette.disabled
            val textColor = if (!filled) u_2.c else accent
            val textSize = g8.f_2.H(14)
            val weight = j3.l.f
            k5_2.b(text,
                androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.c_2.c(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.p(
                                androidx.compose.foundation.layout.c_2.d(v1.o_2.a, 1.0f), 0f, 10f, 0f, 0f, 13
                            ), background, f_2.a(6f)
                        ), false, null, onClick, 15
                    ), 12f, 11f
                ), textColor, textSize, weight, null, 0L, null, q3.k(3), 0L, 0, false, 0, 0, null, composer,
                (dirty and 0xe) or 0x186000, 0, 261032)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // The restart lambda keeps the possibly defaulted filled value together with the
            // original changed and defaults masks.
            scope.d = app.melnelin.ChildUnbindLambda(this, text, active, palette, filled, onClick, changed, defaults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Bar colours are set on each resume, using the current night-mode setting and the
        // mainBackground attribute.
        SystemBarHelper.apply(this, true, false, AppSettingMgr.Companion.getInstance().isNighModel(),
            g8.f_2.s(this, R.attr.mainBackground))
        // Written after SystemBarHelper.apply, so this value is the one left in
        // navigationBarColor.
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= 29) {
            // The helper is applied only from API 29 on.
            Api29WindowHelper.apply(window)
        }
        // Reload when coming back to the screen after the first state has been shown.
        if (hasResumed && hasLoaded && !isOverlayLoading()) {
            refreshState(false)
        }
        // Set after the check, so the resume that follows creation never reloads while later ones
        // can.
        hasResumed = true
    }

    /**
     * Lays out a step card: a padded rounded column in itemBackground holding a row with the
     * badge, a spacer of 10, a weighted column with title and description, and the optional tag;
     * under the row come the optional details and the optional action button.
     */
    fun renderAssistantCard(bindingAssistantInfo: BindingAssistantInfo, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(1665017841)
        val dirty = changed or (if (composer.h(bindingAssistantInfo)) 4 else 2) or (if (composer.f(palette)) 32 else 16) or
            (if (composer.h(this)) 256 else 128)
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val modifier = v1.o_2.a
            val cardBackground = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), palette.itemBackground, f_2.a(6f)
            )
            val cardPadding = 12f
            val paddedCard = androidx.compose.foundation.layout.a_2.l(cardBackground, cardPadding)
            val arrangementTop = h0.i_2.c
            val alignStart = v1.c_2.n
            val cardPolicy = h0.r_2.a(arrangementTop, alignStart, composer, 0)
            val cardHash = java.lang.Long.hashCode(composer.T)
            val cardLocals = composer.l()
            val cardMaterialized = v1.a_2.c(composer, paddedCard)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, cardPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, cardLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != cardHash) {
                f5.a_2.w(cardHash, composer, cardHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, cardMaterialized, setModifier)
            val alignTop = v1.c_2.k
            val rowPolicy = v0_2.a(h0.i_2.a, alignTop, composer, 48)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = v1.a_2.c(composer, modifier)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, rowPolicy, setMeasurePolicy)
            j1.b_2.p(composer, rowLocals, setLocals)
            if (composer.S || composer.K() != rowHash) {
                f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
            }
            j1.b_2.p(composer, rowMaterialized, setModifier)
            // dirty and 0x3fe passes the info, palette and activity slots unchanged and drops bit
            // 0.
            renderAssistantBadge(bindingAssistantInfo, palette, composer, dirty and 0x3fe)
            h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 10f))
            if (!(1.0f > 0.0)) {
                i0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightElement = LayoutWeightElement(1.0f, true)
            val textPolicy = h0.r_2.a(arrangementTop, alignStart, composer, 0)
            val textHash = java.lang.Long.hashCode(composer.T)
            val textLocals = composer.l()
            val textMaterialized = v1.a_2.c(composer, weightElement)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, textPolicy, setMeasurePolicy)
            j1.b_2.p(composer, textLocals, setLocals)
            if (composer.S || composer.K() != textHash) {
                f5.a_2.w(textHash, composer, textHash, setCompositeHash)
            }
            j1.b_2.p(composer, textMaterialized, setModifier)
            val title = bindingAssistantInfo.title
            val details = bindingAssistantInfo.details
            // The title goes out in textPrimary at size 17; the description follows in
            // textSecondary at size 13 with line height 19 and padding 3.
            k5_2.b(title, null, palette.textPrimary, g8.f_2.H(17), j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                1597440, 0, 262058)
            val description = bindingAssistantInfo.description
            val secondary = palette.textSecondary
            val descriptionSize = g8.f_2.H(13)
            val descriptionLineHeight = g8.f_2.H(19)
            val smallGap = 3f
            k5_2.b(description, androidx.compose.foundation.layout.a_2.p(modifier, 0f, smallGap, 0f, 0f, 13), secondary,
                descriptionSize, null, null, 0L, null, null, descriptionLineHeight, 0, false, 0, 0, null, composer, 24624, 48, 260072)
            // Closes the weighted text column, so the tag below sits in the row beside it.
            composer.p(true)
            val tag = bindingAssistantInfo.tag
            if (tag == null) {
                composer.V(976719537)
                composer.p(false)
            } else {
                composer.V(976719538)
                h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 8f))
                // (dirty shl 3) and 0x1f80 moves the palette pair from bits 4 to 6 into
                // renderStatusTag's third slot and drops the info pair; the activity pair lands in
                // bits 10 to 12.
                renderStatusTag(tag, bindingAssistantInfo.tagStatus, palette, composer, (dirty shl 3) and 0x1f80)
                composer.p(false)
            }
            composer.p(true)
            // Details appear only when the list is non-empty: an f3_2.d element in outline at 55%
            // alpha, padded 12 and 8, then each detail in textPrimary at size 13 with line height
            // 19 and padding 3.
            if (!details.isEmpty()) {
                composer.V(-1231812211)
                val dividerColor = u_2.b(palette.outline, 0.55f)
                f3_2.d(androidx.compose.foundation.layout.a_2.p(modifier, 0f, cardPadding, 0f, 8f, 5), 0.0f, dividerColor, composer,
                    6, 2)
                for (detail in details) {
                    val detailColor = palette.textPrimary
                    val detailSize = g8.f_2.H(13)
                    val detailLineHeight = g8.f_2.H(19)
                    k5_2.b(detail, androidx.compose.foundation.layout.a_2.n(modifier, 0f, smallGap, 1), detailColor, detailSize,
                        null, null, 0L, null, null, detailLineHeight, 0, false, 0, 0, null, composer, 24624, 48, 260072)
                }
            } else {
                composer.V(-1252725989)
            }
            composer.p(false)
            val actionText = bindingAssistantInfo.actionText
            // A null actionText draws no button; the two branches keep distinct group keys.
            if (actionText == null) {
                composer.V(-1231242277)
                composer.p(false)
            } else {
                composer.V(-1231242276)
                val active = bindingAssistantInfo.isActive
                val changedInfo = composer.h(bindingAssistantInfo)
                var onAction = composer.K()
                // The action StepActionInvoker(bindingAssistantInfo, 2) is rebuilt only when the
                // info check is true or the stored slot equals j1.n_2.a.
                if (changedInfo || onAction === j1.n_2.a) {
                    onAction = StepActionInvoker(bindingAssistantInfo, 2)
                    composer.f0(onAction)
                }
                // The flags move the palette pair into the third slot and the activity pair up to
                // bits 16 to 18; defaults 8 forces filled to false.
                renderActionButton(actionText, active, palette, false, onAction as Function0<Any?>, composer,
                    ((dirty shl 9) and 0x70000) or ((dirty shl 3) and 0x380), 8)
                composer.p(false)
            }
            // An empty group is opened and closed here, before the card column closes.
            composer.V(-1231075869)
            composer.p(false)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = app.melnelin.UninstallDialogLambda(this, bindingAssistantInfo, palette, changed, 0)
        }
    }

    /**
     * Draws a 46-size centred badge: index 0 shows the iconRes image at 38, any other index shows
     * the number in u_2.c at size 18 on a 38 circle filled with accent when active and disabled
     * otherwise. Example: index 3 shows "3" in a circle. isRequired adds the required label in the
     * top-end corner.
     */
    fun renderAssistantBadge(bindingAssistantInfo: BindingAssistantInfo, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val index = bindingAssistantInfo.index
        val composer = composerIn as s_2
        composer.W(-652954361)
        val dirty = changed or (if (composer.h(bindingAssistantInfo)) 4 else 2) or (if (composer.f(palette)) 32 else 16) or
            (if (composer.h(this)) 256 else 128)
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val modifier = v1.o_2.a
            val badgeFrame = androidx.compose.foundation.layout.c_2.k(modifier, 46f)
            val center = v1.c_2.f
            val framePolicy = h0.m_2.d(center, false)
            val frameHash = java.lang.Long.hashCode(composer.T)
            val frameLocals = composer.l()
            val frameMaterialized = v1.a_2.c(composer, badgeFrame)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, framePolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, frameLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != frameHash) {
                f5.a_2.w(frameHash, composer, frameHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, frameMaterialized, setModifier)
            // The index alone picks the branch, so a step at index 0 never shows a number even
            // when iconRes is its only difference.
            if (index == 0) {
                composer.V(-1979879984)
                val icon = d8.l.T(bindingAssistantInfo.iconRes, 0, composer)
                val transparent = u_2.g
                z0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 38f), transparent, composer, 3504)
                composer.p(false)
            } else {
                composer.V(-1979620607)
                val circleSize = androidx.compose.foundation.layout.c_2.k(modifier, 38f)
                val circleColor: Long
                if (bindingAssistantInfo.isActive) {
                    circleColor = palette.accent
                } else {
                    circleColor = palette.disabled
                }
                // The circle shape is f_2.a itself, not the f_2.a(size) form used for the rounded
                // shapes elsewhere.
                val circle = androidx.compose.foundation.a_2.b(circleSize, circleColor, f_2.a)
                val circlePolicy = h0.m_2.d(center, false)
                val circleHash = java.lang.Long.hashCode(composer.T)
                val circleLocals = composer.l()
                val circleMaterialized = v1.a_2.c(composer, circle)
                composer.Y()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                j1.b_2.p(composer, circlePolicy, setMeasurePolicy)
                j1.b_2.p(composer, circleLocals, setLocals)
                if (composer.S || composer.K() != circleHash) {
                    f5.a_2.w(circleHash, composer, circleHash, setCompositeHash)
                }
                j1.b_2.p(composer, circleMaterialized, setModifier)
                k5_2.b(index.toString(), null, u_2.c, g8.f_2.H(18), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1597824, 0, 262058)
                // Closes the circle box only; the outer frame stays open for the required label.
                composer.p(true)
                composer.p(false)
            }
            // The label is aligned top-end inside the frame, drawn in white (u_2.c) at size 9 on
            // an error-coloured background with corner 3 and padding 3 and 1.
            if (bindingAssistantInfo.isRequired) {
                composer.V(-1978954169)
                val requiredText = getString(R.string.uninstall_required)
                val white = u_2.c
                val requiredSize = g8.f_2.H(9)
                val topEnd = v1.c_2.d
                val aligned = androidx.compose.foundation.layout.b_2.a.a(modifier, topEnd)
                val requiredColor = palette.error
                val requiredPadding = 3f
                k5_2.b(requiredText,
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.b(aligned, requiredColor, f_2.a(requiredPadding)), requiredPadding, 1f
                    ), white, requiredSize, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, composer, 24960, 24576, 245736)
            } else {
                composer.V(-2001944203)
            }
            // Closes the isRequired group, then the 46-size frame.
            composer.p(false)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = app.melnelin.UninstallDialogLambda(this, bindingAssistantInfo, palette, changed, 1)
        }
    }

    /**
     * Draws the whole screen in one box filled with the background: when uiState holds a value, a
     * column with the weighted step list and the unbind button; then the optional loading overlay;
     * and after the box the optional dialog.
     */
    fun renderScreen(changed: Int, composerIn: j1.o_2) {
        val composer = composerIn as s_2
        composer.W(-734376919)
        val dirty = changed or (if (composer.h(this)) 4 else 2)
        if (composer.N(dirty and 1, (dirty and 3) != 2)) {
            // A new palette is built on each run of the body, so theme and night-mode changes show
            // up on the next pass.
            val palette = createPalette()
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val screenBackground = androidx.compose.foundation.a_2.b(fillMaxSize, palette.background, c2.k0_2.a)
            val screenPolicy = h0.m_2.d(v1.c_2.b, false)
            val screenHash = java.lang.Long.hashCode(composer.T)
            val screenLocals = composer.l()
            val screenMaterialized = v1.a_2.c(composer, screenBackground)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, screenPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, screenLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != screenHash) {
                f5.a_2.w(screenHash, composer, screenHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, screenMaterialized, setModifier)
            // A null state skips both the step list and the unbind button.
            val state = uiState.value
            if (state != null) {
                composer.V(2074157898)
                val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
                val columnHash = java.lang.Long.hashCode(composer.T)
                val columnLocals = composer.l()
                val columnMaterialized = v1.a_2.c(composer, fillMaxSize)
                composer.Y()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
                j1.b_2.p(composer, columnLocals, setLocals)
                if (composer.S || composer.K() != columnHash) {
                    f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
                }
                j1.b_2.p(composer, columnMaterialized, setModifier)
                if (!(1.0f > 0.0)) {
                    i0.a_2.a("invalid weight; must be greater than zero")
                }
                // The list takes the column height left by the unbind button and the full width,
                // with padding 10 on every side and 8 between items.
                val listModifier = androidx.compose.foundation.layout.c_2.d(LayoutWeightElement(1.0f, true), 1.0f)
                val contentPadding = 10f
                val paddingValues = p0_2(contentPadding, contentPadding, contentPadding, contentPadding)
                val itemSpacing = h0.i_2.g(8f)
                // The list content is rebuilt only when the activity, the state or the palette
                // check reports a change, or the stored slot equals j1.n_2.a.
                val changedInputs = composer.h(this) or composer.h(state) or composer.f(palette)
                var listContent = composer.K()
                if (changedInputs || listContent === j1.n_2.a) {
                    listContent = StepListContent(this, state, palette, 2)
                    composer.f0(listContent)
                }
                g8.f_2.c(listModifier, null, paddingValues, itemSpacing, null, null, false, null, listContent as Function1<Any?, Any?>, composer,
                    24960, 490)
                // 8 selects composer.h for the state check inside renderUnbindButton; (dirty shl
                // 6) and 0x380 moves the activity pair from bits 1 and 2 to bits 7 to 9, its third
                // slot.
                renderUnbindButton(state, palette, composer, 8 or ((dirty shl 6) and 0x380))
                composer.p(true)
            } else {
                composer.V(2064484255)
            }
            composer.p(false)
            // The overlay is composed after the list and button inside the same box; (dirty shl 3)
            // and 0x70 puts the activity pair into the overlay's second slot.
            if (isOverlayLoading()) {
                composer.V(2075198537)
                renderLoadingOverlay(palette, composer, (dirty shl 3) and 0x70)
            } else {
                composer.V(2064484255)
            }
            composer.p(false)
            // Closes the screen box, so the dialog below is composed outside it.
            composer.p(true)
            val dialog = dialogState.value
            if (dialog == null) {
                composer.V(742014367)
            } else {
                composer.V(742014368)
                // The dialog gets its own createPalette() result rather than the palette built at
                // the top.
                renderDialog(dialog, createPalette(), composer, (dirty shl 6) and 0x380)
            }
            composer.p(false)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScreenContent(this, changed)
        }
    }

    /**
     * Draws a rounded full-width row tinted with the warning colour at 10% alpha: a bulb icon of
     * size 26, a spacer of 9, and a weighted column with the tip title, its description and a
     * clickable FAQ line in the accent colour.
     */
    fun renderWarmTip(renderUiState: RenderUiState, palette: UnbindPalette, composerIn: j1.o_2, changed: Int) {
        val composer = composerIn as s_2
        composer.W(1859322174)
        val dirty = changed or (if (composer.h(renderUiState)) 4 else 2) or (if (composer.f(palette)) 32 else 16) or
            (if (composer.h(this)) 256 else 128)
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val modifier = v1.o_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    u_2.b(palette.warning, 0.1f), f_2.a(6f)
                ), 12f
            )
            val alignTop = v1.c_2.k
            val rowPolicy = v0_2.a(h0.i_2.a, alignTop, composer, 48)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = v1.a_2.c(composer, rowModifier)
            val nodeFactory = j_2.b
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = j_2.e
            j1.b_2.p(composer, rowPolicy, setMeasurePolicy)
            val setLocals = j_2.d
            j1.b_2.p(composer, rowLocals, setLocals)
            val setCompositeHash = j_2.f
            if (composer.S || composer.K() != rowHash) {
                f5.a_2.w(rowHash, composer, rowHash, setCompositeHash)
            }
            val setModifier = j_2.c
            j1.b_2.p(composer, rowMaterialized, setModifier)
            val bulbIcon = d8.l.T(R.drawable.ic_uninstall_bulb, 0, composer)
            val transparent = u_2.g
            z0_2.a(bulbIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 26f), transparent, composer, 3504)
            h0.c_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, 9f))
            if (!(1.0f > 0.0)) {
                i0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightElement = LayoutWeightElement(1.0f, true)
            val columnPolicy = h0.r_2.a(h0.i_2.c, v1.c_2.n, composer, 0)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnMaterialized = v1.a_2.c(composer, weightElement)
            composer.Y()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            j1.b_2.p(composer, columnPolicy, setMeasurePolicy)
            j1.b_2.p(composer, columnLocals, setLocals)
            if (composer.S || composer.K() != columnHash) {
                f5.a_2.w(columnHash, composer, columnHash, setCompositeHash)
            }
            j1.b_2.p(composer, columnMaterialized, setModifier)
            val tipTitle = getString(R.string.uninstall_warm_tip)
            val textPrimary = palette.textPrimary
            val titleSize = g8.f_2.H(15)
            val weight = j3.l.f
            // The title goes out in textPrimary at size 15 with weight j3.l.f; the description
            // follows in textSecondary at size 13 with line height 19.
            k5_2.b(tipTitle, null, textPrimary, titleSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                1597440, 0, 262058)
            val tipDescription = getString(R.string.uninstall_warm_tip_desc)
            val secondary = palette.textSecondary
            val descriptionSize = g8.f_2.H(13)
            val descriptionLineHeight = g8.f_2.H(19)
            k5_2.b(tipDescription, androidx.compose.foundation.layout.a_2.p(modifier, 0f, 3f, 0f, 0f, 13), secondary,
                descriptionSize, null, null, 0L, null, null, descriptionLineHeight, 0, false, 0, 0, null, composer, 24624, 48, 260072)
            val faqText = getString(R.string.uninstall_faq_doc)
            val accent = palette.accent
            val faqSize = g8.f_2.H(13)
            val faqModifier = androidx.compose.foundation.layout.a_2.p(modifier, 0f, 8f, 0f, 0f, 13)
            // When the state pair in dirty already reads 4 the state check is skipped and counted
            // as changed.
            val changedInputs = composer.h(this) or ((dirty and 0xe) == 4 || composer.h(renderUiState))
            var onFaqClick = composer.K()
            if (changedInputs || onFaqClick === j1.n_2.a) {
                // The FAQ action FaqClickAction(4, this, renderUiState) is rebuilt only on a
                // reported change or when the stored slot equals j1.n_2.a.
                onFaqClick = FaqClickAction(4, this, renderUiState)
                composer.f0(onFaqClick)
            }
            // The FAQ text is padded 8 from the description and uses the same weight as the title.
            k5_2.b(faqText, androidx.compose.foundation.c_2.c(faqModifier, false, null, onFaqClick as Function0<Any?>, 15), accent, faqSize,
                weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)
            composer.p(true)
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = app.melnelin.UnbindDialogLambda(this, renderUiState, palette, changed, 0)
        }
    }

    /**
     * Single reader of overlayLoadingState for the gates in refreshState, onResume, the unbind
     * button and renderScreen.
     */
    fun isOverlayLoading(): Boolean {
        return overlayLoadingState.value
    }

    /**
     * Builds the guide address from WebUrlConfig.baseUrl() and the unConnector path, inserting the
     * child id as is while language, token and userid stay literal ${...} placeholders in the
     * string passed to the web view activity.
     */
    fun openUnbindGuide() {
        val url = WebUrlConfig.baseUrl() + "unConnector?language=\${language}&childrenUserId=" + (childUserIdLazy.value as String) +
            "&token=\${token}&userid=\${userid}"
        // Opens it as WebPageType.DEFAULT with WebViewStartOptions(false, 0); nothing waits for a
        // result here.
        MKWebViewActivity.Companion.start(this, url, WebPageType.DEFAULT, WebViewStartOptions(false, 0))
    }

    /**
     * Returns eleven colours passed by position: six from theme attributes, one fixed value, and
     * four that take one of two fixed values depending on night mode.
     */
    fun createPalette(): UnbindPalette {
        val nightMode = AppSettingMgr.Companion.getInstance().isNighModel()
        // The argument order decides which palette field each colour lands in, so inserting or
        // reordering one shifts every colour after it.
        return UnbindPalette(c2.k0_2.c(g8.f_2.s(this, R.attr.mainBackground)),
            c2.k0_2.c(g8.f_2.s(this, R.attr.itemViewBackground)),
            c2.k0_2.c(g8.f_2.s(this, R.attr.viewTextAccentColor)),
            c2.k0_2.c(g8.f_2.s(this, R.attr.viewTextSecondColor)), c2.k0_2.c(g8.f_2.s(this, R.attr.colorOutline)),
            c2.k0_2.c(g8.f_2.s(this, R.attr.secondButtonAccentColor)), c2.k0_2.d(4293936184L),
            c2.k0_2.d(if (nightMode) 4281652121L else 4279286145L), c2.k0_2.d(if (nightMode) 4294472049L else 4293936184L),
            c2.k0_2.d(if (nightMode) 4294688548L else 4294089238L), c2.k0_2.d(if (nightMode) 4283125848L else 4291284180L))
    }

    // Reuses the manager's state when its previous load already finished, otherwise starts a new load.
    fun refreshState(useCache: Boolean) {
        val loadingState = this.loadingState
        // Does nothing while either load flag is set, or before initView has assigned manager.
        if (!loadingState.value && !isOverlayLoading()) {
            if (::manager.isInitialized) {
                val currentManager = manager
                if (useCache) {
                    val repository = currentManager.repository as UnbindRepository
                    // The job is looked up by the repository's childKey; a missing or still
                    // running job falls through to a new load even when useCache is true.
                    val job = UnbindRepository.findJob(repository.childKey)
                    if (job != null && job.isCompleted) {
                        val state = manager.currentState()
                        val uiState = this.uiState
                        // A null state from the manager keeps the value already shown, and
                        // hasLoaded still becomes true.
                        uiState.value = state ?: uiState.value
                        hasLoaded = true
                        return
                    }
                }
                // loadingState is set before the loader is handed to j0_2.y, so a second call in
                // the meantime returns at the first check. Example: initView passes true and may
                // reuse a finished job; onResume passes false and always starts a loader.
                loadingState.value = true
                // UnbindStateLoader receives the activity and the useCache flag and is handed to
                // j0_2.y together with lifecycleScope.
                j0_2.y(lifecycleScope, null, UnbindStateLoader(this, useCache, null, 1), 3)
            }
        }
    }

    /**
     * Null removes the dialog; renderScreen reads dialogState on its next pass.
     */
    fun showDialog(dialog: UnbindDialogState?) {
        dialogState.value = dialog
    }

    /**
     * Maps the status ordinal the same way as renderStatusTag: 0 released, 1 not released, 2
     * pending; any other ordinal throws NoWhenBranchMatchedException, so adding a status constant
     * needs a branch in both places.
     */
    fun statusText(status: UnbindReleaseStatus): String {
        val resId = when (status.ordinal) {
            0 -> R.string.child_unbind_status_released
            1 -> R.string.child_unbind_status_not_released
            2 -> R.string.child_unbind_status_pending
            else -> throw kotlin.NoWhenBranchMatchedException()
        }
        return getString(resId)
    }
}

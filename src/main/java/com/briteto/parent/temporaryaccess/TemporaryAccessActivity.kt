/*
 * Runs a screen that lets a parent give a child's device time-limited access and watch the
 * countdown to its end. initView reads the child id from the intent, builds a
 * TemporaryAccessManager for it and loads the current end time into remainingMillis; if either
 * step fails it closes the screen before any UI is set. The Compose tree then reads three state
 * fields on the activity: remainingMillis, isLoading (backed by showSpinner) and isEnabling
 * (backed by accessEnabled). Helper objects such as ActivityStateLambda, ConfirmClick and
 * TemporaryAccessAction receive the activity itself, so they can reach those fields and call back
 * into it. The public draw methods take colours and text sizes packed into Long values, rebuild
 * the Compose types and run the matching composable.
 */
package com.briteto.parent.temporaryaccess

import app.activity.actions.DateTimeUtils
import com.briteto.parent.temporaryaccess.TemporaryAccessColors as PageColors
import app.activity.actions.TemporaryAccessAction
import app.activity.actions.TemporaryAccessListContent
import app.activity.actions.ActivityStateLambda
import app.melnelin.ConfirmClick
import app.activity.actions.TemporaryAccessLambda
import app.activity.actions.TemporaryAccessManager
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import app.data.TaggedHolder
import app.control.UserDataManager
import app.ui.binding.ActivityTemporaryAccessBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import g8.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import system.NavigationBarUtils
import statusbar.StatusBarUtils as StatusNavColorUtil
import java.util.Locale

/**
 * The layout passed to BaseActivity provides the title bar and the ComposeView that the binding
 * exposes as commonTitle and composeView.
 */
class TemporaryAccessActivity : BaseActivity(R.layout.activity_temporary_access) {

    /**
     * The binding comes from a TaggedHolder delegate, keyed by the binding class and this
     * activity.
     */
    private val binding: ActivityTemporaryAccessBinding by TaggedHolder(ActivityTemporaryAccessBinding::class.java, this)
    /**
     * The extra is read lazily, on first use in initView; orEmpty turns a missing extra into an
     * empty string, so the single isBlank check rejects both a missing id and a blank one.
     */
    private val selectedChildId by lazy {
        intent.getStringExtra(TemporaryAccessActivityStarter.EXTRA_CHILD_ID).orEmpty()
    }

    /**
     * Set only in initView, after the child id has passed its check; onResume tests isInitialized
     * before using it because initView can return before this assignment.
     */
    lateinit var manager: TemporaryAccessManager
    /**
     * Holds an absolute end time in epoch milliseconds, not a duration: refreshAccessState stores
     * a snapshot's end time here, and the screen compares it with System.currentTimeMillis. Zero
     * means no grant is running.
     */
    var remainingMillis by mutableLongStateOf(0L)
    /**
     * The raw state object is exposed as a field so outside classes can read or set it; while it
     * is true TemporaryAccessScreen composes the time picker sheet, and dismissing the sheet sets
     * it back to false.
     */
    @JvmField val showSpinner = mutableStateOf(false)
    var isLoading by showSpinner
    /**
     * While isEnabling is true, the bottom button is disabled and onResume skips the state reload.
     */
    @JvmField val accessEnabled = mutableStateOf(false)
    var isEnabling by accessEnabled

    /**
     * Order matters: the child id is checked before the manager is built, and the manager must
     * exist before refreshAccessState runs. Each failure shows a toast and finishes before the
     * title or the Compose content are set up.
     */
    override fun initView() {
        if (selectedChildId.isBlank()) {
            ToastUtils.show(getString(R.string.home_no_child_selected))
            finish()
            return
        }
        manager = TemporaryAccessManager(selectedChildId)
        // A false result means the manager found no snapshot for this child, so there is nothing
        // to show.
        if (!refreshAccessState()) {
            ToastUtils.show(getString(R.string.temporary_access_device_not_found))
            finish()
            return
        }

        binding.commonTitle.setTitle(getString(R.string.home_temporary_available))
        binding.commonTitle.setOnBackClickListener { finish() }
        // All visible content below the title bar is drawn by Compose inside this view.
        binding.composeView.setContent {
            TemporaryAccessScreen()
        }

        // Every value the user LiveData delivers to this observer finishes the activity; the
        // observer is tied to this activity's lifecycle.
        UserDataManager.instance.userLiveData.observe(this) {
            finish()
        }
    }

    /**
     * Draws the bottom action bar. The click is handed to ActivityStateLambda with this activity,
     * the flag and 0, so the action itself lives there. The label follows canSelectTommorrow:
     * while the end time is still ahead it shows the restore-control text, otherwise the grant
     * text. The navigation bar inset padding is needed because onResume makes the navigation bar
     * transparent, so without it the button would sit under the system bar.
     */
    @Composable
    fun DrawActionButton(colors: PageColors, canSelectTommorrow: Boolean) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .windowInsetsPadding(WindowInsets.navigationBars),
        ) {
            HorizontalDivider(thickness = 1.dp, color = colors.border)
            Button(
                onClick = { ActivityStateLambda(this@TemporaryAccessActivity, canSelectTommorrow, 0).invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .height(46.dp),
                enabled = !isEnabling,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.actionBackground,
                    contentColor = colors.actionContent,
                    disabledContainerColor = colors.actionBackground.copy(alpha = 0.55f),
                    disabledContentColor = colors.actionContent.copy(alpha = 0.8f),
                ),
            ) {
                Text(
                    text = getString(
                        if (canSelectTommorrow) {
                            R.string.temporary_access_restore_control
                        } else {
                            R.string.home_temporary_available
                        },
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    /**
     * Shows when the running grant ends. getDayRelation compares the stored end time with the
     * ticking clock value to choose the today or tomorrow label, and formatTime renders the clock
     * time of that end. The negative y offset pulls the card 16dp up over the item above it; an
     * offset moves only the drawing, so the layout space below it is not reduced.
     */
    @Composable
    fun DurationCard(colors: PageColors, remainingMillis: Long, now: Long) {
        val shape = RoundedCornerShape(8.dp)
        // The when covers both values getDayRelation returns.
        val dateDesc = when (DateTimeUtils.getDayRelation(remainingMillis, now)) {
            app.activity.actions.RemoteAudioState.TODAY -> getString(R.string.temporary_access_today)
            app.activity.actions.RemoteAudioState.TOMORROW -> getString(R.string.temporary_access_tomorrow)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                .offset(y = (-16).dp)
                .clip(shape)
                .background(colors.surface),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = getString(R.string.temporary_access_set_duration),
                    modifier = Modifier.weight(1f),
                    color = colors.title,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = getString(R.string.home_temporary_available),
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(colors.accent.copy(alpha = 0.1f))
                        .padding(horizontal = 9.dp, vertical = 6.dp),
                    color = colors.accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = colors.border,
            )
            Text(
                text = getString(R.string.temporary_access_device_will),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = colors.textSecondColor,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
            )
            // The day label and the formatted end time are joined with a single space into one
            // large centred line.
            Text(
                text = dateDesc + " " + DateTimeUtils.formatTime(remainingMillis),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                color = colors.accent,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = getString(R.string.temporary_access_restore_control),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 18.dp),
                color = colors.textSecondColor,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Bottom sheet for choosing hours and minutes. Its hour and minute state are remembered inside
     * the sheet, and the sheet is composed only while isLoading is true, so each opening starts
     * again at 0:00. skipPartiallyExpanded opens it straight to full height. Dismissing clears
     * isLoading, which removes the sheet from composition.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TimePickerSheet(colors: PageColors) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val hours = remember { mutableIntStateOf(0) }
        val minutes = remember { mutableIntStateOf(0) }
        ModalBottomSheet(
            onDismissRequest = { isLoading = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            containerColor = colors.surface,
            dragHandle = null,
        ) {
            Text(
                text = getString(R.string.temporary_access_set_duration),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = colors.title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Hours span 0..23 and minutes 0..59; each selector writes the row it settles on
                // back into its own state holder through the callback.
                TimeSelector(0..23, hours.intValue, colors, Modifier.weight(1f)) { hours.intValue = it }
                UnitLabel(":", colors)
                TimeSelector(0..59, minutes.intValue, colors, Modifier.weight(1f)) { minutes.intValue = it }
            }
            // ConfirmClick receives the state holders themselves rather than their current ints,
            // so it can read the latest values when the button is pressed.
            Button(
                onClick = ConfirmClick(this@TemporaryAccessActivity, hours, minutes, 1),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.actionBackground,
                    contentColor = colors.actionContent,
                ),
            ) {
                Text(text = getString(R.string.home_temporary_available), fontSize = 16.sp)
            }
        }
    }

    /**
     * Draws the banner and the intro card. The banner image is chosen by comparing the primary
     * locale's language with Locale.CHINESE.language, so any Chinese variant gets the zh drawable.
     * The card is shifted 24dp up over the banner's lower edge; because offset does not change
     * layout size, a 24dp gap stays below the card.
     */
    @Composable
    fun HeaderCard(colors: PageColors) {
        Column(modifier = Modifier.fillMaxWidth()) {
            val isChinese = resources.configuration.locales.get(0).language == Locale.CHINESE.language
            Image(
                painter = painterResource(
                    if (isChinese) R.drawable.temporary_access_banner_zh else R.drawable.temporary_access_banner,
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.4604462f),
                contentScale = ContentScale.FillWidth,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .offset(y = (-24).dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surface)
                    .padding(horizontal = 16.dp, vertical = 18.dp),
            ) {
                Text(
                    text = getString(R.string.home_temporary_available),
                    color = colors.title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = getString(R.string.temporary_access_description),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.textSecondColor,
                    fontSize = 14.sp,
                    lineHeight = 23.sp,
                )
            }
        }
    }

    /**
     * Fixed 52dp width and a single line, so the separator between the two selectors keeps the
     * same width whatever text it gets.
     */
    @Composable
    fun UnitLabel(text: String, colors: PageColors) {
        Text(
            text = text,
            modifier = Modifier.width(52.dp),
            color = colors.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }

    /**
     * Builds the page. Each theme attribute is resolved into a Color, and the clock value starts
     * at the time of first composition. canSelectTommorrow is true only while the stored end time
     * is still ahead of that clock. For example, an end time 3000 ms after the start gives about
     * three one-second ticks; then the loop ends, the flag turns false and the button label
     * switches. When remainingMillis is 0 the loop body never runs.
     */
    @Composable
    fun TemporaryAccessScreen() {
        val colors = PageColors(
            background = Color(f_2.s(this, R.attr.mainBackground)),
            surface = Color(f_2.s(this, R.attr.itemViewBackground)),
            title = Color(f_2.s(this, R.attr.viewTextAccentColor)),
            textSecondColor = Color(f_2.s(this, R.attr.viewTextSecondColor)),
            border = Color(f_2.s(this, R.attr.colorOutline)),
            accent = Color(f_2.s(this, R.attr.secondButtonAccentColor)),
            actionBackground = Color(f_2.s(this, R.attr.mainButtonBackground)),
            actionContent = Color(f_2.s(this, R.attr.mainButtonAccentColor)),
        )
        val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
        val canSelectTommorrow = remainingMillis > now.longValue
        // Keeps the clock moving until the granted access runs out
        LaunchedEffect(remainingMillis) {
            while (remainingMillis > now.longValue) {
                delay(1_000)
                now.longValue = System.currentTimeMillis()
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(bottom = 12.dp),
            ) {
                // The list items come from TemporaryAccessAction, which gets the flag, this
                // activity, the packed colours, the clock state holder and 0, and adds its items
                // to this LazyListScope.
                TemporaryAccessAction(canSelectTommorrow, this@TemporaryAccessActivity, packed(colors), now, 0).invoke(this)
            }
            DrawActionButton(colors, canSelectTommorrow)
        }
        // The sheet is part of the tree only while isLoading is true.
        if (isLoading) {
            TimePickerSheet(colors)
        }
    }

    /**
     * Scroll wheel for picking one value from range. The starting row is the value's offset from
     * range.first, after clamping: in 0..59, a value of 75 starts at index 59 and -3 starts at
     * index 0. The vertical content padding is (190 - 42) / 2 = 74dp on each side, and snap fling
     * makes scrolling settle on item boundaries, so the settled row is the first visible one. Its
     * value is reported only when it differs from the current value, so the caller's state is not
     * written again for an unchanged row.
     */
    @Composable
    fun TimeSelector(
        range: IntRange,
        value: Int,
        colors: PageColors,
        modifier: Modifier,
        onValueChange: (Int) -> Unit,
    ) {
        val values = remember(range) { range.toList() }
        val itemHeight = 42.dp
        val pickerHeight = 190.dp
        // The item height is converted to whole pixels once here, for the drawBehind lambda, which
        // works in pixels.
        val itemHeightPx = with(LocalDensity.current) { itemHeight.roundToPx() }
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = value.coerceIn(range) - range.first)
        val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
        val scope = rememberCoroutineScope()
        // With the vertical content padding the first visible item is the one in the middle
        val centerIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
        LaunchedEffect(centerIndex.value) {
            // The list index equals the offset from range.first, so getOrNull maps it straight
            // back to a value and yields null past either end.
            val selected = values.getOrNull(centerIndex.value)
            if (selected != null && selected != value) {
                onValueChange(selected)
            }
        }
        Box(
            modifier = modifier
                .height(pickerHeight)
                .drawBehind {
                    // Two lines one item apart, centred behind the list, mark the selected row.
                    TemporaryAccessLambda(itemHeightPx, 0, packed(colors)).invoke(this)
                },
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pickerHeight),
                state = listState,
                contentPadding = PaddingValues(vertical = (pickerHeight - itemHeight) / 2),
                horizontalAlignment = Alignment.CenterHorizontally,
                flingBehavior = flingBehavior,
            ) {
                // TemporaryAccessListContent gets the values, the centred index, the colours, the
                // item height in dp, the coroutine scope and the list state, which together let it
                // draw the rows and scroll the list.
                TemporaryAccessListContent(values, centerIndex.value, this@TemporaryAccessActivity, packed(colors), itemHeight.value, scope, listState, centerIndex).invoke(this)
            }
        }
    }

    /**
     * Each resume reapplies the status bar style from the night-mode setting and the main
     * background colour, and makes the navigation bar transparent. Contrast enforcement is turned
     * off only on Android Q and later.
     */
    override fun onResume() {
        super.onResume()
        StatusNavColorUtil.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.Companion.getInstance().isNighModel(),
            f_2.s(this, R.attr.mainBackground).toInt(),
        )
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarUtils.disableContrastEnforcement(window)
        }
        // The state is reloaded on return to the screen, except while isEnabling is true. The
        // Boolean result is ignored here; a missing snapshot leaves the earlier end time in place.
        if (::manager.isInitialized && !isEnabling) {
            refreshAccessState()
        }
    }

    /** The screen's colours packed in the order of the list items' palette (page, card, texts, outline, action, button). */
    private fun packed(c: PageColors) = app.activity.actions.PageColors(
        c.background.value.toLong(), c.surface.value.toLong(), c.title.value.toLong(), c.textSecondColor.value.toLong(),
        c.border.value.toLong(), c.accent.value.toLong(), c.actionBackground.value.toLong(), c.actionContent.value.toLong()
    )

    /**
     * One picker row: the whole full-width box takes clicks, the text is centred, and the selected
     * row is drawn in bold.
     */
    @Composable
    fun ClickableItem(
        title: String,
        selected: Boolean,
        fontSize: TextUnit,
        textColor: Color,
        height: Dp,
        onActionClick: () -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clickable(onClick = onActionClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = fontSize,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        }
    }

    /** Reloads the access state of the child's device; false when the device is not found. */
    fun refreshAccessState(): Boolean {
        // With no snapshot it returns false before touching remainingMillis, so the previous value
        // stays.
        val snapshot = manager.findSnapshot() ?: return false
        // Only an end time still in the future is kept. An end time 10 seconds in the past becomes
        // 0, which makes canSelectTommorrow false on the next composition.
        remainingMillis = snapshot.endTimeMillis.takeIf { it > System.currentTimeMillis() } ?: 0L
        return true
    }

    /** [isEnabling] under the name the decompiled lambdas call. */
    fun isAccessEnabled(): Boolean = isEnabling

    /** [TemporaryAccessScreen] for the decompiled content lambdas, with their composer and flags. */
    fun drawContent(changed: Int, composer: Any?) = compose(composer, changed) { TemporaryAccessScreen() }

    /** [DrawActionButton] for the decompiled lambdas (colours in app.activity.actions.PageColors order). */
    fun drawActionButton(colors: app.activity.actions.PageColors, canSelectTommorrow: Boolean, composer: Any?, changed: Int) =
        compose(composer, changed) { DrawActionButton(colorsOf(colors), canSelectTommorrow) }

    /** [DurationCard] for the decompiled lambdas. */
    fun drawDurationInfo(colors: app.activity.actions.PageColors, remainingMillis: Long, now: Long, composer: Any?, changed: Int) =
        compose(composer, changed) { DurationCard(colorsOf(colors), remainingMillis, now) }

    /**
     * [ClickableItem] for the decompiled lambdas: [fontSize] is a packed text size (unit bits 32-39,
     * float bits below), [textColor] a packed colour and [height] in dp.
     */
    fun drawClickableItem(
        title: String,
        selected: Boolean,
        fontSize: Long,
        textColor: Long,
        height: Float,
        onActionClick: () -> Unit,
        composer: Any?,
        changed: Int,
    ) {
        // The low 32 bits are the raw float bits of the size. For example, 0x1_4180_0000 has float
        // bits 0x41800000, which is 16.0f, and unit bits 1, so it gives 16.sp.
        val size = Float.fromBits((fontSize and 0xFFFFFFFFL).toInt())
        // Only bits 32-39 choose the unit: 1 gives sp, 2 gives em, and any other value gives an
        // unspecified size.
        val unit = when (fontSize and 0xFF00000000L) {
            0x100000000L -> size.sp
            0x200000000L -> androidx.compose.ui.unit.TextUnit(size, androidx.compose.ui.unit.TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
        compose(composer, changed) {
            // toULong reinterprets the Long bits as a Color's packed value, the reverse of the
            // toLong in packed, so a colour keeps its exact value through the round trip.
            ClickableItem(title, selected, unit, Color(textColor.toULong()), Dp(height), onActionClick)
        }
    }

    /**
     * Reverses packed: page, card, primary, secondary, outline, action, button and buttonText map
     * back to background, surface, title, textSecondColor, border, accent, actionBackground and
     * actionContent, in that order.
     */
    private fun colorsOf(colors: app.activity.actions.PageColors) = PageColors(
        background = Color(colors.page.toULong()),
        surface = Color(colors.card.toULong()),
        title = Color(colors.primary.toULong()),
        textSecondColor = Color(colors.secondary.toULong()),
        border = Color(colors.outline.toULong()),
        accent = Color(colors.action.toULong()),
        actionBackground = Color(colors.button.toULong()),
        actionContent = Color(colors.buttonText.toULong()),
    )

    /** Runs [content] on the composer a decompiled caller hands over (a wrapper or the real one). */
    private fun compose(composer: Any?, changed: Int, content: @Composable () -> Unit) {
        // The lambda is called as a two-argument function, with the Composer obtained from
        // j1.composerOf and the changed flags passed through unchanged.
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(j1.composerOf(composer), changed)
    }

    /** The companion, under the type the decompiled lambdas read it as. */
    companion object : app.activity.actions.TemporaryAccessTags
}

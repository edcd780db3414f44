/*
 * Shows the Google Play subscription page: a header with membership status and an image carousel,
 * a benefits list, notes, and a bottom card listing the purchasable plans. Every screen element
 * reads one Compose state value (UiState). That state is seeded from cached membership at
 * construction, refreshed whenever user or member info changes, and filled with plans by a
 * coroutine that waits for the billing bridge and then fetches localized plans. Each plan row
 * works out its currency prefix, total and monthly prices, savings badge and free-trial chip from
 * the pricing micros. Composer-taking wrappers at the end let outside callers render the same
 * parts.
 */
package com.briteto.parent.membership

import account.MemberInfoManager
import account.UserInfoManager
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.lifecycleScope
import app.ui.binding.GoogleMembershipBinding as ActivityGoogleMembershipBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import dimens.dimenDp
import dimens.dimenSp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import membership.ActionItem
import app.membership.HeroSlide
import membership.MembershipPalette
import membership.MonthlyPriceCalculator
import membership.PlanUiModel
import membership.UiState
import statusbar.StatusBarUtils
import systembar.NavigationBarHelper
import theme.ThemeAttrs
import titlebar.setupAdaptiveTextSize
import viewbinding.ActivityBindingDelegate
import web.H5Manager
import web.WebPageStyle
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max

/**
 * Google Play subscription screen.
 *
 * Where Google membership isn't supported, the web membership page is opened instead.
 * The member code entry is in the top-right of the title bar.
 */
class GoogleMembershipActivity :
    BaseActivity(R.layout.activity_google_membership) {

    /**
     * View binding for the activity layout; initView uses it to reach the title bar and the
     * ComposeView that hosts the page.
     */
    private val binding by ActivityBindingDelegate(ActivityGoogleMembershipBinding::class.java, this)

    /**
     * The running plan-loading coroutine, kept so it can be cancelled before a new load starts and
     * when the activity is destroyed.
     */
    private var pendingJob: Job? = null
    /**
     * Single holder of the page state; because it is Compose snapshot state, any composable that
     * reads `state` recomposes when updateState writes a new value here.
     */
    private val stateHolder: MutableState<UiState>
    /**
     * Starts as the cached hasPlan flag and is set to true whenever a cache refresh finds a plan;
     * nothing in this class sets it back to false.
     */
    private var trialChecked: Boolean

    /**
     * Runs at construction, before initView, so the first frame already shows the cached plan tag
     * and expiry with a spinner (loading = true) and no plans or selection.
     */
    init {
        val cached = cachedMembership()
        stateHolder = mutableStateOf(
            UiState(
                loading = true,
                error = "",
                plans = emptyList(),
                selectedPlanId = "",
                currentPlanId = cached.planTag,
                memberExpiryTimestamp = cached.expiryTimestamp,
                showPromoBanner = false,
                showBottomActions = false,
            )
        )
        // Mirrors the cached hasPlan flag at construction; updateStateFromCache only ever raises
        // it to true.
        trialChecked = cached.hasPlan
    }

    /**
     * Facade over stateHolder: reading goes straight to the snapshot value (so composables
     * subscribe), and writing goes through updateState.
     */
    var state: UiState
        get() = stateHolder.value
        set(value) = updateState(value)

    /**
     * Order matters: the support check comes first, then the title bar and Compose content are set
     * up, observers are attached, and only then does the billing load start, so every state write
     * lands on a page that is already showing.
     */
    override fun initView() {
        // Where Google membership is unsupported, the web membership page opens and this activity
        // finishes; the early return keeps the Compose content, observers and billing coroutine
        // from ever being set up.
        if (!isGoogleMembershipSupported()) {
            MKWebViewActivity.start(this, H5Manager.getMembershipURL(), WebPageStyle.NORMAL) {}
            finish()
            return
        }

        // The cache is read again here because it may have changed between construction and
        // initView.
        updateStateFromCache()

        binding.commonTitle.setTitle(getString(R.string.gm_title))
        binding.commonTitle.setRightText(getString(R.string.gm_membership_code))
        binding.commonTitle.setOnBackClickListener { finish() }
        // The right-hand title text opens the member code screen; the result of that screen is not
        // read here.
        binding.commonTitle.setOnRightTextClickListener {
            val intent = Intent(this, OpenMemberCodeActivity::class.java)
            startActivity(intent)
        }
        binding.commonTitle.setupAdaptiveTextSize()

        // The whole page body is the `content()` composable; later state writes recompose it
        // without touching the View hierarchy.
        binding.contentComposeView.setContent {
            content()
        }

        // LiveData delivers its current value on observe if one is set, so both observers may
        // refresh from the cache straight away and again on every later change.
        UserInfoManager.instance.userInfoLiveData.observe(this) {
            updateStateFromCache()
        }

        MemberInfoManager.instance.memberInfo.observe(this) {
            updateStateFromCache()
        }

        // Cancels any earlier load so two billing fetches never race to write plans into the
        // state.
        pendingJob?.cancel()
        // The shown expiry is the later of the normal and senior expiry timestamps; for example
        // max(0, 5000) gives 5000. With no current user the result is null and the existing expiry
        // is kept.
        val expiryTimestamp = UserInfoManager.instance.currentUserInfo()?.let {
            max(it.expiryTimestamp, it.seniorExpiryTimestamp)
        }
        // Turns the spinner on and clears any old error before the fetch, so a retry does not show
        // a stale message.
        updateState(
            state.copy(
                loading = true,
                error = "",
                memberExpiryTimestamp = expiryTimestamp ?: state.memberExpiryTimestamp
            )
        )
        pendingJob = lifecycleScope.launch {
            // Steps run in order inside the coroutine: wait for the bridge, stop with an error if
            // it is not ready, otherwise fetch and apply the plans.
            val bridge = GoogleMembershipBridge.getInstance()
            val ready = bridge.ensureReady()
            // When billing is not ready, only loading and error change; the plans already in the
            // state stay as they were.
            if (!ready) {
                updateState(
                    state.copy(
                        loading = false,
                        error = getString(R.string.gm_billing_not_ready)
                    )
                )
                return@launch
            }

            // Plans are fetched for the device locale's country, with forceRefresh set so cached
            // product data is skipped.
            val plans = bridge.fetchLocalizedPlans(Locale.getDefault().country, forceRefresh = true)
            // `stage` is read after the fetch finishes, so a plan tag written by the observers
            // during the fetch is the one kept.
            onProductsLoaded(
                stage = state.currentPlanId,
                products = plans
            )
        }
    }

    /**
     * Merges cached membership into the state without erasing anything: the plan tag is replaced
     * only when the cache has a plan, and the expiry only when the cache has one, so an empty
     * cache never blanks values already shown.
     */
    private fun updateStateFromCache() {
        val cached = cachedMembership()
        val hasPlan = cached.hasPlan
        if (hasPlan) {
            trialChecked = true
        }
        updateState(
            state.copy(
                currentPlanId = if (hasPlan) cached.planTag else state.currentPlanId,
                memberExpiryTimestamp = if (cached.hasExpiry) cached.expiryTimestamp else state.memberExpiryTimestamp
            )
        )
    }

    /**
     * Applies the fetched plans. An empty list becomes an error with expiry reset to 0, which
     * makes expiryInfo take its expired branch. Otherwise the plans replace the list and a
     * still-listed selection is kept.
     */
    private fun onProductsLoaded(stage: String, products: List<PlanUiModel>) {
        val newState = if (products.isEmpty()) {
            state.copy(
                loading = false,
                error = getString(R.string.gm_no_products),
                currentPlanId = stage,
                memberExpiryTimestamp = 0L
            )
        } else {
            // Example: on the first load selectedPlanId is "", no product matches, and the first
            // product's id becomes the selection; on a reload where the chosen id is still
            // offered, it stays selected.
            val selectedPlanId = state.selectedPlanId
            val keepSelection = products.any { it.pricing.productId == selectedPlanId }
            val targetPlanId = if (keepSelection) selectedPlanId else products.first().pricing.productId
            // Same expiry rule as in initView: the later of the two user timestamps, or the
            // current state's value when there is no user.
            val expiryTimestamp = UserInfoManager.instance.currentUserInfo()?.let {
                max(it.expiryTimestamp, it.seniorExpiryTimestamp)
            }
            state.copy(
                loading = false,
                error = "",
                plans = products,
                selectedPlanId = targetPlanId,
                currentPlanId = stage,
                memberExpiryTimestamp = expiryTimestamp ?: state.memberExpiryTimestamp
            )
        }
        updateState(newState)
    }

    /**
     * Builds the palette from theme attributes on each composition and stacks the main page with
     * the two optional dialogs.
     */
    @Composable
    private fun content() {
        val background = Color(ThemeAttrs.getColor(this, R.attr.mainBackground))
        val card = Color(ThemeAttrs.getColor(this, R.attr.itemViewBackground))
        val text = Color(ThemeAttrs.getColor(this, R.attr.viewTextFirstColor))
        val primary = Color(ThemeAttrs.getColor(this, R.attr.secondButtonAccentColor))
        // The background counts as dark when its relative luminance is under 0.25; that flag
        // chooses one of two fixed colors for each of the five palette entries below that do not
        // come from the theme.
        val isDark = background.luminance() < 0.25f
        val colors = MembershipPalette(
            background = background,
            card = card,
            text = text,
            textSecondary = Color(ThemeAttrs.getColor(this, R.attr.viewTextSecondColor)),
            primary = primary,
            buttonBackground = Color(ThemeAttrs.getColor(this, R.attr.mainButtonBackground)),
            buttonText = Color(ThemeAttrs.getColor(this, R.attr.mainButtonAccentColor)),
            border = Color(ThemeAttrs.getColor(this, R.attr.colorOutline)),
            cardElevated = Color(if (isDark) 0xFF18355B else 0xFFEAF3FF),
            chipFreeBg = Color(if (isDark) 0xFF244B7D else 0xFFD5E7FF),
            chipFreeText = Color(if (isDark) 0xFFF4F8FF else 0xFF173B6C),
            chipPurchasedBg = Color(if (isDark) 0xFF172C46 else 0xFFF1F7FF),
            chipPurchasedText = Color(if (isDark) 0xFF203B5B else 0xFFE5F0FF),
        )

        // Children are drawn in order, so the page comes first and the dialogs, when their flags
        // are set, go above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
        ) {
            membershipRender(colors = colors)
            if (state.showPromoBanner) {
                promoBanner(colors = colors)
            }
            if (state.showBottomActions) {
                bottomActions(colors = colors)
            }
        }
    }

    /** The membership list's sections as lazy items (app.membership.membershipSections): expiry, benefits, notes. */
    @Composable
    internal fun MembershipTopSection(colors: app.membership.PageColors) = expiryInfo(app.membership.membershipPalette(colors))

    /**
     * Converts PageColors with membershipPalette and renders the benefits card on its own.
     */
    @Composable
    internal fun MembershipContentSection(colors: app.membership.PageColors) = benefitsSection(app.membership.membershipPalette(colors))

    /**
     * Converts PageColors with membershipPalette and renders the notes list on its own.
     */
    @Composable
    internal fun MembershipBottomSection(colors: app.membership.PageColors) = notesSection(app.membership.membershipPalette(colors))

    /**
     * Lays out the scrolling list (header, optional spinner, optional error, benefits, notes) with
     * the plan card pinned over its bottom edge.
     */
    @Composable
    private fun membershipRender(colors: MembershipPalette) {
        // The selected plan falls back to the first plan when the stored id matches none, and is
        // null only when there are no plans.
        val selected = state.plans.firstOrNull { it.pricing.productId == state.selectedPlanId }
            ?: state.plans.firstOrNull()

        // The Box overlays the plan card on the list instead of placing it below, so the list
        // scrolls underneath the card.
        Box(modifier = Modifier.fillMaxSize()) {
            // Bottom padding keeps the list clear of the plan card pinned to the bottom.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = dimenDp(R.dimen.dp_320)),
                verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_12))
            ) {
                // The status header and carousel are always the first list item, even while plans
                // are loading or after an error.
                item {
                    expiryInfo(colors = colors)
                }

                // The spinner and error rows are inserted independently and driven only by the
                // state, so each appears or disappears on the next recomposition.
                if (state.loading) {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = colors.primary)
                        }
                    }
                }

                if (state.error.isNotEmpty()) {
                    item {
                        Text(
                            text = state.error,
                            color = colors.text,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Benefits and notes do not depend on plans, so they render even when loading
                // failed.
                item {
                    benefitsSection(colors = colors)
                }

                item {
                    notesSection(colors = colors)
                }
            }

            // Drawn after the list, so it sits above it, anchored to the bottom centre by the
            // modifier passed in.
            planCardFrame(
                plan = selected,
                colors = colors,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    /**
     * A loading dialog with an empty dismiss handler and no buttons, so back presses and outside
     * taps do not close it; it leaves only when showPromoBanner becomes false.
     */
    @Composable
    private fun promoBanner(colors: MembershipPalette) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = {
                Text(
                    text = getString(R.string.str_loading),
                    color = colors.text
                )
            },
            text = {
                CircularProgressIndicator(color = colors.primary)
            },
            shape = RoundedCornerShape(dimenDp(R.dimen.dp_8)),
            containerColor = colors.card
        )
    }

    /**
     * Confirmation dialog naming the current plan; outside taps are ignored, and only its OK
     * button hides it.
     */
    @Composable
    private fun bottomActions(colors: MembershipPalette) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { updateState(state.copy(showBottomActions = false)) }) {
                    Text(text = getString(android.R.string.ok))
                }
            },
            icon = {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = colors.primary
                )
            },
            title = {
                Text(
                    text = getString(R.string.gm_title),
                    color = colors.text
                )
            },
            text = {
                Text(
                    text = getString(R.string.gm_current_subscription, getPlanName(state.currentPlanId)),
                    color = colors.textSecondary
                )
            },
            shape = RoundedCornerShape(dimenDp(R.dimen.dp_8)),
            containerColor = colors.card
        )
    }

    /**
     * Image carousel with an endless-looking pager, automatic advance, a caption for the visible
     * slide and page dots.
     */
    @Composable
    private fun heroCarousel(colors: MembershipPalette) {
        // The three slides are rebuilt on every composition; their captions come from string
        // resources.
        val slides = listOf(
            HeroSlide(
                imageRes = R.drawable.gm_top_subscription_banner,
                caption = getString(R.string.gm_hero_app_usage)
            ),
            HeroSlide(
                imageRes = R.drawable.gm_realtime_screen_camera_audio,
                caption = getString(R.string.gm_hero_remote)
            ),
            HeroSlide(
                imageRes = R.drawable.gm_realtime_location_history_route,
                caption = getString(R.string.gm_hero_location)
            )
        )

        // Start in the middle of the virtual page range, on the first slide, so the carousel can scroll both ways.
        val middle = Int.MAX_VALUE / 2
        // Example: middle is 1,073,741,823, which is exactly 3 × 357,913,941, so with three slides
        // the remainder is 0 and the start page maps to slide 0.
        val initialPage = if (slides.size <= 1) 0 else middle - middle % slides.size
        // With more than one slide the pager reports Int.MAX_VALUE pages so the user can swipe far
        // in both directions; with one or zero it reports the real count.
        val pagerState = rememberPagerState(initialPage = initialPage) {
            if (slides.size <= 1) slides.size else Int.MAX_VALUE
        }
        // Tracks whether the user is dragging, so auto-scroll can stop while they swipe.
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // floorMod maps the huge virtual page number onto 0 until size − 1, for example page
        // 1,073,741,824 with three slides gives 1.
        val activeIndex = if (slides.size <= 0) 0 else Math.floorMod(pagerState.currentPage, slides.size)

        // Because isDragged is a key, the effect restarts whenever a drag starts or ends: the loop
        // stops during a drag and starts again with a fresh 3.5 s wait after release.
        LaunchedEffect(pagerState, isDragged, slides.size) {
            if (slides.size <= 1 || isDragged) return@LaunchedEffect
            while (true) {
                // Each step waits 3500 ms and then animates one page forward; the loop ends only
                // when the effect is cancelled by a key change or by leaving composition.
                delay(3500)
                val nextPage = pagerState.currentPage + 1
                pagerState.animateScrollToPage(nextPage)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimenDp(R.dimen.dp_12)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimenDp(R.dimen.dp_120))
            ) { page ->
                val realIndex = Math.floorMod(page, slides.size)
                Image(
                    painter = painterResource(slides[realIndex].imageRes),
                    contentDescription = slides[realIndex].caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // The caption follows the current page, is capped at two lines and ends with an
            // ellipsis when longer.
            Text(
                text = slides[activeIndex].caption,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimenDp(R.dimen.dp_16), end = dimenDp(R.dimen.dp_16)),
                color = colors.textSecondary,
                fontSize = dimenSp(R.dimen.sp_15),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = dimenSp(R.dimen.sp_20),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Spacer(Modifier.height(dimenDp(R.dimen.dp_8)))

            Row(
                horizontalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_8)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One dot per slide; the active one is 24 dp wide and the others 8 dp, all 8 dp
                // tall.
                slides.indices.forEach { i ->
                    Box(
                        modifier = Modifier
                            .width(dimenDp(if (i == activeIndex) R.dimen.dp_24 else R.dimen.dp_8))
                            .height(dimenDp(R.dimen.dp_8))
                            .background(
                                if (i == activeIndex) colors.textSecondary else colors.border,
                                CircleShape
                            )
                    )
                }
            }
        }
    }

    /**
     * Renders one plan row: name and current-plan chip, the total price per period, a monthly
     * average, and optional free-trial and savings badges. Selection sets the border and text
     * color.
     */
    @Composable
    private fun planItem(
        plan: PlanUiModel,
        selected: Boolean,
        colors: MembershipPalette,
        onClick: () -> Unit
    ) {
        val pricing = plan.pricing
        val product = plan.product
        val primary = colors.primary
        // The savings reference is the first plan tagged "MonthPlus"; without one, no plan shows a
        // savings badge.
        val monthlyPlan = state.plans.firstOrNull { it.product.tags == "MonthPlus" }
        var savePercent = 0
        if (monthlyPlan != null && product.tags != "MonthPlus") {
            val monthlyMicros = monthlyPlan.pricing.effectivePriceMicros
            // A zero or negative monthly price skips the division, which keeps the percentage at
            // 0.
            if (monthlyMicros > 0L) {
                // The percentage compares MonthlyPriceCalculator.monthlyMicros for this plan with
                // the monthly plan's price. Example: 5,000,000 against 10,000,000 gives (1 − 0.5)
                // × 100 = 50, and floor keeps 50; 7,499,999 against 10,000,000 gives 25.00001,
                // floored to 25.
                savePercent = floor(
                    (1.0 - MonthlyPriceCalculator.monthlyMicros(pricing.effectivePriceMicros, product.tags)
                        .toDouble() / monthlyMicros) * 100.0
                ).toInt()
                // A plan dearer per month than the monthly plan would give a negative value, so it
                // is clamped to 0 and no badge is shown.
                if (savePercent < 0) {
                    savePercent = 0
                }
            }
        }
        val offerPriceMicros = pricing.offerPriceMicros
        // A row is marked as current only when the expiry is still in the future and the state's
        // plan id equals this product's tag (the tag, not the product id).
        val isCurrentPlan = state.memberExpiryTimestamp > System.currentTimeMillis() &&
            state.currentPlanId == product.tags
        val textColor = if (selected) primary else colors.text

        // Fixed 76 dp height so every row lines up, and a Box so the savings badge can overlap the
        // card's top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(R.dimen.dp_76))
        ) {
            // Clip comes before background and click so both follow the rounded shape; the border
            // is 2 dp in the primary color when selected and 1 dp in the border color otherwise.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(dimenDp(R.dimen.dp_8)))
                    .background(colors.card)
                    .border(
                        dimenDp(if (selected) R.dimen.dp_2 else R.dimen.dp_1),
                        if (selected) primary else colors.border,
                        RoundedCornerShape(dimenDp(R.dimen.dp_8))
                    )
                    .clickable(onClick = onClick)
                    .padding(horizontal = dimenDp(R.dimen.dp_12), vertical = dimenDp(R.dimen.dp_4)),
                verticalArrangement = Arrangement.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getPlanName(product.tags),
                        color = textColor,
                        fontSize = dimenSp(R.dimen.sp_16),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Small chip after the plan name, shown only for the plan that is currently
                    // active.
                    if (isCurrentPlan) {
                        Text(
                            text = getString(R.string.gm_current_plan),
                            modifier = Modifier
                                .padding(start = dimenDp(R.dimen.dp_8))
                                .background(colors.chipPurchasedText, CircleShape)
                                .padding(horizontal = dimenDp(R.dimen.dp_7), vertical = dimenDp(R.dimen.dp_2)),
                            color = colors.primary,
                            fontSize = dimenSp(R.dimen.sp_11),
                            lineHeight = dimenSp(R.dimen.sp_14)
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimenDp(R.dimen.dp_6)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The code is upper-cased with Locale.ROOT so lower-case codes still match and
                    // device locale casing rules cannot change the letters.
                    val currencyCode = pricing.currencyCode.uppercase(Locale.ROOT)
                    // Known currency codes map to a fixed prefix; any other code gives "", which
                    // sends it to the fallback below.
                    var symbol = when (currencyCode) {
                        "AUD" -> "A\$"
                        "BRL" -> "R\$"
                        "CAD" -> "C\$"
                        "CHF" -> "CHF"
                        "CNY" -> "\u00a5"
                        "EUR" -> "\u20ac"
                        "GBP" -> "\u00a3"
                        "HKD" -> "HK\$"
                        "IDR" -> "Rp"
                        "INR" -> "\u20b9"
                        "JPY" -> "\u00a5"
                        "KRW" -> "\u20a9"
                        "MYR" -> "RM"
                        "NZD" -> "NZ\$"
                        "RUB" -> "\u20bd"
                        "SGD" -> "S\$"
                        "THB" -> "\u0e3f"
                        "TWD" -> "NT\$"
                        "USD" -> "\$"
                        else -> ""
                    }
                    if (symbol.isBlank()) {
                        // Unknown currency: use the prefix of the formatted price, then the platform's symbol.
                        var priceText = pricing.priceText
                        // A positive offer price with non-blank offer text means the offer's
                        // formatted string is the one searched for a prefix.
                        if (offerPriceMicros != null && offerPriceMicros > 0L) {
                            val offerPriceText = pricing.offerPriceText
                            if (!offerPriceText.isBlank()) {
                                priceText = offerPriceText
                            }
                        }
                        // Example: "kr 49.00" has its first digit at index 3, giving prefix "kr";
                        // "49,00 kr" starts with a digit, so digitIndex is 0, the prefix stays
                        // empty and the platform lookup is used. With no digit at all indexOfFirst
                        // returns -1 and the prefix also stays empty.
                        val digitIndex = priceText.indexOfFirst { Character.isDigit(it) }
                        var prefix = ""
                        if (digitIndex > 0) {
                            prefix = priceText.substring(0, digitIndex).trim()
                        }
                        symbol = if (!prefix.isBlank()) {
                            prefix
                        } else {
                            // Currency.getInstance throws for codes it does not know; runCatching
                            // turns that into the raw code, for example "XYZ" is shown as the
                            // symbol itself.
                            runCatching { Currency.getInstance(currencyCode).symbol }.getOrDefault(currencyCode)
                        }
                    }
                    // The number comes from effectivePriceMicros via formatMicros, while the
                    // formatted price strings above are only used to find a symbol.
                    val price = symbol + formatMicros(pricing.effectivePriceMicros)
                    // Only "YearPlus" and "SeasonPlus" get their own period; every other tag,
                    // including an unknown one, is labeled monthly.
                    val period = when (product.tags) {
                        "YearPlus" -> getString(R.string.gm_period_year)
                        "SeasonPlus" -> getString(R.string.gm_period_quarter)
                        else -> getString(R.string.gm_period_month)
                    }
                    // weight(1f) gives the price all remaining width, so the monthly average keeps
                    // its full width at the row's end and the price is the part that ellipsizes.
                    Text(
                        text = getString(R.string.gm_price_per_period, price, period),
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        fontSize = dimenSp(R.dimen.sp_17),
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The monthly plan shows its value through formatMicros, while other plans
                    // always show one decimal in US format; for example 4,158,333 micros becomes
                    // "4.2". Neither form adds a currency symbol.
                    val avgValue = MonthlyPriceCalculator.monthlyMicros(pricing.effectivePriceMicros, product.tags)
                    val monthlyPrice = if (product.tags == "MonthPlus") {
                        formatMicros(avgValue)
                    } else {
                        "%.1f".format(Locale.US, avgValue / 1_000_000.0)
                    }
                    Text(
                        text = getString(R.string.gm_month_average, monthlyPrice),
                        modifier = Modifier.padding(start = dimenDp(R.dimen.dp_10)),
                        color = textColor,
                        fontSize = dimenSp(R.dimen.sp_17),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // A zero offer price on yearly and monthly plans is a free trial.
                if (offerPriceMicros != null && offerPriceMicros == 0L &&
                    (product.tags == "YearPlus" || product.tags == "MonthPlus")
                ) {
                    // Yearly plans use their own trial text; monthly plans use the generic one.
                    val freeTrialText = if (product.tags == "YearPlus") {
                        getString(R.string.gm_year_free_trial)
                    } else {
                        getString(R.string.gm_free_trial)
                    }
                    Text(
                        text = freeTrialText,
                        modifier = Modifier
                            .padding(top = dimenDp(R.dimen.dp_2))
                            .background(colors.chipPurchasedText, CircleShape)
                            .padding(horizontal = dimenDp(R.dimen.dp_7)),
                        color = colors.primary,
                        fontSize = dimenSp(R.dimen.sp_10),
                        lineHeight = dimenSp(R.dimen.sp_14),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The badge sits at the top end, 30 dp in from the right and moved 7 dp up so it
            // straddles the card border; it is white text on the primary color.
            if (savePercent > 0 && product.tags != "MonthPlus") {
                Text(
                    text = getString(R.string.gm_save_percent, savePercent),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = dimenDp(R.dimen.dp_30))
                        .offset(y = -dimenDp(R.dimen.dp_7))
                        .background(primary, CircleShape)
                        .padding(horizontal = dimenDp(R.dimen.dp_7)),
                    color = Color.White,
                    fontSize = dimenSp(R.dimen.sp_10),
                    lineHeight = dimenSp(R.dimen.sp_18),
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Bottom sheet-like surface listing every plan as a row and marking the one equal to `plan` as
     * selected.
     */
    @Composable
    private fun planCardFrame(
        plan: PlanUiModel?,
        colors: MembershipPalette,
        modifier: Modifier
    ) {
        // The navigation bar inset is read in pixels and converted to dp so it can be added to the
        // card height.
        val bottomInset = with(LocalDensity.current) {
            WindowInsets.navigationBars.getBottom(this).toDp()
        }
        // Height is 300 dp plus the navigation bar inset, so the rows stay above the system bar;
        // the list's 320 dp bottom padding exceeds the 300 dp base.
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .height(dimenDp(R.dimen.dp_300) + bottomInset)
                .border(
                    dimenDp(R.dimen.dp_1),
                    colors.border.copy(alpha = 0.45f),
                    RoundedCornerShape(topStart = dimenDp(R.dimen.dp_18), topEnd = dimenDp(R.dimen.dp_18))
                ),
            shape = RoundedCornerShape(topStart = dimenDp(R.dimen.dp_18), topEnd = dimenDp(R.dimen.dp_18)),
            color = colors.background,
            shadowElevation = dimenDp(R.dimen.dp_4)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimenDp(R.dimen.dp_16)),
                verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_12))
            ) {
                // With an empty plan list no rows are drawn and the card stays empty.
                state.plans.forEach { item ->
                    planItem(
                        plan = item,
                        selected = item == plan,
                        colors = colors,
                        onClick = {
                            val p = item.pricing
                            PlanClickAction(app.membership.GoogleMembershipPlan(item.product, app.membership.GooglePlaySubscriptionPrice(
                                p.productId, p.priceText, p.offerPriceText, p.priceMicros, p.offerPriceMicros, p.currencyCode))).invoke()
                        }
                    )
                }
            }
        }
    }

    /**
     * Maps a plan tag to its display name; any tag other than "YearPlus" or "SeasonPlus",
     * including a blank one, is called the monthly plan.
     */
    private fun getPlanName(plan: String): String {
        return when (plan) {
            "YearPlus" -> getString(R.string.gm_yearly_plan)
            "SeasonPlus" -> getString(R.string.gm_quarterly_plan)
            else -> getString(R.string.gm_monthly_plan)
        }
    }

    /**
     * Chooses the header title and optional description from the plan tag and expiry, then shows
     * the carousel beneath them.
     */
    @Composable
    private fun expiryInfo(colors: MembershipPalette) {
        // Compared with the current clock on each composition; the header does not update by
        // itself when expiry passes unless something else recomposes it.
        val now = System.currentTimeMillis()
        val isActive = state.memberExpiryTimestamp > now
        val title: String
        var desc = ""
        // The first branch wins whenever a plan tag exists and the expiry is in the future, so the
        // expiring-soon branch is only reached when the tag is blank.
        if (!state.currentPlanId.isBlank() && isActive) {
            title = getString(R.string.gm_current_subscription, getPlanName(state.currentPlanId))
        } else if (!isActive) {
            title = getString(R.string.gm_expired_title)
            desc = getString(R.string.gm_expired_desc)
        } else if (state.memberExpiryTimestamp - now < 3 * 24 * 60 * 60 * 1000L) {
            title = getString(R.string.gm_expiring_soon)
            desc = getString(
                R.string.gm_valid_until,
                SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(state.memberExpiryTimestamp))
            )
        } else {
            // Dates are formatted as year-month-day with Locale.ROOT, so digits and order do not
            // change with the device locale; SimpleDateFormat uses the default time zone.
            val expiryDate = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(state.memberExpiryTimestamp))
            title = getString(R.string.gm_valid_until, expiryDate)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimenDp(R.dimen.dp_16),
                    top = dimenDp(R.dimen.dp_18),
                    end = dimenDp(R.dimen.dp_16),
                    bottom = dimenDp(R.dimen.dp_4)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = colors.text,
                fontSize = dimenSp(R.dimen.sp_20),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = dimenSp(R.dimen.sp_28),
            )
            if (desc.isNotBlank()) {
                Text(
                    text = desc,
                    modifier = Modifier.padding(top = dimenDp(R.dimen.dp_6)),
                    color = colors.textSecondary,
                    fontSize = dimenSp(R.dimen.sp_13),
                    textAlign = TextAlign.Center,
                    lineHeight = dimenSp(R.dimen.sp_18),
                )
            }
            // The carousel sits inside the header column, so it scrolls away with the header as
            // the first list item.
            heroCarousel(colors = colors)
        }
    }

    /**
     * Card with a heading and a fixed list of thirteen benefits, each with an emoji icon string
     * and a check mark.
     */
    @Composable
    private fun benefitsSection(colors: MembershipPalette) {
        val benefits = listOf(
            ActionItem(title = getString(R.string.gm_benefit_screen_mirror), icon = "\ud83d\udda5\ufe0f"),
            ActionItem(title = getString(R.string.gm_benefit_camera_remote), icon = "\ud83d\udcf7"),
            ActionItem(title = getString(R.string.gm_benefit_screen_time), icon = "\u23f1\ufe0f"),
            ActionItem(title = getString(R.string.gm_benefit_app_limits), icon = "\ud83d\udcf1"),
            ActionItem(title = getString(R.string.gm_benefit_location), icon = "\ud83d\udccd"),
            ActionItem(title = getString(R.string.home_URL_blocking), icon = "\ud83c\udf10"),
            ActionItem(title = getString(R.string.gm_benefit_ambient_audio), icon = "\ud83c\udfa7"),
            ActionItem(title = getString(R.string.gm_benefit_remote_snapshot), icon = "\ud83d\udcf8"),
            ActionItem(title = getString(R.string.gm_benefit_notifications), icon = "\ud83d\udd14"),
            ActionItem(title = getString(R.string.gm_benefit_study_mode), icon = "\ud83c\udf93"),
            ActionItem(title = getString(R.string.gm_benefit_super_control), icon = "\ud83d\udee1\ufe0f"),
            ActionItem(title = getString(R.string.gm_benefit_call_sms), icon = "\ud83d\udcde"),
            ActionItem(title = getString(R.string.gm_benefit_geofence), icon = "\ud83d\uddfa\ufe0f"),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimenDp(R.dimen.dp_16))
                .background(colors.card, RoundedCornerShape(dimenDp(R.dimen.dp_8)))
                .border(dimenDp(R.dimen.dp_1), colors.border, RoundedCornerShape(dimenDp(R.dimen.dp_8)))
                .padding(dimenDp(R.dimen.dp_12)),
        ) {
            Text(
                text = getString(R.string.gm_membership_benefits),
                modifier = Modifier.padding(bottom = dimenDp(R.dimen.dp_6)),
                color = colors.text,
                fontSize = dimenSp(R.dimen.sp_16),
                fontWeight = FontWeight.Bold,
            )
            // A divider goes before every benefit except the first, so separators only ever sit
            // between rows.
            benefits.forEachIndexed { index, benefit ->
                if (index > 0) {
                    // The 36 dp start inset equals the 28 dp icon box plus the title's 8 dp
                    // padding, so each divider starts under the titles, not the icons.
                    Divider(
                        modifier = Modifier.padding(start = dimenDp(R.dimen.dp_36)),
                        thickness = dimenDp(R.dimen.dp_1),
                        color = colors.border.copy(alpha = 0.55f)
                    )
                }
                benefitItem(item = benefit, colors = colors)
            }
        }
    }

    /** [benefitItem] with the composer a decompiled restart lambda (app.melnelin.ComposeRecomposeLambda) hands over. */
    fun benefitItem(item: ActionItem, colors: MembershipPalette, composer: Any, changed: Int) = j1.callComposable(composer) { benefitItem(item, colors) }

    /**
     * One benefit row at least 52 dp tall: an icon box, the title taking the remaining width, and
     * a fixed green check badge.
     */
    @Composable
    private fun benefitItem(item: ActionItem, colors: MembershipPalette) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimenDp(R.dimen.dp_52))
                .padding(vertical = dimenDp(R.dimen.dp_10)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(dimenDp(R.dimen.dp_28))
                    .background(colors.chipPurchasedText, RoundedCornerShape(dimenDp(R.dimen.dp_8))),
                contentAlignment = Alignment.Center
            ) {
                // The icon is drawn as text, so emoji rendering depends on the device font.
                Text(
                    text = item.icon,
                    fontSize = dimenSp(R.dimen.sp_15),
                )
            }
            Text(
                text = item.title,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimenDp(R.dimen.dp_8)),
                color = colors.text,
                fontSize = dimenSp(R.dimen.sp_14),
                fontWeight = FontWeight.Bold,
                lineHeight = dimenSp(R.dimen.sp_18),
            )
            Box(
                modifier = Modifier
                    .size(dimenDp(R.dimen.dp_20))
                    .background(Color(0xFF22C55E), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(dimenDp(R.dimen.dp_14)),
                    tint = Color.White
                )
            }
        }
    }

    /**
     * Four fixed notes shown as a bulleted list in the secondary text color.
     */
    @Composable
    private fun notesSection(colors: MembershipPalette) {
        val notes = listOf(
            getString(R.string.gm_note_exchange_rate),
            getString(R.string.gm_note_auto_renew),
            getString(R.string.gm_note_subscription_required),
            getString(R.string.gm_note_devices)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimenDp(R.dimen.dp_20), vertical = dimenDp(R.dimen.dp_4)),
            verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_6))
        ) {
            notes.forEach { note ->
                Row(verticalAlignment = Alignment.Top) {
                    // The bullet is a separate Text so wrapped note lines align with the note's
                    // start, not under the bullet.
                    Text("•", color = colors.textSecondary, fontSize = dimenSp(R.dimen.sp_13))
                    Text(
                        text = note,
                        modifier = Modifier.padding(start = dimenDp(R.dimen.dp_6)),
                        color = colors.textSecondary,
                        fontSize = dimenSp(R.dimen.sp_13),
                        lineHeight = dimenSp(R.dimen.sp_17)
                    )
                }
            }
        }
    }

    /**
     * Every state change in this class goes through here; the parameter shadows the `state`
     * property, so the new value is written directly.
     */
    private fun updateState(state: UiState) {
        stateHolder.value = state
    }

    /**
     * Status and navigation bar styling is reapplied on each resume, using the night-mode setting
     * and the theme background color.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel(),
            ThemeAttrs.getColor(this, R.attr.mainBackground)
        )
        // The navigation bar is made transparent; the plan card's height already adds the
        // navigation bar inset for this.
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // NavigationBarHelper.setup runs only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarHelper.setup(window)
        }
    }

    /**
     * Cancels the plan load before the base class tears down, so no state write follows
     * destruction.
     */
    override fun onDestroy() {
        pendingJob?.cancel()
        super.onDestroy()
    }

    // ---- the screen's parts as the decompiled Java lambdas (app.membership) call them, composer passed in ----

    fun content(changed: Int, composer: Any) = j1.callComposable(composer) { content() }

    /** Re-reads the cached membership into state (the user and member info observers). */
    fun refreshState() = updateStateFromCache()

    /**
     * Converts PageColors with membershipPalette and runs the bottomActions dialog with the given
     * composer.
     */
    fun bottomActions(colors: app.membership.PageColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { bottomActions(app.membership.membershipPalette(colors)) }

    /**
     * Converts PageColors with membershipPalette and runs the loading dialog with the given
     * composer.
     */
    fun promoBanner(colors: app.membership.PageColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { promoBanner(app.membership.membershipPalette(colors)) }

    /** The selected plan's card (the first plan when none is selected), as membershipRender pins it. */
    fun planSelector(colors: app.membership.PageColors, composer: Any, changed: Int) = j1.callComposable(composer) {
        // Uses the same selection fallback as membershipRender, but passes a plain Modifier, so
        // the card is not bottom-aligned here.
        val selected = state.plans.firstOrNull { it.pricing.productId == state.selectedPlanId } ?: state.plans.firstOrNull()
        planCardFrame(plan = selected, colors = app.membership.membershipPalette(colors), modifier = Modifier)
    }

    /**
     * Rebuilds the internal pricing model from a GoogleMembershipPlan's Play price fields and
     * renders the row with the given composer.
     */
    fun planItem(
        plan: app.membership.GoogleMembershipPlan, selected: Boolean, colors: app.membership.PageColors,
        onClick: () -> Unit, composer: Any, changed: Int,
    ) = j1.callComposable(composer) {
        val price = plan.playPrice
        // Field order is productId, formatted price, offer formatted price, price micros, offer
        // micros, currency code, the reverse of the mapping done in planCardFrame's click handler.
        val pricing = membership.PlanPricing(
            price.productId, price.formattedPrice, price.offFormattedPrice, price.priceAmountMicros,
            price.offPriceAmountMicros, price.currencyCode,
        )
        planItem(PlanUiModel(plan.product, pricing), selected, app.membership.membershipPalette(colors), onClick)
    }

    /**
     * Composable entry point that passes the current composer and a change mask of 0 to the
     * composer-taking planItem.
     */
    @Composable
    fun PlanItem(plan: app.membership.GoogleMembershipPlan, selected: Boolean, colors: app.membership.PageColors, onClick: Function0<*>) =
        planItem(plan, selected, colors, { onClick() }, currentComposer, 0)

    /** A plan row's click: selects [plan] (app.membership.MembershipSwitchAction kind 0). */
    fun PlanClickAction(plan: app.membership.GoogleMembershipPlan) = app.membership.MembershipSwitchAction(0, this, plan)

    /** One plan's card frame (app.melnelin.ActivityActionDispatcher mode 4). */
    fun planCardFrame(
        plan: app.membership.GoogleMembershipPlan, colors: app.membership.PageColors, modifier: Modifier, composer: Any, changed: Int,
    ) = j1.callComposable(composer) {
        // Same Play price to PlanPricing mapping as the planItem wrapper, followed by the internal
        // card frame.
        val price = plan.playPrice
        val pricing = membership.PlanPricing(
            price.productId, price.formattedPrice, price.offFormattedPrice, price.priceAmountMicros,
            price.offPriceAmountMicros, price.currencyCode,
        )
        planCardFrame(PlanUiModel(plan.product, pricing), app.membership.membershipPalette(colors), modifier)
    }

    /**
     * Companion extends GoogleMembershipActivityCompanion and holds the static opener and the
     * micros formatter that the instance code calls.
     */
    companion object : app.membership.GoogleMembershipActivityCompanion() {
        /** Opens this page where Google billing serves the region, else the H5 membership page at url. */
        @JvmStatic
        fun start(activity: android.app.Activity, url: String) = app.membership.MembershipUtils.openMembership(activity, url)

        /**
         * Turns a micros amount into a plain decimal string with no trailing zeros and no
         * exponent.
         */
        private fun formatMicros(micros: Long): String {
            // valueOf(micros, 6) divides by 10^6 exactly as a decimal, so 4,990,000 becomes
            // 4.990000 with no floating-point error.
            val value = BigDecimal.valueOf(micros, 6)
            // Zero is replaced by a scale-0 zero so it prints as "0" rather than a string of
            // zeros.
            val normalized = if (value.signum() == 0) {
                BigDecimal(BigInteger.ZERO, 0)
            } else {
                // Example: 4.990000 becomes 4.99, and 12.000000 becomes 1.2E+1 in scientific form.
                value.stripTrailingZeros()
            }
            // toPlainString prints the stripped value without an exponent, so 1.2E+1 comes out as
            // "12".
            return normalized.toPlainString()
        }
    }
}

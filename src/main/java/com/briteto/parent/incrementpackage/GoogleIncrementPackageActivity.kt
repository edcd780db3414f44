/*
 * Sells and redeems add-on voucher packages through Google Play billing, drawing the screen with
 * Compose inside a view-based activity. initView sends users who are not Google members, or whose
 * package type is unsupported, to a web page. Otherwise it sets the title bar, mounts the Compose
 * screen and starts two independent loads, the remaining voucher count and the store prices, and
 * merges each into uiState. The composables read uiState, which is Compose mutable state, so each
 * assignment (selection, dialog flags, loaded data) redraws the parts that read it. The public
 * render and item functions, with getUiState and setUiState, let the app.increment classes drive
 * the same composables and state with their own color set and composer.
 */
package com.briteto.parent.incrementpackage

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import billing.BillingHelper
import viewbinding.ActivityBindingDelegate
import com.briteto.parent.api.ApiInfo
import app.ui.binding.GoogleIncrementPackageBinding as ActivityGoogleIncrementPackageBinding
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageLogic
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePrice
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import incrementui.IncrementPackageUiState
import incrementui.PrincessColors
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import membership.MembershipUtil
import screen.WindowExt
import systemui.SystemUITheme
import util.ResourcesUtil
import webview.WebPageStyle

/**
 * Holds the whole screen's state in uiState; the binding supplies the title bar and the host view
 * for the Compose content.
 */
class GoogleIncrementPackageActivity :
	BaseActivity(R.layout.activity_google_increment_package) {

	private val binding: ActivityGoogleIncrementPackageBinding by ActivityBindingDelegate(
		ActivityGoogleIncrementPackageBinding::class.java,
		this
	)
	/**
	 * Read once, on first use; a missing "package_type" extra becomes an empty string, which
	 * initView then checks with isSupportedPackageType.
	 */
	internal val packageType: String by lazy { intent.getStringExtra("package_type").orEmpty() }
	/**
	 * Starts with the voucher count unknown (null, shown as "--"), no prices, "one_vouchers"
	 * selected and the purchasing, using-voucher and dialog flags all false. Updates go through
	 * copy, so each write keeps the fields it does not name.
	 */
	internal var uiState: IncrementPackageUiState by mutableStateOf(
		IncrementPackageUiState(null, emptyMap(), "one_vouchers", false, false, false)
	)

	/**
	 * Both guards open the web purchase page and finish; the early return keeps the Compose
	 * content and the loads from starting in an activity that is closing.
	 */
	override fun initView() {
		if (!MembershipUtil.isGoogleMember()) {
			MKWebViewActivity.start(this, getWebUrl(packageType), WebPageStyle.DEFAULT) { }
			finish()
			return
		}
		if (!GoogleIncrementPackageLogic.isSupportedPackageType(packageType)) {
			MKWebViewActivity.start(this, getWebUrl(packageType), WebPageStyle.DEFAULT) { }
			finish()
			return
		}
		binding.titleBar.setTitle(getString(R.string.gm_title))
		binding.titleBar.setOnBackClickListener { onBackPressed() }
		// The screen function reads uiState, so the assignments made later by the two loads below
		// redraw it.
		binding.composeView.setContent {
			GoogleIncrementPackageScreen()
		}
		// The coroutine is tied to the activity's lifecycle; its result lands in
		// remainingVouchers, and the price callback below may update priceByProductId before or
		// after it.
		lifecycleScope.launch {
			uiState = uiState.copy(
				remainingVouchers = GoogleIncrementPackageLogic.queryRemainingVouchers(packageType)
			)
		}
		// Asks Play billing for the in-app product details of the ids from productIds(); the
		// callback stores the returned map keyed by product id, which the option cards and the
		// footer look up for store prices.
		BillingHelper.instance.queryProductDetails(
			this,
			GoogleIncrementPackageLogic.productIds(),
			"inapp"
		) { prices ->
			uiState = uiState.copy(priceByProductId = prices)
		}
	}

	/**
	 * Reapplied on every resume, so a night-mode setting changed elsewhere is picked up; the
	 * status bar is styled with that flag and the mainBackground color, and the navigation bar
	 * color is set to 0.
	 */
	override fun onResume() {
		super.onResume()
		SystemUITheme.setStatusBar(
			this,
			true,
			false,
			AppSettingMgr.getInstance().isNighModel(),
			ResourcesUtil.getAttrColor(this, R.attr.mainBackground)
		)
		window.navigationBarColor = 0
		// The contrast call is only made on Android 10 (Q) and later; older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			WindowExt.disableNavigationBarContrast(window)
		}
	}

	@Composable
	private fun GoogleIncrementPackageScreen() {
		// Most colors come from theme attributes; the selected-card tint, the disabled button
		// color and the shadow are fixed values chosen by night mode.
		val isDarkMode = AppSettingMgr.getInstance().isNighModel()
		val colors = PrincessColors(
			background = Color(
				ResourcesUtil.getAttrColor(this, R.attr.mainBackground)
			),
			card = Color(
				ResourcesUtil.getAttrColor(this, R.attr.itemViewBackground)
			),
			title = Color(
				ResourcesUtil.getAttrColor(this, R.attr.viewTextAccentColor)
			),
			text = Color(
				ResourcesUtil.getAttrColor(this, R.attr.viewTextSecondColor)
			),
			outline = Color(
				ResourcesUtil.getAttrColor(this, R.attr.colorOutline)
			),
			gold = Color(
				ResourcesUtil.getAttrColor(this, R.attr.secondButtonAccentColor)
			),
			pink = Color(
				ResourcesUtil.getAttrColor(this, R.attr.mainButtonBackground)
			),
			pinkDeep = Color(
				ResourcesUtil.getAttrColor(this, R.attr.mainButtonAccentColor)
			),
			pinkSoft = Color(if (isDarkMode) 0xFF202B48 else 0xFFE8EEFB),
			goldSoft = Color(if (isDarkMode) 0xFF34383E else 0xFFCCCCCC),
			shadow = if (isDarkMode) Color.Black.copy(alpha = 0.35f) else Color(0x33202E90)
		)
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(colors.background, RectangleShape)
		) {
			// Weight 1f makes the list fill the space left above the Footer, which stays pinned at
			// the bottom while the list scrolls.
			LazyColumn(
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f),
				contentPadding = PaddingValues(18.dp, 10.dp, 18.dp, 20.dp)
			) {
				item { VoucherCount(colors) }
				// Each non-bulk option gets its own full-width compact row; bulk options go into
				// the two-column grid drawn by BulkOptions.
				GoogleIncrementPackageLogic.options().filter { option -> !option.isBulk }
					.forEach { option ->
						item {
							GoogleIncrementPackageOptionItem(
								option = option,
								colors = colors,
								modifier = Modifier
									.fillMaxWidth()
									.padding(top = 10.dp),
								compact = true
							)
						}
					}
				item {
					Column(modifier = Modifier.padding(top = 10.dp)) {
						BulkOptions(colors)
					}
				}
				item {
					Column(modifier = Modifier.padding(top = 10.dp)) {
						InfoCard(colors)
					}
				}
			}
			Footer(colors)
		}
		// The dialog sits outside the Column and shows whenever showUseVoucherDialog is true;
		// requestUseVoucher sets the flag, and the dialog's buttons and dismissal clear it.
		if (uiState.showUseVoucherDialog) UseVoucherDialog(colors)
	}

	@Composable
	private fun BulkOptions(colors: PrincessColors) {
		Column(
			verticalArrangement = Arrangement.spacedBy(10.dp)
		) {
			// Pairs bulk options two per row with equal weights; with an odd count the last row
			// holds one card that takes the full width, e.g. five options give rows of 2, 2 and 1.
			GoogleIncrementPackageLogic.options().filter { option -> option.isBulk }
				.chunked(2)
				.forEach { row ->
					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.spacedBy(10.dp)
					) {
						row.forEach { option ->
							GoogleIncrementPackageOptionItem(
								option = option,
								colors = colors,
								modifier = Modifier.weight(1f),
								compact = false
							)
						}
					}
				}
		}
	}

	@Composable
	private fun VoucherCount(
		colors: PrincessColors,
	) {
		val cardShape = RoundedCornerShape(12.dp)
		// The card keeps a fixed blue gradient in both themes; only its shadow follows the theme
		// colors.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.shadow(4.dp, cardShape, ambientColor = colors.shadow)
				.background(
					Brush.linearGradient(listOf(Color(0xFF1F2E90), Color(0xFF436CFF))),
					cardShape
				)
				.padding(15.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Column(
				modifier = Modifier.weight(1f)
			) {
				Text(
					text = getString(R.string.ip_remaining_vouchers),
					color = Color.White.copy(alpha = 0.72f),
					fontSize = 16.sp,
					fontWeight = FontWeight.Medium,
					lineHeight = 21.sp
				)
				// Shows "--" until the voucher query returns.
				Text(
					text = uiState.remainingVouchers?.toString() ?: "--",
					modifier = Modifier.padding(top = 5.dp),
					color = Color.White,
					fontSize = 32.sp,
					fontWeight = FontWeight.Bold,
					lineHeight = 38.sp
				)
			}
			// Enabled only with at least one voucher and no purchase or redemption in progress; a
			// still-unknown count is treated as 0, so the button stays disabled while loading.
			Button(
				onClick = ::requestUseVoucher,
				enabled = (uiState.remainingVouchers ?: 0) > 0 && !uiState.isPurchasing && !uiState.isUsingVoucher,
				shape = RoundedCornerShape(6.dp),
				colors = ButtonDefaults.buttonColors(
					containerColor = Color.White.copy(alpha = 0.28f),
					contentColor = Color.White,
					disabledContainerColor = Color.Black.copy(alpha = 0.2f),
					disabledContentColor = Color.White.copy(alpha = 0.5f)
				),
				border = BorderStroke(1.dp, Color.White.copy(alpha = 0.5f)),
				contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
			) {
				Text(
					text = getString(R.string.ip_voucher),
					fontSize = 14.sp,
					fontWeight = FontWeight.Bold
				)
			}
		}
	}

	@Composable
	private fun GoogleIncrementPackageOptionItem(
		option: GoogleIncrementPackageOption,
		colors: PrincessColors,
		modifier: Modifier,
		compact: Boolean
	) {
		// Selection is by product id; price stays null until the store callback delivers details
		// for this id.
		val isSelected = uiState.selectedProductId == option.productId
		val price = uiState.priceByProductId[option.productId]
		val shape = RoundedCornerShape(if (compact) 10.dp else 8.dp)
		// The modifier order matters: background and border are drawn in the shape, clip makes the
		// click ripple follow the rounded corners, and padding comes last so the whole card,
		// padding included, is clickable.
		val itemModifier = modifier
			.height((if (compact) 70 else 110).dp)
			.background(if (isSelected) colors.pinkSoft else colors.card, shape)
			.border(2.dp, if (isSelected) colors.gold else colors.outline, shape)
			.clip(shape)
			.clickable(enabled = !uiState.isPurchasing) {
				// Selecting is blocked while isPurchasing is set; the footer button then shows and
				// buys this product.
				uiState = uiState.copy(selectedProductId = option.productId)
			}
			.padding(horizontal = 15.dp, vertical = 8.dp)

		// Compact cards are 70 dp rows with count and price side by side; the others are 110 dp
		// columns that add a discount line and a per-voucher price.
		if (compact) {
			Row(
				modifier = itemModifier,
				verticalAlignment = Alignment.CenterVertically
			) {
				val vouchersCount = getString(
					R.string.ip_voucher_count,
					option.quantity,
					getString(R.string.ip_voucher)
				)
				Text(
					text = vouchersCount,
					modifier = Modifier
						.weight(1f)
						.padding(end = 8.dp),
					color = colors.gold,
					fontSize = 20.sp,
					fontWeight = FontWeight.Bold,
					lineHeight = 23.sp,
					overflow = TextOverflow.Ellipsis,
					maxLines = 2
				)
				Text(
					text = formatPrice(option, price),
					color = colors.gold,
					fontSize = 18.sp,
					fontWeight = FontWeight.Bold,
					maxLines = 1
				)
			}
		} else {
			Column(
				modifier = itemModifier,
				verticalArrangement = Arrangement.Center,
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				val vouchersCount = getString(
					R.string.ip_voucher_count,
					option.quantity,
					getString(R.string.ip_voucher)
				)
				Text(
					text = vouchersCount,
					color = colors.title,
					fontSize = 15.sp,
					fontWeight = FontWeight.Bold,
					lineHeight = 18.sp,
					overflow = TextOverflow.Ellipsis,
					maxLines = 2
				)
				Text(
					text = formatPrice(option, price),
					modifier = Modifier.padding(top = 5.dp),
					color = colors.gold,
					fontSize = 16.sp,
					fontWeight = FontWeight.Bold,
					maxLines = 1
				)
				// The discount line appears only for a positive discountPercent; a missing price
				// counts as 0, so the !! below runs only when price is non-null.
				if ((price?.discountPercent ?: 0) > 0) {
					Text(
						text = getString(R.string.ip_discount, price!!.discountPercent),
						modifier = Modifier.padding(top = 3.dp),
						color = Color(0xFFFF6B6B),
						fontSize = 11.sp,
						fontWeight = FontWeight.Bold,
						maxLines = 1
					)
				}
				// Price of a single voucher, from the store price when known, else from the fallback price
				val unitPrice = if (price != null && price.payableAmountMicros > 0L) {
					// Micros are millionths of the currency unit: 9,990,000 micros for 10 vouchers
					// gives 9.99 / 10 = 0.999, shown as 1.00 after the two-digit rounding below.
					price.payableAmountMicros / 1E6 / option.quantity
				} else {
					option.fallbackPrice / option.quantity
				}
				val currencyCode = price?.currencyCode
				// With a store currency code the amount is formatted in the device locale for that
				// currency. An invalid code makes Currency.getInstance throw, and runCatching
				// turns that into the fixed US-dollar format, which is also used when no code is
				// known.
				val unitPriceText = if (currencyCode != null && !currencyCode.isBlank()) {
					runCatching {
						val currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault())
						currencyInstance.currency = Currency.getInstance(price!!.currencyCode)
						currencyInstance.maximumFractionDigits = 2
						currencyInstance.minimumFractionDigits = 2
						currencyInstance.format(unitPrice)
					}.getOrElse { "\$%.2f".format(Locale.US, unitPrice) }
				} else {
					"\$%.2f".format(Locale.US, unitPrice)
				}
				Text(
					text = getString(R.string.ip_unit_price, unitPriceText, getString(R.string.ip_voucher)),
					modifier = Modifier.padding(top = 4.dp),
					color = colors.text,
					fontSize = 14.sp,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
			}
		}
	}

	@Composable
	private fun Footer(colors: PrincessColors) {
		// Falls back to the first option when the selected id matches none, so the button always
		// shows a price; options() must not be empty, as first() would throw.
		val selectedOption = GoogleIncrementPackageLogic.options()
			.firstOrNull { it.productId == uiState.selectedProductId }
			?: GoogleIncrementPackageLogic.options().first()
		val price = uiState.priceByProductId[selectedOption.productId]
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.background(colors.card, RectangleShape)
				.windowInsetsPadding(WindowInsets.navigationBars)
		) {
			HorizontalDivider(
				color = colors.outline
			)
			// Buying is disabled while isPurchasing is set; the label is the selected option's
			// store price or its fallback.
			Button(
				onClick = ::buySelectedPackage,
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 36.dp, vertical = 15.dp)
					.height(44.dp),
				enabled = !uiState.isPurchasing,
				shape = RoundedCornerShape(22.dp),
				colors = ButtonDefaults.buttonColors(
					containerColor = colors.pink,
					contentColor = colors.pinkDeep,
					disabledContainerColor = colors.goldSoft,
					disabledContentColor = colors.text
				),
				contentPadding = PaddingValues(horizontal = 16.dp)
			) {
				Text(
					text = formatPrice(selectedOption, price),
					fontSize = 16.sp,
					fontWeight = FontWeight.Bold,
					maxLines = 1
				)
			}
		}
	}

	@Composable
	internal fun SectionTitle(title: String, colors: PrincessColors) {
		Text(
			text = title,
			modifier = Modifier.padding(top = 12.dp, bottom = 10.dp),
			color = colors.title,
			fontSize = 14.sp,
			fontWeight = FontWeight.Bold
		)
	}

	@Composable
	private fun InfoCard(colors: PrincessColors) {
		// Only the exact type "CameraAudioPackage" gets the camera-audio validity and reset texts;
		// every other type shows the general ones.
		val isCameraAudio = packageType == "CameraAudioPackage"
		val validityText = if (isCameraAudio) R.string.ip_camera_audio_validity_text else R.string.ip_validity_text
		val resetPolicyText =
			if (isCameraAudio) R.string.ip_camera_audio_reset_policy_text else R.string.ip_reset_policy_text
		Surface(
			modifier = Modifier.fillMaxWidth(),
			shape = RoundedCornerShape(10.dp),
			color = colors.card,
			border = BorderStroke(1.dp, colors.outline)
		) {
			Column(modifier = Modifier.padding(15.dp)) {
				Text(
					text = getString(validityText),
					color = colors.text,
					fontSize = 13.sp,
					lineHeight = 18.sp
				)
				Text(
					text = getString(resetPolicyText),
					modifier = Modifier.padding(top = 8.dp),
					color = colors.text,
					fontSize = 13.sp,
					lineHeight = 18.sp
				)
			}
		}
	}

	@Composable
	private fun UseVoucherDialog(colors: PrincessColors) {
		// Dismissing or pressing cancel only closes the dialog. Confirming closes it and sets
		// isUsingVoucher before the coroutine starts, which disables the voucher button until
		// useVoucher returns.
		AlertDialog(
			onDismissRequest = { uiState = uiState.copy(showUseVoucherDialog = false) },
			confirmButton = {
				TextButton(onClick = {
					uiState = uiState.copy(showUseVoucherDialog = false, isUsingVoucher = true)
					lifecycleScope.launch {
						// The returned value replaces the displayed count, and isUsingVoucher is
						// cleared in the same copy, so the button re-enables together with the new
						// number.
						val remaining = GoogleIncrementPackageLogic.useVoucher(packageType)
						uiState = uiState.copy(remainingVouchers = remaining, isUsingVoucher = false)
					}
				}) {
					Text(text = getString(android.R.string.ok), color = colors.pinkDeep)
				}
			},
			dismissButton = {
				TextButton(onClick = { uiState = uiState.copy(showUseVoucherDialog = false) }) {
					Text(text = getString(android.R.string.cancel), color = colors.text)
				}
			},
			title = {
				Text(
					text = getString(R.string.ip_remaining_vouchers),
					color = colors.title,
					fontWeight = FontWeight.Bold
				)
			},
			text = {
				Text(
					text = uiState.remainingVouchers?.toString() ?: "--",
					color = colors.text
				)
			},
			shape = RoundedCornerShape(16.dp),
			containerColor = colors.card
		)
	}

	/**
	 * Passes selectedProductId, as stored in uiState, to the billing flow.
	 */
	private fun buySelectedPackage() {
		BillingHelper.instance.launchBillingFlow(this, uiState.selectedProductId)
	}

	/**
	 * Only opens the confirmation; the redemption itself runs from the dialog's confirm button.
	 */
	private fun requestUseVoucher() {
		uiState = uiState.copy(showUseVoucherDialog = true)
	}

	// ---- the screen's parts as the decompiled Java lambdas (app.increment) call them ----

	/** The state as PackageUiState, for app.increment.ActivityCallbacks. */
	fun getUiState(): app.increment.PackageUiState = uiState.let {
		// Copies field by field in constructor order: count, prices, selected id, then the
		// purchasing, using-voucher and dialog flags.
		app.increment.PackageUiState(it.remainingVouchers, it.priceByProductId, it.selectedProductId, it.isPurchasing, it.isUsingVoucher, it.showUseVoucherDialog)
	}

	@Suppress("UNCHECKED_CAST")
	fun setUiState(state: app.increment.PackageUiState) {
		// Maps back by position, so voucherCount becomes remainingVouchers and paying becomes
		// isPurchasing; the prices map is cast without checking its value type.
		uiState = IncrementPackageUiState(state.voucherCount, state.prices as Map<String, GoogleIncrementPackagePrice>, state.selectedProductId, state.paying, state.usingVoucher, state.showUseVoucherDialog)
	}

	/**
	 * The changed argument is ignored here and in the other render and item functions; each
	 * converts colors where needed and hands the composable to emit.
	 */
	fun renderContent(changed: Int, composer: Any) = emit(composer) { GoogleIncrementPackageScreen() }

	/**
	 * This draws InfoCard; renderBuyButton below draws Footer, which holds the buy button.
	 */
	fun renderFooter(colors: app.increment.PageColors, composer: Any, changed: Int) = emit(composer) { InfoCard(princessColors(colors)) }

	fun renderBuyButton(colors: app.increment.PageColors, composer: Any, changed: Int) = emit(composer) { Footer(princessColors(colors)) }

	fun renderOption(option: GoogleIncrementPackageOption, colors: app.increment.PageColors, modifier: Modifier, compact: Boolean, composer: Any, changed: Int) =
		emit(composer) { GoogleIncrementPackageOptionItem(option, princessColors(colors), modifier, compact) }

	// The list items as app.increment.LazyItemLambda and ScreenLambda call them.
	fun HeaderItem(colors: app.increment.PageColors, composer: Any, changed: Int) = emit(composer) { VoucherCount(princessColors(colors)) }

	/**
	 * Overload of the composable SectionTitle for the app.increment color set; the inner call
	 * resolves to the composable version because its colors argument is PrincessColors.
	 */
	fun SectionTitle(title: String, colors: app.increment.PageColors, composer: Any, changed: Int) = emit(composer) { SectionTitle(title, princessColors(colors)) }

	fun OptionCard(option: GoogleIncrementPackageOption, colors: app.increment.PageColors, modifier: Modifier, compact: Boolean, composer: Any, changed: Int) =
		renderOption(option, colors, modifier, compact, composer, changed)

	/**
	 * DetailItem and FooterItem reuse renderFooter and renderBuyButton, so they draw InfoCard and
	 * Footer respectively.
	 */
	fun DetailItem(colors: app.increment.PageColors, composer: Any, changed: Int) = renderFooter(colors, composer, changed)

	fun FooterItem(colors: app.increment.PageColors, composer: Any, changed: Int) = renderBuyButton(colors, composer, changed)

	/** The eleven colors of [colors] in declaration order. */
	private fun princessColors(colors: app.increment.PageColors) = with(colors) {
		// Maps by position: page to background, primaryText to title, secondaryText to text,
		// action to gold, button to pink, buttonText to pinkDeep, selectedCard to pinkSoft and
		// disabled to goldSoft; each value is widened to ULong before building the Color.
		PrincessColors(Color(page.toULong()), Color(card.toULong()), Color(primaryText.toULong()), Color(secondaryText.toULong()), Color(outline.toULong()), Color(action.toULong()),
			Color(button.toULong()), Color(buttonText.toULong()), Color(selectedCard.toULong()), Color(disabled.toULong()), Color(shadow.toULong()))
	}

	/** Draws [content] into [composer] (the real composer or a j1.o_2 wrapper). */
	@Suppress("UNCHECKED_CAST")
	private fun emit(composer: Any, content: @Composable () -> Unit) {
		(content as Function2<androidx.compose.runtime.Composer, Int, Any?>).invoke(j1.composerOf(composer), 1)
	}

	companion object {
		/** The screen's navigator (the add-on purchase entry), as the Java helpers read it. */
		@JvmField
		val companion: app.increment.IncrementPackageNavigator = app.increment.IncrementPackageNavigator

		/** Opens the purchase of [packageType]: this screen where Google Play sells it, the web page elsewhere. */
		@JvmStatic
		fun openPackage(activity: BaseActivity, packageType: String) =
			app.increment.IncrementPackageNavigator.openPackage(activity, packageType)

		/**
		 * Prefers the store's formatted price; a null or blank one falls back to the option's
		 * fallbackPrice in US-dollar form, e.g. 4.99 becomes "$4.99".
		 */
		@JvmStatic
		fun formatPrice(
			option: GoogleIncrementPackageOption,
			price: GoogleIncrementPackagePrice?,
		): String = price?.payableFormattedPrice?.takeIf { it.isNotBlank() }
			?: "\$%.2f".format(Locale.US, option.fallbackPrice)

		/**
		 * Appends comeFrom and the raw packageType as query parameters to the middle-page path,
		 * then lets ApiInfo.getWebUrl build the final address; the guards in initView pass the
		 * same packageType they rejected.
		 */
		fun getWebUrl(packageType: String): String {
			val token = "${ApiInfo.WEB_URL}/middle-page?comeFrom=第三方应用内打开&packageType=${packageType}"
			return ApiInfo.getWebUrl(token)
		}
	}
}

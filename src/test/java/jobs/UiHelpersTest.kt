package jobs

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.version.ObjectHolder
import app.ui.common.ListDialogs
import app.ui.common.boldRightButton
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The shared UI helpers the screens use: the title bar view, its bold right button, the list dialogs. */
@RunWith(RobolectricTestRunner::class)
class UiHelpersTest {

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun px(dimen: Int) = RuntimeEnvironment.getApplication().resources.getDimensionPixelSize(dimen)

    private fun View.margins() = layoutParams as ViewGroup.MarginLayoutParams

    @Test
    fun titleBarKeepsTheTitleClearOfShownControlsAndHandsOnClicks() {
        val activity = host()
        val bar = CommonTitleBar(activity, null)
        activity.setContentView(bar)
        var backs = 0
        var rights = 0
        bar.setTitle("Rules")
        bar.setOnBackClickListener { backs++ }
        bar.setOnRightTextClickListener { rights++ }
        val title = bar.findViewById<TextView>(R.id.tv_common_title)
        val (edge, icon, gap) = Triple(px(R.dimen.dp_16), px(R.dimen.dp_36), px(R.dimen.dp_4))

        // Default: back icon only on the left, nothing on the right.
        assertEquals(edge + icon + edge, title.margins().marginStart)
        assertEquals(edge, title.margins().marginEnd)

        bar.setCloseVisible(true)
        bar.setRightText("Delete")
        bar.setRightTextVisible(true)
        bar.setRightIconVisible(true)
        val rightText = bar.findViewById<TextView>(R.id.tv_right_button)
        assertEquals(edge + icon + gap + icon + edge, title.margins().marginStart)
        assertEquals(edge + icon + gap + rightText.measuredWidth + edge, title.margins().marginEnd)
        assertEquals(gap, bar.findViewById<View>(R.id.iv_right_icon).margins().marginEnd)

        assertEquals("Rules", title.text.toString())
        assertEquals("Delete", rightText.text.toString())
        AppTestSupport.click(bar.findViewById(R.id.iv_back))
        AppTestSupport.click(rightText)
        assertEquals(1 to 1, backs to rights)
    }

    @Test
    @Config(qualifiers = "night")
    fun titleBarDimsTheIconRingsInDarkMode() {
        val bar = CommonTitleBar(host(), null)
        val back = bar.findViewById<ImageView>(R.id.iv_back)
        val fill = (back.background as LayerDrawable).getDrawable(1) as GradientDrawable
        assertEquals(Color.argb(31, 255, 255, 255), fill.color!!.defaultColor)
    }

    @Test
    fun boldRightButtonSetsBoldAtTheStandardSize() {
        val activity = host()
        val bar = CommonTitleBar(activity, null)
        bar.setRightTextSizeSp(20f)
        bar.boldRightButton()
        val rightText = bar.findViewById<TextView>(R.id.tv_right_button)
        assertEquals(Typeface.BOLD, rightText.typeface.style and Typeface.BOLD)
        assertEquals(activity.resources.getDimension(R.dimen.sp_14), rightText.textSize, 0.01f)
    }

    private fun shownList(): ListView {
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return findList(dialog.window!!.decorView)!!
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun row(list: ListView, i: Int) = list.adapter.getView(i, null, list) as TextView

    @Test
    fun selectableListMarksTheCurrentItemAndHandsOnThePick() {
        val activity = host()
        var picked: Pair<Int, String?>? = null
        ListDialogs.showSelectableListDialog(activity, "Language", 1, arrayListOf("English", "中文", "日本語")) { i, v ->
            picked = i to v
        }
        val list = shownList()
        assertEquals(ContextCompat.getColor(activity, R.color.main_green), row(list, 1).currentTextColor)
        list.performItemClick(row(list, 2), 2, 2L)
        ShadowLooper.idleMainLooper()
        assertEquals(2 to "日本語", picked)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = "night")
    fun listDialogMarksTheCurrentItemWhiteInDarkMode() {
        val activity = host()
        ListDialogs.showBottomSheetList(activity, "Region", 0, arrayListOf("China", "Japan")) { _, _ -> }
        val list = shownList()
        assertEquals(ContextCompat.getColor(activity, R.color.text_white), row(list, 0).currentTextColor)
    }

    @Test
    fun coordinatorHandsNewInsetsToAFitsSystemWindowsChildsBehavior() {
        val activity = host()
        val layout = CoordinatorLayout(activity)
        var seen: WindowInsetsCompat? = null
        layout.addView(View(activity).apply { fitsSystemWindows = true }, CoordinatorLayout.LayoutParams(-1, -1).apply {
            behavior = object : CoordinatorLayout.Behavior<View>() {
                override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat) = insets.also { seen = it }
            }
        })
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 0)).build()
        assertEquals(insets, ObjectHolder(layout, 0).onApplyWindowInsets(layout, insets))
        assertEquals(insets, seen)
    }
}

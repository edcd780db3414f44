/*
 * Shows a centred picker of ten animated tiles in a three-column grid. Glide loads each tile's GIF
 * from AppUrls.emoBaseUrl plus its 1-based index, so tile 3 loads emoBaseUrl + "3.gif". Tile
 * clicks go to TileClickListener with the popup, the tile's index and the tile itself. highlightView keeps
 * exactly one tile bordered by tracking it in selectedLayout, and tile 1 starts highlighted. The
 * confirm button is wired to a_2 with the remark field, and the cancel button to ClickDispatcher.
 */
package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AppUrls
import app.melnelin.ClickDispatcher
import app.popup.BaseCenterPopup
import resources.ResourceUtils
import com.bumptech.glide.Glide
import com.briteto.parent.common.view.InputView
import com.yiqicheng.parental.R
import com.youth.banner.adapter.a_2
import com.youth.banner.adapter.TileClickListener

class InteractTapPopup(context: Context) : BaseCenterPopup(context) {

    /**
     * Tile that currently carries the border. It stays null until the first highlightView call.
     */
    var selectedLayout: FrameLayout? = null
    var currentIndex = 1
    val tileCount = 10

    override fun getImplLayoutId(): Int = R.layout.popup_interact_tap

    /**
     * Three 70dp tiles take 210dp, so a row of the grid fits within the 250dp cap.
     */
    override fun getMaxWidth(): Int = resources.getDimensionPixelSize(R.dimen.dp_250)
    override fun initView() {
        val gridLayout: GridLayout = findViewById(R.id.gridLayout)
        gridLayout.columnCount = 3
        val ivRemark = findViewById<InputView>(R.id.iv_remark)
        ivRemark.setText(ResourceUtils.getString(R.string.rtc_child_tap))
        val btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        val btnCancel = findViewById<TextView>(R.id.btnCancel)

        // Ten tiles in three columns fill rows of 3, 3, 3 and 1.
        for (index in 1..tileCount) {
            val tileLayout = FrameLayout(context).apply {
                val sizePx = resources.getDimensionPixelSize(R.dimen.dp_70)
                layoutParams = GridLayout.LayoutParams().apply {
                    width = sizePx
                    height = sizePx
                }
                background = null
                // The 2dp padding leaves a rim around the image, and the bordered background shows
                // in that rim.
                setPadding(
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_2),
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_2),
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_2),
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_2)
                )
            }

            val imageView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            Glide
                .with(this)
                .asGif()
                .load(AppUrls.emoBaseUrl + index + ".gif")
                .into(imageView)
            tileLayout.addView(imageView)
            gridLayout.addView(tileLayout)

            tileLayout.setOnClickListener(TileClickListener(this, index, 1, tileLayout))

            // Highlighting tile 1 here matches currentIndex's starting value of 1.
            if (index == 1) {
                highlightView(tileLayout)
            }
        }

        btnConfirm.setOnClickListener(a_2(7, ivRemark,this))

        btnCancel.setOnClickListener(ClickDispatcher(this,24))
    }

    /** The cancel button (ClickDispatcher 24): closes the popup. */
    fun handleClick() = dismiss()

    fun highlightView(tileLayout: FrameLayout) {
        // Clearing the previous tile first is what keeps a single border. On the first call
        // selectedLayout is null, so the safe call does nothing.
        selectedLayout?.background = null

        val drawable = GradientDrawable().apply {
            setStroke(ResourceUtils.getDimensionPixelSize(R.dimen.dp_3), Color.parseColor("#0CCEB5"))
            cornerRadius = 8f
            setColor(Color.TRANSPARENT)
        }
        tileLayout.background = drawable

        selectedLayout = tileLayout
    }
}

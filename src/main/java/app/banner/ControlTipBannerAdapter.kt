/*
 * Binds control-tip items into a banner carousel. onCreateHolder inflates one card layout and
 * stores its tip text, action text and root view on the ReportViewHolder. onBindView later fills
 * those views from a ControlTipModel without looking them up again, so the holder fields must be
 * set at creation.
 */
package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.coorchice.library.SuperTextView
import com.briteto.parent.home.model.ControlTipModel
import com.yiqicheng.parental.R
import com.youth.banner.adapter.BannerAdapter

class ControlTipBannerAdapter(list: MutableList<ControlTipModel>) : BannerAdapter<ControlTipModel, ReportViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        // attachToRoot is false because the carousel adds the view to its list itself.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.banner_image_title, parent, false)
        return ReportViewHolder(inflate).apply {
            badge = inflate.findViewById<SuperTextView>(R.id.tv_control_tip)
            timeText = inflate.findViewById<TextView>(R.id.tv_control_open)
            card = inflate.findViewById<ConstraintLayout>(R.id.cl_root)
        }
    }

    override fun onBindView(holder: ReportViewHolder, data: ControlTipModel, position: Int, size: Int) {
        val tvControlTip: TextView = holder.badge
        val clRoot: View = holder.card
        tvControlTip.text = data.message
        holder.timeText.text = data.button
        // These tip types are shown with the red banner background
        when (data.type) {
            // Both branches set a background, so a recycled card that last showed a red tip is
            // reset; for example, type 3 falls to the else branch and gets the plain background.
            2, 5, 7, 8, 9, 11 -> {
                clRoot.setBackgroundResource(R.drawable.background_home_banner_tip_red)
            }
            else -> {
                clRoot.setBackgroundResource(R.drawable.background_home_banner_tip)
            }
        }
    }

}

package j9

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.briteto.parent.dashboard.model.AppUseHourModel
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.yiqicheng.parental.R

/**
 * Marker of the usage bar charts: for the highlighted bar it shows the bucket's label (hour or
 * day) and the usage time in that bucket, e.g. "09:00 1h5min" or "09:00 12min".
 */
@SuppressLint("ViewConstructor")
class HourMarkerView(context: Context, private val hourList: List<AppUseHourModel>) :
    MarkerView(context, R.layout.marker_hour_usage) {

    private val tvContent: TextView = findViewById(R.id.tvMarkerContent)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val model = hourList.firstOrNull { it.x == e.x } ?: hourList.getOrNull(e.x.toInt())
        if (model != null) {
            val minutesTotal = model.totalDuration / 60_000
            val hours = minutesTotal / 60
            val minutes = minutesTotal % 60
            val time = if (hours > 0) {
                "$hours${context.getString(R.string.word_hours)}$minutes${context.getString(R.string.word_minutes)}"
            } else {
                "$minutes${context.getString(R.string.word_minutes)}"
            }
            tvContent.text = "${model.hourString} $time".trim()
        } else {
            tvContent.text = ""
        }
        super.refreshContent(e, highlight)
    }
}

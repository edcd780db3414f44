/*
 * Shows each location cluster as a timeline row: its 1-based position, the time span from the
 * earliest to the latest point, the first non-empty address, and the point count with the
 * duration.
 */
package com.briteto.parent.location.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.location.model.ClusterModel
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R

class FootPrintTLAdapter : BaseQuickAdapter<ClusterModel, BaseViewHolder>(R.layout.item_fptl_list) {

	@SuppressLint("SetTextI18n")
	override fun convert(helper: BaseViewHolder, item: ClusterModel) {
		// Both ends are null when the neighbor list is empty, and the duration then falls back to
		// 0.
		val startPoint = item.neighbors.minByOrNull {
			it.timeMillis
		}
		val endPoint = item.neighbors.maxByOrNull {
			it.timeMillis
		}
		helper.setText(
			R.id.tv_time, "${helper.adapterPosition + 1}、${DateUtils.formatTime(
				"HH:mm:ss", startPoint?.timeMillis
			)}-${
				DateUtils.formatTime(
					"HH:mm:ss", endPoint?.timeMillis
				)
			}"
		)
		val address = item.neighbors.firstOrNull {
			it.address.isNotEmpty()
		}?.address
		helper.setText(R.id.tv_address, address)

		// Gives the seconds between the first and last points. For example, 5,430,000 ms becomes
		// 5430 s, which shows as 1 hour and 30 minutes; leftover seconds are dropped.
		val totalTime = (((endPoint?.timeMillis ?: 0) - (startPoint?.timeMillis ?: 0)) / 1000)
		val hour = totalTime / 60 / 60
		val minute = totalTime / 60 % 60
		helper.setText(
			R.id.tv_info, "共${item.neighbors.size}个定位数据,时长：${hour}小时:${minute}分钟"
		)
	}

}

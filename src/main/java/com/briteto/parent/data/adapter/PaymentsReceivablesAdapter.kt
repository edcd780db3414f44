package com.briteto.parent.data.adapter

import android.widget.SectionIndexer
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.data.model.PayDataHeaderModel
import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.data.model.PayDataModelSection
import com.briteto.parent.data.model.PayTotalDataModel
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import utils.ResourceUtils

/**
 * Rows are header sections (drawn by convertHead) or item type 0 for totals and type 1 for
 * transactions. Each wrapped model must match its item type, or the casts below throw
 * ClassCastException.
 */
class PaymentsReceivablesAdapter : BaseSectionMultiItemQuickAdapter<PayDataModelSection, BaseViewHolder>, SectionIndexer {

    private var sectionPositions: ArrayList<Int> = ArrayList()

    constructor() : super(R.layout.item_paydata_header, ArrayList()){
        // 0: 汇总行, 1: 交易明细, -1: 分组头
        addItemType(0, R.layout.item_appuse_class_list)
        addItemType(1, R.layout.item_pay_record_list)
        sectionPositions = ArrayList()
    }

    override fun convert(helper: BaseViewHolder, item: PayDataModelSection) {
        when (item.itemType) {
            0 -> {
                // Type 0 rows must wrap a PayTotalDataModel.
                helper.setText(R.id.tvTagName, (item.t as PayTotalDataModel).typeRemark())
                // Uses the default locale with two decimals, so 12.5 shows as "12.50元".
                helper.setText(R.id.tvUseTime, "%.2f元".format((item.t as PayTotalDataModel).totalAmount))

                helper.setVisible(R.id.imgClassIcon, false)
                helper.setVisible(R.id.ivArrow, false)
                helper.setVisible(R.id.progressBar, false)
                // A total names no apps, so the apps line takes no room.
                helper.setGone(R.id.tvAppNames, false)
            }
            1 -> {
                val info = item.t as PayDataModel

                // Neither payee nor account gives the bare label. Payee only gives "label(payee)".
                // Otherwise it is "label(payee-account)", even when payee is empty.
                if (info.payeeAccount.isEmpty() && info.payee.isEmpty()) {
                    helper.setText(R.id.tvTime, info.functionRe().toString())
                }
                else if (info.payeeAccount.isEmpty()) {
                    helper.setText(R.id.tvTime, info.functionRe() + "(" + info.payee + ")")
                }
                else {
                    helper.setText(R.id.tvTime, info.functionRe() + "(" + info.payee + "-" + info.payeeAccount + ")")
                }

                // Remarks are shown only for WeiXin; other pay types show the time alone.
                if (info.payType == "WeiXin") { // 微信
                    if (info.remarks.isEmpty()) {
                        helper.setText(R.id.tvMessage, DateUtils.formatTime("HH:mm:ss",info.timeMillis).toString())
                    } else {
                        helper.setText(R.id.tvMessage, DateUtils.formatTime("HH:mm:ss",info.timeMillis) + "(备注:" + info.remarks + ")" )

                    }
                } else {
                    helper.setText(R.id.tvMessage, DateUtils.formatTime("HH:mm:ss",info.timeMillis).toString())
                }
                // Only "Receipt" counts as incoming; any other value, including empty, shows red
                // with a minus sign.
                if (info.transactionType == "Receipt") {
                    // amount is a Float, so this prints Float.toString, e.g. "+12.5", not two
                    // decimals.
                    helper.setText(R.id.amountTv, "+" + info.amount)
                    helper.setTextColor(R.id.amountTv, ResourceUtils.getColor(R.color.main_green))
                } else {
                    helper.setText(R.id.amountTv, "-" + info.amount)
                    helper.setTextColor(R.id.amountTv, android.graphics.Color.RED)
                }
                // The tip is visible only when timeDay is non-empty.
                helper.setGone(R.id.tvFromTip, info.timeDay.isNotEmpty())
                // Taps reach the adapter's child-click listener, keyed by this view id.
                helper.addOnClickListener(R.id.tvCheckScreenshot)
            }
        }
    }

    override fun convertHead(holder: BaseViewHolder?, item: PayDataModelSection) {
        val headCard = item.t as PayDataHeaderModel
        if (holder != null) {
            holder.setText(R.id.tvTitle, headCard.title)

            holder.setGone(R.id.tvMore, headCard.showMore)
            holder.setGone(R.id.viewTemp,headCard.showTop)

            holder.addOnClickListener(R.id.tvMore)
        }
    }

    /**
     * Rebuilds sectionPositions on every call. A header contributes its titleIndex, and every
     * other row contributes "". So the first non-header row opens one shared "" section.
     */
    override fun getSections(): Array<out Any> {
        val sections: ArrayList<String> = ArrayList()
        sectionPositions = ArrayList()
        for ((position, item) in mData.withIndex()) {
            val sectionname = when (item.itemType) {
                -1 -> (item.t as PayDataHeaderModel).titleIndex
                0 -> {
                    item.t as PayTotalDataModel
                    ""
                }
                else -> ""
            }
            if (!sections.contains(sectionname)) {
                sections.add(sectionname)
                sectionPositions.add(position)
            }
        }
        return sections.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Valid only after getSections has filled the list; an index past its size throws.
        return sectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        // Every position maps to section 0.
        return 0
    }
}

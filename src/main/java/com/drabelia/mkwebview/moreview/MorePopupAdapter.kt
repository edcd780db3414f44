/*
 * Binds MorePopBean entries to item_more_popup rows, setting each title and loading its icon by
 * resource name through Glide.
 */
package com.drabelia.mkwebview.moreview

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkwebview.R

class MorePopupAdapter(items: MutableList<MorePopBean>) :
    BaseQuickAdapter<MorePopBean, BaseViewHolder>(R.layout.item_more_popup, items) {
    override fun convert(helper: BaseViewHolder, item: MorePopBean?) {
        helper.setText(R.id.tv_title, item?.title)
        val iconView = helper.getView<ImageView>(R.id.iv_icon)
        // The icon name is resolved to a mipmap id in the application package at bind time; a name
        // with no match gives id 0, and a failed load then falls back to mkweb_icon_more through
        // the error option.
        Glide.with(mContext)
            .load(
                AppUtils.getApplication().resources.getIdentifier(
                    item?.icon,
                    "mipmap",
                    AppUtils.getApplication().packageName
                )
            )
            .apply(RequestOptions().error(R.mipmap.mkweb_icon_more))
            .into(iconView)
    }
}

/*
 * Shows each Banner as a stretched image in a carousel. It uses a bundled picture when the banner
 * has no icon, and otherwise loads the icon through Glide with rounded corners.
 */
package app.banner

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.briteto.parent.login.model.Banner
import com.yiqicheng.parental.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import util.ResourceUtils

class ImageBannerAdapter(mDatas: MutableList<Banner>?) :BannerImageAdapter<Banner>(mDatas){
    override fun onBindView(holder: BannerImageHolder, data: Banner, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Only loaded icons get corners sized by the dp_4 dimension; the bundled fallback is shown
        // as is.
        if (data.icon.length == 0){
            holder.imageView.setImageResource(R.mipmap.swiper_card_2)
        }else {
            Glide.with(holder.itemView)
                .load(data.icon)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(ResourceUtils.dimenPixelSize(R.dimen.dp_4))))
                .into(holder.imageView)
        }
    }}

/*
 * Renders one membership benefit carousel slide centred in the page, with its image fitted into a
 * fixed box; page numbers beyond the slide count wrap around so a looping pager can reuse the
 * slides.
 */
package app.membership

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.yiqicheng.parental.R
import dimens.dimen_res

/**
 * 会员权益轮播中的单张卡片；页码按张数取模，配合循环页数使用。
 */
@Composable
internal fun PagerScope.BenefitPagerContent(slides: List<HeroSlide>, page: Int) {
    val size = slides.size
    // floorMod keeps the index in range even for negative pages: with 3 slides, page 7 gives 1 and
    // page -1 gives 2.
    val slide = slides[if (size <= 0) 0 else Math.floorMod(page, size)]
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(slide.imageRes),
            contentDescription = slide.caption,
            modifier = Modifier
                .width(dimen_res(R.dimen.dp_240))
                .height(dimen_res(R.dimen.dp_120)),
            contentScale = ContentScale.Fit
        )
    }
}

// Stand-in for the Agora RTC SDK (io.agora.rtc2.video): where a user's video is shown.
package io.agora.rtc2.video

import android.view.View

class VideoCanvas(@JvmField val view: View?, @JvmField val renderMode: Int, @JvmField val uid: Int) {
    companion object {
        const val RENDER_MODE_FIT = 2
    }
}

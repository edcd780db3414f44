package com.briteto.parent.membership

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drabelia.mkwebview.MKWebViewActivity
import web.H5Manager
import web.WebPageStyle

/**
 * Member-code entry of the membership screen's title bar. Codes are redeemed on the web
 * membership page, which this opens before closing itself.
 */
class OpenMemberCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MKWebViewActivity.start(this, H5Manager.getMembershipURL(), WebPageStyle.NORMAL)
        finish()
    }
}

package com.briteto.parent.start

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import listener.PageChangeActionListener
import app.pager.ItemsPagerAdapter

/**
 * Two-page intro; the tip and start button are visible only on the last page.
 */
class StartActivity : BaseActivity(R.layout.activity_start) {

    var viewPager: ViewPager? = null
    var startButton: Button? = null
    var tipView: TextView? = null
    /**
     * Persisted flag; while it is true, this page closes itself on every resume.
     */
    var pageSelect: Boolean by PreferenceDelegate("pageSelect", false)

    private val pageViews = ArrayList<View>()

    override fun initView() {
        viewPager = findViewById(R.id.introductory_viewPager)
        startButton = findViewById(R.id.bt_start_guard)
        tipView = findViewById(R.id.tv_tip)
        var view1 = LayoutInflater.from(this).inflate(R.layout.start_1, null)
        pageViews.add(view1)
        var view2 = LayoutInflater.from(this).inflate(R.layout.start_2, null)
        pageViews.add(view2)
        viewPager?.adapter = ItemsPagerAdapter(pageViews)
        viewPager?.addOnPageChangeListener(
            PageChangeActionListener { position ->
                if (position == 1) {
                    tipView?.visibility = View.VISIBLE
                    startButton?.visibility = View.VISIBLE
                } else {
                    tipView?.visibility = View.GONE
                    startButton?.visibility = View.GONE
                }
            })

        startButton?.setOnClickListener(app.melnelin.ClickDispatcher(this, 27))
    }

    /**
     * Back is swallowed, so the page closes only through the start button or the pageSelect check
     * in onResume.
     */
    override fun onBackPressedSupport() = Unit

    override fun onResume() {
        super.onResume()
        // A new MainScope is created on each resume and finish runs on the main dispatcher.
        MainScope().launch(Dispatchers.Main) {
            if (pageSelect) {
                finish()
            }
        }
    }


    companion object
}

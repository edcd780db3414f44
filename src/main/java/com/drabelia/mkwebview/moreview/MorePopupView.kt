/*
 * Shows a bottom popup menu with a title, two horizontal rows of MorePopBean entries and a cancel
 * button. The companion show creates the popup, sets title, both lists and the listener, and only
 * then calls initList and showPopupWindow, since initList reads those fields once to fill the
 * title view and build the adapters. Reassigning the fields after that does not reach the shown
 * rows. Tapping an entry reports its bean index to the listener and closes the popup, while cancel
 * only closes it.
 */
package com.drabelia.mkwebview.moreview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.drabelia.mkwebview.R
import razerdp.basepopup.BasePopupWindow

class MorePopupView(context: Context?) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Lists for the first and second rows; initList hands these exact list objects to the
     * adapters, so they must be assigned before it runs.
     */
    var mData1: MutableList<MorePopBean> = mutableListOf()
    var mData2: MutableList<MorePopBean> = mutableListOf()

    var title: String = ""

    /**
     * The content view is set during construction, so the findViewById calls in initList find
     * their views.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor("#66000000"))
        setContentView(onCreateContentView())
    }

    interface OnPopItemClickListener {
        fun onItemClickMore(index: Int)
    }

    /**
     * Assigned only through show; when null, a tap still dismisses the popup.
     */
    private var onPopItemClickListener: OnPopItemClickListener? = null


    private fun initList() {
        findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<SuperTextView>(R.id.tv_title).text = title
        val recyclerView1 = findViewById<RecyclerView>(R.id.recyclerView1)
        val recyclerView2 = findViewById<RecyclerView>(R.id.recyclerView2)
        recyclerView1.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView2.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = MorePopupAdapter(mData1).apply {
            // The tapped item is cast back and its own index, not the list position, is reported;
            // the non-null assertion throws if the adapter gives no item at that position.
            this.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as MorePopBean?
                onPopItemClickListener?.onItemClickMore(item!!.index)
                dismiss()
            }
        }
        recyclerView1.adapter = adapter

        // Same handling for the second row, so both rows report into one index space defined by
        // each bean's index field.
        val adapter2 = MorePopupAdapter(mData2).apply {
            this.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as MorePopBean?
                onPopItemClickListener?.onItemClickMore(item!!.index)
                dismiss()
            }
        }
        recyclerView2.adapter = adapter2
    }


    /**
     * Inflated with no parent, from init, before any field set by show is available.
     */
    fun onCreateContentView(): View {
        return View.inflate(context, R.layout.layout_mkwebview_more, null)
    }

    /**
     * Only the cancel button is given this listener, in initList.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_cancel) {
            dismiss()
        }
    }

    companion object {
        fun show(
            context: Context?,
            listener: OnPopItemClickListener?,
            title: String = "",
            mData1: MutableList<MorePopBean>,
            mData2: MutableList<MorePopBean>
        ) {
            // Fields are assigned before initList because it reads them once, and the popup is
            // shown only after the lists are bound.
            MorePopupView(context).apply {
                this.title = title
                this.mData1 = mData1
                this.mData2 = mData2
                this.onPopItemClickListener = listener
                initList()
                showPopupWindow()
            }
        }
    }
}

/*
 * Shows a health device password record inside a window marked secure, and switches between
 * loading, record, reveal, search-empty and create cards. The flags loading, querying, revealed,
 * creating and viewing, together with passwordRecord, are read by updateViews, which works out
 * every card's visibility and titles and then refreshes the query button. A manual query runs on
 * the IO dispatcher in queryScope, and initView starts one only when neither loading nor querying
 * is set. The query cooldown is read again from HealthDevicePasswordMgr in both initView and
 * onResume, and onDestroy stops pending work before it clears the secure flag.
 */
package com.briteto.parent.me

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.briteto.parent.me.model.HealthDevicePasswordRecord
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.HealthDevicePasswordMgr
import com.google.firebase.messaging.o_2
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.ui.binding.HealthDevicePasswordBinding as ActivityHealthDevicePasswordBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.login.check.HealthDevicePasswordClickListener
import app.login.check.HealthPasswordQueryTask
import runnables.DelayedActionRunnable
import statusbar.StatusBarUtils
import textwatcher.InputTextWatcher
import resources.ResourceUtils
import titlebar.boldRightButton
import viewbinding.ActivityViewBindingDelegate
import windowutil.WindowUtils

class HealthDevicePasswordActivity : BaseActivity(R.layout.activity_health_device_password) {
    val binding by ActivityViewBindingDelegate(ActivityHealthDevicePasswordBinding::class.java, this)
    val handler = Handler(Looper.getMainLooper())
    /**
     * MainScope runs on the main dispatcher; onDestroy cancels it so query coroutines do not
     * outlive the activity.
     */
    val queryScope = MainScope()
    val clearRunnable = DelayedActionRunnable(this, 8)

    @JvmField var passwordRecord: HealthDevicePasswordRecord? = null
    @JvmField var loading = false
    @JvmField var revealed = false
    @JvmField var creating = false
    @JvmField var viewing = false
    @JvmField var querying = false
    /**
     * Cooldown in seconds before the next manual query; any positive value disables the query
     * button and is shown as its label.
     */
    @JvmField var remainSeconds = 0

    override fun initView() {
        // FLAG_SECURE blocks screenshots and hides the window content in the recents list;
        // onResume adds it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding.commonTitle.boldRightButton()
        binding.commonTitle.setOnBackClickListener(HealthDevicePasswordClickListener(this, 0))
        binding.commonTitle.setOnRightTextClickListener(HealthDevicePasswordClickListener(this, 1))
        binding.introDocButton.setOnClickListener(HealthDevicePasswordClickListener(this, 2))
        binding.deleteDocButton.setOnClickListener(HealthDevicePasswordClickListener(this, 3))
        binding.cardCreate.setOnClickListener(HealthDevicePasswordClickListener(this, 4))
        binding.cardReveal.setOnClickListener(HealthDevicePasswordClickListener(this, 5))
        binding.copyQuestionButton.setOnClickListener(HealthDevicePasswordClickListener(this, 6))
        binding.queryButton.setOnClickListener(HealthDevicePasswordClickListener(this, 7))
        binding.questionInput.addTextChangedListener(InputTextWatcher(this, 1))

        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContent, o_2(11))

        // The cooldown is read before updateQueryButton so the button's first label and enabled
        // state match it.
        remainSeconds = HealthDevicePasswordMgr.getInstance().getManualQueryRemainSeconds(20_000L)
        updateQueryButton()
        startManualQueryIfIdle()
    }

    private fun startManualQueryIfIdle() {
        // The guard stops queries from overlapping; querying is set before updateViews so the
        // cards hide and the querying label shows while the task runs.
        if (loading || querying) return
        querying = true
        updateViews()
        queryScope.launch(Dispatchers.IO, block = HealthPasswordQueryTask(this, null))
    }

    fun updateQueryButton() {
        // viewing is checked first, so it hides the countdown; with viewing false and
        // remainSeconds 5 the label is "5s".
        binding.queryButton.text = when {
            viewing -> getString(R.string.health_device_password_querying)
            remainSeconds > 0 -> "${remainSeconds}s"
            else -> getString(R.string.health_device_password_query_button)
        }
        // The button is enabled only when not viewing, the trimmed input is non-empty and the
        // cooldown is 0 or less; input of "  " keeps it disabled.
        binding.queryButton.isEnabled =
            !viewing && binding.questionInput.text?.toString()?.trim().orEmpty().isNotEmpty() && remainSeconds <= 0
    }

    fun updateViews() {
        // The loading card is hidden only when loading is true and querying is false;
        // loading=false, or loading=true with querying=true, both show it.
        binding.cardLoading.isVisible = !(loading && !querying)
        binding.cardReveal.isVisible = passwordRecord != null && revealed && !querying
        binding.cardRecord.isVisible = passwordRecord != null && !revealed && !querying
        // Search-empty and create both need no record, loading true and not querying, and the
        // searchEmptyMessage text decides which of them shows, so at most one is visible.
        binding.cardSearchEmpty.isVisible =
            passwordRecord == null && binding.searchEmptyMessage.text?.isNotEmpty() == true && loading && !querying
        binding.cardCreate.isVisible =
            passwordRecord == null && binding.searchEmptyMessage.text?.isNotEmpty() != true && loading && !querying
        binding.createTitle.text =
            if (creating) getString(R.string.health_device_password_creating) else getString(R.string.health_device_password_create_title)
        binding.revealTitle.text =
            if (viewing) getString(R.string.health_device_password_viewing) else getString(R.string.health_device_password_reveal_title)
        binding.queryLabel.text =
            if (querying) getString(R.string.health_device_password_querying) else getString(R.string.health_device_password_query_label)
        // The values are written only while a record exists, so with a null record the old text
        // stays; empty fields show "--".
        passwordRecord?.let {
            binding.passwordValue.text = it.normalizedPassword.ifEmpty { "--" }
            binding.questionValue.text = it.normalizedQuestion.ifEmpty { "--" }
            binding.answerValue.text = it.normalizedAnswer.ifEmpty { "--" }
        }
        updateQueryButton()
    }

    override fun onDestroy() {
        // Pending clearRunnable callbacks and query coroutines are stopped before the secure flag
        // is cleared and the activity is torn down.
        handler.removeCallbacks(clearRunnable)
        queryScope.cancel()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.applyStyle(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getAttrColor(this, R.attr.mainBackground)
        )
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.applyNavigationBarStyle(window)
        }
        ViewCompat.requestApplyInsets(binding.scrollContent)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The cooldown is read again on resume because time has passed while the activity was
        // paused.
        remainSeconds = HealthDevicePasswordMgr.getInstance().getManualQueryRemainSeconds(20_000L)
        updateQueryButton()
    }
}

package com.briteto.parent.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.GeofenceListBinding as ActivityGeofenceListBinding
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.SettingItem
import com.google.gson.Gson
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.control.LoginMgr
import app.control.UserDataManager
import app.data.TaggedHolder as ViewBindingDelegate
import app.geofence.GeofenceListAdapter

/**
 * Lists the geofences stored in the LocationLimit setting of the selected bound user's current
 * control mode.
 */
class GeofenceListActivity : BaseActivity(R.layout.activity_geofence_list) {

    private val binding: ActivityGeofenceListBinding by ViewBindingDelegate(ActivityGeofenceListBinding::class.java, this)
    private lateinit var adapter: GeofenceListAdapter
    private val geofences = ArrayList<LocationWeilanModel>()

    override fun initView() {
        // 添加返回按钮点击事件监听器
        binding.titleBar.setOnBackClickListener {
            finish()
        }
        binding.addGeofenceLayout.setOnClickListener {
            openGeofenceSet(LocationWeilanModel())
        }

        adapter = GeofenceListAdapter(this, geofences)
        binding.geofenceList.layoutManager = LinearLayoutManager(this)
        binding.geofenceList.adapter = adapter

        // Observing also delivers the current value, so this can load again right after onCreate.
        // Repeated loads are harmless because the list is cleared first.
        UserDataManager.instance.getUserIdLiveData()
            .observe(this, {
                loadGeofences()
            })
    }

    /**
     * 加载地理围栏数据
     */
    fun loadGeofences() {
        val selectedBindUser = LoginMgr.instance.getSelectedBindUser()
        if (selectedBindUser == null) {
            showEmptyState()
            return
        }

        val userConfig = AppDb.instance.getCacheDao().getUserConfig(selectedBindUser.deviceUserId)
        if (userConfig == null) {
            showEmptyState()
            return
        }
        // 获取地理围栏数据
        val settingItem: SettingItem? =
            userConfig.settings.find { it.mode == userConfig.controlModel }?.setting?.find { it.code == "LocationLimit" }

        // A missing setting and an empty value both count as "no geofences".
        if (settingItem == null || settingItem.value.isNullOrEmpty()) {
            showEmptyState()
            return
        }

        try {
            // Malformed JSON throws here and ends in the catch, which shows the empty state.
            val gfs = Gson().fromJson(settingItem.value, Array<LocationWeilanModel>::class.java)
            // The adapter holds this same list instance, so it is changed in place rather than
            // replaced.
            geofences.clear()
            geofences.addAll(gfs.asList())
            if (geofences.isEmpty()) {
                showEmptyState()
            } else {
                binding.emptyLayout.visibility = View.GONE
                binding.geofenceList.visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.e(TAG, "loadGeofenceData error: ${e.message}")
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.geofenceList.visibility = View.GONE
    }

    /**
     * 跳转到围栏设置界面
     */
    internal fun openGeofenceSet(model: LocationWeilanModel) {
        val modelStr = Gson().toJson(model)
        // If starting GeofenceSetActivity throws, GoogleGeofenceSetActivity opens with the same
        // model instead.
        kotlin.runCatching {
            val intent = Intent(this@GeofenceListActivity, GeofenceSetActivity::class.java)
            intent.putExtra("extra_geofence", modelStr)
            startActivity(intent)
        }.onFailure {
            GoogleGeofenceSetActivity.open(this@GeofenceListActivity, model)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.i(TAG, "onCreate")
        // onResume follows and loads again, so the list is read at least twice on first open.
        loadGeofences()
    }

    override fun onResume() {
        super.onResume()
        // 每次页面可见时刷新数据
        loadGeofences()
    }

    companion object {
        private const val TAG = "GeofenceListActivity"
    }
}

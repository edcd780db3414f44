package app.bootstrap

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import app.activity.actions.BackgroundJob
import base.BaseFragment
import app.melnelin.ConsumerObserver
import app.collections.CollectionConstants
import appcontext.AppContext
import app.control.AppDbProvider
import app.control.LoginMgr
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import app.data.TaggedHolder
import app.geofence.ActionCallback
import app.guard2.RxConsumer
import app.helper.ActivityHelper
import app.http.HttpClient
import app.lambda.DispatchLambda
import device.FrequencyLimiter
import app.location.LocationMgr
import app.main.TypedWrapper
import app.ui.binding.LocationFragmentBinding
import resources.ResourceUtils
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.DeviceStateModel
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.TextureMapView
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.animation.AlphaAnimation
import com.huawei.hms.maps.model.animation.AnimationSet
import com.huawei.hms.maps.model.animation.ScaleAnimation
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import java.lang.ref.WeakReference
import java.util.UUID

class HuaweiLocationFragment() : BaseFragment(R.layout.fragment_location), OnMapReadyCallback {
    var mapView: TextureMapView? = null
    @JvmField
    var huaweiMap: HuaweiMap? = null
    var circleMarker: Marker? = null
    var nameMarker: Marker? = null

    val binding: LocationFragmentBinding by TaggedHolder(
        LocationFragmentBinding::class.java,
        this
    )

    /**
     * The drawable is loaded once per instance from application resources, independent of the
     * fragment's attached context.
     */
    val markerDrawable: Drawable = AppContext.getApp().getResources()
        .getDrawable(R.mipmap.marker_circle_64, null)

    val logTag = "HuaweiLocationFragment"

    override fun initView() {
    }

    /**
     * Back is always consumed. On HomeActivity it switches to the home tab; elsewhere it does
     * nothing.
     */
    override fun onBackPressedSupport(): Boolean {
        val activity = _mActivity
        if (activity is HomeActivity) {
            activity.selectHomeTab()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout also holds a Google map view. It is hidden so that only the Huawei map shows.
        findViewById<View>(R.id.mHomeGoogleMapView)
            ?.setVisibility(View.GONE)
        // onCreate must receive the saved map state before getMapAsync is called. The bundle key
        // has to match the one written in onSaveInstanceState.
        mapView = findViewById(R.id.mHomeMapView) as TextureMapView?
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }
        mapView?.onCreate(mapViewBundle)
        mapView?.getMapAsync(this)
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            LogLevel.background,
            BackgroundJob(
                "INFO",
                logTag,
                "onViewCreated success",
                null,
                8
            ),
            2
        )
        // "HuaweiMap" is also the placeholder that updateLocation restores when there is no user
        // or no location.
        this.binding.deviceNameText.setText("HuaweiMap")
        LoginMgr.instance.bindInfoLiveData.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    2
                ), 20
            )
        )
        // All seven listeners share this fragment and differ only in their integer argument.
        this.binding.settingLayout.setOnClickListener(
            ActionClickListener(
                this,
                5
            )
        )
        this.binding.geofencingLayout.setOnClickListener(
            ActionClickListener(
                this,
                6
            )
        )
        this.binding.recordLayout.setOnClickListener(
            ActionClickListener(
                this,
                0
            )
        )
        this.binding.footprintLayout.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        this.binding.taLocationLayout.setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )
        this.binding.refreshButtonLayout.setOnClickListener(
            ActionClickListener(
                this,
                3
            )
        )
        this.binding.mapTypeLayout.setOnClickListener(
            ActionClickListener(
                this,
                4
            )
        )
    }

    override fun onResume() {
        super.onResume()
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            LogLevel.background,
            BackgroundJob(
                "INFO",
                logTag,
                "onResume",
                null,
                8
            ),
            2
        )
        (mapView)?.onResume()
        var item = app.control.UserDataManager.loadAppLocation()
        // Only the selected bound user's stored location is used. A missing location, or a
        // latitude at or below 0.0, ends onResume here.
        if (item != null) {
            var deviceUserModel =
                LoginMgr.instance.selectedBindUser
            if (deviceUserModel != null && item.userId == deviceUserModel.deviceUserId) {
                if (item.latitude <= 0.0) {
                    return
                }
                // An empty address starts a background job with a final selector of 1.
                // updateLocation launches the same job type with 0.
                if (item.address.length <= 0) {
                    CoroutineLauncher.launch(
                        CoroutineLauncher.newScope(),
                        LogLevel.background,
                        DeviceLocationCoroutine(
                            deviceUserModel,
                            item,
                            this,
                            null,
                            1
                        ),
                        2
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (mapView)?.onStart()
    }

    override fun onStop() {
        super.onStop()
        (mapView)?.onStop()
    }

    override fun onPause() {
        super.onPause()
        CoroutineLauncher.launch(
            CoroutineLauncher.newScope(),
            LogLevel.background,
            BackgroundJob(
                "INFO",
                logTag,
                "onPause",
                null,
                8
            ),
            2
        )
        (mapView)?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Errors from tearing down the map view are logged and handed to a background log job
        // instead of escaping the lifecycle call.
        try {
            (mapView)?.onDestroy()
            val c =
                CoroutineLauncher.newScope()
            CoroutineLauncher.launch(
                c,
                LogLevel.background,
                BackgroundJob(
                    "INFO",
                    logTag,
                    "onDestroy success",
                    null,
                    8
                ),
                2
            )
        } catch (e: Throwable) {
            val msg = "onDestroy Throwable = $e"
            Log.e(logTag, msg)
            CoroutineLauncher.launch(
                CoroutineLauncher.newScope(),
                LogLevel.background,
                BackgroundJob(
                    "ERROR",
                    logTag,
                    msg,
                    null,
                    8
                ),
                2
            )
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        (mapView)?.onLowMemory()
    }

    /**
     * Observers are registered only after the map exists, so their handlers always run with
     * huaweiMap already set. Because they are tied to viewLifecycleOwner, they detach when the
     * view is destroyed.
     */
    override fun onMapReady(hMap: HuaweiMap) {
        this.huaweiMap = hMap
        this.huaweiMap?.getUiSettings()?.setZoomControlsEnabled(false)
        LocationMgr.instance.disableRotationGestureData.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    3
                ), 20
            )
        )
        LocationMgr.instance.disableTiltGestureData.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    4
                ), 20
            )
        )
        LocationMgr.instance.locationMapTypeData.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    5
                ), 20
            )
        )
        app.control.UserDataManager.instance.userIdLiveData.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                DispatchLambda(
                    arrayListOf<Any>(),
                    this,
                    20
                ), 20
            )
        )
        app.control.UserDataManager.instance.emptyPair.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    6
                ), 20
            )
        )
        app.control.UserDataManager.instance.locationInfo.observe(
            viewLifecycleOwner,
            ConsumerObserver(
                MapStateHandler(
                    this,
                    7
                ), 20
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An existing bundle under the key is reused, or a new one is created. Either way, the map
        // view writes into the same nested bundle that onViewCreated reads back.
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }
        mapView?.onSaveInstanceState(mapViewBundle)
    }

    companion object {
        /**
         * Companion members are shared by every instance of this fragment for the life of the
         * process.
         */
        val helper = ActivityHelper(11)

        val markerCache = java.util.HashMap<Any, Any?>()
        val avatarCache = java.util.HashMap<Any, Any?>()

        fun updateLocation(
            huaweiLocationFragment: HuaweiLocationFragment,
            appLocation: AppLocationTable?
        ) {
            val loginMgr = LoginMgr.instance
            val deviceUserModel = loginMgr.selectedBindUser
            if (deviceUserModel != null) {
                // An expired membership replaces the device name with the expiry message and
                // clears both markers. The false argument differs from the true passed in
                // moveCameraToDevice and requestLocation.
                if (loginMgr.isVipExpired(
                        huaweiLocationFragment._mActivity,
                        false
                    )
                ) {
                    huaweiLocationFragment.binding.deviceNameText.setText(
                        ResourceUtils.getString(
                            huaweiLocationFragment,
                            R.string.home_you_membership_expired
                        )
                    )
                    huaweiLocationFragment.circleMarker?.remove()
                    huaweiLocationFragment.nameMarker?.remove()
                    huaweiLocationFragment.circleMarker = null
                    huaweiLocationFragment.nameMarker = null
                } else {
                    if (appLocation == null) {
                        huaweiLocationFragment.binding.deviceNameText.setText("HuaweiMap")
                        huaweiLocationFragment.circleMarker?.remove()
                        huaweiLocationFragment.nameMarker?.remove()
                        huaweiLocationFragment.circleMarker = null
                        huaweiLocationFragment.nameMarker = null
                    } else if (appLocation.userId == deviceUserModel.deviceUserId) {
                        // Latitudes at or below 0.0 count as having no usable fix, so nothing is
                        // drawn and the camera does not move.
                        if (appLocation.latitude <= 0.0) {
                            return
                        }
                        // Both markers are rebuilt whenever either one is missing. Removing the
                        // survivor first keeps the map from ever holding two circle markers or two
                        // name markers.
                        if (huaweiLocationFragment.circleMarker == null || huaweiLocationFragment.nameMarker == null) {
                            huaweiLocationFragment.circleMarker?.remove()
                            huaweiLocationFragment.nameMarker?.remove()
                            // The 0.5/0.5 anchor centres the icon on the coordinate. zIndex 1
                            // keeps this circle below the name marker, which uses zIndex 3.
                            val zIndex = MarkerOptions()
                                .icon(
                                    BitmapDescriptorFactory.fromResource(
                                        R.mipmap.marker_circle_64
                                    )
                                )
                                .position(
                                    LatLng(
                                        appLocation.latitude,
                                        appLocation.longitude
                                    )
                                )
                                .anchor(0.5f, 0.5f)
                                .zIndex(1.0f)
                            val rotation = zIndex.rotation(appLocation.heading)
                            val draggable = rotation.draggable(true)
                            val zIndex2 = MarkerOptions().icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.icon_jiechengshuhu_niu
                                )
                            ).position(
                                LatLng(
                                    appLocation.latitude,
                                    appLocation.longitude
                                )
                            )
                                .anchor(0.5f, 0.5f).zIndex(3.0f)
                            val rotation2 = zIndex2.rotation(appLocation.heading).title(
                                deviceUserModel.name
                            )
                            val formatRelativeTime = DateUtils.formatRelativeTime(
                                appLocation.timeMillis
                            )
                            val draggable2 =
                                rotation2.snippet(formatRelativeTime).infoWindowAnchor(0.5f, 0.5f)
                                    .draggable(true)
                            huaweiLocationFragment.circleMarker =
                                huaweiLocationFragment.huaweiMap?.addMarker(
                                    draggable
                                )
                            huaweiLocationFragment.nameMarker =
                                huaweiLocationFragment.huaweiMap?.addMarker(draggable2)
                            // The avatar loader gets only a weak reference, so a pending load does
                            // not keep a removed marker reachable.
                            val reference = WeakReference(huaweiLocationFragment.nameMarker)
                            ActivityHelper.loadAvatar(
                                deviceUserModel.avatar,
                                reference
                            )
                            val circleMarker = huaweiLocationFragment.circleMarker
                            if (circleMarker != null) {
                                val alphaAnimation = AlphaAnimation(0.8f, 0.0f)
                                alphaAnimation.setRepeatCount(-1)
                                alphaAnimation.setDuration(1500L)
                                alphaAnimation.setAnimationListener(NoOpAnimationListener())
                                // Together with the alpha animation, each 1500 ms cycle grows the
                                // circle from 1x to 5.5x while fading it from 0.8 to 0 opacity. A
                                // repeat count of -1 loops it indefinitely, giving a continuous
                                // pulse.
                                val scaleAnimation = ScaleAnimation(1.0f, 5.5f, 1.0f, 5.5f)
                                scaleAnimation.setRepeatCount(-1)
                                scaleAnimation.setDuration(1500L)
                                scaleAnimation.setAnimationListener(SilentAnimationListener())
                                // Passing true makes the set's LinearInterpolator apply to both
                                // children, so fade and growth advance in step.
                                val animationSet = AnimationSet(true)
                                animationSet.setInterpolator(LinearInterpolator())
                                animationSet.addAnimation(alphaAnimation)
                                animationSet.addAnimation(scaleAnimation)
                                circleMarker.setAnimation(animationSet)
                                circleMarker.startAnimation()
                            }
                        } else {
                            // Existing markers are moved in place. Only the name marker's
                            // rotation, title and snippet are refreshed here.
                            val circleMarker2 = huaweiLocationFragment.circleMarker
                            if (circleMarker2 != null) {
                                circleMarker2.setPosition(
                                    LatLng(
                                        appLocation.latitude,
                                        appLocation.longitude
                                    )
                                )
                            }
                            val nameMarker = huaweiLocationFragment.nameMarker
                            if (nameMarker != null) {
                                nameMarker.setPosition(
                                    LatLng(
                                        appLocation.latitude,
                                        appLocation.longitude
                                    )
                                )
                            }
                            val nameMarker2 = huaweiLocationFragment.nameMarker
                            if (nameMarker2 != null) {
                                nameMarker2.setRotation(appLocation.heading)
                            }
                            val nameMarker3 = huaweiLocationFragment.nameMarker
                            if (nameMarker3 != null) {
                                nameMarker3.setTitle(deviceUserModel.name)
                            }
                            val nameMarker4 = huaweiLocationFragment.nameMarker
                            if (nameMarker4 != null) {
                                nameMarker4.setSnippet(
                                    DateUtils.formatRelativeTime(
                                        appLocation.timeMillis
                                    )
                                )
                            }
                        }
                        val huaweiMap = huaweiLocationFragment.huaweiMap
                        val l = huaweiMap!!
                        var it = l.getCameraPosition().zoom
                        // Zoom is raised to at least 16 but never lowered. A map at zoom 12 jumps
                        // to 16, while one at 18 stays at 18. Bearing and tilt are reset to 0.
                        it = if (it > 16.0f) it else 16.0f
                        huaweiLocationFragment.huaweiMap?.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    LatLng(
                                        appLocation.latitude,
                                        appLocation.longitude
                                    ), it, 0.0f, 0.0f
                                )
                            )
                        )
                        val nameMarker5 = huaweiLocationFragment.nameMarker
                        if (nameMarker5 != null) {
                            nameMarker5.showInfoWindow()
                        }
                        val c =
                            CoroutineLauncher.newScope()
                        CoroutineLauncher.launch(
                            c,
                            LogLevel.background,
                            DeviceLocationCoroutine(
                                deviceUserModel,
                                appLocation,
                                huaweiLocationFragment,
                                null,
                                0
                            ),
                            2
                        )
                    }
                }
            } else {
                // Without a selected bound user, the view returns to the same empty state used for
                // a null location.
                huaweiLocationFragment.binding.deviceNameText.setText("HuaweiMap")
                huaweiLocationFragment.circleMarker?.remove()
                huaweiLocationFragment.nameMarker?.remove()
                huaweiLocationFragment.circleMarker = null
                huaweiLocationFragment.nameMarker = null
            }
        }

        @JvmStatic
        fun openFootPrint(huaweiLocationFragment: HuaweiLocationFragment) {
            val loginMgr = LoginMgr.instance
            // The activity opens only when ensureDeviceBound returns false and checkVipValid
            // returns false. Because && short-circuits, checkVipValid is not called when
            // ensureDeviceBound returns true. openMessageList and openGeofenceList follow the same
            // rule.
            if (!loginMgr.ensureDeviceBound(
                    huaweiLocationFragment._mActivity,
                    false
                ) &&
                !loginMgr.checkVipValid(
                    huaweiLocationFragment._mActivity
                )
            ) {
                val activity = huaweiLocationFragment._mActivity
                val intent =
                    Intent(activity, FootPrintActivity::class.java)
                activity.startActivity(intent)
            }
        }

        /**
         * Unlike the other actions, this one checks only membership and not device binding.
         */
        @JvmStatic
        fun openLocationSettings(huaweiLocationFragment: HuaweiLocationFragment) {
            if (!LoginMgr.instance.checkVipValid(
                    huaweiLocationFragment._mActivity
                )
            ) {
                val activity = huaweiLocationFragment._mActivity
                val onClickListener =
                    ActionCallback(3)
                ActivityHelper.startLocationSetting(activity, onClickListener)
            }
        }

        @JvmStatic
        fun openMessageList(huaweiLocationFragment: HuaweiLocationFragment) {
            val loginMgr = LoginMgr.instance
            if (!loginMgr.ensureDeviceBound(
                    huaweiLocationFragment._mActivity,
                    false
                ) &&
                !loginMgr.checkVipValid(
                    huaweiLocationFragment._mActivity
                )
            ) {
                val companion =
                    MKWebViewActivity.Companion
                val activity = huaweiLocationFragment._mActivity
                // The \${...} segments are escaped, so the URL holds them as literal text and
                // Kotlin fills in nothing here.
                companion.start(
                    activity,
                    AppUrls.getWebUrl() + "MessageList?type=2&language=\${language}&token=\${token}&userid=\${userid}",
                    MkWebBridge.instance,
                    ActionDispatcher(
                        1
                    )
                )
            }
        }

        @JvmStatic
        fun moveCameraToDevice(huaweiLocationFragment: HuaweiLocationFragment) {
            val loginMgr = LoginMgr.instance
            if (!loginMgr.ensureDeviceBound(
                    huaweiLocationFragment._mActivity,
                    false
                ) &&
                !loginMgr.isVipExpired(
                    huaweiLocationFragment._mActivity,
                    true
                )
            ) {
                val appLocation = app.control.UserDataManager.loadAppLocation()
                if (appLocation == null || appLocation.latitude <= 0.0) {
                    return
                }
                // A location is accepted if its userId matches the selected user. Failing that, it
                // is accepted if its deviceId matches the selected user's deviceId. Otherwise the
                // camera stays where it is.
                if (appLocation.userId != loginMgr.selectBindUserId2) {
                    val otherDeviceId = appLocation.deviceId
                    val deviceId =
                        loginMgr.selectedBindUser?.deviceId
                    if (otherDeviceId != deviceId) {
                        return
                    }
                }
                val huaweiMap = huaweiLocationFragment.huaweiMap
                val l = huaweiMap!!
                var it = l.getCameraPosition().zoom
                it = if (it > 16.0f) it else 16.0f
                huaweiLocationFragment.huaweiMap?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(
                                appLocation.latitude,
                                appLocation.longitude
                            ), it, 0.0f, 0.0f
                        )
                    )
                )
                val nameMarker = huaweiLocationFragment.nameMarker
                if (nameMarker != null) {
                    nameMarker.showInfoWindow()
                }
            }
        }

        @JvmStatic
        fun openGeofenceList(huaweiLocationFragment: HuaweiLocationFragment) {
            val loginMgr = LoginMgr.instance
            if (!loginMgr.ensureDeviceBound(
                    huaweiLocationFragment._mActivity,
                    false
                ) &&
                !loginMgr.checkVipValid(
                    huaweiLocationFragment._mActivity
                )
            ) {
                val activity = huaweiLocationFragment._mActivity
                val intent =
                    Intent(activity, GeofenceListActivity::class.java)
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun requestLocation(huaweiLocationFragment: HuaweiLocationFragment) {
            val loginMgr = LoginMgr.instance
            if (!loginMgr.ensureDeviceBound(
                    huaweiLocationFragment._mActivity,
                    false
                ) &&
                !loginMgr.isVipExpired(
                    huaweiLocationFragment._mActivity,
                    true
                )
            ) {
                // Work continues only when checkFrequency returns false. Otherwise the whole
                // request, including the command, is skipped.
                if (!FrequencyLimiter.checkFrequency(
                        0L,
                        12,
                        "talocation",
                        huaweiLocationFragment.isResumed()
                    )
                ) {
                    val selectedBindUser = loginMgr.selectedBindUser
                    val isIOS = selectedBindUser?.isIOS
                    // The extra HTTP request is made only for devices flagged as iOS. The
                    // LocationOn command below is sent for every device.
                    if (isIOS == java.lang.Boolean.TRUE) {
                        val httpRequest =
                            HttpClient.request(
                                AppUrls.getWebsiteUrl() + "/device/location"
                            )
                        val loginUserModel = loginMgr.loginUserModel
                        // Without a logged-in user, the token is sent as an empty string rather
                        // than omitted.
                        var token = if (loginUserModel != null) loginUserModel.token else null
                        if (token == null) {
                            token = ""
                        }
                        httpRequest.add("token", token)
                        val deviceUserModel =
                            loginMgr.selectedBindUser
                        httpRequest.addNullable(
                            deviceUserModel?.deviceUserId,
                            "deviceUserId"
                        )
                        val disposable =
                            httpRequest.asObservable(com.drabelia.mkbase.http.Response::class.java)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(
                                    RxConsumer(
                                        MapStateHandler(
                                            huaweiLocationFragment,
                                            0
                                        ), 6
                                    ), RxConsumer(
                                        MapStateHandler(
                                            huaweiLocationFragment,
                                            1
                                        ), 7
                                    )
                                )
                        disposable.isDisposed()
                    }
                    val commandModel =
                        com.briteto.parent.command.model.CommandModel(
                            "LocationOn",
                            CollectionConstants.DEFAULT
                        )
                    // Every request gets a fresh random commandId, so two taps produce two
                    // distinct commands rather than one reused id.
                    val uuidString = UUID.randomUUID().toString()
                    commandModel.commandId = uuidString
                    // The command is sent before the cached device state is read, so the offline,
                    // permission and service toasts below only inform the user. They never stop a
                    // command that has already gone out.
                    HubCommandSender.sendCommand(
                        loginMgr.selectedBindUser,
                        commandModel,
                        TypedWrapper(
                            huaweiLocationFragment,
                            21
                        )
                    )
                    val selectBindUserId2 = loginMgr.selectBindUserId2
                    val cacheDao = AppDbProvider.cacheDao()
                    val jsonData = cacheDao.getCacheJson(selectBindUserId2)
                    // With no cached state the method returns without any toast. Otherwise the
                    // checks run in order: offline, location permission, location service. The
                    // first failure shows its message and returns. The last check needs no return
                    // because nothing follows it.
                    val deviceStateModel = JsonUtils.fromJson(
                        DeviceStateModel::class.java,
                        jsonData
                    ) as DeviceStateModel?
                    if (deviceStateModel == null) {
                        return
                    }
                    if (deviceStateModel.isOffLine()) {
                        val string = ResourceUtils.getString(
                            huaweiLocationFragment,
                            R.string.location_command_offline
                        )
                        ToastUtils.show(string)
                        return
                    }
                    if (!deviceStateModel.permLocation) {
                        val string2 = ResourceUtils.getString(
                            huaweiLocationFragment,
                            R.string.location_command_permissions
                        )
                        ToastUtils.show(string2)
                        return
                    }
                    if (!deviceStateModel.locationService) {
                        val string3 = ResourceUtils.getString(
                            huaweiLocationFragment,
                            R.string.location_command_services
                        )
                        ToastUtils.show(string3)
                    }
                }
            }
        }
    }
}

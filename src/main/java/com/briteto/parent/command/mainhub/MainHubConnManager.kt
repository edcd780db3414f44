package com.briteto.parent.command.mainhub

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.bootstrap.AppUrls
import app.control.LoginMgr
import app.events.HubCommandReceiver
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.command.model.IndexTable
import com.microsoft.signalr.Action1
import com.microsoft.signalr.Action2
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import io.reactivex.rxjava3.core.Single

/**
 * The app's SignalR connection to the main hub (commands to and from the child devices).
 * [connectionStatus] holds one of the STATUS_* values; 3 means the connection is down and a
 * manual reconnect is offered. The hub address is the app server's [AppUrls.baseUrl] + [HUB_PATH].
 */
object MainHubConnManager {
    const val TAG = "MainHubConnManager"
    const val HUB_PATH = "/mainhub"

    const val STATUS_IDLE = 0
    const val STATUS_CONNECTING = 1
    const val STATUS_CONNECTED = 2
    const val STATUS_DISCONNECTED = 3

    /** Message 1: (re)connect; message 2: stop (sent on logout). */
    private const val MSG_CONNECT = 1
    private const val MSG_STOP = 2

    @JvmStatic
    val instance: MainHubConnManager
        get() = this

    @JvmField
    val connectionStatus = MutableLiveData<Any?>(STATUS_IDLE)

    @JvmStatic
    var hubConnection: HubConnection? = null
        private set

    /** True once a connection has been asked for and not stopped. */
    @JvmStatic
    @Volatile
    var isReconnecting: Boolean = false
        private set

    @JvmStatic
    val isConnected: Boolean
        get() = hubConnection?.connectionState == HubConnectionState.CONNECTED

    @JvmStatic
    var handler: Handler? = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.what) {
            MSG_CONNECT -> startConnection(msg.obj as? String ?: "")
            MSG_STOP -> stop()
        }
        true
    }

    /** Connects unless a connection is already up or being made. */
    @JvmStatic
    fun connect() {
        val state = hubConnection?.connectionState
        if (state == HubConnectionState.CONNECTED || state == HubConnectionState.CONNECTING) return
        realReInitHub(0L, 0, "connect", false)
    }

    /** Schedules a reconnect after [delay] ms; [force] drops a working connection first. */
    @JvmStatic
    @JvmOverloads
    fun reInitHub(manager: MainHubConnManager = instance, delay: Long = 0L, reason: String = "", force: Boolean = false, flags: Int = 0) {
        manager.realReInitHub(delay, 0, reason, force)
    }

    /** Schedules a (re)connect after [delay] ms, replacing one already scheduled. */
    @JvmStatic
    fun realReInitHub(delay: Long, type: Int, reason: String, force: Boolean) {
        Log.i(TAG, "reInitHub type=$type reason=$reason force=$force delay=$delay")
        if (force) {
            stopConnection()
        }
        isReconnecting = true
        val h = handler ?: return
        h.removeMessages(MSG_CONNECT)
        h.sendMessageDelayed(h.obtainMessage(MSG_CONNECT, reason), delay)
    }

    /** Reconnects after [delay] ms when the hub is not connected. */
    @JvmStatic
    @JvmOverloads
    fun checkOnline(manager: MainHubConnManager = instance, delay: Long = 0L, reason: String = "", force: Boolean = false, flags: Int = 0) {
        if (!manager.isConnected) {
            manager.realReInitHub(delay, 1, reason, force)
        }
    }

    /**
     * Invokes the hub method [method] with [params]. The hub's reply goes to [listener]'s
     * delivered path, a failure (or no connection) to its failed path.
     */
    fun sendCommand(method: String, params: Map<*, *>?, listener: HubListener?) {
        val connection = hubConnection
        if (connection == null || connection.connectionState != HubConnectionState.CONNECTED) {
            listener?.onResponse2(-1, "hub not connected")
            checkOnline(this, 1000L, "sendCommand offline", false)
            return
        }
        try {
            val args: Array<Any?> = if (params == null) emptyArray() else params.values.toTypedArray()
            connection.invoke(String::class.java, method, *args).subscribe(
                { result -> listener?.onError(result ?: "") },
                { error -> listener?.onResponse2(-1, error.message ?: error.toString()) },
            )
        } catch (e: Exception) {
            Log.e(TAG, "sendCommand $method failed: $e")
            listener?.onResponse2(-1, e.message ?: e.toString())
        }
    }

    /** Closes the connection and stops reconnecting (logout). */
    @JvmStatic
    fun stop() {
        isReconnecting = false
        handler?.removeMessages(MSG_CONNECT)
        stopConnection()
        connectionStatus.postValue(STATUS_IDLE)
    }

    private fun stopConnection() {
        val connection = hubConnection ?: return
        hubConnection = null
        try {
            connection.stop()
        } catch (e: Exception) {
            Log.w(TAG, "stop failed: $e")
        }
    }

    private fun startConnection(reason: String) {
        val token = LoginMgr.instance.loginUserModel?.token ?: ""
        if (token.isEmpty()) {
            Log.i(TAG, "not logged in, hub not started ($reason)")
            connectionStatus.postValue(STATUS_DISCONNECTED)
            return
        }
        stopConnection()
        val url = AppUrls.baseUrl.trimEnd('/') + HUB_PATH
        val connection = try {
            HubConnectionBuilder.create(url)
                .withAccessTokenProvider(Single.defer { Single.just(token) })
                .build()
        } catch (e: Exception) {
            Log.e(TAG, "cannot build hub connection to $url: $e")
            connectionStatus.postValue(STATUS_DISCONNECTED)
            return
        }
        registerReceivers(connection)
        connection.onClosed { error ->
            Log.w(TAG, "hub closed: $error")
            connectionStatus.postValue(STATUS_DISCONNECTED)
            if (isReconnecting && hubConnection === connection) {
                realReInitHub(5000L, 2, "closed", false)
            }
        }
        hubConnection = connection
        connectionStatus.postValue(STATUS_CONNECTING)
        connection.start().subscribe(
            { connectionStatus.postValue(STATUS_CONNECTED) },
            { error ->
                Log.w(TAG, "hub start failed: $error")
                connectionStatus.postValue(STATUS_DISCONNECTED)
            },
        )
    }

    /** Routes each server-to-client hub method to [HubCommandReceiver] with its kind. */
    private fun registerReceivers(connection: HubConnection) {
        val s = String::class.java
        fun one(method: String, kind: Int) =
            connection.on(method, Action1<String> { HubCommandReceiver(kind).invoke(it) }, s)
        fun two(method: String, kind: Int) =
            connection.on(method, Action2<String, String> { a, b -> HubCommandReceiver(kind).invoke(a, b) }, s, s)
        one("OnInteract", 8)
        one("OnLocation", 9)
        connection.on("OnCommand", Action1<CommandModel> { HubCommandReceiver(10).invoke(it) }, CommandModel::class.java)
        one("OnDeviceActiveSignIn", 11)
        one("OnDeviceSyncCommand", 14)
        one("OnSignOut", 15)
        one("OnReSignIn", 16)
        connection.on("OnIndex", Action1<IndexTable> { HubCommandReceiver(17).invoke(it) }, IndexTable::class.java)
        one("OnDeviceUserOnline", 22)
        one("OnDeviceUserOffline", 23)
        connection.on("OnCallbackTemporaryCommand", Action1<List<*>> { HubCommandReceiver(25).invoke(it) }, List::class.java)
        two("OnApplyWebsite", 6)
        two("OnSendRedFlower", 7)
        two("OnDeviceState", 12)
        two("OnStrategy", 18)
        two("OnStrategySetting", 19)
        two("OnAppPool", 20)
        two("OnDeviceUserInfo", 21)
        connection.on("OnUseDevice", Action2<String, Any> { a, b -> HubCommandReceiver(24).invoke(a, b) }, s, Any::class.java)
        two("OnApplyApplication", 13)
    }
}

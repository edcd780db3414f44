/*
 * Holds an integer kind and two untyped slots, first and second, and reuses that one shape for
 * many unrelated roles: action-mode forwarding, Room lookups and batch inserts, a retrying HTTP
 * executor, a view-to-window matrix calculator, a constraint-set XML reader, OpenID binder calls,
 * token and permission callbacks, and an offset animation. Each constructor fills the slots for
 * one role, and the methods cast first and second to the types their role expects. A holder must
 * therefore only receive the calls that match how it was built, or a call fails at a cast. Some
 * methods replace the slots, as animateOffset swaps in a new job and animation state, so those
 * roles keep state between calls. The companion adds helpers that use no holder state:
 * positioned-callback dispatch over a layout tree and an HTTP cacheability check.
 */
package app.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.XmlResourceParser
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewParent
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import androidx.appcompat.view.ActionMode.Callback as ModeCallback
import androidx.appcompat.view.ActionMode as ModeHandle
import app.anim.AnimState
import app.anim.copyState
import app.anim.floatConverter
import app.auth.TokenListener
import app.binder.BinderServiceCall
import rxhttp.wrapper.CallFactory
import app.melnelin.ParentActionCoroutine
import app.codec.ValueSerializer
import app.collections.GrowableVector
import app.compat.CompatDelegate
import app.compat.FadeListener
import androidx.appcompat.app.AppCompatCallback as SupportCallback
import app.constraint.ConstraintEntry
import app.constraint.ConstraintSetData
import androidx.constraintlayout.widget.ConstraintAttribute as CustomValue
import app.control.ResultCallback
import app.factory.EntryFactory
import app.graphics.MatrixConversions
import app.graphics.MatrixOps
import app.http.CachePolicy
import app.http.WebRequest
import app.http.WebResponse
import app.inject.InstanceFactory
import app.layout.DelegatingElement
import app.layout.NodeState
import app.layout.NodeUtils
import app.layout.PositionAwareElement
import app.layout.UiNode
import app.login.TokenRequest
import app.modifier.ModifierElement
import app.net.AuthFailure
import app.net.BackoffRetryPolicy
import app.net.ClientFailure
import app.net.ConnectionFailure
import app.net.NetError
import app.net.NetLog
import app.net.NetRequest
import app.net.NetResponse
import app.net.NetworkFailure
import app.net.ServerFailure
import app.net.TimeoutFailure
import app.network.NetworkHandler
import app.netutil.NetUtils
import app.openid.OpenIdProxy
import app.openid.OpenIdService
import parse.ResponseParser
import app.permission.PermissionCallback
import app.platform.MatrixMath
import app.platform.MatrixToWindowCalculator
import app.reflect.TypeKey
import app.remoteaudio.ui.ActionRunnable
import app.runtime.ValueHolder
import app.serial.CacheEntry
import app.serial.ClassValueStore
import app.serial.SerializerLookup
import app.service.ServiceConfig
import app.service.ServiceDependency
import app.service.ServiceImpl
import app.solver.SolverVar
import app.state.Snapshots
import app.support.CallbackHolder
import app.tasks.UiTask
import app.types.TypeKeys
import app.ui.Thresholds
import app.unit.ScreenDensity
import resources.ResourceUtils
import app.work.TaskHelper
import com.android.volley.toolbox.a_2
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.me.SecuritySettingActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.RecaptchaActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The long interface list lets one instance be handed to any of these callback APIs, but which
 * interface methods can run depends on what the constructor put in first and second.
 */
class Holder : BinderServiceCall, TokenListener, ResultCallback, ModeCallback, HubListener,
    PermissionCallback, OnCompleteListener<Any>, SerializerLookup, MatrixToWindowCalculator,
    InstanceFactory {

    /**
     * Every constructor sets this once; toString is the only reader of the field and prints solver
     * strengths when it is 22.
     */
    @JvmField
    val kind: Int

    /**
     * Role-dependent payload whose type is fixed only by the constructor used and checked at each
     * use by a cast.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second role-dependent payload, often the helper that goes with first, such as a cache store,
     * an insert adapter, a latch or a scratch array.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both payloads in argument order, for roles whose pair the caller builds; success, for
     * example, reads a SwitchCompat from first and a SecuritySettingActivity from second.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Stores the two arguments crossed, first into second and second into first; t only selects
     * this overload and is never read.
     */
    constructor(kind: Int, first: Any?, second: Any?, t: Boolean) {
        this.kind = kind
        this.second = first
        this.first = second
    }

    /**
     * Leaves both slots null; t only separates this overload from the int-only constructor, so
     * none of that constructor's setup runs.
     */
    constructor(kind: Int, t: Boolean) {
        this.kind = kind
    }

    /**
     * Puts the value in second and leaves first null, which suits roles such as
     * onPermissionsGranted that read only second.
     */
    constructor(t: Any?, kind: Int) {
        this.kind = kind
        this.second = t
    }

    /**
     * Kind 18: the call factory and the parser that executeSuspend reads back from first and
     * second.
     */
    constructor(callFactory: CallFactory, parser: ResponseParser) {
        this.kind = 18
        this.first = callFactory
        this.second = parser
    }

    /**
     * Kind 0: the database in first serves queryPackageIcon and insertAll, and the insert adapter
     * built over that same database, kept in second, is what insertAll writes through.
     */
    constructor(db: AppDb) {
        kind = 0
        this.first = db
        this.second = LocationGeoInsertAdapter(db, 6)
    }

    /**
     * Kind 17: first keeps the compute function and second a new per-class store that getOrCreate
     * uses as its cache.
     */
    constructor(compute: (TypeKey) -> ValueSerializer?) {
        kind = 17
        this.first = compute
        this.second = ClassValueStore()
    }

    /**
     * Kind 3: the network handler that performRequest sends with, plus a new a_2 instance kept in
     * second and passed to NetUtils.readStreamBytes for each body stream.
     */
    constructor(client: NetworkHandler) {
        kind = 3
        val pool = a_2()
        this.first = client
        this.second = pool
    }

    /**
     * Kind 20: first is the scratch matrix that every step of transformMatrixToWindow reuses, and
     * second is the two-element buffer that getLocationInWindow fills for the top view.
     */
    constructor(matrixValues: FloatArray) {
        kind = 20
        this.first = matrixValues
        this.second = IntArray(2)
    }

    /**
     * Kind 19 gets a UiNode vector with 16 initial slots in first; every other kind gets a resting
     * animation state in second for animateOffset.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                first = GrowableVector(arrayOfNulls<UiNode>(16))
            }
            else -> {
                // The state starts at 0f, with its vector form made by the same converter, both
                // long fields at Long.MIN_VALUE and its flag false.
                val converter = Float.floatConverter
                val initial = 0.0f
                this.second = AnimState(
                    converter,
                    initial,
                    converter.toVector.invoke(initial),
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }
        }
    }

    /**
     * Turns a bound binder into an interface object. It returns null when there is no binder, and
     * the local object when the service lives in this process and is already an OpenIdService.
     * Otherwise it returns a proxy whose remote field is the binder, so requestOpenId can transact
     * on it.
     */
    override fun asOpenIdInterface(service: IBinder?): Any? {
        if (service == null) {
            return null
        }
        // queryLocalInterface returns non-null only when the binder was created in this process
        // under this descriptor.
        val iInterface = service.queryLocalInterface("com.heytap.openid.IOpenID")
        if (iInterface != null && iInterface is OpenIdService) {
            return iInterface
        }
        val proxy = OpenIdProxy()
        proxy.remote = service
        return proxy
    }

    /**
     * Action-mode creation passes unchanged to the callback wrapped in first.
     */
    override fun onCreateActionMode(mode: ModeHandle, menu: Menu): Boolean {
        return (first as ModeCallback).onCreateActionMode(mode, menu)
    }

    override fun onPrepareActionMode(mode: ModeHandle, menu: Menu): Boolean {
        // Insets are requested on the delegate's sub-decor before the wrapped callback prepares
        // its menu.
        ViewCompat.requestApplyInsets((second as CompatDelegate).subDecor)
        return (first as ModeCallback).onPrepareActionMode(mode, menu)
    }

    override fun onActionItemClicked(mode: ModeHandle, item: MenuItem): Boolean {
        return (first as ModeCallback).onActionItemClicked(mode, item)
    }

    /**
     * Acts only when broadcast is true, then calls the function in second with the constant 3; the
     * granted list is not read.
     */
    override fun onPermissionsGranted(perms: ArrayList<String>, broadcast: Boolean) {
        if (broadcast) {
            (second as (Int) -> Unit).invoke(3)
        }
    }

    /**
     * Looks up the cache slot for the key's Java class. A slot that already holds a value is used
     * without locking; otherwise getOrSetWithLock stores whatever the EntryFactory built from this
     * holder and the key produces. Either way the value is read as a CacheEntry and its
     * serializer, possibly null, is returned.
     */
    override fun getOrCreate(key: TypeKey): ValueSerializer? {
        val slot = (second as ClassValueStore).get(TypeKeys.javaClassOf(key))
        val cached = slot.reference.get()
        return ((cached ?: slot.getOrSetWithLock(EntryFactory(1, this, key))) as CacheEntry).serializer
    }

    /**
     * Like onPermissionsGranted it acts only when broadcast is true, but it calls the no-argument
     * function in first instead.
     */
    override fun onPermissionsResult(perms: ArrayList<String>, broadcast: Boolean) {
        if (broadcast) {
            (first as () -> Unit).invoke()
        }
    }

    /**
     * On failure the message is shown and the switch in first is flipped, which returns it to the
     * state it had before its last change.
     */
    override fun fail(code: Int, message: String) {
        ToastUtils.showShort(message)
        val switchView = first as SwitchCompat
        switchView.isChecked = !switchView.isChecked
    }

    /**
     * Starting from identity makes the result only the view's own chain to the window, not
     * whatever localMatrix held before.
     */
    override fun mapMatrixFromView(view: View, localMatrix: FloatArray) {
        MatrixOps.reset(localMatrix)
        transformMatrixToWindow(view, localMatrix)
    }

    /**
     * Each call builds a new ServiceImpl. The provider in first is resolved at once and must yield
     * a ServiceDependency, while the provider in second is passed along unresolved.
     */
    override fun get(): Any {
        val taskHelper = TaskHelper(8)
        val handler = NetworkHandler(7)
        val dependency = (first as Provider<*>).get()
        val provider = second as Provider<*>
        return ServiceImpl(taskHelper, handler, ServiceConfig.DEFAULT, dependency as ServiceDependency, provider)
    }

    /**
     * Teardown runs in order: the wrapped callback ends first, then any pending popup show is
     * removed and the bar fades out. After that the app callback hears that the mode finished, the
     * mode reference is cleared, and insets and the back callback are refreshed so they no longer
     * reflect an active mode.
     */
    override fun onDestroyActionMode(mode: ModeHandle) {
        (first as ModeCallback).onDestroyActionMode(mode)
        val delegate = second as CompatDelegate
        if (delegate.actionModePopup != null) {
            // Removing the posted runnable stops a popup show that was scheduled but has not run
            // yet.
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            val running = delegate.fadeAnim
            // An unfinished fade is cancelled first, so two animators never drive the same view's
            // alpha.
            running?.cancel()
            val animator = ViewCompat.animate(delegate.actionModeView).alpha(0.0f)
            delegate.fadeAnim = animator
            // FadeListener gets this holder with variant 2; the animation itself only targets
            // alpha 0.
            animator.setListener(FadeListener(this, 2))
        }
        (delegate.appCompatCallback as SupportCallback).onSupportActionModeFinished(delegate.actionMode)
        // This is cleared only after the finish notification, so that callback still receives the
        // ending mode.
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.updateBackCallback()
    }

    /**
     * Turns the callback-based call into a suspend function. The call is enqueued with a
     * CallbackHolder that carries the continuation and the parser and resumes the coroutine, and
     * cancelling the coroutine cancels the call.
     */
    suspend fun executeSuspend(): Any? {
        // A new call is made on each invocation, so one holder can run several requests.
        val call = (first as CallFactory).newCall()
        try {
            val parser = second as ResponseParser
            return suspendCancellableCoroutine<Any?> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(CallbackHolder(23, continuation, parser))
            }
        } catch (e: Throwable) {
            call.request().url.toString()
            throw e
        }
    }

    /**
     * The data string is not read; the activity in first and the command in second are posted to
     * the UI thread as a UiTask with variant 21.
     */
    fun onCommandData(data: String) {
        val it: Activity = first as RemoteAudioActivity
        val commandModel = second as CommandModel
        it.runOnUiThread(UiTask(21, it, commandModel))
    }

    /**
     * Returns the PackageIcon column of the first row whose packageName equals str, or null when
     * no row matches or the column is NULL.
     */
    fun queryPackageIcon(str: String?): String? {
        val db = first as RoomDatabase
        val query = RoomSQLiteQuery.acquire(
            "SELECT PackageIcon FROM packageicon WHERE packageName = ?",
            1
        )
        // A null argument is bound as SQL NULL, and because a comparison with NULL is never true
        // in SQL, such a lookup finds no row and returns null.
        if (str == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, str)
        }
        // Room rejects this blocking query when it is called inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val query2 = dbQuery(db, query, false, null)
        try {
            // Only the first row is read, so duplicate package names return whichever row the
            // database yields first.
            return if (query2.moveToFirst() && !query2.isNull(0)) {
                query2.getString(0)
            } else {
                null
            }
        } finally {
            query2.close()
            // The cursor is closed first, and then the query object goes back to Room's shared
            // pool, so it must not be used after this point.
            query.release()
        }
    }

    /**
     * Marks the command as answered before showing the result: its id is removed from the
     * activity's pending set under that set's lock, and then an ActionRunnable with the code and
     * message is posted to the UI thread.
     */
    override fun onResponse2(code: Int, message: String) {
        val remoteAudio = first as RemoteAudioActivity
        val pending = remoteAudio.pendingCommandIds
        val commandModel = second as CommandModel
        // Locking on the collection itself makes this removal exclusive with any other block that
        // synchronizes on the same object.
        synchronized(pending) {
            remoteAudio.pendingCommandIds.remove(commandModel.commandId)
        }
        val activity: Activity = first as RemoteAudioActivity
        activity.runOnUiThread(ActionRunnable(code, 0, activity, second as CommandModel, message))
    }

    /**
     * Writes the whole list in one transaction, so either every row goes in or, if the adapter
     * throws, none does.
     */
    fun insertAll(list: List<Any?>) {
        (first as RoomDatabase).assertNotSuspendingTransaction()
        (first as RoomDatabase).beginTransaction()
        // setTransactionSuccessful is reached only when insert returns normally; endTransaction in
        // finally then commits, or rolls back otherwise.
        try {
            (second as LocationGeoInsertAdapter).insert(list)
            (first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (first as RoomDatabase).endTransaction()
        }
    }

    /**
     * When the task completes, opens the URI from its result in a browser. It uses a Custom Tabs
     * intent when an installed service supports Custom Tabs, and otherwise a plain view intent
     * tagged with the string in second as the browser application id. If no activity can handle a
     * view intent at all, the error is logged and the activity and string go to zzaem.zzb instead.
     */
    override fun onComplete(task: Task<Any>) {
        val context = first as RecaptchaActivity
        val url = second as String

        val browserIntent = Intent(Intent.ACTION_VIEW)
        // The probe intent has no data, so it only checks whether any activity handles
        // ACTION_VIEW.
        if (context.packageManager.resolveActivity(browserIntent, 0) == null) {
            Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzaem.zzb(context, url)
            return
        }

        val pkgInfos = context.packageManager.queryIntentServices(
            Intent("android.support.customtabs.action.CustomTabsService"),
            0
        )
        // A non-empty list of services for the Custom Tabs action decides between the two launch
        // paths.
        if (pkgInfos != null && pkgInfos.isNotEmpty()) {
            val browserCustomTabIntent = Intent(Intent.ACTION_VIEW)
            // A fresh intent has no session extra yet, so a null session binder is added here, and
            // its presence marks the intent as a Custom Tabs request.
            if (!browserCustomTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                val extras = Bundle()
                BundleCompat.putBinder(extras, "android.support.customtabs.extra.SESSION", null)
                browserCustomTabIntent.putExtras(extras)
            }
            // Extra keys are written as string constants; instant apps are enabled and the share
            // state is set to 0.
            browserCustomTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            val bundle = Bundle()
            browserCustomTabIntent.putExtras(bundle)
            browserCustomTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
            // NO_HISTORY keeps the page off the back stack, and NEW_TASK lets it start from this
            // context in its own task.
            browserCustomTabIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            browserCustomTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // task.result must be a Uri or null, or the cast fails.
            browserCustomTabIntent.setData(task.result as Uri?)
            ContextCompat.startActivity(context, browserCustomTabIntent, null)
        } else {
            // Same flags as the Custom Tabs path, with the data URI given to the constructor.
            val genericBrowserIntent = Intent(Intent.ACTION_VIEW, task.result as Uri?)
            genericBrowserIntent.putExtra("com.android.browser.application_id", url)
            genericBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            genericBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(genericBrowserIntent)
        }
    }

    /**
     * Reads one constraint set starting at the parser's current tag and stores it in the
     * SparseArray in second, under the id from that tag's "id" attribute. Only the first attribute
     * named id is handled, after which the method returns. A tag with no id attribute stores
     * nothing and leaves the parser where it was.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = ConstraintSetData()
        val count = parser.attributeCount
        for (i in 0 until count) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var id: Int
                // A reference such as "@id/start" is resolved by the part after the slash, here
                // "start", against this package's id resources.
                if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    id = context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    // Values without a slash fall through to the numeric parse below.
                    id = -1
                }
                // Fallback: the text after the first character is parsed as a number, so a value
                // whose remaining characters are "12" gives id 12. A non-numeric remainder makes
                // parseInt throw NumberFormatException here, outside the try, so it escapes this
                // method.
                if (id == -1) {
                    if (attributeValue.length > 1) {
                        id = Integer.parseInt(attributeValue.substring(1))
                    } else {
                        // A one-character value leaves id at -1, and the set is still stored under
                        // -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    // Parsing starts from the current event, the tag whose attributes were just
                    // read, and next at the bottom of each pass advances it.
                    var eventType = parser.eventType
                    var constraint: ConstraintEntry? = null
                    // Runs until the document ends or the ConstraintSet end tag breaks out; the
                    // break skips next, so the parser stays on that end tag.
                    loop@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> {
                                parser.name
                            }
                            XmlPullParser.START_TAG -> {
                                // Start-tag names are matched case-sensitively, while end tags
                                // below are compared in lower case.
                                when (parser.name) {
                                    "Layout" -> {
                                        // Attribute groups must appear inside an open entry.
                                        // Otherwise a RuntimeException with the XML line number
                                        // escapes, because only XmlPullParserException and
                                        // IOException are caught.
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Motion" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "ConstraintOverride" -> {
                                        // Override entries are created with the flag true;
                                        // Constraint, Guideline and Barrier pass false.
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), true)
                                    }
                                    "PropertySet" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Transform" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                    }
                                    "Guideline" -> {
                                        // A guideline is an ordinary entry with the guideline flag
                                        // set on its layout.
                                        val guideline = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                        constraint = guideline
                                        guideline.layout.isGuideline = true
                                    }
                                    "Barrier" -> {
                                        val barrier = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                        constraint = barrier
                                        // helperType 1 marks the entry as a barrier.
                                        barrier.layout.helperType = 1
                                    }
                                    "CustomMethod", "CustomAttribute" -> {
                                        if (constraint == null) {
                                            throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                        }
                                        // Custom entries are parsed straight from the parser into
                                        // the open entry's attribute map.
                                        CustomValue.parse(context, parser, constraint.customAttributes)
                                    }
                                    "Constraint" -> {
                                        // Opening a new entry replaces any entry still open,
                                        // without storing it.
                                        constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                    }
                                }
                            }
                            // End tags decide when an entry is finished and stored.
                            XmlPullParser.END_TAG -> {
                                when (parser.name.lowercase(Locale.ROOT)) {
                                    "constraintset" -> break@loop
                                    "guideline", "constraint", "constraintoverride" -> {
                                        // An end tag of these kinds with no open entry throws
                                        // NullPointerException here.
                                        val finished = constraint!!
                                        // Entries are keyed by view id, so a later entry for the
                                        // same view replaces an earlier one.
                                        constraintSet.constraints.put(finished.viewId, finished)
                                        constraint = null
                                    }
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // On a parse or read error the trace is printed, and the partly filled set is
                    // still stored below.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                (second as SparseArray<ConstraintSetData>).put(id, constraintSet)
                // Returning here means any later id attributes on the tag are ignored.
                return
            }
        }
    }

    /**
     * Sends the request synchronously and loops until it returns a response or throws. Each pass
     * adds conditional headers from the cache entry, sends, and returns on 304 or any 2xx status.
     * Every other outcome reaches the IOException handler, which picks a log prefix and an error.
     * The handler then throws at once or lets the retry policy decide whether to loop again.
     */
    fun performRequest(request: NetRequest): NetResponse {
        // This is taken once, before the loop, so the logged duration of a retried request
        // includes all earlier attempts.
        val requestStart = SystemClock.elapsedRealtime()
        while (true) {
            var httpResponse: a_2? = null
            var responseContents: ByteArray? = null
            try {
                val cacheEntry = request.cacheEntry
                val additionalHeaders: Map<String, String>
                // Without a cache entry no conditional headers are sent.
                if (cacheEntry == null) {
                    additionalHeaders = Collections.EMPTY_MAP as Map<String, String>
                } else {
                    val headers = HashMap<String, String>()
                    val etag = cacheEntry.etag
                    // The stored ETag lets the server answer 304 when the resource is unchanged.
                    if (etag != null) {
                        headers["If-None-Match"] = etag
                    }
                    val lastModified = cacheEntry.lastModified
                    // A timestamp of 0 or less counts as unknown and sends no If-Modified-Since.
                    if (lastModified > 0L) {
                        // HTTP date form in GMT with English day and month names; a new formatter
                        // per call avoids sharing SimpleDateFormat, which is not thread-safe.
                        val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                        headers["If-Modified-Since"] = dateFormat.format(Date(lastModified))
                    }
                    additionalHeaders = headers
                }
                // Sending happens inside the try, so connection failures reach the handler with
                // httpResponse still null.
                httpResponse = (first as NetworkHandler).executeRequest(request, additionalHeaders)

                val statusCode = httpResponse.a
                val responseHeaders = Collections.unmodifiableList(httpResponse.b)
                // A 304 returns a not-modified response built from the request and headers,
                // without reading a body.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return NetUtils.notModifiedResponse(request, responseHeaders)
                }
                // A null body becomes an empty array rather than null, so a successful response
                // here carries a byte array.
                val content = httpResponse.d as InputStream?
                responseContents = if (content != null) {
                    NetUtils.readStreamBytes(content, httpResponse.c, second as a_2)
                } else {
                    ByteArray(0)
                }
                // For example, with requestStart at 10000 and now at 13500 the duration is 3500
                // ms, which is logged even when NetLog.DEBUG is off.
                val networkDurationMs = SystemClock.elapsedRealtime() - requestStart
                // Requests slower than 3000 ms are logged whatever the flag says; faster ones only
                // when NetLog.DEBUG is set.
                if (NetLog.DEBUG || networkDurationMs > 3000L) {
                    NetLog.debug(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request,
                        networkDurationMs,
                        responseContents?.size ?: "null",
                        statusCode,
                        (request.retryPolicy as BackoffRetryPolicy).currentRetryCount
                    )
                }
                // Any status outside 200 to 299 becomes an IOException so the handler below
                // classifies it; at that point httpResponse and responseContents are both set.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return NetResponse(statusCode, responseContents, false, responseHeaders)
            } catch (exception: IOException) {
                // Pairs the marker prefix with the error that ends the retries
                val retry: CallbackHolder
                // A socket timeout is never thrown directly; it always goes to the retry policy.
                if (exception is SocketTimeoutException) {
                    retry = CallbackHolder(3, "socket", TimeoutFailure())
                } else {
                    // A malformed URL ends the request at once as a RuntimeException, without
                    // consulting the retry policy.
                    if (exception is MalformedURLException) {
                        throw RuntimeException("Bad URL " + request.url, exception)
                    }
                    // A response exists, so the failure came from its status or from reading its
                    // body.
                    if (httpResponse != null) {
                        val statusCode = httpResponse.a
                        NetLog.error("Unexpected response code %d for %s", statusCode, request.url)
                        if (responseContents != null) {
                            val responseHeaders = Collections.unmodifiableList(httpResponse.b)
                            SystemClock.elapsedRealtime()
                            val networkResponse = NetResponse(statusCode, responseContents, false, responseHeaders)
                            // Examples: 401 or 403 retry as "auth", and 404 throws ClientFailure.
                            // 503 retries as "server" only if the request allows server retries,
                            // and throws ServerFailure otherwise. Statuses outside 400 to 599,
                            // such as 302, also throw ServerFailure.
                            if (statusCode != 401 && statusCode != 403) {
                                if (statusCode >= 400 && statusCode <= 499) {
                                    throw ClientFailure(networkResponse)
                                }
                                if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                                    throw ServerFailure(networkResponse)
                                }
                                retry = CallbackHolder(3, "server", ServerFailure(networkResponse))
                            } else {
                                retry = CallbackHolder(3, "auth", AuthFailure(networkResponse))
                            }
                        } else {
                            // responseContents is null only when reading the body failed, and that
                            // failure is retried as a network error.
                            retry = CallbackHolder(3, "network", NetworkFailure())
                        }
                    } else {
                        // No response at all means the connection failed; it is retried only if
                        // the request opts in.
                        if (!request.shouldRetryConnectionErrors()) {
                            throw ConnectionFailure(exception)
                        }
                        retry = CallbackHolder(3, "connection", ConnectionFailure())
                    }
                }
                val logPrefix = retry.first as String
                val retryPolicy = request.retryPolicy
                val timeoutMs = request.timeoutMs
                try {
                    val error = retry.second as NetError
                    val policy = retryPolicy as BackoffRetryPolicy
                    // Each failure that reaches the policy raises the count and the timeout; with
                    // 2500 ms and a multiplier of 1.0 the next timeout is 5000 ms. With
                    // maxNumRetries 1, the first failure (count 1) retries and the second (count
                    // 2) gives up.
                    val retryCount = ++policy.currentRetryCount
                    val currentTimeout = policy.currentTimeoutMs
                    policy.currentTimeoutMs = currentTimeout + (currentTimeout * policy.backoffMultiplier).toInt()
                    if (retryCount > policy.maxNumRetries) {
                        throw error
                    }
                } catch (error: NetError) {
                    // The give-up marker is added before the error is rethrown to the caller.
                    request.addMarker("$logPrefix-timeout-giveup [timeout=$timeoutMs]")
                    throw error
                }
                // After the retry marker, the while loop sends the request again with newly built
                // headers.
                request.addMarker("$logPrefix-retry [timeout=$timeoutMs]")
            }
        }
    }

    /**
     * Forwards to the CardView kept in second; first is not read.
     */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val mContent = second as CardView
        // CardView stores the padding and applies it plus its shadow bounds (bg) itself.
        mContent.setContentPadding(left, top, right, bottom)
    }

    /**
     * Builds up in localMatrix the transforms from the window down to this view. It recurses to
     * the topmost View ancestor first, so ancestors apply before descendants. Each level then adds
     * its negated scroll, its position (left and top, or the window location for the top view),
     * and finally its own matrix when that is not identity.
     */
    fun transformMatrixToWindow(view: View, localMatrix: FloatArray) {
        // The one scratch matrix in first is reset before each use, so each step can reuse it
        // after the recursive call returns; two threads using one holder would overwrite each
        // other's values.
        val tmpMatrix = first as FloatArray
        val parent: ViewParent? = view.parent

        // A parent that is not a View, such as the view root, makes this view the top of the
        // chain.
        if (parent is View) {
            transformMatrixToWindow(parent, localMatrix)
            // Scroll is negated because scrolling by a positive amount shifts content the other
            // way on screen; scrollX 30 adds a translation of -30.
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, scrollX, scrollY)
            MatrixMath.preTransform(localMatrix, tmpMatrix)
            // Inside a parent the offset is the view's left and top in that parent; left 10 and
            // top 20 add a translation of (10, 20).
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, left, top)
            MatrixMath.preTransform(localMatrix, tmpMatrix)
        } else {
            // The top view has no parent offsets, so its window position from getLocationInWindow
            // is used instead, with the array in second receiving x and y.
            val location = second as IntArray
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, scrollX, scrollY)
            MatrixMath.preTransform(localMatrix, tmpMatrix)
            val x = location[0].toFloat()
            val y = location[1].toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, x, y)
            MatrixMath.preTransform(localMatrix, tmpMatrix)
        }

        val m: Matrix = view.matrix
        // The view's own transform is converted and added only when it is not identity, which
        // saves work for untransformed views.
        if (!m.isIdentity) {
            MatrixConversions.setFrom(m, tmpMatrix)
            MatrixMath.preTransform(localMatrix, tmpMatrix)
        }
    }

    /**
     * Picks the message by the switch's current state: checked shows the verification text and
     * unchecked the closing text, both read through the activity in second.
     */
    override fun success() {
        val context = second as SecuritySettingActivity
        if ((first as SwitchCompat).isChecked) {
            ToastUtils.showShort(ResourceUtils.getString(context, R.string.verification_successful))
            return
        }
        ToastUtils.showShort(ResourceUtils.getString(context, R.string.me_close_success))
    }

    /**
     * Starts a new offset animation when the velocity exceeds a threshold. The previous job is
     * cancelled, the animation state in second is replaced, and a new coroutine in first runs
     * ParentActionCoroutine with this holder.
     */
    fun animateOffset(velocity: Float, density: ScreenDensity, scope: CoroutineScope) {
        // The threshold is converted to pixels for the given density; a velocity at or below it
        // returns with no change.
        if (velocity <= density.toPixels(Thresholds.velocityThreshold)) {
            return
        }
        // The state below is read without read observation of the current snapshot
        val snapshot = Snapshots.current()
        val readObserver = snapshot?.readObserver
        // Reads made inside the block are not recorded by the current snapshot, and the previous
        // state is kept for restoring.
        val previous = Snapshots.makeCurrentNonObservable(snapshot)
        try {
            // The current value is read before the state is replaced, so a running animation can
            // continue from where it is now.
            val subscriptionOffset = (((second as AnimState).valueState as ValueHolder).value as Number).toFloat()
            (first as Job?)?.cancel(null)
            val state = second as AnimState
            // For example, velocity 800 with a running state at 100 continues from -700, while an
            // idle state restarts from -800 and ignores the current value.
            if (state.isRunning) {
                second = state.copyState(subscriptionOffset - velocity)
            } else {
                second = AnimState(Float.floatConverter, -velocity)
            }
            // The new job is kept in first so the next call can cancel it.
            first = scope.launch(block = ParentActionCoroutine(this, null, 15))
        } finally {
            // This runs even if launch throws, so the snapshot's read observer is restored on
            // every path.
            Snapshots.restoreNonObservable(snapshot, previous, readObserver)
        }
    }

    /**
     * Only kind 22 has its own text: the nine goal strengths of the SolverVar in first, then the
     * variable itself, so a null first prints "[ ] null". Other kinds use the default.
     */
    override fun toString(): String {
        when (this.kind) {
            22 -> {
                val variable = first as SolverVar?
                var string = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        string = string + (first as SolverVar).goalStrengthVector[i] + " "
                    }
                }
                return string + "] " + (first as SolverVar?)
            }
            else -> return super.toString()
        }
    }

    /**
     * Sets the result code on the token request's result, then counts the latch in second down
     * twice, so a latch made with a count of two reaches zero and releases its waiters.
     */
    override fun onIdle() {
        val latch = second as CountDownLatch
        (first as TokenRequest).result.resultCode = "51128"
        latch.countDown()
        latch.countDown()
    }

    /**
     * Asks the bound service for an identifier. It takes the SHA1 of this app's first signing
     * certificate as lowercase hex and sends it in a transaction with code 1, together with the
     * package name and the "OUID" string. It returns null when there is no service, no signature
     * or no hash, and a RemoteException from the transaction propagates.
     */
    @Throws(RemoteException::class)
    override fun requestOpenId(service: Any?): Any? {
        val context = first as Context
        val openIdService = service as OpenIdService?
        var openId: String? = null
        if (openIdService != null) {
            var signatures: Array<Signature>?
            try {
                // A failure to read package info, like an empty signature array, leaves signatures
                // null and skips the request.
                val pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                signatures = pi?.signatures
            } catch (e: Exception) {
                e.printStackTrace()
                signatures = null
            }
            var sign: String? = null
            if (signatures != null && signatures.isNotEmpty()) {
                val md = signatures[0].toByteArray()
                try {
                    // A failure to get the SHA1 digest leaves sign null, which also skips the
                    // request.
                    val messageDigest = MessageDigest.getInstance("SHA1")
                    if (messageDigest != null) {
                        val digest = messageDigest.digest(md)
                        val builder = StringBuilder()
                        for (b in digest) {
                            // OR-ing in 0x100 forces three hex digits, and substring(1, 3) keeps
                            // the last two, so every byte becomes two digits: 0x0A gives 0x10A,
                            // then "10a", then "0a".
                            val hex = b.toInt() and 0xFF or 0x100
                            builder.append(Integer.toHexString(hex).substring(1, 3))
                        }
                        sign = builder.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sign = null
                }
            }
            // isEmpty treats null and "" alike, so the binder is called only with a computed hash.
            if (!TextUtils.isEmpty(sign)) {
                val packageName = context.packageName
                val proxy = openIdService as OpenIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    // The interface token matches the descriptor used in asOpenIdInterface, which
                    // the remote side checks.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID")
                    data.writeString(packageName)
                    data.writeString(sign)
                    data.writeString("OUID")
                    proxy.remote.transact(1, data, reply, 0)
                    // readException rethrows any exception the remote side wrote, before the
                    // result string is read.
                    reply.readException()
                    openId = reply.readString()
                } finally {
                    // Both parcels go back to the pool in finally, even when the transaction
                    // throws.
                    reply.recycle()
                    data.recycle()
                }
            }
        }
        return openId
    }

    /**
     * Parses a JSON reply, fills the token request's result and releases one count of the latch in
     * second. Only when body.resultCode equals "103000" is the code replaced by "01128" and the
     * token copied in. Any other code is kept as is with an empty token, and a parse failure sets
     * "51128".
     */
    override fun onError(response: String) {
        var resultcode = ""
        var msg = ""
        // Invalid JSON or a missing "body" or "resultCode" throws JSONException into the catch; a
        // reply whose code matches but has no token also ends there, so its code becomes "51128".
        try {
            val body: JSONObject = JSONObject(response).getJSONObject("body")
            resultcode = body.getString("resultCode")
            if ("103000" == resultcode) {
                val token: String = body.getString("token")
                resultcode = "01128"
                msg = token
            }
        } catch (e: Exception) {
            resultcode = "51128"
        }
        val result = (first as TokenRequest).result
        result.token = msg
        result.resultCode = resultcode
        result.authType = "1"
        result.channelType = "1"
        // Status 0 and the current time are set on every path, success or failure.
        result.status = 0
        result.timestamp = System.currentTimeMillis()
        (second as CountDownLatch).countDown()
    }

    /**
     * Helpers that need no holder state.
     */
    companion object {

        /** The API base address (login requests read it through here). */
        @JvmStatic
        fun getBaseUrl(): String = app.bootstrap.AppUrls.getApiUrl()

        /** The Accept-Language value of the app's requests. */
        @JvmStatic
        fun getLanguage2(): String = app.push.util.PushHelper.getLanguage2()

        /**
         * Recursively notifies the position-aware modifier elements of each attached node whose
         * layout is settled: idle, with no pending measure or layout, active and placed. Nodes
         * that fail that check skip the notification but still have their flag cleared and their
         * children visited. A node with attachCount 0 stops the descent into its subtree.
         */
        @JvmStatic
        fun dispatchInvalidation(node: UiNode) {
            if (node.attachCount > 0) {
                val state = node.layoutDelegate.state
                // All five conditions must hold for any callback on this node to run.
                if (state == NodeState.Idle && !node.isLayoutPending() && !node.isMeasurePending() &&
                    !node.isDeactivated && node.isPlaced()
                ) {
                    // Walks the elements whose kind set carries the position-aware bit (0x100)
                    var element: ModifierElement? = node.nodes.head
                    // The head's aggregate set covers the whole chain, so a missing bit skips the
                    // walk entirely; a null head throws NullPointerException.
                    if ((element!!.aggregateChildKindSet and 0x100) != 0) {
                        while (element != null) {
                            // Elements whose own kind lacks the bit are passed over, while the
                            // walk goes on as long as later elements carry it.
                            if ((element.kindSet and 0x100) != 0) {
                                var current: ModifierElement? = element
                                var stack: GrowableVector<ModifierElement>? = null
                                while (current != null) {
                                    // Each position-aware element receives its coordinator for
                                    // kind 256, the same 0x100 bit.
                                    if (current is PositionAwareElement) {
                                        current.onGloballyPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.kindSet and 0x100) != 0 && current is DelegatingElement) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            // Only delegates with the bit count. A single match
                                            // replaces current, and the loop goes on with it
                                            // without touching the stack. At a second match, the
                                            // first match moves from current onto the stack along
                                            // with the new one, so with several matches every one
                                            // is pushed and later popped.
                                            if ((delegate.kindSet and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = GrowableVector(arrayOfNulls<ModifierElement>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // A single match restarts the inner loop on that delegate.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Otherwise the next element comes from the stack, and the
                                    // inner loop ends when this yields null.
                                    current = NodeUtils.pop(stack)
                                }
                            }
                            // Stops as soon as no later element has the bit, so the rest of the
                            // chain is not visited.
                            if ((element.aggregateChildKindSet and 0x100) == 0) {
                                break
                            }
                            element = element.child
                        }
                    }
                }
                // Cleared for every attached node visited, whether or not callbacks ran.
                node.needsPositionedDispatch = false
                val children = node.children()
                val content = children.content
                val size = children.size
                // Children are visited in order through the vector's backing array, bounded by its
                // size.
                for (i in 0 until size) {
                    dispatchInvalidation(content[i] as UiNode)
                }
            }
        }

        /**
         * Decides whether a response may be stored in a cache. The status must be cacheable by
         * default, or a 302 or 307 with explicit freshness or visibility, and neither the response
         * nor the request may carry no-store.
         */
        @JvmStatic
        fun isResponseCacheable(response: WebResponse, request: WebRequest): Boolean {
            when (response.code) {
                // Statuses cacheable by default fall through to the no-store checks.
                200, 410, 414, 501, 203, 204, 308, 404, 405, 300, 301 -> {
                }
                // A redirect qualifies only with an Expires header, a max-age, or a public or
                // private directive; a 302 with max-age=60 passes, while a bare 302 returns false.
                302, 307 -> {
                    if (response.header("Expires") == null &&
                        response.cachePolicy().maxAgeSeconds == -1 &&
                        !response.cachePolicy().isPublic &&
                        !response.cachePolicy().isPrivate
                    ) {
                        return false
                    }
                }
                else -> return false
            }
            // A 200 whose response carries no-store is rejected here, whatever the request says.
            if (!response.cachePolicy().noStore) {
                var cachePolicy = request.cachePolicy
                // The request's policy is parsed from its headers once and kept on the request for
                // later calls.
                if (cachePolicy == null) {
                    cachePolicy = CachePolicy.parse(request.headers)
                    request.cachePolicy = cachePolicy
                }
                if (!cachePolicy.noStore) {
                    return true
                }
            }
            // Reached when either the response or the request carries no-store.
            return false
        }
    }
}

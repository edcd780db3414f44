/*
 * One class implements many unrelated callback interfaces, and the constructor integer b picks
 * what each callback does. The double-to-double mapping runs values through piecewise power curves
 * or the shared TransferCurves helpers. The payload transformer turns a messaging event into
 * bytes. The component factory supplies a version set or a scheduled executor. The insets listener
 * pads or shifts a view clear of the navigation bar, and the boolean feature callback turns on
 * event logging, crash hooking and report uploads, or the ANR watcher. Each method has its own
 * else branch, so one b value can reach different branches in different methods.
 */
package com.google.firebase.messaging

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import anr.AnrDetector
import app.anr.AnrReporter
import colorspace.TransferCurves
import colorspace.TransferFunction
import com.google.firebase.concurrent.RegistrarExecutors as ExecutorsRegistrar
import com.huawei.hms.network.embedded.b7
import com.huawei.hms.network.embedded.m6_2
import com.huawei.hms.network.embedded.p7_2
import com.huawei.hms.network.embedded.r7
import com.huawei.hms.network.embedded.t7_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.facebook.GraphRequest as ApiRequest
import core.AppContext
import com.facebook.GraphRequestAsyncTask as BatchTask
import com.facebook.GraphRequestBatch as RequestBatch
import core.SdkFlags
import crash.CrashHook
import crashreport.ReportJob
import errorreport.ReportRecord
import events.AutoLogger
import features.Checks
import com.facebook.internal.FeatureManager.Feature
import features.FeatureCallback
import com.facebook.internal.FeatureManager
import features.ReportFileFilter
import features.Utility
import app.push.util2.PushUtils
import mapping.ValueMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.firebase.messaging.reporting.MessagingClientEventExtension as Payload
import reporting.ReportSender
import com.facebook.internal.instrument.InstrumentData.Builder as ReportFactory
import com.facebook.GraphRequest as RequestFactory
import app.crash.CrashGuard
import tracking.EventTracker
import com.google.android.datatransport.Transformer as PayloadTransformer
import app.version.LibraryVersion
import app.version.LibraryVersions
import app.version.ObjectHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The selector b is fixed at construction and read by every when block below; a value not listed
 * in a method goes to that method's else branch, so b = 2 gives a curve in a() but adjusts a
 * margin in onApplyWindowInsets and enables the ANR path in b(Boolean).
 */
class o_2(@JvmField val b: Int) :
    PayloadTransformer<Any?, Any>,
    TransferFunction,
    ValueMapper,
    OnApplyWindowInsetsListener,
    FeatureCallback,
    ComponentFactory<Any?>,
    b7,
    m6_2 {

    /**
     * Maps one channel value with the curve chosen by b; any b outside 2..7 returns the input
     * unchanged.
     */
    override fun a(value: Double): Double {
        return when (b) {
            2 -> {
                // The curve is applied to the magnitude and the sign is put back with copySign, so
                // negative inputs mirror positive ones instead of giving NaN from pow on a
                // negative base.
                val absValue = if (value < 0.0) -value else value
                // Below the threshold the curve is linear, and above it the power branch with
                // exponent 1/2.4 applies; for example 0.001 is under the threshold and becomes
                // 0.001 / 0.0774 ≈ 0.0129.
                val transferred = if (absValue >= 0.0031308049535603718) {
                    (Math.pow(absValue, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    absValue / 0.07739938080495357
                }
                Math.copySign(transferred, value)
            }

            3 -> {
                val absValue = if (value < 0.0) -value else value
                // This is the inverse of case 2: the linear segment multiplies and the upper
                // segment raises to 2.4; for example -0.5 has magnitude 0.5, gives (0.9479 × 0.5 +
                // 0.0521)^2.4 ≈ 0.214, and copySign returns -0.214.
                val transferred = if (absValue >= 0.04045) {
                    Math.pow(0.9478672985781991 * absValue + 0.05213270142180095, 2.4)
                } else {
                    absValue * 0.07739938080495357
                }
                Math.copySign(transferred, value)
            }

            // Cases 4 to 7 delegate to TransferCurves, with encode and decode paired for the
            // standard parameter set and again for the extended one.
            4 -> TransferCurves.encode(TransferCurves.standardParams, value)
            5 -> TransferCurves.decode(TransferCurves.standardParams, value)
            6 -> TransferCurves.encodeExtended(TransferCurves.extendedParams, value)
            7 -> TransferCurves.decodeExtended(TransferCurves.extendedParams, value)
            else -> value
        }
    }

    override fun apply(input: Any?): Any {
        // The cast is unchecked, so any input that is not a Payload throws ClassCastException
        // before encoding starts.
        val data = input as Payload
        val encoder = q_2.a
        val outputStream = ByteArrayOutputStream()

        // An IOException is caught and dropped, so the caller gets whatever bytes reached the
        // stream before the failure, which may be an empty array.
        try {
            encoder.h(data, outputStream)
        } catch (e: IOException) {
        }
        //返回byte流
        return outputStream.toByteArray()
    }

    @Throws(IOException::class)
    override fun b(t7: t7_2, r: r7): p7_2 {
        return m6_2.a(t7, r)
    }

    /**
     * b = 15 builds a LibraryVersions, 28 returns ExecutorsRegistrar.a and every other value
     * returns ExecutorsRegistrar.c; both casts throw if the stored object is not a
     * ScheduledExecutorService.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (b) {
            15 -> {
                val key = Qualified.unqualified(LibraryVersion::class.java)
                // Collects every LibraryVersion component registered without a qualifier.
                val versions = container.setOf(key)
                // lazily created shared holder, double-checked
                val holder = ObjectHolder.instance ?: synchronized(ObjectHolder::class.java) {
                    // The second check inside the lock lets a thread that lost the race reuse the
                    // instance the winner stored instead of replacing it.
                    ObjectHolder.instance ?: ObjectHolder(0).also { ObjectHolder.instance = it }
                }
                LibraryVersions(versions, holder)
            }
            28 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            else -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(host: String?): List<InetAddress> {
        return b7.a(host)
    }

    /**
     * With b = 10 or 11 only the bottom padding changes, to the navigation-bar inset, and the
     * other three paddings stay. Any other value sets the bottom margin instead, which needs
     * MarginLayoutParams on the view, or the cast throws.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (b) {
            10 -> {
                val insets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
            }

            11 -> {
                val insets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
            }

            else -> {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Assigning layoutParams back, rather than only mutating the object, makes the
                // view request a new layout.
                view.layoutParams = params
            }
        }
        // The insets are returned unchanged, not consumed.
        return compat
    }

    /**
     * Only b = 14 acts on false as well as true; every other branch does nothing when enabled is
     * false.
     */
    override fun b(enabled: Boolean) {
        when (b) {
            14 -> {
                if (enabled) {
                    // Each flag write is skipped once CrashGuard marks AutoLogger as crashing, and
                    // any exception is passed to CrashGuard instead of propagating.
                    if (!CrashGuard.isCrashing(AutoLogger::class.java)) {
                        try {
                            AutoLogger.enabledFlag.set(true)
                        } catch (e: Throwable) {
                            CrashGuard.handle(e, AutoLogger::class.java)
                        }
                    }
                } else {
                    if (!CrashGuard.isCrashing(AutoLogger::class.java)) {
                        try {
                            AutoLogger.enabledFlag.set(false)
                        } catch (e: Throwable) {
                            CrashGuard.handle(e, AutoLogger::class.java)
                        }
                    }
                }
            }
            23 -> {
                if (enabled) {
                    // Holding CrashHook.lock makes the check and the install of the default
                    // handler one step, so two concurrent enables cannot install two hooks.
                    synchronized(CrashHook.lock) {
                        if (SdkFlags.isEnabled()) {
                            ReportSender.sendStoredReports()
                        }
                        if (CrashHook.instance != null) {
                            Log.w("p8.a", "Already enabled!")
                        } else {
                            // The current default handler is handed to the new hook rather than
                            // discarded.
                            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val hook = CrashHook(previousHandler)
                            CrashHook.instance = hook
                            Thread.setDefaultUncaughtExceptionHandler(hook)
                        }
                    }
                    // The rest runs only with CrashShield on; stored reports are gathered only
                    // when SdkFlags allows it and data is not restricted.
                    if (FeatureManager.isEnabled(Feature.CrashShield)) {
                        EventTracker.enabled = true
                        if (SdkFlags.isEnabled() && !Utility.isDataRestricted()) {
                            val instrumentDir = PushUtils.getInstrumentDir()
                            val listFiles = if (instrumentDir == null) {
                                emptyArray<File>()
                            } else {
                                // listFiles returns null on an I/O error, so a missing directory
                                // and an unreadable one both give an empty array.
                                instrumentDir.listFiles(ReportFileFilter(3)) ?: emptyArray<File>()
                            }
                            val outArray = ArrayList<ApiRequest>()
                            for (file in listFiles) {
                                // Invalid reports are skipped, and each valid one becomes a POST
                                // to "<application id>/instruments" with the report text under
                                // crash_shield and a ReportJob callback for that report.
                                val report = ReportFactory.load(file)
                                if (report.isValid) {
                                    val jSONObject = JSONObject()
                                    try {
                                        jSONObject.put("crash_shield", report.toString())
                                        val path = String.format("%s/instruments", AppContext.getApplicationId())
                                        outArray.add(
                                            RequestFactory.newPostRequest(
                                                null,
                                                path,
                                                jSONObject,
                                                ReportJob(report, 0)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // No batch is built when nothing qualifies, so an empty directory
                            // sends no request.
                            if (outArray.isNotEmpty()) {
                                val batch = RequestBatch(outArray)
                                Checks.requireNotEmpty(batch)
                                // The batch runs on the app executor, so this callback returns
                                // without waiting for the uploads.
                                BatchTask(batch).executeOnExecutor(AppContext.getExecutor())
                            }
                        }
                        // CrashGuard.enabled is set whenever CrashShield is on, even if the upload
                        // was skipped.
                        CrashGuard.enabled = true
                    }
                    FeatureManager.isEnabled(Feature.ThreadCheck)
                }
            }
            24 -> {
                if (enabled) {
                    if (SdkFlags.isEnabled() && !Utility.isDataRestricted()) {
                        // Scans the same directory as b = 23, but with ReportFileFilter(4).
                        val instrumentDir = PushUtils.getInstrumentDir()
                        val listFiles: Array<File> = if (instrumentDir == null) {
                            emptyArray()
                        } else {
                            instrumentDir.listFiles(ReportFileFilter(4)) ?: emptyArray()
                        }
                        val records = ArrayList<ReportRecord>()
                        for (file in listFiles) {
                            val record = ReportRecord()
                            val name = file.name
                            record.filename = name
                            // For a file that parses, optLong puts 0 in timestamp when the key is
                            // absent, so the check below turns on error_message being present.
                            val readJsonFile = PushUtils.readJsonFile(name)
                            if (readJsonFile != null) {
                                record.timestamp = readJsonFile.optLong("timestamp", 0L)
                                record.errorMessage = readJsonFile.optString("error_message", null)
                            }
                            if (record.errorMessage != null && record.timestamp != null) {
                                records.add(record)
                            }
                        }
                        // Sorting comes before truncation, so this comparator decides which
                        // records fall inside the 1000 limit.
                        records.sortWith(com.huawei.map.a_2(9))
                        val jSONArray = JSONArray()
                        // With 1500 records, indices 0 to 999 go into the array and the other 500
                        // are not uploaded.
                        var i = 0
                        // at most 1000 reports are sent
                        while (i < records.size && i < 1000) {
                            jSONArray.put(records[i])
                            i++
                        }
                        // The ReportJob callback gets the full record list, not only the uploaded
                        // slice.
                        PushUtils.uploadReports(
                            "error_reports",
                            jSONArray,
                            ReportJob(records, 1)
                        )
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The class lock and getAndSet(true) mean that only the enable that first
                    // flips the flag uploads stored ANR reports and schedules the check.
                    synchronized(AnrReporter::class.java) {
                        if (!CrashGuard.isCrashing(AnrReporter::class.java)) {
                            try {
                                if (!AnrReporter.enabled.getAndSet(true)) {
                                    if (SdkFlags.isEnabled()) {
                                        AnrReporter.uploadAnrReports()
                                    }
                                    if (!CrashGuard.isCrashing(AnrDetector::class.java)) {
                                        try {
                                            // The check starts at once and repeats every 500 ms; a
                                            // scheduling failure is reported to CrashGuard for
                                            // AnrDetector, and the reporter flag stays set.
                                            AnrDetector.scheduler.scheduleAtFixedRate(
                                                AnrDetector.checkTask,
                                                0L,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            CrashGuard.handle(e, AnrDetector::class.java)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(e, AnrReporter::class.java)
                            }
                        }
                    }
                }
            }
        }
    }

}

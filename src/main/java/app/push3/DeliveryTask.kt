/*
 * Runs one of several push-related jobs, chosen by caseIndex and fed by three untyped slots
 * (first, second, third) whose meaning depends on the case. The jobs are: handing an intent to the
 * push message receiver, a two-argument static call, posting an encrypted JSON event over HTTP,
 * parsing a push intent into messages and routing them to registered processors, forwarding a
 * notification update, handling one data message, and delivering a request's response. Case 3
 * creates case 5 tasks and posts them to Dispatcher.handler, so a parsed data message is handled
 * on a later run rather than inline. Two constructors fix caseIndex at 3 and 5, and the other two
 * take it as a parameter.
 */
package app.push3

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.f_2
import android.text.TextUtils
import app.push.util.PushHelper
import app.util.AppHelpers
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.weikaiyun.fragmentation.e_2
import com.weikaiyun.fragmentation.v_2
import command.CommandMessage
import dispatch.Dispatcher
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import messages.DataMessage
import messages.PushMessage
import messages.StatisticEvent
import notify.NotificationHost
import org.json.JSONException
import org.json.JSONObject
import parsing.MessageParser
import processing.MessageProcessor
import registry.PushRegistry
import report.ResourceUtils
import network.Request2
import network.NetResponse as ResponseDelivery
import service.IThings
import tasks.CallbackTask
import text.CharsetHolder

class DeliveryTask : Runnable {
    /**
     * Selects the branch in run; the three slot fields are read only by the branch that caseIndex
     * picks.
     */
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        comparable: Comparable<*>?,
        second: Any?,
        third: Any?,
        caseIndex: Int,
    ) {
        // The arguments are stored in the same slot order the branches read them: comparable in
        // first, then second and third.
        this.caseIndex = caseIndex
        first = comparable
        this.second = second
        this.third = third
    }

    /**
     * When the first argument's static type is Comparable, Kotlin chooses the constructor above,
     * which stores that argument in first. This constructor stores its first argument in third
     * instead.
     */
    constructor(
        third: Any?,
        first: Any?,
        second: Any?,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Builds a case 3 task. service is cast to Service here, so it must also be a Service or null.
     */
    constructor(
        context: Context?,
        intent: Intent?,
        service: IThings?,
    ) {
        caseIndex = 3
        first = context
        second = intent
        third = service as Service?
    }

    /**
     * Builds a case 5 task. service must be a Service or null for the cast to succeed, and the
     * message goes into second as case 5 expects.
     */
    constructor(
        processor: MessageProcessor?,
        message: DataMessage?,
        context: Context?,
        service: IThings?,
    ) {
        caseIndex = 5
        second = message
        first = context
        third = service as Service?
    }

    override fun run() {
        when (caseIndex) {
            // The debug logger is initialized once, guarded by the receiver's static flag, before
            // the intent is handed to the receiver.
            0 -> {
                val context = first as Context?
                if (!MzPushMessageReceiver.bInitLog) {
                    MzPushMessageReceiver.bInitLog = true
                    DebugLogger.init(context)
                }
                (third as MzPushMessageReceiver).onHandleIntent(context, second as Intent?)
            }

            // Both slots are cast to e_2 and passed on unchanged.
            1 -> {
                val left = first as e_2?
                val right = second as e_2?
                v_2.j(left, right)
            }

            // Posts body, encrypted with tag, as JSON and reads a JSON reply. Exceptions thrown
            // inside the try are caught and do not escape run.
            2 -> {
                val eventName = first as String
                val body = second as JSONObject
                val tag = third as String
                var stream: InputStream? = null
                var connection: HttpURLConnection? = null
                var stream1: OutputStream? = null
                try {
                    connection = URL("https://analytics.oceanengine.com/sdk/app/").openConnection() as HttpURLConnection
                    connection.setRequestMethod("POST")
                    connection.setUseCaches(false)
                    // Both the connect and read timeouts are five seconds, so a stalled server
                    // ends the attempt after that time.
                    connection.setConnectTimeout(5000)
                    connection.setReadTimeout(5000)
                    connection.setRequestProperty("enable-encrypt", "1")
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.setDoOutput(true)
                    connection.setDoInput(true)
                    connection.connect()
                    stream1 = connection.getOutputStream()
                    // The payload comes from AppHelpers.encryptPayload(tag, body) and is encoded
                    // with the shared CharsetHolder charset, which is also used to decode the
                    // reply.
                    val payload = AppHelpers.encryptPayload(tag, body).toString()
                    val charset = CharsetHolder.charset
                    val bytes = payload.toByteArray(charset)
                    stream1.write(bytes)
                    stream1.close()
                    stream = connection.getInputStream()
                    val responseBytes = stream.readBytes()
                    val responseText = String(responseBytes, charset)
                    // Parsing the reply as JSON sends a malformed response into the catch block.
                    JSONObject(responseText)
                    stream.close()
                    val responseCode = connection.getResponseCode()
                    connection.getHeaderField("X-Tt-Logid")
                    val message =
                        "post: response: " + responseCode + "\t" + connection.getHeaderField("X-Tt-Logid")
                } catch (error: Exception) {
                    // On failure, the log-id header is still read if a connection was opened, and
                    // any error from that read is ignored.
                    if (connection != null) {
                        try {
                            connection.getHeaderField("X-Tt-Logid")
                        } catch (ignored: Exception) {
                        }
                    }
                    val message = "request error" + error.message
                } finally {
                    // Cleanup runs on both the success and the failure path; the streams may
                    // already have been closed inside the try block.
                    if (connection != null) {
                        connection.disconnect()
                    }
                    if (stream1 != null) {
                        stream1.close()
                    }
                    if (stream != null) {
                        stream.close()
                    }
                }
            }

            // Turns a push intent into a list of messages, with at most one candidate per
            // registered parser, then offers each message to every registered processor. A null
            // intent yields no list and nothing is processed.
            3 -> {
                val context = first as Context?
                val intent = second as Intent?
                val list: ArrayList<PushMessage>? = if (intent == null) {
                    null
                } else {
                    val found = ArrayList<PushMessage>()
                    // The type extra, read through f_2.z, is parsed as an int. A missing or
                    // non-numeric value falls back to 4096, which no parser branch below accepts.
                    val parseInt: Int = try {
                        Integer.parseInt(f_2.z(intent.getStringExtra("type")))
                    } catch (e: Exception) {
                        PushHelper.logError("MessageParser--getMessageByIntent--Exception:" + e.message)
                        4096
                    }
                    PushHelper.logDebug("MessageParser--getMessageByIntent--type:" + parseInt)
                    // Parsers are read from PushRegistry.instance by index, and null entries are
                    // skipped.
                    val handlers = PushRegistry.instance.parsers
                    val size = handlers.size
                    var i = 0
                    while (i < size) {
                        val item = handlers.get(i)
                        i++
                        val handler = item as MessageParser?
                        if (handler != null) {
                            var message: PushMessage? = null
                            // The labeled run block lets a parser branch leave early, either with
                            // message already set or with message null so that the parser
                            // contributes nothing.
                            run switch@{
                                when (handler.kind) {
                                    // Kind 0 parsers accept only type 4105 and build a
                                    // CommandMessage. If any numeric field fails to parse, the
                                    // exception is logged and the parser contributes nothing.
                                    0 -> {
                                        if (4105 == parseInt) {
                                            try {
                                                val command = CommandMessage()
                                                message = command
                                                command.code = -2
                                                command.command = Integer.parseInt(
                                                    f_2.z(
                                                        intent.getStringExtra("command"),
                                                    ),
                                                )
                                                command.code = Integer.parseInt(
                                                    f_2.z(
                                                        intent.getStringExtra("code"),
                                                    ),
                                                )
                                                command.content = f_2.z(
                                                    intent.getStringExtra("content"),
                                                )
                                                f_2.z(intent.getStringExtra("appKey"))
                                                f_2.z(intent.getStringExtra("appSecret"))
                                                command.appPackage = f_2.z(
                                                    intent.getStringExtra(
                                                        "appPackage",
                                                    ),
                                                )
                                                PushHelper.logDebug("OnHandleIntent-message:" + command.toString())
                                                // Returning from the run block skips the reset to
                                                // null below, so only a fully parsed command is
                                                // kept.
                                                return@switch
                                            } catch (e: Exception) {
                                                PushHelper.logDebug("OnHandleIntent--" + e.message)
                                            }
                                        }
                                        message = null
                                    }

                                    else -> {
                                        // Other parser kinds accept only types 4103, 4098 and 4108
                                        // and build a DataMessage from the intent extras. Any
                                        // other type returns with message null and reports
                                        // nothing.
                                        var dataMessage: DataMessage? = null
                                        message = null
                                        if (4103 != parseInt && 4098 != parseInt && 4108 != parseInt) {
                                            return@switch
                                        }
                                        try {
                                            var msgCommand = ""
                                            val parsed = DataMessage()
                                            parsed.taskId = ""
                                            parsed.messageId = f_2.z(
                                                intent.getStringExtra("messageID"),
                                            )
                                            parsed.taskId = f_2.z(
                                                intent.getStringExtra("taskID"),
                                            )
                                            parsed.globalId = f_2.z(
                                                intent.getStringExtra("globalID"),
                                            )
                                            parsed.appPackage = f_2.z(
                                                intent.getStringExtra("appPackage"),
                                            )
                                            parsed.title = f_2.z(
                                                intent.getStringExtra("title"),
                                            )
                                            parsed.content = f_2.z(
                                                intent.getStringExtra("content"),
                                            )
                                            parsed.description = f_2.z(
                                                intent.getStringExtra(
                                                    "description",
                                                ),
                                            )
                                            // An empty notifyID gives notifyId 0. A non-numeric
                                            // one throws, and the catch below leaves message null.
                                            val notifyId =
                                                f_2.z(intent.getStringExtra("notifyID"))
                                            val empty = TextUtils.isEmpty(notifyId)
                                            var commandValue = 0
                                            parsed.notifyId = if (empty) {
                                                0
                                            } else {
                                                Integer.parseInt(notifyId)
                                            }
                                            f_2.z(intent.getStringExtra("miniProgramPkg"))
                                            parsed.messageType = parseInt
                                            parsed.eventId = f_2.z(intent.getStringExtra("eventId"))
                                            parsed.statisticsExtra = f_2.z(
                                                intent.getStringExtra("statistics_extra"),
                                            )
                                            val dataExtra =
                                                f_2.z(intent.getStringExtra("data_extra"))
                                            parsed.dataExtra = dataExtra
                                            // msg_command is taken from the data_extra JSON when
                                            // it is present. Bad JSON is only logged and leaves it
                                            // empty, so messageCommand becomes 0. For example,
                                            // data_extra {"msg_command":"1"} gives messageCommand
                                            // 1.
                                            if (!TextUtils.isEmpty(dataExtra)) {
                                                try {
                                                    msgCommand = JSONObject(dataExtra)
                                                        .optString("msg_command")
                                                } catch (e: JSONException) {
                                                    PushHelper.logDebug(e.message.toString())
                                                }
                                            }
                                            if (!TextUtils.isEmpty(msgCommand)) {
                                                commandValue = Integer.parseInt(msgCommand)
                                            }
                                            parsed.messageCommand = commandValue
                                            parsed.balanceTime = f_2.z(
                                                intent.getStringExtra("balanceTime"),
                                            )
                                            parsed.startDate = f_2.z(
                                                intent.getStringExtra("startDate"),
                                            )
                                            parsed.endDate = f_2.z(
                                                intent.getStringExtra("endDate"),
                                            )
                                            parsed.timeRanges = f_2.z(
                                                intent.getStringExtra(
                                                    "timeRanges",
                                                ),
                                            )
                                            parsed.rule = f_2.z(
                                                intent.getStringExtra("rule"),
                                            )
                                            parsed.forcedDelivery = f_2.z(
                                                intent.getStringExtra("forcedDelivery"),
                                            )
                                            parsed.distinctByContent = f_2.z(
                                                intent.getStringExtra("distinctBycontent"),
                                            )
                                            parsed.appId = f_2.z(
                                                intent.getStringExtra("appID"),
                                            )
                                            dataMessage = parsed
                                            message = dataMessage
                                        } catch (e: Exception) {
                                            PushHelper.logDebug("OnHandleIntent--" + e.message)
                                        }
                                        // A push_transmit statistic is reported for every accepted
                                        // type, even when parsing failed. With a parsed message it
                                        // carries the message's ids and extras; otherwise it
                                        // carries only the package name. context must be non-null
                                        // here.
                                        val events = ArrayList<StatisticEvent>()
                                        val packageName = context!!.getPackageName()
                                        val event: StatisticEvent = if (message == null) {
                                            StatisticEvent(packageName, "push_transmit")
                                        } else {
                                            // message is non-null only after dataMessage has been
                                            // assigned, so the !! holds.
                                            val parsedMessage = dataMessage!!
                                            val type = parsedMessage.messageType
                                            val globalId = parsedMessage.globalId
                                            val taskId = parsedMessage.taskId
                                            val statisticsExtra = parsedMessage.statisticsExtra
                                            val dataExtra = parsedMessage.dataExtra
                                            StatisticEvent(type, packageName, globalId, taskId, "push_transmit", null, statisticsExtra, dataExtra)
                                        }
                                        events.add(event)
                                        ResourceUtils.reportEvents(context, events)
                                    }
                                }
                            }
                            if (message != null) {
                                found.add(message!!)
                            }
                        }
                    }
                    found
                }
                // Each message is offered to every registered processor in order, and each
                // processor acts only on the type it handles. No processing runs inline; the work
                // is posted to Dispatcher.handler.
                if (list != null) {
                    val size = list.size
                    var i = 0
                    while (i < size) {
                        val item = list.get(i)
                        i++
                        val pending = item as PushMessage?
                        if (pending != null) {
                            val processors = PushRegistry.instance.processors
                            val processorCount = processors.size
                            var processorIndex = 0
                            while (processorIndex < processorCount) {
                                val processorItem = processors.get(processorIndex)
                                processorIndex++
                                val processor = processorItem as MessageProcessor?
                                if (processor != null) {
                                    val service = third as Service?
                                    when (processor.kind) {
                                        // Kind 0 processors take type 4105 messages, which are
                                        // cast to CommandMessage and posted in a CallbackTask.
                                        0 -> {
                                            if (pending.type() == 4105) {
                                                val command = pending as CommandMessage
                                                PushHelper.logDebug("mcssdk-CallBackResultProcessor:" + command.toString())
                                                val task = CallbackTask(23, processor, command, false)
                                                Dispatcher.handler.post(task)
                                            }
                                        }

                                        else -> {
                                            // Other processors take type 4103 messages and post a
                                            // new case 5 DeliveryTask that carries the message,
                                            // the context and this task's service.
                                            if (pending.type() == 4103) {
                                                val dataMessage = pending as DataMessage
                                                val task = DeliveryTask(
                                                    processor,
                                                    dataMessage,
                                                    context,
                                                    service as IThings?,
                                                )
                                                Dispatcher.handler.post(task)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The two notifications are handed to the host's callback in slot order, first and
            // then second.
            4 -> {
                val data = first as Notification?
                val notification = second as Notification?

                (third as NotificationHost)
                    .callback
                    .onUpdate(data, notification)
            }

            // Handles one data message. A messageCommand of 1 cancels the message's notification
            // and reports a statistic named by its eventId; any other value hands the message to
            // the service.
            5 -> {
                val context = first as Context?
                val message = second as DataMessage
                if (message.messageCommand == 1) {
                    if (context == null) {
                        PushHelper.logDebug("context is null")
                    } else {
                        PushHelper.logDebug("Receive revokeMessage  extra : " + message.statisticsExtra + "notifyId :" + message.notifyId + "messageId : " + message.taskId)
                        // Looking up the system service named "notification" yields the
                        // NotificationManager. cancel uses notifyId, so a message parsed without a
                        // notifyID cancels id 0.
                        val notificationManager = context.getSystemService("notification") as NotificationManager?
                        notificationManager!!.cancel(message.notifyId)
                        // The map holds exactly one key with a one-element list, so the loop below
                        // reports a single event named by eventId that carries the message's ids
                        // and extras.
                        val map = HashMap<String?, ArrayList<DataMessage>>()
                        val list = ArrayList<DataMessage>()
                        list.add(message)
                        map.put(message.eventId, list)
                        val packageName = context.getPackageName()
                        val events = ArrayList<StatisticEvent>()
                        for (s in map.keys) {
                            val messages = map.get(s)
                            if (messages != null) {
                                for (entry in messages) {
                                    val type = entry.messageType
                                    val globalId = entry.globalId
                                    val taskId = entry.taskId
                                    val statisticsExtra = entry.statisticsExtra
                                    val dataExtra = entry.dataExtra
                                    events.add(StatisticEvent(type, packageName, globalId, taskId, s, null, statisticsExtra, dataExtra))
                                }
                            } else {
                                events.add(StatisticEvent(packageName, s))
                            }
                        }
                        ResourceUtils.reportEvents(context, events)
                    }
                } else {
                    // The service must be an IThings; a null service makes the non-null cast
                    // throw.
                    val service = third as Service?
                    (service as IThings).processMessage(message)
                }
            }
            else -> {
                // The default case delivers a request's outcome: first is the request, second the
                // response, and third an optional callback that runs after delivery.
                val response = second as ResponseDelivery?
                val request = first as Request2?
                if (request!!.isCanceled) {
                    // A request canceled before delivery is finished with canceled-at-delivery and
                    // gets no result, no error and no callback.
                    request.finish("canceled-at-delivery")
                } else {
                    val error = response!!.error
                    // A null error means success; otherwise the error is delivered in place of the
                    // result.
                    if (error == null) {
                        request.deliverResponse(response.result)
                    } else {
                        request.deliverError(error)
                    }
                    // An intermediate response only adds a marker and does not finish the request,
                    // while a final response finishes it with done.
                    if (response.intermediate) {
                        request.addMarker("intermediate-response")
                    } else {
                        request.finish("done")
                    }
                    // The callback runs only on the non-canceled path, after delivery and after
                    // the marker or finish.
                    val callback = third as Runnable?
                    if (callback != null) {
                        callback.run()
                    }
                }
            }
        }
    }
}

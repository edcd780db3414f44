package app.log

/** Writes one entry to the app's diagnostic log ([FdLog]). */
class LogManager private constructor() {

    fun log(level: String, tag: String, msg: String) = FdLog.write(level, tag, msg)

    companion object {
        @JvmStatic
        val instance: LogManager = LogManager()
    }
}

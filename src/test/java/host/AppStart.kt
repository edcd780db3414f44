package host

import android.app.Activity
import android.content.Intent
import app.bootstrap.AppUrls
import appserver.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): the host's part under Robolectric. The application is created from the
 * manifest; this launches the manifest's launcher activity, follows every activity it starts, and writes
 * each screen's visible texts (target/start/screens.txt) and a picture (target/start/NN-Name.png; Robolectric's
 * default graphics mode draws no pixels, so the picture is only the screen's size).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        AppHost.startProviders()
        // The app's server is the stand-in, reached through the app's own server-address settings.
        val server = AppServer.start()
        AppUrls.selfUrl = server
        AppUrls.switchApiUrl = 2
        AppUrls.webSelfUrl = server
        AppUrls.switchWebUrl = 1
        AppUrls.websiteSelfUrl = server
        AppUrls.switchWebsiteUrl = 1
        AppHost.attachPhones()
        val app = RuntimeEnvironment.getApplication()
        val out = File(System.getProperty("buildDir") ?: "target", "start")
        out.mkdirs()
        val report = StringBuilder()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) report.append("no launcher activity in the manifest\n")
        var n = 0
        while (intent != null && n < 20) {
            val cls = try {
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                report.append("${intent.component!!.className} is not compiled yet (build-excludes.txt)\n")
                break
            }
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper()
            n++
            report.append("== $n ${cls.name}\n")
            AppHost.screenTexts(activity).forEach { report.append("  ").append(it).append('\n') }
            AppHost.savePng(activity, File(out, "%02d-%s.png".format(n, cls.simpleName)))
            intent = shadowOf(app).nextStartedActivity
        }
        File(out, "screens.txt").writeText(report.toString())
        print(report)
    }
}

package jobs

import appserver.AppServer
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.replay.ReplayActivity
import com.drabelia.mkbase.oss.OssConfig
import com.yiqicheng.parental.R
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Jobs 38 and 39: the recordings of the remote-audio screen played and deleted, the replay screen's interval. */
@RunWith(RobolectricTestRunner::class)
class RemoteMediaTest {
    private val remote = RemoteTest()

    @Before
    fun start() {
        AppTestSupport.startApp()
        MainHubConnManager.stop()
        OssConfig.reqInit()
    }

    @Test
    fun uploadedRecordingsAreListedPlayedAndDeleted() { // job 38
        val (fragment, child) = remote.home("13900139238")
        val keys = listOf("1.m4a", "2.m4a").map { "audio/" + AppServer.childDeviceId(child) + "/" + it }
        keys.forEach { AppServer.putObject(it, "audio") } // what the child's phone uploaded
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }

        val screen = AppTestSupport.launch<RemoteAudioActivity>(remote.open(fragment.binding.audiorecordView, RemoteAudioActivity::class.java))
        val row = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")
        assertTrue(remote.texts(screen).toString(), remote.waitFor { remote.texts(screen).count { it.matches(row) } == 2 })

        // The first row opens its card and plays from the object store; the shown position moves while it plays...
        assertTrue(remote.tap(screen, remote.texts(screen).first { it.matches(row) }))
        val card = AppTestSupport.launch<RemoteAudioActivity>(AppTestSupport.awaitStarted(RemoteAudioActivity::class.java))
        assertTrue(remote.waitFor { players.singleOrNull()?.state == ShadowMediaPlayer.State.STARTED })
        val played = keys.single { DataSource.toDataSource(OssConfig.objectUrl(it)) == players.single().dataSource }
        assertTrue(remote.texts(card).toString(), remote.waitFor { remote.texts(card).containsAll(listOf("0:00", "0:20")) })
        assertTrue(remote.texts(card).toString(), remote.waitFor { remote.texts(card).contains("0:02") })
        // ...pauses, and closes back to the list.
        assertTrue(AppTestSupport.tapNode(playPause(card)))
        assertTrue(remote.waitFor { players.single().state == ShadowMediaPlayer.State.PAUSED })
        assertTrue(remote.tap(card, card.getString(android.R.string.cancel)))
        assertTrue(card.isFinishing)

        // ...and deleted: gone from the store and from the list, the other one kept.
        assertTrue(remote.tap(screen, screen.getString(R.string.remote_delete)))
        assertTrue(remote.tap(screen, screen.getString(R.string.word_confirm), last = true))
        assertTrue(remote.texts(screen).toString(), remote.waitFor { remote.texts(screen).count { it.matches(row) } == 1 })
        assertNull(AppServer.getObject(played))
        assertNotNull(AppServer.getObject(keys.single { it != played }))
    }

    /** The card's play/pause button: its one clickable element without a label. */
    private fun playPause(card: RemoteAudioActivity): SemanticsNode {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        return AppTestSupport.composeNodes(card.window.decorView)
            .single { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).isEmpty() }
    }

    @Test
    fun theChildsSettingsShowAndTheIntervalPickedIsSaved() { // job 39
        val (fragment, child) = remote.home("13900139239")
        // The child holds a 30-minute interval and auto-open on (another guardian's change, told over the hub).
        AppServer.putObject(AppServer.settingKey(child), """[{"Mode":"FREE","Setting":[{"Code":"KeyframeInterval","Name":"","IsEnabled":true,"Value":"1800"},""" +
            """{"Code":"KeyframeAutoOpenMediaService","Name":"","IsEnabled":true,"Value":"true"}]}]""")
        assertTrue(remote.waitFor { AppServer.hubNotify(child, "OnStrategySetting", AppServer.settingKey(child)) > 0 })
        assertTrue(remote.waitFor { AppDb.userConfigDao().getUserConfig(child)?.settingsString.orEmpty().contains("1800") })
        val screen = AppTestSupport.launch<ReplayActivity>(remote.open(fragment.binding.xueqinghuiboView, ReplayActivity::class.java))
        assertTrue(remote.tap(screen, screen.getString(R.string.word_setting)))
        val interval = screen.getString(R.string.replay_interval_title) + ": "
        assertTrue(remote.allTexts(screen).toString(), remote.tap(screen, interval + 30))
        assertTrue(remote.allTexts(screen).toString(), remote.tap(screen, "10", last = true))
        // The child's settings hold the new interval (in seconds), and the page shows it.
        assertTrue(AppServer.getObject(AppServer.settingKey(child)), remote.waitFor { Regex("KeyframeInterval\"[^}]*\"600\"").containsMatchIn(AppServer.getObject(AppServer.settingKey(child))) })
        assertTrue(remote.allTexts(screen).toString(), remote.waitFor { remote.allTexts(screen).contains(interval + 10) })
        // Auto-open (the switch after its label) shows the child's on; turned off right after, the interval is kept.
        assertTrue(remote.waitFor { !screen.currentState().saving })
        val label = AppTestSupport.composeNodes().first { AppTestSupport.nodeTexts(it).contains(screen.getString(R.string.replay_auto_open)) }
        val autoOpen = label.parent!!.children.dropWhile { it.id != label.id }.first { it.config.contains(SemanticsProperties.ToggleableState) }
        assertEquals(ToggleableState.On, autoOpen.config[SemanticsProperties.ToggleableState])
        assertTrue(AppTestSupport.tapNode(autoOpen))
        assertTrue(remote.waitFor { Regex("KeyframeAutoOpenMediaService\"[^}]*\"false\"").containsMatchIn(AppServer.getObject(AppServer.settingKey(child)).orEmpty()) })
        assertTrue(AppServer.getObject(AppServer.settingKey(child)), Regex("KeyframeInterval\"[^}]*\"600\"").containsMatchIn(AppServer.getObject(AppServer.settingKey(child))))
    }
}

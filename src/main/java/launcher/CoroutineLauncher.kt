package launcher

/** The app's coroutine launcher under the name its background tasks import. */
typealias CoroutineLauncher = coroutines.CoroutineLauncher

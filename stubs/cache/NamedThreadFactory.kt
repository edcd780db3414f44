// Stand-in for okhttp3's R8-renamed Util.threadFactory(name, daemon = true): daemon threads named [name],
// as the served okhttp3.internal.threadFactory makes them.
package cache

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(name: String) : ThreadFactory by okhttp3.internal.threadFactory(name, true)

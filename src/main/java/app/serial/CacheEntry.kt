package app.serial

import app.codec.ValueSerializer

/** The cached serializer of one class (null when it has none). */
class CacheEntry(@JvmField val serializer: ValueSerializer?)

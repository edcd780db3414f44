package cloud

import event.AppEventSerializer

/** A mutable value slot; UserConfigDao() fills its serializer slots with empty ones. */
class ValueHolder(@JvmField var value: Any? = null) : AppEventSerializer

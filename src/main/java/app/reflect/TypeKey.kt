package app.reflect

/** The class a serializer is looked up for. */
typealias TypeKey = kotlin.reflect.KClass<*>

package app.types

import app.reflect.TypeKey

object TypeKeys {
    @JvmStatic
    fun javaClassOf(key: TypeKey): Class<*> = key.java
}

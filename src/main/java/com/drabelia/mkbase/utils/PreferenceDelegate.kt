/*
 * Property delegate that reads and writes one key in a private SharedPreferences file. The file is
 * opened on first use. The runtime type of defaultValue picks the typed getter, and the runtime
 * type of the written value picks the putter. Double is kept as its raw long bits because
 * SharedPreferences has no double type.
 */
package com.drabelia.mkbase.utils

import android.content.Context.MODE_PRIVATE
import com.drabelia.mkbase.utils.AppUtils.getApplication
import kotlin.reflect.KProperty

/**
 * <pre>
 *     desc   : 基于 SharedPreferences 的属性委托
 * </pre>
 */
class PreferenceDelegate<T>(private val key: String, private val defaultValue: T) {
    /**
     * Computed for every delegate instance at construction, so getApplication must already return
     * the application then.
     */
    val prefsName: String = if (getApplication().packageName == "com.briteto.parent") {
        "皆成守护家长端"
    } else {
        getApplication().packageName
    }

    /**
     * The file is opened only on the first read or write through this delegate.
     */
    private val preferences = lazy {
        getApplication().getSharedPreferences(prefsName, MODE_PRIVATE)
    }

    /**
     * A default of 1.5 reads the long stored under key and turns it back into the exact same
     * double. A default of any type outside this list throws.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return with(preferences.value) {
            when (defaultValue) {
                is Long -> getLong(key, defaultValue)
                is String -> getString(key, defaultValue)
                is Int -> getInt(key, defaultValue)
                is Boolean -> getBoolean(key, defaultValue)
                is Float -> getFloat(key, defaultValue)
                is Double -> Double.fromBits(
                    getLong(
                        key,
                        defaultValue.toRawBits()
                    )
                )
                else -> throw IllegalArgumentException("This type of data cannot be saved!")
            }
        } as T
    }

    /** The stored value of a delegated [property], read without its owner (AdminActivity shows the stored addresses). */
    fun getValue(property: KProperty<*>): T = getValue(this, property)

    /** Same as getValue(property). */
    fun getValue2(property: KProperty<*>): T = getValue(Unit, property)

    /** Stores [value] without an owner (the owner is not used). */
    fun setValue(value: T, property: KProperty<*>) = setValue(Unit, property, value)

    /**
     * apply updates the in-memory map at once and writes to disk in the background. A value of an
     * unlisted type throws before anything is put.
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        with(preferences.value.edit()) {
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putLong(key, value.toRawBits())
                else -> throw IllegalArgumentException("This type of data cannot be saved!")
            }
        }.apply()
    }

}

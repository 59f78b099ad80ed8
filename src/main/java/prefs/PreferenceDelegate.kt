/*
 * A property delegate that keeps one entry of the private "settings" preferences file. The
 * default's type picks the getter and the assigned value's type picks the setter, with String as
 * the fallback for every other type. Writes use apply, so they are saved in the background and do
 * not block the caller.
 */
package prefs

import android.content.Context
import global.Globals
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the app's shared preferences under [key]. */
class PreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * lazy delays reading Globals.context until the first get or set, not when the delegate is
     * created.
     */
    private val preferences by lazy { Globals.context.getSharedPreferences("settings", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // Any other type, including a null default, is read as a String.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(preferences.edit()) {
        // Branches on the value, not the default, so the stored type follows what is assigned.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value as String?)
        }.apply()
    }
}

/*
 * Forwards every LiveData value, including null, to the given callback.
 */
package app.camera.callbacks

import androidx.lifecycle.Observer

class UpdateObserver(private val callback: ((Any?) -> Unit)) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}

/*
 * Adapts a plain function to a LiveData Observer, forwarding each value unchanged.
 */
package app.camera.callbacks

import androidx.lifecycle.Observer

class CameraStateObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}

package app.camera.callbacks

import androidx.lifecycle.Observer

/**
 * Forwards every change to the wrapped function without filtering.
 */
class MtCameraStateObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}

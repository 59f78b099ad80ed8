package app.camera.callbacks

import androidx.lifecycle.Observer

/**
 * Passes each observed value straight to the wrapped function.
 */
class MtCameraObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}

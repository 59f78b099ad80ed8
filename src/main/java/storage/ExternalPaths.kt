package storage

import android.os.Environment
import global.Globals

object ExternalPaths {
    /** The app's own pictures folder on external storage. */
    @JvmStatic
    fun getExternalAppPicturesPath(): String =
        Globals.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }.path
}

/*
 * Shows a plain ListView of the image file names in DCIM/Camera, oldest first. A tap sets a result
 * with the full path under "select_result", calls the callback held by ImagePicker.instance with
 * the same path, and finishes. Callers that started it for a result and callers that use
 * ImagePicker both get the path.
 */
package tools

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import util.ImageFiles
import java.io.File

/** Lists the photos of DCIM/Camera; a tap returns that path in "select_result". */
class ImagePickerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "选择图片"
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        val paths = ImageFiles.list(dir.path)
        setContentView(ListView(this).apply {
            // Only names are shown, and paths keeps the full path at the same index, so the tapped
            // position maps straight back.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, paths.map { File(it).name })
            setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(paths[position])))
                // The callback is null when the screen was started only for a result, and then
                // this call does nothing.
                ImagePicker.instance.callback?.onPicked(paths[position])
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is recreated, e.g. on rotation, so the callback
        // is kept then and cleared only on a real exit.
        if (isFinishing) ImagePicker.instance.callback = null
    }
}

/*
 * Lists the photo files of DCIM/Camera as a multiple-choice list. The file names shown and the
 * paths list are built in the same order, so row i is paths[i]. Each row tap rebuilds
 * selectedFiles from the checked rows. The two buttons hand this fragment to their listeners.
 * processSelected copies the chosen files into the app's pictures folder, deletes the originals if
 * asked, and then reloads the list.
 */
package files

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.picture.LowPolySaveClickListener
import app.picture.SelectFilesClickListener
import com.wh.miaohuisky.R
import storage.ExternalPaths
import util.ImageFiles
import java.io.File

/** Lists the photos of DCIM/Camera; the selected ones are copied (or moved) into the app's pictures folder. */
class FileListFragment : Fragment() {
    /**
     * Null until a row is tapped, and reset to null by each load; readers must allow for null.
     */
    var selectedFiles: MutableList<String>? = null
    private var paths: List<String> = emptyList()
    private lateinit var list: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_file_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.file_list)
        list.setOnItemClickListener { _, _, _, _ ->
            selectedFiles = paths.filterIndexed { i, _ -> list.isItemChecked(i) }.toMutableList()
        }
        view.findViewById<View>(R.id.file_copy).setOnClickListener(SelectFilesClickListener(this, 1))
        view.findViewById<View>(R.id.file_move).setOnClickListener(LowPolySaveClickListener(this, 2))
        load()
    }

    private fun load() {
        val camera = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // The list comes from the folder's path; the order it returns fixes the row order.
        paths = ImageFiles.list(camera.path)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, paths.map { File(it).name })
        // A new adapter starts with no rows checked, so the old selection is dropped to match it.
        selectedFiles = null
    }

    /** Copies the selected files into the app's pictures folder; [deleteSource] also deletes the originals. */
    fun processSelected(deleteSource: Boolean) {
        for (path in selectedFiles.orEmpty()) {
            val source = File(path)
            // overwrite = true replaces a file of the same name already in the pictures folder;
            // copyTo throws if the source is gone, which stops the loop before load.
            source.copyTo(File(ExternalPaths.getExternalAppPicturesPath(), source.name), overwrite = true)
            // The original is deleted only after its copy has been written.
            if (deleteSource) source.delete()
        }
        // The reload shows what is left in the folder and clears the selection.
        load()
    }
}

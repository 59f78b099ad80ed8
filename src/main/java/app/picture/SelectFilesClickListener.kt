/*
 * Kind 0 forwards the click; any other kind passes a FileListFragment's selected files to
 * processSelected(false), where LowPolySaveClickListener passes true, after a toast check rejects
 * a null or empty selection.
 */
package app.picture

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import files.FileListFragment

class SelectFilesClickListener(target: Fragment, val kind: Int) : View.OnClickListener {
    val target: Any = target

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            else -> {
                val frag = target as FileListFragment
                if (frag.selectedFiles == null || frag.selectedFiles!!.size <= 0) {
                    Toast.makeText(frag.requireActivity(), "请至少选中一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    frag.processSelected(false)
                }
            }
        }
    }

}

/*
 * Kind 0 forwards the click; kind 1 runs LowPolySaveTask for PictureLowPolyActivity on a new
 * thread behind a loading dialog; any other kind passes a FileListFragment's selected files to
 * processSelected(true).
 */
package app.picture

import android.view.View
import android.widget.Toast
import app.alerter.AlerterBuilder
import com.ralrobex.pic_toolslibrary.PictureLowPolyActivity
import com.wh.miaohuisky.R
import files.FileListFragment
import dialog.LoadingDialog

class LowPolySaveClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as View.OnClickListener).onClick(v)
            }
            1 -> {
                val act = target as PictureLowPolyActivity
                // With no picture, an error-coloured alert is shown and the return skips both the
                // loading dialog and the task.
                if (act.picture == null) {
                    val alerter = AlerterBuilder.create(act)
                    alerter.title("温馨提示")
                    alerter.text(
                        "请先选择或者生成图片"
                    )
                    alerter.backgroundColor(
                        act.resources.getColor(
                            R.color.error
                        )
                    )
                    alerter.showAlert()
                    return
                }
                LoadingDialog.show(act)
                Thread(LowPolySaveTask(act, 2)).start()
            }
            else -> {
                val frag = target as FileListFragment
                // Null and empty selections both get a toast instead of processing; a size is
                // never negative, so the <= 0 test only checks for emptiness.
                if (frag.selectedFiles == null || frag.selectedFiles!!.size <= 0) {
                    Toast.makeText(frag.requireActivity(), "请至少选中一个文件", Toast.LENGTH_SHORT).show()
                } else {
                    frag.processSelected(true)
                }
            }
        }
    }

}

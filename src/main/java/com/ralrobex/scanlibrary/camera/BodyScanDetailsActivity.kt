/*
 * Shows a recognition result: the picture named by the "imageUrl" extra is loaded into the image
 * view with Glide, and the DiscernInfoBean list from the "scanInfo" extra is turned into
 * label/object text for tagText.
 */
package com.ralrobex.scanlibrary.camera

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.click.BodyScanCloseClick
import com.bumptech.glide.Glide
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.wh.miaohuisky.R
import databinding.ActivityBodyScanBinding
import androidx.appcompat.app.AppCompatActivity

class BodyScanDetailsActivity : AppCompatActivity() {
    companion object {
        const val initialIndex = 0
    }
    var binding: ActivityBodyScanBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar is made transparent and the layout is drawn behind it, so the content
        // runs edge to edge under the status bar.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }


        // The binding is inflated without a parent and not attached; setContentView below installs
        // its root as the screen.
        binding = DataBindingUtil.inflate<ActivityBodyScanBinding>(
            layoutInflater, R.layout.activity_body_scan, null, false
        )

        setContentView(binding?.root)
        // The caller must put a serializable ArrayList of DiscernInfoBean under "scanInfo".
        val data = intent.getSerializableExtra("scanInfo") as ArrayList<DiscernInfoBean>
        val imageUrl = intent.getStringExtra("imageUrl")
        Glide.with(this).load(imageUrl).into(binding!!.imageView)
        val stringBuilder = StringBuilder()
        // An entry whose root is null or empty is skipped, even if it has a keyword. Each kept
        // entry adds a label line, an object line and a blank line, so two kept entries give six
        // lines.
        data.forEach {
            if (!TextUtils.isEmpty(it.root)) {
                stringBuilder.append("识别标签：" + it.root + "\n")
                stringBuilder.append("识别物体：" + it.keyword + "\n\n")
            }
        }
        // The text is empty only when no entry had a root, for example an empty list, and then a
        // fixed fallback message is shown.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            binding!!.tagText.text = stringBuilder.toString()
        } else {
            binding!!.tagText.text = "暂无识别到相关标签与物体信息"
        }
        binding!!.backButton.setOnClickListener(BodyScanCloseClick(this, 1))

    }
}

package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity
import tools.ImagePicker

class PictureGreyActivity : PlainActivity("灰度图") {
    class ImageCallback(val activity: PictureGreyActivity) : ImagePicker.Callback {
        override fun onPicked(path: String) {}
    }
}

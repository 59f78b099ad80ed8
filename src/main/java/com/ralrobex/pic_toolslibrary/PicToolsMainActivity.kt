package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class PicToolsMainActivity : PlainActivity("图片工具") {
    companion object {
        const val TYPE_IMG = 0
    }
}

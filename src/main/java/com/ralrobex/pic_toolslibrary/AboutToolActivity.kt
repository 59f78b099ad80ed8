package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class AboutToolActivity : PlainActivity("关于") {
    companion object {
        const val TYPE = 0
    }
}

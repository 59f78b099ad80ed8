package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

class PictureHideActivity : PlainActivity("图片隐藏")

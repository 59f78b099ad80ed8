package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

/**
 * PlainActivity supplies all the behaviour here; its only input is "图片压缩".
 */
class PCCompressActivity : PlainActivity("图片压缩")

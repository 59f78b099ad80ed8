package com.ralrobex.pic_toolslibrary

import com.wh.miaohuisky.PlainActivity

/**
 * Nothing beyond a PlainActivity created with "图片调色".
 */
class PICColorActivity : PlainActivity("图片调色")

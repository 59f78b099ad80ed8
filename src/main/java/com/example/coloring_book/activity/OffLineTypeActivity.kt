package com.example.coloring_book.activity

import com.wh.miaohuisky.PlainActivity

/**
 * A bare PlainActivity subclass that passes "离线填色" to its constructor.
 */
class OffLineTypeActivity : PlainActivity("离线填色")

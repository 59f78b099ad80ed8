package com.example.tallynotes.ui

import com.wh.miaohuisky.PlainActivity

/**
 * Only forwards "记事本" to the PlainActivity constructor; nothing else is overridden.
 */
class NotebookActivity : PlainActivity("记事本")

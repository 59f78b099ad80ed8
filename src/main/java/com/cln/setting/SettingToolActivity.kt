package com.cln.setting

import com.wh.miaohuisky.PlainActivity

class SettingToolActivity : PlainActivity("设置")

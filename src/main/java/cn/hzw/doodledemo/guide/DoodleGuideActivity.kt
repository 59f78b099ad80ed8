/*
 * All of its behaviour comes from PlainActivity, constructed with "自由画".
 */
package cn.hzw.doodledemo.guide

import com.wh.miaohuisky.PlainActivity

class DoodleGuideActivity : PlainActivity("自由画")

/*
 * Settings screen of the picture tools: about, privacy, user agreement, feedback and close each
 * get their own click listener built with this activity and 1. SettingToolActivity starts its
 * pages from a list of pairs; here, what each tap does is decided inside the listener classes.
 */
package com.ralrobex.pic_toolslibrary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.click.PrivacyPolicyClick
import app.click.SettingAboutClick
import app.click.SettingCloseClick
import app.click.UserAgreementClick
import app.picture.OpenFeedbackClickListener
import com.wh.miaohuisky.R

class PicToolsSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_tools_setting)
        findViewById<View>(R.id.setting_about).setOnClickListener(SettingAboutClick(this, 1))
        findViewById<View>(R.id.setting_privacy).setOnClickListener(PrivacyPolicyClick(this, 1))
        findViewById<View>(R.id.setting_user).setOnClickListener(UserAgreementClick(this, 1))
        findViewById<View>(R.id.setting_feedback).setOnClickListener(OpenFeedbackClickListener(this, 1))
        findViewById<View>(R.id.close_button).setOnClickListener(SettingCloseClick(this, 1))
    }
}

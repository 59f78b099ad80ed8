/*
 * Loads AgreementLinks.userAgreement into the WebView on creation. The field is mutable, so the
 * page shown is whatever it holds at that moment. Close goes to WaterMarkColorListener with this
 * activity and 2.
 */
package com.cln.setting

import agreement.AgreementLinks
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.WaterMarkColorListener
import com.wh.miaohuisky.R

/** Shows the user agreement page. */
class PolicyDefaultToolsSetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_set)
        findViewById<WebView>(R.id.policy_web).loadUrl(AgreementLinks.userAgreement)
        findViewById<View>(R.id.close_button).setOnClickListener(WaterMarkColorListener(this, 2))
    }
}

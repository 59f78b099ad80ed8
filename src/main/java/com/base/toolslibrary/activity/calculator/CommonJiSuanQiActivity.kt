package com.base.toolslibrary.activity.calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.calculator.CalculatorCloseClickListener
import com.wh.miaohuisky.R

class CommonJiSuanQiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculator)
        // kind 0 is the listener's finishing kind (its other kinds forward to another View.OnClickListener)
        findViewById<View>(R.id.close_button).setOnClickListener(CalculatorCloseClickListener(this, 0))
    }
}

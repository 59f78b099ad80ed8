package com.wh.miaohuisky

import android.app.Application
import global.Globals

/** Keeps the application context for the calls that have none of their own. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Globals.context = this
    }
}

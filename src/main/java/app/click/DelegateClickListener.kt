package app.click

import android.view.View

typealias DelegateClickListener = View.OnClickListener

package app.click

import android.view.View

typealias DelegateClickListenerAlt = View.OnClickListener

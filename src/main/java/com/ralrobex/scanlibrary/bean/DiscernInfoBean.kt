package com.ralrobex.scanlibrary.bean

import java.io.Serializable

/** One thing recognised in a picture: its category ([root]) and name ([keyword]). */
class DiscernInfoBean(val root: String?, val keyword: String?) : Serializable

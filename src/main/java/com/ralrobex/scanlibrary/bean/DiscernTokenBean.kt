/*
 * Holds the access_token that NewCameraMagnifygActivity sends with each request.
 */
package com.ralrobex.scanlibrary.bean

class DiscernTokenBean(val access_token: String?)

package com.ralrobex.scanlibrary.bean

/** The processed pictures the service returns, each Base64-encoded in media_data. */
class MtLandscapeResponse(val media_info_list: List<MediaInfo>?) {
    class MediaInfo(val media_data: String)
}

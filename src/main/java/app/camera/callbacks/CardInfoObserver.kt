/*
 * Renders a recognized card into the scan screen's result text: an empty card number shows an
 * error message in red, and otherwise a multi-line summary of the recognized fields is built and
 * shown.
 */
package app.camera.callbacks

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.ralrobex.scanlibrary.bean.CardInfoBean
import com.ralrobex.scanlibrary.camera.CardScanActivity

class CardInfoObserver(private val activity: CardScanActivity) : Observer<CardInfoBean> {
    override fun onChanged(cardInfoBean: CardInfoBean) {
        // isEmpty is true for null as well as for an empty string, so both count as a failed
        // recognition.
        if (TextUtils.isEmpty(cardInfoBean.cardNum.words)) {
            activity.binding!!.resultText.text = "该通行证信息异常，请上传正确的通行证信息"
            activity.binding!!.resultText.setTextColor(Color.RED)
        } else {
            val msg = StringBuilder().apply {
                append("识别信息：\n")
                append("证件号码：${cardInfoBean.cardNum.words}\n")
                append("姓名：${cardInfoBean.nameChn.words}\n")
                append("姓名（英文）：${cardInfoBean.nameEng.words}\n")
                append("性别：${cardInfoBean.sex.words}\n")
                // An empty or null birthday or validity value still gets its label line, with
                // nothing after it.
                if (!TextUtils.isEmpty(cardInfoBean.birthday.words)) {
                    append("出生日期：${cardInfoBean.birthday.words}\n")
                } else {
                    append("出生日期：\n")
                }
                if (!TextUtils.isEmpty(cardInfoBean.validDate.words)) {
                    append("有效期限：${cardInfoBean.validDate.words}\n")
                } else {
                    append("有效期限：\n")
                }
            }
            activity.binding!!.resultText.text = msg.toString()
        }
    }
}

package com.ralrobex.scanlibrary.bean

/** The fields read off an exit-entry permit. */
class CardInfoBean(
    val cardNum: Word,
    val nameChn: Word,
    val nameEng: Word,
    val sex: Word,
    val birthday: Word,
    val validDate: Word
) {
    class Word(val words: String?)
}

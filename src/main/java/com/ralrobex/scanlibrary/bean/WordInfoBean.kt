package com.ralrobex.scanlibrary.bean

/** The lines of text recognised in a picture. */
class WordInfoBean(val words_result: List<Word>) {
    class Word(val words: String)
}

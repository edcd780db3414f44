/*
 * Lists the selectable app languages. Each entry pairs a resource for its translated label, a
 * resource for its display name and a locale value in Android resource qualifier form.
 */
package com.briteto.parent.me.viewmodel

import com.yiqicheng.parental.R

enum class Language(
    var transResId: Int,
    var resId: Int,
    var value: String
) {
    /**
     * The empty value marks following the system language rather than a fixed locale.
     */
    sys(0, R.string.language_followsys, ""),
    en(R.string.language_trans_en, R.string.language_en, "en"),
    zh(R.string.language_trans_zh, R.string.language_zh, "zh"),
    /**
     * A translated label id of 0 marks that no such resource exists; only en and zh have one.
     */
    tw(0, R.string.language_tw, "zh-rTW"),
    hk(0, R.string.language_hk, "zh-rHK"),
    es(0, R.string.language_es, "es"),
    fr(0, R.string.language_fr, "fr"),
    ru(0, R.string.language_ru, "ru"),
    pt(0, R.string.language_pt, "pt"),
    de(0, R.string.language_de, "de"),
    ja(0, R.string.language_ja, "ja"),
    ko(0, R.string.language_ko, "ko"),
    it(0, R.string.language_it, "it"),
    ms(0, R.string.language_ms, "ms"),
    id(0, R.string.language_id, "id"),
    ar(0, R.string.language_ar, "ar"),
    hi(0, R.string.language_hi, "hi"),
    th(0, R.string.language_th, "th"),
    /**
     * The b+ prefix is the BCP 47 qualifier form, which a three-letter language code like fil
     * needs.
     */
    fil(0, R.string.language_fil, "b+fil"),
    my(0, R.string.language_my, "my"),
    bn(0, R.string.language_bn, "bn"),
    jv(0, R.string.language_jv, "jv"),
    vi(0, R.string.language_vi, "vi"),
}

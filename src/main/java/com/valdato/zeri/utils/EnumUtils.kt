/*
 * Translates between DayCourseEnum constants, their ordinals and their value strings without
 * indexing the enum's values array. Both methods have the same shape. A first when covers most
 * constants and falls back to NONE. Two later when blocks can overwrite that result for the
 * remaining constants, so any input that matches nothing ends as NONE. Feeding the Int from
 * getEnumByNameQueryOrdinal into getEnumByOridinal turns a value string into its constant. The
 * ordinal of a constant not listed in these blocks maps to NONE.
 */
package com.valdato.zeri.utils

import com.zg.daycourse.core.DayCourseEnum

/**
 * Holds no state; both methods only read enum constants and return a fresh lookup result.
 */
object EnumUtils {

    /**
     * Returns the listed constant whose ordinal equals the argument, or NONE otherwise. A negative
     * or too-large ordinal falls through to NONE instead of throwing, as values()[ordinal] would.
     * For example, NACAI.ordinal yields NACAI and -1 yields NONE.
     */
    fun getEnumByOridinal(ordinal: Int): DayCourseEnum {
        // This is a var so the two later blocks can replace it. Ordinals are distinct, so at most
        // one branch across all three blocks can match; the order of branches never changes the
        // result here.
        var typeEnum = when {
            ordinal == DayCourseEnum.NACAI.ordinal -> DayCourseEnum.NACAI
            ordinal == DayCourseEnum.DINGHUN.ordinal -> DayCourseEnum.DINGHUN
            ordinal == DayCourseEnum.JIEHUN.ordinal -> DayCourseEnum.JIEHUN
            ordinal == DayCourseEnum.HEZHANG.ordinal -> DayCourseEnum.HEZHANG
            ordinal == DayCourseEnum.SHUXI.ordinal -> DayCourseEnum.SHUXI
            ordinal == DayCourseEnum.ANZI.ordinal -> DayCourseEnum.ANZI
            ordinal == DayCourseEnum.JIAQU.ordinal -> DayCourseEnum.JIAQU
            ordinal == DayCourseEnum.QIANXI.ordinal -> DayCourseEnum.QIANXI
            ordinal == DayCourseEnum.KAISHI.ordinal -> DayCourseEnum.KAISHI
            ordinal == DayCourseEnum.CHXUING.ordinal -> DayCourseEnum.CHXUING
            ordinal == DayCourseEnum.HUIYOU.ordinal -> DayCourseEnum.HUIYOU
            ordinal == DayCourseEnum.SHANGGUAN.ordinal -> DayCourseEnum.SHANGGUAN
            ordinal == DayCourseEnum.ANXIANG.ordinal -> DayCourseEnum.ANXIANG
            ordinal == DayCourseEnum.JISI.ordinal -> DayCourseEnum.JISI
            ordinal == DayCourseEnum.QIFU.ordinal -> DayCourseEnum.QIFU
            ordinal == DayCourseEnum.TITOU.ordinal -> DayCourseEnum.TITOU
            ordinal == DayCourseEnum.ANDUIMO.ordinal -> DayCourseEnum.ANDUIMO
            ordinal == DayCourseEnum.CHUANJIN.ordinal -> DayCourseEnum.CHUANJIN
            ordinal == DayCourseEnum.ZAOCHUAN.ordinal -> DayCourseEnum.ZAOCHUAN
            ordinal == DayCourseEnum.JIAOYI.ordinal -> DayCourseEnum.JIAOYI
            ordinal == DayCourseEnum.RULIAN.ordinal -> DayCourseEnum.RULIAN
            ordinal == DayCourseEnum.CHENGCHUFU.ordinal -> DayCourseEnum.CHENGCHUFU
            ordinal == DayCourseEnum.JIANJIAO.ordinal -> DayCourseEnum.JIANJIAO
            ordinal == DayCourseEnum.QIZANHUOHUA.ordinal -> DayCourseEnum.QIZANHUOHUA
            ordinal == DayCourseEnum.YIJIU.ordinal -> DayCourseEnum.YIJIU
            ordinal == DayCourseEnum.POTU.ordinal -> DayCourseEnum.POTU
            ordinal == DayCourseEnum.ANZANG.ordinal -> DayCourseEnum.ANZANG
            ordinal == DayCourseEnum.XIETUYUANFEN.ordinal -> DayCourseEnum.XIETUYUANFEN
            ordinal == DayCourseEnum.KAISHENGJI.ordinal -> DayCourseEnum.KAISHENGJI
            ordinal == DayCourseEnum.SHUBEI.ordinal -> DayCourseEnum.SHUBEI
            ordinal == DayCourseEnum.XIUFENZUOXIANG.ordinal -> DayCourseEnum.XIUFENZUOXIANG
            ordinal == DayCourseEnum.XIUFENFANGWEI.ordinal -> DayCourseEnum.XIUFENFANGWEI
            else -> DayCourseEnum.NONE
        }
        when {
            // A match here means the first block already fell through to NONE, since this ordinal
            // belongs to a different constant; the assignment replaces that NONE.
            ordinal == DayCourseEnum.HESHOUMU.ordinal -> typeEnum = DayCourseEnum.HESHOUMU
            ordinal == DayCourseEnum.FAMUJIAMA.ordinal -> typeEnum = DayCourseEnum.FAMUJIAMA
            ordinal == DayCourseEnum.BIZHAICHUHUO.ordinal -> typeEnum = DayCourseEnum.BIZHAICHUHUO
        }
        when {
            // There is no else branch, so an ordinal handled by an earlier block keeps its value
            // untouched.
            ordinal == DayCourseEnum.POWICHAIXIE.ordinal -> typeEnum = DayCourseEnum.POWICHAIXIE
            ordinal == DayCourseEnum.XINZHIDONGTU.ordinal -> typeEnum = DayCourseEnum.XINZHIDONGTU
            ordinal == DayCourseEnum.JIUZHIDONGTU.ordinal -> typeEnum = DayCourseEnum.JIUZHIDONGTU
            ordinal == DayCourseEnum.QIJIXINGQIANG.ordinal -> typeEnum = DayCourseEnum.QIJIXINGQIANG
            ordinal == DayCourseEnum.DINGSANGSHUZHU.ordinal -> typeEnum = DayCourseEnum.DINGSANGSHUZHU
            ordinal == DayCourseEnum.SHANGLIANGFENGDING.ordinal -> typeEnum = DayCourseEnum.SHANGLIANGFENGDING
            ordinal == DayCourseEnum.RUZHAIGUIHUO.ordinal -> typeEnum = DayCourseEnum.RUZHAIGUIHUO
            ordinal == DayCourseEnum.ANMENANLINGZUOXIANG.ordinal -> typeEnum = DayCourseEnum.ANMENANLINGZUOXIANG
            ordinal == DayCourseEnum.ANMENANLINGFANGWEI.ordinal -> typeEnum = DayCourseEnum.ANMENANLINGFANGWEI
            ordinal == DayCourseEnum.TIANJINGFANGSHUI.ordinal -> typeEnum = DayCourseEnum.TIANJINGFANGSHUI
            ordinal == DayCourseEnum.XIUCHUZUOZAOZUOXIANG.ordinal -> typeEnum = DayCourseEnum.XIUCHUZUOZAOZUOXIANG
            ordinal == DayCourseEnum.XIUCHUZUOZAOFANGWEI.ordinal -> typeEnum = DayCourseEnum.XIUCHUZUOZAOFANGWEI
            ordinal == DayCourseEnum.XIUFANGZUOXIANG.ordinal -> typeEnum = DayCourseEnum.XIUFANGZUOXIANG
            ordinal == DayCourseEnum.XIUFANGFANGWEI.ordinal -> typeEnum = DayCourseEnum.XIUFANGFANGWEI
        }
        // For example, XIUFANGFANGWEI.ordinal gives NONE from the first block, is left alone by
        // the second and becomes XIUFANGFANGWEI in the third.
        return typeEnum
    }

    /**
     * Finds the constant whose value equals type and returns its ordinal, or NONE.ordinal when
     * nothing matches. Matching uses ==, so it is exact equality with no trimming or case folding.
     * A null type matches only a constant whose value is itself null, and otherwise ends as
     * NONE.ordinal.
     */
    fun getEnumByNameQueryOrdinal(type: String?): Int {
        // Unlike ordinals, values are not guaranteed distinct by the language. If two constants
        // shared one, the earlier branch in this block would win, and a match in either later
        // block would override it.
        var typeQueryState = when {
            type == DayCourseEnum.NACAI.value -> DayCourseEnum.NACAI.ordinal
            type == DayCourseEnum.DINGHUN.value -> DayCourseEnum.DINGHUN.ordinal
            type == DayCourseEnum.JIEHUN.value -> DayCourseEnum.JIEHUN.ordinal
            type == DayCourseEnum.HEZHANG.value -> DayCourseEnum.HEZHANG.ordinal
            type == DayCourseEnum.SHUXI.value -> DayCourseEnum.SHUXI.ordinal
            type == DayCourseEnum.ANZI.value -> DayCourseEnum.ANZI.ordinal
            type == DayCourseEnum.JIAQU.value -> DayCourseEnum.JIAQU.ordinal
            type == DayCourseEnum.QIANXI.value -> DayCourseEnum.QIANXI.ordinal
            type == DayCourseEnum.KAISHI.value -> DayCourseEnum.KAISHI.ordinal
            type == DayCourseEnum.CHXUING.value -> DayCourseEnum.CHXUING.ordinal
            type == DayCourseEnum.HUIYOU.value -> DayCourseEnum.HUIYOU.ordinal
            type == DayCourseEnum.SHANGGUAN.value -> DayCourseEnum.SHANGGUAN.ordinal
            type == DayCourseEnum.ANXIANG.value -> DayCourseEnum.ANXIANG.ordinal
            type == DayCourseEnum.JISI.value -> DayCourseEnum.JISI.ordinal
            type == DayCourseEnum.QIFU.value -> DayCourseEnum.QIFU.ordinal
            type == DayCourseEnum.TITOU.value -> DayCourseEnum.TITOU.ordinal
            type == DayCourseEnum.ANDUIMO.value -> DayCourseEnum.ANDUIMO.ordinal
            type == DayCourseEnum.CHUANJIN.value -> DayCourseEnum.CHUANJIN.ordinal
            type == DayCourseEnum.ZAOCHUAN.value -> DayCourseEnum.ZAOCHUAN.ordinal
            type == DayCourseEnum.JIAOYI.value -> DayCourseEnum.JIAOYI.ordinal
            type == DayCourseEnum.RULIAN.value -> DayCourseEnum.RULIAN.ordinal
            type == DayCourseEnum.CHENGCHUFU.value -> DayCourseEnum.CHENGCHUFU.ordinal
            type == DayCourseEnum.JIANJIAO.value -> DayCourseEnum.JIANJIAO.ordinal
            type == DayCourseEnum.QIZANHUOHUA.value -> DayCourseEnum.QIZANHUOHUA.ordinal
            type == DayCourseEnum.YIJIU.value -> DayCourseEnum.YIJIU.ordinal
            type == DayCourseEnum.POTU.value -> DayCourseEnum.POTU.ordinal
            type == DayCourseEnum.ANZANG.value -> DayCourseEnum.ANZANG.ordinal
            type == DayCourseEnum.XIETUYUANFEN.value -> DayCourseEnum.XIETUYUANFEN.ordinal
            type == DayCourseEnum.KAISHENGJI.value -> DayCourseEnum.KAISHENGJI.ordinal
            type == DayCourseEnum.SHUBEI.value -> DayCourseEnum.SHUBEI.ordinal
            type == DayCourseEnum.XIUFENZUOXIANG.value -> DayCourseEnum.XIUFENZUOXIANG.ordinal
            // The fallback is NONE's ordinal, so passing this result to getEnumByOridinal gives
            // NONE back.
            type == DayCourseEnum.XIUFENFANGWEI.value -> DayCourseEnum.XIUFENFANGWEI.ordinal
            else -> DayCourseEnum.NONE.ordinal
        }
        when {
            // Without an else, a type matched by the first block keeps that ordinal unless one of
            // these values also equals it.
            type == DayCourseEnum.HESHOUMU.value -> typeQueryState = DayCourseEnum.HESHOUMU.ordinal
            type == DayCourseEnum.FAMUJIAMA.value -> typeQueryState = DayCourseEnum.FAMUJIAMA.ordinal
            type == DayCourseEnum.BIZHAICHUHUO.value -> typeQueryState = DayCourseEnum.BIZHAICHUHUO.ordinal
        }
        when {
            // These are the last checks, so a match here decides the result whatever the two
            // earlier blocks produced.
            type == DayCourseEnum.POWICHAIXIE.value -> typeQueryState = DayCourseEnum.POWICHAIXIE.ordinal
            type == DayCourseEnum.XINZHIDONGTU.value -> typeQueryState = DayCourseEnum.XINZHIDONGTU.ordinal
            type == DayCourseEnum.JIUZHIDONGTU.value -> typeQueryState = DayCourseEnum.JIUZHIDONGTU.ordinal
            type == DayCourseEnum.QIJIXINGQIANG.value -> typeQueryState = DayCourseEnum.QIJIXINGQIANG.ordinal
            type == DayCourseEnum.DINGSANGSHUZHU.value -> typeQueryState = DayCourseEnum.DINGSANGSHUZHU.ordinal
            type == DayCourseEnum.SHANGLIANGFENGDING.value -> typeQueryState = DayCourseEnum.SHANGLIANGFENGDING.ordinal
            type == DayCourseEnum.RUZHAIGUIHUO.value -> typeQueryState = DayCourseEnum.RUZHAIGUIHUO.ordinal
            type == DayCourseEnum.ANMENANLINGZUOXIANG.value -> typeQueryState = DayCourseEnum.ANMENANLINGZUOXIANG.ordinal
            type == DayCourseEnum.ANMENANLINGFANGWEI.value -> typeQueryState = DayCourseEnum.ANMENANLINGFANGWEI.ordinal
            type == DayCourseEnum.TIANJINGFANGSHUI.value -> typeQueryState = DayCourseEnum.TIANJINGFANGSHUI.ordinal
            type == DayCourseEnum.XIUCHUZUOZAOZUOXIANG.value -> typeQueryState = DayCourseEnum.XIUCHUZUOZAOZUOXIANG.ordinal
            type == DayCourseEnum.XIUCHUZUOZAOFANGWEI.value -> typeQueryState = DayCourseEnum.XIUCHUZUOZAOFANGWEI.ordinal
            type == DayCourseEnum.XIUFANGZUOXIANG.value -> typeQueryState = DayCourseEnum.XIUFANGZUOXIANG.ordinal
            type == DayCourseEnum.XIUFANGFANGWEI.value -> typeQueryState = DayCourseEnum.XIUFANGFANGWEI.ordinal
        }
        // For example, an unknown or empty string leaves NONE.ordinal, while DINGHUN's value
        // returns DINGHUN.ordinal.
        return typeQueryState
    }
}

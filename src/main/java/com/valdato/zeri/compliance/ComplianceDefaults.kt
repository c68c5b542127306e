package com.valdato.zeri.compliance

/**
 * 合规文案 — hard-coded defaults, used when no stored value is available.
 */
object ComplianceDefaults {

    /** Yi/Ji source line. */
    const val SOURCE_LINE = "宜忌神煞主要依据清乾隆《钦定协纪辨方书》（收入《四库全书》）"

    /**
     * Shown where no stored server text exists; the getters in ComplianceText fall back to these,
     * so they must stay non-empty.
     */
    const val DISCLAIMER_SHORT =
        "以上内容依古籍历法规则整理，仅供传统文化爱好者学习参考，不构成任何决策建议。" +
                "请理性看待，本应用不对据此作出的决定承担责任。"

    /**
     * Same fallback rule as DISCLAIMER_SHORT, used by ComplianceText.disclaimerLong.
     */
    const val DISCLAIMER_LONG =
        "中观择日是传统历法与民俗文化工具。黄历宜忌、建除十二神、黄道黑道、神煞等内容，" +
                "主要依据清乾隆年间官修《钦定协纪辨方书》（收入《四库全书》），并参考传统择日诸家，" +
                "按原书规则整理呈现。上述内容属于中华传统历法知识，仅供传统文化爱好者学习研究使用，" +
                "不具有预测吉凶、改变命运的功能，也不构成婚嫁、营建、出行、医疗、投资等任何事项的决策建议。" +
                "请崇尚科学、理性看待，本应用不对您据此作出的任何决定承担责任。"

    /**
     * @param server used when non-empty after trim and not the literal "null"; otherwise [fallback].
     */
    fun pick(server: String?, fallback: String): String =
        server?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: fallback
}

/*
 * Holds a response whose fields are all nullable and reports its status through IBaseResponse,
 * with no content payload.
 */
package com.zg.daycourse.core

data class FengShuiSuanFaResult(
    val code: Int?,
    val success: Boolean?,
    val message : String?,
    val error: String?,
    val total: String?,
    val time_ganzhi: GanZhi?,
    val time_nongli: NongLi?,
    val sanyuanjiuyun: SanYuanJiuYun?,
    val tuwangyongshi: TuWangYongShi?,
    val first_tuwangyongshi_ganzhi: GanZhi?,
    val first_tuwangyongshi_nongli: NongLi?
) : IBaseResponse<Void> {
    override fun code(): Int {
        return code ?: 0
    }

    override fun msg(): String? {
        return message
    }

    /**
     * Success reads only code, so a null code or any code other than 200 fails whatever the
     * success field says.
     */
    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun content(): Void?  {
        return null
    }
}

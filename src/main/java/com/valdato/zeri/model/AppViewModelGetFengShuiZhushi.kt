/*
 * Picks the netWork request for an EnTomoSoma value and passes map through. Two values share
 * getXiuFangFangWeiXianMing, and one of them rewrites the map first.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.DaoShanBean
import com.valdato.zeri.activity.EnTomoSoma

internal suspend fun AppViewModel.getFengShuiZhushi(en: EnTomoSoma, map: MutableMap<String, Any>): DaoShanBean {
    when (en) {
        EnTomoSoma.FS_ZS -> {
            return netWork.getFengShuiZhuShi(map)
        }

        EnTomoSoma.XF_ZS -> {
            return netWork.getXiuFangZhuShi(map)
        }

        EnTomoSoma.AZ_XM -> { // 安葬详解
            return netWork.getAnZangXianMing(map)
        }

        EnTomoSoma.XF_FW_XM_SAN_TO_X -> { // 将 xiang 改作 shan 传入
            // Copies xiang into shan, then removes xiang, which changes the caller's map. A
            // missing xiang throws NullPointerException at !!.
            map.put("shan", map["xiang"]!!)
            map.remove("xiang")
            return netWork.getXiuFangFangWeiXianMing(map)
        }

        EnTomoSoma.XF_FW_XM -> { //方位详解
            return netWork.getXiuFangFangWeiXianMing(map)
        }

        EnTomoSoma.XF_ZX_XM -> { //坐向详解
            return netWork.getXiuFangZuoXiangXianMing(map)
        }
    }
}

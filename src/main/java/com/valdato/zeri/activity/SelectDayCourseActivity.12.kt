package com.valdato.zeri.activity

import com.lxj.xpopup.XPopup
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayResultQ
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.Track
import com.valdato.zeri.track.ZeriTrackParams
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.WxShareUtil
import com.valdato.zeri.view.xpopupext.popup.AddCasePopup

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {

    private var addCasePopup: AddCasePopup? = null
    var rikeResult: DayResultQ? = null
    private var type = 0
    var selectTime = ""
    private var lunrTimeStr = ""
    private var solarTimeStr = ""
    private var shareUrl: String? = null

    private fun showAddCasePopup() {
        // Each call builds a new popup and replaces the stored reference.
        addCasePopup = AddCasePopup(this)
        addCasePopup!!.setOnPopupClickListener(object : AddCasePopup.onPopupClickListener {
            override fun onSubmitClick() {
                //添加补离
                appendIgnoredBuliRemark()
                viewModel?.addCase()
            }

        })
        // Touching outside does not close the popup, so an accidental tap cannot discard the form.
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(addCasePopup)
                .show()
    }

    private fun shareWx() {
        // The share event is recorded only when WeChat is installed, but the share call below runs
        // either way.
        if (MyApplication.instance?.api?.isWXAppInstalled == true) {
            // The type ordinal maps to a DayCourseEnum, and NONE is reported as a flag alongside
            // its value.
            val enumOridinal = EnumUtils.getEnumByOridinal(type)
            Track.event(
                "zeri_share",
                ZeriTrackParams.zeriShare(
                    ZeriTrackParams.matterOf(
                        enumOridinal.value,
                        enumOridinal==DayCourseEnum.NONE,
                        getBundleString("server_sub_name")
                    ),selectTime
                )
            )
        }


        // An empty week day keeps the share text free of a literal "null" there.
        val weekDayStr = rikeResult?.time?.week_day ?: ""
        WxShareUtil.getInstance(this)?.shareWx(
            WxShareUtil.ShareType.WEBPAGE_SESSION, shareUrl + getBundleString("share_bean"), R.drawable.drawable_wx_logo,
            "${EnumUtils.getEnumByOridinal(type).value}日课",
            "$solarTimeStr\n$lunrTimeStr $weekDayStr\n${rikeResult?.time?.year_name}年 ${rikeResult?.time?.month_name}月 ${rikeResult?.time?.day_name}日"
        )
    }

    private fun addItemViewFour() {}

    private companion object {

    }

}

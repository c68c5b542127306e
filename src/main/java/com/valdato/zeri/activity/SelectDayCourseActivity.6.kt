package com.valdato.zeri.activity

import com.blankj.utilcode.util.TimeUtils
import com.zg.daycourse.core.DaoShanMgBean
import com.zg.daycourse.core.DayCourseEnum
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.QianKunBean
import com.zg.daycourse.core.RiKeResult
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import java.util.Calendar

// 每日时课
class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>() {
    private var type: Int=0
    private var qianBean: RiKeResult?=null
    private var kunBean: RiKeResult?=null
    var rikeResult: DayResultQ?=null
    private val courseList=ArrayList<DayCourseFateBean>()
    private var lunrTimeStr = ""//农历日期
    private var solarTimeStr=""
    // 添加类型为贞露轨类型数据
    private fun addPotuItemViewZhenLuGui(jiStr: String) {
        var qiankunList  = ArrayList<QianKunBean>()

        potuList.forEach {
            var quan=QianKunBean(it,"")
            qiankunList.add(quan)
        }

        suiguiList.forEach {
            var quan= QianKunBean(it,"")

            qiankunList.add(quan)
        }
        // An empty result is shown as a single "无" entry, so the item is never blank.
        if(qiankunList.isEmpty()){
            qiankunList=arrayListOf(QianKunBean("无"))
        }
        var model= DayCourseFateBean("", 6,
            qiankunList = qiankunList,jixingText = jiStr
            )
        courseList.add(model)
    }
    // 每日时课的贞露轨信息
    private fun addRikeItemViewZhenLuGui(qianBean: RiKeResult,jiStr: String) {//日柯轨道

        // Items are built only while zhushiList is empty. Otherwise the entries are only collected
        // into xiufangList and no item is added.
        if(zhushiList.isEmpty()){//日柯
            addzhenluList(qianBean)
            // A LinkedHashSet drops repeated QianKunBean entries only if QianKunBean defines
            // equals; otherwise every item is kept. Insertion order is preserved either way.
            var qiankunList  = LinkedHashSet<QianKunBean>()

            potuList.forEach {
                var quan= QianKunBean(it,"")
                qiankunList.add(quan)
            }
            xiufangList.forEach {
                var quan= QianKunBean(it,"")
                qiankunList.add(quan)
            }
            if(qiankunList.isEmpty()){
                qiankunList= linkedSetOf(QianKunBean("无"))
            }

            var model= DayCourseFateBean("", 6,
                 qiankunList = qiankunList.toMutableList(),jixingText = jiStr)
            courseList.add(model)
          }else{//日柯轨道
            addzhenluList(qianBean)
        }
    }

    //添加破徒轨道
    private var zhushiList=ArrayList<String>()
    private var xiufangList=ArrayList<String>()
    private var potuList=ArrayList<String>()
    private var suiguiList=ArrayList<String>()
    private fun addPoTuMingguiList(ribeanItem: RiKeResult){
        ribeanItem?.mingguidaoshan?.forEach {
            it.vvip?.let { it1 ->
                potuList.add(it1)
            }
        }
    }
    private fun addPoTuSuiguiList(qianBean: RiKeResult?){


        // This throws if qianBean is null. Null map values are treated as an empty list.
        qianBean!!.suiguidaoshan?.forEach {
            (it?.value?: ArrayList<DaoShanMgBean>()).forEach {
                it.vvip?.let { it1 ->
                    suiguiList.add(it1)
                }
            }
        }
        // Converting to a Set and back removes duplicate entries while keeping first-seen order.
        // Calling this twice still leaves one copy of each entry.
        val suiguiSet=suiguiList.toSet()
        suiguiList.clear()
        suiguiList.addAll(suiguiSet)
    }
    //添加贞露轨
    private fun addzhenluList(qianBean: RiKeResult){
        qianBean?.mingguidaoshan?.forEach {
            it.vvip?.let { it1 ->
                xiufangList.add(it1)
            }
        }
        qianBean?.suiguidaoshan?.forEach {
            (it?.value?: ArrayList<DaoShanMgBean>()).forEach {
                it.vvip?.let { it1 ->
                    xiufangList.add(it1)
                }
            }
        }
        // This removes duplicates from entries gathered in both passes and in earlier calls,
        // keeping insertion order. Because xiufangList is never cleared, values from previous
        // beans carry over.
        val xiufangSet=xiufangList.toSet()
        xiufangList.clear()
        xiufangList.addAll(xiufangSet)
    }

    //论六神
    private fun addLiuKunItemViewSix() {
        var qianList=ArrayList<QianKunBean>()

        kunBean?.lunliushen?.year?.apply {
            var model=QianKunBean("年柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.month?.apply {
            var model=QianKunBean("月柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.day?.apply {
            var model=QianKunBean("日柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        kunBean?.lunliushen?.hour?.apply {
            var model=QianKunBean("时柱${ssmc},${normal}。${vip?:""}","")
            qianList.add(model)
        }
        // If none of the four pillars is present, a single "无" entry is shown instead.
        if(qianList.isEmpty()){
            qianList= arrayListOf(QianKunBean("无"))
        }

        var model= DayCourseFateBean("", 6,
            qiankunList = qianList,jixingText = "论坤命六神"
            )
        courseList.add(model)
    }
    //加载八字论命数据
    private fun addQianKunItemViewSix() {
        var qianXiongList  = ArrayList<QianKunBean>()
        var qianJiList  = ArrayList<QianKunBean>()
        var againQianXiongList  = ArrayList<QianKunBean>()
        var againQianJiList  = ArrayList<QianKunBean>()
        // The !! means qianBean and kunBean must be set before this call, or it throws
        // NullPointerException.
        qianXiongList.addAll(acquireXiong(qianBean!!.xiongxing))
        qianJiList.addAll(acquireJi(qianBean!!.jixing))
        againQianXiongList.addAll(acquireXiong(kunBean!!.xiongxing))
        againQianJiList.addAll(acquireJi(kunBean!!.jixing))
        // The order of sections depends on type. For NACAI the 乾 sections come first; for every
        // other type the 坤 sections come first. The content of the four sections is the same in
        // both cases.
        when(EnumUtils.getEnumByOridinal(type)){
            DayCourseEnum.NACAI -> {
                addDataSix("乾命吉星", if(qianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianJiList)//乾命吉星
                addDataSix("乾命凶星",if(qianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianXiongList) //乾命凶星
                addDataSix("坤命吉星",if(againQianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianJiList) //坤命吉星
                addDataSix("坤命凶星",if(againQianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianXiongList) //坤命凶星
            }else ->{
                addDataSix("坤命吉星", if(againQianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianJiList) //坤命吉星
                addDataSix("坤命凶星",if(againQianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  againQianXiongList) //坤命凶星
                addDataSix("乾命吉星", if(qianJiList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianJiList)//乾命吉星
                addDataSix("乾命凶星",if(qianXiongList.isEmpty()) arrayListOf(QianKunBean("无")) else  qianXiongList) //乾命凶星
            }
        }
    }

    //转化时间格式
    private fun changeSolarLunr(str: String?, finishStr: String ="",pattern: String="yyyy-MM-dd HH:mm:ss"): ArrayList<String> {
        //初始化数据
        var timeList=ArrayList<String>()
        var result="";var stringBuider=StringBuilder("");
        if(str?.isNotEmpty() == true) {

            var c = Calendar.getInstance()
            TimeUtils.string2Date(str, pattern)?.let {
                c.time = it
                stringBuider.append(TimeUtils.date2String(it,"yyyy年MM月dd日"))
                stringBuider.append(finishStr)
            }
            // The solar string is added even when parsing fails. In that case it holds only an
            // empty prefix, without finishStr.
            timeList.add(stringBuider.toString())
            solarTimeStr=stringBuider.toString()
            stringBuider.clear()
            var list= com.valdato.zeri.utils.TimeUtils.getLunar(str);
            // The eighth element of nongli is cast to a String. If it is missing or not a String,
            // the empty fallback makes delete(1,2) throw, so a year text of at least two
            // characters is required. The second character is replaced by "零".
            stringBuider.append((StringBuilder(rikeResult?.time?.nongli?.get(8) as? String ?: result)).apply {
                delete(1,2)
                insert(1,"零")
            })
            stringBuider.append("年 ")
            // getLunar must return at least three elements, with String values at indices 1 and 2;
            // otherwise this throws.
            stringBuider.append(list[1] as String)
            stringBuider.append(" ")
            stringBuider.append(list[2] as String)
            stringBuider.append(" ")
            timeList.add(stringBuider.toString())
            // The lunar month and day are stored without the year, for example "正月初一".
            lunrTimeStr="${list[1]}${list[2]}"
            stringBuider.clear()
        }
        return timeList
    }
}

/*
 * Shows a list of day-course cards whose data comes from a cache and whose text is filled in from
 * day results. initView picks the data source. When the cache reports an update, it rebuilds the
 * list, clears the flag, and then writes the cached day's lunliushen names into type-3 items.
 * Otherwise it reuses cached entries, or rebuilds when none are cached. courseList is the list the
 * adapter is created with, so it is filled before the adapter is attached. The two item-five
 * methods turn a YixiResult into four year, month, day and hour rows, either updating existing
 * type-5 items or adding a new one.
 */
package com.valdato.zeri.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zg.daycourse.core.CourseResBean
import com.zg.daycourse.core.DayCourseFateBean
import com.zg.daycourse.core.RiKeResult
import com.zg.daycourse.core.YiXiJiXing
import com.zg.daycourse.core.YixiResult
import com.zg.daycourse.core.tieredTextOf
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayCourseBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.shensha.ZeriShenshaSelection
import com.valdato.zeri.utils.method.isGolden
import com.valdato.zeri.utils.method.isVip

class SelectDayCourseActivity : AppActivity<AppViewModel, ActivitySelectDayCourseBinding>(){

    /**
     * Launches this screen with a plain explicit intent and no extras, so everything shown comes
     * from the cache read in initView.
     */
    companion object{ fun click(context: Context) {
            context.startActivity(Intent(context, SelectDayCourseActivity::class.java)) } }

    /**
     * Child view ids in slot order. The position of a clicked id in this array is used as the
     * index into the bean's courseList, so this order must match that list.
     */
    private val childClickIds by lazy { intArrayOf(R.id.tv_item_day_course_name1, R.id.tv_item_day_course_name2, R.id.tv_item_day_course_name3, R.id.tv_item_day_course_name4, R.id.tv_item_day_course_name5) }
    /**
     * Backing list handed to the adapter when it is created. initView fills it before the adapter
     * is set on the RecyclerView.
     */
    private val courseList = ArrayList<DayCourseFateBean>()
    /**
     * Created lazily on first access, which happens in initView after courseList has been filled.
     */
    val mAdapter by lazy { BaseMultipleAdapter<DayCourseFateBean>(this,courseList) }

    /**
     * Read once at the end of initView to choose the argument to isClickValue: false when this is
     * set, true otherwise.
     */
    private var isWearHat = false

    override fun getViewModel(): Class<AppViewModel> { return AppViewModel::class.java }
    override fun getViewViewBinding(): ActivitySelectDayCourseBinding { return ActivitySelectDayCourseBinding.inflate(layoutInflater)
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        getViewBinding().titleBar.setOnTitleBarListener(this)
        // The cached update flag decides between a full rebuild and reuse of the cached course
        // entries.
        val riKeInfoIsUpdate = DataCacheManager.instance().getRKInfoUpdate()
        if(riKeInfoIsUpdate){  //当前日历数据有更新判定,是否需要刷新必执行方法,并更新缓存
            // The list is rebuilt before the flag is cleared, so the next launch takes the cached
            // branch.
            updateItemViewList()

            DataCacheManager.instance().updateRiJiUpdate(false)

            // The type-3 update runs only when the day result, its lunliushen and its ganzhi are
            // all non-null, although only lunliushen is used inside notifyItemViewThree.
            if(getADaysInfo() != null){
                val riKeResult = getADaysInfo()?.riKeResult
                val ganzhi = getADaysInfo()?.riKeResult?.ganzhi
                if(riKeResult != null && riKeResult.lunliushen!=null && ganzhi!=null ){
                    notifyItemViewThree(riKeResult)
                }
            }
        }else{
            // Cached entries are copied into courseList, and only a null cache triggers a rebuild.
            // An empty but non-null cache leaves the list empty.
            val dayCourseInfo = DataCacheManager.instance().getDayCourseInfo()
            if( dayCourseInfo!= null){
                courseList.addAll(dayCourseInfo)
            }else{
                updateItemViewList()
            }
        }

        // List height is derived from the display width: 200 less when the device check reports a
        // cut view, 100 less otherwise. For example, a width of 1080 gives 880 or 980.
        if(MEIZUCatUtils().isHasHeightCutView(this)){
            getViewBinding().rvDayCourse.layoutParams.height = AppApplication.displayWidth - 200
        }else{
            getViewBinding().rvDayCourse.layoutParams.height = AppApplication.displayWidth - 100
        }

        val mLayoutManager = LinearLayoutManager(this)
        getViewBinding().rvDayCourse.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
            mAdapter.setOnItemClickListener(this@SelectDayCourseActivity)
            // childItemPosition is used as the adapter item index. Only beans whose key is
            // FATE_DAY_COURSE or "good" react to taps on the five name views.
            mAdapter.setOnMultipleViewClickListener { view, _, childItemPosition ->
                when (view.id) {
                    R.id.tv_item_day_course_name1, R.id.tv_item_day_course_name2, R.id.tv_item_day_course_name3, R.id.tv_item_day_course_name4, R.id.tv_item_day_course_name5 -> {
                        val bean = mAdapter.getItem(childItemPosition)
                        if (bean?.key == MainH6Helper.FATE_DAY_COURSE || bean?.key == "good") {
                            // Maps the tapped view id to its slot. For example,
                            // tv_item_day_course_name3 gives i = 2 and selects bean.courseList[2],
                            // so that list needs an entry for every slot that can be tapped.
                            for (i in childClickIds.indices) {
                                if (view.id == childClickIds[i]) {
                                    val course = bean.courseList[i]
                                    // Both branches open the same details screen with no extras:
                                    // for a course that is not learned, or for a learned one with
                                    // keWai set. A learned course without keWai opens nothing.
                                    if (!course.learn) {
                                        context.startActivity(Intent(
                                            context,
                                            TimeMeasureDetailsActivity::class.java
                                        ))
                                    } else if (course.keWai) {
                                        context.startActivity(
                                            Intent(
                                                context,
                                                TimeMeasureDetailsActivity::class.java
                                            )
                                        )
                                    }
                                    // Ids are unique, so the search stops at the first match.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs after the adapter and listeners are in place.
        if(isWearHat){
            isClickValue(false)
        }else{
            isClickValue(true)
        }
    }

    override fun initData() {
        // Loads the weather-based background into ivDayCourseBg once the view is set up.
        CarefullyBookUtils.getWeatherInit(getViewBinding().ivDayCourseBg, this)

    }

    /**
     * True only when the adapter's list exists and has at least one item.
     */
    private fun isAdapterNotEmpty() : Boolean{
        if(mAdapter.mListData == null){ return false }
        return mAdapter.mListData?.isNotEmpty() == true
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun notifyItemViewThree(bean: RiKeResult){
        if(isAdapterNotEmpty()){
            val listData= mAdapter.mListData
            if (listData != null) {
                for (i in listData) {
                    if(i.itemViewType==3) {
                        val listThree = ArrayList<String>()
                        listThree.add(bean.lunliushen?.year?.ssmc?:"")
                        listThree.add(bean.lunliushen?.month?.ssmc?:"")
                        listThree.add(bean.lunliushen?.day?.ssmc?:"")
                        listThree.add(bean.lunliushen?.hour?.ssmc?:"")
                        i.itemThreeYmdhList = listThree

                        // indexOf returns the first entry equal to this item, and that position is
                        // the one redrawn.
                        val itemPosition= mAdapter.mListData?.let { it.indexOf(i) }
                        if (itemPosition != null) {
                            mAdapter.notifyPositionItemChanged(itemPosition)
                        }
                    }
                }
            }
        }else{
            for (i in courseList) {
                if(i.itemViewType==3) {
                    val listThree = ArrayList<String>()
                    listThree.add(bean.lunliushen?.year?.ssmc?:"")
                    listThree.add(bean.lunliushen?.month?.ssmc?:"")
                    listThree.add(bean.lunliushen?.day?.ssmc?:"")
                    listThree.add(bean.lunliushen?.hour?.ssmc?:"")
                    i.itemThreeYmdhList = listThree

                    if(isAdapterNotEmpty()){
                        val itemPosition= mAdapter.mListData?.let { it.indexOf(i) }
                        if (itemPosition != null) {
                            mAdapter.notifyPositionItemChanged(itemPosition)
                        }
                    }
                }
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun notifyItemViewFive(bean: YixiResult){
        val listData= mAdapter.mListData
        if (listData != null) {
            val listDataFilter = listData.filter { it.itemViewType == 5 }
            // An empty filter result becomes null, so nothing is changed or notified when there is
            // no type-5 item.
            val  listFive = if(listDataFilter.isEmpty()) null else listDataFilter
            if (listFive!=null) {
                for (item in listFive) {
                    item.courseResList[0].resName= bean.ganzhi?.ganzhi_year+"年"
                    item.courseResList[1].resName= bean.ganzhi?.ganzhi_month+"月"
                    item.courseResList[2].resName= bean.ganzhi?.ganzhi_day+"日"
                    item.courseResList[3].resName= bean.ganzhi?.ganzhi_hour+"时"

                    item.courseResList[0].li = bean.year_res?.li ?: ""
                    item.courseResList[1].li = bean.month_res?.li?:""
                    item.courseResList[2].li = bean.day_res?.li?:""
                    item.courseResList[3].li = bean.hour_res?.li?:""

                    val yearJiBuilder=StringBuilder("")
                    val yearXiongBuilder=StringBuilder("")

                    val monthJiBuilder=StringBuilder("")
                    val monthXiongBuilder=StringBuilder("")

                    val dayJiBuilder=StringBuilder("")
                    val dayXiongBuilder=StringBuilder("")

                    val hourJiBuilder=StringBuilder("")
                    val hourXiongBuilder=StringBuilder("")

                    // Only names that keepShown returns are written, each followed by a space. For
                    // example, kept names A and B give "A B ", and no names give an empty string.
                    for (i in ZeriShenshaSelection.keepShown(bean.year_res?.jishen)) {
                        yearJiBuilder.append(i)
                        yearJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen)) {
                        yearXiongBuilder.append(i)
                        yearXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.month_res?.jishen)) {
                        monthJiBuilder.append(i)
                        monthJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen)) {
                        monthXiongBuilder.append(i)
                        monthXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.day_res?.jishen)) {
                        dayJiBuilder.append(i)
                        dayJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen)) {
                        dayXiongBuilder.append(i)
                        dayXiongBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.jishen)) {
                        hourJiBuilder.append(i)
                        hourJiBuilder.append(" ")
                    }

                    for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen)) {
                        hourXiongBuilder.append(i)
                        hourXiongBuilder.append(" ")
                    }

                    // Slot 0 is year, 1 month, 2 day and 3 hour. The good and bad name strings are
                    // stored separately per slot.
                    item.courseResList[0].jiXing = yearJiBuilder.toString()
                    item.courseResList[0].xiongXing = yearXiongBuilder.toString()

                    item.courseResList[1].jiXing = monthJiBuilder.toString()
                    item.courseResList[1].xiongXing = monthXiongBuilder.toString()

                    item.courseResList[2].jiXing = dayJiBuilder.toString()
                    item.courseResList[2].xiongXing = dayXiongBuilder.toString()

                    item.courseResList[3].jiXing = hourJiBuilder.toString()
                    item.courseResList[3].xiongXing = hourXiongBuilder.toString()

                    // The item is redrawn in place after all four slots are updated.
                    val itemPosition= mAdapter.mListData?.let { it.indexOf(item) }
                    if (itemPosition != null) {
                        mAdapter.notifyPositionItemChanged(itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Builds four fresh CourseResBean rows with the same field rules as notifyItemViewFive, then
     * adds a new type-5 bean with an empty key to courseList. It does not notify the adapter.
     */
    private fun addItemViewFive(bean: YixiResult, indexStepOne :Boolean = false) {
        val divineList = arrayListOf(
            CourseResBean(),
            CourseResBean(),
            CourseResBean(),
            CourseResBean()
        )

        divineList[0].resName= bean.ganzhi?.ganzhi_year+"年"
        divineList[1].resName= bean.ganzhi?.ganzhi_month+"月"
        divineList[2].resName= bean.ganzhi?.ganzhi_day+"日"
        divineList[3].resName= bean.ganzhi?.ganzhi_hour+"时"

        divineList[0].li = bean.year_res?.li ?: ""
        divineList[1].li = bean.month_res?.li?:""
        divineList[2].li = bean.day_res?.li?:""
        divineList[3].li = bean.hour_res?.li?:""

        val yearJiBuilder=StringBuilder("")
        val yearXiongBuilder=StringBuilder("")

        val monthJiBuilder=StringBuilder("")
        val monthXiongBuilder=StringBuilder("")

        val dayJiBuilder=StringBuilder("")
        val dayXiongBuilder=StringBuilder("")

        val hourJiBuilder=StringBuilder("")
        val hourXiongBuilder=StringBuilder("")

        for (i in ZeriShenshaSelection.keepShown(bean.year_res?.jishen)) {
            yearJiBuilder.append(i)
            yearJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.year_res?.xiongshen)) {
            yearXiongBuilder.append(i)
            yearXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.month_res?.jishen)) {
            monthJiBuilder.append(i)
            monthJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.month_res?.xiongshen)) {
            monthXiongBuilder.append(i)
            monthXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.day_res?.jishen)) {
            dayJiBuilder.append(i)
            dayJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.day_res?.xiongshen)) {
            dayXiongBuilder.append(i)
            dayXiongBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.jishen)) {
            hourJiBuilder.append(i)
            hourJiBuilder.append(" ")
        }

        for (i in ZeriShenshaSelection.keepShown(bean.hour_res?.xiongshen)) {
            hourXiongBuilder.append(i)
            hourXiongBuilder.append(" ")
        }

        divineList[0].jiXing = yearJiBuilder.toString()
        divineList[0].xiongXing = yearXiongBuilder.toString()

        divineList[1].jiXing = monthJiBuilder.toString()
        divineList[1].xiongXing = monthXiongBuilder.toString()

        divineList[2].jiXing = dayJiBuilder.toString()
        divineList[2].xiongXing = dayXiongBuilder.toString()

        divineList[3].jiXing = hourJiBuilder.toString()
        divineList[3].xiongXing = hourXiongBuilder.toString()

        // With indexStepOne set, the new item goes just before the last entry. For example, a size
        // of 3 inserts at index 2. On an empty courseList the index would be -1, and add throws.
        if(indexStepOne){
            // insert before the last item
            courseList.add(courseList.size-1, DayCourseFateBean("", 5, courseResList = divineList))
        }else{
            courseList.add(DayCourseFateBean("", 5, courseResList = divineList))
        }
    }

    /**
     * Chooses the text for a YiXiJiXing by passing the current vip and golden status to
     * tieredTextOf.
     */
    private fun acquireXiongStrByUserStatus(bean: YiXiJiXing): String {
        return tieredTextOf(bean, isVip(), isGolden())
    }

}

/*
 * Shows the user's saved cases in a paged, pull-to-refresh list, and opens a case in
 * SelectDayDetailActivity or deletes it. Refresh and load-more both go through getData, which asks
 * the view model for a page by offset. The "case_list" observer then replaces or appends rows
 * depending on pageNum, and checkAdapterEmpty updates the empty text and the bottom footer. Item
 * clicks are wired in init. Delete stores the row position in deleteItemPosition before the
 * request, so the "delete_case" observer knows which row to remove.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.GsonUtils
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.startActivity
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.adapter.MyCaseAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityMyCaseBinding
import com.valdato.zeri.databinding.ViewBottomTextBinding
import com.valdato.zeri.entity.CaseBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.EnumUtils
import com.valdato.zeri.utils.ZuoZaoCaseMemo
import com.valdato.zeri.zeri.ZuoZaoCaseRules
import kotlin.LazyThreadSafetyMode

class MyCaseActivity : AppActivity<AppViewModel,ActivityMyCaseBinding>() {
    private val mAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The adapter is built by reflection through its declared no-argument constructor, with
        // access forced on, so that constructor need not be public; it is created on first use,
        // here from init.
        MyCaseAdapter::class.java.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    }

    init {
        // The first lambda argument is the clicked case bean, not a position; the second is the
        // row position, and the third yields the tapped view, whose id picks the action.
        mAdapter.onItemClick = { adapterPosition,viewPosition,method ->
            when((method?.invoke() as? View)?.id){
                R.id.layout_content->{
                    // 案例查看复用 [SelectDayDetailActivity]
                    SelectDayDetailActivity::class.java.startActivity {
                        putBoolean("isCase",true)
                        // share_bean 里的 formValues/dateInfo 以 JSON 字符串形式存放
                        val formValuesJson = GsonUtils.getGson()
                            .toJsonTree(adapterPosition?.formValues).takeIf { it.isJsonArray }?.asJsonArray
                        val dateInfoJson = GsonUtils.getGson()
                            .toJsonTree(adapterPosition?.dateInfo).takeIf { it.isJsonObject }?.asJsonObject
                        val shareBeanJson = GsonUtils.getGson()
                            .toJsonTree(adapterPosition).asJsonObject
                        // The nested formValues and dateInfo are swapped for string properties
                        // holding their JSON text, matching the format noted above.
                        shareBeanJson.remove("formValues")
                        shareBeanJson.remove("dateInfo")
                        formValuesJson?.let { shareBeanJson.addProperty("formValues",it.toString()) }
                        dateInfoJson?.let { shareBeanJson.addProperty("dateInfo",it.toString()) }
                        putString("share_bean", GsonUtils.getGson().toJsonTree(shareBeanJson).asJsonObject.toString())
                        putString("ymd", adapterPosition?.rikeTime ?: "")
                        putString("time_yy","阳历")
                        // 列表里所有案例的日期
                        putStringArrayList("time_list", arrayListOf<String>().also { l -> mAdapter.getList().forEach { bean -> bean.rikeTime?.let { l.add(it) } } })
                        putInt("daycourse_type", EnumUtils.getEnumByNameQueryOrdinal(adapterPosition?.type))
                        // 把案例 formValues 里的各项按 key 单列成参数
                        adapterPosition?.formValues?.forEach { fv ->
                            when {
                                fv.key == "乾命" -> putString("qian_ming", fv.value)
                                fv.key == "坤命" -> putString("kun_ming", fv.value)
                                fv.key == "宅向" -> {
                                    putString("zhaixiang", fv.value ?: "未知")
                                    putString("zhaixiang", fv.value ?: "未知")
                                }
                                fv.key == "主事" -> {
                                    // Empty pieces are dropped, so "a,,b" gives two entries; each
                                    // is then mapped through BirthYear.yearOf, keeping the
                                    // original text when that returns empty.
                                    val list = fv.value?.split(",")?.filter { it.isNotEmpty() }
                                        ?.map { com.valdato.zeri.zeri.BirthYear.yearOf(it).ifEmpty { it } }
                                    putStringArrayList("zhushi", ArrayList(list ?: emptyList()))
                                    // The same names also go out one per key as zhushi0, zhushi1
                                    // and so on.
                                    list?.forEachIndexed { i, v -> putString("zhushi$i", v) }
                                    // jizhu is seeded from this list too, and a later "祭主" entry
                                    // replaces it.
                                    putStringArrayList("jizhu", ArrayList(list ?: emptyList()))
                                }
                                fv.key == "仙命" -> {
                                    val list = com.valdato.zeri.zeri.PersonList.fromCaseValue(fv.value)
                                    // Falls back from the first parsed person to the raw value,
                                    // then to "未知" when both are null.
                                    putString("xianming", list.firstOrNull() ?: fv.value ?: "未知")
                                    putStringArrayList("xianming_list", list)
                                }
                                // containsMatchIn matches any key that contains one of these
                                // words, not only exact keys.
                                Regex("方位|门位|修方|灶位").containsMatchIn(fv.key) -> {
                                    putString("fangwei", fv.value)
                                    putString("zhaixiang", fv.value)
                                }
                                Regex("坐向|碑向").containsMatchIn(fv.key) -> {
                                    putString("zhaixiang", fv.value)
                                }
                                fv.key == "分金" -> putString("fenjin", fv.value)
                                fv.key == "馈主" -> putString("kuizhu", com.valdato.zeri.zeri.BirthYear.yearOf(fv.value).ifEmpty { fv.value ?: "" })
                                com.valdato.zeri.zeri.PersonList.isShouzhuCaseKey(fv.key) -> {
                                    val list = com.valdato.zeri.zeri.PersonList.fromCaseValue(fv.value)
                                    putString("shouxing", list.firstOrNull() ?: fv.value)
                                    putStringArrayList("shouxing_list", list)
                                }
                                fv.key == "祭主" -> putStringArrayList("jizhu", ArrayList(fv.value?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()))
                            }
                        }
                        // 修厨作灶方位：先取案例里的灶向，没有再按签名从记忆里取
                        if (adapterPosition != null && adapterPosition.type == "修厨作灶方位") {
                            val fvs = adapterPosition.formValues?.map { it.key to it.value }.orEmpty()
                            // An empty result from the form values triggers a memo lookup keyed by
                            // the signature of type, date and the same key/value pairs.
                            val dirName = ZuoZaoCaseRules.zaoXiangOf(fvs)
                            val raw = dirName.ifEmpty {
                                ZuoZaoCaseMemo.get(ZuoZaoCaseRules.signature(
                                    adapterPosition.type, adapterPosition.rikeTime, fvs))
                            }
                            putString("zaoxiang", raw)
                        }
                    }
                }
                R.id.btn_delete->{
                    // The row is remembered now because the delete observer only learns that the
                    // request finished, not which row it was for.
                    deleteItemPosition=viewPosition
                    adapterPosition?.let { getViewModel()?.deleteCase(it.id.toString()) }
                }
            }
        }
    }

    /**
     * pageNum holds the row offset of the last request; 0 means the list is being refreshed.
     */
    private var pageNum=0
    private val pageSize=20

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.statusBarColor(R.color.gray_F9)
        immersionBar.statusBarDarkFont(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        getViewRoot()?.run {
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            layoutTitleBar.setTitle("我的案例")
            layoutRc.recycleVerticalLayout(mAdapter)
            // Pull-down reloads from offset 0, and load-more continues from the current row count.
            layoutRefresh.setOnRefreshListener { getData() }.setOnLoadMoreListener { getData(false) }
            // Triggers the refresh listener once on open, so the first page loads without user
            // action.
            layoutRefresh.autoRefresh()
        }

        initViewModel()
    }

    private fun initViewModel() {
        getViewModel()?.run {
            findByLiveData<ArrayList< CaseBean>>("case_list").superObserve(this@MyCaseActivity){
                if (it!=null){
                    // A refresh result replaces the rows, while a load-more result is appended.
                    if (pageNum==0){
                        mAdapter.clear()
                    }
                    mAdapter.addAllList(it)
                    // Load-more stays on only when a full page came back: 20 rows allows another
                    // request, while 13 rows ends paging.
                    getViewRoot()?.layoutRefresh?.setEnableLoadMore(it.size>=pageSize)
                    getViewRoot()?.layoutRefresh?.closeHeaderOrFooter()
                    checkAdapterEmpty()
                }else{
                    // A null result leaves the rows as they are and only updates the empty-state
                    // views.
                    checkAdapterEmpty()
                }
            }

            findByLiveData<Any>("delete_case").superObserve(this@MyCaseActivity){
                mAdapter.remove(deleteItemPosition)
                // Every row is rebound after the removal because the positions of the rows below
                // it shift.
                mAdapter.notifyAllItemChanged()

                // Deleting the last row reloads from the server.
                if (mAdapter.size()==0){
                    getViewRoot()?.layoutRefresh?.autoRefresh()
                }
            }

        }

    }

    private fun getData(isRefresh:Boolean=true){
        // The offset is the rows already shown: with 20 loaded, load-more sends index 20.
        pageNum = if (isRefresh) 0 else mAdapter.size()
        getViewModel()?.caseList(mutableMapOf(Pair("index",pageNum),Pair("row",pageSize)))
    }

    private fun checkAdapterEmpty() {
        getViewRoot()?.run {
            tvNotData.visibility = if (mAdapter.size() == 0) View.VISIBLE else View.GONE
            layoutRc.visibility = if (mAdapter.size() >= 0) View.VISIBLE else View.GONE
            // The footer appears from 5 rows up; any existing footer is removed first, so a fresh
            // one is inflated each time.
            if (mAdapter.size() >= 5) {
                if (mAdapter.footerView != null) {
                    mAdapter.removeFooterView()
                }
                // Falls back to this activity as the inflation context when the adapter has none
                // yet.
                if (mAdapter.mContext == null) {
                    mAdapter.mContext = this@MyCaseActivity
                }
                val context = mAdapter.mContext
                if (context != null) {
                    // Inflated without a parent, so the root has no layout params, which the null
                    // check below relies on.
                    mAdapter.footerViewBinding = ViewBottomTextBinding.inflate(LayoutInflater.from(context), null, false)
                    mAdapter.footerView = mAdapter.footerViewBinding?.root
                    //设置背景
                    if (mAdapter.footerView?.layoutParams == null) {
                        val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        mAdapter.footerView?.setBackgroundColor(resources.getColor(R.color.gray_F9))
                        mAdapter.footerView?.layoutParams = params
                    }
                    // The new footer is inserted as the last row.
                    mAdapter.notifyItemInserted(mAdapter.lastIndex())
                }
            } else {
                mAdapter.removeFooterView()
            }
        }
    }

    /**
     * Set on each delete click and read by the "delete_case" observer; it starts at 0.
     */
    private var deleteItemPosition=0
}

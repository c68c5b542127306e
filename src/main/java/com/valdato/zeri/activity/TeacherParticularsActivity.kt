/*
 * Renders a teacher's detail page entirely from intent extras (avatar, name, tags, location,
 * online and offline service lists, an optional case web page) and then runs an order-and-pay
 * flow. The enabled login button requests the teacher list, which opens TeacherListPopup.
 * Submitting the popup creates an order, whose id fetches payment parameters. The app then pays by
 * WeChat or Alipay, queries the result, and finally opens PaySuccessActivity. orderId, isWxPay and
 * teacherPopup carry state between these asynchronous LiveData callbacks, all registered once in
 * viewModelResult at the end of initView.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.example.baselibrary.utils.recycleFlexboxLayoutManager
import com.example.baselibrary.utils.startActivity
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.valdato.zeri.R
import com.valdato.zeri.adapter.ProduceAdapter
import com.valdato.zeri.adapter.ServerAdapter
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityTeacherParticularsBinding
import com.valdato.zeri.entity.PayDetail
import com.valdato.zeri.entity.TeacherListBean
import com.valdato.zeri.entity.WeChatPayBean
import com.valdato.zeri.entity.subServerList
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.PayUtils
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.view.xpopupext.initWeb
import com.valdato.zeri.view.xpopupext.popup.TeacherListPopup

class TeacherParticularsActivity : AppActivity<AppViewModel, ActivityTeacherParticularsBinding>() {
    private var teacherPopup: TeacherListPopup? = null
    var tags: String? = ""
    /**
     * Shared counter: first the tag count, then overwritten by each non-empty service bean's name
     * count.
     */
    var amount = 0
    val produceAdapter by createInstance<ProduceAdapter>()
    /**
     * Stays 0 until a "teacher_order" result arrives; every later query uses it.
     */
    private var orderId = 0
    /**
     * Captured from the popup at submit time and used to pick the WeChat or Alipay branch when
     * payment parameters arrive.
     */
    private var isWxPay = true
    /**
     * Refreshed in onResume, so a return from WechatLoginActivity unlocks the order flow without
     * rebuilding the page.
     */
    private var isLogin = false
    /**
     * Only true enables ordering; a false or null extra leaves the buttons dimmed.
     */
    private var serverList: Boolean? = null
    /**
     * Transparent status bar with fitsSystemWindows(false), so content is drawn under the status
     * bar.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
    }

    private var province = ""
    private var city = ""
    private var serviceAmt = ""
    private var currentAddr = ""
    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.run {
            layoutTitleBar.setTitle("明师详情")//设置文本标题内
            layoutTitleBar.setImageBack(R.mipmap.icon_finish)//设置左边 返回图片
            layoutTitleBar.setBackgroundBarColor(R.color.gray_F9)//设置标题栏背景颜色 ，
            layoutTitleBar.openImmersion()
            imgHead.loadRoundImage(getBundleString("avatar"), 0, 8)
            teacherName.text = getBundleString("name", "")
            tags = getBundleString("tags", "")
            // Empty or null tags leave amount at 0; "a,b,c" gives amount 3.
            tags?.let {
                it.ifEmpty { null }?.let {
                    amount = it.split(",").size
                }
            }
            // With tags "" the split gives [""] and subList(0, 0) yields an empty list; null tags
            // give a null list.
            val mList = tags?.split(",")?.subList(0, amount)
            produceAdapter.addList(mList)
            placeHolder.recycleFlexboxLayoutManager(produceAdapter)
            teacherPruduce.text = getBundleString("summaryProduce", "")
            province = getBundleString("province", "")
            city = getBundleString("city", "")
            currentAddr = getBundleString("currentAddr", "")
            // Shows "--" after the label when no address extra is present.
            teacherAddress.text = if (currentAddr.isEmpty()) "所在地：--" else "所在地：$currentAddr"
            tvSummary.text = getBundleString("produce", "")
            // Defaults to "0" and is passed as-is to the popup.
            serviceAmt = getBundleString("serviceAmt", "0")
            teacherMessage.drawableShape {
                solid(R.color.white)
                corner(8f)
            }
            constraintProblem.drawableShape {
                solid(R.color.white)
                corner(8f)
            }
            constraintSummary.drawableShape {
                solid(R.color.white)
                corner(8f)
            }
            tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white, 0.5f)
                corner(4f)
            }
            tv6.drawableShape {
                solid(R.color.main_color)
                corner(4f)
            }
            // Hidden only when both lists are null or empty.
            if (onlineServer.isNullOrEmpty() && offlineServer.isNullOrEmpty()) {
                constraintServer.visibility = View.GONE
            } else {
                constraintServer.visibility = View.VISIBLE
                constraintServer.drawableShape {
                    solid(R.color.white)
                    corner(8f)
                }
            }
            // Sections are hidden only if the first bean has an empty name. A later non-empty bean
            // makes them visible again, and later empty beans never hide them.
            onlineServer?.forEachIndexed { index, bean ->
                if (bean.serverSubName.isEmpty()) {
                    if (index == 0) {
                        tvOnlineServer.visibility = View.GONE
                        rvOnlineServer.visibility = View.GONE
                    }
                } else {
                    tvOnlineServer.visibility = View.VISIBLE
                    rvOnlineServer.visibility = View.VISIBLE
                    // In this branch the name is non-empty, so amount is always reset here and
                    // subList covers every split name, e.g. "x,y" gives both.
                    bean.serverSubName.ifEmpty { null }?.run {
                        amount = this.split(",").size
                    }
                    // Each non-empty bean passes its names to the same adapter through addAllList,
                    // and the layout manager is set again each time.
                    onlineServerAdapter.addAllList(bean.serverSubName.split(",").subList(0, amount))
                    rvOnlineServer.recycleFlexboxLayoutManager(onlineServerAdapter)
                }
            }
            // Same rules as the online list, using the same shared amount counter.
            offlineServer?.forEachIndexed { index, bean ->
                if (bean.serverSubName.isEmpty()) {
                    if (index == 0) {
                        tvOfflineServer.visibility = View.GONE
                        rvOfflineServer.visibility = View.GONE
                    }
                } else {
                    bean.serverSubName.ifEmpty { null }?.run {
                        amount = this.split(",").size
                    }
                    offlineServerAdapter.addAllList(bean.serverSubName.split(",").subList(0, amount))
                    tvOfflineServer.visibility = View.VISIBLE
                    rvOfflineServer.visibility = View.VISIBLE
                    rvOfflineServer.recycleFlexboxLayoutManager(offlineServerAdapter)
                }
            }
            // Visibility is decided by the "teacherCase" extra, but the page loaded comes from
            // "teacherCaseUrl".
            getBundleString("teacherCase").let {
                if (it.isNullOrEmpty()) {
                    constraintCase.visibility = View.GONE
                } else {
                    constraintCase.visibility = View.VISIBLE
                    constraintCase.drawableShape {
                        solid(R.color.white)
                        corner(8f)
                    }
                    layoutWeb.initWeb()
                    layoutWeb.loadUrl(getBundleString("teacherCaseUrl"))
                    // With a WebViewClient set, links open inside this WebView rather than in an
                    // external browser.
                    layoutWeb.webViewClient = WebViewClient()
                }
            }
            serverList = getBundleBoolean("serverList")
            if (serverList == true) {
                tvLogin.alpha = 1f
                tv6.alpha = 1f
                tvLogin.isEnabled = true
            } else {
                tvLogin.alpha = 0.3f
                tv6.alpha = 0.3f
                tvLogin.isEnabled = false
            }
            // isLogin is read at click time, not captured here.
            tvLogin.onNormalClick {
                if (isLogin) {
                    // Both arguments are passed empty.
                    viewModel?.acquireTeacherList("", "")
                } else {
                    WechatLoginActivity::class.java.startActivity()
                }
            }
        }
        viewModelResult()
    }

    override fun onResume() {
        super.onResume()
        isLogin = LoginUtils.instance.userId.isNotEmpty()
    }

    /**
     * Called once, from initView, so each key has a single observer bound to this activity.
     */
    private fun viewModelResult() {
        viewModel?.run {
            findByLiveData<TeacherListBean>("teacher_list").superObserve(this@TeacherParticularsActivity) { bean ->
                bean?.let {
                    showTeacherListDialog(bean)
                }
            }
            findByLiveData<Int>("teacher_order").superObserve(this@TeacherParticularsActivity) { id ->
                id?.let {
                    // The popup is closed before the payment request, and its wxpay flag is still
                    // read afterwards for payType ("wx" or "zfb").
                    teacherPopup?.dismiss()
                    orderId = it
                    viewModel?.run {
                        acquireCsounel(mutableMapOf("orderId" to orderId, "payType" to if (teacherPopup?.wxpay == true) "wx" else "zfb"))
                    }
                }
            }
            findByLiveData<WeChatPayBean>("csounel").superObserve(this@TeacherParticularsActivity) { payBean ->
                payBean?.let {
                    // For WeChat the query lambda is passed first and OrderDetailsActivity second;
                    // for Alipay the order is reversed.
                    if (isWxPay) {
                        PayUtils.instance().commonWeChatPay(this@TeacherParticularsActivity, it, {
                            viewModel?.acquireTeacherWxQuery(orderId.toString())
                        }) {
                            OrderDetailsActivity::class.java.startActivity()
                        }
                    } else {
                        // Alipay needs only the zfbPayStr field of the bean.
                        PayUtils.instance().commonAlipay(this@TeacherParticularsActivity, it.zfbPayStr, {
                            OrderDetailsActivity::class.java.startActivity()
                        }) {
                            viewModel?.acquireTeacherZfbQuery(orderId.toString())
                        }
                    }
                }
            }
            // Any non-null Boolean, true or false, triggers the detail fetch for the current
            // orderId.
            findByLiveData<Boolean>("check_alipay_order").superObserve(this@TeacherParticularsActivity) { isoutTime ->
                isoutTime?.let {
                    viewModel?.acquirePayDetail(orderId.toString())
                }
            }
            findByLiveData<Boolean>("check_wwechat_order").superObserve(this@TeacherParticularsActivity) { isoutTime ->
                isoutTime?.let {
                    viewModel?.acquirePayDetail(orderId.toString())
                }
            }
            // The PayDetail is forwarded as a Serializable under "bean".
            findByLiveData<PayDetail>("teacher_pay_detail").superObserve(this@TeacherParticularsActivity) { bean ->
                bean?.let {
                    PaySuccessActivity::class.java.startActivity {
                        putSerializable("bean", bean)
                    }
                }
            }
        }
    }

    private fun showTeacherListDialog(bean: TeacherListBean) {
        // A new popup replaces the old reference on each teacher-list result, so later callbacks
        // see only the latest one.
        teacherPopup = TeacherListPopup(this)
        teacherPopup?.let { popup ->
            popup.setBean(bean)
            popup.setTeacherId(getBundleString("id", ""))
            popup.setTitle("吉日咨询")
            popup.setServiceAmt(serviceAmt)
            popup.setOnPopupClickListener(object : TeacherListPopup.onPopupClickListener {
                override fun onSubmitClick(map: MutableMap<String, Any>) {
                    // Falls back to WeChat if the popup reference is null.
                    isWxPay = teacherPopup?.wxpay ?: true
                    viewModel?.acquireTeacherOrder(map)
                }
            })
            // dismissOnTouchOutside(false), so only the popup's own controls or the order result
            // close it.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * The safe cast yields null if the extra is missing or not a List; element types are not
     * checked at runtime.
     */
    val onlineServer: List<subServerList>? by lazy {
        getBundleSerializable("onlineServer") as? List<subServerList>
    }
    val offlineServer: List<subServerList>? by lazy {
        getBundleSerializable("offlineServer") as? List<subServerList>
    }

    /**
     * Online and offline services use separate adapter instances, so their name lists never mix.
     */
    val onlineServerAdapter by createInstance<ServerAdapter>()

    val offlineServerAdapter by createInstance<ServerAdapter>()

}

/*
 * Shows the user's projects, and in building mode their buildings, so a caller can pick an archive
 * location, create projects or buildings, or delete them with a long press. A caller enters
 * through start, which stores the pick and delete lambdas in companion fields before launching the
 * page. finishWith passes the chosen ArchivePick to the pick lambda, and runDelete passes each
 * successful ArchiveDeleted to the delete lambda. loadProjects fetches the list from
 * ProjRepository into the projects field, and render rebuilds every row from that field. The
 * deleting flag is shared by the pick handlers, both delete confirmations and runDelete, so picks
 * are ignored and further deletes are refused while a delete request is running.
 */
package com.valdato.zeri.proj

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityArchivePickerBinding
import com.valdato.zeri.databinding.ItemArchiveBuildingBinding
import com.valdato.zeri.databinding.ItemArchiveProjectBinding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.shop.ApiResult
import com.valdato.zeri.ui.scale.HlTier
import com.valdato.zeri.utils.onNormalClick
import kotlinx.coroutines.launch

/**
 * 归档位置选择/项目管理共用页。
 *
 * 项目列表可点选归档；长按项目/建筑 → 确认后删除，并回传 [ArchiveDeleted] 给调用方。
 * 结果经 [start] 回调回传。
 */
class ArchivePickerActivity : AppActivity<AppViewModel, ActivityArchivePickerBinding>() {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.statusBarColor(R.color.gray_F9).statusBarDarkFont(true)
    }

    /**
     * The list that render draws from: either the last server result or the locally trimmed copy
     * after a delete. It stays empty until the first successful load.
     */
    private var projects: List<ProjectDto> = emptyList()
    // 删除请求进行中时为 true：期间忽略点选归档与重复删除。
    private var deleting = false

    /**
     * Read once from the launching intent; a missing extra or a null intent gives false, which is
     * free mode. It sets both the hint text and whether render makes project headers or building
     * rows pickable.
     */
    private val requireBuilding by lazy {
        intent?.getBooleanExtra(EXTRA_REQUIRE_BUILDING, false) ?: false
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.layoutTitleBar?.setImageBack(R.mipmap.icon_black_back)
        viewRoot?.layoutTitleBar?.setTitle("选择归档位置")
        // The long-press note is added in both modes because project and building rows get delete
        // listeners either way.
        viewRoot?.tvHint?.text = (if (requireBuilding) "营建、安葬类日课须归档到具体建筑下" else "选择要归档到的项目") + "（长按可删除）"
        viewRoot?.tvNewProject?.apply {
            HlTier.scaleHeight(this, 1.6f)
            drawableShape(radius = 24f, solidColor = R.color.main_color)
            onNormalClick { promptNewProject() }
        }
        loadProjects()
    }

    override fun onDestroy() {
        // Cleared on destroy so the static fields do not keep the caller's lambdas, and whatever
        // they capture, alive after this page is gone; a later start sets them again. They are
        // kept when the page is only being recreated for a configuration change.
        if (!isChangingConfigurations) {
            pickCallback = null
            deletedCallback = null
        }
        super.onDestroy()
    }

    private fun loadProjects() {
        val vr = viewRoot ?: return
        vr.loading.visibility = View.VISIBLE
        vr.tvEmpty.visibility = View.GONE
        // The work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val res = ProjRepository.projectList()
            // The spinner is hidden before the success check, so it also goes away when loading
            // fails.
            vr.loading.visibility = View.GONE
            // On failure the previous rows stay on screen and tvEmpty stays hidden.
            if (!res.isSuccess()) {
                showToast(res.message.ifEmpty { "加载失败" })
                return@launch
            }
            // Null data counts as an empty list, so render shows tvEmpty.
            projects = res.data ?: emptyList()
            render()
        }
    }

    private fun render() {
        val vr = viewRoot ?: return
        // Removing all rows first means repeated renders never duplicate rows; every listener is
        // bound again on the new views.
        vr.layoutList.removeAllViews()
        vr.tvEmpty.visibility = if (projects.isEmpty()) View.VISIBLE else View.GONE
        val inflater = LayoutInflater.from(this)
        projects.forEach { proj ->
            val rowBinding = ItemArchiveProjectBinding.inflate(inflater, vr.layoutList, false).apply {
                layoutCard.drawableShape(radius = 10f, solidColor = R.color.white)
                tvProjName.text = proj.name
                // 长按项目头 → 删除确认。
                layoutProjHead.setOnLongClickListener {
                    confirmDeleteProject(proj)
                    true
                }
            }
            if (requireBuilding) {
                // 层级模式：项目头不可点选，必须落到具体建筑。
                rowBinding.tvProjPick.visibility = View.GONE
            } else {
                // 自由模式：点项目头即归档到项目级。
                rowBinding.tvProjPick.visibility = View.VISIBLE
                rowBinding.layoutProjHead.onNormalClick {
                    if (deleting) return@onNormalClick
                    // A project-level pick fills the building fields with 0L and an empty string
                    // instead of taking them from any building.
                    finishWith(ArchivePick(proj.id, proj.name, 0L, ""))
                }
            }

            // Buildings are inflated only in building mode; in free mode the building list and its
            // add button are hidden.
            if (requireBuilding) {
                rowBinding.layoutBuildings.visibility = View.VISIBLE
                rowBinding.tvNewBuilding.visibility = View.VISIBLE
                rowBinding.tvNewBuilding.onNormalClick { promptNewBuilding(proj) }
                (proj.buildings ?: emptyList()).forEach { b ->
                    val bb = ItemArchiveBuildingBinding.inflate(inflater, rowBinding.layoutBuildings, false).apply {
                        tvCat.text = b.category
                        tvCat.drawableShape(radius = 3f, solidColor = R.color.gray_F9)
                        tvName.text = b.name
                        // The count is shown only when it is positive, so 3 becomes "日课 3" and 0
                        // leaves the text blank.
                        tvRike.text = if (b.rikeCount > 0) "日课 ${b.rikeCount}" else ""
                        layoutBuildingRow.onNormalClick {
                            if (deleting) return@onNormalClick
                            finishWith(ArchivePick(proj.id, proj.name, b.id, b.name))
                        }
                        // 长按建筑行 → 删除确认。
                        layoutBuildingRow.setOnLongClickListener {
                            confirmDeleteBuilding(proj, b)
                            true
                        }
                    }
                    rowBinding.layoutBuildings.addView(bb.root)
                }
            } else {
                rowBinding.layoutBuildings.visibility = View.GONE
                rowBinding.tvNewBuilding.visibility = View.GONE
            }
            vr.layoutList.addView(rowBinding.root)
        }
    }

    /**
     * The callback is cleared after it is invoked, so a second tap that arrives before finish
     * completes delivers nothing. RESULT_OK carries no data, and the pick reaches the caller only
     * through the lambda.
     */
    private fun finishWith(pick: ArchivePick) {
        pickCallback?.invoke(pick)
        pickCallback = null
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 删除项目前确认；ArchiveDeleteGate 判定的默认项目在本地直接拦下，不发请求。
     */
    private fun confirmDeleteProject(proj: ProjectDto) {
        if (deleting) return
        // The default project is identified by name alone and is refused before any dialog or
        // request.
        if (ArchiveDeleteGate.onProjectLongPress(proj.name) == ProjectLongPress.BLOCK_DEFAULT) {
            showToast("默认项目不可删除")
            return
        }
        showTipDialog(
            title = "删除项目",
            content = ArchiveDeleteCopy.projectContent(proj.name),
            sureBtnText = "删除", cancelBtnText = "取消", isCancelVisible = true,
            sureTextColor = R.color.red_BF4842,
            sureBack = {
                runDelete(ArchiveDeleted(projectId = proj.id), "项目已删除") {
                    ProjRepository.deleteProject(proj.id)
                }
                true
            },
        )
    }

    /**
     * 删除建筑前确认；proj 用于确认文案「项目 · 建筑」。
     */
    private fun confirmDeleteBuilding(proj: ProjectDto, b: BuildingDto) {
        if (deleting) return
        showTipDialog(
            title = "删除建筑",
            content = ArchiveDeleteCopy.buildingContent(proj.name, b.name),
            sureBtnText = "删除", cancelBtnText = "取消", isCancelVisible = true,
            sureTextColor = R.color.red_BF4842,
            sureBack = {
                runDelete(ArchiveDeleted(projectId = proj.id, buildingId = b.id), "建筑已删除") {
                    ProjRepository.deleteBuilding(b.id)
                }
                true
            },
        )
    }

    private fun runDelete(
        gone: ArchiveDeleted,
        doneMsg: String,
        call: suspend () -> ApiResult<SavedIdDto>,
    ) {
        // This check is repeated here because a dialog confirmed late could otherwise start a
        // second request after another delete has begun.
        if (deleting) return
        deleting = true
        showLoading("正在删除...")
        lifecycleScope.launch {
            // The finally block resets the loading dialog and the flag even when call throws or
            // the coroutine is cancelled. In that case the exception propagates and no outcome
            // branch runs.
            val res = try {
                call()
            } finally {
                dismissLoading()
                deleting = false
            }
            // ArchiveDeleteGate maps the response code to an outcome. REFUSED only shows a toast
            // and leaves the list as it is, while FAILED also reloads from the server.
            when (ArchiveDeleteGate.outcome(res.code)) {
                DeleteOutcome.REFUSED -> showToast(ArchiveDeleteCopy.failMessage(res.message))
                DeleteOutcome.FAILED -> {
                    // 删除失败：重新拉取列表，以服务端数据为准。
                    showToast(ArchiveDeleteCopy.failMessage(res.message))
                    loadProjects()
                }
                DeleteOutcome.DELETED -> {
                    showToast(doneMsg)
                    // 乐观移除 + 通知调用方。
                    projects = ArchiveDeleteGate.without(projects, gone)
                    render()
                    // The caller is notified only on the DELETED outcome, and it receives the same
                    // ArchiveDeleted value that was used for the local removal.
                    deletedCallback?.invoke(gone)
                    // 再拉一次服务端列表收敛到最终状态。
                    loadProjects()
                }
            }
        }
    }

    /** 新建项目；成功后自动刷新列表。 */
    private fun promptNewProject() {
        // A project has no category, so the second argument of the popup callback is ignored here.
        ArchiveInputPopup.show(
            context = this,
            title = "新建项目",
            hint = "请输入项目名称",
            maxLen = 32,
        ) { name, _ ->
            lifecycleScope.launch {
                // When the server reports failure but sends an empty message, "创建失败" is shown
                // instead. The list is reloaded only on success.
                val res = ProjRepository.createProject(name)
                if (!res.isSuccess()) {
                    showToast(res.message.ifEmpty { "创建失败" })
                    return@launch
                }
                showToast("项目已创建")
                loadProjects()
            }
        }
    }

    /**
     * 新建建筑：建筑属于传入的 proj；成功后自动刷新列表。
     */
    private fun promptNewBuilding(proj: ProjectDto) {
        ArchiveInputPopup.show(
            context = this,
            title = "在「${proj.name}」下新建建筑",
            hint = "请输入建筑名称",
            maxLen = 32,
            categories = BUILDING_CATEGORIES,
        ) { name, category ->
            lifecycleScope.launch {
                // The category picked in the popup from BUILDING_CATEGORIES is sent together with
                // the name, and the building is created under proj.
                val res = ProjRepository.createBuilding(proj.id, name, category)
                if (!res.isSuccess()) {
                    showToast(res.message.ifEmpty { "创建失败" })
                    return@launch
                }
                showToast("建筑已创建")
                loadProjects()
            }
        }
    }

    /**
     * These fields are static, so they outlive any single page instance. Each call to start
     * overwrites them, and only the most recent caller receives results.
     */
    companion object {
        private const val EXTRA_REQUIRE_BUILDING = "requireBuilding"
        private var pickCallback: ((ArchivePick) -> Unit)? = null
        /** 项目/建筑删除成功后的回调。 */
        private var deletedCallback: ((ArchiveDeleted) -> Unit)? = null

        /**
         * @param requireBuilding true=必须选到具体建筑（营建/安葬日课）；false=选项目头即归档到项目级。
         * @param onDeleted 项目/建筑删除成功时回传。
         * @param onPicked 选中归档位置回调（拿 project/building 的 id 与显示名）。
         */
        fun start(
            context: Context,
            requireBuilding: Boolean,
            onDeleted: (ArchiveDeleted) -> Unit = {},
            onPicked: (ArchivePick) -> Unit,
        ) {
            // Both lambdas are stored before the activity is started, so they are in place before
            // any pick or delete can happen.
            pickCallback = onPicked
            deletedCallback = onDeleted
            context.startActivity(Intent(context, ArchivePickerActivity::class.java).putExtra(EXTRA_REQUIRE_BUILDING, requireBuilding))
        }
    }
}

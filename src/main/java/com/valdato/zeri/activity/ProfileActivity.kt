/*
 * Shows and edits the signed-in user's profile: avatar, nickname and bio. Avatar images come from
 * the camera or the gallery, are turned into JPEG bytes on the IO dispatcher, and then go to the
 * view model for upload. The view model answers through three named LiveData channels: the
 * profile, an update flag and the new avatar. Each answer updates the cached `profile`, mirrors
 * nickname and avatar into `LoginUtils`, and redraws through `render`. The `avatarBusy` flag is
 * set while an upload is in progress and blocks a second one from starting.
 */
package com.valdato.zeri.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.loadRoundImage
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityProfileBinding
import com.valdato.zeri.dialog.showEditDialog
import com.valdato.zeri.entity.AvatarBean
import com.valdato.zeri.entity.ProfileBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.encodeAvatarJpeg
import com.valdato.zeri.utils.prepareAvatarJpeg
import com.valdato.zeri.utils.scaleForAvatar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 个人资料：头像、昵称、简介。
 */
class ProfileActivity : AppActivity<AppViewModel, ActivityProfileBinding>(), View.OnClickListener {

    /**
     * Last profile from the server, or null until the first fetch returns; `render` falls back to
     * `LoginUtils` values while it is null.
     */
    private var profile: ProfileBean? = null
    /**
     * True from the moment an image is picked until encoding fails or the `user_avatar` channel
     * answers; `onClick` ignores avatar taps while it is set.
     */
    private var avatarBusy = false

    /**
     * A cancelled pick gives a null uri and leaves the state untouched.
     */
    private val galleryPicker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        avatarBusy = true
        viewRoot?.tvAvatarHint?.text = "正在上传头像…"
        lifecycleScope.launch {
            // The helper returns bytes or an error message; reading and compressing run off the
            // main thread.
            val (bytes, err) = withContext(Dispatchers.IO) { prepareAvatarJpeg(this@ProfileActivity, uri) }
            if (bytes == null) {
                avatarBusy = false
                viewRoot?.tvAvatarHint?.text = "轻触头像更换"
                // Uses the helper's message when there is one, otherwise a generic read failure.
                showToast(err ?: "读取图片失败")
                return@launch
            }
            viewModel?.uploadAvatar(bytes)
        }
    }

    /**
     * The camera returns only a small preview bitmap, not a saved file.
     */
    private val cameraPicker: ActivityResultLauncher<Void?> = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bmp: Bitmap? ->
        if (bmp == null) return@registerForActivityResult
        avatarBusy = true
        viewRoot?.tvAvatarHint?.text = "正在上传头像…"
        lifecycleScope.launch {
            val bytes = withContext(Dispatchers.IO) {
                // Any exception from scaling or encoding becomes null and takes the failure branch
                // below.
                runCatching { encodeAvatarJpeg(scaleForAvatar(bmp)) }.getOrNull()
            }
            if (bytes == null) {
                avatarBusy = false
                viewRoot?.tvAvatarHint?.text = "轻触头像更换"
                showToast("读取图片失败")
                return@launch
            }
            viewModel?.uploadAvatar(bytes)
        }
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F9)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            layoutTitleBar.setTitle("个人资料")
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            linearAvatar.drawableShape(radius = 8f, solidColor = R.color.white)
            linearRows.drawableShape(radius = 8f, solidColor = R.color.white)
            linearBio.drawableShape(radius = 8f, solidColor = R.color.white)
            imgHead.drawableShape(radius = 180f, solidColor = R.color.gray_F9)
            tvAvatarBadge.drawableShape(radius = 180f, solidColor = R.color.main_color)
            flAvatar.setOnClickListener(this@ProfileActivity)
            sbNickname.setOnClickListener(this@ProfileActivity)
            linearBio.setOnClickListener(this@ProfileActivity)
        }
        initViewModel()
        render()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the screen refreshes after returning from the camera, the
        // gallery or another screen.
        viewModel?.getProfile()
    }

    private fun initViewModel() {
        viewModel?.apply {
            findByLiveData<ProfileBean?>("user_profile").superObserve(this@ProfileActivity) {
                if (it != null) {
                    profile = it
                    LoginUtils.getInstance().setNickName(it.nickname)
                    LoginUtils.getInstance().setAvatar(it.avatar)
                    render()
                }
            }
            findByLiveData<Boolean?>("user_profile_update").superObserve(this@ProfileActivity) {
                if (it == true) {
                    showToast("已保存")
                    // A successful save is followed by a fresh fetch, so the displayed values come
                    // from the server rather than from local edits.
                    getProfile()
                }
            }
            findByLiveData<AvatarBean?>("user_avatar").superObserve(this@ProfileActivity) {
                // The busy flag and hint are reset before the URL check, so a null or empty
                // response still unlocks the avatar tap.
                avatarBusy = false
                viewRoot?.tvAvatarHint?.text = "轻触头像更换"
                val avatar = it?.avatar?.takeIf { url -> url.isNotEmpty() } ?: return@superObserve
                // Only the avatar field is replaced; if no profile has loaded yet, this stays null
                // and `render` uses the `LoginUtils` avatar.
                profile = profile?.copy(avatar = avatar)
                LoginUtils.getInstance().setAvatar(avatar)
                showToast("头像已更新")
                render()
            }
        }
    }

    private fun render() {
        val v = viewRoot ?: return
        val p = profile
        // Blank server nicknames fall back to the stored nickname, and a blank stored one counts
        // as unset.
        val nick = p?.nickname?.takeIf { it.isNotBlank() } ?: LoginUtils.getInstance().nickName?.takeIf { it.isNotBlank() }
        val phone = p?.phone?.takeIf { it.isNotBlank() } ?: LoginUtils.getInstance().userName
        val bio = p?.bio ?: ""
        // The header prefers the nickname, then the masked phone, then a default label when the
        // phone is not 11 characters long.
        v.tvNickname.text = nick ?: phoneHide(phone).ifEmpty { "中观用户" }
        v.sbNickname.rightView.text = nick ?: "未设置"
        v.tvBio.text = bio.ifEmpty { "写一句自我介绍" }
        val avatar = p?.avatar?.takeIf { it.isNotBlank() } ?: LoginUtils.getInstance().avatar
        // An empty URL shows the bundled default head image instead of trying to load one.
        if (avatar.isNotEmpty()) {
            v.imgHead.loadRoundImage(avatar, roundingRadius = 180)
        } else {
            v.imgHead.setImageResource(R.mipmap.icon_head)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_avatar -> {
                // Stops a second upload from starting while one is still running.
                if (avatarBusy) return
                AlertDialog.Builder(this)
                    .setItems(arrayOf("拍照", "从相册选择")) { _, which ->
                        if (which == 0) cameraPicker.launch(null) else galleryPicker.launch("image/*")
                    }
                    .show()
            }
            R.id.sb_nickname -> {
                showEditDialog(
                    title = "改昵称",
                    initial = profile?.nickname ?: "",
                    max = 16,
                    hint = "起一个名字",
                    tip = "最多 16 个字。会同时更新中观国学、中观罗盘账号的昵称。",
                    emptyToast = "昵称不能为空",
                ) { viewModel?.updateProfile(mapOf("nickname" to it)) }
            }
            R.id.linear_bio -> {
                showEditDialog(
                    title = "改简介",
                    initial = profile?.bio ?: "",
                    max = 100,
                    hint = "写一句自我介绍",
                    tip = "最多 100 个字。留空即清除简介。",
                    true,
                    true,
                ) { viewModel?.updateProfile(mapOf("bio" to it)) }
            }
        }
    }

    /**
     * Masks positions 3 to 8 of an 11-character number, so "12345678901" becomes "123******01".
     * Any other length gives an empty string, which lets the caller fall through to its default
     * label.
     */
    private fun phoneHide(phone: String): String {
        return if (phone.length == 11) {
            buildString {
                for (i in phone.indices) {
                    append(if (i in 3..8) '*' else phone[i])
                }
            }
        } else {
            ""
        }
    }
}

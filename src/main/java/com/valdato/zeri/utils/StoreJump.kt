package com.valdato.zeri.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import java.util.Locale

/**
 * 应用商店直跳工具：按设备制造商/品牌选出已启用且已安装的厂商应用商店，
 * 打开本应用的详情页；找不到或打开失败时返回 false，由调用方自行降级。
 */
object StoreJump {

    /**
     * 按制造商/品牌返回候选商店 id，按优先级排序。
     *  - honor                              →  [honor, huawei]
     *  - huawei / xiaomi / oppo / vivo 系   →  对应品牌商店
     *  - 其余制造商品牌                      →  空列表
     */
    fun brandStores(manufacturer: String, brand: String): List<String> {
        // Using Locale.ROOT keeps the matching the same whatever the device locale is.
        val m = manufacturer.trim().lowercase(Locale.ROOT)
        val b = brand.trim().lowercase(Locale.ROOT)
        return when {
            // Branch order matters. Manufacturer "HONOR" gives [honor, huawei], so the huawei
            // store is the fallback. Manufacturer "HUAWEI" with brand "HONOR" fails this branch
            // and falls to the next, giving [huawei].
            m == "honor" || (b == "honor" && m != "huawei") -> listOf("honor", "huawei")
            m == "huawei"  || b == "huawei"                  -> listOf("huawei")
            m == "xiaomi"  || b in setOf("xiaomi", "redmi", "poco") -> listOf("xiaomi")
            // oppo 系品牌共用 oppo 商店
            m in setOf("oppo", "realme", "oneplus") || b in setOf("oppo", "realme", "oneplus") -> listOf("oppo")
            m == "vivo"    || b in setOf("vivo", "iqoo")     -> listOf("vivo")
            else -> emptyList()
        }
    }

    /**
     * 按 [brandStores] 的顺序，返回第一个在 [enabled] 中启用且已安装的商店包名；都没有则返回 null。
     */
    fun pickStorePackage(
        manufacturer: String,
        brand: String,
        enabled: List<String>,
        installed: (String) -> Boolean
    ): String? {
        // Enabled ids are normalised the same way as the brand ids, so " Xiaomi " matches
        // "xiaomi".
        val enabledSet = enabled.map { it.trim().lowercase(Locale.ROOT) }.toSet()
        for (id in brandStores(manufacturer, brand)) {
            if (id !in enabledSet) continue
            // For oppo, com.heytap.market is tried before com.oppo.market. Example: brand
            // "realme", enabled ["oppo"], only com.oppo.market installed → returns
            // com.oppo.market.
            for (p in storePkgs[id].orEmpty()) {
                if (installed(p)) return p
            }
        }
        return null
    }

    private val storePkgs = mapOf(
        "honor"  to listOf("com.hihonor.appmarket"),
        "huawei" to listOf("com.huawei.appmarket"),
        "xiaomi" to listOf("com.xiaomi.market"),
        "oppo"   to listOf("com.heytap.market", "com.oppo.market"),
        "vivo"   to listOf("com.bbk.appstore")
    )

    /**
     * Any exception, including NameNotFoundException, counts as not installed. API 33 and up use
     * the PackageInfoFlags overload.
     */
    private fun isInstalled(ctx: Context, pkg: String): Boolean = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.packageManager.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION") ctx.packageManager.getPackageInfo(pkg, 0)
        }
        true
    } catch (_: Throwable) { false }

    /**
     * 用当前设备的制造商/品牌挑选商店包名；没有可用商店时返回 null。
     */
    fun pick(ctx: Context, enabledStores: List<String>): String? {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val brand = Build.BRAND.orEmpty()
        return pickStorePackage(manufacturer, brand, enabledStores) { pkg -> isInstalled(ctx, pkg) }
    }

    /**
     * 用挑中的商店打开 market://details?id=<本应用包名>。
     * 无可用商店或启动失败时返回 false。
     */
    fun tryOpen(ctx: Context, enabledStores: List<String>): Boolean {
        // With no store picked, this returns false before any intent is built.
        val pkg = pick(ctx, enabledStores) ?: return false
        return try {
            val uri = Uri.parse("market://details?id=${ctx.packageName}")
            // setPackage limits the intent to the chosen store. If the store cannot handle it,
            // startActivity throws and the catch returns false. FLAG_ACTIVITY_NEW_TASK allows
            // launching from a non-Activity context.
            ctx.startActivity(
                Intent(Intent.ACTION_VIEW, uri)
                    .setPackage(pkg)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (_: Throwable) { false }
    }
}

@file:JvmName("ProjRepositoryKt")

package com.valdato.zeri.proj

// 楼栋类别
internal val BUILDING_CATEGORIES = listOf("阳宅", "阴宅", "祠堂")

package com.valdato.zeri.proj

/** 保存 / 删除接口返回的 id */
data class SavedIdDto(val id: Long = 0)

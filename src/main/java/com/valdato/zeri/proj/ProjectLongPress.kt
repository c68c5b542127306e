package com.valdato.zeri.proj

/** 项目长按行为 */
enum class ProjectLongPress { BLOCK_DEFAULT, CONFIRM }

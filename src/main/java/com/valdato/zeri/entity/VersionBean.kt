/*
 * An immutable value holder whose fields are all non-null except stores, which defaults to null
 * when a caller leaves it out.
 */
package com.valdato.zeri.entity

data class VersionBean(
    val id: Int,
    val versionCode: Int,
    val upgrade: Int,
    val forceUpgrade: Int,
    val needRemind: Int,
    val version: String,
    val upgradeLog: String,
    val channel: String,
    val url: String,
    val status: String,
    val extra: String,
    val stores: List<String>? = null
)

/*
 * Holds one teacher's profile, location, prices and service lists, with services split into online
 * and offline entries.
 */
package com.valdato.zeri.entity

/**
 * Only select is mutable and defaults to false; prices and distance are kept as strings, while the
 * user's coordinates are numbers.
 */
data class TeacherList(
    val id:Int,
    val name: String,
    val avatar: String,
    val sex: String,
    val produce: String,
    val summaryProduce: String,
    val province: String,
    val city: String,
    val tags: String,
    val serverList: MutableList<ServerList>,
    val sortRule: String,
    val distance: String,
    val minPrice: String,
    val currentAddr: String,
    var select:Boolean = false,
    val currentLatitude:Number,//当前用户纬度
    val currentLongitude: Number,//当前用户经度

    val teacherCase:String,
    val teacherCaseUrl:String,

    val serverMinPrice: String,//服务最低价格

    val onlineServerList:List<ServerList>,
    val offlineServerList:List<ServerList>,
    val onlineServerContentList:List<subServerList>,
    val offlineServerContentList:List<subServerList>


)

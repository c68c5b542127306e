package com.example.baselibrary.utils

/*
* 将传入的实体对象转换为json
* */
fun <T> T?.toJson(): String {
    // A null receiver gives "".
    return GsonUtils.instant.toJson(this)
}

/*
* 传入的实体类型 和json 转换为 实体对象
* */
inline fun <reified T : Any, E : Class<T>> E.jsonToObject(json: String?): T? {
    // The receiver class is not read; T::class.java is used instead, so both always match.
    return GsonUtils.instant.fromJsonObject(json, T::class.java)
}

/*
* 传入的实体类型 和json 转换为 List<T>
* */
inline fun <reified T : Any, E : Class<T>> E.jsonToList(json: String?): List<T>? {
    return GsonUtils.instant.fromJsonList(json, T::class.java)
}

/**
 * 传入json 返回json 中指定key 对应的值
 */
fun String?.toJsonFindKey(key: String?): String {
    return GsonUtils.instant.fromJson(this, key)
}

/**
 * 传入json 返回json 中指定key 对应的list
 */
inline fun <reified T : Any, E : Class<T>> E.jsonFindKeyToList(key: String, json: String): List<T>? {
    // The key's value must itself be a JSON string holding an array; a nested array makes the
    // lookup return "" and so gives null.
    return GsonUtils.instant.fromJsonList(json.toJsonFindKey(key), T::class.java)
}

/**
 * 传入json 返回json 中指定key 对应的实体对象
 */
inline fun <reified T : Any, E : Class<T>> E.jsonFindKeyToObject(key: String, json: String): T? {
    return GsonUtils.instant.fromJsonObject(json.toJsonFindKey(key), T::class.java)
}

/*
 * Turns the current time-selection rows into JSON case records by flattening fixed rows and
 * dynamic condition rows into key/value objects in two parallel arrays. One array holds
 * display-formatted times and becomes the "formValues" string. The other holds raw time data plus
 * a lunarCalendarValue. saveCaseCache writes that second array to the SaveCaseCacheUtils DAO, and
 * snapshotRows returns it as a string. Both entry points set "type" before calling the helpers,
 * because handleFixedIncreases reads it to decide which rows go only to the DAO array.
 */
package com.valdato.zeri.enforce

import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.CalendarTool
import com.example.baselibrary.utils.toJson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.view.SelectTimeView
import com.valdato.zeri.zeri.DayCourseDisplayName
import com.valdato.zeri.zeri.PersonList

class SelectDayCacheEnforce {
    /**
     * 保存缓存
     */
    fun saveCaseCache(
        useALargeCategory: String?,
        useSmallCategory: String?,
        fixedIncreasesList:MutableList<SelectTimeView>,
        dynamicList:MutableList<SelectTimeView>,
        destinyList: List<SelectTimeView> = emptyList(),
    ){
        //保存缓存
        SaveCaseCacheUtils.getInstance().clear().input {
            // For example, "婚娶类" becomes "婚娶", and a null category becomes the empty string; the
            // same value is reused as the DAO utility below.
            val category = (useALargeCategory ?: "").removeSuffix("类")  // 去掉末尾的"类"
            addProperty("category", category)
            addProperty("type", useSmallCategory ?: "")
            val jsonArray = JsonArray()  // 仅用于 formValues JSON 字符串
            val jsonArrayDAO = JsonArray()  // 保存到 DAO 的数组
            // Fixed rows are processed before the dynamic row, so the merged dynamic entry always
            // comes last in both arrays.
            handleFixedIncreases(this, jsonArray, jsonArrayDAO, fixedIncreasesList,
                destinyList)
            handleDynamic(this, jsonArray, jsonArrayDAO, dynamicList)
            // formValues is stored as a string property, not as a nested JSON array.
            addProperty("formValues", jsonArray.toJson())
            LogUtils.d("----- -------- ----", jsonArrayDAO.toString())
            // This is registered inside the input block after both arrays are filled, so the DAO
            // receives the complete raw-data array.
            SaveCaseCacheUtils.getInstance().addDao {
                value = jsonArrayDAO.toJson()
                utility = category
                // Reads back the type written above, so it matches the record's "type" property.
                utilitySort = this@input.get("type").asString ?: ""
            }
        }
    }

    /**
     * 把当前时间/条件选择状态直接序列化为 JSON 字符串;
     * 入参与 saveCaseCache 一致, 不写 DAO.
     */
    fun snapshotRows(
        useALargeCategory: String?,
        useSmallCategory: String?,
        fixedIncreasesList: MutableList<SelectTimeView>,
        dynamicList: MutableList<SelectTimeView>,
        destinyList: List<SelectTimeView> = emptyList(),
    ): String {
        // Builds a throwaway record only so that "type" is present when handleFixedIncreases
        // checks it; nothing is cached.
        val jsonObject = JsonObject()
        jsonObject.addProperty("category", (useALargeCategory ?: "").removeSuffix("类"))
        jsonObject.addProperty("type", useSmallCategory ?: "")
        val jsonArray = JsonArray()
        val jsonArrayDAO = JsonArray()
        handleFixedIncreases(jsonObject, jsonArray, jsonArrayDAO, fixedIncreasesList, destinyList)
        handleDynamic(jsonObject, jsonArray, jsonArrayDAO, dynamicList)
        // Only the DAO-style array is returned; the formValues array and the record are discarded.
        return jsonArrayDAO.toJson()
    }


    /**
     * 处理小条件的数据
     * 1、格式化数据
     */
    private fun handleDynamic(
        jsonObject: JsonObject,
        jsonArray: JsonArray,
        jsonArrayDAO: JsonArray,
        dynamicList:MutableList<SelectTimeView>
    ){
        // With no dynamic rows, nothing is added to either array.
        if (dynamicList.isNotEmpty()){
            var key = ""
            var value = ""
            // All dynamic rows collapse into one entry: the key is the first row's title, and the
            // value joins every row's text with a trailing comma, so texts "A" and "B" give
            // "A,B,".
            for ((index, selectTimeView) in dynamicList.withIndex()){
                if (index == 0){
                    key = selectTimeView.title
                }
                value += "${selectTimeView.text},"
            }

            jsonArray.add(JsonObject().apply {
                addProperty("key", key)
                addProperty("value", value)
            })
            jsonArrayDAO.add(JsonObject().apply {
                addProperty("key", key)
                addProperty("value", value)
            })
        }
    }


    /**
     * 处理固定加重的数据
     * destinyList: 命主信息, 与其第一项对应的行使用合并后的命主信息作为 value
     */
    private fun handleFixedIncreases(
        jsonObject: JsonObject,
        jsonArray: JsonArray,
        jsonArrayDAO: JsonArray,
        fixedIncreasesList:MutableList<SelectTimeView>,
        destinyList: List<SelectTimeView> = emptyList(),
    ){
        // 将命主信息按 PersonList.compact 压缩, 多于一项时合并为 case 缓存的 value
        val selectedBirthView: SelectTimeView? = destinyList.firstOrNull()
        // The destiny row's value is replaced only when compacting the destiny texts leaves more
        // than one element; otherwise destinyCaseValue stays null and the row keeps its normal
        // value.
        val destinyCaseValue: String? = PersonList.compact(destinyList.map { it.text })
            .takeIf { it.size > 1 }?.let { PersonList.toCaseValue(it) }

        var h5MoveValue = ""  // 朝向值, 遇到"分金"时拼接并写入上一项的 h5Value
        fixedIncreasesList.forEachIndexed { index, selectTimeView ->
            var time = selectTimeView.text
            // Times in the "yyyy年MM月dd日 HH时mm分" form are rewritten to "yyyy-MM-dd HH:mm:ss" for
            // formValues; the DAO array uses timeRawData instead.
            if (time.contains("年")){
                time = CalendarTool.getStringByFormat(time.toString(),
                    "yyyy年MM月dd日 HH时mm分", "yyyy-MM-dd HH:mm:ss")
            }
            // Rows whose text and title are both empty are skipped and add nothing to either
            // array.
            if (selectTimeView.text.isNotEmpty() || selectTimeView.title.isNotEmpty()){
                //记录朝向的值
                if (selectTimeView.title.contains(Regex("宅向|坐向|碑向"))) h5MoveValue = time
                // The "分金" time is appended to the last orientation value, and the result goes
                // onto the previous formValues entry, because this row has not been added yet.
                if (selectTimeView.title == "分金"){
                    h5MoveValue += time
                    // Attaches the h5Value to the last entry already added to the formValues
                    // array, if there is one.
                    jsonArray.lastOrNull()?.let {
                        if (it is JsonObject){
                            it.addProperty("h5Value", h5MoveValue)
                        }
                    }
                }

                // Reading "type" requires the caller to have set it on jsonObject beforehand, and
                // both public methods do.
                if (jsonObject["type"].asString == "婚娶") {
                    // For "婚娶", rows at positions 0 and 2 go only to the DAO array with raw data
                    // and are left out of formValues; other positions fall through to the normal
                    // path.
                    when (index) {
                        0 -> {
                            jsonArrayDAO.add(JsonObject().apply {
                                addProperty("key", DayCourseDisplayName.caseFieldKey(selectTimeView.title))
                                addProperty("value", selectTimeView.timeRawData)
                                addProperty("lunarCalendarValue", selectTimeView.gregorianCalendarTime)
                            })
                            return@forEachIndexed
                        }
                        2 -> {
                            jsonArrayDAO.add(JsonObject().apply {
                                addProperty("key", DayCourseDisplayName.caseFieldKey(selectTimeView.title))
                                addProperty("value", selectTimeView.timeRawData)
                                addProperty("lunarCalendarValue", selectTimeView.gregorianCalendarTime)
                            })
                            return@forEachIndexed
                        }
                    }
                } else if(jsonObject["type"].asString == "修厨作灶坐向") {
                    when(index){
                        // For "修厨作灶坐向", the DAO-only positions are 2 and 4; the orientation
                        // bookkeeping above has already run for these rows.
                        2, 4 -> {
                            jsonArrayDAO.add(JsonObject().apply {
                                addProperty("key", DayCourseDisplayName.caseFieldKey(selectTimeView.title))
                                addProperty("value", selectTimeView.timeRawData)
                                addProperty("lunarCalendarValue", selectTimeView.gregorianCalendarTime)
                            })
                            return@forEachIndexed
                        }
                    }
                }

                // 命主信息行: value 用合并后的格式
                val isDestinyRow = selectTimeView === selectedBirthView
                // The destiny row is matched by reference identity, so this applies only when the
                // first destiny item is the same SelectTimeView instance found in
                // fixedIncreasesList.
                val valueForRow: String = if (isDestinyRow && destinyCaseValue != null) destinyCaseValue else time

                jsonArray.add(JsonObject().apply {
                    addProperty("key", DayCourseDisplayName.caseFieldKey(selectTimeView.title))
                    addProperty("value", valueForRow)
                })
                // The DAO entry mirrors the formValues entry, but outside the destiny case it
                // stores timeRawData instead of the reformatted time, and it adds
                // gregorianCalendarTime as lunarCalendarValue.
                jsonArrayDAO.add(JsonObject().apply {
                    addProperty("key", DayCourseDisplayName.caseFieldKey(selectTimeView.title))
                    addProperty("value", if (isDestinyRow && destinyCaseValue != null) destinyCaseValue else selectTimeView.timeRawData)
                    addProperty("lunarCalendarValue", selectTimeView.gregorianCalendarTime)
                })
            }
        }
    }
}

/*
 * Loads a JSON array of provinces from assets into Address and three parallel name lists.
 * readFromAssert joins the file's lines, Gson parses each element, and the names are appended so
 * that index i, j and k line up across the lists. The caller's lists are appended to, never
 * cleared.
 */
package com.torrerio.utils

import android.content.Context
import com.google.gson.Gson
import org.json.JSONArray
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 初始化地址数据
 * @param context context
 * @param jsonFile json地址数据文件,用于assets 读取
 * @param address Address 结果集合
 * @param provinceList 省列表
 * @param cityList 市列表
 * @param areaList 区县列表
 */
fun initAddressData(
    context: Context, jsonFile: String,
    address: Address,
    provinceList: ArrayList<String>, cityList: ArrayList<ArrayList<String>>,
    areaList: ArrayList<ArrayList<ArrayList<String>>>
) {
    val jsonData = readFromAssert(context, jsonFile)
    val provinces = arrayListOf<Province>()
    with(JSONArray(jsonData)) {
        val gson = Gson()
        for (i in 0 until length()) {
            // optString(i) gives each element's JSON text, and Gson maps it to a Province.
            provinces.add(gson.fromJson(optString(i).toString(), Province::class.java))
        }
    }
    // Any earlier provinces are replaced, not merged.
    address.provinces = provinces
    address.provinces.run {
        provinceList.addAll(this.map { it.name })
        forEach {
            // cityList[i] holds province i's city names, so provinces with 3 and 2 cities add
            // sublists of sizes 3 and 2.
            cityList.add(ArrayList(it.city.map { city -> city.name }))
        }
        // areaList[i][j] will hold the area names of city j in province i.
        val list = arrayListOf<ArrayList<ArrayList<String>>>()
        forEach {
            val cityAreas = arrayListOf<ArrayList<String>>()
            for (city in it.city) {
                cityAreas.add(ArrayList(city.area.map { area -> area.name }))
            }
            list.add(cityAreas)
        }
        areaList.addAll(list)
    }
}

/** The same, called on the context: `context.initAddressData(jsonFile, ...)`. */
@JvmName("initAddressDataOf")
fun Context.initAddressData(
    jsonFile: String, address: Address,
    provinceList: ArrayList<String>, cityList: ArrayList<ArrayList<String>>,
    areaList: ArrayList<ArrayList<ArrayList<String>>>
) = initAddressData(this, jsonFile, address, provinceList, cityList, areaList)

/**
 *读取assets 文件
 */
fun readFromAssert(context: Context, filePath: String): String {
    val sb = StringBuilder()
    // use closes the reader even if reading throws, and a missing asset makes open throw
    // IOException.
    BufferedReader(InputStreamReader(context.assets.open(filePath))).use { bufferedReader ->
        var line = bufferedReader.readLine()
        while (null != line) {
            // readLine drops line terminators, so the text has no line breaks, and an empty file
            // gives an empty string.
            sb.append(line)
            line = bufferedReader.readLine()
        }
    }
    return sb.toString()
}

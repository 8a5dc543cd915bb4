/*
 * Stores values by key in a process-wide memory map, backed by one Java-serialized file per key
 * under the app's files directory. put writes to both. get reads memory first, then falls back to
 * the file and caches what it reads. Every public function is synchronized on the object. With a
 * null context, disk is skipped and values live only in memory.
 */
package com.syroto.shengyihui.utitls

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 对象存储：每个key一个文件（应用私有目录 data_keeper/ 下），值用Java序列化保存，
 * 不可序列化的值只留在内存里。Java 里以 DataKeeper.get/put/removeAll 静态调用，
 * Kotlin 里也可写 DataKeeper[context, key]。
 */
object DataKeeper {
    private const val DIR = "data_keeper"
    private val memory = HashMap<String, Any?>()

    private fun dir(context: Context): File = File(context.applicationContext.filesDir, DIR).apply { mkdirs() }

    /**
     * Characters other than letters, digits, underscore, dot and dash become underscores, so keys
     * such as a/b and a:b share one file.
     */
    private fun file(context: Context, key: String): File =
        File(dir(context), key.replace(Regex("[^A-Za-z0-9_.-]"), "_"))

    @JvmStatic
    @Synchronized
    fun put(context: Context?, key: String, value: Any?) {
        memory[key] = value
        if (context == null) return
        val f = file(context, key)
        // Deleting the file stops an old serialized value from being read back after memory is
        // cleared.
        if (value == null || value !is Serializable) {
            f.delete()
            return
        }
        try {
            ObjectOutputStream(FileOutputStream(f)).use { it.writeObject(value) }
        } catch (e: Exception) {
            // 对象里有不可序列化的字段：只保留在内存
            f.delete()
        }
    }

    @JvmStatic
    @Synchronized
    operator fun get(context: Context?, key: String): Any? {
        if (memory.containsKey(key)) return memory[key]
        if (context == null) return null
        val f = file(context, key)
        if (!f.exists()) return null
        return try {
            ObjectInputStream(FileInputStream(f)).use { it.readObject() }.also { memory[key] = it }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 取值，没有或类型不符时返回默认值。
     */
    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(context: Context?, key: String, defValue: T): T {
        val value = get(context, key) ?: return defValue
        // A type mismatch returns the default. For example, a stored String requested with
        // defValue 0 gives 0. A null default accepts any stored type.
        if (defValue != null && !(defValue as Any).javaClass.isInstance(value)) return defValue
        return value as T
    }

    @JvmStatic
    @Synchronized
    fun removeAll(context: Context?) {
        memory.clear()
        if (context == null) return
        dir(context).listFiles()?.forEach { it.delete() }
    }
}

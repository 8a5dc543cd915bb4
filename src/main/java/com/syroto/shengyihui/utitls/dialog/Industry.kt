/*
 * Models one second-level industry; equality and hash use only id, so two items with the same id
 * but different name or flags match in sets, contains and remove.
 */
package com.syroto.shengyihui.utitls.dialog

/**
 * 二级行业集合
 */
data class Industry(//二级行业
        val id: Int,
        val name: String,
        var canEdit: Boolean = true,
        var isSelected: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (other !is Industry) return false
        return if (other.id == id) true else false
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Industry(id=$id, name=$name, canEdit=$canEdit, isSelected=$isSelected)"
    }

}

/*
 * Carries an event name with a payload; both equals and hashCode combine name and data, so two
 * messages match only when name and data are equal.
 */
package com.syroto.shengyihui.utitls.kotlin

data class EventMsg(val name: String, val data: Any) {
    override fun hashCode(): Int {
        return name.hashCode() * 31 + data.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EventMsg) return false

        if (name != other.name || data != other.data) return false

        return true
    }
}

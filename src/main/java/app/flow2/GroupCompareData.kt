/*
 * Holds a group's id, displayed flag and color, and defines equality and hashing over all three
 * fields, so two instances are equal only when each field matches.
 */
package app.flow2

import com.galvovel.izurvive.model.GroupColor

class GroupCompareData(val id: Long, val displayed: Boolean, val color: GroupColor) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GroupCompareData) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (displayed != other.displayed) {
            return false
        }
        return color == other.color
    }

    override fun hashCode(): Int {
        // Hashes the Long and Boolean the way Java does, e.g. id 1 and displayed true give
        // (1*31+1231)*31 = 39122, before the color hash is added.
        val result = ((id xor (id ushr 32)).toInt() * 31 + (if (displayed) 1231 else 1237)) * 31
        return result + color.hashCode()
    }

    override fun toString(): String {
        return "GroupCompareData(id=$id, displayed=$displayed, color=$color)"
    }
}

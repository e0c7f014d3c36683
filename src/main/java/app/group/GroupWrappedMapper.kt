/*
 * Maps a GroupWrappedDto argument to a Group through toGroup with true and the stored color. Every
 * kind value, including 0, makes that same call.
 */
package app.group

import com.galvovel.izurvive.data.group.toGroup

import com.galvovel.izurvive.data.api.model.GroupWrappedDto
import com.galvovel.izurvive.model.GroupColor

class GroupWrappedMapper(val color: GroupColor, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val dto = p1 as GroupWrappedDto
        when (kind) {
            0 -> return dto.group.toGroup(true, color)
        }
        return dto.group.toGroup(true, color)
    }
}

/*
 * Data class that carries a group, built on c_2 with argument 7.
 */
package app.group

import com.bumptech.glide.c_2
import com.galvovel.izurvive.model.Group

data class CreatePing(val group: Group) : c_2(7)

/*
 * Data class that carries a membership, built on c_2 with argument 7.
 */
package app.group

import com.bumptech.glide.c_2
import com.galvovel.izurvive.model.Membership

data class Kick(val membership: Membership) : c_2(7)

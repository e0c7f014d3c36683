/*
 * Pairs a membership with whether its list row shows as selected.
 */
package app.group.ownership

import com.galvovel.izurvive.model.Membership

data class MembershipItem(
    val membership: Membership,
    val selected: Boolean,
)

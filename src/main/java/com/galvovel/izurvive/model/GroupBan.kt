/*
 * Records a banned user together with the stated reason.
 */
package com.galvovel.izurvive.model

data class GroupBan(
    val user : User,
    val reason : String
)

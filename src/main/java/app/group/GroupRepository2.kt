/*
 * Holds two local group data sources, the API service and an optional dispatcher, and has no
 * behavior.
 */
package app.group

import app.database.GroupQueriesHolder
import app.database.LocalGroupDataSource

import auth.ApiService

import to.v_2

class GroupRepository2(
    val localGroupDataSource: LocalGroupDataSource,
    val localDeprecatedDeprecatedGroupDataSource: GroupQueriesHolder,
    val ginfoApiService: ApiService,
    val dispatcher: v_2?
)

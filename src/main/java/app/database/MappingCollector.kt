/*
 * Forwards each emitted list downstream after GroupRepository.mapRows has converted its rows with
 * mapper.
 */
package app.database

import kotlinx.coroutines.flow.FlowCollector

/**
 * Will map all emitted lists.
 */
class MappingCollector(
    val downstream: FlowCollector<List<Any>>,
    val mapper: GroupRepository,
    val mode: Int
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {

        downstream.emit(GroupRepository.mapRows(mapper, value))

    }

}

/*
 * Describes a query run against the Database with a fixed mode and tag. It also adds or removes a
 * SelectionListener for its keys.
 */
package app.map.selection

import app.action.ActionHandler
import app.data.Database
import app.listener.SelectionListener
import app.result.Job

class SelectAllRequest(
    val mode: Int,
    val keys: Array<String>,
    val repository: Database,
    val name: String,
    val tag: String,
    handler: ActionHandler,
) : BaseRequest(handler) {

    /**
     * The trailing 0 and null are fixed arguments; the result is whatever Job the repository
     * returns, possibly null.
     */
    override fun createRequest(handler: ActionHandler): Job? =
        repository.executeQuery(mode, tag, handler, 0, null)

    override fun dispatchToListener(listener: SelectionListener) {
        // copyOf hands the repository its own array, so later changes to keys on either side stay
        // separate.
        repository.removeListener(keys.copyOf(), listener)
    }

    override fun dispatchTo(listener: SelectionListener) {
        this.repository.addListener(keys.copyOf(), listener)
    }

    /**
     * For example, a name of "users" gives "users:selectAll".
     */
    override fun toString(): String = "$name:$label"

    val label: String = "selectAll"
}

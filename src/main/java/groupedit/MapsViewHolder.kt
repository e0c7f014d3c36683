package groupedit

/** The edit screen's save state; ErrorForbidden is one of its kinds. */
sealed class MapsViewHolder

object StateIdle : MapsViewHolder()

package app.group.ownership

/** The transfer screen's one-off events; ErrorForbidden is one of them. */
sealed class OwnershipEvent

object Idle : OwnershipEvent()

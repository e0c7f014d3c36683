package events

/**
 * Struct class to pass per-event metadata.
 */
internal data class EventMetadata(
  val sessionId: String, val timestamp: Long,
  val additionalCustomKeys: Map<String, String>
)

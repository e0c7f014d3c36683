/*
 * Immutable user row of id, name and tag, with a multi-line toString.
 */
package com.galvovel.izurvive.data.database

data class User(
  val id: Long,
  val name: String,
  val tag: String
) {
  override fun toString(): String = """
  |User [
  |  id: $id
  |  name: $name
  |  tag: $tag
  |]
  """.trimMargin()
}

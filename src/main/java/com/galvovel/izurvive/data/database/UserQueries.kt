/*
 * Inserts single users or clears them all, with transactions from Transacter.
 */
package com.galvovel.izurvive.data.database

import com.squareup.sqldelight.Transacter

interface UserQueries : Transacter {
  fun insertUser(user: User)

  fun deleteAll()
}

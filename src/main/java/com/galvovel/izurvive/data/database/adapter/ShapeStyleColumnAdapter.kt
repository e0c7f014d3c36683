/*
 * Saves a ShapeStyleEntity as Gson JSON text in one column and parses it back, using the Gson
 * instance passed to the constructor for both directions.
 */
package com.galvovel.izurvive.data.database.adapter

import com.google.gson.Gson
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.squareup.sqldelight.ColumnAdapter

class ShapeStyleColumnAdapter(private val gson: Gson) : ColumnAdapter<ShapeStyleEntity, String> {

  override fun decode(databaseValue: String): ShapeStyleEntity =
    gson.fromJson(databaseValue, ShapeStyleEntity::class.java)

  override fun encode(value: ShapeStyleEntity): String =
    gson.toJson(value)

}

/*
 * Checks the adapter's round trip of a point list through one comma-separated string of latitude
 * and longitude values, its empty-string case, and its failure on an odd count.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class LatLngListColumnAdapterTest {

  private val adapter = LatLngListColumnAdapter()

  @Test
  fun `a shape's points survive the column as lat,lng pairs in order`() {
    val points = listOf(LatLng(12.5, -3.25), LatLng(0.0, 7.0), LatLng(-45.125, 180.0))

    val stored = adapter.encode(points)

    assertEquals("12.5,-3.25,0.0,7.0,-45.125,180.0", stored)
    assertEquals(points, adapter.decode(stored))
  }

  @Test
  fun `an empty column decodes to no points`() {
    assertEquals(emptyList<LatLng>(), adapter.decode(""))
  }

  @Test(expected = IndexOutOfBoundsException::class)
  fun `an odd number of values is refused`() {
    // Three values leave the second pair without a longitude.
    adapter.decode("1.0,2.0,3.0")
  }
}

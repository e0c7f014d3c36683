package com.galvovel.izurvive.ui.maps

import androidx.lifecycle.ViewModel
import datasource.MapsDataSource
import kotlin.jvm.internal.j_2
import paging.MapsPager
import preferences.MapsPreferences
import session.MapSession

class MapsViewModel(
  private val dataSource: MapsDataSource,
  private val preferences: MapsPreferences,
  private val session: MapSession,
) : ViewModel() {

  private val mutableEvents = j_2.c(0, null, 7)
  /**
   * events is the same object as mutableEvents.
   */
  val events = mutableEvents
  /**
   * One pager per view model, built from the data source's flow at construction.
   */
  private val pager = MapsPager(dataSource.flow(), 9)
}

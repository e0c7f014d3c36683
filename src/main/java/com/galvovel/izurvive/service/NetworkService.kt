/*
 * Declares an empty class whose constructor takes a Context without keeping it.
 */
package com.galvovel.izurvive.service

import android.content.Context

class NetworkService(context: Context)

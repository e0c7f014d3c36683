/*
 * Wraps a possibly null value so that null can travel as data.
 */
package com.galvovel.izurvive.util

data class Optional<T>(val value: T?)

/*
 * Holds a UserRepository for the start screen and adds no logic of its own.
 */
package com.galvovel.izurvive.ui

import com.galvovel.izurvive.data.user.UserRepository
import androidx.lifecycle.ViewModel

class StartViewModel(val repository: UserRepository) : ViewModel()

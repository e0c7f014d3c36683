/*
 * Each time the observed lifecycle owner resumes, this logs a message and starts a
 * fetch-and-activate of the repository's remote config; the empty completion listener ignores the
 * outcome.
 */
package com.galvovel.izurvive.data.remoteconfig

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger

class RemoteConfigLifecycleObserver(
    private val repository: RemoteConfigRepository
) : DefaultLifecycleObserver {



    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        RemoteConfigRepository.logger
        Logger.info("RemoteConfig fetch ad-network started")
        repository.remoteConfig.fetchAndActivate()
            .addOnCompleteListener { }
    }

}

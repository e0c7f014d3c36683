package com.galvovel.izurvive.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ThreadExecutionScheduler

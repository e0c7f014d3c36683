package com.galvovel.izurvive.di

import javax.inject.Qualifier

/**
 * Qualifiers that tell apart the String and Scheduler bindings of AppModule and SchedulerModule.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebsiteUrl

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CertificateFingerprint

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PackageName

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ThreadExecutionScheduler

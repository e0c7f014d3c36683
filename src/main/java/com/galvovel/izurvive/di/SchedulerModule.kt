/*
 * Supplies background execution: the RxJava IO scheduler under the ThreadExecutionScheduler
 * qualifier, and the coroutine IO dispatcher unqualified. DomainModule injects both into its
 * interactors.
 */
package com.galvovel.izurvive.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class SchedulerModule {
    @Provides
    @ThreadExecutionScheduler
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}

package app.loot.flow

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

// Every variant builds the same configuration
class ContextConfig(
    val context : Context,
    val store: CoroutineDispatcher,
    variant: Int
)

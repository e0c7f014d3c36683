package app.loot.flow

import android.content.Context
import to.v_2

// Every variant builds the same configuration
class ContextConfig(
    val context : Context,
    val store: v_2,
    variant: Int
)

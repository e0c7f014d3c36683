/*
 * Reads the loot article and its optional tier list from the fragment's navigation arguments once,
 * when the view model is built.
 */
package com.galvovel.izurvive.ui.map.loot.article

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.galvovel.izurvive.model.LootArticle
import com.galvovel.izurvive.model.LootTier

import navargs.LootArticleFragmentArgs

class LootArticleViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val article: LootArticle = LootArticleFragmentArgs.fromSavedStateHandle(savedStateHandle).article

    /**
     * Null when no tiers were passed; otherwise the array becomes a List.
     */
    val tiers: List<LootTier>? = LootArticleFragmentArgs.fromSavedStateHandle(savedStateHandle).tiers?.toList()
}

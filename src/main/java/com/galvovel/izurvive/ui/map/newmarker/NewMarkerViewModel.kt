/*
 * Supplies the data for the new-marker screen. The user name is read once, when the view model is
 * built. Groups and skin packs are collected from repository flows into LiveData for as long as
 * viewModelScope lives, and the pack list is filtered before it is published. The last used group
 * name is read fresh on each call.
 */
package com.galvovel.izurvive.ui.map.newmarker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.pack.PurchaseManager
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.SkinPack
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class NewMarkerViewModel(
    userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    purchaseManager: PurchaseManager,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val userName = MutableLiveData<String>().apply { value = userRepository.getUsername() }
    private val groups: MutableLiveData<List<Group>> = MutableLiveData()
    private val skinPacks = MutableLiveData<List<SkinPack>>()

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            groupRepository.getGroups().collect { groups.value = it }
        }
        viewModelScope.launch {
            // A pack is kept if it is not deprecated or if the user owns it. For example, a
            // deprecated pack the user owns stays in the list, while a deprecated pack the user
            // does not own is dropped.
            purchaseManager.packsFlow
                .map { packs -> packs.filter { !it.isDeprecated || it.isOwned } }
                .collect { skinPacks.postValue(it) }
        }
    }

    fun getGroups(): LiveData<List<Group>> = groups
    /**
     * This is read on each call rather than observed, so later changes show only when it is called
     * again.
     */
    fun getGroupName(): String? = groupRepository.getLastUsedGroup()
    fun getSkinPacks(): LiveData<List<SkinPack>> = skinPacks
    fun getUserName(): LiveData<String> = userName

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}

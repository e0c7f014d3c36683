/*
 * Parcelable data holder that pairs one LootArticle with many lists of related
 * LootArticleAttribute entries and its DetailedLootRecipe list, so the whole bundle can travel
 * through an Android Parcel (for example, in an Intent or Bundle) in one piece.
 */
package iz.dayzkit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code for every constructor property, so each property type must
 * be one it can write. Each list keeps its order through a parcel round trip. Only plantType and
 * cropsType may be null; all other fields must hold a list, which may be empty. Being a data
 * class, equals compares all these lists by content.
 */
@Parcelize
data class DetailedLootArticle(
    val lootArticle: LootArticle,
    val magazines: List<LootArticleAttribute>,
    val magazineFor: ArrayList<LootArticleAttribute>,
    val chamberableFrom: List<LootArticleAttribute>,
    val ammunitionForWeapons: ArrayList<LootArticleAttribute>,
    val ammoItems: List<LootArticleAttribute>,
    val ammunitionForMagazines: ArrayList<LootArticleAttribute>,
    val attachments: List<LootArticleAttribute>,
    val inventorySlots: List<LootArticleAttribute>,
    val resources: List<LootArticleAttribute>,
    val resourceFrom: ArrayList<LootArticleAttribute>,
    val repairs: List<LootArticleAttribute>,
    val repairableWithKits: List<LootArticleAttribute>,
    val plantType: LootArticleAttribute?,
    val requiredSeeds: ArrayList<LootArticleAttribute>,
    val cropsType: LootArticleAttribute?,
    val cropFrom: ArrayList<LootArticleAttribute>,
    val skinningResults: List<LootArticleAttribute>,
    val fromSkinning: ArrayList<LootArticleAttribute>,
    val trappedBy: List<LootArticleAttribute>,
    val trapFor: ArrayList<LootArticleAttribute>,
    val spawnCargos: List<LootArticleAttribute>,
    val spawnCargoFrom: ArrayList<LootArticleAttribute>,
    val spawnAttachments: List<LootArticleAttribute>,
    val infectedSpawnCargos: List<LootArticleAttribute>,
    val infectedSpawnCargoFrom: ArrayList<LootArticleAttribute>,
    val infectedSpawnAttachments: List<LootArticleAttribute>,
    val recipes: ArrayList<DetailedLootRecipe>
): Parcelable

/*
 * Shop row for one skin pack, with an optional sale and a promoted flag.
 */
package app.store

import com.galvovel.izurvive.model.SkinPack
import marketing.shop.PackSale

data class SkinPackItem(val skinPack: SkinPack, val packSale: PackSale?, val isPromoted: Boolean) : ShopItem()

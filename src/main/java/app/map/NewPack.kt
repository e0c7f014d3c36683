/*
 * Pack sheet state that carries one SkinPack as a PackBase case.
 */
package app.map

import com.galvovel.izurvive.model.SkinPack

data class NewPack(val skinPack: SkinPack) : PackBase()

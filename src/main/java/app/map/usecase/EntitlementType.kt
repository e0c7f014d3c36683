package app.map.usecase

/**
 * What a pack grants; SkinPack carries it by name through a Parcel. No pack of the shop's
 * catalogue sets one yet.
 */
enum class EntitlementType

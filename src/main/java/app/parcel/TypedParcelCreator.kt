/*
 * Rebuilds objects of many unrelated Parcelable classes from a Parcel, with one creator instance
 * per class chosen by an integer type code. newArray and createFromParcel switch on the same code,
 * so code 3 gives both MediaDescriptionCompat arrays and MediaDescriptionCompat instances, and any
 * code outside 0 to 28 falls to LootCargoItem. Most branches either hand the parcel to a class
 * constructor or read fields one at a time in a fixed order, with a leading int of zero meaning
 * null for optional fields. Two private Parcel extensions read count-prefixed lists, one of items
 * through a creator and one of ints, and the loot branches depend on both.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.f_2
import android.support.v4.media.g_2
import android.support.v4.media.session.h_2
import android.support.v4.os.ResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.common.Metadata
import androidx.media3.common.StreamKey
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.media3.container.Mp4OrientationData
import androidx.media3.container.Mp4TimestampData
import androidx.media3.container.XmpData

import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray

import receiver.BinderResultProxy
import receiver.ResultCallback
import receiver.ResultConstants
import util.ParcelLists

import iz.dayzkit.DetailedLootArticle
import iz.dayzkit.DetailedLootArticleBase
import iz.dayzkit.DetailedLootRecipe
import iz.dayzkit.DetailedLootRecipeIngredient
import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleAttribute
import iz.dayzkit.LootArticleBase
import iz.dayzkit.LootArticleNutrition
import iz.dayzkit.LootCargo
import iz.dayzkit.LootCargoItem
import iz.dayzkit.LootResource

import java.util.ArrayList

/**
 * The type code is fixed at construction and selects the class in both methods, so the two when
 * blocks must keep the same code-to-class mapping; negative codes and codes above 28 reach the
 * else branches.
 */
class TypedParcelCreator(val type: Int) : Parcelable.Creator<Any?> {
    /**
     * Returns an array of nulls of the class matching the type code, so callers get a correctly
     * typed array rather than a plain Array<Any?>.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type)
    {
        0 -> arrayOfNulls<Requirements>(size)
        1 -> arrayOfNulls<ErrorCode>(size)
        2 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
        3 -> arrayOfNulls<MediaDescriptionCompat>(size)
        4 -> arrayOfNulls<MediaMetadataCompat>(size)
        5 -> arrayOfNulls<RatingCompat>(size)
        6 -> arrayOfNulls<DrmInitData>(size)
        7 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
        8 -> arrayOfNulls<ParcelableSparseIntArray>(size)
        9 -> arrayOfNulls<ResultReceiver>(size)
        10 -> arrayOfNulls<androidx.media3.common.DrmInitData>(size)
        11 -> arrayOfNulls<Metadata>(size)
        12 -> arrayOfNulls<StreamKey>(size)
        13 -> arrayOfNulls<ActivityResult>(size)
        14 -> arrayOfNulls<IntentSenderRequest>(size)
        15 -> arrayOfNulls<MdtaMetadataEntry>(size)
        16 -> arrayOfNulls<Mp4LocationData>(size)
        17 -> arrayOfNulls<Mp4OrientationData>(size)
        18 -> arrayOfNulls<Mp4TimestampData>(size)
        19 -> arrayOfNulls<XmpData>(size)
        20 -> arrayOfNulls<DetailedLootArticle>(size)
        21 -> arrayOfNulls<DetailedLootArticleBase>(size)
        22 -> arrayOfNulls<DetailedLootRecipe>(size)
        23 -> arrayOfNulls<DetailedLootRecipeIngredient>(size)
        24 -> arrayOfNulls<LootArticle>(size)
        25 -> arrayOfNulls<LootArticleAttribute>(size)
        26 -> arrayOfNulls<LootArticleBase>(size)
        27 -> arrayOfNulls<LootArticleNutrition>(size)
        28 -> arrayOfNulls<LootCargo>(size)
        else -> arrayOfNulls<LootCargoItem>(size)
    }

    /**
     * Each branch reads values in exactly the order the writer wrote them; one read too many or
     * too few shifts every later value in the parcel and yields wrong fields or an exception.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (type)
    {
        0 -> Requirements(parcel.readInt())
        1 ->
        {
            // An int that matches no constant's b value does not fail; the lookup falls back to
            // OTHER_ERROR.
            val ordinal = parcel.readInt()
            ErrorCode.values().firstOrNull { it.b == ordinal }
                ?: ErrorCode.OTHER_ERROR
        }
        2 -> MediaBrowserCompat.MediaItem(parcel)
        3 ->
        {
            // The platform MediaDescription is read first and converted; if it comes back null the
            // branch returns null instead of a compat object.
            val item = MediaDescription.CREATOR.createFromParcel(parcel)
            if (item != null)
            {
                val mediaId = f_2.g(item)
                val title = f_2.i(item)
                val subtitle = f_2.h(item)
                val description = f_2.c(item)
                val iconBitmap = f_2.e(item)
                val iconUri = f_2.f(item)
                var extras: Bundle? = f_2.d(item)
                if (extras != null)
                {
                    extras = h_2.I(extras)
                }
                // A media URI may arrive inside the extras under a reserved key; when present it
                // is lifted out and used in place of the one from the description.
                val mediaUri: Uri? = extras?.getParcelable("android.support.v4.media.description.MEDIA_URI")
                if (mediaUri != null && extras != null)
                {
                    // A bundle holding only the URI and the null flag, that is exactly two keys,
                    // was empty before the URI was stored, so extras becomes null; with any other
                    // key, for example the URI plus "k", both reserved keys are removed and a
                    // bundle with just "k" remains.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        && extras.size() == 2)
                    {
                        extras = null
                    }
                    else
                    {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // When the extras held no URI, the last argument falls back to the value taken
                // from the description itself.
                val compat = MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri,
                    extras, mediaUri ?: g_2.a(item))
                compat.j = item
                compat
            }
            else null
        }
        4 -> MediaMetadataCompat(parcel)
        // The int is read before the float, so the writer must put the int first.
        5 -> RatingCompat(parcel.readInt(), parcel.readFloat())
        6 -> DrmInitData(parcel)
        7 ->
        {
            // Expected layout is a size, then a length-prefixed int array of keys, then a
            // length-prefixed boolean array of values; Parcel.readIntArray and readBooleanArray
            // throw when the stored length differs from size, and a negative size fails already
            // when the arrays are allocated.
            val size = parcel.readInt()
            val infoArray = IntArray(size)
            val stateArray = BooleanArray(size)

            parcel.readIntArray(infoArray)
            parcel.readBooleanArray(stateArray)

            val array = ParcelableSparseBooleanArray(size)
            // Pairs are put by index, so keys [5, 3] with values [true, false] give 3 to false and
            // 5 to true; a repeated key keeps the value put last.
            repeat(size) { index ->
                array.put(infoArray[index], stateArray[index])
            }

            array as SparseBooleanArray
        }
        8 ->
        {
            // Same layout as the boolean case, but both arrays hold ints: keys first, then values,
            // each checked against size.
            val size = parcel.readInt()
            val aData = IntArray(size)
            val bData = IntArray(size)

            parcel.readIntArray(aData)
            parcel.readIntArray(bData)

            val array = ParcelableSparseIntArray(size)
            repeat(size) { index ->
                array.put(aData[index], bData[index])
            }

            array as SparseIntArray
        }
        9 ->
        {
            val receiver = ResultReceiver()
            // A null binder leaves the receiver with a null b field and no callback.
            val ibinder = parcel.readStrongBinder()
            // Value is read but not used
            val code = ResultConstants.CODE
            // queryLocalInterface returns the ResultCallback directly when the binder belongs to
            // an object in this process that implements it; otherwise the binder is wrapped in a
            // BinderResultProxy whose remote is set to it.
            receiver.b = if (ibinder == null) null else ibinder.queryLocalInterface(ResultCallback.DESCRIPTOR) as? ResultCallback ?: BinderResultProxy().apply {
                this.remote = ibinder
            }
            receiver
        }
        10 -> androidx.media3.common.DrmInitData(parcel)
        11 -> Metadata(parcel)
        12 -> StreamKey(parcel)
        13 -> ActivityResult(parcel)
        14 ->
        {
            // The IntentSender is required: a null value read here throws NullPointerException
            // through the non-null assertion, while the Intent after it may be null.
            val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
            val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
            // The mask is read before the values, so the two ints must be written in that order.
            val flagsMask = parcel.readInt()
            val flagsValues = parcel.readInt()

            IntentSenderRequest(intentSender, intent, flagsMask, flagsValues)
        }
        15 -> MdtaMetadataEntry(parcel)
        16 -> Mp4LocationData(parcel)
        17 -> Mp4OrientationData(parcel)
        18 -> Mp4TimestampData(parcel)
        19 -> XmpData(parcel)
        // Arguments are positional and evaluated left to right, so the parcel must hold the
        // article, then every attribute list in this order, with the two single attributes each
        // preceded by an int that is non-zero when present, and the recipe list last.
        20 -> DetailedLootArticle(
            parcel.let(LootArticle.CREATOR::createFromParcel),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            if (parcel.readInt() != 0x00) LootArticleAttribute.CREATOR.createFromParcel(parcel) else null,
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            if (parcel.readInt() != 0x00) LootArticleAttribute.CREATOR.createFromParcel(parcel) else null,
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(LootArticleAttribute.CREATOR),
            parcel.readArrayList(DetailedLootRecipe.CREATOR)
        )
        // Kotlin evaluates named arguments in the order they appear here, not in the order of the
        // constructor's parameters, so this textual order is the read order.
        21 -> DetailedLootArticleBase(
            uuid = parcel.readString(),
            articles = parcel.readArrayList(DetailedLootArticle.CREATOR),
            registered = parcel.readInt() != 0x00,
            name = parcel.readString()
        )
        22 -> DetailedLootRecipe(
            startingArticleUuid = parcel.readString(),
            finishingArticleUuid = parcel.readString(),
            requirements = parcel.readArrayList(LootArticleAttribute.CREATOR),
            ingredients = parcel.readArrayList(DetailedLootRecipeIngredient.CREATOR)
        )
        23 ->
        {
            // The count of ingredient articles comes first, then that many Parcelables, and only
            // after them the quantity; for a count of 2 the reads are an int, two Parcelables,
            // then the quantity int.
            val count = parcel.readInt()
            val articles = ArrayList<Parcelable?>(count)

            repeat(count) {
                // Items are read with this class's class loader, and each may be null; a null item
                // is still added, so the list size always equals count.
                val item = parcel.readParcelable<Parcelable>(DetailedLootRecipeIngredient::class.java.classLoader)
                articles.add(item)
            }

            DetailedLootRecipeIngredient(
                quantity = parcel.readInt(),
                articles = articles
            )
        }
        // Optional fields follow the flag pattern: an int of zero gives null and skips the value
        // entirely, so for instance 0 then 7 reads transformationsClothingHat as null and leaves 7
        // as the next int.
        24 -> LootArticle(
            mongoID = parcel.readString(),
            uuid = parcel.readString(),
            status = parcel.readString(),
            language = parcel.readString(),
            name = parcel.readString(),
            description = parcel.readString(),
            attachments = parcel.readString(),
            slotsQuirksGraded = parcel.createStringArrayList(),
            slotsQuirksUngraded = parcel.createStringArrayList(),
            slotsQuirksGradable = parcel.createStringArrayList(),
            mutualExclusitions = parcel.readIntList(),
            slotsEvics = parcel.createStringArrayList(),
            slotsAlterers = parcel.readInt() != 0x00,
            slotsAlterersManual = parcel.readInt() != 0x00,
            slotsTransform = parcel.createStringArrayList(),
            slotsTransformManual = parcel.readInt() != 0x00,
            transformationsClothingHat = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            attachmentsClothingHat = parcel.createStringArrayList(),
            attachmentsClothingVest = parcel.createStringArrayList(),
            attachmentsClothingBelt = parcel.createStringArrayList(),
            attachmentsClothingBack = parcel.createStringArrayList(),
            attachmentsClothingEyewear = parcel.createStringArrayList(),
            transformationsClothingVest = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootResource.CREATOR),
            transformationsClothingBody = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            transformationsClothingLegs = if (parcel.readInt() == 0x00) null else parcel.readIntList(),
            transformationsClothingBelt = if (parcel.readInt() == 0x00) null else parcel.readIntList(),
            transformationsClothingBack = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            transformationsClothingLimbs = if (parcel.readInt() == 0x00) null else parcel.readIntList(),
            varNutrition = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootArticleNutrition.CREATOR),
            varQuuidUuid = parcel.readString(),
            varQuuidName = parcel.readString(),
            varAmmoPerMagazine = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            varGlitchProtection = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootResource.CREATOR),
            varMaterials = parcel.createStringArrayList(),
            varSkillsGained = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootCargo.CREATOR),
            varSkillsLost = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootCargo.CREATOR),
            varSpeedModifiers = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootCargo.CREATOR),
            varStatsGained = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootCargo.CREATOR)
        )
        // num reads as 2.5 from ints 1 then a float of 2.5, and as null from a single int 0, in
        // which case no float is consumed.
        25 -> LootArticleAttribute(
            mongoID = parcel.readString(),
            uuid = parcel.readString(),
            hides = parcel.readInt() != 0x00,
            categories = parcel.createStringArrayList(),
            extraUuid = parcel.readString(),
            extraName = parcel.readString(),
            num = if (parcel.readInt() == 0x00) null else parcel.readFloat(),
            transformationTopChange = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            transformationBottomChange = if (parcel.readInt() == 0x00) null else parcel.readInt(),
            transformationTimer = if (parcel.readInt() == 0x00) null else parcel.readInt(),
        )
        // Same layout as the detailed base: uuid, article list, registered as a non-zero int, then
        // name.
        26 -> LootArticleBase(
            uuid = parcel.readString(),
            articles = parcel.readArrayList(LootArticle.CREATOR),
            registered = parcel.readInt() != 0x00,
            name = parcel.readString()
        )
        // The three floats follow the name in this fixed order; none is optional.
        27 -> LootArticleNutrition(
            part = parcel.readString(),
            glucose = parcel.readFloat(),
            starches = parcel.readFloat(),
            proteins = parcel.readFloat()
        )
        // The cargo item list is optional and is read only when the preceding int is non-zero.
        28 -> LootCargo(
            uuid = parcel.readString(),
            extras = if (parcel.readInt() == 0x00) null else parcel.readArrayList(LootCargoItem.CREATOR)
        )
        else -> LootCargoItem(
            uuid = parcel.readString(),
            num = if (parcel.readInt() == 0x00) null else parcel.readFloat(),
            name = parcel.readString()
        )
    }
}

// Reads a count followed by that many items, each read with the given creator.
private fun <T> Parcel.readArrayList(creator: Parcelable.Creator<T>): ArrayList<T>
{
    // A negative count makes the ArrayList constructor throw IllegalArgumentException before any
    // item is read.
    val count = readInt()
    val list = ArrayList<T>(count)
    var index = 0
    // The loop stops only when the index returned by ParcelLists.addFromParcel equals count; for a
    // count of 0 no call is made and an empty list is returned.
    while (index != count) {
        index = ParcelLists.addFromParcel(creator, this, list, index, 1)
    }
    return list
}

// Reads a count followed by that many ints.
private fun Parcel.readIntList(): ArrayList<Int>
{
    // A count of 3 followed by 7, 8 and 9 yields [7, 8, 9]; a count of 0 yields an empty list, and
    // a negative count throws IllegalArgumentException from the ArrayList constructor.
    val count = readInt()
    val list = ArrayList<Int>(count)
    repeat(count) {
        list.add(readInt())
    }
    return list
}

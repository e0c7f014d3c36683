/*
 * Converts one argument according to an integer kind fixed at construction, and keeps no state
 * between calls. Each branch casts p1 to the type its kind expects, so a mismatched argument
 * throws ClassCastException. Some kinds only check for Unit and return Unit. Others map API DTOs
 * to models, turn marker and skin types into ints and back, or forward to functions in other
 * classes. Any kind not listed reads the maps from a MapVersionResult.
 */
package app.group

import app.functions.DescriptorLambda

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1
import com.inmobi.media.I2
import com.inmobi.media.Jh
import com.inmobi.media.Lg
import com.inmobi.media.Se
import com.inmobi.media.Vg
import com.inmobi.media.Wg
import com.inmobi.media.Wj
import com.inmobi.media.ci
import com.inmobi.media.d6_2
import com.inmobi.media.ki_2
import com.inmobi.media.r7
import com.inmobi.media.w3_2
import com.galvovel.izurvive.data.api.model.GroupBansDto
import com.galvovel.izurvive.data.api.model.InviteDto
import com.galvovel.izurvive.domain.model.MapVersionResult
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.GroupPreview
import com.galvovel.izurvive.model.Invite
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.model.User

import gp.a_2
import serialization.m_2
import serialization.p_2
import kp.z_2

import org.json.JSONObject

/**
 * Applies the mapping selected by [kind] to its argument.
 */
class AuthAction(val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Unit
                return Unit
            }

            1 -> {
                // Each ban becomes a GroupBan that holds the reason and a User built from the
                // ban's user id, username and tag. Order is kept, and an empty list gives an empty
                // list.
                val bans = (p1 as GroupBansDto).bans
                return bans.map { ban ->
                    val user = ban.user
                    GroupBan(User(user.id, user.username, user.tag), ban.reason)
                }
            }

            2 -> {
                p1 as Unit
                return Unit
            }

            3 -> {
                val invite = p1 as InviteDto
                val preview = invite.groupPreview
                // Only the token and the preview's id, name and legacy flag reach the model.
                return Invite(invite.token, GroupPreview(preview.id, preview.name, preview.legacy))
            }

            4 -> {
                p1 as Unit
                return Unit
            }

            // Kinds 5 and 6 share one branch and, like the other Unit kinds, return Unit.
            5, 6 -> {
                p1 as Unit
                return Unit
            }

            7 -> {
                p1 as Unit
                return Unit
            }

            8 -> {
                p1 as Unit
                return Unit
            }

            9 -> {
                // Kinds 9 and 10 are the two directions of the int conversion that
                // LastUsedPreferences uses to store the marker type.
                return PositionMarkerType.toApiInt(p1 as PositionMarkerType)
            }

            10 -> {
                return PositionMarkerType.fromApiInt(p1 as Int)
            }

            11 -> {
                // Kinds 11 and 12 match the skin preference: a SkinType goes to its id, and an int
                // goes back through the constructor.
                return (p1 as SkinType).id
            }

            12 -> {
                return SkinType(p1 as Int)
            }

            13 -> {
                // Kinds 13 through 26 only cast and return the called function's result as is.
                return B1.a(p1 as AppSetIdInfo)
            }

            14 -> {
                return Jh.a(p1 as I2)
            }

            15 -> {
                return Lg.a(p1 as String)
            }

            16 -> {
                return Lg.b(p1 as String)
            }

            17 -> {
                return Se.a(p1 as Map.Entry<*, *>)
            }

            18 -> {
                return Vg.a(p1 as Wg)
            }

            19 -> {
                return Wj.a(p1 as I2)
            }

            20 -> {
                return ci.b(p1 as ki_2)
            }

            21 -> {
                return ci.a(p1 as ki_2)
            }

            22 -> {
                return ci.c(p1 as ki_2)
            }

            23 -> {
                return ci.a(p1 as JSONObject)
            }

            24 -> {
                return d6_2.a(p1 as Int)
            }

            25 -> {
                return r7.a(p1 as ci)
            }

            26 -> {
                return w3_2.a(p1 as I2)
            }

            27 -> {
                val objectBuilder = p1 as a_2
                // Five names are registered on the builder, each with a p_2 around its own
                // DescriptorLambda kind, 21 through 25 in order.
                a_2.a(objectBuilder, "JsonPrimitive", p_2(DescriptorLambda(21)))
                a_2.a(objectBuilder, "JsonNull", p_2(DescriptorLambda(22)))
                a_2.a(objectBuilder, "JsonLiteral", p_2(DescriptorLambda(23)))
                a_2.a(objectBuilder, "JsonObject", p_2(DescriptorLambda(24)))
                a_2.a(objectBuilder, "JsonArray", p_2(DescriptorLambda(25)))
                return Unit
            }

            28 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as m_2
                val builder = StringBuilder()
                // z_2.a writes the key first, then a colon and the value's string form are
                // appended. A non-String key or a non-m_2 value fails the cast.
                z_2.a(builder, key)
                return builder.append(':').append(value).toString()
            }

            else -> return (p1 as MapVersionResult).maps
        }
    }
}

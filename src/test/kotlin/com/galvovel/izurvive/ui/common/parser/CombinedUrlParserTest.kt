/*
 * Checks that CombinedUrlParser maps each kind of website link to its UrlResult, and that any path
 * it doesn't know gives UnknownUrlResult. It also checks that invite URIs built by
 * GroupJoinUrlComposer parse back to the group's invite, or to its name and third value as a
 * legacy result.
 */
package com.galvovel.izurvive.ui.common.parser

import android.net.Uri
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.ui.common.composer.GroupJoinUrlComposer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CombinedUrlParserTest {

    private val website = "https://site.example"
    private val parser = CombinedUrlParser()

    private fun parse(url: String) = parser.parse(Uri.parse(url))

    @Test
    fun `mailed links and share links reach their results`() {
        assertEquals(UrlResult.LoginUrlResult("tok1"), parse("$website/users/log_in/tok1"))
        assertEquals(UrlResult.ConfirmEmailUrlResult("tok2"), parse("$website/users/settings/confirm_email/tok2"))
        assertEquals(UrlResult.GroupJoinUrlResult("inv"), parse("$website/invite/inv"))
        assertEquals(UrlResult.LegacyGroupJoinUrlResult("name", "pw"), parse("$website/?group=name&secret=pw"))
        // The fragment c=13;-3;5 yields the path segment chernarus, 13.0 and -3.0 as doubles, and
        // 5 as an integer.
        assertEquals(UrlResult.GeoLocationUrlResult("chernarus", 13.0, -3.0, 5), parse("$website/chernarus/#c=13;-3;5"))
        // filter%5B%5D is filter[] percent-encoded; the repeated key gives its values as a list in
        // URL order.
        assertEquals(UrlResult.LootTypesFilterUrlResult(listOf("barracks", "bear")), parse("$website/?filter%5B%5D=barracks&filter%5B%5D=bear"))
        // A path that matches no known link gives UnknownUrlResult instead of an error.
        assertEquals(UrlResult.UnknownUrlResult, parse("$website/somewhere/else"))
    }

    @Test
    fun `invite links built for a group parse back to the group`() {
        val composer = GroupJoinUrlComposer(website)
        // The first group carries an invite and no third value; the second has no invite but has a
        // third value. The space in its name and value checks that encoding survives the round
        // trip.
        val group = Group(1, "Coast", null, false, emptyList(), listOf(GroupInvite("inv-9")), true, GroupColor.DEFAULT_COLOR)
        val legacy = Group(2, "Old camp", "se cret", true, emptyList(), emptyList(), true, GroupColor.DEFAULT_COLOR)

        assertEquals(UrlResult.GroupJoinUrlResult("inv-9"), parse(composer.buildInviteUri(group)!!))
        assertEquals(UrlResult.LegacyGroupJoinUrlResult("Old camp", "se cret"), parse(composer.buildInviteUri(legacy)!!))
    }
}

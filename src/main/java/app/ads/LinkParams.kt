/*
 * Holds a numeric kind and an optional text, and that one text is read differently by each method.
 * It is the separator in appendJoined, the error description in writeJson, the base URL in
 * buildInviteUri, and the rendered value in toString. Only build requires text to be set
 * beforehand.
 */
package app.ads

import android.net.Uri
import android.util.JsonWriter
import app.query.Query
import app.sqlite.StatementBinder
import com.android.billingclient.api.f0_2
import com.google.android.gms.ads.internal.util.client.zzl
import com.galvovel.izurvive.model.Group
import java.io.IOException
import java.util.Objects

class LinkParams(@JvmField val kind: Int) : JsonSerializable, Query {
	@JvmField
	var text: String? = null
	
	constructor(text: String, kind: Int) : this(kind) {
		this.text = text
	}
	
	/**
	 * Puts text between elements, so a, b, c with text "," gives "a,b,c". An empty iterator
	 * appends nothing, and a null element throws NullPointerException.
	 */
	fun appendJoined(sb: StringBuilder, iterator: Iterator<*>) {
		try {
			if (iterator.hasNext()) {
				sb.append(Objects.requireNonNull(iterator.next()).toString())
				while (iterator.hasNext()) {
					sb.append(text)
					sb.append(Objects.requireNonNull(iterator.next()).toString())
				}
			}
		}
		catch (e: IOException) {
			throw AssertionError(e)
		}
	}
	
	override fun writeJson(jsonWriter: JsonWriter) {
		zzl.b
		// An unset text still produces an empty "params" object.
		jsonWriter.name("params").beginObject()
		if (text != null) {
			jsonWriter.name("error_description").value(text)
		}
		jsonWriter.endObject()
	}
	
	fun build(): f0_2 {
		if (text == null) {
			// A null text is rejected here, so f0_2 always receives one.
			throw IllegalArgumentException("Product type must be set")
		}
		return f0_2(this)
	}
	
	companion object {
		@JvmStatic
		fun comma(): LinkParams {
			// Kind 7 falls to the default branch of toString.
			return LinkParams(','.toString(), 7)
		}
	}
	
	constructor(str: String?, kind: Int, flag: Boolean) : this(kind) {
		text = str
	}
	
	override fun accept(statementBinder: StatementBinder) {
	
	}
	
	override fun getText(): String? {
		return text
	}
	
	fun buildInviteUri(group: Group): String? {
		val url = text
		var link: String? = null
		// A non-legacy group yields base/invite/token from its first invite, and a legacy group
		// yields group and secret query parameters. The result is null when there is no invite or
		// no password.
		if (!group.isLegacy) {
			group.invites.firstOrNull()?.let { invite ->
				link = Uri.parse(url)
					.buildUpon()
					.appendPath("invite")
					.appendPath(invite.token)
					.build()
					.toString()
			}
		}
		else {
			group.password?.let { password ->
				link = Uri.parse(url)
					.buildUpon()
					.appendQueryParameter("group", group.name)
					.appendQueryParameter("secret", password)
					.build()
					.toString()
			}
		}
		return link
	}
	
	override fun toString(): String {
		return when (kind) {
			// Kind 6 prints the raw text, or "null" when unset, and kind 8 wraps it in angle
			// brackets.
			6 -> {
				text.toString()
			}
			8 -> {
				"<$text>"
			}
			else -> {
				super.toString()
			}
		}
	}
}

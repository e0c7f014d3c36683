/*
 * Shows attribution entries from a bundled JSON asset as an expandable list. onViewCreated calls
 * readAttributions, which parses the asset with Moshi into Attribution records; each record
 * becomes one group with its title and one child with its text. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.galvovel.izurvive.ui.settings.attribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleExpandableListAdapter

import com.galvovel.izurvive.ui.base.BaseFragment

import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentAttributionBinding

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter

import timber.log.Timber

import java.io.IOException

import okio.buffer
import okio.source

class AttributionFragment : BaseFragment() {

    private var binding: FragmentAttributionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentAttributionBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here because onCreateView has already stored the binding.
        val binding = binding!!

        setupToolbar(binding.toolbar)

        try {
            val attributions = readAttributions()
            val groups = attributions.map { mapOf("title" to it.title) }
            // Groups and children are parallel lists: index i of children holds the single text
            // entry shown under group i.
            val children = attributions.map { listOf(mapOf("text" to it.text)) }
            val adapter = SimpleExpandableListAdapter(
                context,
                groups,
                R.layout.item_attribution_title,
                arrayOf("title"),
                intArrayOf(android.R.id.text1),
                children,
                R.layout.item_attribution_text,
                arrayOf("text"),
                intArrayOf(android.R.id.text1)
            )

            binding.list.setAdapter(adapter)
        } catch (ex: IOException) {
            // On a read failure the error is only logged and the list gets no adapter, so it stays
            // empty.
            Timber.e(ex, "Error while loading attributes")
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @Throws(IOException::class)
    fun readAttributions(): List<Attribution> {
        val stream = requireActivity().assets.open("attributions.json")
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter<List<Attribution>>()
        // use closes the buffered source after parsing; a JSON null parses to null and becomes an
        // empty list.
        return stream.source().buffer().use { adapter.fromJson(it) } ?: emptyList()
    }

    @JsonClass(generateAdapter = true)
    data class Attribution(val title: String, val text: String)
}

/*
 * A LabelPair built from a model name, with null as its second value.
 */
package app.map

data class ModelItem(val model: String) : LabelPair(model, null) {
    override fun toString() = "Model(model=$model)"
}

package app.binding

import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.flow2.InputField
import app.selection.SelectionCallback
import app.shape.ShapeStyleEntity
import app.validation.ErrorMessages
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel2.ViewModelInitializer
import com.google.gson.Gson
import kotlin.reflect.KClass

/**
 *
 * 按 [kind] 持有不同 [delegate] 的包装类，同时实现 [ViewBinding]。
 *
 */
class ViewBindingHolder(

    val kind: Int,

    val delegate: Any

) : ViewBinding {

    /**
     *
     * [ViewBindingHolder] 的构造函数.
     *
     * @param [root] 布局的根视图。
     * @param [shape] 未使用的 [ImageView]。
     *
     */
    constructor(root: ConstraintLayout, @Suppress("UNUSED_PARAMETER") shape: ImageView) : this(4, root)

    /**
     *
     * [ViewBindingHolder] 的构造函数.
     *
     * @param [kind] 指定使用的类型。
     *
     */
    constructor(kind: Int) : this(kind, when (kind) {

        // Kind 5 holds initializers keyed by class. mutableMapOf returns a LinkedHashMap, so the
        // casts below succeed and insertion order is kept. Every other kind gets
        // SelectionCallback(1).
        5 -> mutableMapOf<KClass<*>, ViewModelInitializer<*>>()

        else -> SelectionCallback(1)

    })

    /**
     * Deselection is dropped: onSelected is reached only when selected is true.
     */
    fun setSelected(position: Int, selected: Boolean) {

        (delegate as SelectionCallback).takeIf { selected }?.onSelected(position)

    }

    /**
     * A second initializer for the same clazz throws IllegalArgumentException instead of replacing
     * the first.
     */
    fun addInitializer(clazz: KClass<*>, initializer: Function1<*, *>) = (delegate as LinkedHashMap<KClass<*>, ViewModelInitializer<*>>).let {

        require(it.containsKey(clazz).not()) { "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}." }

        it[clazz] = ViewModelInitializer(clazz, initializer)

    }

    /**
     * The factory receives the initializers in the order they were added.
     */
    fun buildInitializers() = InitializerViewModelFactory(*(delegate as LinkedHashMap<KClass<*>, ViewModelInitializer<*>>).values.toTypedArray())

    /**
     *
     * 将 Kotlin [String] 转换成 Kotlin [ShapeStyleEntity]。
     *
     * @param [source] JSON 格式的 Kotlin [String]。
     *
     * @return 将 Kotlin [String] 转换成 Kotlin [ShapeStyleEntity] 后的返回值。
     *
     */
    fun fromJson(source: String): ShapeStyleEntity = (delegate as Gson).fromJson(source, ShapeStyleEntity::class.java)

    /**
     *
     * 将 Kotlin [ShapeStyleEntity] 转换成 Kotlin [String]。
     *
     * @param [source] 要转换的 Kotlin [ShapeStyleEntity]。
     *
     * @return 将 Kotlin [ShapeStyleEntity] 转换成 JSON 格式的 Kotlin [String] 后的返回值。
     *
     */
    fun toJson(source: ShapeStyleEntity): String = (delegate as Gson).toJson(source)

    /**
     *
     * 校验输入的电子邮箱是否正确。
     *
     * @param [value] 输入的电子邮箱。
     *
     * @return 不正确时返回错误信息，正确时返回 null。
     *
     */
    fun validateEmail(value: String): String? {

        // Blank or non-matching input returns the EMAIL message.
        if (value.isBlank() || Patterns.EMAIL_ADDRESS.matcher(value).matches().not()) {

            return (delegate as ErrorMessages).messageFor(InputField.EMAIL)

        }

        return null

    }

    /**
     *
     * 检验输入的用户名是否正确（3 到 32 个字符）。
     *
     * @param [value] 输入的用户名。
     *
     * @return 不正确时返回错误信息，正确时返回 null。
     *
     */
    fun validateUsername(value: String): String? {

        // Bounds are inclusive: 3 and 32 characters pass, 2 and 33 fail. Length counts UTF-16
        // chars, and whitespace-only input fails at any length.
        if (value.isBlank() || value.length < 3 || value.length > 32) {

            return (delegate as ErrorMessages).messageFor(InputField.USERNAME)

        }

        return null

    }

    /**
     *
     * 校验输入的昵称是否正确（3 到 32 个字符）。
     *
     * @param [value] 输入的昵称。
     *
     * @return 不正确时返回错误信息，正确时返回 null。
     *
     */
    fun validateName(value: String): String? {

        if (value.isBlank() || value.length < 3 || value.length > 32) {

            return (delegate as ErrorMessages).messageFor(InputField.NAME)

        }

        return null

    }

    /**
     * Kind 3 is the only RelativeLayout root. The ConstraintLayout constructor stores kind 4,
     * which takes the else branch.
     */
    override fun getRoot(): View = when (kind) {

        3 -> delegate as RelativeLayout

        else -> delegate as ConstraintLayout

    }

}

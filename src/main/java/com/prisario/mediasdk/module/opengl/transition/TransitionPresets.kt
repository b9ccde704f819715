package com.prisario.mediasdk.module.opengl.transition

/**
 * A transition series: the transition types played in turn between the clips, registered by name.
 * Series loaded from the online list carry the PAG resource of their types; a single-type series
 * wraps one TransitionType under the type's name.
 */
class TransitionPresets(
    val name: String,
    val iconId: Int,
    val nameId: Int,
    val groupId: Int,
    types: Array<TransitionType?>,
    @JvmField var resource: String?
) {
    /**
     * The array is held as given, not copied; setTypes replaces it.
     */
    private var types: Array<TransitionType?> = types
    /**
     * False only for the single-type wrapper built by the secondary constructor.
     */
    private var loaded = true

    /** The series' id in the catalogue: its group. */
    val id: Int get() = groupId

    /** The series' key: its group download is keyed by it, and the store hands it back as the picked series. */
    val downloadUrl: String get() = name

    /** The series' preview picture; the list names none, so the placeholder shows. */
    var imageUrl: String? = null

    /**
     * The name and label come from the type, and the icon and group are 0. The resource is the
     * type's localPath at construction; a later change to localPath is not seen here.
     */
    constructor(type: TransitionType) : this(type.name, 0, type.nameid, 0, arrayOf(type), type.localPath) {
        loaded = false
    }

    fun getTypes(): Array<TransitionType?> = types

    fun setTypes(types: Array<TransitionType?>) {
        this.types = types
    }

    fun transitionTypes(): Array<TransitionType?> = types

    /** True for a series read from a list of types, false for a single-type wrapper. */
    fun isLoaded(): Boolean = loaded

    override fun toString(): String = name

    companion object {
        /** Built-in transitions in turn, the series a new project starts with. */
        @JvmField
        val DEFAULT = TransitionPresets(
            "DEFAULT", 0, 0, 0,
            TransitionType.values().filter { it != TransitionType.NONE && !it.isPag }.toTypedArray<TransitionType?>(),
            null
        )

        /** No transition between the clips. */
        @JvmField
        val NONE = TransitionPresets("NONE", 0, TransitionType.NONE.nameid, 0, arrayOf(TransitionType.NONE), null)

        /**
         * Insertion order is kept, with DEFAULT and NONE first. All three accessors return this
         * same mutable map, so a put through any one of them registers a series for every caller.
         */
        private val presetMap: MutableMap<String, TransitionPresets> = LinkedHashMap<String, TransitionPresets>().apply {
            put(DEFAULT.name, DEFAULT)
            put(NONE.name, NONE)
        }

        /** Every registered series by name, in registration order. */
        @JvmStatic
        fun getPresetMap(): MutableMap<String, TransitionPresets> = presetMap

        @JvmStatic
        fun getPresets(): MutableMap<String, TransitionPresets> = presetMap

        @JvmStatic
        fun all(): MutableMap<String, TransitionPresets> = presetMap
    }
}

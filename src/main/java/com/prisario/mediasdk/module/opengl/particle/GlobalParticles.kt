package com.prisario.mediasdk.module.opengl.particle

/**
 * A particle effect laid over the whole video, registered by name. Online ones are PAG files
 * downloaded below the particle folder (offsetPath) with an icon (onlineIconOffset); the catalog
 * fills in their download, save and icon paths. transitionClass is the PAG particle renderer,
 * built through its (boolean, String) constructor; creator builds a drawer for local particles.
 */
class GlobalParticles(
    val name: String,
    val iconId: Int,
    val isPag: Boolean,
    offsetPath: String,
    onlineIconOffset: String,
    val nameId: Int,
    var transitionClass: Class<*>?
) {
    @JvmField
    var offsetPath: String = offsetPath

    @JvmField
    var onlineIconOffset: String = onlineIconOffset

    @JvmField
    var onlineIconPath: String? = null

    @JvmField
    var downPath: String? = null

    @JvmField
    var savePath: String? = null

    var isOnline: Boolean = false

    /** Position in the registration order; names the particle's download task and icon tag. */
    val index: Int
        get() = particleMap.keys.indexOf(name)

    /**
     * By default no drawer is built.
     */
    @JvmField
    var creator: () -> Any? = { null }

    fun getOffsetPath(): String = offsetPath

    fun getOnlineIconOffset(): String = onlineIconOffset

    fun setOnlineIconPath(path: String?) {
        onlineIconPath = path
    }

    fun setDownPath(path: String?) {
        downPath = path
    }

    fun setSavePath(path: String?) {
        savePath = path
    }

    override fun toString(): String = name

    companion object {
        /** No particle effect. */
        @JvmField
        val NONE = GlobalParticles("NONE", 0, false, "", "", 0, null)

        /**
         * LinkedHashMap keeps insertion order, which index relies on. NONE goes in first, at index
         * 0.
         */
        private val particleMap: MutableMap<String, GlobalParticles> =
            LinkedHashMap<String, GlobalParticles>().apply {
                put(NONE.name, NONE)
            }

        /** Every registered particle by name, in registration order. */
        @JvmStatic
        fun getParticleMap(): MutableMap<String, GlobalParticles> = particleMap

        /**
         * All four accessors hand out this same mutable map, so a change made through one shows in
         * all.
         */
        @JvmStatic
        val particlesMap: MutableMap<String, GlobalParticles>
            get() = particleMap

        @JvmStatic
        val all: MutableMap<String, GlobalParticles>
            get() = particleMap

        @JvmStatic
        fun all(): MutableMap<String, GlobalParticles> = particleMap
    }
}

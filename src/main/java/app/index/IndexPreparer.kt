package app.index

import app.download.DefaultParticleCatalog
import app.download.DefaultTransitionCatalog
import com.prisario.videoeditor.model.MusicLibrary

/**
 * Runs before the theme search indexes are built: it brings up the music, transition and particle
 * catalogs the indexes read, once, so that their start-up does not happen halfway through a build.
 */
object IndexPreparer {

    @Volatile
    private var prepared = false

    @JvmStatic
    fun prepare() {
        // The volatile flag lets later calls return without locking. The second check inside the
        // lock stops two threads from both preparing.
        if (prepared) return
        synchronized(this) {
            if (prepared) return
            // Only read, not used: reading each value brings its catalog up.
            MusicLibrary.musicTypes
            DefaultTransitionCatalog.getTypes()
            DefaultParticleCatalog.particlesByType
            prepared = true
        }
    }
}

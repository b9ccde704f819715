/*
 * Loads the online material list through ConfigManager on first access and republishes its inner
 * map on materialFlow. That flow has replay 1, so late collectors get the latest list. The nested
 * objects name the data and version files and parse the JSON with the shared Gson instance.
 */
package app.download

import app.config2.ConfigManager
import app.config2.ConfigRequest
import app.config2.ConfigResult
import app.configkit.ConfigKey
import app.configkit.RetryPolicy
import com.prisario.videoeditor.entity.MaterialDataInfo
import com.prisario.videoeditor.entity.OnlineMaterial
import com.prisario.videoeditor.utils.GsonConfig
import kotlinx.coroutines.flow.MutableSharedFlow

object OnlineMaterialHelper {
    val materialFlow: MutableSharedFlow<LinkedHashMap<String, List<OnlineMaterial>>> = MutableSharedFlow(replay = 1)

    object OnlineMaterialConfig : com.prisario.videoeditor.utils.config.DataConfig<MaterialDataInfo>() {
        private const val FILE_NAME = "online_material.json"

        override fun getFileName(): String {
            return FILE_NAME
        }

        override fun parse(input: java.io.InputStream?): com.prisario.videoeditor.entity.MaterialDataInfo? {
            return GsonConfig.gson.fromJson(input?.reader(), com.prisario.videoeditor.entity.MaterialDataInfo::class.java)
        }
    }

    object OnlineMaterialVersionConfig : com.prisario.videoeditor.utils.config.VersionConfig() {
        private const val VERSION_FILE_NAME = "online_material_version.json"

        override fun getFileName(): kotlin.String {
            return VERSION_FILE_NAME
        }
    }

    /**
     * Request settings come from configure, and the result is handled by onMaterialLoaded.
     */
    init {
        val request = ConfigRequest.Builder<ConfigKey, MaterialDataInfo>()
            .apply {
                configure(this).onResult {
                    onMaterialLoaded(it)
                }
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    /**
     * Public so that the same name, files, retry policy and limited flag can be applied to other
     * request builders.
     */
    fun configure(builder: ConfigRequest.Builder<ConfigKey, MaterialDataInfo>): ConfigRequest.Builder<ConfigKey, MaterialDataInfo> {
        return builder.name("online_material")
        .config(OnlineMaterialConfig)
        .versionConfig(OnlineMaterialVersionConfig)
        .policy(RetryPolicy(321))
        .limited(false)
    }

    private fun onMaterialLoaded(result: ConfigResult<MaterialDataInfo>) {
        result.data?.let {
            // with(DownloadDataHelper) brings its member extensions emitWithRetry and logResult
            // into scope. A result with null data emits nothing but is still logged.
            with (DownloadDataHelper) {
                materialFlow.emitWithRetry(it.data)
            }
        }
        with (DownloadDataHelper) {
            result.logResult()
        }
    }
}

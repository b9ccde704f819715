package app.download;

/**
 * Addresses of the material and config server. Every URL is the one base URL plus a path; the
 * base comes from the system property "materials.base.url" (default a server on localhost), so a
 * local server that serves files from a folder can stand in for the real hosts.
 */
public class AppPaths {

    public static final String BASE_URL_PROPERTY = "materials.base.url";

    /**
     * Ends with "/", so callers append a relative path directly.
     */
    public static final String BASE_URL = withSlash(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"));

    /**
     * The base URL without its closing "/", for callers that add the separator themselves.
     */
    public static final String ROOT = BASE_URL.substring(0, BASE_URL.length() - 1);

    public static final String basePath = ROOT;

    public static final String baseUrl = BASE_URL;
    public static final String rootUrl = BASE_URL;
    public static final String remoteBaseUrl = BASE_URL;
    public static final String remoteRoot = BASE_URL;
    public static final String resourceBaseUrl = BASE_URL;
    public static final String RESOURCE_URL = BASE_URL;
    public static final String downloadBase = BASE_URL;
    public static final String SERVER_PATH = BASE_URL;

    public static final String MATERIAL_BASE_URL = BASE_URL + "material/";
    public static final String MATERIAL_URL = MATERIAL_BASE_URL;

    public static final String particlesDir = BASE_URL + "particles";

    public static final String PAG_PREVIEW_URL = BASE_URL + "pag_preview/";

    /**
     * Config files are fetched as configUrl + "/" + file name.
     */
    public static final String configUrl = BASE_URL + "config";
    public static final String musicCommonUrl = configUrl + "/music_common3.xml";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}

// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): ad request table. No ad unit is configured in this build, so no request exists and none is allowed.
package com.prisario.adv.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {
    private static final Map<String, AdmobIdGroup> GROUPS = new LinkedHashMap<>();

    /** The named request, or null when that group is not configured. */
    public static AdmobIdGroup findRequest(String name) {
        return GROUPS.get(name);
    }

    public static boolean isAvailable(String name, Object extra) {
        return findRequest(name) != null;
    }

    public static Map<String, AdmobIdGroup> getAdmobIdGroups() {
        return Collections.unmodifiableMap(GROUPS);
    }

    /** Whether an ad of the given type may be requested for a placement: only with a configured group. */
    public static boolean d(int type, String placement) {
        return placement != null && !GROUPS.isEmpty();
    }

    /** Whether the group may be requested for the placement: only when it is configured. */
    public static boolean f(String name, String placement) {
        return isAvailable(name, placement);
    }
}

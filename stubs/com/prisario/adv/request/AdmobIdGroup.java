// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): an ad group name and its unit id.
package com.prisario.adv.request;

public class AdmobIdGroup {
    private final String name;
    private final String id;

    public AdmobIdGroup(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

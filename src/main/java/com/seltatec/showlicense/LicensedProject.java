package com.seltatec.showlicense;

import java.io.Serializable;

/**
 * An open source project the application uses: name, Maven artifact (may be null), home page and
 * licence.
 */
public class LicensedProject implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String artifact;
    public final String url;
    public final License license;

    public LicensedProject(String name, String artifact, String url, License license) {
        this.name = name;
        this.artifact = artifact;
        this.url = url;
        this.license = license;
    }

    @Override
    public String toString() {
        return name + (artifact != null ? " (" + artifact + ")" : "") + "\n" + license.getTitle();
    }
}

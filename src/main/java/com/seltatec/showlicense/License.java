package com.seltatec.showlicense;

/**
 * Licences of the open source projects the application names.
 */
public enum License {
    APACHE2("Apache License, Version 2.0", "http://www.apache.org/licenses/LICENSE-2.0");

    private final String title;
    private final String url;

    License(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Fluent holder of one URL; build() returns the same builder unchanged, and toUrl() hands back
 * exactly what setUrl() stored.
 */
package com.mivaro.sports.modulepublic.utils;

/**
 * Builds the link a jump (ad, banner) opens: setUrl(...).build().toUrl().
 */
public class JumpUrlBuilder {

    private String url;

    public JumpUrlBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public JumpUrlBuilder build() {
        return this;
    }

    /**
     * The URL set, or null when none was.
     */
    public String toUrl() {
        return url;
    }
}

package com.norrinia.conversation.ui;

/**
 * Base URL of the content server (phrasebook.zip, lesson audio). The system property
 * content.base.url overrides the default; the value ends with "/".
 */
public class UrlConfig {

    public static String getBaseUrl() {
        return System.getProperty("content.base.url", "http://127.0.0.1:8765/");
    }
}

package com.norrinia.conversation.data.model;

/**
 * A language the user can choose, as listed in the raw language and otherlanguage JSON: a
 * two-letter code and the name shown in the chooser.
 */
public class Language {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

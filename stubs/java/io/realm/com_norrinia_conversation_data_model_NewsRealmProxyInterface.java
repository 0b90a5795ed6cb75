// Stand-in for the accessor interface Realm's annotation processor generates for News (the
// processor does not run in this build).
package io.realm;


/**
 * One realmGet$ and realmSet$ pair for each of eleven fields, id an int and the rest Strings.
 */
public interface com_norrinia_conversation_data_model_NewsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$name_english();
    public void realmSet$name_english(String value);
    public String realmGet$name_vietnamese();
    public void realmSet$name_vietnamese(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$package_name();
    public void realmSet$package_name(String value);
    public String realmGet$desc_english();
    public void realmSet$desc_english(String value);
    public String realmGet$desc_vietnamese();
    public void realmSet$desc_vietnamese(String value);
    public String realmGet$banner();
    public void realmSet$banner(String value);
    public String realmGet$priority();
    public void realmSet$priority(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
}

/*
 * Holds one row of the language list: its display name, flag drawable id, language code, and a
 * selection flag stored as the string "true" or "false". Only the selection flag can change after
 * construction.
 */
package com.raldera.batterynotifier.LanguageAdapter;

public class All_Language {
    String name;
    String is_selected;
    String alpha2;
    Integer image;
    public All_Language(String name, Integer image, String alpha2, String is_selected) {
        this.name = name;
        this.image = image;
        this.alpha2 = alpha2;
        this.is_selected = is_selected;
    }
    public String getName() {
        return name;
    }
    public Integer getImage() {
        return image;
    }
    public String getAlpha2() {
        return alpha2;
    }
    public String getIs_selected() {
        return is_selected;
    }
    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}

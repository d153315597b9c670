package com.gartevio.lyricsplus.model;

/**
 * The display settings row, all kept as text: font size such as "18", font style "normal" or
 * "bold", night mode "true" or "false".
 */
public class Model_settings {

    /**
     * Whole numbers as text, such as "26", which callers parse before use.
     */
    private String fontSize;
    private String fontStyle;
    private String nightMode;

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * The text "true" turns on white text for reading.
     */
    public String getNightMode() {
        return nightMode;
    }

    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
    }
}

package com.github.sumimakito.awesomeqr.option;

/**
 * Stand-in for the QR renderer's options: what to encode, the image's size and its border in
 * pixels. The pattern settings are kept, but the stand-in draws plain square modules.
 */
public class RenderOption {
    private String content;
    private int size = 800;
    private int borderWidth = 20;
    private float patternScale = 1f;
    private boolean roundedPatterns;
    private boolean clearBorder;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setPatternScale(float patternScale) {
        this.patternScale = patternScale;
    }

    public void setRoundedPatterns(boolean roundedPatterns) {
        this.roundedPatterns = roundedPatterns;
    }

    public void setClearBorder(boolean clearBorder) {
        this.clearBorder = clearBorder;
    }
}

/*
 * Holds the two colours of a vertical gradient as plain int colour values, with a getter and
 * setter for each.
 */
package com.lge.wear.app.skins.model;

/**
 * The top (start) and bottom (end) colours of a vertical gradient.
 */
public final class GradientColor {

    private int startColor;
    private int endColor;

    /**
     * Leaves both colours 0 until the setters run.
     */
    public GradientColor() {
    }

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return this.startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return this.endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}

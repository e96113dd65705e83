// Stand-in for MPAndroidChart's Description (library not served by Maven Central): text drawn at the chart's lower right.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}

// Stand-in for MPAndroidChart's Legend (library not served by Maven Central): the chart draws data-set labels while it is enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}

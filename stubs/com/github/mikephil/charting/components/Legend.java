// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry serves: the chart's legend (not drawn
// by this stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

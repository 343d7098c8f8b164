// Stand-in for MPAndroidChart, which no registry here serves: the members the app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

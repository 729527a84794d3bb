/*
 * Callback for perimeter, Mu value and area after each edit.
 */
package com.jalmetro.common.common.agis.tool.area;

public interface AreaResultListener {
    void onAreaChanged(double totalPerimeterNumber, double totalAreaNumberMu, double totalAreaNumber);
}

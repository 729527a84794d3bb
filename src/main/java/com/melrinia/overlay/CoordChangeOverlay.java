/*
 * Abstract osmdroid Overlay that obliges subclasses to implement changeCoordType for switching
 * coordinate systems.
 */
package com.melrinia.overlay;

import com.melrinia.tiles.CoordSystem;

//定义一个标记类,便于识别对象


public  abstract class CoordChangeOverlay extends org.osmdroid.views.overlay.Overlay{


    public abstract void changeCoordType(CoordSystem fromType, CoordSystem toType);
}

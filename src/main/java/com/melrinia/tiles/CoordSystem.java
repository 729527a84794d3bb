/*
 * Names the two coordinate systems that map views convert between.
 */
package com.melrinia.tiles;

public enum CoordSystem {
	GCJ02("gcj02",0),
	WGS84("wgs84",4326);
	private CoordSystem(String name,int value){
	}
}

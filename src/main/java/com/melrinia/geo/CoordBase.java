/*
 * Empty base class extended by CoordTransform and GeoMeasure; it declares no members.
 */
package com.melrinia.geo;

public class CoordBase {
}

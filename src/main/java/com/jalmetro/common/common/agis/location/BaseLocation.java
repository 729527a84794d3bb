/*
 * Abstract base for LocationData; it adds no members of its own.
 */
package com.jalmetro.common.common.agis.location;

public abstract class BaseLocation implements LocationData {
}

package com.jalmetro.harvest.widget.wheel.widget;

/**
 * A class represents range
 */
public class WheelRange {
	
	/** the first value */
	private int start;
	
	/** count values */
	private int count;
	
	/**
	 * Default constructor
	 */
	public WheelRange() {
		this(0, 0);
	}

	/**
	 * Constructor
	 * @param start the first value
	 * @param count count of values
	 */
	public WheelRange(int start, int count) {
		this.start = start;
		this.count = count;
	}

	/**
	 * Returns the first value
	 * @return the first value
	 */
	public int getStart() {
		return start;
	}

	/**
	 * Returns the last value
	 * @return the last value
	 */
	public int getEnd() {
		// Inclusive last value. For example, start 5 and count 3 give 7. A count of 0 gives start
		// minus 1, so the range contains nothing.
		return getStart() + getCount() - 1;
	}
	
	/**
	 * Returns count of values
	 * @return count of values
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * Checks if value is presented by range
	 * @param value the value
	 * @return is value presented by range
	 */
	public boolean contains(int value) {
		// Both ends are inclusive.
		return value >= getStart() && value <= getEnd();
	}
}

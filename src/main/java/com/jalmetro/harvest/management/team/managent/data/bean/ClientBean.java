/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

public class ClientBean {
}

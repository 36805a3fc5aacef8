/*
 * An empty class with no fields, constructors or methods.
 */
package com.fr.report.entity;

public class OffsetIPRelativeEntity {
}

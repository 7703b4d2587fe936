package com.siemens.simaris.tripchar.model.constant;

/**
 * Units of the diagram axes: ampere and second.
 */
public enum Unit {
   A, s;
}

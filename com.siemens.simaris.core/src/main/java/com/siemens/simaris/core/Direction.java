package com.siemens.simaris.core;

/**
 * Direction of a short-circuit current through a device, as seen from its feeding side.
 */
public enum Direction {
    FORWARD, REVERSE;
}

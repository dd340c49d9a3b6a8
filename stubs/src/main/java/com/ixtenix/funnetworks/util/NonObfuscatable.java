package com.ixtenix.funnetworks.util;

/**
 * Stand-in for the maker's marker interface (not served): classes that keep their names.
 */
public interface NonObfuscatable {
}

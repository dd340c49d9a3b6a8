package com.ixtenix.funnetworks.grid;

/**
 * Stand-in for the maker's grid manager (not served); the app names it as a type only.
 */
public class GridManager {
}

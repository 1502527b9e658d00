package com.fentedex.namanami;

/**
 * A module of the app that the given screens only name as a field type.
 */
public class aroundme {
}

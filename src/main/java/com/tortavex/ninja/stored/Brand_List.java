package com.tortavex.ninja.stored;

/**
 * A brand of the order form's brand list.
 */
public class Brand_List {
}

/*
 * Empty class with no fields or methods.
 */
package com.norsator.istar;

public class Spineer2 {
}

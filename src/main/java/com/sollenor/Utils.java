/*
 * Declares an empty final class with no members or behavior.
 */
package com.sollenor;

public final class Utils {
}

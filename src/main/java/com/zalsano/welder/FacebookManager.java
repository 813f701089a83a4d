/*
 * Empty class with no fields or methods, so no state.
 */
package com.zalsano.welder;

public class FacebookManager {
}

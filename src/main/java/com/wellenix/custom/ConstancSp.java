/*
 * Empty class with no members, state or methods to call.
 */
package com.wellenix.custom;

public class ConstancSp {
}

/*
 * The rules a field can carry, where NONE never fails and EMPTY fails on blank text; both widgets
 * index this enum by their errorType attribute, so reordering the constants changes what the XML
 * values mean.
 */
package com.nortetra.easyform;

public enum ErrorType {
    NONE,
    EMPTY
}

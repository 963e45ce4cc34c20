/*
 * Two-value status whose names LocalWordConverter stores as database strings.
 */
package com.cyderio.learn.tools.dao;

public enum StatusType {
    MARK,NO_MARK
}

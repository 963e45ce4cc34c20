/*
 * Gives each drawing kind a fixed int that DoodleView keeps as its paint type and
 * SupportActionType uses as a registry key.
 */
package com.dalreno.bfenglish.netease.doodle;

/**
 * The kinds of drawing action a DoodleView can make; the value is the paint type the view is set to.
 */
public enum ActionTypeEnum {
    /** A free-hand stroke (MyPath). */
    Path(1);

    private final int value;

    ActionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

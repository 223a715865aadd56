/*
 * Immutable description of one key, read by Keyboard when it builds keys and posted whole in an
 * InputEvent on a tap; name is the label that tests also search keys by.
 */
package com.obvonia.usetool.ui.widget.keyboard;

/**
 * One key: the label shown, the text it inserts and what pressing it does.
 */
public class KeyboardItemProperties {

    /**
     * Decides how a key looks and what a tap on it causes.
     */
    public enum ActionType {
        /** Inserts its value. */
        DEFAULT,
        /** Inserts a function; shown with the smaller function text size. */
        FUNCTION,
        /** Evaluates the input. */
        EXECUTE,
        /** Clears the calculator history. */
        CLEAR_HISTORY
    }

    private final String name;
    private final String value;
    private final ActionType actionType;
    /**
     * Whether the key shows its blackout layer.
     */
    private final boolean blackoutVisible;

    /**
     * Keys built this way show no blackout.
     */
    public KeyboardItemProperties(String name, String value, ActionType actionType) {
        this(name, value, actionType, false);
    }

    public KeyboardItemProperties(String name, String value, ActionType actionType, boolean blackoutVisible) {
        this.name = name;
        this.value = value;
        this.actionType = actionType;
        this.blackoutVisible = blackoutVisible;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public boolean isBlackoutVisible() {
        return blackoutVisible;
    }
}

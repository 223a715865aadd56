package com.obvonia.usetool.ui.action;

import com.obvonia.usetool.ui.widget.keyboard.KeyboardItemProperties;

/**
 * A key press, posted on the EventBus.
 */
public class InputEvent {

    private final KeyboardItemProperties properties;

    public InputEvent(KeyboardItemProperties properties) {
        this.properties = properties;
    }

    public KeyboardItemProperties.ActionType getActionType() {
        return properties.getActionType();
    }

    public String getTitle() {
        return properties.getName();
    }

    public String getValue() {
        return properties.getValue();
    }
}

package com.obvonia.usetool.ui.action;

/**
 * A hex letter (A-F) typed on a digit key in HEX mode, posted on the EventBus.
 */
public class HexInputEvent {

    private final String value;

    public HexInputEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

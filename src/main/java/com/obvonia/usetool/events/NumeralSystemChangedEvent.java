/*
 * Immutable event pairing the numeral system before and after a switch. Both values are fixed at
 * construction, so every subscriber sees the same pair.
 */
package com.obvonia.usetool.events;

import com.obvonia.usetool.ui.enums.NumeralSystem;

/**
 * Posted on the EventBus after the user switched the numeral system; the new one is already stored.
 */
public class NumeralSystemChangedEvent {

    /**
     * The stored preference already returns newSystem, so this field is the only record of the
     * system that was replaced.
     */
    private final NumeralSystem previousSystem;
    private final NumeralSystem newSystem;

    public NumeralSystemChangedEvent(NumeralSystem previousSystem, NumeralSystem newSystem) {
        this.previousSystem = previousSystem;
        this.newSystem = newSystem;
    }

    public NumeralSystem getPreviousSystem() {
        return previousSystem;
    }

    public NumeralSystem getNewSystem() {
        return newSystem;
    }
}

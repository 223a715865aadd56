/*
 * Carries the class of the screen whose view was created, so EventManager observers can tell the
 * screens apart.
 */
package com.obvonia.aboutus;

/**
 * Fired through the RoboGuice EventManager when an about-us screen creates its view.
 */
public class FragmentCreatedEvent {

    private final Class<?> fragmentClass;

    public FragmentCreatedEvent(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}

package com.obvonia.aboutus;

/**
 * Injected into every about-us screen (ToolBarRoboFragment); none of them reads a setting from
 * it yet.
 */
public class ConfigurationHelper {
}

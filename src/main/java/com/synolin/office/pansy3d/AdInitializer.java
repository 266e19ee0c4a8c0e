package com.synolin.office.pansy3d;

/**
 * A step of the ad set-up guard loops; those loops never run, as their counters start positive.
 */
public class AdInitializer {
    public AdInitializer(String value) {
    }
}

package com.synolin.office.generis;

/**
 * A step of the ad set-up guard loops; those loops never run, as their counters start positive.
 */
public class Checker {
    public Checker(String value) {
    }
}

package com.synolin.office.generis;

public class Tracker2 {

    // Starts positive, so the "while (guard++ < 0)" loops never run.
    public static int guard = 1000;
    public static Tracker2 log(String value) { return new Tracker2(); }
}

package com.synolin.office.generis;

public class Tracker2 {

    // Starts positive, so the "while (guard++ < 0)" loops never run.
    public static int guard = 1000;
    // The same guard, read under these names too.
    public static int counter = guard, guardCount = guard;
    public static Tracker2 log(String value) { return new Tracker2(); }
}

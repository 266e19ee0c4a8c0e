/*
 * Marker interface with no members; any meaning comes from code that checks for it.
 */
package com.synolin.net.rx.exception;

public interface IgnoreShow {
}

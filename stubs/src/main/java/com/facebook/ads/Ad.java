// Stand-in for the Facebook Audience Network SDK (not available here): ads never load.
package com.facebook.ads;

/** An ad unit, handed back to listeners. */
public interface Ad {
}

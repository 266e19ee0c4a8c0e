// Stand-in for iText 5's Element (what a Document takes); hands on to OpenPDF.
package com.itextpdf.text;

public interface Element {
    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
}

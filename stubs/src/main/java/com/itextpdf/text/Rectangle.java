// Stand-in for iText 5's Rectangle (a page size); hands on to OpenPDF.
package com.itextpdf.text;

public class Rectangle {
    final com.lowagie.text.Rectangle rectangle;

    public Rectangle(float width, float height) {
        rectangle = new com.lowagie.text.Rectangle(width, height);
    }
}

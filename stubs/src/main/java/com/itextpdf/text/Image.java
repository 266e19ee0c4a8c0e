// Stand-in for iText 5's Image (PNG or JPEG bytes placed on a page); hands on to OpenPDF.
package com.itextpdf.text;

public class Image implements Element {
    public static final int MIDDLE = com.lowagie.text.Image.MIDDLE;

    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] data) {
        try {
            return new Image(com.lowagie.text.Image.getInstance(data));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a PNG or JPEG image", e);
        }
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    /** Places the image at x, y from the page's lower left corner. */
    public void setAbsolutePosition(float x, float y) {
        image.setAbsolutePosition(x, y);
    }
}

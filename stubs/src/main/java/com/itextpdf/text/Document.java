// Stand-in for iText 5's Document: pages of images written as PDF; hands on to OpenPDF.
package com.itextpdf.text;

public class Document {
    public final com.lowagie.text.Document document;

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        document = new com.lowagie.text.Document(pageSize == null ? null : pageSize.rectangle,
                marginLeft, marginRight, marginTop, marginBottom);
    }

    /** Takes effect from the next page on. */
    public void setPageSize(Rectangle pageSize) {
        document.setPageSize(pageSize.rectangle);
    }

    public void open() {
        document.open();
    }

    public void newPage() {
        document.newPage();
    }

    public void add(Element element) {
        try {
            document.add(((Image) element).image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the last page and writes the PDF's end to the writer's stream. */
    public void close() {
        document.close();
    }
}

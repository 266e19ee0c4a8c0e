// Stand-in for iText 5's PdfWriter: writes a Document to a stream; hands on to OpenPDF.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {
    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream out) {
        try {
            com.lowagie.text.pdf.PdfWriter.getInstance(document.document, out);
            return new PdfWriter();
        } catch (com.lowagie.text.DocumentException e) {
            throw new IllegalStateException(e);
        }
    }
}

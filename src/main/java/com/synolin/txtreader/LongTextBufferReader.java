package com.synolin.txtreader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A BufferedReader whose readLine hands very long lines over in pieces of at most MAX_LINE
 * characters, so a file without line breaks doesn't become one huge paragraph.
 */
public class LongTextBufferReader extends BufferedReader {
    static final int MAX_LINE = 4096;

    public LongTextBufferReader(Reader in) {
        super(in);
    }

    @Override
    public String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = read()) != -1) {
            if (c == '\n') {
                return sb.toString();
            }
            if (c == '\r') {
                // "\r\n" ends the line once.
                mark(1);
                if (read() != '\n') {
                    reset();
                }
                return sb.toString();
            }
            sb.append((char) c);
            if (sb.length() >= MAX_LINE) {
                // A line break right after a full piece belongs to this piece.
                mark(1);
                int next = read();
                if (next == '\r') {
                    mark(1);
                    if (read() != '\n') {
                        reset();
                    }
                } else if (next != '\n') {
                    reset();
                }
                return sb.toString();
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}

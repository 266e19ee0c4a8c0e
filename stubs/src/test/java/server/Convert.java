// Stand-in for the app's servers: the conversion service (https), making the requested file from the uploaded file's text.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * file/defaultUpload keeps the file under data/convert/<id>/; composite/convert makes a PDF of an
 * office file's text (type 3) or a Word document of a PDF's text (type 36) and answers a link to
 * it (file/view/<id>). The other types the code names (PDF to Excel, PPT or pictures) are
 * answered as not offered; the app's tools don't use them.
 */
final class Convert {
    private static final int TO_PDF = 3;
    private static final int PDF_TO_WORD = 36;

    private Convert() {
    }

    static void serve(Servers.Call c) throws Exception {
        File root = new File(Servers.data, "convert");
        if (c.path.equals("/file/defaultUpload")) {
            List<Servers.Part> files = c.multipart().get("file");
            if (files == null || files.get(0).content.length == 0 || files.get(0).fileName == null) {
                c.json(200, fail(1, "No file was uploaded"));
                return;
            }
            Servers.Part part = files.get(0);
            String name = new File(part.fileName).getName();
            String id = Long.toString(System.nanoTime(), 36);
            File src = new File(root, id + "/" + name);
            src.getParentFile().mkdirs();
            Files.write(src.toPath(), part.content);
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            c.json(200, new JSONObject().fluentPut("errorcode", 0).fluentPut("data", new JSONObject()
                    .fluentPut("data", id + "/" + name).fluentPut("srcFileSize", String.valueOf(part.content.length))
                    .fluentPut("destinationName", URLEncoder.encode(base, "UTF-8"))));
        } else if (c.path.equals("/composite/convert")) {
            JSONObject q = JSON.parseObject(c.text());
            File src = new File(root, String.valueOf(q.getString("srcRelativePath")));
            if (!src.isFile() || !src.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                c.json(200, fail(1, "The uploaded file is gone"));
                return;
            }
            byte[] bytes = Files.readAllBytes(src.toPath());
            boolean pdf = new String(bytes, 0, Math.min(5, bytes.length), StandardCharsets.ISO_8859_1).equals("%PDF-");
            int type = q.getIntValue("convertType");
            String ext = type == TO_PDF ? "pdf" : type == PDF_TO_WORD ? "docx" : null;
            if (ext == null) {
                c.json(200, fail(3, "This conversion is not offered"));
            } else if (pdf == (type == TO_PDF)) {
                c.json(200, fail(2, pdf ? "The file is already a PDF" : "The file is not a PDF"));
            } else {
                String name = q.getString("destinationName") + "." + ext;
                File out = new File(src.getParentFile(), "out/" + name);
                out.getParentFile().mkdirs();
                try {
                    if (pdf) {
                        docx(pdfText(bytes, q.getString("password")), out);
                    } else {
                        pdf(officeText(bytes), out);
                    }
                } catch (BadPasswordException e) {
                    c.json(200, fail(4, "The password is wrong"));
                    return;
                }
                System.out.println("[server] converted " + src.getName() + " to " + name);
                c.json(200, new JSONObject().fluentPut("errorcode", 0).fluentPut("message", "").fluentPut("data", new JSONObject()
                        .fluentPut("viewUrl", "https://convert.sample-office.example/file/view/" + src.getParentFile().getName())
                        .fluentPut("destFileName", URLEncoder.encode(name, "UTF-8"))));
            }
        } else if (c.path.startsWith("/file/view/")) {
            File[] out = new File(root, c.path.substring(11).replaceAll("\\W", "") + "/out").listFiles();
            if (out == null || out.length == 0) {
                c.json(404, fail(1, "No such file"));
            } else {
                c.file(out[0], out[0].getName());
            }
        } else {
            c.json(404, fail(1, "No such service"));
        }
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject().fluentPut("errorcode", code).fluentPut("message", message);
    }

    /**
     * The text of an OOXML file's document, slides and sheets (each sheet's cell values, a row a line,
     * shared strings in place); else the readable runs of the bytes.
     */
    static String officeText(byte[] b) throws Exception {
        StringBuilder out = new StringBuilder();
        if (b.length > 2 && b[0] == 'P' && b[1] == 'K') {
            Map<String, String> parts = new LinkedHashMap<>();
            try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(b))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    if (e.getName().matches("word/document\\.xml|xl/sharedStrings\\.xml|xl/worksheets/sheet\\d+\\.xml|ppt/slides/slide\\d+\\.xml")) {
                        parts.put(e.getName(), new String(z.readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
            List<String> shared = new ArrayList<>();
            Matcher si = Pattern.compile("(?s)<si>(.*?)</si>").matcher(parts.getOrDefault("xl/sharedStrings.xml", ""));
            while (si.find()) {
                shared.add(xmlText(si.group(1)));
            }
            List<String> sheets = new ArrayList<>();
            for (Map.Entry<String, String> part : parts.entrySet()) {
                if (part.getKey().startsWith("xl/worksheets/")) {
                    sheets.add(part.getKey());
                } else if (!part.getKey().startsWith("xl/")) {
                    out.append(xmlText(part.getValue().replaceAll("</(w:p|a:p)>", "\n")));
                }
            }
            sheets.sort(Comparator.comparingInt(name -> Integer.parseInt(name.replaceAll("\\D", ""))));
            for (String sheet : sheets) {
                Matcher row = Pattern.compile("(?s)<row\\b[^>]*>(.*?)</row>").matcher(parts.get(sheet));
                while (row.find()) {
                    List<String> values = new ArrayList<>();
                    Matcher cell = Pattern.compile("(?s)<c\\b([^>]*?)(?:/>|>(.*?)</c>)").matcher(row.group(1));
                    while (cell.find()) {
                        String body = cell.group(2) == null ? "" : cell.group(2);
                        Matcher v = Pattern.compile("(?s)<v>(.*?)</v>").matcher(body);
                        String value = cell.group(1).contains("t=\"inlineStr\"") ? xmlText(body) : v.find() ? xmlText(v.group(1)) : "";
                        if (cell.group(1).contains("t=\"s\"") && value.matches("\\d+") && Integer.parseInt(value) < shared.size()) {
                            value = shared.get(Integer.parseInt(value));
                        }
                        values.add(value);
                    }
                    out.append(String.join("    ", values).stripTrailing()).append('\n');
                }
                out.append('\n');
            }
            return out.toString();
        }
        Set<String> runs = new LinkedHashSet<>();
        for (String s : new String[] {new String(b, StandardCharsets.ISO_8859_1), new String(b, StandardCharsets.UTF_16LE)}) {
            Matcher m = Pattern.compile("[\\x20-\\x7e\\t\\r\\n]{4,}").matcher(s);
            while (m.find()) {
                runs.add(m.group().trim());
            }
        }
        return String.join("\n", runs);
    }

    /** The text of an XML fragment: its tags dropped, its entities read. */
    private static String xmlText(String xml) {
        return xml.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String pdfText(byte[] b, String password) throws Exception {
        PdfReader reader = password == null ? new PdfReader(b) : new PdfReader(b, password.getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            out.append(extractor.getTextFromPage(i)).append('\n');
        }
        reader.close();
        return out.toString();
    }

    private static void pdf(String text, File out) throws Exception {
        Document doc = new Document();
        try (OutputStream os = new FileOutputStream(out)) {
            PdfWriter.getInstance(doc, os);
            doc.open();
            for (String line : (text.isBlank() ? " " : text).split("\n")) {
                doc.add(new Paragraph(line));
            }
            doc.close();
        }
    }

    /** The smallest Word document: one paragraph a line. */
    private static void docx(String text, File out) throws Exception {
        StringBuilder body = new StringBuilder();
        for (String line : text.split("\n")) {
            body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(line.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;")).append("</w:t></w:r></w:p>");
        }
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        String[][] parts = {
            {"[Content_Types].xml", head + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/word/document.xml\" "
                + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
            {"_rels/.rels", head + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" "
                + "Target=\"word/document.xml\"/></Relationships>"},
            {"word/document.xml", head + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                + body + "</w:body></w:document>"},
        };
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(out))) {
            for (String[] p : parts) {
                z.putNextEntry(new ZipEntry(p[0]));
                z.write(p[1].getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        }
    }
}

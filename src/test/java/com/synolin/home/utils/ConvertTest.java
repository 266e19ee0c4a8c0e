/*
 * Drives file conversion through the three requests FileConvertTask makes with OKHttpUtil. The
 * file is uploaded to the convert service over https, the convert request is built from the upload
 * answer, and the result is downloaded through its viewUrl into a given folder under the name the
 * server gives. Each step is asynchronous and is waited for with Cloud.await. One test takes a
 * minimal docx to PDF and back, checking the text survives; the other checks that a conversion of
 * the wrong kind is refused with an error code and a message.
 */
package com.synolin.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.synolin.url.Cloud;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * File conversion through the three requests FileConvertTask makes with OKHttpUtil: upload over https,
 * convert, download the result under the name the server gives (the task itself: ConvertFilesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Cloud.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Upload, then convert; the convert answer as FileConvertTask reads it. */
    private JSONObject convert(File file, int convertType) throws Exception {
        // The upload callback fills a Cloud.Result through getLoadFail or getLoadSuccess, whose
        // done flag ends the wait. If the upload fails, ok stays null, fastjson's parseObject
        // returns null for it, and the getJSONObject call then throws.
        Cloud.Result up = new Cloud.Result();
        OKHttpUtil.getFilesRequestByRealUrl("https://pdf.convert-service.example/file/defaultUpload", file, null, new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                up.getLoadFail(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                up.getLoadSuccess(response.body().string());
            }
        });
        Cloud.await(() -> up.done);
        JSONObject data = JSONObject.parseObject(up.ok).getJSONObject("data");
        // The convert body is built from the upload answer's "data" object. destinationName
        // arrives URL-encoded and is decoded before it is sent back.
        JSONObject body = new JSONObject().fluentPut("convertType", convertType).fluentPut("srcRelativePath", data.getString("data"))
                .fluentPut("srcFileSize", data.getString("srcFileSize"))
                .fluentPut("destinationName", URLDecoder.decode(data.getString("destinationName"), "UTF-8"));
        Cloud.Result r = new Cloud.Result();
        // The path is relative; postStringForConvert supplies the service address.
        OKHttpUtil.postStringForConvert(activity, "composite/convert", body, null, r);
        Cloud.await(() -> r.done);
        return JSONObject.parseObject(r.ok);
    }

    private File download(String viewUrl, File folder) throws Exception {
        // A one-element array lets the anonymous callback hand back the path. A failure stores
        // "failed " plus the message, so the wait still ends and the following name assertion
        // fails instead of the test hanging.
        String[] path = new String[1];
        OKHttpUtil.downloadFileProgress(viewUrl, OKHttpUtil.CLOUD_DOWN_PATH, null, folder.getPath(), null, new ProgressCallBack() {
            @Override
            public void onProgress(long bytesRead, long total) {
            }

            @Override
            public void success(String p) {
                path[0] = p;
            }

            @Override
            public void fail(String msg) {
                path[0] = "failed " + msg;
            }
        });
        Cloud.await(() -> path[0] != null);
        return new File(path[0]);
    }

    @Test
    public void wordGoesToPdfAndPdfBackToWord() throws Exception {
        File docx = tmp.newFile("report.docx");
        // A minimal docx: a zip holding only word/document.xml with one run of text, which is
        // enough for the round trip below to carry the words.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(docx))) {
            z.putNextEntry(new ZipEntry("word/document.xml"));
            z.write("<w:document><w:body><w:p><w:r><w:t>Quarterly numbers</w:t></w:r></w:p></w:body></w:document>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        File out = tmp.newFolder("out");

        // In this test, convertType 3 takes Word to PDF and 36 takes PDF back to Word.
        JSONObject toPdf = convert(docx, 3);
        assertEquals(0, toPdf.getIntValue("errorcode"));
        File pdf = download(toPdf.getJSONObject("data").getString("viewUrl"), out);
        // The server keeps the base name and changes only the extension: report.docx becomes
        // report.pdf, and report.docx again on the way back.
        assertEquals("report.pdf", pdf.getName());
        assertTrue(new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1).contains("Quarterly numbers"));

        File word = download(convert(pdf, 36).getJSONObject("data").getString("viewUrl"), tmp.newFolder("back"));
        assertEquals("report.docx", word.getName());
        try (ZipFile z = new ZipFile(word)) {
            String xml = new String(z.getInputStream(z.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("Quarterly numbers"));
        }
    }

    @Test
    public void aConversionOfTheWrongKindIsRefusedWithAMessage() throws Exception {
        File doc = tmp.newFile("letter.doc");
        Files.write(doc.toPath(), "Dear reader".getBytes(StandardCharsets.UTF_8));
        // A .doc file sent for type 36 is refused with errorcode 2 and a message, rather than
        // failing in transport.
        JSONObject answer = convert(doc, 36);
        assertEquals(2, answer.getIntValue("errorcode"));
        assertEquals("The file is not a PDF", answer.getString("message"));
    }
}

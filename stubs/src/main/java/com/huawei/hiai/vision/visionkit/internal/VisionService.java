// Stand-in for the Huawei HiAI vision service and engine: the text engines hand the picture to Debian's tesseract-ocr.
package com.huawei.hiai.vision.visionkit.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hiai.pdk.utils.GsonUtil;
import com.huawei.hiai.pdk.utils.HiAILog;
import com.huawei.hiai.vision.common.IHiAIVisionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.visionkit.IVisionCallback;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.TableConfiguration;
import com.huawei.hiai.vision.visionkit.text.table.Table;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One local object serves a detector as its service, its engine and its by-name engine entry.
 * Text engines are numbered from 0x30000 (196611 text, 196615 documents); others, such as the
 * face engine 131090, are not here and answer with error 101.
 */
public class VisionService {
    /** Result keys: the words read, their boxes (left, top, right, bottom each) and line numbers. */
    public static final String WORDS = "ocr_words";
    public static final String BOXES = "ocr_boxes";
    public static final String LINES = "ocr_lines";

    private static final String TAG = "VisionService";

    private final VisionBase owner;

    public VisionService(VisionBase owner) {
        this.owner = owner;
    }

    /** Reads the bitmap; the JSON holds the table (table engine) or the text, or resultCode 101. */
    public AnnotateResult visionDetectTexts(Bitmap bitmap, Feature feature, IVisionCallback callback)
            throws RemoteException {
        if (!isTextEngine(feature.detectType)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            try {
                Bundle words = recognise(bitmap);
                json.put("resultCode", 0);
                if (feature.detectType == new TableConfiguration().getEngineType()) {
                    json.put("table_content", GsonUtil.getGson().toJson(Table.fromBundle(words)));
                } else {
                    json.put("common_text", GsonUtil.getGson().toJson(Text.fromBundle(words)));
                }
            } catch (IOException e) {
                HiAILog.e(TAG, "tesseract failed: " + e.getMessage());
                json.put("resultCode", 101);
            }
            return new AnnotateResult(json.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** There is no image (face) engine here. */
    public AnnotateResult visionDetectImage(Bitmap bitmap, Feature feature, IVisionCallback callback)
            throws RemoteException {
        return null;
    }

    /**
     * The engine entry of the plugin interface: reads params' "bitmap_input" and answers the
     * callback with the words read. A document comes back at its last stage (4, recognised text).
     */
    public void run(Bundle params, Object callback) throws RemoteException {
        IHiAIVisionCallback answer = (IHiAIVisionCallback) callback;
        Bitmap bitmap = params.getParcelable("bitmap_input");
        if (!isTextEngine(owner.getEngineType()) || bitmap == null) {
            answer.onError(101);
            return;
        }
        Bundle result;
        try {
            result = recognise(bitmap);
        } catch (IOException e) {
            HiAILog.e(TAG, "tesseract failed: " + e.getMessage());
            answer.onError(101);
            return;
        }
        result.putInt("convert_state", 4);
        result.putInt("result_code", 0);
        answer.onResult(result);
    }

    /** The engine method of that name and parameter types, to be invoked with its arguments. */
    public Invocation call(String name, Class<?>... types) throws NoSuchMethodException {
        final Method method = getClass().getMethod(name, types);
        return new Invocation() {
            @Override
            public Object invoke(Object... args) throws ReflectiveOperationException {
                return method.invoke(VisionService.this, args);
            }
        };
    }

    public interface Invocation {
        Object invoke(Object... args) throws ReflectiveOperationException;
    }

    private static boolean isTextEngine(int engineType) {
        return engineType >> 16 == 3;
    }

    /** Runs `tesseract picture stdout tsv` and keeps its words (level 5 rows). */
    private static Bundle recognise(Bitmap bitmap) throws IOException {
        File picture = File.createTempFile("hiai", ".ppm");
        try {
            writePpm(bitmap, picture);
            ProcessBuilder builder = new ProcessBuilder("tesseract", picture.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: tesseract's OpenMP threads spin and crawl when the cores are busy.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            ArrayList<String> words = new ArrayList<String>();
            ArrayList<Integer> boxes = new ArrayList<Integer>();
            ArrayList<Integer> lines = new ArrayList<Integer>();
            Map<String, Integer> lineIds = new HashMap<String, Integer>();
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = in.readLine()) != null) {
                    // level page block par line word left top width height conf text
                    String[] f = row.split("\t");
                    if (f.length < 12 || !"5".equals(f[0]) || f[11].trim().isEmpty()) {
                        continue;
                    }
                    int left = Integer.parseInt(f[6]);
                    int top = Integer.parseInt(f[7]);
                    words.add(f[11].trim());
                    boxes.add(left);
                    boxes.add(top);
                    boxes.add(left + Integer.parseInt(f[8]));
                    boxes.add(top + Integer.parseInt(f[9]));
                    String line = f[2] + "." + f[3] + "." + f[4];
                    if (!lineIds.containsKey(line)) {
                        lineIds.put(line, lineIds.size());
                    }
                    lines.add(lineIds.get(line));
                }
            }
            if (process.waitFor() != 0) {
                throw new IOException("tesseract exited with " + process.exitValue());
            }
            Bundle result = new Bundle();
            result.putStringArrayList(WORDS, words);
            result.putIntArray(BOXES, toArray(boxes));
            result.putIntArray(LINES, toArray(lines));
            return result;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted");
        } finally {
            picture.delete();
        }
    }

    /** A binary PPM of the bitmap, transparency laid on white: tesseract reads it directly. */
    private static void writePpm(Bitmap bitmap, File file) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[w * h * 3];
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i] >>> 24;
            for (int c = 0; c < 3; c++) {
                int v = (pixels[i] >> (16 - 8 * c)) & 0xff;
                rgb[i * 3 + c] = (byte) ((v * a + 255 * (255 - a)) / 255);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("P6\n" + w + " " + h + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(rgb);
        }
    }

    private static int[] toArray(ArrayList<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}

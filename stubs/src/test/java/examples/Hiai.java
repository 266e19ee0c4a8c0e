// Example (README): the HiAI library classes that nothing in the app calls, run on pictures and words made here.
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hiai.asr.AsrService;
import com.huawei.hiai.asr.VoiceListener;
import com.huawei.hiai.asr.VoiceRecognizer;
import com.huawei.hiai.vision.common.VisionImage;
import com.huawei.hiai.vision.face.FaceAttributesDetector;
import com.huawei.hiai.vision.text.DocConverter;
import com.huawei.hiai.vision.text.SlideCallback;
import com.huawei.hiai.vision.visionkit.face.FaceAttributesInfo;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;
import com.huawei.hiai.vision.visionkit.text.Text;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Run: mvn -q -B test -Dtest=examples.Hiai -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Hiai {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // VisionImage from photo files, DocConverter reads their text
        String[][] pages = {{"Meeting notes for Monday", "Order twelve blue chairs"}, {"Invoice 42", "Paid in full"}};
        for (String[] lines : pages) {
            File photo = photo(lines);
            VisionImage image = VisionImage.fromFilePath(app, Uri.fromFile(photo));
            int code = new DocConverter(app).detectSlide(image, new Slide());
            System.out.println("DocConverter " + photo.getName() + ": code " + code);
        }
        System.out.println("DocConverter no picture: code " + new DocConverter(app).detectSlide(null, new Slide()));
        try {
            VisionImage.fromFilePath(app, Uri.fromFile(new File("target/examples/missing.png")));
        } catch (NullPointerException e) {
            System.out.println("VisionImage missing file: NullPointerException");
        }

        // FaceAttributesDetector: a picture under 64x64 is refused; there is no face engine here
        FaceAttributesDetector faces = new FaceAttributesDetector(app);
        List<FaceAttributesInfo> found = new ArrayList<>();
        System.out.println("Face 32x32: code " + faces.detectFaceAttributes(
                VisionImage.fromBitmap(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)), found, null));
        System.out.println("Face 200x200: code " + faces.detectFaceAttributes(
                VisionImage.fromBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)), found, null)
                + ", faces " + found.size());

        // VoiceRecognizer on the bound speech service: words, then silence
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.huawei.hiai", "AsrService"), new AsrService());
        VoiceRecognizer voice = new VoiceRecognizer(app);
        for (String said : new String[] {"close the door", "open a new sheet", null}) {
            AsrService.setHeardText(said);
            Voice listener = new Voice();
            voice.startDetect(new Intent(), listener);
            for (int i = 0; i < 300 && listener.answer == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("VoiceRecognizer heard " + said + ": " + listener.answer);
        }
        voice.destroy();
    }

    /** A photo of printed lines, saved as PNG under target/examples. */
    private static File photo(String[] lines) throws Exception {
        Bitmap picture = Bitmap.createBitmap(1000, 100 + 90 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 90 + 90 * i, paint);
        }
        File file = new File("target/examples", lines[0].replace(' ', '_') + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static class Slide implements SlideCallback {
        @Override
        public void onDocDetect(DocCoordinates coordinates) {
        }

        @Override
        public void onDocRefine(Bitmap bitmap) {
        }

        @Override
        public void onSuperResolution(Bitmap bitmap) {
        }

        @Override
        public void onTextRecognition(Text text) {
            System.out.println("  text: " + text.getValue().replace("\n", " / "));
        }

        @Override
        public void onError(int errorCode) {
            System.out.println("  error " + errorCode);
        }
    }

    private static class Voice implements VoiceListener {
        volatile String answer;

        @Override
        public void onError(int error) {
            answer = "error " + error;
        }

        @Override
        public void onResults(Bundle results) {
            answer = results.getString("results_recognition");
        }
    }
}

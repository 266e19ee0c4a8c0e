// Stand-in for the document engine: the reading service FileReaderHandler binds to. It reads the
// file named by the binding intent and answers the handler's requests through Messengers.
package emo.main;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import emo.fc.OfficeFiles;
import emo.fc.format.FormatDetector;

import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.File;

public class FileReaderService extends Service {
    private String path;
    private boolean ended;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final Messenger replyTo = msg.replyTo;
            final int what = msg.what, type = msg.arg2;
            final Object obj = msg.obj;
            switch (what) {
                // read requests; 279 and 283 carry a password
                case 260:
                case 277:
                case 281:
                case 286:
                case 279:
                case 283:
                    new Thread(() -> read(replyTo, type, what == 279 || what == 283 ? (String) obj : null, what == 283))
                            .start();
                    break;
                // the view is made: the model is complete and reading has ended; the handler asks
                // again after each model update, and once the end is told there is nothing more
                case 263:
                    if (!ended) {
                        ended = true;
                        reply(replyTo, 265, null);
                        reply(replyTo, 261, null);
                    }
                    break;
                default:
                    break;
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        path = intent.getDataString();
        return messenger.getBinder();
    }

    private static void reply(Messenger to, int what, Object obj) {
        if (to == null) {
            return;
        }
        Message m = Message.obtain(null, what);
        m.obj = obj;
        try {
            to.send(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static FileHelper.OpenFileResult failure(int code, File file) {
        FileHelper.OpenFileResult r = new FileHelper.OpenFileResult();
        r.result = code;
        r.fileName = file.getName();
        return r;
    }

    /**
     * Opens the file and answers 264 with the binder (256 for an HTML page). A missing or unreadable file answers 285
     * with code 3, a format the engine does not read 285 with code 2; a password-protected file
     * asks for the password (278), and a given password that does not decrypt it answers 280 (284 for a
     * start that may also open read-only).
     */
    private void read(Messenger replyTo, int requestedType, String password, boolean readOnlyChoice) {
        ended = false;
        File file = new File(path == null ? "" : path);
        if (!file.isFile() || !file.canRead()) {
            reply(replyTo, 285, failure(3, file));
            return;
        }
        try {
            FormatDetector detector = new FormatDetector();
            detector.detect(file, false);
            if (detector.getEncryptState() == -999 && (password == null || !decrypt(file, password, detector))) {
                reply(replyTo, password != null ? (readOnlyChoice ? 284 : 280) : 278, null);
                return;
            }
            int type = detector.getType();
            if (type == -1) {
                type = requestedType == OfficeFiles.TXT ? OfficeFiles.TXT : -1;
            }
            if (type == -1) {
                reply(replyTo, 285, failure(2, file));
                return;
            }
            FileHelper.OpenFileResult result = FileHelper.openFileDirectly(file, detector, type, true, null);
            if (result.binder == null) {
                reply(replyTo, 285, failure(3, file));
                return;
            }
            result.fileName = file.getName();
            // an HTML page is shown by its own view, which reads the file: the reading has ended
            if (type == OfficeFiles.HTML) {
                reply(replyTo, 256, result);
                return;
            }
            // a text document is handed over as the model the word processor shows
            if (result.binder.getSheets().size() > 0
                    && result.binder.getSheets().get(0) instanceof emo.doors.ModelSheet
                    && ((emo.doors.ModelSheet) result.binder.getSheets().get(0)).getModel()
                    instanceof emo.wp.model.WPDocument) {
                result.obj = ((emo.doors.ModelSheet) result.binder.getSheets().get(0)).getModel();
            }
            reply(replyTo, 264, result);
        } catch (Exception | OutOfMemoryError e) {
            reply(replyTo, 285, failure(3, file));
        }
    }

    /** Whether the password opens the encrypted package; if so the detector hands its plain bytes to the reader. */
    private static boolean decrypt(File file, String password, FormatDetector detector) throws Exception {
        try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
            Decryptor decryptor = new EncryptionInfo(fs).getDecryptor();
            if (!decryptor.verifyPassword(password)) {
                return false;
            }
            detector.source = OfficeFiles.readAll(decryptor.getDataStream(fs));
            return true;
        }
    }
}

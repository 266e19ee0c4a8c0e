// Stand-in for the phone and its user: runs the app under Robolectric and follows the steps given.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.hiai.asr.AsrService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The README's start command runs this class with the steps in the file named by -Dphone.steps,
 * one a line: tap, longtap, type, back, wait, push, view, start, say, pick (the picture chosen when an app
 * asks for one), install, network off/on, shot (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = PrintSpooler.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Phone {
    /** The phone's picture app: it answers picks of a picture and crops one. */
    private static final String PICTURES = "phone.pictures";
    private static final String CROP = "com.android.camera.action.CROP";
    private final PrintStream out = System.out;
    /** `<view>@x,y`: a view and a point of the screen (the pixels of a shot) on it. */
    private static final java.util.regex.Pattern POINT = java.util.regex.Pattern.compile("(.+)@(\\d+),(\\d+)");
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Application app;
    /** The phone's storage as the phone names it (/storage/emulated/0), a link to the run's folder. */
    private File storage;
    /** The run's folder on this machine that holds the phone's storage. */
    private File folder;
    /** The picture the user will choose when an app asks for one (`pick` step). */
    private File picked;
    /** The phone's media index over the storage folder. */
    private MediaIndex media;
    private android.widget.Toast lastToast;
    /** How many of the app's broadcasts were printed. */
    private int broadcasts;
    /** The app called System.exit. */
    private volatile boolean exited;
    /** The display's buffer for frames drawn while time passes. */
    private Bitmap frame;
    /** The connection the phone had before `network off`. */
    private android.net.NetworkInfo connection;
    /** The permission requests answered. */
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** One activity on the back stack, with the start that asked it for a result, if any. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent request;
    }

    @Test
    public void run() throws Exception {
        String stepsFile = System.getProperty("phone.steps");
        List<String> steps = stepsFile == null ? new ArrayList<>() : Files.readAllLines(Path.of(stepsFile));
        // the phone's language and region (-Dphone.locale, a qualifier such as zh-rCN), set before the app starts
        String locale = System.getProperty("phone.locale", "");
        if (!locale.isEmpty()) {
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag(locale.replace("-r", "-")));
            RuntimeEnvironment.setQualifiers("+" + locale);
        }
        app = RuntimeEnvironment.getApplication();
        // the app may end its process (System.exit): the phone notes it and stops after that step
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited = true;
                throw new SecurityException("the app ended its process");
            }
        });
        boot();
        launch(launcherIntent());
        settle();
        print("start");
        for (String step : steps) {
            if (step.isBlank()) {
                continue;
            }
            out.println("> " + step);
            // the phone paths are links shared by every run on this machine: point them here again
            for (String alias : Setup.STORAGE) {
                Setup.mapStorage(new File(alias), folder);
            }
            try {
                // a typed text keeps its spaces at the end
                step(step.startsWith("type ") ? step : step.trim());
                settle();
            } catch (RuntimeException e) {
                if (!exited) {
                    // the screen the step could not be done on
                    out.println("== " + e.getMessage());
                    print(step);
                    throw e;
                }
            }
            print(step);
            if (exited) {
                out.println("== the app ended its process (System.exit)");
                break;
            }
        }
    }

    @org.junit.After
    public void end() {
        System.setSecurityManager(null);
    }

    /** Storage for this run, the manifest's permissions granted, its bound services ready. */
    private void boot() throws Exception {
        // The build leaves the analytics key to be supplied; this phone's build gets one per run,
        // which the server stand-in reads from the same property.
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        System.setProperty("phone.analyticsKey", java.util.Base64.getEncoder().encodeToString(key));
        com.synolin.tools.EncryptUtils.KEY = System.getProperty("phone.analyticsKey");
        // The servers the app calls, on this machine; their host names are routed there.
        server.Servers.start();
        folder = new File(System.getProperty("phone.storage", "target/phone/sdcard")).getAbsoluteFile();
        folder.mkdirs();
        // the phone's own folders and those its messaging apps keep received files in, which the app watches
        for (String dir : new String[] {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
                "tencent/MicroMsg/Download", "tencent/TIMfile_recv", "DingTalk", "Download", "Documents"}) {
            new File(folder, dir).mkdirs();
        }
        for (String alias : Setup.STORAGE) {
            Setup.mapStorage(new File(alias), folder);
        }
        // the app sees its storage where a phone has it; the run's folder only where the machine allows no link
        storage = new File("/storage/emulated/0");
        if (!Files.isSymbolicLink(storage.toPath()) || !Files.isSameFile(storage.toPath(), folder.toPath())) {
            storage = folder;
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the media index, filled as the phone's scanner does and asked again for each scanned file
        media = Robolectric.buildContentProvider(MediaIndex.class).create("media").get();
        media.scan(storage);
        IntentFilter scanFile = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFile.addDataScheme("file");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                media.scan(phoneFile(intent.getData().getPath()));
            }
        }, scanFile);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        ShadowApplication shadowApp = shadowOf(app);
        if (info.requestedPermissions != null) {
            shadowApp.grantPermissions(info.requestedPermissions);
        }
        // The phone is on Wi-Fi (the app moves files to and from the cloud only over Wi-Fi unless told otherwise).
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The picture app: a pick of a picture, and a crop (the phone has no other crop app).
        ComponentName pictures = new ComponentName(PICTURES, PICTURES + ".Gallery");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pictures);
        for (String action : new String[] {Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, CROP}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            filter.addDataType("image/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(pictures, filter);
        }
        // and its camera, whose photo is the picture chosen by `pick`
        IntentFilter camera = new IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pictures, camera);
        // The app's own services are created and bound with the app's intent, as a phone does.
        System.setProperty("robolectric.bindRealServices", "true");
        // A window has the size its content asks and is placed by its gravity (a popup shown above a view
        // from the bottom of the screen sits there), as the phone's window manager does.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        }
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    private void step(String step) throws Exception {
        String[] w = step.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": tap(arg, false); break;
            case "longtap": tap(arg, true); break;
            case "type": {
                // the text is all after the first space (spaces at its start are typed too)
                String[] a = arg.split(" ", 2);
                View v = find(a[0]);
                // `$code` is the code the server last printed (captcha, SMS), as the person reads it there
                String text = a.length > 1 ? a[1] : "";
                if (v instanceof EditText) {
                    ((EditText) v).setText(text.equals("$code") ? server.Servers.code : text);
                } else {
                    keyboard(a[0], v, text);
                }
                break;
            }
            case "back": back(); break;
            case "wait": waitFor(Double.parseDouble(arg)); break;
            case "push": {
                String[] a = arg.split("\\s+", 2);
                File target = phoneFile(a[1]);
                target.getParentFile().mkdirs();
                Files.copy(Path.of(a[0]), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                media.scan(target);
                break;
            }
            case "view": {
                File f = phoneFile(arg);
                String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase();
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), mimeOf(ext));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch(view);
                break;
            }
            case "start": {
                String[] a = arg.split("\\s+");
                Intent intent = new Intent().setClassName(app, a[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 1; i < a.length; i++) {
                    // a content: or file: URI is the intent's data, the rest are extras
                    if (a[i].startsWith("content:") || a[i].startsWith("file:")) {
                        intent.setData(Uri.parse(a[i]));
                    } else {
                        putExtra(intent, a[i]);
                    }
                }
                launch(intent);
                break;
            }
            case "pick": picked = phoneFile(arg); break;
            case "say": AsrService.setHeardText(arg); break;
            case "install": install(arg); break;
            case "network": network(arg.equals("on")); break;
            case "shot": shot(new File(arg)); break;
            case "js": js(arg.split("\\s+", 3)); break;
            case "swipe": swipe(arg.split("\\s+")); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** `network off`: the phone has no connection (`network on` gives it back). */
    private void network(boolean on) {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        if (!on && connection == null) {
            connection = cm.getActiveNetworkInfo();
        }
        if (on && connection == null) {
            return;
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connection : null);
        // the phone announces the change of connectivity to the apps that listen
        Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_TYPE, connection.getType());
        app.sendBroadcast(on ? change : change.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // the phone's own broadcast is not listed among the app's
        broadcasts = shadowOf(app).getBroadcastIntents().size();
    }

    /** `key=value` is a string extra; `key:int=1`, `key:long=1`, `key:bool=true` are typed. */
    private static void putExtra(Intent intent, String kv) {
        int eq = kv.indexOf('=');
        String key = kv.substring(0, eq);
        String value = kv.substring(eq + 1);
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":bool")) {
            intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    static String mimeOf(String ext) {
        switch (ext) {
            case "doc": case "dot": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": case "xlt": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt": case "pot": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain";
            case "zip": return "application/zip";
            case "rar": return "application/rar";
            case "html": case "htm": return "text/html";
            case "png": case "jpg": case "jpeg": case "bmp": case "gif": case "tif": case "tiff": return "image/" + ext;
            default: return "application/octet-stream";
        }
    }

    /** A path on the phone: /sdcard/... and relative paths lie in this run's storage folder. */
    private File phoneFile(String path) {
        for (String root : new String[] {"/sdcard", "/mnt/sdcard", "/storage/emulated/0"}) {
            if (path.equals(root) || path.startsWith(root + "/")) {
                return new File(storage, path.substring(root.length()));
            }
        }
        return path.startsWith("/") ? new File(path) : new File(storage, path);
    }

    /** `install <package> [versionCode]`: another app on the phone; HiAI brings its speech service. */
    private void install(String arg) {
        String[] a = arg.split("\\s+");
        PackageInfo p = new PackageInfo();
        p.packageName = a[0];
        p.versionCode = a.length > 1 ? Integer.parseInt(a[1]) : 1;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = a[0];
        shadowOf(app.getPackageManager()).installPackage(p);
        if (a[0].equals("com.huawei.hiai")) {
            Intent asr = new Intent("com.huawei.hiai.asr.service.IAsrService").setPackage(a[0]);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(asr,
                    new ComponentName(a[0], AsrService.class.getName()), new AsrService());
        }
    }

    // ---- activities, services and results ----

    private void launch(Intent intent) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || !r.activityInfo.packageName.equals(app.getPackageName())) {
                out.println("no activity handles " + intent);
                return;
            }
            cls = r.activityInfo.name;
            intent.setClassName(app, cls);
        }
        Screen top = top();
        if (top != null && !top.controller.get().isFinishing()) {
            top.controller.windowFocusChanged(false).pause().stop();
        }
        Screen s = new Screen();
        s.controller = Robolectric.buildActivity(classOf(cls).asSubclass(Activity.class), intent);
        stack.add(s);
        // the activity in front has the window focus (keys and the keyboard's input go to it)
        s.controller.setup().windowFocusChanged(true);
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class " + name, e);
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs what is due, starting the activities and services the app asked for, until it's quiet. */
    private void settle() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // the files the app asked the media scanner for
            java.util.Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
            ShadowMediaScannerConnection.reset();
            for (String path : scanned) {
                media.scan(phoneFile(path));
            }
            boolean busy = false;
            Intent service;
            while ((service = shadowApp.getNextStartedService()) != null) {
                if (resolveService(service) == null) {
                    continue;
                }
                busy = true;
                ServiceController<? extends Service> c = service(resolveService(service));
                c.withIntent(service).startCommand(0, round);
            }
            while ((service = shadowApp.getNextStoppedService()) != null) {
                ServiceController<? extends Service> c = resolveService(service) == null ? null
                        : services.remove(resolveService(service).getClassName());
                if (c != null) {
                    c.destroy();
                }
            }
            Intent started = shadowApp.getNextStartedActivity();
            if (started != null) {
                busy = true;
                Screen caller = top();
                ShadowActivity.IntentForResult forResult = shadowApp.peekNextStartedActivityForResult();
                boolean wantsResult = forResult != null && forResult.intent.filterEquals(started);
                if (wantsResult) {
                    shadowApp.getNextStartedActivityForResult();
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    // the phone answers a request for permissions itself (answerPermissions)
                    continue;
                }
                ResolveInfo other = started.getComponent() != null ? null : app.getPackageManager().resolveActivity(started, 0);
                if (wantsResult && caller != null && started.getComponent() == null
                        && (other == null || other.activityInfo.packageName.equals(PICTURES))) {
                    // The picture app gives the picture chosen by `pick`, or crops the one it is handed;
                    // what no app answers is cancelled.
                    Intent answer = other == null && !Intent.ACTION_PICK.equals(started.getAction()) ? null : pictures(started);
                    out.println((other == null ? "no activity handles " : "[pictures] ") + started
                            + (answer == null ? ": cancelled" : ": " + answer.getData()));
                    shadowOf(caller.controller.get()).receiveResult(started, answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
                    continue;
                }
                launch(started);
                if (wantsResult && caller != null) {
                    top().caller = caller.controller.get();
                    top().request = started;
                }
            }
            busy |= finishActivities() | answerPermissions();
            if (!busy) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (shadowApp.peekNextStartedActivity() == null && shadowApp.peekNextStartedService() == null) {
                    return;
                }
            }
        }
    }

    /** The phone answers the top activity's request for permissions with what the app holds (all it declares). */
    private boolean answerPermissions() {
        Activity a = top() == null ? null : top().controller.get();
        ShadowActivity.PermissionsRequest asked = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (asked == null || !answered.add(asked)) {
            return false;
        }
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = a.checkSelfPermission(asked.requestedPermissions[i]);
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return true;
    }

    /**
     * The picture app: a pick (or a photo) gives the picture chosen by `pick` (nothing when none was chosen); a crop
     * takes the middle of the picture handed at the aspect asked, scaled to the size asked, and writes it
     * where asked.
     */
    private Intent pictures(Intent request) throws Exception {
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // a photo: the picture chosen, written where asked
            Uri to = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (picked == null || to == null) {
                return null;
            }
            try (java.io.OutputStream s = "file".equals(to.getScheme()) ? new FileOutputStream(phoneFile(to.getPath()))
                    : app.getContentResolver().openOutputStream(to)) {
                s.write(java.nio.file.Files.readAllBytes(picked.toPath()));
            }
            picked = null;
            return new Intent().setData(to);
        }
        if (!CROP.equals(request.getAction())) {
            Intent answer = picked == null ? null : new Intent().setData(Uri.fromFile(picked));
            picked = null;
            return answer;
        }
        android.graphics.Bitmap in;
        Uri from = request.getData();
        try (java.io.InputStream s = "file".equals(from.getScheme()) ? new java.io.FileInputStream(phoneFile(from.getPath()))
                : app.getContentResolver().openInputStream(from)) {
            in = android.graphics.BitmapFactory.decodeStream(s);
        }
        int w = in.getWidth(), h = in.getHeight();
        int ax = request.getIntExtra("aspectX", 0), ay = request.getIntExtra("aspectY", 0);
        if (ax > 0 && ay > 0) {
            w = Math.min(w, h * ax / ay);
            h = Math.min(h, w * ay / ax);
        }
        Bitmap crop = Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h);
        if (request.getIntExtra("outputX", 0) > 0 && request.getIntExtra("outputY", 0) > 0) {
            crop = Bitmap.createScaledBitmap(crop, request.getIntExtra("outputX", 0), request.getIntExtra("outputY", 0), true);
        }
        Uri to = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (to == null) {
            return new Intent().putExtra("data", crop);
        }
        try (java.io.OutputStream s = "file".equals(to.getScheme()) ? new FileOutputStream(phoneFile(to.getPath()))
                : app.getContentResolver().openOutputStream(to)) {
            // the format asked, else the one the file's name tells
            String format = request.getStringExtra("outputFormat");
            boolean png = format != null ? format.equals("PNG") : to.getPath().toLowerCase().endsWith(".png");
            crop.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, s);
        }
        return new Intent().setData(to);
    }

    private boolean finishActivities() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.controller.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                continue;
            }
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (!a.isDestroyed()) {
                s.controller.pause().stop().destroy();
            }
            if (s.caller != null) {
                ShadowActivity shadow = shadowOf(a);
                shadowOf(s.caller).receiveResult(s.request, shadow.getResultCode(), shadow.getResultIntent());
            }
            Screen now = top();
            if (wasTop && now != null) {
                now.controller.restart().resume().windowFocusChanged(true);
            }
        }
        return any;
    }

    private ComponentName resolveService(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
        if (r == null) {
            out.println("no service handles " + intent);
            return null;
        }
        return new ComponentName(app, r.serviceInfo.name);
    }

    private ServiceController<? extends Service> service(ComponentName name) {
        ServiceController<? extends Service> c = services.get(name.getClassName());
        if (c == null) {
            c = Robolectric.buildService(classOf(name.getClassName()).asSubclass(Service.class));
            c.create();
            services.put(name.getClassName(), c);
        }
        return c;
    }

    // ---- the user's hands ----

    /**
     * `tap`/`longtap`: a finger on the view's place, as a user touches it. The view must be shown, opaque
     * and enabled, and part of it on the display; the finger goes down in the middle of that part, in the
     * topmost window there (a dialog or focusable popup takes every touch, even outside its frame), and
     * the view that takes the touch (or the one it hands the touch on to) must be the view, one inside it
     * or one holding it, and enabled.
     * Else the step fails and says why. The finger takes 0.3 s to reach the place (time passes as in
     * `wait`); a tap lifts it after 50 ms, a long tap after the long-press time, then the clock runs
     * 100 ms for the click the view posts. `name@x,y` puts the finger on that point of the screen (the
     * pixels of a shot), which must be on the view's visible part.
     */
    private void tap(String what, boolean longTap) throws Exception {
        // the finger takes a moment to reach the place: what is due by then is done and drawn
        waitFor(0.3);
        // `tap <view>@x,y`: at that point of the screen; `tap <view> <dx> <dy>`: that far from the middle of its visible part
        java.util.regex.Matcher point = POINT.matcher(what);
        java.util.regex.Matcher off = java.util.regex.Pattern.compile("(.+?)\\s+(-?\\d+)\\s+(-?\\d+)").matcher(what);
        boolean moved = !point.matches() && off.matches() && !has(windows(), what);
        View v = find(point.matches() ? point.group(1) : moved ? off.group(1) : what);
        String why = !v.isShown() ? "it is hidden" : !v.isEnabled() ? "it is disabled" : null;
        for (View a = v; why == null && a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            why = a.getAlpha() == 0 ? "it is transparent" : null;
        }
        View root = v.getRootView();
        int[] win = new int[2];
        root.getLocationOnScreen(win);
        android.graphics.Rect place = new android.graphics.Rect();
        android.util.DisplayMetrics display = app.getResources().getDisplayMetrics();
        if (why == null && (v.getWidth() == 0 || v.getHeight() == 0)) {
            why = "it has no size on the screen";
        } else if (why == null && (!v.getGlobalVisibleRect(place) || !place.intersect(-win[0], -win[1],
                display.widthPixels - win[0], display.heightPixels - win[1]))) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            View list = v;
            while (list != null && !(list.canScrollVertically(1) || list.canScrollVertically(-1)
                    || list.canScrollHorizontally(1) || list.canScrollHorizontally(-1))) {
                list = list.getParent() instanceof View ? (View) list.getParent() : null;
            }
            why = "it is out of sight, at " + at[0] + "," + at[1]
                    + (list == null ? " (nothing that scrolls holds it)" : " (swipe " + describe(list) + " to it)");
        }
        float x = point.matches() ? Integer.parseInt(point.group(2)) - win[0] : place.exactCenterX() + (moved ? Float.parseFloat(off.group(2)) : 0);
        float y = point.matches() ? Integer.parseInt(point.group(3)) - win[1] : place.exactCenterY() + (moved ? Float.parseFloat(off.group(3)) : 0);
        if (why == null && !place.contains((int) x, (int) y)) {
            why = "the point is off its visible part " + place.toShortString();
        }
        View window = why == null ? windowAt(win[0] + x, win[1] + y) : root;
        if (window != root) {
            why = window == null ? "its window takes no touches" : "it is under " + windowName(window);
        }
        if (why != null) {
            throw new IllegalStateException("can't " + (longTap ? "longtap " : "tap ") + what + ": " + why);
        }
        long down = android.os.SystemClock.uptimeMillis();
        // the view notes the finger coming down on it, whoever hands it the touch
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Field listener = info.get(v) == null ? null : info.get(v).getClass().getDeclaredField("mOnTouchListener");
        if (listener != null) {
            listener.setAccessible(true);
        }
        View.OnTouchListener own = listener == null ? null : (View.OnTouchListener) listener.get(info.get(v));
        boolean[] reached = new boolean[1];
        v.setOnTouchListener((view, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(view, event);
        });
        boolean taken = root.dispatchTouchEvent(touch(down, android.view.MotionEvent.ACTION_DOWN, x, y));
        v.setOnTouchListener(own);
        View taker = taken ? handedOn(touchTarget(root), v, reached[0]) : null;
        if (taker != null && (!holds(taker, v) && !holds(v, taker) || !taker.isEnabled())) {
            root.dispatchTouchEvent(touch(down, android.view.MotionEvent.ACTION_CANCEL, x, y));
            throw new IllegalStateException("can't " + (longTap ? "longtap " : "tap ") + what + ": "
                    + (taker.isEnabled() ? "it is covered by " : "it is disabled: ") + describe(taker));
        }
        if (!taken) {
            out.println("  (nothing there answers a touch)");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longTap
                ? android.view.ViewConfiguration.getLongPressTimeout() + 100 : 50));
        root.dispatchTouchEvent(touch(down, android.view.MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * `type` into a view that is not a text field (a document's page): the soft keyboard types into the
     * view (or, in a container, the view inside it that has focus) through its input connection; each
     * `\n` in the text is the keyboard's Enter key.
     */
    private void keyboard(String what, View v, String text) {
        View target = v.onCheckIsTextEditor() || !(v instanceof ViewGroup) ? v : v.findFocus();
        if (target == null || !target.onCheckIsTextEditor()) {
            throw new IllegalStateException("can't type into " + what + ": "
                    + (target == null ? "nothing in it has the focus" : describe(target) + " takes no typing"));
        }
        target.requestFocus();
        android.view.inputmethod.InputConnection input = target.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        String[] lines = text.split("\\\\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    long now = android.os.SystemClock.uptimeMillis();
                    input.sendKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_ENTER, 0, 0,
                            android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            if (!lines[i].isEmpty()) {
                input.commitText(lines[i], 1);
            }
        }
    }

    private static android.view.MotionEvent touch(long down, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        return e;
    }

    /** The window a finger at this point of the display touches: the topmost holding it, or a modal one above. */
    private View windowAt(float x, float y) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View w = roots.get(i);
            int flags = w.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    ? ((android.view.WindowManager.LayoutParams) w.getLayoutParams()).flags : 0;
            if ((flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            boolean inside = x >= at[0] && y >= at[1] && x < at[0] + w.getWidth() && y < at[1] + w.getHeight();
            if (inside || (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return w;
            }
        }
        return null;
    }

    private String windowName(View root) {
        Screen top = top();
        return top != null && root == top.controller.get().getWindow().getDecorView() ? "the screen"
                : root.getClass().getName().contains("Popup") ? "a popup" : "a dialog";
    }

    /** The view that took the touch going down: the last of the touch targets from the window's root. */
    private static View touchTarget(View root) throws ReflectiveOperationException {
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View at = root;
        while (at instanceof ViewGroup && first.get(at) != null) {
            Object target = first.get(at);
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            at = (View) child.get(target);
        }
        return at;
    }

    /**
     * A view that takes the touch and hands it on to another (a layer over a document passing it to the
     * view below) leaves the touch with the view that took it there: v when the touch came down on it, else
     * the target under one of v's holders.
     */
    private static View handedOn(View taker, View v, boolean reached) throws ReflectiveOperationException {
        if (reached && taker != null && !holds(taker, v) && !holds(v, taker) && taker.isEnabled()) {
            return v;
        }
        for (View a = v; taker != null && !holds(taker, v) && !holds(v, taker) && a != null;
                a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            View at = touchTarget(a);
            if (at != a && (holds(at, v) || holds(v, at))) {
                return at;
            }
        }
        return taker;
    }

    private static boolean holds(View outer, View v) {
        for (View a = v; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            if (a == outer) {
                return true;
            }
        }
        return false;
    }

    private String describe(View v) {
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        return v.getClass().getSimpleName() + (id != null ? " #" + id : "") + (text.isEmpty() ? "" : " \"" + text + "\"");
    }

    /** `js <webview> <method> [arg]`: calls the page's `android` bridge as its script would (no JavaScript runs here). */
    private void js(String[] a) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) find(a[0])).getJavascriptInterface("android");
        if (a.length > 2) {
            bridge.getClass().getMethod(a[1], String.class).invoke(bridge, a[2]);
        } else {
            bridge.getClass().getMethod(a[1]).invoke(bridge);
        }
    }

    /** `swipe <view> <dx> <dy> [hold seconds]`: a finger presses the view's middle, holds, and drags by dx, dy. */
    private void swipe(String[] a) throws Exception {
        // `swipe <view>@x,y ...`: from that point of the screen
        java.util.regex.Matcher point = POINT.matcher(a[0]);
        View v = find(point.matches() ? point.group(1) : a[0]);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        if (point.matches()) {
            v.getRootView().getLocationOnScreen(at);
            x = Integer.parseInt(point.group(2)) - at[0];
            y = Integer.parseInt(point.group(3)) - at[1];
        }
        float dx = Float.parseFloat(a[1]);
        float dy = Float.parseFloat(a[2]);
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (a.length > 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(a[3]) * 1000)));
        }
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    private void back() {
        List<View> roots = windows();
        View topWindow = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        Screen top = top();
        if (topWindow != null && top != null && topWindow != top.controller.get().getWindow().getDecorView()) {
            topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top != null) {
            Activity a = top.controller.get();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** Lets time pass: the clock moves in steps, and real threads get the time to run. */
    private void waitFor(double seconds) throws Exception {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            frame();
        }
    }

    /** One frame of the display while time passes: an animation starts on the first frame it is drawn. */
    private void frame() throws ReflectiveOperationException {
        List<View> roots = windows();
        if (!roots.isEmpty()) {
            if (frame == null || frame.getWidth() != roots.get(0).getWidth() || frame.getHeight() != roots.get(0).getHeight()) {
                frame = Bitmap.createBitmap(roots.get(0).getWidth(), roots.get(0).getHeight(), Bitmap.Config.ARGB_8888);
            }
            draw(roots, new Canvas(frame));
        }
    }

    /**
     * The view shown with this id name or text, topmost window first; `name[n]` is the n-th such view
     * (from 1), `name/i` its child i (from 0), for rows alike and views without id or text.
     */
    private View find(String what) {
        List<View> roots = windows();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+?)(?:\\[(\\d+)])?(?:/(\\d+))?").matcher(what);
        if (m.matches() && (m.group(2) != null || m.group(3) != null) && !has(roots, what)) {
            List<View> all = new ArrayList<>();
            for (int i = roots.size() - 1; i >= 0; i--) {
                collect(roots.get(i), m.group(1), all);
            }
            int n = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
            if (all.size() >= n) {
                View v = all.get(n - 1);
                return m.group(3) == null ? v : ((ViewGroup) v).getChildAt(Integer.parseInt(m.group(3)));
            }
        }
        for (int exact = 1; exact >= 0; exact--) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), what, exact == 1);
                if (v != null) {
                    return v;
                }
            }
        }
        for (View r : roots) {
            if (called(r, what)) {
                throw new IllegalArgumentException("can't find " + what + ": it is hidden");
            }
        }
        throw new IllegalArgumentException("nothing on screen is called " + what);
    }

    /** A view with this id name or text in the window, shown or not. */
    private boolean called(View v, String what) {
        if (what.equals(idName(v)) || (v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (called(((ViewGroup) v).getChildAt(i), what)) {
                return true;
            }
        }
        return false;
    }

    private boolean has(List<View> roots, String what) {
        for (View r : roots) {
            if (find(r, what, true) != null) {
                return true;
            }
        }
        return false;
    }

    /** Every view shown with this id name or text, in screen order. */
    private void collect(View v, String what, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (what.equals(idName(v)) || (v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), what, out);
            }
        }
    }

    private View find(View v, String what, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // exact: the id name, the text, or (for a view with neither, such as a bare field) the class name
        boolean hit = exact ? what.equals(id) || what.equals(text) || what.equals(v.getClass().getSimpleName())
                : text != null && text.toLowerCase().contains(what.toLowerCase());
        if (hit) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    // ---- the screen ----

    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
            all.removeIf(v -> !v.isShown() || v.getWidth() == 0);
            // the windows of activities behind the top one (and those a closed activity left) are hidden
            Screen top = top();
            all.removeIf(v -> owner(v) != null && (top == null || owner(v) != top.controller.get()));
            // in the window manager's order, not the order they were added (a dialog shown in onCreate is above)
            all.sort(java.util.Comparator.comparingDouble(v -> layer(v, all)));
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A window's place: an activity's own window under its dialogs, a popup just above the window it hangs on, toasts on top. */
    private static double layer(View v, List<View> all) {
        Activity a = owner(v);
        if (a != null && a.getWindow().getDecorView() == v) {
            return 0;
        }
        android.view.WindowManager.LayoutParams lp = v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                ? (android.view.WindowManager.LayoutParams) v.getLayoutParams() : new android.view.WindowManager.LayoutParams();
        if (lp.type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                && lp.type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW) {
            for (View parent : all) {
                if (parent != v && lp.token != null && parent.getWindowToken() == lp.token) {
                    return layer(parent, all) + 0.5;
                }
            }
            return 1.5;
        }
        return lp.type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 3 : 1;
    }

    /** The activity a window belongs to: an activity's own window names it through its Window. */
    private static Activity owner(View v) {
        Activity a = owner(v.getContext());
        try {
            Field window = v.getClass().getDeclaredField("mWindow");
            window.setAccessible(true);
            a = owner(((android.view.Window) window.get(v)).getContext());
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not an activity's window
        }
        return a;
    }

    private static Activity owner(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void print(String after) {
        Screen top = top();
        out.println("== after " + after + ": " + (top == null ? "no activity" : top.controller.get().getClass().getName()));
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != lastToast) {
            lastToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            out.println("  [toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // broadcasts the app sent during the step, with their extras
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++) {
            Intent b = sent.get(broadcasts);
            out.println("  [broadcast] " + b.getAction() + (b.getExtras() == null ? "" : " " + b.getExtras()));
        }
        for (View root : windows()) {
            if (top != null && root == top.controller.get().getWindow().getDecorView()) {
                out.println("  [activity window]");
            } else {
                out.println("  [" + (root.getClass().getName().contains("Popup") ? "popup" : "dialog") + "]");
            }
            dump(root, "    ");
        }
    }

    private void dump(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && (text == null || text.length() == 0) && ((EditText) v).getHint() != null) {
            text = "(" + ((EditText) v).getHint() + ")";
        }
        if (v instanceof android.webkit.WebView) {
            // what the page was given: its address and the last script run on it
            android.webkit.WebView web = (android.webkit.WebView) v;
            text = shadowOf(web).getLastLoadedUrl() + " | js: " + shadowOf(web).getLastEvaluatedJavascript();
        }
        if (id != null || (text != null && text.length() > 0)) {
            out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text.toString().replace('\n', ' ') + "\"" : "")
                    + (v instanceof android.widget.CompoundButton ? (((android.widget.CompoundButton) v).isChecked() ? " [on]" : " [off]") : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent);
            }
        }
    }

    /** Draws the windows as the display does, at the clock's time, so that animations move with it. */
    private void draw(List<View> roots, Canvas canvas) throws ReflectiveOperationException {
        canvas.drawColor(Color.BLACK);
        for (View r : roots) {
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attach = info.get(r);
            Field time = attach.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attach, android.os.SystemClock.uptimeMillis());
            int[] at = new int[2];
            r.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            r.draw(canvas);
            canvas.restore();
        }
    }

    private void shot(File png) throws Exception {
        List<View> roots = windows();
        int w = 1, h = 1;
        for (View r : roots) {
            w = Math.max(w, r.getWidth());
            h = Math.max(h, r.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(roots, new Canvas(bitmap));
        if (png.getAbsoluteFile().getParentFile() != null) {
            png.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (FileOutputStream fo = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        out.println("screenshot: " + png.getAbsolutePath());
    }
}

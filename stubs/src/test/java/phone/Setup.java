// Stand-in for the phone's own folders: set up before the phone or any test runs (surefire's listener).
package phone;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Every phone has /system/fonts, which the app lists: on a machine without it, the machine's fonts
 * stand there. The phone's storage paths are links to a run's folder; one an earlier run left
 * pointing at a folder that is gone leads to the tests' own folder instead.
 */
public class Setup extends RunListener {
    static final String[] STORAGE = {"/sdcard", "/mnt/sdcard", "/storage/emulated/0"};

    @Override
    public void testRunStarted(Description description) {
        try {
            Path fonts = Path.of("/system/fonts");
            Path machine = Path.of("/usr/share/fonts/truetype/dejavu");
            if (!Files.exists(fonts) && Files.isDirectory(machine)) {
                Files.createDirectories(fonts.getParent());
                Files.createSymbolicLink(fonts, machine);
            }
        } catch (Exception e) {
            System.out.println("note: /system/fonts is not mapped (" + e + ")");
        }
        File tests = new File("target/phone/sdcard-tests").getAbsoluteFile();
        for (String alias : STORAGE) {
            if (Files.isSymbolicLink(Path.of(alias)) && !Files.exists(Path.of(alias))) {
                tests.mkdirs();
                mapStorage(new File(alias), tests);
            }
        }
    }

    /** Points a phone path at a storage folder where the machine allows it. */
    static void mapStorage(File alias, File storage) {
        try {
            Path link = alias.toPath();
            if (Files.isSymbolicLink(link)) {
                Files.delete(link);
            } else if (Files.exists(link)) {
                return;
            }
            Files.createDirectories(link.getParent());
            Files.createSymbolicLink(link, storage.toPath());
        } catch (Exception e) {
            System.out.println("note: " + alias + " is not mapped (" + e + ")");
        }
    }
}

// Stand-in for the phone's system fonts folder: set up before the phone or any test runs (surefire's listener).
package phone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Every phone has /system/fonts, which the app lists: on a machine without it, the machine's fonts stand there. */
public class SystemFonts extends RunListener {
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
    }
}

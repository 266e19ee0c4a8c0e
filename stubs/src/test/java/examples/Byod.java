// Example (README): the BYOD and AnyOffice helpers that nothing in the app calls, run on a sandbox made here.
package examples;

import android.app.Application;
import android.content.ClipData;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.hookclip.BinderHook;
import com.huawei.anyoffice.sdk.mdm.DeviceIdInfo;
import com.huawei.anyoffice.sdk.mdm.SDKMdm;
import com.huawei.anyoffice.sdk.mdm.SDKMdmCheckResultInfo;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.byod.sdk.sandbox.SandboxBackupAsyncTaskQueue;
import com.huawei.byod.sdk.server.AccessEntry;
import com.huawei.byod.sdk.server.AccessEntryFactory;
import com.huawei.byod.sdk.sso.iDeskSSOUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Run: mvn -q -B test -Dtest=examples.Byod -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Byod {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system clipboard's two calls, as the proxied binder sees them. */
    public interface Clipboard {
        ClipData getPrimaryClip(String pkg);

        void setPrimaryClip(ClipData clip, String pkg);
    }

    @Test
    public void run() throws Exception {
        File root = new File("target/examples/byod").getAbsoluteFile();
        FileUtils.deleteDirectory(root);
        ShadowEnvironment.setExternalStorageDirectory(new File(root, "sdcard").toPath());
        File sandbox = new File(root, "sdcard/sandbox/AnyOfficeSDK");
        File work = new File(root, "work");

        // MDM device id: none before the SDK starts, then one that stays
        System.out.println("device id before init: " + DeviceIdInfo.getDeviceId());
        IDeskSDKContextOption option = new IDeskSDKContextOption();
        option.setContext(app);
        option.setWorkPath(work.getPath());
        SDKContext.getInstance().init(option);
        System.out.println("device id: " + DeviceIdInfo.getDeviceId() + ", again: " + DeviceIdInfo.getDeviceId());

        // Sandbox backup and restore: only the folders common, sdk and user are kept
        for (String name : new String[] {"user/contract.docx", "sdk/policy.txt", "common/fonts.txt", "cache/tmp.bin"}) {
            File f = new File(sandbox, name);
            f.getParentFile().mkdirs();
            Files.writeString(f.toPath(), "content of " + name);
        }
        SandboxBackupAsyncTaskQueue.getInstance().restoreSandbox(app, work.getPath());
        System.out.println("restore before any backup, sandbox: " + list(sandbox));
        SandboxBackupAsyncTaskQueue.getInstance().sendBackupMessageDelay(0);
        for (int i = 0; i < 300 && !new File(work, "backup/.ver").exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        System.out.println("backup: " + list(new File(work, "backup")));
        FileUtils.deleteDirectory(sandbox);
        System.out.println("sandbox lost: " + list(sandbox));
        SandboxBackupAsyncTaskQueue.getInstance().restoreSandbox(app, work.getPath());
        System.out.println("restored: " + list(sandbox));

        // Gateway access entries: one entry is its ip and domain; the phone's gateway lists none
        AccessEntry main = new AccessEntry("192.0.2.10", "gw.corp.example",
                new String[] {"192.0.2.11", "192.0.2.12"}, null, "main gateway");
        System.out.println("entry " + main + ", backup ip " + main.getBackIp() + ", area ip " + main.getAreaIp()
                + ", same as " + main.equals(new AccessEntry("192.0.2.10", "gw.corp.example", null, null, "other")));
        System.out.println("listed entry for 192.0.2.10: " + AccessEntryFactory.getAccessEntry(app, "192.0.2.10"));

        // W3 single sign-on: the login is the SDK's stub, no session cookies follow
        iDeskSSOUtils.w3SSOSetPwd("alice", "w3-secret", "");
        System.out.println("sso login " + iDeskSSOUtils.w3LoginSSO(app, "http://w3.corp.example")
                + ", ready " + iDeskSSOUtils.w3SSOready() + ", cookies " + iDeskSSOUtils.getiDeskCookies());

        // MDM violations: the listener gets the checks gathered since the last notice
        SDKMdm.setMdmListener(results -> {
            List<Integer> ids = new ArrayList<>();
            if (results != null) {
                for (SDKMdmCheckResultInfo r : results) {
                    ids.add(r.getID());
                }
            }
            System.out.println("violation, checks " + (results == null ? null : ids));
        });
        SDKMdm.addCheckResult(3, 1);
        SDKMdm.addCheckResult(7, 2);
        SDKMdm.addCheckResultDetailType(7, 4);
        SDKMdm.onReceivedViolation();
        SDKMdm.onReceivedViolation();

        // Clipboard proxy: text copied in the app stays in the SDK clipboard
        final ClipData[] system = {null};
        Clipboard base = new Clipboard() {
            @Override
            public ClipData getPrimaryClip(String pkg) {
                return system[0];
            }

            @Override
            public void setPrimaryClip(ClipData clip, String pkg) {
                system[0] = clip;
            }
        };
        Clipboard hooked = (Clipboard) Proxy.newProxyInstance(Clipboard.class.getClassLoader(),
                new Class<?>[] {Clipboard.class}, new BinderHook(base, app));
        hooked.setPrimaryClip(ClipData.newPlainText(null, "Budget 2027: 4.2 million"), app.getPackageName());
        System.out.println("copied; system clipboard holds \"" + system[0].getItemAt(0).getText()
                + "\", the app pastes \"" + hooked.getPrimaryClip(app.getPackageName()).getItemAt(0).getText() + "\"");
    }

    private static List<String> list(File dir) {
        List<String> names = new ArrayList<>();
        if (dir.exists()) {
            for (File f : FileUtils.listFiles(dir, null, true)) {
                names.add(dir.toPath().relativize(f.toPath()).toString());
            }
        }
        names.sort(null);
        return names;
    }
}

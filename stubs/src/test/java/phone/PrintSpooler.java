// Stand-in for the phone's print spooler: runs a print job's adapter (start, layout, write, finish) and keeps
// what it writes as Print/<job name>.pdf in the phone's storage.
package phone;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PrintManager.class)
public class PrintSpooler {
    /** Where the last job's pages went. */
    public static File printed;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), "Print/" + name + ".pdf");
        out.getParentFile().mkdirs();
        CancellationSignal signal = new CancellationSignal();
        // Runs the adapter's whole cycle before returning, unlike Android, where print only queues
        // the job and the print spooler drives the adapter later, after the user confirms.
        adapter.onStart();
        boolean[] laidOut = new boolean[1];
        adapter.onLayout(null, attributes, signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                laidOut[0] = true;
            }
        }, new Bundle());
        if (laidOut[0]) {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, fd, signal, new PrintDocumentAdapter.WriteResultCallback() { });
            }
            printed = out;
        }
        adapter.onFinish();
        return null;
    }
}

/*
 * Sends a file on disk to the Android print framework as a monochrome A4 job. print supplies a
 * loading dialog if none was given, builds the print attributes and hands the system an adapter.
 * The framework then calls onLayout, onWrite and onFinish on that adapter, which checks the file,
 * streams its bytes unchanged to the printer and dismisses the dialog. Because the bytes are
 * copied as they are, the file must already be the PDF data the framework expects.
 */
package com.synolin.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.PrintLoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintHelper {

    private Context activity;
    private PrintLoadingDialog dialog;

    public PrintHelper(Context conext){
        this.activity = conext;
    }

    public PrintHelper(Context conext, PrintLoadingDialog d){
        this.activity = conext;
        this.dialog = d;
    }

    /**
     * The path also serves as the print job name the system shows. A dialog passed to the
     * constructor is reused; otherwise one is created with a cancel listener that does nothing.
     */
    public void print(String path) {
        if (dialog == null) {
            dialog = new PrintLoadingDialog(activity);
            dialog.setCancelClickedListener(new PrintLoadingDialog.onCancelClickedListener() {
                @Override
                public void onCancelClicked() {

                }
            });
        }
        PrintManager printService = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // Margins are in thousandths of an inch, so 300 left and right gives 0.3 in and 200 top
        // and bottom gives 0.2 in.
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        //黑白:BW 彩色:COLOR
        builder.setColorMode(android.print.PrintAttributes.COLOR_MODE_MONOCHROME);
        //设置打印页边距(整数,单位：千分之一英寸)
        builder.setMinMargins(new PrintAttributes.Margins(300, 200, 300, 200));
        PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
        mediaSize.asPortrait();
        builder.setMediaSize(mediaSize);

        printService.print(path, new MyPrintPdfAdapter(path, dialog), builder.build());

    }

    /**
     * Keeps the path and the dialog so the framework's later callbacks can reach them. The dialog
     * is dismissed after a successful write and again in onFinish, which also runs when the job
     * fails or is cancelled.
     */
    private class MyPrintPdfAdapter extends PrintDocumentAdapter {
        private String mFilePath;
        private Dialog loadingDialog;

        public MyPrintPdfAdapter(String path, Dialog dialog) {
            mFilePath = path;
            loadingDialog = dialog;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // Cancellation is checked only on entry; a cancel that arrives later is not seen here.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            File file = new File(mFilePath);
            if (!file.exists()) {
                callback.onLayoutFailed(activity.getResources().getString(R.string.yozo_ui_wp_file_page_zero));
                return;
            }


            // The page count is never set, so the framework is told it is unknown, and passing
            // true marks the content as changed for this layout.
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("name");
            PrintDocumentInfo mPrintDocumentInfo = builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            callback.onLayoutFinished(mPrintDocumentInfo, true);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                return;
            }

            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(mFilePath);
                output = new FileOutputStream(destination.getFileDescriptor());
                byte[] buffer = new byte[1024];

                int read;
                // Copies in 1 KB chunks until read returns -1 at end of file. The requested pages
                // are ignored, and the whole file is reported as ALL_PAGES.
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            } catch (FileNotFoundException e) {
                // Any failure while opening or copying reports onWriteFailed with the exception's
                // message, which can be null.
                e.printStackTrace();
                callback.onWriteFailed(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onWriteFailed(e.getMessage());
            } finally {
                // Output is closed before input, each in its own try, so a failing close does not
                // skip the other.
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }


    }

}

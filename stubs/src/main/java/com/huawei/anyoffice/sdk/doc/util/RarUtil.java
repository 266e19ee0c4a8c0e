// Stand-in for the Huawei AnyOffice RAR reader: lists and extracts entries with junrar (RAR4 and RAR5; passwords as far as junrar reads them).
package com.huawei.anyoffice.sdk.doc.util;

import com.github.junrar.Archive;
import com.github.junrar.exception.InitDeciphererFailedException;
import com.github.junrar.exception.RarException;
import com.github.junrar.exception.WrongPasswordException;
import com.github.junrar.rarfile.FileHeader;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RarUtil {
    private static final String TAG = "RarUtil";
    private static final RarUtil INSTANCE = new RarUtil();
    private static final int PAGE = 100;

    public static RarUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the names themselves are encrypted, so the list can't be read without the password. */
    public boolean isFileListNeedPassword(String path) {
        try (Archive archive = open(path, null)) {
            return archive.isEncrypted();
        } catch (InitDeciphererFailedException | WrongPasswordException e) {
            return true;
        } catch (RarException | IOException e) {
            return false;
        }
    }

    /** At most 100 entries from start on; null when the archive or its password is bad. */
    public ArrayList<CompressObject> getFileList(String path, String password, int start) {
        try (Archive archive = open(path, password)) {
            List<FileHeader> headers = archive.getFileHeaders();
            ArrayList<CompressObject> page = new ArrayList<CompressObject>();
            Calendar time = Calendar.getInstance();
            for (int i = start; i < headers.size() && page.size() < PAGE; i++) {
                FileHeader h = headers.get(i);
                CompressObject o = new CompressObject();
                o.setFileName(name(h));
                o.setSize(h.getFullUnpackSize());
                o.setEncrypt(h.isEncrypted());
                o.setIndex(i);
                if (h.getMTime() != null) {
                    time.setTime(h.getMTime());
                    o.setYear(time.get(Calendar.YEAR));
                    o.setMonth(time.get(Calendar.MONTH) + 1);
                    o.setDay(time.get(Calendar.DAY_OF_MONTH));
                }
                page.add(o);
            }
            return page;
        } catch (RarException | IOException e) {
            Log.e(TAG, "getFileList " + path + ": " + e);
            return null;
        }
    }

    /** The entry's bytes; null when it is missing, a folder, or the password is wrong. */
    public byte[] extrace(String path, String password, String name) {
        try (Archive archive = open(path, password)) {
            FileHeader h = find(archive, name);
            if (h == null || h.isDirectory()) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            archive.extractFile(h, out);
            return out.toByteArray();
        } catch (RarException | IOException e) {
            Log.e(TAG, "extrace " + name + ": " + e);
            return null;
        }
    }

    /** The entry's unpacked size; -1 when it is missing or the archive can't be read. */
    public int getSize(String path, String password, String name) {
        try (Archive archive = open(path, password)) {
            FileHeader h = find(archive, name);
            return h == null ? -1 : (int) h.getFullUnpackSize();
        } catch (RarException | IOException e) {
            return -1;
        }
    }

    private static Archive open(String path, String password) throws RarException, IOException {
        return new Archive(new File(path), password == null || password.isEmpty() ? null : password);
    }

    private static FileHeader find(Archive archive, String name) {
        for (FileHeader h : archive.getFileHeaders()) {
            if (name(h).equals(name)) {
                return h;
            }
        }
        return null;
    }

    /** Paths with "/" between folders, and a folder's name ending with "/". */
    private static String name(FileHeader h) {
        String name = h.getFileName().replace('\\', '/');
        return h.isDirectory() && !name.endsWith("/") ? name + "/" : name;
    }
}

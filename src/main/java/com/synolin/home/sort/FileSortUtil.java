/*
 * Reorders a list of file entries in place for the sort options: by name, type, size or time, each
 * ascending or descending. The name, size and time variants first sort the whole list with a
 * comparator, then rebuild it with folders ahead of files, and each group keeps the order just
 * sorted. The type variants do no comparison sort; instead they bucket entries by lower-case file
 * extension and append the buckets in a fixed order. Each method clears and refills the list it
 * was given and returns that same list, so the caller's list changes even if the return value is
 * ignored. The list must therefore be mutable and support clear and addAll.
 */
package com.synolin.home.sort;

import android.util.Log;

import com.synolin.home.model.FileModel;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件排序工具类
 */

public class FileSortUtil {
    /*-------------------------文件名称排序-----------------------*/
    /**
     * 文件进行降序排序对象
     */
    public static List<FileModel> FileSortDownNameList(List<FileModel> list) {
        // Collections.sort is stable, which the folder and file split below depends on to keep
        // name order inside each group.
        Collections.sort(list, new Comparator<FileModel>() {
            // A single Collator for the Chinese locale, shared by all comparisons in this sort,
            // orders names by locale collation rules instead of raw char codes.
            Collator instance = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(FileModel t1, FileModel t2) {
                // Each comparison builds a fresh CollationKey for both sides. Descending order
                // comes from comparing t2's key against t1's, the reverse of the ascending
                // variant.
                CollationKey collationKey = instance.getCollationKey(t1.getName());
                // 进行比较
                return instance.getCollationKey(t2.getName()).compareTo(collationKey);
            }
        });

        // The loop walks the already sorted list in order, so each bucket keeps the sorted order.
        // For example, the sorted list [zeta.txt, Docs/, alpha.txt] becomes [Docs/, zeta.txt,
        // alpha.txt].
        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }
        // Clearing happens only after the two buckets hold references to every entry, so refilling
        // from them restores all entries.
        list.clear();

        list.addAll(folders);
        list.addAll(files);


        return list;
    }


    /**
     * 文件进行升序排序对象
     */
    public static List<FileModel> FileSortUpNameList(List<FileModel> list) {
        // Same steps as the descending name sort, with the keys compared in natural order so that
        // names run from first to last in collation order.
        Collections.sort(list, new Comparator<FileModel>() {
            Collator instance = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(FileModel t1, FileModel t2) {
                CollationKey collationKey = instance.getCollationKey(t1.getName());
                // 进行比较
                return collationKey.compareTo(instance.getCollationKey(t2.getName()));
            }
        });

        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(folders);
        list.addAll(files);

        return list;
    }
    /*-------------------------文件类型排序-----------------------*/

    /**
     * 文件进行降序排序类型
     */
    public static List<FileModel> FileSortDownTypeList(List<FileModel> list) {


        // Type order uses no comparator, so entries keep their incoming relative order inside each
        // group.
        List<FileModel> folders = new ArrayList<>();//文件夹

        List<FileModel> Wordfiles = new ArrayList<>();//Word文档
        List<FileModel> Excelfiles = new ArrayList<>();//Excel文档
        List<FileModel> Pptfiles = new ArrayList<>();//PPT文档
        List<FileModel> Txtfiles = new ArrayList<>();//TXT文档
        List<FileModel> Pdffiles = new ArrayList<>();//PDF文档
        List<FileModel> Otherfiles = new ArrayList<>();//其他文件

        //先加到临时本地集合中，相当于一个指示
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {//文件夹
                folders.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            // endsWith is case-sensitive, so only lower-case extensions match. No name can match
            // more than one of the Word, Excel and PPT suffix sets, so each entry lands in at most
            // one of those groups.
            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".doc") || list.get(i).getName().endsWith(".docx")
                    || list.get(i).getName().endsWith(".dot") || list.get(i).getName().endsWith(".dotx")
                    || list.get(i).getName().endsWith(".wps") || list.get(i).getName().endsWith(".wpt") )) {
                Wordfiles.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".xls") || list.get(i).getName().endsWith(".xlsx")
                    || list.get(i).getName().endsWith(".xlt") || list.get(i).getName().endsWith(".xltx")
                    || list.get(i).getName().endsWith(".et") || list.get(i).getName().endsWith(".ett"))) {
                Excelfiles.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".ppt") || list.get(i).getName().endsWith(".pptx")
                    || list.get(i).getName().endsWith(".pot") || list.get(i).getName().endsWith(".potx")
                    || list.get(i).getName().endsWith(".dps") || list.get(i).getName().endsWith(".dpt"))) {
                Pptfiles.add(list.get(i));
            }
        }

        // One pass handles PDF, TXT and any other file, since a name cannot end in both .pdf and .txt.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isFolder() && list.get(i).getName().endsWith(".pdf")) {
                Pdffiles.add(list.get(i));
            }else if (!list.get(i).isFolder() && list.get(i).getName().endsWith(".txt")) {
                Txtfiles.add(list.get(i));
            } else if (!list.get(i).isFolder() && !Wordfiles.contains(list.get(i))
                    && !Excelfiles.contains(list.get(i)) && !Pptfiles.contains(list.get(i))) {
                // ArrayList.contains uses FileModel equality to skip entries already placed in the
                // Word, Excel or PPT groups. Each check scans a whole group, so on large lists
                // this pass grows roughly with the square of the list size.
                Otherfiles.add(list.get(i));
            }

        }
        // Any other file, such as an image or a name in capitals, is put back as a group of its own.
        list.clear();
        list.addAll(folders);//文件夹
        // Descending reverses the ascending group order (Word, Excel, PPT, PDF, TXT, other) but
        // keeps folders first.
        list.addAll(Otherfiles);//其他文件
        list.addAll(Txtfiles);//TXT文档
        list.addAll(Pdffiles);//PDF文档
        list.addAll(Pptfiles);//PPT文档
        list.addAll(Excelfiles);//Excel文档
        list.addAll(Wordfiles);//Word文档

        // Example: [a.pdf, Docs/, b.docx, c.PNG] returns [Docs/, c.PNG, a.pdf, b.docx].
        return list;
    }

    /**
     * 文件进行升序排序类型
     */
    public static List<FileModel> FileSortUpTypeList(List<FileModel> list) {


        // Same bucketing as the descending type sort; only the order in which the groups are
        // appended differs.
        List<FileModel> folders = new ArrayList<>();//文件夹

        List<FileModel> Wordfiles = new ArrayList<>();//Word文档
        List<FileModel> Excelfiles = new ArrayList<>();//Excel文档
        List<FileModel> Pptfiles = new ArrayList<>();//PPT文档
        List<FileModel> Txtfiles = new ArrayList<>();//TXT文档
        List<FileModel> Pdffiles = new ArrayList<>();//PDF文档
        List<FileModel> Otherfiles = new ArrayList<>();//其他文件

        //先加到临时本地集合中，相当于一个指示
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {//文件夹
                folders.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".doc") || list.get(i).getName().endsWith(".docx")
                    || list.get(i).getName().endsWith(".dot") || list.get(i).getName().endsWith(".dotx")
                    || list.get(i).getName().endsWith(".wps") || list.get(i).getName().endsWith(".wpt") )) {
                Wordfiles.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".xls") || list.get(i).getName().endsWith(".xlsx")
                    || list.get(i).getName().endsWith(".xlt") || list.get(i).getName().endsWith(".xltx")
                    || list.get(i).getName().endsWith(".et") || list.get(i).getName().endsWith(".ett"))) {
                Excelfiles.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {

            if (!list.get(i).isFolder() && (list.get(i).getName().endsWith(".ppt") || list.get(i).getName().endsWith(".pptx")
                    || list.get(i).getName().endsWith(".pot") || list.get(i).getName().endsWith(".potx")
                    || list.get(i).getName().endsWith(".dps") || list.get(i).getName().endsWith(".dpt"))) {
                Pptfiles.add(list.get(i));
            }
        }

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isFolder() && list.get(i).getName().endsWith(".pdf")) {
                Pdffiles.add(list.get(i));
            }else if (!list.get(i).isFolder() && list.get(i).getName().endsWith(".txt")) {
                Txtfiles.add(list.get(i));
            } else if (!list.get(i).isFolder() && !Wordfiles.contains(list.get(i))
                    && !Excelfiles.contains(list.get(i)) && !Pptfiles.contains(list.get(i))) {
                Otherfiles.add(list.get(i));
            }

        }
        list.clear();
        // Ascending group order: folders, Word, Excel, PPT, PDF, TXT, other.
        list.addAll(folders);//文件夹
        list.addAll(Wordfiles);//Word文档
        list.addAll(Excelfiles);//Excel文档
        list.addAll(Pptfiles);//PPT文档
        list.addAll(Pdffiles);//PDF文档
        list.addAll(Txtfiles);//TXT文档
        list.addAll(Otherfiles);//其他文件


        // Example: [a.pdf, Docs/, b.docx, c.PNG] returns [Docs/, b.docx, a.pdf, c.PNG].
        return list;
    }

    /*-------------------------文件大小排序-----------------------*/

    /**
     * 文件进行降序排序大小
     */
    public static List<FileModel> FileSortDownSizeList(List<FileModel> list) {
        // Compares sizes numerically with the larger first, so sizes 10, 30 and 20 sort to 30, 20,
        // 10.
        Collections.sort(list, new Comparator<FileModel>() {


            @Override
            public int compare(FileModel lhs, FileModel rhs) {
                // Any exception while reading or boxing either size makes that pair compare as
                // equal instead of stopping the sort.
                try {
                    Long f1 = new Long(lhs.getSize());
                    Long f2 = new Long(rhs.getSize());
                    if (f1 > f2) {
                        return -1;
                    } else if (f1 < f2) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {

                }
                return 0;
            }
        });

        // Folders are sorted by size along with files, then moved ahead of the files in that
        // sorted order.
        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }

        list.clear();
        list.addAll(folders);
        list.addAll(files);


        return list;
    }

    /**
     * 文件进行升序排序大小
     */
    public static List<FileModel> FileSortUpSizeList(List<FileModel> list) {
        // Compares sizes numerically with the smaller first, so sizes 10, 30 and 20 sort to 10,
        // 20, 30.
        Collections.sort(list, new Comparator<FileModel>() {

            @Override
            public int compare(FileModel lhs, FileModel rhs) {

                // Logs both sizes at debug level on every comparison, so one sort of a long list
                // writes many log lines.
                Log.d("FileSortUtil", "01:" + lhs.getSize() + "02:" + rhs.getSize());
                try {
                    Long f1 = new Long(lhs.getSize());
                    Long f2 = new Long(rhs.getSize());
                    if (f1 > f2) {
                        return 1;
                    } else if (f1 < f2) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {

                }
                return 0;
            }
        });

        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }

        list.clear();
        list.addAll(folders);
        list.addAll(files);


        return list;
    }


    /*-------------------------文件时间排序-----------------------*/

    /**
     * 文件进行降序排序时间
     */
    public static List<FileModel> FileSortDownTimeList(List<FileModel> list) {
        // Compares getTime values with the larger first, so times 100, 300 and 200 sort to 300,
        // 200, 100.
        Collections.sort(list, new Comparator<FileModel>() {


            @Override
            public int compare(FileModel lhs, FileModel rhs) {

                // These comparators have no try block, unlike the size ones, so an exception from
                // getTime or the Long constructor leaves the sort and reaches the caller.
                Long f1 = new Long(lhs.getTime());
                Long f2 = new Long(rhs.getTime());
                if (f1 > f2) {
                    return -1;
                } else if (f1 < f2) {
                    return 1;
                } else {
                    return 0;
                }

            }
        });

        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(folders);
        list.addAll(files);


        return list;
    }

    /**
     * 文件进行升序排序时间
     */
    public static List<FileModel> FileSortUpTimeList(List<FileModel> list) {
        // Compares getTime values with the smaller first, so times 300, 100 and 200 sort to 100,
        // 200, 300.
        Collections.sort(list, new Comparator<FileModel>() {


            @Override
            public int compare(FileModel lhs, FileModel rhs) {

                Long f1 = new Long(lhs.getTime());
                Long f2 = new Long(rhs.getTime());
                if (f1 > f2) {
                    return 1;
                } else if (f1 < f2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // As in the other comparator-based methods, splitting after the stable sort keeps time
        // order within the folders and within the files.
        List<FileModel> folders = new ArrayList<>();//文件夹
        List<FileModel> files = new ArrayList<>();//子文件


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFolder()) {
                folders.add(list.get(i));
            } else {
                files.add(list.get(i));
            }
        }

        list.clear();
        list.addAll(folders);
        list.addAll(files);


        return list;
    }


}

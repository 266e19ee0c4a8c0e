/*
 * Static helpers that move documents between disk, temporary copies, the document reader and
 * saver, and exported images or PDFs. Opening copies a file or packaged asset into the temp area
 * with getTempFilePath, then openTempFile or openFileDirectly drive a DocumentReader and wrap the
 * outcome in OpenFileResult. Saving maps a binder or view to the model object the DocumentSaver
 * expects, or writes extracted text through writeSourceStr. Spreadsheet exports set the
 * save-as-PDF flag and Commands.exporting, remember zoom and scroll, tile each sheet into
 * page-sized bitmaps, then clear the flags and restore the view; slide and page exports render
 * bitmaps into an iText PDF.
 */
package emo.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.android.compat.awt.Bounds;
import com.android.compat.awt.SlideSize;
import com.android.gfx.geom.image.PageBuffer;
import com.task.ExportCallback;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import emo.base.ConvertException;
import emo.commonkit.Commands;
import emo.commonkit.FileTypeUtil;
import emo.commonkit.UnitConverter;
import emo.commonkit.font.FontEmbedder;
import emo.core.io.DocumentReader;
import emo.core.io.DocumentSaver;
import emo.core.io.ReaderBase;
import emo.core.shape.ShapeObject;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.api.text.doc.PresentationRef;
import emo.core.text.view.EditorRoot;
import emo.core.text.view.WordRoot;
import emo.doors.CellRange;
import emo.doors.DocumentBinder;
import emo.doors.DocumentSheet;
import emo.fc.DocumentOpener;
import emo.fc.format.FormatDetector;
import emo.fc.io.TempDirs;
import emo.fc.option.OpenOptions;
import emo.fs.io.random.RandomAccessStore;
import emo.graphics.SheetViewHost;
import emo.draw.control.ViewMediator;
import emo.dialog.DialogUtil;
import emo.misc.ErrorLogger;
import emo.misc.PathProvider;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;
import emo.presentation.view.PresentationView;
import emo.simpletext.editor.EditorKernel;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;
import emo.wp.control.WordPdfRenderer;
import emo.wp.control.WordView;
import emo.wp.model.TextExtractor;
import emo.wp.model.WPDocument;
import emo.wp.view.WordPageView;
import emo.wp.view.WordRootNode;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class FileHelper {
	
	private static boolean isClick;
	/**
	 * One white fill paint shared by the spreadsheet exports: each tile's output bitmap is painted
	 * with it before the drawn tile is copied in, so no earlier tile's pixels remain.
	 */
	private static final Paint fillPaint = FileHelper.fillPaint();
	public static boolean isShowingW60231Dlg = false;
	public static boolean isSaveTime;

	/**
	 * Probes write access by opening in "rw" mode instead of trusting permission flags. A null
	 * file counts as writable. For a directory a throwaway probe file is created, closed and
	 * deleted inside it; for a file the file itself is opened. Any IOException from the open means
	 * false, and the store is closed in the finally block whichever branch ran.
	 */
	public static boolean canWrite(File file) {
		if (file == null)
			return true;

		RandomAccessStore raf = null;
		try {
			if (file.isDirectory()) {
				// The probe name starts as "$test" and gets a counter from 2 upward until it is
				// free, e.g. if "$test" and "$test2" exist the probe is "$test3", so no existing
				// file is touched.
				String prefix = file.getPath() + File.separatorChar + "$test";
				File f = new File(prefix);
				int i = 2;
				while (f.exists()) {
					f = new File(prefix + i);
					i++;
				}

				raf = new RandomAccessStore(f, "rw");
				raf.close();
				f.delete();

			} else {
				// Whether the file existed is recorded before the open so that a file which was
				// not there before the probe is deleted again and an existing file is left in
				// place.
				boolean exist = file.exists();
				raf = new RandomAccessStore(file, "rw");
				if (!exist)
					file.delete();
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (raf != null)
				try {
					raf.close();
				} catch (IOException e) {
				}
		}

		return true;
	}

	/**
	 * Copies the whole stream into the given file in 1024-byte chunks, stopping when read returns
	 * zero or less. The input stream is not closed here; callers close it in their own finally.
	 * Any exception is rethrown after the output stream is closed, and errors from that close are
	 * ignored.
	 */
	private static void createFile(InputStream in, File path) throws Exception {
		FileOutputStream fos = null;
		try {
			byte[] buffer = new byte[1024];
			fos = new FileOutputStream(path);
			int count = 0;
			while ((count = in.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
    /**
     * Builds a new white FILL paint on every call; the static field above keeps one instance for
     * the tiling loops.
     */
    public static Paint fillPaint() {
		Paint mBlurryPaint = new Paint();
		mBlurryPaint.setColor(Color.WHITE);
		mBlurryPaint.setStyle(Paint.Style.FILL);
		return mBlurryPaint;
	}
	
	/**
	 * Renders a spreadsheet into PNG tiles inside dir and returns the files listed. type 0 walks
	 * every sheet, any other type handles a single pass on the active sheet, and type 2 limits the
	 * area to the first selection range. Returns null when the object is not a SpreadsheetView,
	 * when dir is null, or when anything throws. Callers must run it off the UI thread in
	 * practice, since each sheet blocks for a second in the sleeps below.
	 */
	public static ArrayList<File> getAllBitMapToDir(Object o, File dir, int type){
		ArrayList<File> bitMapToDirFile = new ArrayList<File>();
		if(o != null && dir != null && o instanceof SpreadsheetView){
			try{
				MainApp.getInstance().setSaveasPdf(true);
				SpreadsheetView sheetView = (SpreadsheetView) o;
				BookControl book = sheetView.getModel();
				Vector<Sheet> sheets = book.getSheetVector();
				String path = dir.getAbsolutePath();
				File fileTmp = new File(path);
				if(!fileTmp.exists()){
					fileTmp.mkdir();
				}
				// The scroll position and the zoom are saved here and restored at the end. Drawing
				// is done at zoom 0.5.
				int oldLeft = sheetView.getViewLeft(sheetView.getActiveRegionViewID());
				int oldTop = sheetView.getViewTop(sheetView.getActiveRegionViewID());
				float oldZoom = sheetView.getZoom();
				sheetView.setZoom(0.5f);
				sheetView.scrollTo(sheetView.getActiveRegionViewID(), 0, 0);
				// The tile is two A4 pages in pixels: 21 cm by 29.7 cm converted and doubled. If
				// the conversion gave 794 pixels for 21 cm, the tile would be 1588 pixels wide.
				int w = Math.round(UnitConverter.toPixels(
						UnitConverter.fromCentimeters(21.0f))) * 2; 
				int h = Math.round(UnitConverter.toPixels(
						UnitConverter.fromCentimeters(29.7f))) * 2;; 
				// all receives the view's drawing for the current tile and stored is the
				// white-backed copy that gets compressed; both have the same size in every branch
				// of this method.
				Bitmap all = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				Bitmap stored = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
						
				Sheet mSheet = sheetView.getActiveSheet();
				int oldIndex = sheets.indexOf(book.getSheet());
				// With type 0 the loop runs once per sheet; otherwise it runs once, with sheet
				// index 0 only used as the loop's starting element.
				int toIndex=(type == 0) ? sheets.size() : 1;
				for (int i = 0; i < toIndex; i++) {
					Sheet s = sheets.get(i);
					if (s != null) {
					    if (sheets.size() > 1) {
                            String name = s.getName();
                            String name1 = mSheet.getName();
                            if (!name.endsWith(name1)) {

                            }
                            // In a book of several sheets, types 1 and 2 keep working on the
                            // active sheet, while type 0 switches the view to sheet i so the
                            // drawing calls below render that sheet.
                            if (type == 1 || type == 2) {
                                s = sheetView.getActiveSheet();
                            } else {
                                sheetView.switchToSheet(i);
                            }
                        }
						// The thread is blocked for 500 ms before and after the scroll and zoom
						// reset; an interruption is swallowed and the loop carries on.
						try {
							Thread.sleep(500); 
						} catch (Exception e) {
						}
						sheetView.scrollTo(sheetView.getActiveRegionViewID(), 0, 0);
						sheetView.setZoom(0.5f);
						try {
							Thread.sleep(500); 
						} catch (Exception e) {
						}
						
						ViewMediator mediator = sheetView.getMediator();
						// maxRow is seeded from the used area's column count and maxCol from its
						// row count, and the code below keeps that pairing: maxRow bounds column
						// indices and maxCol bounds row indices.
						int maxRow = sheetView.getActiveSheet().getUsedArea().getColumnCount();
						int maxCol = sheetView.getActiveSheet().getUsedArea().getRowCount();
						
				        ArrayList rows = new ArrayList();
						ArrayList cols = new ArrayList();
						
			            rows.clear();
						// maxRow becomes the largest last-column value over rows 0 to maxCol, then
						// maxCol the largest last-row value over columns below maxRow. Example:
						// seeds 5 and 3, last columns 2, 7, 4, 1 give maxRow 7, and if the last
						// rows of columns 0 to 6 peak at 9, maxCol is 9.
						for (int j = 0; j <= maxCol; j++) 
							rows.add(s.getLastColumn(j));
                        if(rows.size() > 0){
							maxRow = (Integer)Collections.max(rows);
						}
						
						for (int y = 0; y < maxRow; y++) {
							cols.add(((RowMetrics) s).getLastRow(y));
						}
						
						if(cols.size()>0){
							maxCol = (Integer)Collections.max(cols);
						}
						cols.clear();
						 
						// Every floating object on the current view widens both bounds to its end
						// column and end row, so shapes lying past the last filled cell are still
						// inside the tiled area.
						ShapeObject[] shapes = ((SheetViewHost)mediator.getView()).getCurrentObjects();
						
						if(shapes != null){
							for(int i1=0;i1<shapes.length;i1++){
								ShapeObject so = shapes[i1];
								maxRow = Math.max(so.getEndColumn(), maxRow);
								maxCol = Math.max(so.getEndRow(), maxCol);
							}
						}
						
						// A sheet with no content extent and no shapes produces no tiles.
						// Otherwise the bounds of the far corner cell give right and bottom, the
						// view-pixel edges the tile loops must cover.
						if(maxRow != 0 || maxCol != 0 || shapes != null){
							Bounds bound = sheetView.getCellBounds(sheetView.getActiveRegionViewID(), maxCol - 1, maxRow - 1, false);
							int right = (int) (bound.getX() + bound.getWidth());
							int bottom = (int) (bound.getY() + bound.getHeight());
							int startX = 0;
							int startY = 0;
							int startRow = 0;
							int startCol = 0;
							int endRow = 0;
							int endCol = 0;

                            // For a selection export the area becomes the first selection range:
                            // its left and top come from the start column and row, its right and
                            // bottom from the position of the column and row just past its end. If
                            // either side is smaller than a tile, both bitmaps are recreated at
                            // exactly the selection's size, e.g. a 300 by 200 pixel selection
                            // gives 300 by 200 bitmaps.
                            if (type == 2) {
                                CellRange select = (CellRange) sheetView.getSelectVector().get(0);
                                startRow = select.getStartRow();
                                startCol = select.getStartColumn();
                                startX = sheetView.getColumnX(sheetView.getActiveRegionViewID(), startCol, false);
                                startY = sheetView.getRowY(sheetView.getActiveRegionViewID(), startRow, false);
                                endRow = select.getEndRow();
                                endCol = select.getEndColumn();
                                right = sheetView.getColumnX(sheetView.getActiveRegionViewID(), endCol + 1, false);
                                bottom = sheetView.getRowY(sheetView.getActiveRegionViewID(), endRow + 1, false);
                                int selectwidth = (right - startX);
                                int selectheight = (bottom - startY);
                                if (selectwidth < all.getWidth() || selectheight < all.getHeight()) {
                                    int ws = selectwidth;
                                    int hs = selectheight;
                                    all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
                                    stored = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
                                }
                            }

                            // Tiles are taken column by column: the outer loop steps startX by the
                            // bitmap width, the inner one steps startY by its height from the top
                            // (or the selection's top). Example: right of 3000 with 1588-pixel
                            // tiles gives tiles starting at x 0 and 1588.
                            while (startX < right) {
								    if (type == 2) {
                                        startY = sheetView.getRowY(sheetView.getActiveRegionViewID(), startRow, false);
                                    } else {
                                        startY = 0;
									}
								while (startY < bottom) {

									int startBitRow = 0;
									int startBitCol = 0;
									int endBitRow = 0;
									int endBitCol = 0;
									
									// Commands.exporting stays true from the first tile until the
									// cleanup or the catch block clears it.
									Commands.exporting=true;
									boolean isDrawAll = sheetView.drawToBitmap(all, new Rect(startX, startY, startX + all.getWidth(), startY + all.getHeight()));
									
									// The tile's pixel rectangle is mapped back to the row and
									// column indices it covers, used both for the blank test and
									// for the file name.
									startBitRow = sheetView.getRowAt(startY);
									startBitCol = sheetView.getColumnAt(startX);
									endBitRow = sheetView.getEndRowAt(all.getHeight() + startY);
									endBitCol = sheetView.getEndColumnAt(startX + all.getWidth());
									
									// A tile is blank only when none of its cells exist and the
									// sheet has no shapes at all; any non-null shape array marks
									// every tile as content.
									boolean isWhite = true;
									for (int i2 = startBitRow; i2 <= endBitRow; i2++) {
										for (int k2 = startBitCol; k2 <= endBitCol; k2++) {
											if (sheetView.getCell(i2, k2) != null || shapes != null)
												isWhite = false;
										}
									}
									
									int width = all.getWidth();
									int height = all.getHeight();
						            // The stored bitmap is first filled white, clipped to the tile
						            // size and then overdrawn with the rendered tile.
						            Canvas canvas = new Canvas(stored);
									canvas.drawPaint(fillPaint);
									Rect dirty = new Rect(0, 0, width, height);
									canvas.clipRect(dirty);
									canvas.drawBitmap(all, 0, 0, null);
									
									if(!isWhite){
										// The name is made from the sheet name and the tile's
										// first and last row and column indices joined with fixed
										// text, ending in .png; two tiles covering the same index
										// ranges would share a name.
										String absoluteFile = sheets.size() > 1 ? s.getName() + "中" + startBitRow + "到" + endBitRow + "行和" + startBitCol + "到" + endBitCol + "列内容.png" : s.getName() + "中" + startBitRow + "到" + endBitRow + "行和" + startBitCol + "到" + endBitCol + "列内容.png";
										File fileImg=new File(path,absoluteFile);
										// The canonical-path check keeps a sheet name holding
										// separators or ".." from placing the image outside dir;
										// such tiles are skipped without being listed.
										if (isInDirectory(fileTmp, fileImg)) {
											// The file is listed before it is written, so it
											// remains in the result even if the write below fails
											// with an IOException that is only printed.
											bitMapToDirFile.add(fileImg);
							        		FileOutputStream out = null;
								            try {
								            	fileImg.createNewFile();
												out = new FileOutputStream(fileImg);
								                stored.compress(Bitmap.CompressFormat.PNG, 100, out);
								            } catch (IOException e) {
								            	e.printStackTrace();
								            } finally {
								                if (out != null) {
								                	out.close();
								                }
								            }
										}
									}
									
									startY += all.getHeight();
								}
								startX += all.getWidth();
							}
						}
					}
					
				}
			
				// Cleanup order: free both bitmaps, return to the original sheet when the book has
				// several, clear the export flags, then restore zoom before scroll.
				if(all != null) { 
					all.recycle(); 
				} 
				if(stored != null) { 
					stored.recycle(); 
				}
				if(sheets.size() > 1){
					sheetView.switchToSheet(oldIndex);
				}
				MainApp.getInstance().setSaveasPdf(false);
				Commands.exporting = false;
				sheetView.setZoom(oldZoom);
				sheetView.scrollTo(sheetView.getActiveRegionViewID(), oldLeft, oldTop);
				return bitMapToDirFile;
			} catch(Exception e){
				Commands.exporting = false;
				MainApp.getInstance().setSaveasPdf(false);
				File f1 = new File(dir.getAbsolutePath());
				f1.delete();
				return null;
			}
		
		}
		
		return null;
	}
	
	/**
	 * Compares canonical paths with a trailing separator on the base, so "/a/b" does not accept
	 * "/a/bc/x.png" while it accepts "/a/b/x.png".
	 */
	private static boolean isInDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Sums the heights of rows posRowStart through posRowEnd inclusive, then subtracts how far
	 * startY lies below the top of the first row. Example: three rows of 20 pixels with startY 10
	 * pixels into the first row gives 60 minus 10, or 50.
	 */
	private static int getAllHeight(SpreadsheetView sheetView, int posRowStart, int posRowEnd, int startY){
		int resultY = 0;
		int oldTop = sheetView.getRowY(sheetView.getActiveRegionViewID(), posRowStart, false);
		int offsetY = startY - oldTop;
		int posRow = posRowStart;
		while(posRow <= posRowEnd){
			resultY += sheetView.getRowHeight(posRow);
			posRow++;
		}
		resultY -= offsetY;
		return resultY;
	}
	
	/**
	 * Width counterpart of getAllHeight: column widths from posColStart through posColEnd
	 * inclusive, minus the offset of startX inside the first column.
	 */
	private static int getAllWidth(SpreadsheetView sheetView, int posColStart, int posColEnd, int startX){
		int resultX = 0;
		int oldLeft = sheetView.getColumnX(sheetView.getActiveRegionViewID(), posColStart, false);
		int offsetX = startX - oldLeft;
		int posCol = posColStart;
		while(posCol <= posColEnd){
			resultX += sheetView.getColumnWidth(posCol);
			posCol++;
		}
		resultX -= offsetX;
		return resultX;
	}

	public static String getDefaultSavePath() {
		return PathProvider.getPath(0);
	}
	/**
	 * Starts with the part of column endColStart lying right of removeOffsetX and adds whole
	 * columns until the running width reaches startX, returning the column where it does. Example:
	 * 50-pixel columns with removeOffsetX 20 pixels into column 2 give 30, then 80 and 130 past
	 * columns 3 and 4, so startX 120 returns 4. The index stops growing at 16383.
	 */
	private static int getEndColumnIndex(SpreadsheetView sheetView,int endColStart, int startX, int removeOffsetX){
		int endColIndex = endColStart;
		int offsetX = removeOffsetX - sheetView.getColumnX(sheetView.getActiveRegionViewID(),
				endColIndex, false);
		int tmpTotalWidth = sheetView.getColumnWidth(endColIndex) - offsetX;
		while(tmpTotalWidth < startX){
			endColIndex++;
			tmpTotalWidth += sheetView.getColumnWidth(endColIndex);
			if(endColIndex >= 16383)
				break;
		}
		return endColIndex;
	}

	/**
	 * Row counterpart of getEndColumnIndex: accumulates row heights from endRowStart, minus the
	 * offset of removeOffsetY into it, until startY is reached; the index stops at 1048575.
	 */
	private static int getEndRowIndex(SpreadsheetView sheetView,int endRowStart, int startY, int removeOffsetY){
		int endRowIndex = endRowStart;
		int offsetY = removeOffsetY - sheetView.getRowY(sheetView.getActiveRegionViewID(),
				endRowIndex, false);
		int tmpTotalHeight = sheetView.getRowHeight(endRowIndex) - offsetY;
		while(tmpTotalHeight < startY){
			endRowIndex++;
			tmpTotalHeight += sheetView.getRowHeight(endRowIndex);
			if(endRowIndex >= 1048575)
				break;
		}
		return endRowIndex;
	}

	/**
	 * A ConvertException reports its own error code, a missing file gives -2 and any other
	 * exception gives 3.
	 */
	public static int getExceptionType(Exception e) {
		if (e instanceof ConvertException){
			return ((ConvertException) e).getErrorCode();
		}else if (e instanceof FileNotFoundException)
			return -2;

		return 3;
	}

	public static File getFile(String path) {
		File file = new File(path);
		return file;
	}

	/**
	 * Names already ending (case-insensitively) in one of the listed extensions are returned
	 * untouched. Otherwise the extension of the binder's current path, from its last dot, is
	 * appended, e.g. "report" with "/x/a.xls" becomes "report.xls"; a path with no dot leaves the
	 * name unchanged.
	 */
	public static String getFileName(DocumentBinder binder, File file, String name) {
		String lowerName = name.toLowerCase();
		if(lowerName.endsWith(".ppt") || lowerName.endsWith(".xls") || lowerName.endsWith(".doc") || lowerName.endsWith(".xlt") || lowerName.endsWith(".dot") || lowerName.endsWith(".pot") || lowerName.endsWith(".txt")){
			return name;
		}
		
		String path = file.getAbsolutePath();
		String oldName = null;
		if (path == null || path.length() == 0) {
			oldName = binder.getFilePath();
		}
		int index = binder.getFilePath().lastIndexOf('.');
		if(index<0){
			return name;
		}
		String extendsName = binder.getFilePath().substring(index);
		String fileName = name + extendsName;
		return fileName;
	}

	/**
	 * Returns the directory part of the absolute path including the trailing separator, e.g.
	 * "/sdcard/a/b.doc" gives "/sdcard/a/"; an empty path falls back to the default save path, and
	 * a path without a separator is returned whole.
	 */
	public static String getFilePath(File file) {
		String path = file.getAbsolutePath();
		if (path == null || path.length() == 0) {
			path = FileHelper.getDefaultSavePath();
		} else {
			int nIndex = path.lastIndexOf(File.separator);
			if (nIndex != -1) {
				path = path.substring(0, nIndex + 1);
			}
		}
		return path;
	}

	/**
	 * Copies the file to a temp path under the "empty" tab name, opens that copy read-only and
	 * returns its first sheet; a failed copy, failed open or sheetless binder yields null.
	 */
	public static DocumentSheet getPGTemplateSheet(Context context, String filePath){
        DocumentSheet pgTemplateSheet = null;
		String tempPath = FileHelper.getTempFilePath(context, null, filePath);
        OpenFileResult openFileResult = tempPath == null ? null : FileHelper.openTempFile(new File(tempPath), false);
        if(openFileResult != null && openFileResult.binder != null){
            Vector sheets = openFileResult.binder.getSheets();
            if(sheets != null && sheets.size() > 0) {
                pgTemplateSheet = (DocumentSheet) sheets.get(0);
            }
        }
        return pgTemplateSheet;
    }

	// Counts the pages a spreadsheet export would need; {0, 100} means there are too many.
	public static int[] getSSCutType(Object o, int type,boolean t){
		// The result is {tile columns, content tiles} and is returned only for types 1 and 2; for
		// type 0 the method returns null once the first non-null sheet has been measured. t
		// chooses zoom 0.33 instead of 0.5, so more of the sheet fits in each tile. Any exception
		// clears the export flag and returns null without restoring zoom or scroll.
		try{
			MainApp.getInstance().setSaveasPdf(true);
			SpreadsheetView sheetView = (SpreadsheetView) o;
			BookControl book = sheetView.getModel();
			float oldZoom = sheetView.getZoom();
			Vector<Sheet> sheets = book.getSheetVector();
			int oldLeft = sheetView.getViewLeft(sheetView.getActiveRegionViewID());
			int oldTop = sheetView.getViewTop(sheetView.getActiveRegionViewID());
			sheetView.scrollTo(sheetView.getActiveRegionViewID(), 0, 0);
			int h;
			int w;
			w = Math.round(UnitConverter.toPixels(
					UnitConverter.fromCentimeters(21.0f))) * 2;
			h = Math.round(UnitConverter.toPixels(
					UnitConverter.fromCentimeters(29.7f))) * 2;
			Bitmap all = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Bitmap stored = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Sheet mSheet = sheetView.getActiveSheet();
			int oldIndex = sheets.indexOf(book.getSheet());
			int toIndex= (type == 0) ? sheets.size() : 1;
			Sheet s = null;
			int countJ = 0;
			int countK = 0;
			for (int i = 0; i < toIndex; i++) {
				s = sheets.get(i);
				if (s != null) {
                    if (sheets.size() > 1) {
                        String name = s.getName();
                        String name1 = mSheet.getName();
                        if (!name.endsWith(name1)) {

                        }
                        if (type == 1 || type == 2) {
                            s = sheetView.getActiveSheet();
                        } else {
                            sheetView.switchToSheet(i);
                        }
                    }
					try {
                        Thread.sleep(500);
					} catch (Exception e) {
					}
					sheetView.scrollTo(sheetView.getActiveRegionViewID(), 0, 0);
				   	if(t){
					  	sheetView.setZoom(0.33f);
					}else{
						sheetView.setZoom(0.5f);
					}

					try {
						Thread.sleep(500); 
					} catch (Exception e) {
					}
					ViewMediator mediator = sheetView.getMediator();
					ShapeObject[] shapes = ((SheetViewHost)mediator.getView()).getCurrentObjects();
					int maxRow = sheetView.getActiveSheet().getUsedArea().getColumnCount();
					int maxCol = sheetView.getActiveSheet().getUsedArea().getRowCount();
					ArrayList rows = new ArrayList();
					ArrayList cols = new ArrayList();

					// For selection exports the used-area seeds are kept as they are, since the
					// selection range below replaces the area anyway.
					if(type != 2){
						rows.clear();
						for (int j = 0; j <= maxCol; j++)
							rows.add(s.getLastColumn(j));
						if(rows.size() > 0){
							maxRow = (Integer)Collections.max(rows);
						}

						for (int y = 0; y < maxRow; y++) {
							cols.add(((RowMetrics) s).getLastRow(y));
						}

						if(cols.size()>0){
							maxCol = (Integer)Collections.max(cols);
						}
						cols.clear();
						if(shapes != null){
							for(int i1=0;i1<shapes.length;i1++){
								ShapeObject so = shapes[i1];
								maxRow = Math.max(so.getEndColumn(), maxRow);
								maxCol = Math.max(so.getEndRow(), maxCol);
							}
						}
					}

					// Outside selection mode, a maxRow above 16000 or maxCol above 20000 ends the
					// count at once with the view restored and {0, 100}.
					if(!(maxRow <= 16000 && maxCol <= 20000 || type == 2)){
						restoreCutState(sheetView, oldZoom, oldLeft, oldTop);
						int[] maxPage = new int[2];
						maxPage[0]=0;
						maxPage[1]=100;
						return maxPage;
					}
					
					Bounds bound = sheetView.getCellBounds(sheetView.getActiveRegionViewID(), maxCol - 1, maxRow - 1, false);
					int right = (int) (bound.getX() + bound.getWidth());
					int bottom = (int) (bound.getY() + bound.getHeight());
					int startCol = 0;
					int endCol = 0;
					int startRow = 0;
					int endRow = 0;
					int startX = 0;
					int startY = 0;

					if (type == 2) {
						CellRange select = (CellRange) sheetView.getSelectVector().get(0);
						startRow = select.getStartRow();
						startCol = select.getStartColumn();
						startX = sheetView.getColumnX(sheetView.getActiveRegionViewID(), startCol, false);
						startY = sheetView.getRowY(sheetView.getActiveRegionViewID(), startRow, false);
						endRow = select.getEndRow();
						endCol = select.getEndColumn();
						right = sheetView.getColumnX(sheetView.getActiveRegionViewID(), endCol + 1, false);
						bottom = sheetView.getRowY(sheetView.getActiveRegionViewID(), endRow + 1, false);
						int selectwidth = (right - startX);
						int selectheight = (bottom - startY);

						// The counting bitmap is shrunk towards the selection: a narrower
						// selection takes its own width and a shorter one its own height, e.g. a
						// 300 by 5000 pixel selection against a 1588 by 2246 tile gives 300 by
						// 2246. Only all is resized, since stored is not drawn into here.
						if (selectwidth < all.getWidth() && selectheight <= all.getHeight()) {
							int ws = selectwidth;
							int hs = selectheight;
							all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
						}
						if (selectwidth < all.getWidth() && selectheight > all.getHeight()) {
							int ws = selectwidth;
							int hs = all.getHeight();
							all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
						}
						if (selectwidth > all.getWidth() && selectheight <= all.getHeight()) {
							int ws = all.getWidth();
							int hs = selectheight;
							all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
						}
						if (selectwidth > all.getWidth() && selectheight > all.getHeight()) {
							int ws = all.getWidth();
							int hs = all.getHeight();
							all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
						}
					}

					// countK counts tile columns and countJ counts content tiles, every tile in
					// selection mode; more than 100 content tiles also returns {0, 100}.
					int maxSum = 0;
					while (startX < right) {
							countK++;
							if (type == 2) {
								startY = sheetView.getRowY(sheetView.getActiveRegionViewID(), startRow, false);
							} else {
								startY = 0;
							}
							while (startY < bottom) {
								// maxSum counts every tile visited, blank or not. Past 1000 the
								// state is restored and {0, 100} is returned.
								if(++maxSum>1000){
									restoreCutState(sheetView, oldZoom, oldLeft, oldTop);
									int[] maxPage = new int[2];
									maxPage[0]=0;
									maxPage[1]=100;
									return maxPage;
								}

								int startBitRow = 0;
								int startBitCol = 0;
								int endBitRow = 0;
								Commands.exporting=true;
								
								startBitRow = sheetView.getRowAt(startY);
								startBitCol = sheetView.getColumnAt(startX);
								// In selection mode the blank scan starts at the selection's start
								// row and at startCol, which moves to one past the last column of
								// the previous tile column after each pass.
								if(type == 2){
									startBitRow = startRow;
									startBitCol = startCol;
								}
								endBitRow = sheetView.getEndRowAt(all.getHeight() + startY);
								endCol = sheetView.getEndColumnAt(startX + all.getWidth());
								boolean isWhite = true;
								for (int i2 = startBitRow; i2 <= endBitRow; i2++) {
									for (int k2 = startBitCol; k2 <= endCol; k2++) {
										if (sheetView.getCell(i2, k2) != null || shapes != null)
											isWhite = false;
									}
								}

								startY+=all.getHeight();
								if(!isWhite || type == 2){
					                countJ++;
									if(countJ>100){
										restoreCutState(sheetView, oldZoom, oldLeft, oldTop);
										int[] maxPage = new int[2];
										maxPage[0]=0;
										maxPage[1]=100;
										return maxPage;
									}
								}

							}
						startX += all.getWidth();
						startCol = endCol + 1;
					}

					int[] maxPage = new int[2];
					maxPage[0]=countK;
					maxPage[1]=countJ;

					MainApp.getInstance().setSaveasPdf(false);
					sheetView.setZoom(oldZoom);
					sheetView.scrollTo(sheetView.getActiveRegionViewID(), oldLeft, oldTop);
					Commands.exporting = false;
					if(type == 1|| type == 2){
						if(all != null) {
							all.recycle();
						}

						return maxPage;
					} else {
						if(all != null) {
							all.recycle();
						}
						return null;
					}
				}
				
			}

		}catch(Exception e){
			Commands.exporting=false;
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Puts back what the counting changed: both export flags, then zoom, then scroll. The active
	 * sheet and the bitmaps are not touched here.
	 */
	private static void restoreCutState(SpreadsheetView sheetView, float oldZoom, int oldLeft, int oldTop) {
		MainApp.getInstance().setSaveasPdf(false);
		Commands.exporting = false;
		sheetView.setZoom(oldZoom);
		sheetView.scrollTo(sheetView.getActiveRegionViewID(), oldLeft, oldTop);
	}

	/**
	 * Prefers the absolute path and falls back to the bare name only when that path is empty.
	 */
	public static String getShowFileName(File file) {
		String path = file.getAbsolutePath();
		if (path != null && path.length() != 0) {
			return path;
		} else {
			path = file.getName();
			return path;
		}
	}

	public static String getTempFilePath() {
		return PathProvider.getPath(6);
	}

	/**
	 * Returns oldPath unchanged when it already lies under the app's files directory. Otherwise
	 * the copy goes to the temp directory plus tab, or "empty" when tab is blank, with template
	 * extensions swapped for document ones, e.g. "/sdcard/a.pot" gives "<temp>empty.ppt". A path
	 * whose only separator is at index 0, or has none, uses the temp path itself. Returns null
	 * when the copy fails; oldPath must not be null.
	 */
	public static String getTempFilePath(Context context, String tab, String oldPath) {
		
		if(context!= null && context.getFilesDir() != null && oldPath.startsWith(context.getFilesDir().getAbsolutePath())) {
			return oldPath;
		}
		
		String path;
		int index;
		index = oldPath.lastIndexOf(File.separator);
		String path1 = TempDirs.getTempPath();
		if (index > 0){
			if(tab == null || tab.length() < 1)
				tab = "empty";
			path = path1 + tab; 
			String stype = "";
			if(oldPath.endsWith(".dot")){
				stype = ".doc";
			} else if (oldPath.endsWith(".pot")){
				stype = ".ppt";
			} else if (oldPath.endsWith(".xlt")){
				stype = ".xls";
			}
			path = path + stype;
			path1 = path;
		}
		File distFile = new File(path1);
		// Any earlier copy at the destination is removed first so the new content never mixes with
		// stale bytes.
		if(distFile.exists()){
			distFile.delete();
		}
		
		try{
			distFile.getParentFile().mkdirs();
			distFile.createNewFile();
			// Paths starting with "template" are read from the packaged assets and need a non-null
			// context; a null context there ends in the catch below and the method returns null.
			// All other paths are read from the file system.
			if(oldPath.startsWith("template")){
				distFile.getParentFile().mkdirs();
				distFile.createNewFile();
				InputStream in = context.getAssets().open(oldPath);
				try {
					createFile(in, distFile);
				} finally {
					in.close();
				}
			} else {
				File file = new File(oldPath);
				InputStream in = new FileInputStream(file);
				try {
					createFile(in, distFile);
				} finally {
					in.close();
				}
			}
		
		}catch(IOException e){
			e.printStackTrace();
			distFile.delete();
		}catch(Exception e){
			e.printStackTrace();
			distFile.delete();
		}
		
		if(distFile.exists()){
			return distFile.getAbsolutePath();
		}
		return null;
	
	}

	/**
	 * A binder is editable when its read mode is 0 or it is forced editable; null is never
	 * editable.
	 */
	public static boolean isEdit(DocumentBinder binder) {
		return (binder != null && (binder.getInfo().getReadMode() == 0 || binder.isForceEditable()));
	}

	// Checks whether the shape lies within the span measured from the given cell.
	public static boolean judgeObjectInSquare(int x, int y, int row, int col,
			ShapeObject shape, SpreadsheetView controller) {

		// Horizontally, the distance from the right edge of column col to the shape's x must be
		// under the span width at y plus the shape width; vertically, the distance from the bottom
		// of row to the shape's y must be under the span height at x plus the shape height.
		// Example: span 100 and shape width 40 give 140, so a 300 edge and shape x 200 pass.
		float offsetX = controller.getSpanWidth(y, col) + shape.getWidth();
		float remoteX = Math.abs(controller.getColumnPosition(col + 1) - shape.getX());
		float remoteRight = Math.abs(controller.getRowPosition(row + 1) - shape.getY());

		float offsetY = controller.getSpanHeight(x, row) + shape.getHeight();

		if (remoteX < offsetX && remoteRight < offsetY)
			return true;

		return false;
	}

	/**
	 * Returns true whenever no exception is thrown, including when mkdirs reports that it created
	 * nothing; an existing directory is left alone.
	 */
	public static boolean mkDir(String path) {
		File file = new File(path);
		try {
			if (!file.isDirectory()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the whole document synchronously and closes the reader in the finally block. Because
	 * OpenFileResult.result starts at 0, an early return for a missing reader or binder still
	 * carries result 0 with a null binder, so callers should check the binder too. Mode 1 is
	 * passed for editing and 2 otherwise; type 40 is reported to callers as 4.
	 */
	public static OpenFileResult openFileDirectly(File srcFile, FormatDetector detector, int type, boolean editMode ,OpenOptions option)
			throws Exception {
		OpenFileResult result = new OpenFileResult();
		result.fileType = type;

		DocumentReader readerInfo = DocumentOpener.createReader(type, srcFile, detector,
		                                          true, null, true);

		if (readerInfo == null) {
			return result;
		}

		try {
			readerInfo.prepare();
			readerInfo.setMode(editMode ? 1 : 2);
			readerInfo.read();

			if (readerInfo.getBinder() == null) {
				return result;
			}
			result.binder = readerInfo.getBinder();
		} finally {
			readerInfo.close();
		}
		result.result = 0;
		
		if (result.fileType == 40)
			result.fileType = 4;

		// Only editable documents get fonts embedded, the binder attribute reset and their info
		// refreshed from the binder, in that order.
		if (editMode) {
			FontEmbedder.embed(result.binder);
			result.binder.setAttribute(600001, 1, 18, Boolean.valueOf(false));
			result.binder.getInfo().update(result.binder);
		}
		return result;
	}

	/**
	 * Same flow as openFileDirectly but with the reader's flags off and without closing it: the
	 * reader is stored in result.reader, even when no binder results, and the caller owns closing
	 * it.
	 */
	public static OpenFileResult openFileHead(File srcFile, FormatDetector detector, int type, boolean editMode ,OpenOptions options)
			throws Exception
	{
		OpenFileResult result = new OpenFileResult();
		result.fileType = type;
		DocumentReader readerInfo = DocumentOpener.createReader(type, srcFile, detector, false, null, false);
		if (readerInfo == null) {
			return result;
		}
		result.reader = readerInfo;
		readerInfo.prepare();
		readerInfo.setMode(editMode ? 1 : 2);
		readerInfo.read();

		if (readerInfo.getBinder() == null) {
			return result;
		}
		result.binder = readerInfo.getBinder();
		result.result = 0;
		if (result.fileType == 40)
			result.fileType = 4;

		if (editMode) {
			FontEmbedder.embed(result.binder);
			result.binder.setAttribute(600001, 1, 18, Boolean.valueOf(false));
			result.binder.getInfo().update(result.binder);
		}
		return result;
	}
	
	/**
	 * Only file types 1, 27, 28 and 29 are accepted; type 1 is refined by content detection, and a
	 * detected type of -1 rejects the file. An editable open binds the binder's info to the temp
	 * file, a read-only one gets a flag added instead. Any exception yields null.
	 */
	public static OpenFileResult openTempFile(File tmpFile, boolean editMode) {
		int type = FileTypeUtil.getFileType(tmpFile);
		if (type != 1 && 
				type != 28 && 
				type != 29 && 
				type != 27) {
			return null;
		}

		try {
			FormatDetector detector = null;

			OpenFileResult resu = null;
			if (type == 1) {
				detector = new FormatDetector();
				detector.detect(tmpFile, false);
				type = detector.getType();
			}

			if (type == -1) {
				return null;
			}
			resu = FileHelper.openFileDirectly(tmpFile, detector, type, editMode, null);
			if (resu.result == 0) {
				if (editMode) {
					resu.binder.getInfo().setFile(tmpFile);
				} else {
					resu.binder.addFlag(1073741824);
				}
				return resu;
			}
		} catch (Exception e2) {
			return null;
		}
		
		
		return null;
	}

	/**
	 * Clears every dirty marker a binder carries: the book's must-save flag, each modified sheet's
	 * flag and finally the binder's own; a null binder is ignored.
	 */
	static void resetFlag(DocumentBinder binder) {
		if (binder == null)
			return;
		BookControl book = binder.getBook();
		if (book != null) {
			book.mustSave(false);
		}
		Vector<DocumentSheet> sheets = binder.getSheets();
		if (sheets != null) {
			int size = sheets.size();
			DocumentSheet sheet;
			for (int i = 0; i < size; i++) {
				sheet = sheets.elementAt(i);
				if (sheet != null && sheet.isModified()) {
					sheet.setModified(false);
				}
			}
		}
		binder.resetModified();
	}
	
	/**
	 * Picks the binder and saver type from the object: a book uses type 0 and its last save path,
	 * a page model type 2 and a presentation reference type 1. Any exception is swallowed and
	 * reported as false. After a successful save the binder is marked saved and the book or sheet
	 * records the new path with its must-save flag cleared.
	 */
	private static boolean saveAppToMSFile(Object obj, File targetFile){
		if(obj != null && targetFile != null){
			String tmpFilePath = null;
			DocumentBinder binder = null;
			DocumentSaver writer = null;
			int fileType = -1;
			DocumentSheet sheet = null;
			try{
				if(obj instanceof BookControl){
					BookControl book = (BookControl) obj;
					binder = book.getParent();
					tmpFilePath =book.getLastSavePath();
					fileType = 0;
				} else if(obj instanceof PageModel){
					PageModel p = (PageModel)obj;
					sheet = p.getSheet();
					binder = sheet.getBinder();
					fileType = 2;
				} else if(obj instanceof PresentationRef){
					// The presentation-reference branch casts to WPDocument, so an object that is
					// not also a WPDocument throws and the method returns false.
					WPDocument doc = (WPDocument) obj;
					sheet = doc.getSysSheet();
					binder = sheet.getBinder();
					fileType = 1;
				}
				
				if(binder == null){
					return false;
				}
				
				// A leading "$" on the last save path is dropped before comparing;
				// TempDirs.sameFile then tells the saver whether it writes over that same file,
				// and stays false when no path is known.
				if (tmpFilePath != null && tmpFilePath.startsWith("$")){
					tmpFilePath = tmpFilePath.substring(1);
				}
				
				String fileName = targetFile.getName();
				TempDirs.sameFile =  targetFile.getAbsolutePath().equals(tmpFilePath);	
				writer = DocumentOpener.createSaver(fileType, fileName);
	            writer.begin();

	            boolean isWrite = writer.save(obj, targetFile, targetFile.getAbsolutePath());
	            writer.end();
	            if(!isWrite){
	            	return false;
	            }
	            
	            binder.getInfo().markSaved();
	            
	            // The writer is nulled after closing so the finally block does not close it a
	            // second time.
	            if(writer != null){
            		writer.close();
            		writer = null;
            	}
	           
	            if(obj instanceof BookControl){
	            	BookControl book = (BookControl) obj;
	            	book.setLastSavePath(targetFile.getAbsolutePath());
	            	book.msMustSave(false);
	            } else if (sheet != null){
	            	sheet.setMsMustSave(false); 
	            	sheet.setSavePath(targetFile.getAbsolutePath());
	            } 
	            
	            return true;
	            
			} catch(Exception e){
				
			} finally{
				if(writer != null){
					writer.close();
				}
			}
		}
		return false;
	}
	
	/**
	 * Replaces any existing file with a PNG at quality 100, then notifies the application with
	 * action 406; failures are printed and skip the notification.
	 */
	public static void saveImageFile(Bitmap bitMap, String filePath) {
		
		try {
			File f = new File(filePath); 
		    if(f.exists()){
		    	f.delete();
		    }
		    FileOutputStream out = new FileOutputStream(f);
		    bitMap.compress(Bitmap.CompressFormat.PNG, 100, out);
		    out.flush();
		    out.close();
			YozoApplication.getInstance().performActionFromApplication(406, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exports every slide as an image into a folder named after formatType under the default path,
	 * e.g. "png" with start number 1 gives "png1.png", "png2.png" and so on, then shows a dialog
	 * naming the folder. When the folder is new, chmod 700 is run on another directory under the
	 * same base. Returns false after logging any exception.
	 */
	protected static boolean savePGToImage(PresentationView view, String formatType) {
		String formatType2 = "." + formatType;
		String chmodStr = SystemConfig.DEF_PATH+"/AppFiles/com.example.office";
		String path = SystemConfig.DEF_PATH + formatType;
		File mImageFolder = new File(path);
		boolean result = true;
		try {
			if (!mImageFolder.exists()) {
				mImageFolder.mkdir();
                Runtime.getRuntime().exec(new String[]{"chmod", "700", chmodStr});
			}
			PageModel presentation = view.getPresentation();
			boolean isSplit = true;
			SlideSize slideSize = presentation.getSlideSize();
			int w = slideSize.width;
			int h = slideSize.height;
			PageBuffer buffer = new PageBuffer(w, h, 1);

			if (isSplit) {    // 所有幻灯片分割保存
				int slideCount = presentation.getSlideCount();
				String splitPath = mImageFolder.getCanonicalPath() + "/" + formatType;
				int startIndex = presentation.getStartNumber();
				for (int i = 0; i < slideCount; i++) {
					String imgPath = splitPath + (i+startIndex);
					File file = new File(imgPath + formatType2);
					SlideExporter.exportSlide(presentation.getSlide(i), w, h, buffer, file.getCanonicalPath());
				}
				String SS_359 = "c10677";
				DialogUtil.show(SS_359, mImageFolder.getPath(),"");
			} else { // 当前幻灯片保存
                SlideExporter.exportSlide(presentation.getCurrentSlide(), w, h, buffer, chmodStr);
			}
		} catch (Exception e) {
			result = false;
			ErrorLogger.log(e);
		}
		return result;
	}
	public static boolean savePptToPdf(Object o, File file){
		if(o != null && file != null && o instanceof PresentationView){
			OutputStream out = null;
			try{
				PresentationView presentationView = (PresentationView)o;
	    		PageModel presentation = presentationView.getPresentation();
				SlideSize slideSize = presentation.getSlideSize();
	    		// The page loop runs to the larger of the page and slide counts.
	    		int slideNo = Math.max(presentation.getPageCount(), presentation.getSlideCount());
	    		String path = file.getAbsolutePath();
	    		File fileTmp = new File(path);
	    		if(fileTmp.exists()){
	    			fileTmp.delete();
	    		}
	    		out = new FileOutputStream(path);
	    		// Pages have zero margins and are 2.5 times the slide size, matching the bitmap
	    		// below, e.g. a 720 by 540 slide gives 1800 by 1350. PdfWriter must be bound to
	    		// the stream before the document is opened.
	    		Document document = new Document(null, 0, 0, 0, 0);
				document.setPageSize(new Rectangle(slideSize.width * 2.5f,slideSize.height * 2.5f));
	    		PdfWriter.getInstance(document, out);
	    		document.open();
	    		Bitmap bitmap = Bitmap.createBitmap((int)(slideSize.width * 2.5f),(int) (slideSize.height * 2.5f) ,Bitmap.Config.RGB_565);
	    		// Each slide is drawn into the one reused bitmap, PNG-encoded in memory and added
	    		// as a centred image on a new page.
	    		for(int i = 0;i < slideNo;i++){
	    			SlideExporter.drawSlide(bitmap, presentation, i);
		    		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();;
		            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		            Image bg = Image.getInstance(byteArrayOutputStream.toByteArray());
		            bg.setAlignment(Image.MIDDLE);
		            document.newPage();
		            document.add(bg);
		            byteArrayOutputStream.close();
	    		}
	    		if(bitmap != null){
		            bitmap.recycle(); 
	    		}
	    		document.close();
	    		out.flush();
			    out.close();
			    return true;
			}catch(Exception e){
				File f1 = new File(file.getAbsolutePath());
				f1.delete();
			}finally{
				if(out != null){
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
				
		}
		
		return false;
	}
	
	/**
	 * The lowercased target extension picks the model: .xls and .xlt take the book, .ppt and .pot
	 * the presentation of a PresentationView, .doc, .dot and .txt the document of a WordView. Any
	 * other extension, or a view that does not match, falls back to choosing by view type.
	 */
	public static boolean saveToMSFile(DocumentBinder binder, File targetFile, View view){
		
		if(binder == null || targetFile == null){
			return false;
		}
		
		String sPath = targetFile.getAbsolutePath();
		sPath = sPath.toLowerCase();
		
		Object obj = null;
		if((sPath.endsWith(".xls") || sPath.endsWith(".xlt"))){
				obj = binder.getBook();
		} else if(sPath.endsWith(".ppt")|| sPath.endsWith(".pot")){
			if(view instanceof PresentationView){
				PresentationView presentationView = (PresentationView) view;
				obj = presentationView.getPresentation();
			}
		} else if(sPath.endsWith(".doc") || sPath.endsWith(".dot") || sPath.endsWith(".txt")){
			if(view instanceof WordView){
				WordView wordView = (WordView) view;
				WPDocument doc = wordView.getDocument();
				obj = doc;
			}
			// A .txt target skips the saver: the text from offset 0 to the document length is
			// written in the charset mapped from the binder's encoding. It needs a WordView,
			// otherwise doc is null and the call throws.
			if (sPath.endsWith(".txt")) {
				WPDocument doc = (WPDocument) obj;
				Object extractor = TextExtractor.extract(doc, 0L, doc.getLength(0L));
				String text = extractor.toString();
				String charsetName = TempDirs.getCharsetName(binder.getInfo().getEncoding());
				return writeSourceStr(targetFile.getAbsolutePath(), charsetName, text);
			}
		
		}
		
		if(obj == null){
			if(view instanceof PresentationView){
				PresentationView presentationView = (PresentationView) view;
				obj = presentationView.getPresentation();
			} else if(view instanceof WordView){
				WordView wordView = (WordView) view;
				WPDocument doc = wordView.getDocument();
				obj = doc;
			} else if(view instanceof SpreadsheetView){
					obj = binder.getBook();
			}
		}
		
		return saveAppToMSFile(obj, targetFile);
	}
	
	/**
	 * Waits, polling every 100 ms, until the document layout is finished, then renders each
	 * laid-out page to a bitmap and adds it as a PNG image on its own PDF page. On failure the
	 * partial file is deleted and false is returned.
	 */
	public static boolean saveWordToPdf(Object o, File file){
		if(o != null && file != null && o instanceof WordView){
			OutputStream out = null;
			try{
				WordView wordView = (WordView)o;
				WordRoot docRoot = (WordRoot) EditorKernel.getInstance().getIRoot(wordView.getDocument(), 10);
				if(docRoot != null){
					WordRootNode rootNode = (WordRootNode)docRoot;
					try{
						while(rootNode.isLayoutDone() == false)
							Thread.sleep(100);
					} catch(InterruptedException e){
						e.printStackTrace();
					}
				}
				WordPdfRenderer wordRenderer = new WordPdfRenderer(wordView);
				String path = file.getAbsolutePath();
	    		File fileTmp = new File(path);
	    		if(fileTmp.exists()){
	    			fileTmp.delete();
	    		}
	    		out = new FileOutputStream(path);
	    		// The initial page size comes from a fixed 1920 by 2560 pair: height is larger, so
	    		// h is min(2560, 2560) and w is 2560 divided by 2560/1920, giving 1920 by 2560.
	    		PointF pt = new PointF(1920, 2560);
	    		int origW = (int)pt.x;
	    		int origH = (int)pt.y;
	    		int w, h; 
	    		float aspect = pt.y / pt.x;
	    		if(origH > origW){
	    			h = Math.min(2560, origH);
	    			w = (int)(h / aspect);
	    		} else {
	    			w = Math.min(2560, origW);
	    			h = (int)(w * aspect);
	    		}

	    		Document document = new Document(null, 0, 0, 0, 0);
				document.setPageSize(new Rectangle(w,h));
	    		PdfWriter.getInstance(document, out);
	    		document.open();
	    		EditorRoot pageRoot = EditorKernel.getInstance().getIRoot(wordView.getDocument(), 10);
	    		Bitmap bitmap = null;
	    		if(pageRoot != null){
	    			WordPageView page = (WordPageView) ((WordRootNode) pageRoot).getPage(0);
	    			int pageIndex = 0;
	    			while(page != null){
    					int sw = (int)(page.getWidth() * 2.5f);
    					int sh = (int)(page.getHeight() * 2.5f);
	    				// Each page sets its own size, 2.5 times its layout size, before newPage,
	    				// so the PDF page matches that page's bitmap.
	    				document.setPageSize(new Rectangle(sw,sh));
	    				// The bitmap is reused while consecutive pages share a size and is
	    				// recycled and recreated when the size changes.
	    				if(bitmap == null){
	    					bitmap = Bitmap.createBitmap(sw, sh,Bitmap.Config.RGB_565);
	    				} else {
	    					if(bitmap.getHeight() != sh|| bitmap.getWidth() != sw){
	    						bitmap.recycle();
	    						bitmap = Bitmap.createBitmap(sw, sh,Bitmap.Config.RGB_565);
	    					}
	    				}
			    		wordRenderer.renderPage(bitmap, pageIndex);
			    		
	    				long start = System.currentTimeMillis();
			            
			    		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();;
			            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			            long end = System.currentTimeMillis();
			            Image bg = Image.getInstance(byteArrayOutputStream.toByteArray());
			            bg.setAlignment(Image.MIDDLE);
			            document.newPage();
			            document.add(bg);
			            byteArrayOutputStream.close();
	    				
	    				page = (WordPageView) page.getNextView();
	    				pageIndex++;
	    			}
	    		}
	    		if(bitmap != null){
		            bitmap.recycle(); 
	    		}
	    		document.close();
	    		out.flush();
			    out.close();
			    return true;
			}catch(Exception e){
				File f1 = new File(file.getAbsolutePath());
				f1.delete();
			}finally{
				if(out != null){
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Tiles a spreadsheet into A4-doubled bitmaps like getAllBitMapToDir and adds each content
	 * tile as its own PDF page. Hidden sheets are skipped, and type has the same meaning as there.
	 * Returns true after closing the document and restoring the view; any exception deletes the
	 * file, clears the flags and returns false.
	 */
	public static boolean saveXlsToPdf(Object o, File file, final int type, final ExportCallback callback){
		if(o != null && file != null && o instanceof SpreadsheetView){
			OutputStream out = null;
			try{
				MainApp.getInstance().setSaveasPdf(true);
				SpreadsheetView sheetView = (SpreadsheetView) o;
				BookControl book = sheetView.getModel();
				Vector<Sheet> sheets = book.getSheetVector();
				String path = file.getAbsolutePath();
	    		File fileTmp = new File(path);
	    		if(fileTmp.isFile() && fileTmp.exists()){ 
	    			fileTmp.delete();
	    		}
	    		file.createNewFile();
	    		int oldLeft = sheetView.getViewLeft(sheetView.getActiveRegionViewID());
	    		int oldTop = sheetView.getViewTop(sheetView.getActiveRegionViewID());
	    		float oldZoom = sheetView.getZoom();
	    		sheetView.scrollTo(sheetView.getActiveRegionViewID(), 0, 0);
	    		try{
	    			Thread.sleep(500); 
				} catch (Exception e) {
				}
	    		out = new FileOutputStream(path);
	    		Document document = new Document(null, 0, 0, 0, 0);
	    		int w = Math.round(UnitConverter.toPixels(
						UnitConverter.fromCentimeters(21.0f))) * 2; 
				int h = Math.round(UnitConverter.toPixels(
						UnitConverter.fromCentimeters(29.7f))) * 2;; 
	    		
				document.setPageSize(new Rectangle(w + 50,h + 50));
	    		PdfWriter.getInstance(document, out);
	    		document.open();
				Bitmap all = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				Bitmap stored = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				Sheet mSheet = sheetView.getActiveSheet();
				int oldIndex = sheets.indexOf(book.getSheet());
				int toIndex= (type == 0) ? sheets.size() : 1;
				for (int i = 0; i < toIndex; i++) {
					// Cancellation is only checked before each sheet; the method then still closes
					// the PDF with the pages made so far and returns true.
					if(callback != null && callback.isCancelled()){
						break;
					}
					Sheet s = sheets.get(i);
					if (s != null && !s.isHidden()) {
					    if (sheets.size() > 1) {
                            String name = s.getName();
                            String name1 = mSheet.getName();
                            if (!name.endsWith(name1)) {
                            } else {

                            }
                            if (type == 1 || type == 2) {
                                s = sheetView.getActiveSheet();
                            } else {
                                sheetView.switchToSheet(i);
                                try{
                                	Thread.sleep(1000); 
                                } catch (Exception e) {
                                }
                            }
                        }
						sheetView.setZoom(0.5f);
						try {
							Thread.sleep(1000); 
						} catch (Exception e) {
						}
						ViewMediator mediator = sheetView.getMediator();
						int maxRow = sheetView.getActiveSheet().getUsedArea().getColumnCount();
						int maxCol = sheetView.getActiveSheet().getUsedArea().getRowCount();

					        ArrayList rows = new ArrayList();
							ArrayList cols = new ArrayList();
							ShapeObject[] shapes = ((SheetViewHost)mediator.getView()).getCurrentObjects();
				            rows.clear();
						if(type != 2){
							for (int j = 0; j <= maxCol; j++) 
								rows.add(s.getLastColumn(j));
                            if(rows.size() > 0){
								maxRow = (Integer)Collections.max(rows);
							}
							
							for (int y = 0; y < maxRow; y++) {
								cols.add(((RowMetrics) s).getLastRow(y));
							}
							
							if(cols.size()>0){
								maxCol = (Integer)Collections.max(cols);
							}
							cols.clear();
							
							if(shapes != null){
								for(int i1=0;i1<shapes.length;i1++){
									ShapeObject so = shapes[i1];
									maxRow = Math.max(so.getEndColumn(), maxRow);
									maxCol = Math.max(so.getEndRow(), maxCol);
								}
							}

							// Merged ranges on the last row or the last column can push the
							// bounds: the first merged range found on the last row resets maxCol
							// to its end row plus one, then the first on the last column resets
							// maxRow to its end column plus one.
							for (int j = 1; j < maxRow; j++) {
								if(sheetView.getActiveSheet().getMergedRange(maxCol - 1, j - 1) != null){
									maxCol = sheetView.getActiveSheet().getMergedRange(maxCol - 1, j - 1).getEndRow() + 1;
									break;
								}
							}
							for (int j = 1; j < maxCol; j++) {
								if(sheetView.getActiveSheet().getMergedRange(j - 1, maxRow - 1) != null){
									maxRow = sheetView.getActiveSheet().getMergedRange(j - 1, maxRow - 1).getEndColumn() + 1;
									break;
								}
							}
							
							// Outside selection mode, a sheet with no extent and no shapes adds no
							// pages.
							if(maxRow == 0 && maxCol == 0 && shapes == null){
								continue;
							}
						}

						boolean isBrokenPage = false;
						// When both bounds are negative the visible row and column counts are used
						// instead and every tile is output, blank or not.
						if(maxRow < 0 && maxCol < 0){
							maxCol = sheetView.getVisibleRowCount(sheetView.getActiveRegionViewID());
							maxRow = sheetView.getVisibleColumnCount(sheetView.getActiveRegionViewID());
							isBrokenPage = true;
						}
						
						Bounds bound = sheetView.getCellBounds(sheetView.getActiveRegionViewID(), maxCol - 1, maxRow - 1, false);
						int right = (int) (bound.getX() + bound.getWidth());
						int bottom = (int) (bound.getY() + bound.getHeight());
						int startRow = 0;
						int endRow = 0;
						int startCol = 0;
						int endCol = 0;
						int startX = 0;
						int startY = 0;
						if(type == 2){
							CellRange select = (CellRange) sheetView.getSelectVector().get(0);
							startRow = select.getStartRow();
							startCol = select.getStartColumn();
							startX = sheetView.getColumnX(sheetView.getActiveRegionViewID(),
									startCol, false);
							startY = sheetView.getRowY(sheetView.getActiveRegionViewID(),
									startRow, false);
							endRow = select.getEndRow();
							endCol = select.getEndColumn();
							right = sheetView.getColumnX(sheetView.getActiveRegionViewID(),
									endCol + 1, false);
							bottom = sheetView.getRowY(sheetView.getActiveRegionViewID(),
									endRow + 1, false);
							int selectwidth = (right - startX);
							int selectheight = (bottom - startY);
							if (selectwidth < all.getWidth() && selectheight <= all.getHeight()) {
								int ws = selectwidth;
								int hs = selectheight;
								all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
								stored = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
							}
							if (selectwidth < all.getWidth() && selectheight > all.getHeight()) {
								int ws = selectwidth;
								int hs = all.getHeight();
								all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
								stored = Bitmap.createBitmap(ws, all.getHeight(), Bitmap.Config.RGB_565);
							}
							if (selectwidth > all.getWidth() && selectheight <= all.getHeight()) {
								int ws = all.getWidth();
								int hs = selectheight;
								all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
								stored = Bitmap.createBitmap(all.getWidth(), hs, Bitmap.Config.RGB_565);
							}
							if (selectwidth > all.getWidth() && selectheight > all.getHeight()) {
								int ws = all.getWidth();
								int hs = all.getHeight();
								all = Bitmap.createBitmap(ws, hs, Bitmap.Config.RGB_565);
								stored = Bitmap.createBitmap(all.getWidth(), all.getHeight(), Bitmap.Config.RGB_565);
							}
						}

							while (startX < right) {
								if(type == 2){
								startY = sheetView.getRowY(sheetView.getActiveRegionViewID(),
										startRow, false);
								} else {
									startY = 0;
								}
							    while (startY < bottom) {
							    	
							    	Commands.exporting=true;
							    	boolean isDrawAll = sheetView.drawToBitmap(all, new Rect(startX, startY, startX + all.getWidth(), startY + all.getHeight()));
							    	int startBitRow = sheetView.getRowAt(startY);
							    	int startBitCol = sheetView.getColumnAt(startX);
							    	int endBitRow = sheetView.getEndRowAt(startY + all.getHeight());
							    	int endBitCol = sheetView.getEndColumnAt(startX + all.getWidth());
							    	boolean isWhite = true;
							    	for(int i1 = startBitRow;i1 <= endBitRow;i1++){
							    		for(int k2 = startBitCol;k2 <= endBitCol;k2++){
							    			// A tile counts as content when any of its cells
							    			// exists or when drawToBitmap returned true; shapes
							    			// are not tested here.
							    			if(sheetView.getCell(i1,k2) != null || isDrawAll){
							    				isWhite = false;
							    			}
							    			
							    			// For a cell inside a merged area, rows from its start
							    			// row minus one up to its end row minus one, and
							    			// columns likewise, are scanned for any existing cell.
							    			CellRange cellRange = sheetView.getMergedArea(i1, k2);
							    			if(cellRange != null){
							    				int areaStartRow = cellRange.getStartRow();
							    				int areaEndRow = cellRange.getEndRow();
							    				
							    				int areaStartCol = cellRange.getStartColumn();
							    				int areaEndCol = cellRange.getEndColumn();
							    				
							    				for(int m = areaStartRow - 1;m < areaEndRow;m++){
							    					for(int n = areaStartCol - 1;n < areaEndCol;n++){
											    		if(sheetView.getCell(m,n) != null){
										    				isWhite = false;
										    			}
							    					}
							    				}
							    			}
							    		}
							    	}
									int width = all.getWidth();
									int height = all.getHeight();
							        Canvas canvas = new Canvas(stored);
									canvas.drawPaint(fillPaint);
									Rect dirty = new Rect(0, 0, width, height);
									canvas.clipRect(dirty);
									canvas.drawBitmap(all, 0, 0, null);
							        if(!isWhite || isBrokenPage){
							        	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();;
							            stored.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
							            Image bg = Image.getInstance(byteArrayOutputStream.toByteArray());
							            // The page is set 100 larger than the tile in each
							            // direction and the image placed at (50, 50), giving an
							            // even border; the size applies to the page that newPage
							            // opens.
							            bg.setAbsolutePosition(50,50);
							            bg.setAlignment(Image.MIDDLE);
										document.setPageSize(new Rectangle(all.getWidth() + 100,all.getHeight() + 100));
							            document.newPage();
							            document.add(bg);
							            byteArrayOutputStream.close();
							        }
							        startY += all.getHeight();
							    }
							    startX += all.getWidth();
							}
					}
				}
			
				if(all != null) { 
					all.recycle(); 
				} 
				if(stored != null) { 
					stored.recycle(); 
				}
				if(document != null){
					document.close();
				}
				
				MainApp.getInstance().setSaveasPdf(false);
				// The original sheet is brought back with restoreActiveSheet before the flags are
				// cleared and zoom and scroll restored.
				if(sheets.size() > 1){
					sheetView.restoreActiveSheet(oldIndex);
				}
				Commands.exporting = false;
				sheetView.setZoom(oldZoom);
				sheetView.scrollTo(sheetView.getActiveRegionViewID(), oldLeft, oldTop);
				return true;
			}catch(Exception e){
				MainApp.getInstance().setSaveasPdf(false);
				File f1 = new File(file.getAbsolutePath());
				f1.delete();
				Commands.exporting = false;
			}finally{
				if(out != null){
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Returns false without creating anything when the charset is unsupported. wpFunctionId is
	 * advanced after each step so a logged error names the step that failed: opening the file,
	 * creating the writer or writing. Closing the buffered writer on success also closes the
	 * underlying stream.
	 */
	private static boolean writeSourceStr(String path, String charset,
										  String content) {
		if (!Charset.isSupported(charset)) {
			return false;
		}

		String wpFunctionId = "WP026004";
		OutputStream outStream;
		try {
			outStream = new FileOutputStream(path);
			wpFunctionId = "WP026005";
		} catch (FileNotFoundException e) {
			ErrorLogger.logCode(wpFunctionId, e);
			return false;
		}

		Writer writerFile;
		try {
			writerFile = new OutputStreamWriter(outStream, charset);
		} catch (UnsupportedEncodingException e) {
			ErrorLogger.logCode(wpFunctionId, e);
			return false;
		}
		BufferedWriter writer = new BufferedWriter(writerFile);
		wpFunctionId = "WP026006";
		try {
			writer.write(content);
			writer.close();
			return true;
		} catch (IOException e) {
			ErrorLogger.logCode(wpFunctionId, e);
			try {
				writer.close();
			} catch (IOException e2) {
			}
			try {
				outStream.close();
			} catch (IOException e2) {
			}
		}
		return false;
	}

	/**
	 * Result of an open: result starts at 0, fileType at -1 and binder at null; reader is filled
	 * only by openFileHead, and this class leaves mSheetIndex, obj and fileName for callers to
	 * set.
	 */
	public static class OpenFileResult {
		public int mSheetIndex;

		public Object obj;

		public int result = 0;

		public int fileType = -1;

		public DocumentBinder binder = null;

		public String fileName = "";

		public ReaderBase reader = null;

		public OpenFileResult() {

		}

		public OpenFileResult(int result, int fileType, DocumentBinder binder) {
			this.result = result;
			this.fileType = fileType;
			this.binder = binder;
		}
	}

}

package emo.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.compat.awt.Bounds;
import com.android.compat.awt.SlideSize;
import com.android.common.base.play.PlayHost;
import com.docview.api.ViewerHost;
import com.sysafen.browser.BrowserViewInterFace;
import emo.commonkit.UnitConverter;
import emo.commonkit.floating.FloatLayer;
import emo.doc.shape.ShapeObject;
import emo.doc.text.model.AttributeSet;
import emo.doc.text.model.DocumentEvent;
import emo.doc.text.model.DocumentListener;
import emo.doc.text.model.ParagraphElement;
import emo.doc.text.view.ViewNode;
import emo.doors.DocumentBinder;
import emo.external.data.DocumentHandle;
import emo.graphics.SheetViewHost;
import emo.graphics.control.ViewMediator;
import emo.pg.model.PageModel;
import emo.presentation.view.PageView;
import emo.presentation.view.PresentationView;
import emo.simpletext.attr.ParagraphAttrs;
import emo.simpletext.attr.RunAttrs;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.WordSheet;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.storage.PathProvider;
import emo.wp.control.TextObject;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.layout.PageLayout;
import emo.wp.layout.PageUtil;
import emo.wp.layout.WordPageView;
import emo.wp.layout.WordRootNode;
import emo.wp.model.AttributeStyleManager;
import emo.wp.model.TextExtractor;
import emo.wp.model.WPDocument;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 此类是文档直接与android界面连接所需要的方法
 */
public class MainApp extends FrameLayout implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, PlayHost, ViewerHost {

	/** 当前显示的view */
	private View activeView;

	/** 当前数据管理 */
	private ApplicationPane iControl;

	private boolean pgPlay = false;
	private boolean isOA = false;

	private PresentationView pview;
	/** 浏览器 */
	private BrowserViewInterFace browserView;

	private FloatLayer isfKit;

	/** shape view,用来存储当前显示的群组view */
	private ViewMediator shapeMediator;

	private int applicationType = -1;
	protected int shapeMode;
	private boolean scrollFlag;
	private int titleIndex = -1;

	private Hashtable serviceTable = new Hashtable();
	private int iWidth;
	private int iHeight;
	public SlideSize screenSize;
	private Bounds pgPlayRectangle;

	private int viewHeight;

	private int msFileType;
	/** 上传URL */
	private String uploadURL;

	private SimpleDateFormat dateFormat;
	private DocumentHandle oDoc;

	/** OA返回的值 */
	private String returnValue;

	private int SStoPdfType;

	private String openFilePath;

	private File longPicImageFile;
	private GridView longPicGridView;
	private ProgressBar longPicProgressBar;
	private View longPictureView;
	private String longPicFilePath = null;

	private List<Integer> selectLongPicList = new ArrayList<Integer>();

	private int[] shapeType = new int[] { -1, -1, -1 };

	WordProcessor wordProcessor;

	public FloatLayer getIsfKit() {
		return isfKit;
	}

	private MainControl mainControl;

	public MainControl getMainControl() {
		return mainControl;
	}

	public File getOpenFile() {
		// When msFileType is 8 and a path has been recorded, that path takes precedence over the
		// binder's file source.
		if (msFileType == 8 && openFilePath != null) {
			return new File(openFilePath);
		}
		DocumentBinder binder = getActiveBinder();
		if (binder != null) {
			return binder.getFileSource().getFile();
		}
		return null;
	}

	public void getODoc(DocumentHandle aoDoc) {
		oDoc = aoDoc;
	}

	public String getUploadURL() {
		return uploadURL;
	}

	public String getReturnValue() {
		// The return value is exposed only in OA mode.
		if (!isOA()) {
			return null;
		}
		return returnValue;
	}

	public int getViewWidth() {
		return iWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getMsFileType() {
		return msFileType;
	}

	public boolean getScrollFlag() {
		return scrollFlag;
	}

	public boolean getPalySymbol() {
		return pgPlay;
	}

	public WordProcessor getWordProcessor() {
		// The field is exposed only while the type is 1.
		if (applicationType == 1) {
			return wordProcessor;
		}
		return null;
	}

	public int getSStoPdfType() {
		return SStoPdfType;
	}

	public int getTitleIndex() {
		return titleIndex;
	}

	public Object getService(Object obj) {
		// Hashtable cannot take null keys, so a null key returns null here instead of reaching
		// containsKey.
		if (serviceTable == null || obj == null
				|| !serviceTable.containsKey(obj)) {
			return null;
		}

		return serviceTable.get(obj);
	}

	/**
	 * how many page has count
	 * 
	 * @return The number of page
	 */
	public int getPageCount() {
		if (applicationType == 1) {
			WordProcessor wordProcessor = (WordProcessor) getApplicationPane();
			if (wordProcessor != null) {
				return (PageUtil.getPageCount(wordProcessor.getWordSheet()));

			}
		} else if (applicationType == 2) {
			PresentationView pgPageView = (PresentationView) getApplicationPane();
			return pgPageView.getPresentation().getSlideCount();

		} else if (applicationType == 0) {
			SpreadsheetView ss = getActiveTable();
			if (ss != null) {
				String[] sheets = ss.getSheetTabBar().getSheetsName();
				if (sheets != null) {
					return sheets.length;
				}
			}
		}

		// -1 when the type is not 0, 1 or 2, or when there is no view or page count to read from.
		return -1;
	}

	/**
	 * 获取文字文档各页的区域
	 * 
	 * @return 各页的矩形，没有页时返回null
	 */
	public RectF[] getPageInfos() {
		if (iControl != null && iControl instanceof WordProcessor) {
			ArrayList<RectF> list = new ArrayList<RectF>();
			ViewNode root = (ViewNode) EditorKernel.getInstance().getIRoot(
					((WordProcessor) iControl).getWordSheet().getDocument(), 10);
			if (root != null) {
				ViewNode child = ((WordRootNode) root).getChildView();
				// Page views form a chain linked by getNextView, and the walk ends at null.
				while (child != null) {
					WordPageView page = (WordPageView) child;
					list.add(new RectF(page.getX(), page.getY(), page.getX()
							+ page.getWidth(), page.getY() + page.getHeight()));
					child = page.getNextView();
				}
				// Returns null rather than an empty array when the page chain is empty.
				if (list.size() > 0) {
					return list.toArray(new RectF[0]);
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取幻灯片的总页数
	 * 
	 * @return
	 */
	@Override
	public int getSlideCount() {
		if (applicationType == 2
				&& activeView != null
				&& ((PresentationView) activeView).getPresentation() != null) {
			return ((PresentationView) activeView).getPresentation().getSlideCount();
		}
		// 0 for anything other than a presentation with a loaded model.
		return 0;
	}

	public PresentationView getPresentationView() {
		return pview;
	}

	public PageView getPptSlideView() {
		if (shapeMediator == null)
			return null;
		return (PageView) shapeMediator.getView();
	}

	/**
	 * 获取幻灯片播放放区域
	 * 
	 * @return Bounds 播放区域矩形
	 */
	@Override
	public Bounds getPGPlayRectangle() {
		if (pgPlayRectangle == null) {
			// Built on the first call from the current width and getIHeight, then reused.
			pgPlayRectangle = new Bounds(0, 0, getViewWidth(), getIHeight());
		}
		return pgPlayRectangle;
	}

	public SlideSize getScreenSize() {
		// Created once from iWidth and iHeight and reused afterwards.
		if (screenSize == null) {
			screenSize = new SlideSize(iWidth, iHeight);
		}
		return screenSize;
	}

	/**
	 * Gets the TempFilePath/
	 * 
	 * @return the temporary file path
	 */
	public String getTempFilePath() {
		return PathProvider.getPath(6);
	}

	/**
	 * One outline entry: heading level, paragraph text, index within the outline, and the
	 * paragraph's start offset in the document.
	 */
	public class WPDocumentStructureParam {
		public WPDocumentStructureParam(int a_level, String a_text, int pos,
				long aOffset) {
			level = a_level;
			text = a_text;
			this.pos = pos;
			Offset = aOffset;
		}

		private int level;

		public int getLevel() {
			return level;
		}

		public int getPos() {
			return pos;
		}

		public long getStartOffset() {
			return Offset;
		}

		public String getText() {
			return text;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public void setStartOffset(long offset) {
			Offset = offset;
		}

		public void setText(String text) {
			this.text = text;
		}

		private String text;
		private int pos;
		private long Offset;
	}

	private List<WPDocumentStructureParam> wpDocumentStructureNodeList = new ArrayList<WPDocumentStructureParam>();
	private boolean bSetDocumentListener = false;
	private Handler documentChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 更新刷新
			getWPDocumentStructureText();
		}
	};

	/**
	 * 刷新WordProcessor文档大纲
	 */
	public void getWPDocumentStructureText() {

		// Cleared first so the list only holds headings from this pass. If there is no control, it
		// stays empty.
		if (wpDocumentStructureNodeList.size() > 0) {
			wpDocumentStructureNodeList.clear();
		}

		if (iControl == null) {
			return;
		}

		WordProcessor wp = (WordProcessor) iControl;
		WPDocument doc = (WPDocument) ((WordView) wp.getView())
				.getDocument();
		// The listener is added once per MainApp. Without the flag, every refresh would register
		// another listener, and each structure change would trigger several refreshes.
		if (!bSetDocumentListener) {
			doc.addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent arg0) {

				}

				@Override
				public void insertUpdate(DocumentEvent arg0) {
				}

				@Override
				public void removeUpdate(DocumentEvent arg0) {

				}

				@Override
				public void updateStructure(DocumentEvent arg0) {
					// Structure changes are posted to the handler, so the outline is rebuilt on
					// the thread that created this view rather than inside the document callback.
					Message msg = new Message();
					documentChangeHandler.sendMessage(msg);
				}
			});
			bSetDocumentListener = true;
		}

		{
			String s = "";
			int i = 0;
			int j = 0;
			AttributeStyleManager st = (AttributeStyleManager) doc.getAttributeStyleManager();
			int count = doc.getParagraphCount0(0);
			ParagraphAttrs pa = new ParagraphAttrs();
			RunAttrs attrs = new RunAttrs();
			for (i = 0; i < count; i++) {
				ParagraphElement jelem = (ParagraphElement) doc.getParagraph0(0, i);
				AttributeSet as = (AttributeSet) jelem.getAttributes();
				int level = st.getParaLevel(as);
				// 只收集1到9级的标题段落
				if (0 < level && 10 > level) {
					if (st.getParaSpecialType(as) != Integer.MIN_VALUE)
						continue;
					if (PageUtil.isExcludedFromOutline(doc, st,
							pa, attrs, jelem))
						continue;
					long offset = jelem.getStartOffset(doc);
					s = doc.getTextString(offset,
							jelem.getEndOffset(doc) - offset);
					// Empty heading paragraphs are left out. j counts only the entries added, so
					// pos is the entry's index within the outline.
					if (!(s.equals("\n"))) {
						WPDocumentStructureParam node = new WPDocumentStructureParam(
								level, s, j, offset);
						wpDocumentStructureNodeList.add(node);
						j++;
					}
				}
			}
		}

		// The application is told only when at least one heading was found.
		if (wpDocumentStructureNodeList.size() > 0) {
			YozoApplication.getInstance().performActionFromApplication(
					445,
					wpDocumentStructureNodeList);
		}
	}

	public List<WPDocumentStructureParam> getWpDocumentStructureNodeList() {
		return wpDocumentStructureNodeList;
	}

	/**
	 * 计算适合控件宽度或者高度的缩放比例
	 * 
	 * @return
	 */
	public short getWpFitZoom(boolean isWidth) {
		float src[] = (float[]) iControl.getActionValue(68);
		// Percent zoom that fits the page width or height into the view, rounded by adding 0.5
		// before truncation. For example, width 1080 with src[0] = 600 and pixelRatio 1.5 gives
		// 1080 * 100 / 900 = 120, and 120.5 truncates to 120.
		return (short) (int) ((isWidth ? iWidth : viewHeight) * 100
				/ ((isWidth ? src[0] : src[1]) * UnitConverter.pixelRatio) + 0.5);
	}

	public Vector<String> getWriteFilePath(Context context) {
		Vector<String> path = new Vector<String>();
		try {
			if (context.getFilesDir() == null)
				return path;

			String packageName = context.getFilesDir().getAbsolutePath();
			File file = new File(packageName + "/properties.yozo");
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
			StringBuffer fileName = new StringBuffer();
			short first = 0;
			short second = 0;
			short value = 0;
			// 每个字符占两个字节(低位在前)，路径之间以换行分隔
			for (int i = 0; i < (randomFile.length()) / 2; i++) {
				first = (short) randomFile.readByte();
				// readByte is signed, so the mask stops sign extension: byte 0xE9 comes back as
				// -23 and becomes 233. The second byte is then shifted into the high half, so
				// bytes 0x41 0x00 give 'A'.
				first = (short) ((short) first & 0xff);
				second = (short) randomFile.readByte();
				second = (short) (second << 8);
				value = (short) (first + second);
				char c = (char) value;
				if (c == '\n' || value == '\n') {
					String str = fileName.toString();
					File f = new File(str);
					if (f.exists()) {
						path.add(fileName.toString());
					}
					fileName = new StringBuffer();
				} else {
					fileName.append(c);
				}
			}
			randomFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return path;
	}

	/**
	 * 在图片目录中创建以文档名和日期命名的图片文件
	 * 
	 * @param extension
	 * @return
	 */
	public File getImageFileName(String extension) {
		File path = null;
		String fileName = null;
		String date = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		fileName = getFName();
		// The document's own extension is removed so that the image name keeps only the base name.
		if (fileName.lastIndexOf(".") >= 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		if (this.dateFormat == null)
			this.dateFormat = new SimpleDateFormat("yyyyMMdd");
		date = this.dateFormat.format(new Date());
		// Accepts either a MIME type or a file name, so "image/png" and "a.png" both become "png".
		if (extension.lastIndexOf("/") >= 0) {
			extension = extension.substring(extension.lastIndexOf("/") + 1);
		}
		if (extension.lastIndexOf(".") >= 0) {
			extension = extension.substring(extension.lastIndexOf(".") + 1);
		}

		try {
			return File.createTempFile(fileName + "_" + date + "_", "."
					+ extension, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建长图片的存储文件
	 * 
	 * @param fileName
	 * @return
	 */
	public File getLongPicFileFile(String fileName) {
		// In share-without-save mode, the previous long picture is deleted before a new one is
		// created.
		if (isShareAndUnSave) {
			if (longPicFilePath != null) {
				File file = new File(longPicFilePath);
				if (file.exists()) {
					file.delete();
					longPicFilePath = null;
				}
			}
		}
		File path = null;
		String date = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		if (this.dateFormat == null)
			this.dateFormat = new SimpleDateFormat("yyyyMMdd");
		date = this.dateFormat.format(new Date());
		try {
			// createTempFile puts a unique part between the prefix and ".png", so repeated calls
			// never reuse a name. The "_date_" part keeps the prefix above its three-character
			// minimum.
			longPicImageFile = File.createTempFile(fileName + "_" + date
					+ "_", "." + "png", path);
			return longPicImageFile;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建分页的长图的存储文件
	 * 
	 * @param fileName
	 * @param subFolder
	 * @param pageIndex
	 * @return
	 */
	public File getSinleImagesFile(String fileName, String subFolder,
			int pageIndex) {
		if (isShareAndUnSave) {
			if (longPicFilePath != null) {
				File file = new File(longPicFilePath);
				if (file.exists()) {
					file.delete();
					longPicFilePath = null;
				}
			}
		}

		String destFilePath = null;
		File path = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		try {
			// Unlike getLongPicFileFile, this name is fixed, for example "doc_sub_3.png". A
			// repeated call therefore points to the same file, and no file is created here.
			destFilePath = path + "/" + fileName + "_" + subFolder + "_"
					+ pageIndex + "." + "png";
			longPicImageFile = new File(destFilePath);
			return longPicImageFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getLongPicFilePath() {
		return longPicFilePath;
	}

	public GridView getLongPicGridView() {
		return longPicGridView;
	}

	public ProgressBar getLongPicProgressBar() {
		return longPicProgressBar;
	}

	public View getLongPictureView() {
		return longPictureView;
	}

	private boolean isShareAndUnSave = false;

	/**
	 * 显示的当前页码
	 * 
	 * @return
	 */
	public String getShowPageNumber() {
		String pageNumber = "";
		if (browserView != null) {
			if (applicationType == 1) {
				WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
				int index = sheet.getPageIndex(browserView.getPageIndex());
				// Word pages go through the sheet's own page numbering. Slides convert their
				// zero-based index to one-based, so the result looks like "3/10".
				pageNumber = index + "/" + sheet.getPageCount();
			} else if (applicationType == 2) {
				int index = browserView.getPageIndex() + 1;
				pageNumber = index
						+ "/"
						+ ((PresentationView) iControl).getPresentation()
								.getSlideCount();
			}
		} else {
			if (applicationType == 1) {
				WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
				// -1 asks the sheet for its current page when there is no browser view.
				int index = sheet.getPageIndex(-1);
				pageNumber = index + "/" + sheet.getPageCount();
			} else if (applicationType == 2) {
				int index = ((PresentationView) iControl).getPresentation()
						.getCurrentSlideIndex() + 1;
				pageNumber = index
						+ "/"
						+ ((PresentationView) iControl).getPresentation()
								.getSlideCount();
			}
		}
		return pageNumber;
	}

	/**
	 * 获取指定页的纯文本，页号小于0时取当前页
	 * 
	 * @return 该页的纯文本
	 */
	public String getPageText(int index) {
		if (index > getPageCount()) {
			return "";
		}
		String pageText = "";
		if (applicationType == 1) {
			// A negative index means the current page. For slides, the current slide is used in
			// the same case.
			if (index < 0)
				index = this.getCurrentPageIndex();
			WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
			PageLayout page = PageUtil.getPage(sheet,
					index, false);
			if (page == null)
				return "";

			pageText = TextExtractor.getText(sheet, page.getStartOffset(sheet
					.getDocument()), page.getEndOffset(sheet.getDocument()));
		} else if (applicationType == 2) {
			PageModel model = ((PresentationView) iControl).getPresentation();
			ShapeObject[] objects = null;
			if (index >= 0) {
				objects = model.getSlide(index).getShapes();
			} else {
				objects = model.getCurrentSlide().getShapes();
			}

			if (objects == null)
				return pageText;
			for (int i = 0, count = objects.length; i < count; i++) {
				if (objects[i].getContent() instanceof TextObject) {
					pageText += ((TextObject) objects[i].getContent())
							.getTextString();
				}
			}
		}
		return pageText;
	}

	public String getNextPageText() {
		return getPageText(getCurrentPageIndex() + 1);
	}

	/**
	 * 获取文档总高度
	 * 
	 * @return
	 */
	public int getTotalHeight() {
		int height = -1;
		if (iControl instanceof WordProcessor) {
			WordProcessor wordProcessor = (WordProcessor) iControl;
			WordView wordView = (WordView) wordProcessor.getView();
			height = wordView.getWordHeight();
		} else if (iControl instanceof SheetPaneHandler) {
			SpreadsheetView spreadsheetView = (SpreadsheetView) iControl.getView();
			int rowIndex = spreadsheetView.getActiveSheet().getUsedRange().getLastRow();
			ViewMediator shapeMediator = getActiveMediator();
			SheetViewHost svh = (SheetViewHost) shapeMediator.getView();
			ShapeObject[] objects = svh.getCurrentObjects();
			if (objects != null) {
				int count = objects.length;
				for (int i = 0; i < count; i++) {
					rowIndex = Math.max(objects[i].getEndRow(), rowIndex);
				}
			}
			// The sheet is made at least 1.3 times the view height so it can still scroll past its
			// content. For example, a view 1000 high gives at least 1300, and at zoom 150 that
			// becomes 1950.
			height = (int) Math.max(spreadsheetView.getRowsHeight(0, rowIndex),
					1.3 * getViewHeight());
		} else {
			return height;
		}
		// Multiplying before dividing by 100 keeps integer precision.
		height = height * getZoom() / 100;
		return height;
	}

	/**
	 * 获取文档总宽度
	 * 
	 * @return
	 */
	public int getTotalWidth() {
		int width = -1;
		if (iControl instanceof WordProcessor) {
			WordProcessor wordProcessor = (WordProcessor) iControl;
			WordView wordView = (WordView) wordProcessor.getView();
			width = wordView.getWordWidth();
		} else if (iControl instanceof SheetPaneHandler) {
			SpreadsheetView spreadsheetView = (SpreadsheetView) iControl.getView();
			int colIndex = spreadsheetView.getActiveSheet().getUsedRange().getLastColumn();
			ViewMediator shapeMediator = getActiveMediator();
			SheetViewHost svh = (SheetViewHost) shapeMediator.getView();
			ShapeObject[] objects = svh.getCurrentObjects();
			if (objects != null) {
				int count = objects.length;
				for (int i = 0; i < count; i++) {
					colIndex = Math.max(objects[i].getEndColumn(), colIndex);
				}
			}
			// Same rule as the height: at least 1.3 times the view width, covering the used range
			// and the last column any shape reaches.
			width = (int) Math.max(spreadsheetView.getColumnsWidth(0, colIndex),
					1.3 * getViewWidth());
		} else {
			return width;
		}
		width = width * getZoom() / 100;
		return width;
	}

	/**
	 * 获取当前文档水平滚动的距离
	 * 
	 * @return
	 */
	public int getScrollViewX() {
		if (iControl.getView() instanceof WordView) {
			return ((WordView) iControl.getView()).getScrollX();
		} else if (applicationType == 0) {
			return getActiveTable().getScrollX();
		}
		return -1;
	}

	public int getScrollViewY() {
		if (iControl.getView() instanceof WordView) {
			return ((WordView) iControl.getView()).getScrollY();
		} else if (applicationType == 0) {
			return getActiveTable().getScrollY();
		}
		return -1;
	}

	public boolean getTableEditFlag() {
		if (applicationType == 0) {
			SpreadsheetView ss = getActiveTable();
			if (ss != null && ss.isEditing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 幻灯片是否还能继续播放(不是最后一页或最后一页尚未播完)
	 * 
	 * @return
	 */
	public boolean getPlayFlag() {
		if (applicationType == 2) {

			PresentationView presentationView = ((PresentationView) iControl);
			PageModel page = presentationView.getPresentation();
			int index = page.getCurrentSlideIndex();
			// Playback can go on while the current slide is not the last one, or while the last
			// slide's show has not finished.
			if (index != page.getSlideCount() - 1) {
				return true;
			} else {
				if (!page.getSlideShow().isFinished()) {
					return true;
				}
			}
		}
		return false;
	}

	public int getShapeMode() {
		if (getActiveMediator() != null) {
			int yuTongMode = getActiveMediator().getYutongMode();
			// Modes 1, 3, 5 and 7 switch to shape mode 1 only when the current mode is even. An
			// odd current mode is left unchanged.
			if ((yuTongMode == 1 || yuTongMode == 3 || yuTongMode == 5 || yuTongMode == 7)
					&& ((shapeMode & 1) == 0)) {
				shapeMode = 1;
				shapeType = new int[] { 1, 0, 5 };
			}
		}
		return shapeMode;
	}

	/**
	 * 获取指定类型的形状
	 * 
	 * @return
	 */
	public int[] getShapeType() {
		return shapeType;
	}

	public List getSelectLongPicList() {
		return selectLongPicList;
	}

	/**
	 * 获取主水印图片(用于生成PDF文档)
	 * 
	 * @param markName
	 *            水印文字
	 * @param textSize
	 *            字号
	 * @param markColor
	 *            文字颜色
	 * @return 文字图片的绝对路径
	 */

	public String getMarkPath(String markName, int textSize, int markColor) {
		int markWidth;
		int markHeight;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG |
				Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The 300 px added to both dimensions leaves room to draw the text along a diagonal.
		markWidth = (int) (paint.measureText(markName)) + 300;
		markHeight = (int) (fm.descent - fm.ascent) + 300;

		Bitmap bitmap = Bitmap.createBitmap(markWidth, markHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, markWidth, markHeight, paint);
		paint.setColor(markColor);
		paint.setAlpha(128);

		Path path = new Path();
		// The text runs from one quarter in at the lower left to one quarter in at the upper
		// right, drawn at alpha 128 on a white background.
		path.moveTo(bitmap.getWidth() / 4, bitmap.getHeight() / 4 * 3);
		path.lineTo(bitmap.getWidth() / 4 * 3, bitmap.getHeight() / 4);
		canvas.drawTextOnPath(markName, path, 0, 0, paint);
		canvas.save();
		canvas.restore();
		// Every call writes to the same temp.png, so earlier marks are overwritten.
		File file = new File(SystemConfig.USER_TEMP_PATH + "/temp.png");
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {

		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
					// The path is returned only after a successful flush and close. If the file
					// cannot be opened or closed, the result is "".
					return file.getPath();
				} catch (IOException e) {

				}
			}
		}
		return "";
	}

}

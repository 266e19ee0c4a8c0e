package emo.commonkit.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.awt.geom.point.Point2D;
import com.android.compat.awt.Point;

import emo.commonkit.Commands;
import emo.commonkit.LayoutUtils;
import emo.iface.sheet.BookControl;
import emo.core.edit.undo.ShapeUndoEdit;
import emo.core.shape.ItemModel;
import emo.core.shape.ItemView;
import emo.core.shape.ShapeObject;
import emo.api.table.model.TableCell;
import emo.core.table.model.TableModel;
import emo.api.text.doc.PresentationRef;
import emo.core.text.view.WordRoot;
import emo.doors.common.DoorsUtils;
import emo.graphics.ShapeTypes;
import emo.graphics.StateChangeEvents;
import emo.draw.control.ViewMediator;
import emo.graphics.shape.BasicShape;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageLayout;
import emo.presentation.view.PageView;
import emo.simpletext.model.undo.TextUndoManager;
import emo.ss.control.SpreadsheetView;
import emo.ss1.RowMetrics;
import emo.table.view.FTView;
import emo.util.table.TableLocator;
import emo.wp.control.WordView;
import emo.api.table.model.TableBlock;
import emo.wp.layout.WordContainer;
import emo.wp.layout.WordNode;
import emo.wp.layout.WordUtils;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeModel;
import emo.wp.funcs.wpshape.WPShapeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Drawing layer placed over the active document view. Strokes drawn on it
 * are turned into shapes of the spreadsheet, text document or presentation.
 */
public class FloatLayer {

	private static class LineStyle {
		private int color;
		private int style;

		protected LineStyle(int color, int style) {
			this.color = color;
			this.style = style;
		}

		protected void setColor(int rgb) {
			color = rgb;

		}

		protected void setStyle(int style) {
			this.style = style;
		}
	}

	private class ListYComparator implements Comparator<Object> {

		public int compare(Object o1, Object o2) {

			List list1 = (List) o1;
			List list2 = (List) o2;
			int size1 = (list1 == null ? 0 : list1.size());
			int size2 = (list2 == null ? 0 : list2.size());
			if (size1 != 0 && size2 != 0) {
				StrokeItem item0 = (StrokeItem) list1.get(size1 - 1);
				StrokeItem item1 = (StrokeItem) list2.get(size2 - 1);
				float num = item0.getRegion().getY() - item1.getRegion().getY();
				if (num > 0)
					return -1;
				else if (num < 0)
					return 1;
			}

			return 0;
		}

	}

	private class YDescComparator implements Comparator<Object> {

		public int compare(Object o1, Object o2) {

			StrokeItem item0 = (StrokeItem) o1;
			StrokeItem item1 = (StrokeItem) o2;
			float num = item1.getRegion().getY() - item0.getRegion().getY();
			if (num > 0)
				return 1;
			else if (num < 0)
				return -1;
			return 0;
		}

	}

	private ViewMediator mediator;

	/** Type of the application (0 spreadsheet, 1 word, 2 presentation) */
	protected int appType;

	private int mode = 4;

	/**
	 * The default color of mode 4.
	 */
	private int defaultColor = 0xff333333;

	/**
	 * The default color of mode 5.
	 */
	private int selectedColor = 0xffffc000;

	/**
	 * Line widths of mode 4.
	 */
	private float[] lineWidths = { 0.75f, 1f, 1.5f, 3f, 4.5f, 6f };

	/**
	 * Line widths of mode 5.
	 */
	private float[] thickLineWidths = { 3f, 4.5f, 6f, 7.5f, 9f, 10.5f };

	private Hashtable<Integer, LineStyle> styleMap;

	protected CanvasView layerView;

	protected StrokeEditor helper;

	private ItemView view;

	private ItemModel model;

	private ViewGroup container;

	public FloatLayer(int type) {

		helper = new StrokeEditor(this);
		appType = type;
		if (styleMap == null)
			styleMap = new Hashtable<Integer, LineStyle>();
		else
			styleMap.clear();
		styleMap.put(4, new LineStyle(defaultColor, 1));
		styleMap.put(5, new LineStyle(selectedColor, 2));
		helper.setStyle(mode, getColor(), getCurrentLineWidth());
	}

	private void setupObjectDefaults(ShapeObject shape) {
		shape.setLineColor(LayoutUtils.resolveColor(shape.getCellSheet(), shape.getSheetID(), shape.getLineColor(), false));
		shape.setFillColor(LayoutUtils.resolveColor(shape.getCellSheet(), shape.getSheetID(), shape.getFillColor(), false));

		shape.setAttributes(DoorsUtils.getDefaultAttributes());
		shape.setLocked(false);
		shape.setHidden(false);
	}

	/**
	 * Adds the strokes of a slide that have no object yet as shapes to the
	 * slide.
	 * 
	 * @param m
	 *            Data model of the slide.
	 * @param page
	 *            Slide index.
	 * @param list
	 *            List of stroke items to transform into objects.
	 */
	private void insertPendingObjects(PageLayout m, int page, List list) {

		int stSize = (list == null ? 0 : list.size());
		if (stSize <= 0)
			return;

		List objectList = null;
		ShapeObject obj = null;
		for (int i = stSize - 1; i >= 0; i--) {
			StrokeItem si = (StrokeItem) list.get(i);
			ShapeRegion rd = si.getRegion();
			if (rd.getObject() != null)
				continue;

			RegionPlacement rmp = new RegionPlacement(si, rd.getPath());
			obj = new BasicShape(mediator.getActiveCellSheet(),
					1001, ShapeTypes.get(1),
					mediator.getActiveMasterLibs(), mediator);
			setupObjectDefaults(obj);
			obj.setPlacement(rmp);

			rmp.getRect().setRect(rd.getX(), rd.getY(), rd.getWidth(), rd.getHeight());
			obj.setNotify(false);
			obj.setBounds(rmp.getRect().getX(), rmp.getRect().getY(), rmp.getRect().getWidth(), rmp.getRect().getHeight());
			obj.setNotify(true);

			if (objectList == null)
				objectList = new ArrayList();
			objectList.add(obj);
		}
		int size = (objectList == null ? 0 : objectList.size());
		if (size == 0)
			return;
		ShapeObject[] os = (ShapeObject[]) objectList.toArray(new ShapeObject[size]);
		m.addObjects(os);

		mediator.getModel().fireStateChangeEvent(StateChangeEvents.forShapes(view, os, 1));

		ShapeUndoEdit ue = new ShapeUndoEdit(m.getUndoManager(), 107);

		ue.setSlideIndex(page);
		m.getUndoManager().addEdit(ue);
	}

	private float getCurrentLineWidth() {
		float strokeWidth = -1f;
		if (mode == 4)
			strokeWidth = lineWidths[styleMap.get(mode).style];
		else if (mode == 5)
			strokeWidth = thickLineWidths[styleMap.get(mode).style];
		return strokeWidth;
	}

	private boolean hasPendingItems() {
		if (appType != 1)
			return false;

		helper.flushPending();
		int size = (helper.items == null ? 0 : helper.items.size());
		if (size <= 0)
			return false;

		List current = null;
		for (int i = size - 1; i >= 0; i--) {
			current = (ArrayList) helper.items.get(i);
			int sz = (current == null ? 0 : current.size());
			if (sz == 0) {
				helper.items.remove(i);
				size--;
				continue;
			} else
				Collections.sort(current, new YDescComparator());
		}

		if (size <= 0)
			return false;

		StrokeItem item = null;
		ShapeRegion rd = null;
		for (int i = 0; i < size; i++) {
			current = (ArrayList) helper.items.get(i);
			int sz = (current == null ? 0 : current.size());
			for (int j = 0; j < sz; j++) {
				item = (StrokeItem) current.get(j);
				rd = item.getRegion();
				if (rd.getObject() != null)
					continue;
				else
					return true;
			}
		}

		return false;
	}

	/**
	 * Insert the newly created stroke as shapes into Writer page.
	 */
	private void insertLayoutShapes() {

		boolean pending = hasPendingItems();
		if (!pending) {
			invalidateLayer();
			return;
		}

		PresentationRef doc = ((WordView) container).getDocument();
		WordNode lastNode = null;
		int size = (helper.items == null ? 0 : helper.items.size());
		Collections.sort(helper.items, new ListYComparator());

		List rowOss = null;
		List result = null;
		// sorted offsets of the rows added to result
		List offsets = null;
		long pos = 0l;
		List current = null;
		WordRoot node = null;
		for (int i = 0; i < size; i++) {
			current = (ArrayList) helper.items.get(i);
			int sz = (current == null ? 0 : current.size());
			if (sz <= 0)
				continue;

			StrokeItem si = (StrokeItem) current.get(sz - 1);
			ShapeRegion rd = si.getRegion();
			if (rd.getObject() != null)
				continue;

			if (lastNode == null || !lastNode.contains(rd.getX(), rd.getY()))
				lastNode = WordUtils.findNode(
						((WordView) container), rd.getX(), rd.getY(), true);

			if (sz >= 2) {
				float x = rd.getX();
				float y = rd.getY();
				ShapeRegion first = ((StrokeItem) current.get(0)).getRegion();
				float right = first.getX() + first.getWidth();
				float bottom = first.getY() + first.getHeight();
				x = (x + right) / 2;
				y = (y + bottom) / 2;
				pos = WordUtils.getOffset((WordView) container, x, y);
			} else {
				pos = WordUtils.getOffset(((WordView) container), rd.getX()
						+ rd.getWidth() / 2, rd.getY() + rd.getHeight() / 2);
			}

			// 如果节点根节是表格根节点，需要特别处理
			long posE = lastNode.getEndOffset(doc);
			node = lastNode.getLastChild();
			if (node != null && node instanceof WordContainer) {
				WordRoot po = node.getLastChild();
				if (po != null && po instanceof TableBlock) {
					if (po instanceof FTView) {
						TableModel tabM = TableLocator.findTable(pos,
								doc);
						if (tabM != null) {
							WordRoot cell = po.getChildView(pos);
							if (cell == null) {
								cell = po.getChildView();
								if (cell != null) {
									WordRoot next = cell.getNextView();
									while (next != null) {
										cell = next;
										next = cell.getNextView();
									}
								}
							}

							if (cell != null) {
								WordRoot row = cell.getChildView(pos);
								if (row == null) {
									row = cell.getChildView();
									for (int ii = 0; ii < po.getChildCount(); ii++) {
										if (row != null
												&& row.getEndOffset(doc) >= pos)
											break;
										row = row.getNextView();
									}
								}
								if (row == null) {
									cell = cell.getChildView();
								} else {
									cell = row;
								}
							}
							if (cell != null) {
								TableCell cellN = tabM.getCell(pos,
										doc);
								if (cellN != null && cellN.isRowEnd()) {
									WordRoot preRoot = cell.getPreView();
									if (preRoot != null) {
										pos = preRoot.getStartOffset(doc);
									} else {
										pos = pos - 1;
									}
								} else {
									pos = cell.getStartOffset(doc);
								}
							}
						}

					} else {

						if (posE > 0) {
							posE = posE - 1;
							String tempStr = doc.getTextString(posE,
									1);
							if (!((tempStr != null && tempStr.equals(String
									.valueOf('\n')))
									|| tempStr.equals(String.valueOf('\u000E'))
									|| tempStr.equals(String.valueOf('\u000F'))
									|| tempStr.equals(String.valueOf('\f')))) {
								posE = posE + 1;
							}
						}

						if (pos >= posE) {
							long posS = lastNode.getStartOffset(doc);
							pos = pos - 1;
							if (pos < posS) {
								pos = posS;
							}
						}
					}
				}
			}

			rowOss = new ArrayList();
			rowOss.add(lastNode);
			rowOss.add(Long.valueOf(pos));
			rowOss.addAll(current);

			if (rowOss != null) {
				if (result == null)
					result = new ArrayList();
				if (offsets == null)
					offsets = new ArrayList();
				offsets.add(Long.valueOf(pos));
				Collections.sort(offsets);
				result.add(offsets.indexOf(Long.valueOf(pos)), rowOss);
				rowOss = null;
			}
		}

		size = (result == null ? 0 : result.size());
		ShapeObject[] shapeList = null;
		List shapes = null;
		int shapeSize = 0;
		for (int k = size - 1; k >= 0; k--) {
			rowOss = (List) result.get(k);
			int roSize = rowOss == null ? 0 : rowOss.size();
			if (roSize < 3)
				continue;

			lastNode = (WordNode) rowOss.get(0);
			pos = ((Long) rowOss.get(1)).longValue();
			TableCell cell;
			TableModel tab = TableLocator.findTable(pos, doc);
			if (tab != null) {
				cell = tab.getCell(pos, doc);
				if (cell != null) {
					pos = cell.isRowEnd() ? pos - 1 : pos;
				}
			}

			WPShapeView wpv = (WPShapeView) view;
			float x = lastNode.getX();
			float viewX = x * ((WordView) container).getZoom();
			float y = lastNode.getY();
			float viewY = y * ((WordView) container).getZoom();
			wpv.setViewLocation(new Point2D.Float(viewX, viewY));
			for (int n = 2; n < roSize; n++) {
				StrokeItem si = (StrokeItem) rowOss.get(n);
				ShapeRegion rd = si.getRegion();
				byte[] path = rd.getPath();
				RegionPlacement rmp = new RegionPlacement(si, path);
				ShapeObject obj = new BasicShape(mediator.getActiveCellSheet(),
						1001, ShapeTypes.get(1),
						mediator.getActiveMasterLibs(), mediator);
				setupObjectDefaults(obj);
				obj.setPlacement(rmp);

				rmp.getRect().setRect(rd.getX(), rd.getY() - y, rd.getWidth(), rd.getHeight());
				obj.setNotify(false);
				obj.setBounds(rmp.getRect().getX(), rmp.getRect().getY(), rmp.getRect().getWidth(), rmp.getRect().getHeight());
				obj.setNotify(true);
				obj.setLayoutType((byte) 5);

				long posO = ((WPShapeModel) model).getMediator()
						.getInsertObjectOffset1(obj);
				((WPShapeModel) model).addObject(
						obj, posO, null, false);
				if (pos > posO)
					pos += 1l;

				obj.setHorAlignTo((byte) 3);
				obj.setVerAlignTo((byte) 3);
				obj.setTableLayout(true);
				obj.setMovedByText(true);
				obj.setCoordinateState((byte) 0);
				obj.setPageX(obj.getShapeX());
				obj.setPageY(obj.getShapeY());
				doc.moveShapeLeaf(
						doc.getPosition(obj.getPositionID()), pos);
				if (tab != null)
					mediator.getModel().fireStateChangeEvent(
							StateChangeEvents.forLayoutChange(view, obj, true));

				if (shapes == null)
					shapes = new ArrayList();
				shapes.add(obj);

			}

			
		}

		shapeSize = (shapes == null ? 0 : shapes.size());
		if (shapeSize == 0)
			return;
		shapeList = (ShapeObject[]) shapes.toArray(new ShapeObject[shapeSize]);
		mediator.getModel().fireStateChangeEvent(
				StateChangeEvents.forShapes(view, shapeList, 1));
	}

	/**
	 * Insert the newly created stroke as shapes into spreadsheet.
	 * 
	 */
	private void insertSheetObjects() {

		RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
		List list = sheet.getStrokes();
		int size = (list == null ? 0 : list.size());
		if (size <= 0) {
			invalidateLayer();
			return;
		}

		List objectList = null;
		for (int i = size - 1; i >= 0; i--) {
			StrokeItem si = (StrokeItem) list.get(i);
			ShapeRegion rd = si.getRegion();
			if (rd.getObject() != null)
				continue;

			ShapeObject obj = null;
			RegionPlacement rmp = new RegionPlacement(si, rd.getPath());
			obj = new BasicShape(mediator.getActiveCellSheet(),
					1001, ShapeTypes.get(1),
					mediator.getActiveMasterLibs(), mediator);
			setupObjectDefaults(obj);

			obj.setPlacement(rmp);
			rmp.getRect().setRect(rd.getX(), rd.getY(), rd.getWidth(), rd.getHeight());
			obj.setNotify(false);
			obj.setBounds(rmp.getRect().getX(), rmp.getRect().getY(), rmp.getRect().getWidth(), rmp.getRect().getHeight());
			obj.setNotify(true);
			model.addObject(obj);
			if (objectList == null)
				objectList = new ArrayList();
			objectList.add(obj);
		}

		int size0 = (objectList == null ? 0 : objectList.size());
		if (size0 > 0) {
			ShapeObject[] objArr = (ShapeObject[]) objectList
					.toArray(new ShapeObject[size0]);

			mediator.getModel().fireStateChangeEvent(
					StateChangeEvents.forShapes(view, objArr, 1));
		}
	}

	/**
	 * Insert shapes created on each page of the slide into Presentation.
	 * 
	 */
	private void insertPageObjects() {

		if (model == null || !(model instanceof PageModel))
			return;

		int[] pages = ((PageModel) model).getSlideIDs();
		int size = (pages == null ? 0 : pages.length);
		for (int i = 0; i < size; i++) {
			PageLayout pl = ((PageModel) model).getSlide(pages[i]);
			if (pl == null || pl.getStrokes().isEmpty())
				continue;

			insertPendingObjects(pl, pages[i], pl.getStrokes());
		}
	}

	/**
	 * Get manager of this layer.
	 * 
	 * @return StrokeEditor
	 */
	public StrokeEditor getLayerManager() {
		return helper;
	}

	/**
	 * Change mode of this layer and pass the matching style to the manager.
	 * 
	 * @param m
	 *            Mode the current layer will change to.
	 */
	public void setMode(int m) {
		mode = m;
		helper.setStyle(mode, getColor(), getCurrentLineWidth());
	}

	/**
	 * Paint all contents that've been drawn on this layer.
	 * 
	 * @param g2d
	 *            Canvas to draw on.
	 * @param onlyCanvas
	 *            Flag passed to the layer view.
	 */
	public void draw(Canvas g2d, boolean onlyCanvas) {
		if (layerView != null)
			layerView.draw(g2d, onlyCanvas);
	}

	protected void removeObject(Object obj) {
		if (obj == null)
			return;

		model.removeObject((BasicShape) obj, 0);
		mediator.getModel().fireStateChangeEvent(
				StateChangeEvents.forShape(view, (BasicShape) obj, 2));
	}

	/**
	 * Remove the layer view. If all is true, also release the manager and the
	 * styles.
	 * 
	 */
	public void dispose(boolean all) {
		if (layerView != null) {

			if (container.getParent() != null)
				((ViewGroup) container.getParent()).removeView(layerView);
			layerView.release();
			layerView = null;

			if (appType == 0) {
				SpreadsheetView ssView = (SpreadsheetView) container.getParent();
				if (ssView != null) {
					BookControl book = ssView.getModel();
					int[] ids = book.getSheetIDArray();
					for (int id = 0; id < ids.length; id++) {
						RowMetrics sheet = (RowMetrics) book.getSheet(ids[id]);
						if (sheet != null)
							sheet.clearStrokes();
					}
					ssView.setGainFocus(true);

				}
			} else if (appType == 1) {
				((WPShapeMediator) mediator).clearList();
				WordView wpv = (WordView) container;
				if (wpv != null)
					wpv.getCaret().setVisible(true);
				wpv.repaint();
			} else if (appType == 2) {
				int[] pages = ((PageModel) model).getSlideIDs();
				int size = (pages == null ? 0 : pages.length);
				for (int i = 0; i < size; i++) {
					PageLayout pl = ((PageModel) model).getSlide(pages[i]);
					if (pl == null || pl.getStrokes().isEmpty())
						continue;

					pl.clearStrokes();
				}
				
				((PageModel) model).getPresentation().getNormalView().setAddButtonState(true);
			}
		}

		if (all) {
			if (helper != null) {
				helper.release();
				helper = null;
			}

			GeometryUtil.reset();
			if (styleMap != null) {
				styleMap.clear();
				styleMap = null;
			}
		}

	}

	public CanvasView getLayerView() {
		return layerView;
	}

	/**
	 * Set color for the current mode.
	 * 
	 * @param rgb
	 *            Integer which indicates an RGB color value
	 */
	public void setColor(int rgb) {
		styleMap.get(mode).setColor(rgb);
		helper.setStyle(mode, rgb, getCurrentLineWidth());
	}

	/**
	 * Update the layer view's offset and scale from the document view and
	 * repaint it.
	 */
	public void refresh(boolean numberChanged) {
		if (layerView == null)
			return;

		if (appType == 1) {
			((WordView) container).getCaret().setVisible(false);
			((WordView) container).getHighlighter().clear();
			float scrollX = container.getScrollX();
			float scrollY = container.getScrollY();
			float zoom = ((WordView) container).getZoom();
			layerView.setTransform(-scrollX, -scrollY, zoom, zoom);

			float layerHeight = layerView.getHeight();

			WordNode node = WordUtils.getNodeAt(((WordView) container),
					scrollX / zoom, scrollY / zoom);
			float bx = scrollX / zoom;
			float by = scrollY / zoom;
			Handle cell;
			Vector set = new Vector();
			while (node != null) {
				float width = node.getX() + node.getWidth() - scrollX / zoom;
				float height = node.getY() + node.getHeight() - by;
				cell = new Handle(bx, by, width, height, node.getIndex());
				set.add(cell);
				node = (WordNode) node.getNextView();
				if (node != null) {
					height = node.getY() - scrollY / zoom;
					if (height >= layerHeight / zoom)
						node = null;
				}
				if (node != null)
					by = node.getY();
			}
			helper.setHandles((Handle[]) set.toArray(new Handle[set.size()]));

		} else if (appType == 0) {
			float scale = (float) view.getViewScale();
			SpreadsheetView ssView = (SpreadsheetView) container.getParent();
			ssView.setGainFocus(false);
			if (numberChanged) {
				int x = ssView.getRowHeaderWidth();
				int y = ssView.getColumnHeaderHeight();
				helper.setTouchOffset(x, y);
				layerView.layout(x, y, MainApp.getInstance().getViewWidth() + x,
						((SpreadsheetView) container.getParent())
								.getViewHeight() + y);
			}
			Point coord = ssView
					.getCurrViewOffsetXY();
			int offsetX = coord.x;
			int offsetY = coord.y;
			float crossAll = (float) (scale / view.getWHScale());
			layerView.setTransform(offsetX, offsetY, scale, crossAll);

			layerView.updateContent();
			return;

		} else if (appType == 2) {
			float scale = (float) view.getViewScale();
			Point2D vLoc = view.getViewLocation();
			float offsetX = (float) vLoc.getX();
			float offsetY = (float) vLoc.getY();

			layerView.setTransform(offsetX, offsetY, scale, scale);
		} else {
			return;
		}
		layerView.postInvalidate();
	}

	/**
	 * Indicate which mode we're in.
	 * 
	 * @return 1 if the mode is 5; otherwise 0
	 */
	public int getModeIndex() {
		return (mode == 5 ? 1 : 0);
	}

	/**
	 * Set width style of pen/highlighter in the current mode.
	 * 
	 * @param index
	 *            Index of the chosen pen style which mapped to a pen width.
	 */
	public void setStyle(int index) {
		styleMap.get(mode).setStyle(index);
		helper.setStyle(mode, getColor(), getCurrentLineWidth());
	}

	/**
	 * Get color of the current pen/highlighter.
	 * 
	 * @return An integer which indicates the pen's color.
	 */
	public int getColor() {
		return styleMap.get(mode).color;
	}

	/**
	 * Pass the given index to the layer manager.
	 * 
	 * @param i
	 *            Layer index.
	 */
	public void setLayerIndex(int i) {
		helper.setMode(i);
	}

	/**
	 * Get the current style of pen/highlighter used.
	 * 
	 * @return Style index of a pen/highlighter used.
	 * 
	 */
	public int getStyle() {
		return styleMap.get(mode).style;
	}

	/**
	 * Read the view and model from the mediator again and clear the
	 * selection.
	 */
	public void attachMediator() {

		if (mediator == null)
			return;

		view = mediator.getView();
		model = mediator.getModel();
		mediator.deSelectAll(false);
	}

	/**
	 * Create the layer view on top of the active document view.
	 */
	public void attach() {

		mediator = MainApp.getInstance().getActiveMediator();

		if (mediator == null)
			return;

		view = mediator.getView();
		model = mediator.getModel();
		container = view.getComponent();
		mediator.stopAll();
		mediator.deSelectAll(false);

		appType = view.getAppType();

		InputMethodManager imm = (InputMethodManager) container.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
		boolean canUndo = MainApp.getInstance().getCanUndo();
		if (appType == 2) {
			PageModel pm = (PageModel) model;
			pm.getPresentation().getUndoManager().clear();
			MainApp.getInstance().updateUndo(canUndo);
			Bitmap bitmap = null;
			layerView = new CanvasView(container.getContext(), helper, false);
			layerView.layout(0, 0, MainApp.getInstance().getViewWidth(),
					MainApp.getInstance().getViewHeight());
			helper.setView(layerView);
			helper.setTouchOffset(0.0f, 0.0f);
			pm.getPresentation().getNormalView().setAddButtonState(false);
			((ViewGroup) container.getParent()).addView(layerView, 1,
					new ViewGroup.LayoutParams(-1, -1));

			ShapeObject[] objects = model.getCurrentObjects();
			int size = (objects == null ? 0 : objects.length);
			for (int i = 0; i < size; i++) {
				if (objects[i].getShapeType() == 1001) {
					int scrollX = container.getScrollX();
					int scrollY = container.getScrollY();
					int width = layerView.getWidth();
					int height = layerView.getHeight();
					bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					Canvas g = new Canvas(bitmap);
					g.drawColor(0x00000000);
					g.translate(-scrollX, -scrollY);
					g.clipRect(scrollX, scrollY, scrollX + width, scrollY
							+ height);
					((PageView) container).onDraw(g);
					helper.setCacheBitmap(bitmap);
					break;
				}
			}
		} else if (appType == 1) {
			((WPShapeMediator) mediator).setMouseInEditor(false);
			((TextUndoManager) ((WordView) container)
					.getUndoManager()).reset(((WordView) container)
					.getDocument());

			MainApp.getInstance().updateUndo(canUndo);
			layerView = new CanvasView(container.getContext(), helper, false);

			helper.setView(layerView);
			helper.setTouchOffset(0.0f, 0.0f);
			layerView.layout(0, 0, MainApp.getInstance().getViewWidth(),
					MainApp.getInstance().getViewHeight());
			((ViewGroup) container.getParent()).addView(layerView, 1,
					new ViewGroup.LayoutParams(-1, -1));
			Bitmap bitmap = null;
			ShapeObject[] objects = model.getCurrentObjects();
			int size = (objects == null ? 0 : objects.length);
			for (int i = 0; i < size; i++) {
				if (objects[i].getShapeType() == 1001) {
					((WordView) container).repaint();
					int scrollX = container.getScrollX();
					int scrollY = container.getScrollY();
					int width = layerView.getWidth();
					int height = layerView.getHeight();
					bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					Canvas g = new Canvas(bitmap);
					g.drawColor(0x00000000);
					g.translate(-scrollX, -scrollY);
					g.clipRect(scrollX, scrollY, scrollX + width, scrollY
							+ height);

					((WordView) container).dispatchDraw(g);
					helper.setCacheBitmap(bitmap);
					break;
				}
			}
		} else if (appType == 0) {

			Commands.getInstance().clear();
			MainApp.getInstance().updateUndo(canUndo);
			layerView = new CanvasView(container.getContext(), helper, true);
			int x = ((SpreadsheetView) container.getParent())
					.getRowHeaderWidth();
			int y = ((SpreadsheetView) container.getParent())
					.getColumnHeaderHeight();
			layerView.layout(x, y, MainApp.getInstance().getViewWidth() + x,
					((SpreadsheetView) container.getParent()).getViewHeight()
							+ y);
			helper.setView(layerView);
			helper.setTouchOffset(x, y);
			((ViewGroup) container.getParent()).addView(layerView,
					new ViewGroup.LayoutParams(-1, -1));

			ShapeObject[] objects = model.getCurrentObjects();
			int size = (objects == null ? 0 : objects.length);
			for (int i = 0; i < size; i++) {
				if (objects[i].getShapeType() == 1001) {
					SpreadsheetView ssView = (SpreadsheetView) container
							.getParent();

					int width = layerView.getWidth();
					int height = layerView.getHeight();
					Bitmap bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					Canvas g = new Canvas(bitmap);
					g.drawColor(0x00000000);
					g.clipRect(x, y, x + width, y + height);
					ssView.draw(g);
					helper.setCacheBitmap(bitmap);
					break;
				}
			}
		}

		redraw();
		helper.setStyle(mode, getColor(), getCurrentLineWidth());
	}

	/**
	 * Map the manager's mode to the layer state.
	 * 
	 * @return 0 or 1 for the manager modes 0 and 1; otherwise -1
	 */
	public int getLayerState() {

		if (helper == null)
			return -1;

		int md = helper.getMode();
		return (md == 0 ? 0 : (md == 1 ? 1 : -1));
	}

	/**
	 * Insert the strokes that have no object yet as shapes into the active
	 * spreadsheet, presentation or text document.
	 */
	public void insertObjects() {
		if (appType == 0)
			insertSheetObjects();
		else if (appType == 2)
			insertPageObjects();
		else if (appType == 1) {
			insertLayoutShapes();
		}
	}

	/**
	 * Redraw the strokes on the layer.
	 * 
	 */
	public void redraw() {
		refresh(false);
	}

	public void invalidateLayer() {
		if (layerView != null) {
			layerView.needsRepaint = true;
			layerView.postInvalidate();
		}
	}

	// The ink-kit names the main view calls this layer by.
	public void refresh() {
		refresh(false);
	}

	public void relayout(boolean numberChanged) {
		refresh(numberChanged);
	}

	public void setInkEnabled(boolean enabled) {
		if (enabled) {
			attach();
		} else {
			dispose(false);
		}
	}

	public void setPenSize(Integer index) {
		setStyle(index);
	}

	public void setEraser(int layerIndex) {
		setLayerIndex(layerIndex);
	}

	public void setPenMode(int m) {
		setMode(m);
	}

	public void endEdit() {
		insertObjects();
		dispose(false);
	}

	// entering sign view: the layer is made over the document as setInkEnabled(true) makes it
	public void resetInk() {
		if (layerView == null) {
			attach();
		}
		helper.setItems(null);
	}

	public StrokeEditor getInkLayer() {
		return helper;
	}

	public StrokeEditor getIsfUtil() {
		return helper;
	}
}

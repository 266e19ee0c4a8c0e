/*
 * Builds the option panels for the presentation editor and switches between them as the selection
 * changes. createOptionInstance maps an option id to an OptionAbstract subclass, and the inner
 * classes below are those panels. Each panel inflates its own detail view. Its setViewState reads
 * the model through getActionValue(n), and its listeners write back through performAction(n,
 * value), usually with the same action number. onAppSelectionChanged picks the main option set and
 * sets the editMode field, which PgEditOption later reads to choose between its slide block and
 * its text block. PgShapeOption and PgInsertOption share one saved list of recently inserted
 * shapes under the same preferences key.
 */
package com.synolin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.compat.awt.Color2;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.dialog.FullScreenBaseDialog;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.dialog.SplitCellDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import com.synolin.utils.SharePrefsHelper;
import com.synolin.utils.StatusBarUtil;
import com.synolin.weLink.WeLinkUtil;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import emo.chart.control.ChartControl;
import emo.doc.control.EditorView;
import emo.edit.event.model.ModelEvent;
import emo.edit.event.model.ModelListener;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.pg.ptext.PUtilities;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.editor.CopyPasteMenuController;
import emo.ss.control.SpreadsheetView;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

// This part of ViewControllerPG holds the shape option panel: colour, border, effect,
// alignment, insertion and quick functions.
// Members used here but declared elsewhere in the class:
//   activity;
//   optionView;
//   showOption(int optionId);
//   performAction(int actionId, Object value);
public class ViewControllerPG extends ViewControllerBase {

	/**
	 * Font-name panel whose default font comes from the paragraph format array of action 46. Index
	 * 1 of that array holds the font name, the same slot PgEditOption.setViewState shows on its
	 * font name button.
	 */
	private class PgEditFontNameOption extends ViewControllerBase.CommonEditFontNameOption {
		private PgEditFontNameOption() {
			super();
		}

		@Override
		String getDefaultFont() {
			// When action 46 returns null, the default is null rather than an exception. Otherwise
			// the element is cast to String without further checks.
			Object[] actionValue = (Object[]) getActionValue(46);
			return actionValue != null ? (String) actionValue[1] : null;
		}
	}

	private static final String TAG = "ViewControllerPG";
	/**
	 * Message codes for this controller start above 40000, so MESSAGE_SHOW_HIDE_OUTLINE is 40001.
	 * handleMessage matches on that value.
	 */
	private static final int MESSAGE_START = 40000;

	private static final int MESSAGE_SHOW_HIDE_OUTLINE = MESSAGE_START + 1;


    /**
     * Only 0 or 1 is ever stored here. onAppSelectionChanged writes it, and
     * PgEditOption.setViewState reads it: 0 shows the slide editing block and 1 shows the text
     * editing block. It starts at 0, so the slide block shows until the first selection event
     * arrives.
     */
    private int editMode = 0;
	ViewControllerPG(AppFrameActivity activity) {
		super(activity);
	}

	/**
	 *
	 * @param names 这些item的name的resource的集合。
	 * @param value 如果和集合中某个item name的资源id
	 *              相同，则返回此item name 在集合中的index。
	 * @return 返回在集合中的index；如果没有找到，返回-1.
	 */
	private int getIndex(int[] names, int value) {
		// Linear scan where the first match wins, so with duplicate values the lowest index is
		// returned. An empty array returns -1 straight away. Example: getIndex({0, 20, 21}, 21)
		// returns 2. Both transition panels use this to turn a transition number back into a menu
		// position.
		int length = names.length;
		for (int i = 0; i < length; i++) {
			int name = names[i];
			if (value == name) {
				return i;
			}
		}
		return -1;
	}

	/**
	 *
	 * @param resId 这些itemId/Name的资源id。
	 * @param reqType 0：根据资源id查找index；1：根据index查找资源id。
	 * @param availableId reqType为0时是要查找的资源id；
	 *              reqType为1时是要查找的index。
	 * @return 找到的index或资源id；如果没有找到，返回-1。
	 */
	private int getMenuIdOrIndexByType(int resId, int reqType, int availableId) {
		// The typed array is walked in groups of three, and only the first entry of each group is
		// compared, so entry i stands for logical index i / 3. Example: with 9 entries, i takes 0,
		// 3 and 6 while index takes 0, 1 and 2. A call with reqType 1 and availableId 2 therefore
		// returns the resource id at entry 6. Any reqType other than 0 or 1 walks to the end and
		// returns -1.
		TypedArray array = activity.getResources().obtainTypedArray(resId);
		int size = array.length();
		int target = -1;
		int index = -1;
		for (int i = 0; i < size; i = i + 3) {
			index = index + 1;
			int resIdTmp = array.getResourceId(i/* 资源 ID 位于每组 3 个资源 ID 的最开头 */, 0);
			if (reqType == 0) {
				// 如果找到了和指定id对应的id
				if (availableId == resIdTmp) {
					target = index;
					break;
				}
			} else if(reqType == 1) {
				// 如果找到了Index = availableId的id
				if (availableId == index) {
					target = resIdTmp;
					break;
				}
			}
		}
		// The loop ends with break rather than return, so this recycle runs on the found path and
		// on the not-found path alike.
		array.recycle();
		return target;
	}

    /**
     * 显示或隐藏大纲..
     */
    private void showOrHideOutline(boolean isShowedOutline, boolean hide) {
            // Action 520 gets false only when hide and isShowedOutline are both true; every other
            // combination sends true. onKeyboardChanged passes (keyboard visible, portrait), so a
            // visible keyboard in portrait sends false. The list only carries that one Boolean to
            // the call.
            final ArrayList<Object> params = new ArrayList<Object>();
            if (hide && isShowedOutline) {
                params.add(false);
            } else {
                params.add(true);
            }

            performAction(520, (Boolean) params.get(0));
    }

	@Override
	protected int getThemeRes() {
		return R.style.yozo_ui_pg_style_phone;
	}

	@Override
	protected ViewControllerBase.OptionAbstract createOptionInstance(int optionId) {
		// Factory keyed by option id, and any id not listed falls through to the base class. Most
		// cases return anonymous subclasses that wire a panel's getter to getActionValue(n) and
		// its setter to performAction(n, ...). Both sides usually use the same action number, so a
		// panel reads back what it wrote. A new instance is built on every call.
		switch (optionId) {
			case R.id.yozo_ui_main_option_id_pg_edit:
			    return new PgEditOption();
		    case R.id.yozo_ui_main_option_id_pg_file:
                return new PgFileOption();
            case R.id.yozo_ui_main_option_id_pg_insert:
                return new PgInsertOption();
            case R.id.yozo_ui_main_option_id_pg_shape:
                return new PgShapeOption();
            case R.id.yozo_ui_main_option_id_pg_sign:
                return new PgSignOption();
			case R.id.yozo_ui_main_option_id_pg_picture:
				return new PgPictureOption();
			case R.id.yozo_ui_main_option_id_pg_chart:
				return new PgChartOption();
			case R.id.yozo_ui_main_option_id_pg_table:
				return new PgTableOption();
			case R.id.yozo_ui_main_option_id_pg_transition:
			    // The panel is chosen by the default locale's language code. Any code containing
			    // "zh" gets the menu-driven PgTransitionOption, and every other language gets the
			    // adapter-based grid of PgTransitionOptionEN. Both use the same transitionOrder
			    // numbers, so either one writes the same values to action 58.
			    String language = Locale.getDefault().getLanguage();
			    if (language.contains("zh")) {
                    return new PgTransitionOption();
                } else {
                    return new PgTransitionOptionEN();
                }
		    case R.id.yozo_ui_main_option_id_pg_play:
                return new PgPlayOption();
			case R.id.yozo_ui_main_option_id_pg_select_table:
				/**
				 * 选中表格时，浮动按钮的选项。
				 */
				return new TableObjectLayerOption(1);

			// The chart, shape and picture layer ids share one panel. Its layer command always
			// goes to action 110, whichever kind of object is selected.
			case R.id.yozo_ui_pg_option_id_chart_layer:
			case R.id.yozo_ui_pg_option_id_shape_layer:
			case R.id.yozo_ui_pg_option_id_picture_layer:
				return new ObjectLayerOption(1) {
					@Override
					void onLayerChanged(int layerCommand) {
						performAction(110, layerCommand);
					}
				};

			case R.id.yozo_ui_pg_option_id_shape_preset_style:
				// getSelectType reads action 492, the same selection code onAppSelectionChanged
				// switches on. Shape and line preset styles are read and written through actions
				// 543 and 544.
				return new ObjectPresetStyleOption() {

					@Override
					void onLinePresetStyleChanged(int lineStyleIndex) {
						performAction(544,
								lineStyleIndex);
					}

					@Override
					void onShapePresetStyleChanged(int shapeStyleIndex) {
						performAction(543,
								shapeStyleIndex);
					}

					@Override
					int getSelectType() {
						return (int) getActionValue(492);
					}

					@Override
					int getSelectShapePresetStyle() {
						return (int) getActionValue(543);
					}

					@Override
					int getSelectLinePresetStyle() {
						return (int) getActionValue(544);
					}
				};
            /**
             * 形状-插入新形状
             * */
			case R.id.yozo_ui_pg_option_id_insert_shape_more:
            case R.id.yozo_ui_pg_option_id_shape_insert_more:
                // shapeType is a two-element {type, subtype} array and is passed to action 33
                // unchanged. This is the same format PgShapeOption and PgInsertOption use for
                // their fixed buttons, for example {2, 9}.
                return new MoreShapeOption() {
                    @Override
                    void insertShape(int[] shapeType) {
                        // 类型 8、子类型 0 的形状使用单独的插入动作
                        if (shapeType[0] == 8 && shapeType[1] == 0) {
                            // Action 34 takes no argument. The first fixed insert button in
                            // PgShapeOption and PgInsertOption uses the same call.
                            performAction(34, null);
                        } else {
                            performAction(33, shapeType);
                        }
                    }
                };
			case R.id.yozo_ui_pg_option_id_shape_fill_color_more:
                // Fill colour panel built with four true flags. Colour and alpha travel as a pair:
                // getColorAndAlpha returns {colour from action 76, alpha from action 75}, and
                // onColorChanged sends {color, alpha} as an int array to action 77.
                return new GridColorOption(activity
                        .getString(R.string.yozo_ui_pg_option_text_shape_fill_color),
                        true, true, true, true) {
                    @Override
                    Integer[] getColorAndAlpha() {
                        final Integer[] ints = new Integer[2];
                        ints[0] = (Integer) getActionValue(76);
                        ints[1] = (Integer) getActionValue(75);
                        return ints;
                    }

                    @Override
                    void onColorChanged(int color, int alpha) {
                        final int[] ints = new int[2];
                        ints[0] = color;
                        ints[1] = alpha;
                        performAction(77, ints);
                    }

                    @Override
                    void createGradientPanel() {
                        // The gradient button opens the panel that the color_gradient case further
                        // down this switch creates.
                        showOption(R.id.yozo_ui_option_id_color_gradient);
                    }
                };
			case R.id.yozo_ui_pg_option_id_shape_border_type_more:
			case R.id.yozo_ui_pg_option_id_picture_border_type_more:
			    /**
			     * 图片的边界线，跟形状的边界线使用同一个工具类
			     * */
				return new MoreBorderStyleOption() {
					@Override
					Integer getBorderType() {
						return (int) getActionValue(85);
					}

					@Override
					void onBorderStyleChanged(int borderType) {
						performAction(85, borderType);
					}
				};
			case R.id.yozo_ui_pg_option_id_shape_border_width_more:
			case R.id.yozo_ui_pg_option_id_picture_border_width_more:
			    /**
			     * 形状-边框线宽
			     * */
				return new ObjectBorderWidthOption() {
					@Override
					Float getBorderWidth() {
						return (Float) getActionValue(84);
					}
					@Override
					void onBorderWidthChanged(float borderWidth) {
						performAction(84, (int)borderWidth);
					}
				};
			case R.id.yozo_ui_pg_option_id_shape_border_color_more:
			case R.id.yozo_ui_pg_option_id_picture_border_color_more:
                // Three-flag constructor variant. The colour is a single int carried through
                // action 83, the same action the border swatches of PgShapeOption and
                // PgPictureOption use.
                return new GridColorOption(activity
                        .getString(R.string.yozo_ui_pg_option_text_shape_border_color), false, false, false) {
                    @Override
                    Integer getColor() {
                        return (int) getActionValue(83);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(83, color);
                    }
                };
			case R.id.yozo_ui_pg_option_id_shape_effect_more:
			case R.id.yozo_ui_pg_option_id_picture_effect_more:
			    /**
			     * 形状-效果,图片-效果
			     * */
				return new ObjectEffectOption() {
					@Override
					Integer get3D() {
						return (Integer) getActionValue(
								92);
					}

					@Override
					Integer getShadow() {
						return (Integer) getActionValue(
								87);
					}

					@Override
					void on3DChanged(int effect3DNo) {
						performAction(92, effect3DNo);
					}

					@Override
					void onShadowChanged(int shadowNo) {
						performAction(87, shadowNo);
					}
				};


			case R.id.yozo_ui_pg_option_id_edit_font_name:
				// 编辑-字体名称
				return new PgEditFontNameOption();
			case R.id.yozo_ui_pg_option_id_para_line_space:
				// 编辑-行距
			    return new PgLineSpaceOption() {
                };
			case R.id.yozo_ui_pg_option_id_edit_format:
				// 编辑-格式
				return new PGFormatOption();
			case R.id.yozo_ui_pg_option_id_edit_templet:
				// 编辑-版式
				return new PGTempleteOption();
			case R.id.yozo_ui_pg_option_id_chart_type:
				// 图表界面-图表类型
				return new ChartTypeOption();
			case R.id.yozo_ui_option_id_chart_type_subtype:
				// 图表界面-图表子类型
				return new ChartSubTypeOption();
			case R.id.yozo_ui_pg_option_id_chart_elem:
				// 图表界面-图表元素
				return new PgChartElemOption();
			case R.id.yozo_ui_pg_option_id_chart_elem_xaxis:
				// 图表界面-图表元素-x轴
				return new ChartXAxisOption();
			case R.id.yozo_ui_pg_option_id_chart_elem_yaxis:
				// 图表界面-图表元素-y轴
				return new ChartYAxisOption();
			case R.id.yozo_ui_pg_option_id_chart_style:
				// 图表界面-图表样式
				return new ChartStyleOption();
			case R.id.yozo_ui_pg_option_id_chart_color_scheme:
				// 图表界面-图表配色
				return new ChartColorSchemeOption();
			case R.id.yozo_ui_option_id_chart_bg_color_more:
				// 图表界面-背景色
				return new GridColorOption(activity
                        .getString(R.string.yozo_ui_option_name_chart_background_color)) {
					@Override
					Integer getColor() {
						return (int) getActionValue(175);
					}

					@Override
					void onColorChanged(int selectedColor) {
						performAction(175, selectedColor);
					}
				};
			case R.id.yozo_ui_pg_option_id_font_color_more:
				// 字体颜色
				return new GridColorOption(activity
                        .getString(R.string.yozo_ui_option_text_font_color)) {
					// Reads index 2 of the action 46 array, the same slot PgEditOption uses for
					// font colour, but writes through action 52. A null array gives null, which
					// the panel receives as no colour.
					@Override
					Integer getColor() {
						Object[] actionValue = (Object[])getActionValue(46);
						return actionValue != null ? (Integer) actionValue[2] : null;
					}

					@Override
					void onColorChanged(int selectedColor) {
						performAction(52, selectedColor);
					}
				};
			case R.id.yozo_ui_pg_option_id_item_bullets_numbers_more:
				// 编辑-项目符号和编号
                return new EditItemBulletsNumbersOption() {
                    @Override
                    Integer getBullet() {
                        Integer itemNo = (Integer) getActionValue(53);
                        if (itemNo != null) {
                            return itemNo;
                        } else {
                            return null;
                        }
                    }

                    @Override
                    void onBulletChanged(int bulletNo) {
                        performAction(53, bulletNo);
                    }
                };
			case R.id.yozo_ui_pg_option_id_insert_chart:
				// 图表界面-类型
				return new ChartTypeOption();
			case R.id.yozo_ui_pg_option_id_insert_table_style_more:
				// 表格-WP表格样式
				return new WpInsertTableOption();
			case R.id.yozo_ui_option_id_color_gradient:
				/**
				 * 渐变选项的gradient color
				 */
				return new ObjectGradientFillOption() {
				};
			case R.id.yozo_ui_ss_option_id_cell_border_color:
				// 表格-单元格边框线-颜色
				return new GridColorOption(activity
						.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {
					// Remembers the last colour picked in this panel; -1 means none yet.
					private int selectedColor = -1;

					@Override
					Integer getColor() {
						// A stored -1 is shown as black, and a null action 341 is shown as white.
						// Example: action 341 returns -1, so the panel opens with black checked.
						if (getActionValue(341) != null) {
                            selectedColor = (int) getActionValue(341);
							return selectedColor == -1 ? Color2.BLACK_ALIAS.getRGB() : selectedColor;
						} else {
							return Color2.WHITE_ALIAS.getRGB();
						}
					}

					@Override
					void onColorChanged(int selectedColor) {
					    // The choice goes to setResult rather than performAction, so the panel
					    // that opened this one receives it.
					    setResult(selectedColor);
						this.selectedColor = selectedColor;
					}
				};
			case R.id.yozo_ui_ss_option_id_cell_border_style:
				// 表格-单元格边框线-样式
				return new SsEditCellBorderStyleOption();
			case R.id.yozo_ui_pg_table_option_id_insert_table:
				// 表格-插入表格
				return new TableInsertOption() {
					@Override
					void onInsertChanged(int optionId) {
						int actionId = -1;
						switch (optionId) {
							case 0:
								actionId = 342;
								break;
							case 1:
								actionId = 343;
								break;
							case 2:
								actionId = 345;
								break;
							case 3:
								actionId = 346;
								break;
						}
						if (actionId != -1) {
                            performAction(actionId, null);
                        }
					}
				};
			case R.id.yozo_ui_pg_table_option_id_delete_table:
				// 表格-删除表格
				return new TableDeleteOption() {
					@Override
					void onInsertChanged(int optionId) {
						int actionId = -1;
						switch (optionId) {
							case 0:
								actionId = 347;
								break;
							case 1:
								actionId = 344;
								break;
							case 2:
								actionId = 503;
								break;
						}
						if (actionId != -1) {
                            performAction(actionId, null);
                        }
					}
				};
			case R.id.yozo_ui_wp_option_id_table_border_more:
				// 表格-框线
				return new SsEditCellBorderOption(0);
			case R.id.yozo_ui_wp_option_id_cell_fill_color_more:
				// 表格-底纹
				return new GridColorOption(activity
						.getString(R.string.yozo_ui_cell_shading)) {
					@Override
					Integer getColor() {
						Integer selectedColor = (Integer) getActionValue(135);
						if (selectedColor == null) {
							return activity.getResources().getColor(R.color.yozo_ui_color_none);
						}
						return selectedColor;
					}

					@Override
					void onColorChanged(int selectedColor) {
						performAction(135, selectedColor);
					}
				};
			case R.id.yozo_ui_wp_option_id_table_style_more:
				// 表格-表格样式
				return new WpTableStyleOption() {
					@Override
					int getTableStyle() {
						int[] values = (int[]) getActionValue(117);
						return values[0];
					}

					@Override
					void onTableStyleChanged(int tableStyle) {
						performAction(117, tableStyle);
					}
				};
			case R.id.yozo_ui_pg_option_id_sign_color_more:
                // Reads action 401 through the activity rather than the controller.
                // PgSignOption.initSignColorGroupItemState reads the same value to check its
                // colour swatches.
                return new GridColorOption(activity
                        .getString(R.string.yozo_ui_pg_option_text_sign_color)) {
                    @Override
                    Integer getColor() {
                        return (int)activity.getActionValue(401);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(401, color);
                    }
                };
		    default:
                return super.createOptionInstance(optionId);
        }
	}


	@Override
	public void init() {
		super.init();
		// After the base setup, the main options are set with the edit option id as the second
		// argument. This matches the initial editMode of 0.
		optionView.setMainOptions(com.google.android.material.R.attr.actionBarWidgetTheme,
                R.id.yozo_ui_main_option_id_pg_edit);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// MESSAGE_SHOW_HIDE_OUTLINE returns true here, so the base class never handles it. Every
		// other code is passed to the base handler.
		switch (msg.what) {
			case MESSAGE_SHOW_HIDE_OUTLINE:
				final boolean hide = (boolean) msg.obj;
				return true;
			default:
				return super.handleMessage(msg);
		}
	}

	@Override
	protected void onAppActionPerformed(int actionId, Object argument) {
		Intent intent;
		File file;
		Uri uri;
		// Three action ids are handled here and the rest are passed up. 379 picks an image and
		// sends its readable path to action 237. 546 and 547 open the File given as argument in an
		// external viewer, with audio or video MIME types.
		switch (actionId) {
			case 379:
				final ViewControllerAbstract.GetImageCallback callback = new GetImageCallback() {
					@Override
					public void onGotImage(Uri uri) {
						if (uri != null) {
							// A null uri is ignored. On failure nothing happens. On success the
							// readable path of the picture is passed to action 237.
							FileUtil.getFileFromUri(activity, uri, new FileUtil.GetFileCallback() {

								@Override
								public void onFailed(Object arg) {
								}

								@Override
								public void onSucceed(String filename, String path) {
									performAction(237, path);
								}
							});
						}
					}
				};
				// pickImage returns before an image is chosen; the callback above does the rest of
				// the work when a result arrives.
				pickImage(callback);
				return;
			case 546:
				file = (File) argument;
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(
							activity,
							"com.sysafen.document.excel.sheet.powerpoint.docs.word" + ".ui"+ ".FILE_PROVIDER",
							file);
				} else {
					uri = Uri.fromFile(file);
				}
				// The wildcard audio type lets any audio player take the intent. The read grant
				// lets that app open the content URI.
				intent.setDataAndType(uri, "audio/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(intent);
				return;
			case 547:
				file = (File) argument;
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(
							activity,
							"com.sysafen.document.excel.sheet.powerpoint.docs.word" + ".ui"+ ".FILE_PROVIDER",
							file);
				} else {
					uri = Uri.fromFile(file);
				}
				// Same as case 546 except for the video MIME type.
				intent.setDataAndType(uri, "video/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(intent);
			    return;
		    default:
                super.onAppActionPerformed(actionId, argument);
                break;
		}
	}

    @Override
    protected void onAppSelectionChanged(int beginPos, int endPos) {
        // The main option set depends on beginPos and, where needed, on the selection code from
        // action 492. editMode is set along the way. The current main option is read before
        // anything changes, so later branches can keep the user on the option they were on.
        int currentMainOptionId = this.optionView.currentMainOption();
        // beginPos other than 2 takes this block. Values 4 and 6 reset to slide mode and choose
        // between the edit and file options using action 376. Value 5 returns with nothing
        // changed. All remaining values count as text editing.
        if (beginPos != 2) {
            if (beginPos == 4 || beginPos == 6) {
                editMode = 0;
                // Action 376 is unboxed directly and must not be null here. PgFileOption uses the
                // same value to decide whether export and print items show.
                boolean hasBook = (Boolean) getActionValue(376);
                if (hasBook) {
                    this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                            R.id.yozo_ui_main_option_id_pg_edit);
                } else {
                    this.optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                            R.id.yozo_ui_main_option_id_pg_file);
                }
                return;
            } else if (beginPos == 5) {
                return;
            }
            // Any beginPos other than 2, 4, 5 or 6 counts as text editing, so PgEditOption will
            // show its text block.
            editMode = 1;
            final int selectionID = (Integer) getActionValue(492);
            // Selection code 9 goes to edit. Code 2 stays on edit if edit is already current and
            // otherwise opens the table option. Code 3 opens the selected-table option. Anything
            // else loads the default set and then switches to edit.
            if (selectionID == 9) {
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                        R.id.yozo_ui_main_option_id_pg_edit);
            } else if (selectionID == 2) {
                if (currentMainOptionId != R.id.yozo_ui_main_option_id_pg_edit) {
                    this.optionView.setMainOptions(R.attr.actionModeBackground,
                            R.id.yozo_ui_main_option_id_pg_table);
                } else {
                    this.optionView.setMainOptions(R.attr.actionModeBackground,
                            R.id.yozo_ui_main_option_id_pg_edit);
                }
            } else if (selectionID == 3) {
                this.optionView.setMainOptions(R.attr.actionModeCloseButtonStyle,
                        R.id.yozo_ui_main_option_id_pg_select_table);
            } else {
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme);
                this.optionView.switchMainOption(R.id.yozo_ui_main_option_id_pg_edit, true);
            }
            return;
        }
        // beginPos 2: selection code 0 leaves everything as it is. Codes 3, 4, 8 and 10 open the
        // table, chart, picture and shape options with editMode 1. Any other code opens the shape
        // option with editMode 0.
        final int selectionID = (Integer) getActionValue(492);
        if (selectionID == 0) {
            return;
        }
        editMode = 1;
        if (selectionID == 3) {
            this.optionView.setMainOptions(R.attr.actionModeCloseButtonStyle,
                    R.id.yozo_ui_main_option_id_pg_select_table);
        } else if (selectionID == 4) {
            this.optionView.setMainOptions(R.attr.actionButtonStyle,
                    R.id.yozo_ui_main_option_id_pg_chart);
        } else if (selectionID == 8) {
            this.optionView.setMainOptions(R.attr.actionDropDownStyle,
                    R.id.yozo_ui_main_option_id_pg_picture);
        } else if (selectionID == 10) {
            this.optionView.setMainOptions(R.attr.actionMenuTextColor,
                    R.id.yozo_ui_main_option_id_pg_shape);
        } else {
            // The fallback sets editMode back to 0 even though it still lands on the shape option,
            // so PgEditOption would show its slide block.
            editMode = 0;
            this.optionView.setMainOptions(R.attr.actionMenuTextAppearance,
                    R.id.yozo_ui_main_option_id_pg_shape);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Action 440 gives a layout code. Code 0 collapses the option view if it is expanded. Code
        // 1 recomputes the outline state from keyboard visibility and the new orientation. Other
        // codes get only the base handling.
        int layout = (Integer) getActionValue(440);
        if (layout == 0) {
            if (optionView.isExpanded()) {
                optionView.setExpanded(false, false);
            }
        } else if (layout == 1) {
            boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            // Rotating to portrait with the keyboard up sends false to action 520. Every other
            // combination sends true (see showOrHideOutline).
            showOrHideOutline(activity.isKeyboardVisible(), portrait);
        }
    }

    @Override
    protected void onKeyboardChanged(boolean visible, int keyboardHeight) {
        super.onKeyboardChanged(visible, keyboardHeight);
        // Orientation is read from the current resources because this callback only carries
        // keyboard state.
        int ori = activity.getResources().getConfiguration().orientation;
        boolean portrait = ori == Configuration.ORIENTATION_PORTRAIT;

        showOrHideOutline(visible, portrait);

        // in portrait the status bar and the option bar take space above the content
        int top = 0;
        if (portrait) {
            int status = StatusBarUtil.getStatusBarHeight(activity);
            top = optionView.getHeight() + status;
        }
        // Action 551 gets the keyboard height minus the space above the content. Example: in
        // portrait, a keyboard of 800, an option view of 120 and a status bar of 60 give 620. In
        // landscape top stays 0, so 800 is sent. With the keyboard hidden and a height of 0, the
        // portrait result is negative.
        performAction(551, keyboardHeight - top);
    }

    @Override
    public void onMainOptionSelected(int id, String tag) {
        // The option is shown first, and the side effects then depend on layout code 440. With
        // layout 0 nothing else happens. Choosing the sign option in any other layout hides the
        // find bar and sends action 408. Any other option in layout 2 sends actions 373 and 410.
        showOption(id);
        int layout = (Integer) getActionValue(440);
        if (layout != 0) {
            if (id == R.id.yozo_ui_main_option_id_pg_sign) {
                ((AppFrameActivity) activity).hideFindLayout();
                performAction(408, null);
            } else if (layout == 2) {
                performAction(373, null);
                performAction(410, null);
            }
        }
    }

    @Override
    protected void onSwitchMode(boolean show) {
        super.onSwitchMode(show);
        // Unlike onAppSelectionChanged, the action 376 value is null-checked before unboxing; null
        // is treated as false.
        Object obj = getActionValue(376);
        // show true always lands on the file option, with one of two option sets picked by action
        // 376, and the soft keyboard is hidden. show false lands on edit when 376 is true,
        // otherwise on file.
        if (show) {
            if (obj != null && (Boolean) obj) {
                optionView.setMainOptions(R.attr.actionLayout,
                        R.id.yozo_ui_main_option_id_pg_file);
            } else {
                optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                        R.id.yozo_ui_main_option_id_pg_file);
            }
            activity.hideSoftInput();
        } else {
            if (obj != null && (Boolean) obj) {
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                        R.id.yozo_ui_main_option_id_pg_edit);
            } else {
                optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                        R.id.yozo_ui_main_option_id_pg_file);
            }
        }
        // After either branch, the application-level action 397 receives {4,
        // CopyPasteMenuController.SELECTION_MODE, null}, so this runs on every mode switch.
        YozoApplication.getInstance().performActionFromApplication(
                397, new Object[]{
                        4,
                        CopyPasteMenuController.SELECTION_MODE,
                        null
                });
    }

    /**
     * Line spacing panel with three preset buttons (1, 1.5 and 2) and a free number picker. All of
     * them write action 67 as a float. setButtonState keeps the preset highlight in step with
     * whichever value is shown.
     */
    private class PgLineSpaceOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback {

        private LinearLayout detailView;

        PgLineSpaceOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            // The detail view is inflated once. The picker is not kept in a field and is looked up
            // again by id in each method.
            detailView = (LinearLayout) View.inflate(activity,
                    R.style.Widget_AppCompat_Spinner_DropDown_ActionBar, null);
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            pickerLineSpace.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }


        @Override
        void setViewState(Object value) {
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            // A null action 46 leaves the picker and buttons exactly as they were.
            Object o = getActionValue(46);
            if (o != null) {
                Object[] shapeParaFormats = (Object[]) o;
                // the line spacing is stored at index 10 of the paragraph format values
                float lineSpaceValue = (Float) shapeParaFormats[10];
                // Index 10 of 0 or -1 means there is no single spacing value, so the picker is
                // cleared. Example: 1.5 is selected in the picker and also highlights the 1.5
                // button. 1.2 is selected in the picker only and clears all three buttons.
                if (!(lineSpaceValue == 0 || lineSpaceValue == -1)) {
                    pickerLineSpace.setSelectedValue(lineSpaceValue);
                } else {
                    pickerLineSpace.clearSelectedValue();
                }
                // The comparisons are exact. 1.5 is exactly representable as a float, so a stored
                // 1.5f matches the 1.5 case.
                setButtonState(lineSpaceValue == 2 ? R.id.linespace_double :
                        lineSpaceValue == 1.5 ? R.id.linespace_singles :
                                lineSpaceValue == 1 ? R.id.linespace_single : -1);
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker v, float value) {
            // Only the line-space picker writes action 67, but the button highlight is refreshed
            // for whatever picker calls back.
            if (v.getId() == R.id.yozo_ui_pg_option_id_edit_line_space) {
                performAction(67, value);
            }
            setButtonState(value == 2 ? R.id.linespace_double :
                    value == 1.5 ? R.id.linespace_singles :
                            value == 1 ? R.id.linespace_single : -1);
        }

        @Override
        public void onClick(View v) {
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            // Each preset writes action 67, highlights its own button, and then moves the picker
            // to the same value so the two controls agree. An unknown view returns before touching
            // either control.
            int id = -1;
            float lineSpace = 1;
            switch (v.getId()) {
                case R.id.linespace_single:
                    lineSpace = 1;
                    id = R.id.linespace_single;
                    performAction(67, (float) 1);
                    break;
                case R.id.linespace_singles:
                    lineSpace = 1.5f;
                    id = R.id.linespace_singles;
                    performAction(67, (float) 1.5);
                    break;
                case R.id.linespace_double:
                    lineSpace = 2;
                    id = R.id.linespace_double;
                    performAction(67, (float) 2);
                    break;
                default:
                    return;
            }
            setButtonState(id);
            pickerLineSpace.setSelectedValue(lineSpace);
        }

        /**
         * At most one of the three buttons ends up selected. Any other id, such as the -1 passed
         * for a non-preset value, clears all three.
         */
        private void setButtonState(int checkId) {

            final View singleButton = detailView.findViewById(R.id.linespace_single);
            final View singlesButton = detailView.findViewById(R.id.linespace_singles);
            final View doubleButton = detailView.findViewById(R.id.linespace_double);

            switch (checkId) {
                case R.id.linespace_single:
                    singleButton.setSelected(true);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_singles:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(true);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_double:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(true);
                    break;
                default:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
            }
        }
    }

    /**
     * Layout chooser backed by an OptionGroupRecyclerView. A group check sends action 221 with the
     * string pair {"0", name}, where the name comes from the yozo_ui_pg_templete_names array.
     */
    class PGTempleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private View detailView;
        private OptionGroupRecyclerView recyclerView;

        PGTempleteOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_templet));
            detailView = View.inflate(activity,
                    R.style.Widget_AppCompat_SeekBar_Discrete, null);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_templete_rv);
            recyclerView.setCallback(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * setViewState reads nothing, so the chooser opens without marking the current layout.
         */
        @Override
        void setViewState(Object value) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupIndex, int itemIndex) {
            // The checked item id is turned into an index by scanning yozo_ui_pg_templetes in
            // groups of three, and that index then picks the name string. An item id that is not
            // in the menu gives -1, and no action is sent.
            TypedArray ta = activity.getResources().obtainTypedArray(
                    R.array.yozo_ui_pg_templete_names);
            int id = getMenuIdOrIndexByType(R.array.yozo_ui_pg_templetes, 0, itemIndex);
            if (id != -1) {
                activity.performAction(221, new String[]{
                        "0", ta.getString(id)
                });
            }
            // The names array is recycled whether or not an action was sent.
            ta.recycle();
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int position, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int position) {

        }
    }

    /**
     * Slide format grid with two columns, built from yozo_ui_pg_slide_layouts. Action 56 holds the
     * current position: setViewState reads it to mark the checked item, and a click writes it.
     */
    class PGFormatOption extends OptionAbstract {

        private RecyclerView detailView;
        private FormatAdapter formatAdapter;

        PGFormatOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_format));
            detailView = (RecyclerView) View.inflate(activity,
                    R.style.Widget_AppCompat_SeekBar, null);
            formatAdapter = new FormatAdapter(activity);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            detailView.setLayoutManager(layoutManager);
            detailView.setAdapter(formatAdapter);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // setCheckedPosition redraws the whole list so that only the item at pos gets the
            // checked background. A pos outside the list checks nothing.
            int pos = (Integer) getActionValue(56);
            formatAdapter.setCheckedPosition(pos);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLL;
            private ImageView imageView;
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                itemLL = (LinearLayout) itemView.findViewById(R.id.yozo_ui_option_item_view);
                imageView = (ImageView) itemView.findViewById(R.id.yozo_ui_option_item_icon);
                textView = (TextView) itemView.findViewById(R.id.yozo_ui_option_item_text);
            }
        }

        private class FormatAdapter extends RecyclerView.Adapter<ViewHolder> implements
                View.OnClickListener {

            private Context context;
            /**
             * Both maps use positions 0..n-1 as keys and are filled together, so getItemCount can
             * count either one.
             */
            private SparseIntArray iconResources = new SparseIntArray();
            private SparseIntArray textResources = new SparseIntArray();
            /**
             * -1 means no item is drawn as checked.
             */
            private int checkedPosition = -1;

            public FormatAdapter(Context context) {
                this.context = context;

                // each entry is an array holding the text resource and the icon resource
                TypedArray rootTA = activity.getResources().obtainTypedArray(
                        R.array.yozo_ui_pg_slide_layouts);
                int length = rootTA.length();
                // Each top-level entry points to a nested array: entry 0 of it is the text
                // resource and entry 1 is the icon. Example: rootTA entry 2 leads to the third
                // layout's array, whose two ids go into textResources[2] and iconResources[2].
                for (int i = 0; i < length; i++) {
                    int key = rootTA.getResourceId(i, 0);
                    TypedArray ta = context.getResources().obtainTypedArray(key);
                    int textId = ta.getResourceId(0, 0);
                    int iconId = ta.getResourceId(1, 0);
                    ta.recycle();
                    textResources.put(i, textId);
                    iconResources.put(i, iconId);
                }
                rootTA.recycle();
            }

            @Override
            public int getItemCount() {
                return iconResources.size();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(context).inflate(
                        R.style.Widget_AppCompat_Light_PopupMenu, null);
                ViewHolder holder = new ViewHolder(itemView);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The position is stored as the view's tag so the shared click listener can tell
                // items apart. The listener is set again on each bind because views are recycled.
                holder.itemLL.setOnClickListener(this);
                holder.itemLL.setTag(position);
                holder.imageView.setImageResource(iconResources.get(position));
                holder.textView.setText(textResources.get(position));
                if (checkedPosition == position) {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_checked);
                } else {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_normal);
                }
            }

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // Action 56 is written only when the clicked position differs from the current
                // one, so clicking the applied format sends nothing. checkedPosition changes here,
                // but the highlight is redrawn only when setCheckedPosition next runs.
                if (position != -1 && (Integer) getActionValue(56) != position) {
                    performAction(56, position);
                }
                checkedPosition = position;
            }

            public void setCheckedPosition(int pos) {
                checkedPosition = pos;
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Table panel for slides with cell fill, border preset, table style and merge/split, plus
     * quick buttons for inserting rows and columns and clearing content. Fill colours and styles
     * are looked up in both directions through the two-column maps below.
     */
    class PgTableOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        /**
         * Each row is {colour value, item id}. The "none" row lets a fill reported as none map to
         * a checked item.
         */
        private final int[][] FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_cell_fill_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_cell_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_cell_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_cell_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_cell_fill_color_red}

        };

        /**
         * Style numbers 18, 25, 32, 39 and 46 paired with the five style items. The same numbers
         * are sent to action 117 on a pick and to action 35 when PgInsertOption inserts a table.
         */
        private final int[][] TABLE_STYLE = {
                {18, R.id.yozo_ui_wp_option_id_table_style_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_05}

        };

        /*边框类型*/
        private final int[] TABLE_Border_INDEX = {
                0,
                3,
                13,
                10,
                4,
                6,
                7,
                9,
                5,
                8,
                11,
                12
        };

        private View detailView;

        /**
         * Defaults to black and is replaced by element 1 of the action 133 array when that array
         * is present.
         */
        int borderColor=Color.BLACK;//边框颜色

        /**
         * Evaluated once, when the panel object is created. onGroupCheckedChanged takes the border
         * colour from this value.
         */
        Object value = getActionValue(133);

        PgTableOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);

            // The shared table layout also carries wp insert/delete rows and merge/split text
            // rows; these four are hidden. The pg insert/delete buttons and the merge/split
            // buttons are wired to this listener instead.
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell_textview).setVisibility(View.GONE);

            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell).setOnClickListener(this);

            OptionGroupRecyclerView tableStyleOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            tableStyleOptionView.setCallback(this);

            OptionGroupRecyclerView cellsFillColorOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            cellsFillColorOptionView.setCallback(this);

            OptionGroupRecyclerView tableBorderOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border);
            tableBorderOptionView.setCallback(this);

        }

        @Override
        public int getQuickOptionRes(boolean isHide) {
            // 0 is never a valid resource id; it is returned when isHide is true, and the layout
            // attribute otherwise.
            return isHide ? 0 : com.google.android.material.R.attr.layout_collapseParallaxMultiplier;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // The active editor is needed for the merge check. Split only requires it to be
            // non-null before SplitCellDialog opens.
            TextEditor mainEditor = PUtilities.getActiveEditor();
            switch (v.getId()) {
                case R.id.yozo_ui_pg_table_option_id_insert_table:
                    showOption(R.id.yozo_ui_pg_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_pg_table_option_id_delete_table:
                    showOption(R.id.yozo_ui_pg_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_wp_option_id_merge_cell:
                    // Edit mode 0 blocks merging silently. setViewState also disables the merge
                    // button for modes 8, 0, 1 and 5, so this check covers a click that arrives
                    // anyway.
                    if (emo.interfaces.editing.EditModes.getEditMode(mainEditor, (byte) 1) == 0) {//合并单元格
                        return;
                    }

                    performAction(501, null);
                    break;
                case R.id.yozo_ui_wp_option_id_split_cell:
                    if (mainEditor == null) {
                        return;
                    }

                    new SplitCellDialog(activity).show();


                    break;
                default:
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int itemId) {
            int id = groupRecyclerView.getId();
            // An item id that is not in FILL_COLOR_MAP sends -1 to action 135.
            if (id == R.id.yozo_ui_wp_option_id_cells_fill_color) {//单元格填充色
                int color = -1;
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    if (itemId == FILL_COLOR_MAP[i][1]) {
                        color = FILL_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(135, color);
            } else if (id == R.id.yozo_ui_wp_option_id_table_border) {//边框类型
                if(value!=null){
                    borderColor = (int) ((Object[]) value)[1];
                }

                // Items 01 to 05 pick index 0 to 4 of TABLE_Border_INDEX, giving border codes 0,
                // 3, 13, 10 and 4. An unknown item stays at index 0. The action receives {code,
                // colour, 1, 0.5f}. Example: item 03 sends {13, borderColor, 1, 0.5f}.
                int index = 0;
                switch (itemId){
                    case R.id.yozo_ui_wp_option_id_table_border_01:

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_02:
                        index = 1;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_03:
                        index = 2;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_04:
                        index = 3;

                        break;
                    case R.id.yozo_ui_wp_option_id_table_border_05:
                        index = 4;

                        break;

                }
                Object[] obj = new Object[4];//索引 +颜色
                obj[0] = TABLE_Border_INDEX[index];
                obj[1] = borderColor;
                obj[2] = 1;
                obj[3] = 0.5f;

                performAction(133, obj);


            } else if (id == R.id.yozo_ui_wp_option_id_table_style) {//表格样式
                // The style numbers repeat TABLE_STYLE. They are sent through the activity's
                // performAction rather than the controller's. An unknown item sends nothing.
                switch (itemId) {
                    case R.id.yozo_ui_wp_option_id_table_style_01:
                        activity.performAction(117, new Integer(18));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_02:
                        activity.performAction(117, new Integer(25));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_03:
                        activity.performAction(117, new Integer(32));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_04:
                        activity.performAction(117, new Integer(39));
                        break;
                    case R.id.yozo_ui_wp_option_id_table_style_05:
                        activity.performAction(117, new Integer(46));
                        break;

                }
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int itemId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int actionId) {
            // Insert top, bottom, right and left send 342, 343, 346 and 345, the same actions
            // TableInsertOption uses. Clear content works on the active editor directly and then
            // refreshes the active sheet view if there is one. With no active editor nothing
            // happens.
            switch (actionId) {
                case R.id.yozo_ui_quick_option_pg_insert_top:
                    performAction(342, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_bottom:
                    performAction(343, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_right:
                    performAction(346, null);
                    break;
                case R.id.yozo_ui_quick_option_pg_insert_left:
                    performAction(345, null);
                    break;

                case R.id.yozo_ui_quick_option_pg_table_clear:
                    TextEditor editor = PUtilities.getActiveEditor();
                    if (editor == null) {
                        return;
                    }
                    editor.getActionManager().editClearContent(editor);

                    SpreadsheetView sheetView = MainApp.getInstance().getActiveTable();
                    if (sheetView != null) {
                        sheetView.refresh();
                    }
                    break;
                case R.id.yozo_ui_quick_option_pg_table_style:
                    // The style quick button expands the option view and scrolls to the table
                    // style group. It has no break and falls into default, which only breaks.
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_table_style);

                default:
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int itemId) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            // Only the "more" item of each group opens its full panel; ordinary items are handled
            // in onGroupCheckedChanged. moreId is fixed per group and is shown only when the
            // clicked item equals it.
            int moreId = -1;
            boolean isShowMore = false;
            int id = groupRecyclerView.getId();
            if (id == R.id.yozo_ui_wp_option_id_cells_fill_color) {
                moreId = R.id.yozo_ui_wp_option_id_cell_fill_color_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_cell_fill_color_more;
            } else if (id == R.id.yozo_ui_wp_option_id_table_border) {
                moreId = R.id.yozo_ui_wp_option_id_table_border_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_table_border_more;
            } else if (id == R.id.yozo_ui_wp_option_id_table_style) {
                moreId = R.id.yozo_ui_wp_option_id_table_style_more;
                isShowMore = itemId == R.id.yozo_ui_wp_option_id_table_style_more;
            }
            if (isShowMore) {
                showOption(moreId);
            }
        }

        @Override
        void setViewState(Object obj) {
            TextEditor mainEditor = PUtilities.getActiveEditor();
            // The edit mode is read once and used both for the fill fallback and for enabling the
            // merge button.
            int curEditMode = emo.interfaces.editing.EditModes.getEditMode(mainEditor, (byte) 1);

            //单元格填充色
            OptionGroupRecyclerView cellsFillColorOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            Integer fillColor = (Integer) getActionValue(135);
            // When no fill is reported and the mode is not 0, the "none" colour is assumed so that
            // item gets checked. In mode 0 the fill stays null and the group is cleared with -1.
            if (fillColor == null && curEditMode != 0) {//查询状态无返回值，设为无色
                fillColor = activity.getResources().getColor(R.color.yozo_ui_color_none);
            }
            int checkedItemId = -1;
            if (fillColor != null) {
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    // The Integer is unboxed for this comparison, so colours are compared by
                    // value.
                    if (fillColor == FILL_COLOR_MAP[i][0]) {
                        checkedItemId = FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
            }
            cellsFillColorOptionView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, checkedItemId);
            //表格样式
            OptionGroupRecyclerView tableStyleOptionView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            // Only element 0 of action 117's array is compared. A null array or an unmatched style
            // clears the check.
            int[] style = (int[]) getActionValue(117);

            checkedItemId = -1;
            if (style != null) {
                for (int i = 0; i < TABLE_STYLE.length; i++) {
                    if (style[0] == TABLE_STYLE[i][0]) {
                        checkedItemId = TABLE_STYLE[i][1];
                        break;
                    }
                }
            }
            tableStyleOptionView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group, checkedItemId);

            // Merging is disabled for edit modes 8, 0, 1 and 5 and enabled for every other mode.
            if (curEditMode == 8 || curEditMode == 0 || curEditMode == 1 || curEditMode == 5) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(false);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(true);
            }
        }
    }

    /**
     * Table style grid that turns a clicked item id into a style number through TABLE_STYLE_INDEX.
     * With type 1 the number goes to action 35; with any other type, including the default -1, it
     * goes to action 117.
     */
    private class PgTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Forty style numbers, one per item ordinal, in the order onItemClicked indexes them.
         */
        private int[] TABLE_STYLE_INDEX = {10, 11, 12, 13, 14, 17, 24, 31, 38, 45, 18, 25, 32, 39, 46, 19, 26, 33, 40, 47, 20, 27, 34, 41, 48, 21, 28, 35, 42, 49, 22, 29, 36, 43, 50, 23, 30, 37, 44, 51};

        /**
         * Maps an item resource id to its entry position in the typed array. Entries come in
         * pairs, so every stored position is even.
         */
        private SparseIntArray allStyle = new SparseIntArray();
        private OptionGroupRecyclerView detailView;

        PgTableStyleOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);
            detailView.setCallback(this);

            TypedArray typedArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.actionBarTheme);
            final int length = typedArray.length();
            // A step of two reads only every other entry as an item id. Example: the id at entry 4
            // is stored with value 4.
            for (int i = 0; i < length; i += 2) {
                allStyle.put(typedArray.getResourceId(i, 0), i);
            }
            typedArray.recycle();
        }

        /**
         * -1 unless the one-argument constructor sets it. Only 1 changes which action is used.
         */
        private int type = -1;

        PgTableStyleOption(int type) {
            this();
            this.type = type;
        }


        @Override
        public View getView() {
            return detailView;
        }


        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupItemView, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView itemView, int itemId, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int itemId) {
            // Dividing by two turns the entry position back into the item's ordinal. Example: the
            // id stored at entry 6 gives index 3 and style number 13. An id that is not in the map
            // reads SparseIntArray's default of 0, so it sends the first style, 10.
            int index = allStyle.get(itemId) / 2;
            if (type == 1) {
                activity.performAction(35, TABLE_STYLE_INDEX[index]);
            } else {
                activity.performAction(117, TABLE_STYLE_INDEX[index]);
            }
        }

        @Override
        void setViewState(Object obj) {

        }

    }


    /**
     * Chart element panel: title on/off, title text and position, legend on/off and position, data
     * labels, and links to the axis panels. setViewState detaches each checkbox listener while it
     * sets the box, so loading the model never writes the same value back.
     */
    private class PgChartElemOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        /**
         * Field initialisers run in declaration order before the constructor body, so detailView
         * exists by the time the lookups on the following lines run.
         */
        private View detailView = View.inflate(ViewControllerPG.this.activity, R.layout.yozo_ui_pg_option_chart_element, null);
        private OptionGroupCheckbox chartTitleCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_check);
        private TextView chartTitleText = (TextView) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title);
        /**
         * An overlay that is made visible whenever the title is off. The title text is made
         * unclickable at the same moments.
         */
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_unchecked);
        private OptionGroupCheckbox chartLegendCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_check);
        private OptionGroupRecyclerView chartLegendRecyclerView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_list);
        private OptionGroupCheckbox chartDataLebelCheck = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_label_check);
        private View disableCheckLegend = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_legend_list_unchecked);
        /**
         * The axis overlays are found in the constructor and set in setViewState based on the
         * selection code.
         */
        private View disableXAxis;
        private View disableYAxis;

        private OptionGroupRecyclerView locationRV;


        PgChartElemOption() {
            super(ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_elem));

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_yaxis).setOnClickListener(this);

            disableXAxis = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_xaxis_unchecked);
            disableYAxis = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_yaxis_unchecked);

            chartTitleText.setOnClickListener(this);
            chartLegendRecyclerView.setCallback(this);

            locationRV = (OptionGroupRecyclerView) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_chart_elem_title_location_list);
            locationRV.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // Action 148 is unboxed by setChecked and the if below, so it must return a Boolean.
            Boolean isShowTitleTemp = (Boolean) ViewControllerPG.this.getActionValue(148);
            // Detach, set, reattach: otherwise setChecked would fire onCheckedChanged and send
            // action 148 straight back.
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(isShowTitleTemp);
            chartTitleCheck.setOnCheckedChangeListener(PgChartElemOption.this);
            String tempTitle =(String) ViewControllerPG.this.getActionValue(149);
            // The tip string from resources is appended after the title text from action 149
            // before it is shown.
            tempTitle += ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            chartTitleText.setText(tempTitle);
            if (isShowTitleTemp){
                disableCheckTitle.setVisibility(View.GONE);
                chartTitleText.setClickable(true);
            }else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                chartTitleText.setClickable(false);
            }

            // Title position codes from action 150 are 0 for top and 1 for cover. Any other value
            // leaves the location group as it is.
            int checkedID = -1;
            switch (
            (int)ViewControllerPG.this.activity.getActionValue(150)) {
                case 0:
                    checkedID = R.id.yozo_ui_option_id_chart_title_top;
                    break;
                case 1:
                    checkedID = R.id.yozo_ui_option_id_chart_title_cover;
                    break;
                default:
            }
            if (checkedID != -1) {
                locationRV.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group, checkedID);
            }

            boolean isShowLegendTemp = (boolean) ViewControllerPG.this.getActionValue(151);
            chartLegendCheck.setOnCheckedChangeListener(null);
            chartLegendCheck.setChecked(isShowLegendTemp);
            chartLegendCheck.setOnCheckedChangeListener(this);
            if (isShowLegendTemp){
                disableCheckLegend.setVisibility(View.GONE);
            }else{
                disableCheckLegend.setVisibility(View.VISIBLE);
            }
            // Legend position codes 1 to 5 map to bottom, right-top, top, right and left. 0 or any
            // other value keeps the initial right. onGroupCheckedChanged sends the same codes back
            // for the same items.
            int checkPosition = (int)ViewControllerPG.this.getActionValue(152);
            int checkId = R.id.yozo_ui_option_id_chart_legend_right;
            switch (checkPosition){
                case 1:
                    checkId = R.id.yozo_ui_option_id_chart_legend_bottom;
                    break;
                case 2:
                    checkId = R.id.yozo_ui_option_id_chart_legend_righttop;
                    break;
                case 3:
                    checkId = R.id.yozo_ui_option_id_chart_legend_top;
                    break;
                case 4:
                    checkId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
                case 5:
                    checkId = R.id.yozo_ui_option_id_chart_legend_left;
                    break;
            }
            if (checkId != -1){
                chartLegendRecyclerView.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_legend_group, checkId);
            }
            boolean visibleTemp = (boolean)ViewControllerPG.this.getActionValue(154);
            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(visibleTemp);
            chartDataLebelCheck.setOnCheckedChangeListener(this);
            // Both axis overlays are hidden first and then shown again according to element 0 of
            // action 147: codes 3 and 6 cover both axes, and 7 covers only the x axis.
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            int[] selectArea = ((int[] )ViewControllerPG.this.getActionValue(147));
            // Some selection types leave the axis options unavailable
            switch (selectArea[0]) {
                case 3:
                case 6:
                    disableXAxis.setVisibility(View.VISIBLE);
                    disableYAxis.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    disableXAxis.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.yozo_ui_pg_option_id_chart_elem_title: {
                    // The dialog returns the new title through onTitleBack. An empty or null text
                    // turns the title off in the UI only; the listener is detached, so no action
                    // 148 is sent.
                    final ChartTitleDialog titleDialog = new ChartTitleDialog(activity, 0);
                    titleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String text) {
                                if (text == null || text.length() == 0){
                                    disableCheckTitle.setVisibility(View.VISIBLE);
                                    chartTitleText.setClickable(false);
                                    chartTitleCheck.setOnCheckedChangeListener(null);
                                    chartTitleCheck.setChecked(false);
                                    chartTitleCheck.setOnCheckedChangeListener(PgChartElemOption.this);
                                }else {
                                    disableCheckTitle.setVisibility(View.GONE);
                                    chartTitleText.setClickable(true);
                                }
                                // This runs in both branches, so an empty title leaves only the
                                // tip text on screen.
                                text = text + ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                                chartTitleText.setText(text);
                        }
                    });
                    titleDialog.show();
                    // showKeyboard runs 100 ms after show(), once the dialog has had time to
                    // appear.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleDialog.showKeyboard();
                        }
                    }, 100);
                    break;
                }
                case R.id.yozo_ui_pg_option_id_chart_elem_xaxis:
                case R.id.yozo_ui_pg_option_id_chart_elem_yaxis: {
                    // Both axis view ids are also option ids, so the clicked view's id opens the
                    // matching axis panel.
                    ViewControllerPG.this.showOption(v.getId());
                    break;
                }

            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView,int groupId, boolean isChecked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int position) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView,int groupId, int checkedId) {
            // Title positions go through the activity and legend positions through the controller.
            // These are the reverse of the mappings in setViewState, so a value written here is
            // checked again on the next refresh.
            switch (checkedId){
                case R.id.yozo_ui_option_id_chart_title_top:{
                    ViewControllerPG.this.activity.performAction(150, 0);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_title_cover:{
                    ViewControllerPG.this.activity.performAction(150, 1);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_bottom:{
                    ViewControllerPG.this.performAction(152, 1);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_righttop:{
                    ViewControllerPG.this.performAction(152, 2);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_top:{
                    ViewControllerPG.this.performAction(152, 3);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_right:{
                    ViewControllerPG.this.performAction(152, 4);
                    break;
                }
                case R.id.yozo_ui_option_id_chart_legend_left:{
                    ViewControllerPG.this.performAction(152, 5);
                    break;
                }
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroupCheckbox, boolean isChecked) {
            switch (optionGroupCheckbox.getId()){
                case R.id.yozo_ui_pg_option_id_chart_elem_label_check:
                    ViewControllerPG.this.performAction(154, isChecked);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_elem_title_check: {
                    // Turning the title on re-reads its text from action 149 and re-sends the
                    // position checked in the location group to action 150. Turning it off only
                    // updates the UI after action 148 is sent.
                    ViewControllerPG.this.performAction(148, isChecked);
                    if (isChecked){
                        String tempTitle =(String) ViewControllerPG.this.getActionValue(149);
                        tempTitle += ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(tempTitle);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);
                        int checkId = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        if (checkId == R.id.yozo_ui_option_id_chart_title_top){
                            ViewControllerPG.this.activity.performAction(150,0);
                        }else if(checkId == R.id.yozo_ui_option_id_chart_title_cover){
                            ViewControllerPG.this.activity.performAction(150,1);
                        }
                    }else {
                        String tempTitle = ViewControllerPG.this.activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(tempTitle);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }

                    break;
                }
                case R.id.yozo_ui_pg_option_id_chart_elem_legend_check:
                    // The legend overlay follows the box, in the same way as in setViewState.
                    ViewControllerPG.this.performAction(151, isChecked);
                    if (isChecked){
                        disableCheckLegend.setVisibility(View.GONE);
                    }else {
                        disableCheckLegend.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Chart panel. The data source and row/column swap buttons show only when the chart has a
     * source sheet. The background swatches are checked from action 175. The four area and border
     * buttons all send action 153.
     */
    private class PgChartOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupButton dataSource;
        private OptionGroupButton changeRowColum;

        private OptionGroupButton chartType;
        private OptionGroupButton chartStyle;
        private OptionGroupButton chartColor;
        private OptionGroupButton chartElem;

        private View dataSourceSLine;
        private View changeRowColumSLine;
        private View chartTypeSLine;
        private View chartStyleSLine;
        private View chartColorSLine;
        private View chartElemSLine;

        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;

        PgChartOption() {
            super(true);
            detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_RatingBar_Small, null);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_layer).setOnClickListener(this);

            dataSource = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_datasource);
            changeRowColum = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_changerowcloum);
            chartType = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_type);
            chartStyle = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_style);
            chartColor = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_color_scheme);
            chartElem = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem);

            dataSourceSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_datasource_separate);
            changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_changerowcloum_separate);
            chartTypeSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_type_separate);
            chartStyleSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_style_separate);
            chartColorSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_color_scheme_separate);
            chartElemSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_elem_separate);

            dataSource.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);
            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_area_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_area_background).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background).setOnClickListener(this);

            chartBGText = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color_text);
            chartBG = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_pg_option_id_chart_background_color_line);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object param) {

            // isChartSourceSheetNull is called with null. When it returns true, both source
            // buttons and their separators are hidden; otherwise all four are shown.
            if (ChartControl.isChartSourceSheetNull(null)) {
                dataSource.setVisibility(View.GONE);
                changeRowColum.setVisibility(View.GONE);
                dataSourceSLine.setVisibility(View.GONE);
                changeRowColumSLine.setVisibility(View.GONE);
            } else {
                dataSource.setVisibility(View.VISIBLE);
                changeRowColum.setVisibility(View.VISIBLE);
                dataSourceSLine.setVisibility(View.VISIBLE);
                changeRowColumSLine.setVisibility(View.VISIBLE);
            }

            Resources resources = activity.getResources();

            int chartBgColor = (int) getActionValue(175);

            int id = -1;
            // Exact match against five swatch colours. Any other colour leaves id at -1, which
            // clears the check.
            if (chartBgColor == resources.getColor(R.color.yozo_ui_color_black)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_black;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_blue)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_blue;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_green)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_green;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_yellow)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            } else if (chartBgColor == resources.getColor(R.color.yozo_ui_color_red)) {
                id = R.id.yozo_ui_option_id_chart_bg_color_red;
            }
            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, id);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_chart_layer:
                    // The chart type panel is opened with 1 as showOption's second argument, while
                    // PgInsertOption opens the same ChartTypeOption class through the insert-chart
                    // id with 0.
                    showOption(R.id.yozo_ui_pg_option_id_chart_layer, 1);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_datasource:
                    performAction(497, null);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_changerowcloum:
                    performAction(496, null);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_type:
                    showOption(R.id.yozo_ui_pg_option_id_chart_type, 1);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_style:
                    showOption(R.id.yozo_ui_pg_option_id_chart_style);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_pg_option_id_chart_color_scheme);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_elem:
                    showOption(R.id.yozo_ui_pg_option_id_chart_elem);
                    break;
                case R.id.yozo_ui_pg_option_id_chart_area_border:
                case R.id.yozo_ui_pg_option_id_chart_area_background:
                case R.id.yozo_ui_pg_option_id_chart_border:
                case R.id.yozo_ui_pg_option_id_chart_background:
                    performAction(153, null);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int position, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int position) {
            if (group.getId() == R.id.yozo_ui_pg_option_id_chart_background_color) {

                if (position == R.id.yozo_ui_option_id_chart_bg_color_more) {
                    // The current action 175 colour is passed as showOption's second argument when
                    // the full colour panel opens.
                    int color = (int) getActionValue(175);
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, color);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int position) {
            if (group.getId() == R.id.yozo_ui_pg_option_id_chart_background_color) {
                Resources resources = activity.getResources();
                int color = -1;
                // The five swatch ids map to their colour resources and the result is sent to
                // action 175. Other ids take the default branch.
                switch (position) {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        color = resources.getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        color = resources.getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        color = resources.getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        color = resources.getColor(R.color.yozo_ui_color_yellow);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        color = resources.getColor(R.color.yozo_ui_color_red);
                        break;
                    default:
                        color = resources.getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }
                performAction(175, color);
            }
        }
    }

    /**
     * Transition grid for languages other than Chinese, built from its own adapter with 5 columns.
     * transitionOrder maps a grid position to the transition number sent to action 58, and
     * getIndex does the reverse lookup.
     */
    final private class PgTransitionOptionEN extends OptionAbstract implements OptionGroupCheckbox.OnCheckedChangeListener{

        /**
         * Position i shows the i-th menu item, and transitionOrder[i] is its transition number.
         * Example: position 1 sends 20 and position 50 sends 1. PgTransitionOption holds the same
         * 59 numbers in the same order.
         */
        final private int[] transitionOrder = {
                0, 20, 21, 17, 18, 19, 54, 55, 56, 57, 48,
                40, 41, 42, 43, 44, 45, 46, 47, 3, 4, 49,
                50, 51, 52, 53, 32, 33, 34, 35, 36, 37, 38,
                39, 29, 30, 31, 22, 23, 24, 25, 26, 9, 10,
                11, 12, 13, 14, 15, 16, 1, 2, 5, 6, 7, 8,
                27, 28, 58
        };

        private View detailView;
        private OptionGroupCheckbox applyAll;

        private RecyclerView recyclerView;
        private TransitionAdapter transitionAdapter;

        PgTransitionOptionEN() {
            super(true);

            detailView = View.inflate(activity, androidx.browser.R.style.Widget_Support_CoordinatorLayout, null);

            applyAll = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all);
            applyAll.setOnCheckedChangeListener(this);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition);

            transitionAdapter = new TransitionAdapter(activity);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
            recyclerView.setAdapter(transitionAdapter);
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration(activity));
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object param) {
            int transformEffect = (int) getActionValue(58);
            // A transition number that is not in transitionOrder gives position -1, which
            // highlights nothing. Example: 21 maps to position 2.
            transitionAdapter.setCheckedPosition(getIndex(transitionOrder, transformEffect));
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox group, boolean checked) {
            // Checking apply-to-all sends the current transition as {0, effect}, where single
            // picks send {1, offset}. An effect of -1 sends nothing, and unchecking sends nothing.
            if (checked) {
                int transformEffect = (int) getActionValue(58);
                if (transformEffect != -1) {
                    performAction(58, new int[] {0, transformEffect});
                }
            }
        }

        private class TransitionAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

            private Context context;
            private SparseIntArray iconResources;
            private SparseIntArray textResources;
            private int checkedPosition;

            public TransitionAdapter(Context context) {
                iconResources = new SparseIntArray();
                textResources = new SparseIntArray();
                checkedPosition = -1;

                this.context = context;

                TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_pg_transition_menu);
                int size = typedArray.length();

                int i = 0;
                int index = 0;
                // The menu array comes in groups of three, and the third entry of each group is a
                // nested array holding text and icon ids. So entry i + 2 is read, and index counts
                // groups: entries 2, 5 and 8 fill positions 0, 1 and 2.
                for (; i < size; i += 3, ++index) {
                    int resId = typedArray.getResourceId(i + 2, 0);

                    TypedArray args = activity.getResources().obtainTypedArray(resId);

                    int content = args.getResourceId(0, 0);
                    int icon = args.getResourceId(1, 0);
                    args.recycle();

                    textResources.put(index, content);
                    iconResources.put(index, icon);
                }
                typedArray.recycle();
            }

            @Override
            public int getItemCount() {
                return iconResources.size();
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.itemLL.setOnClickListener(this);
                holder.itemLL.setTag(position);

                holder.imageView.setImageResource(iconResources.get(position));
                holder.textView.setText(textResources.get(position));

                if (checkedPosition == position) {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_checked);
                } else {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_normal);
                }
            }

            @Override
            public void onClick(View v) {

                // Picking a single transition clears the apply-to-all box before anything is sent.
                applyAll.setChecked(false, false);

                // The tag is the grid position, and transitionOrder turns it into a transition
                // number. Action 58 is written only when that number differs from the current
                // value, but the highlight moves in either case.
                int offset = transitionOrder[(Integer) v.getTag()];
                if (offset != -1) {
                    if ((int)getActionValue(58) != offset) {
                        performAction(58, new int[] {1, offset});
                    }
                }
                checkedPosition = (int) v.getTag();
                notifyDataSetChanged();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(context).inflate(androidx.appcompat.R.style.Widget_AppCompat_ListView_Menu, null));
            }

            public void setCheckedPosition(int checkedPosition) {
                this.checkedPosition = checkedPosition;
                notifyDataSetChanged();
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLL;
            private ImageView imageView;
            private TextView textView;

            public ViewHolder(View view) {
                super(view);
                itemLL = view.findViewById(R.id.yozo_ui_option_item_view);
                imageView = view.findViewById(R.id.yozo_ui_option_item_icon);
                textView = view.findViewById(R.id.yozo_ui_option_item_text);
            }
        }

        /**
         * Draws a horizontal divider under every grid row except the last. horPadding is 0, so
         * dividers span the full width inside any padding clip.
         */
        private class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

            private final Rect mBounds = new Rect();
            private int horPadding;
            private Drawable mDivider;

            VerticalDividerItemDecoration(Context context) {
                mDivider = context.getResources().getDrawable(R.drawable.yozo_ui_option_group_recycler_view_divider);
                horPadding = 0;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The bottom offset reserves exactly the divider's intrinsic height. A null
                // drawable reserves nothing.
                if (needDivider(view)) {
                    if (mDivider == null) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                    }
                } else {
                    outRect.setEmpty();
                }
            }

            // Items in the last grid row get no divider below them.
            private boolean needDivider(View view) {
                // spanCount must match the 5 columns given to the GridLayoutManager. Example: with
                // 59 items the last index is 58 and the last row is 11. A view at position 55 is
                // in row 11 and gets no divider; position 54 is in row 10 and gets one.
                int spanCount = 5;
                int previewViewItemNum = transitionAdapter.getItemCount();
                int previewViewLastItemIndex = previewViewItemNum - 1;
                int previewViewLastRowIndex = previewViewLastItemIndex / spanCount;

                int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int viewRowIndex = viewPosition / spanCount;

                return !(viewRowIndex == previewViewLastRowIndex);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (parent.getLayoutManager() == null) {
                    return;
                }
                // The save and restore pair keeps the clip below from leaking into later drawing.
                c.save();
                int left;
                int right;
                
                // When the list clips to its padding, the canvas is clipped to the padded area and
                // dividers run from the larger of horPadding and the side padding.
                if (parent.getClipToPadding()) {
                    left = Math.max(this.horPadding, parent.getPaddingLeft());
                    right = parent.getWidth() - Math.max(this.horPadding, parent.getPaddingRight());
                    c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    left = this.horPadding;
                    right = parent.getWidth() - this.horPadding;
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);

                    if (needDivider(child)) {
                        parent.getDecoratedBoundsWithMargins(child, mBounds);

                        // The translation is added so dividers move with items during animations.
                        // Each divider fills the last intrinsic-height pixels of the decorated
                        // bounds, which is the space getItemOffsets reserved.
                        int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                        int top = bottom - mDivider.getIntrinsicHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                c.restore();
            }
        }
    }


    /**
     * Picture panel with quick functions (rotate, flip, size, clip), border colour, type and
     * width, and shadow effect. Each two-column map is used in both directions: setViewState finds
     * the item for a model value, and onGroupCheckedChanged finds the value for an item.
     */
    private class PgPictureOption extends OptionAbstract
            implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        // Each row pairs an action value with the item id that shows it.
        private final int[][] SHAPE_BORDER_COLOR_MAP;
        private final int[][] SHAPE_BORDER_TYPE_MAP;
        private final int[][] SHAPE_BORDER_WIDTH_MAP;
        private final int[][] SHAPE_EFFECT_SHADOW_MAP;
        private View detailView;
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView quickFunView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;

        PgPictureOption() {
            super(true);
            // Shadow values 20, 5, 4, 0 and 1 belong to items 01 to 05 and are sent to action 87.
            SHAPE_EFFECT_SHADOW_MAP = new int[][]{
                    {20, R.id.yozo_ui_pg_option_id_picture_effect_01},
                    {5, R.id.yozo_ui_pg_option_id_picture_effect_02},
                    {4, R.id.yozo_ui_pg_option_id_picture_effect_03},
                    {0, R.id.yozo_ui_pg_option_id_picture_effect_04},
                    {1, R.id.yozo_ui_pg_option_id_picture_effect_05},
            };
            SHAPE_BORDER_COLOR_MAP = new int[][]{
                    {activity.getResources().getColor(R.color.yozo_ui_color_black),
                            R.id.yozo_ui_pg_option_id_picture_border_color_black},
                    {activity.getResources().getColor(R.color.yozo_ui_color_blue),
                            R.id.yozo_ui_pg_option_id_picture_border_color_blue},
                    {activity.getResources().getColor(R.color.yozo_ui_color_green),
                            R.id.yozo_ui_pg_option_id_picture_border_color_green},
                    {activity.getResources().getColor(R.color.yozo_ui_color_yellow),
                            R.id.yozo_ui_pg_option_id_picture_border_color_yellow},
                    {activity.getResources().getColor(R.color.yozo_ui_color_red),
                            R.id.yozo_ui_pg_option_id_picture_border_color_red},
                    {activity.getResources().getColor(R.color.yozo_ui_color_none),
                            R.id.yozo_ui_pg_option_id_picture_border_color_none},
            };
            // Border types are not in item order: item 04 carries 4 and item 05 carries 3.
            SHAPE_BORDER_TYPE_MAP = new int[][]{
                    {0, R.id.yozo_ui_pg_option_id_picture_border_type_01},
                    {1, R.id.yozo_ui_pg_option_id_picture_border_type_02},
                    {2, R.id.yozo_ui_pg_option_id_picture_border_type_03},
                    {4, R.id.yozo_ui_pg_option_id_picture_border_type_04},
                    {3, R.id.yozo_ui_pg_option_id_picture_border_type_05},
            };
            SHAPE_BORDER_WIDTH_MAP = new int[][]{
                    {1, R.id.yozo_ui_pg_option_id_picture_border_width_01},
                    {2, R.id.yozo_ui_pg_option_id_picture_border_width_02},
                    {3, R.id.yozo_ui_pg_option_id_picture_border_width_03},
                    {4, R.id.yozo_ui_pg_option_id_picture_border_width_04},
                    {5, R.id.yozo_ui_pg_option_id_picture_border_width_05},
            };
            detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_Spinner_Underlined, null);
            quickFunView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_quick_function);
            quickFunView.setCallback(this);
            pictureEffectView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type);
            pictureEffectView.setCallback(this);

            borderColorView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_color);
            borderColorView.setCallback(this);

            borderTypeView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_type);
            borderTypeView.setCallback(this);

            borderWidthView = detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_layer).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isPad) {
            // Returns 0, never a valid resource id, when isPad is true, and the layout attribute
            // otherwise.
            return isPad ? 0 : com.google.android.material.R.attr.layout_anchor;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_pg_option_id_picture_layer) {
                showOption(R.id.yozo_ui_pg_option_id_picture_layer);
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            int id = view.getId();
            if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                // An unknown colour item sends -1. Unknown type, width or effect items send 0.
                int color = -1;
                for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                        color = SHAPE_BORDER_COLOR_MAP[i][0];
                        break;
                    }
                }
                performAction(83, color);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                int type = 0;
                for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                        type = SHAPE_BORDER_TYPE_MAP[i][0];
                        break;
                    }
                }
                performAction(85, type);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                int width = 0;
                for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                    if (itemId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                        width = SHAPE_BORDER_WIDTH_MAP[i][0];
                        break;
                    }
                }
                performAction(84, width);
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                int effect = 0;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (itemId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                        effect = SHAPE_EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
                performAction(87, effect);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            int id = view.getId();
            if (id == R.id.yozo_ui_pg_option_id_picture_quick_function) {
                // Rotate and flip share actions 484 and 485, told apart by the Boolean: true for
                // right or horizontal, false for left or vertical.
                if (itemId == R.id.yozo_ui_pg_option_id_picture_rotate_right) {
                    performAction(484, true);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_rotate_left) {
                    performAction(484, false);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_flip_horizontal) {
                    performAction(485, true);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_flip_vertical) {
                    performAction(485, false);
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_size) {
                    // A null action 466 means there is nothing to size, so a toast replaces the
                    // dialog.
                    if (getActionValue(466) == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                } else if (itemId == R.id.yozo_ui_pg_option_id_picture_clip) {
                    performAction(521, null);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_color_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_type_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_type_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_border_width) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_border_width_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_border_width_more);
                }
            } else if (id == R.id.yozo_ui_pg_option_id_picture_effect_type) {
                if (itemId == R.id.yozo_ui_pg_option_id_picture_effect_more) {
                    showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        public void onQuickOptionClicked(int optionId) {
            // Each quick option expands the panel. The border option scrolls to the border label,
            // while effect and layer open their own panels.
            if (optionId == R.id.yozo_ui_quick_option_pg_picture_border) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_picture_border);
            } else if (optionId == R.id.yozo_ui_quick_option_pg_picture_effect) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_pg_option_id_picture_effect_more);
            } else if (optionId == R.id.yozo_ui_quick_option_pg_picture_layer) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_pg_option_id_picture_layer);
            }
        }

        @Override
        void setViewState(Object event) {
            // The quick function items are reloaded from the array first. Rotate items then follow
            // action 486 and flip items follow action 487.
            quickFunView.setData(R.array.yozo_ui_pg_picture_quick_functions);
            if ((boolean) getActionValue(486)) {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_right, true);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_left, true);
            } else {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_right, false);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_rotate_left, false);
            }
            if ((boolean) getActionValue(487)) {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_vertical, true);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_horizontal, true);
            } else {
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_vertical, false);
                quickFunView.setItemEnabled(R.id.yozo_ui_pg_option_id_picture_flip_horizontal, false);
            }
            // Actions 104, 106 and 105 control the border colour, type and width groups. The
            // border label and divider show if any one of them is true, and each group shows only
            // for its own flag.
            boolean isHasFill = (boolean) getActionValue(104);
            boolean isHasLineType = (boolean) getActionValue(106);
            boolean isHasLineWidth = (boolean) getActionValue(105);
            if (isHasFill || isHasLineType || isHasLineWidth) {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.VISIBLE);
                if (isHasFill) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    int color = (int) getActionValue(83);
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            itemId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_color)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_color_group, itemId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }
                if (isHasLineType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    int type = (int) getActionValue(85);
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            itemId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_type)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_type_group, itemId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }
                if (isHasLineWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    int itemId = -1;
                    // Width is a float compared with the int values in the map, so 2.0 matches
                    // item 02 and 1.5 matches nothing.
                    float width = (float) getActionValue(84);
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            itemId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_border_width)
                            .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_border_width_group, itemId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_picture_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_border_div).setVisibility(View.GONE);
            }
            // An action 107 value of -1 hides the whole effect section. Any other value shows it
            // and checks the item matching the shadow from action 87.
            if ((int) getActionValue(107) == -1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);
                int effect = (int) getActionValue(87);
                int itemId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (effect == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        itemId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                detailView.<OptionGroupRecyclerView>findViewById(R.id.yozo_ui_pg_option_id_picture_effect_type)
                        .setGroupCheckedItem(R.id.yozo_ui_pg_option_id_picture_effect_group, itemId);
            }
        }
    }

    /**
     * Transition panel for Chinese locales, driven by the yozo_ui_pg_transition_menu resource
     * inside an OptionGroupRecyclerView. Item ids and transition numbers are converted through
     * getMenuIdOrIndexByType and transitionOrder.
     */
    private class PgTransitionOption extends OptionAbstract
            implements OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        // Transition types in the order the menu lists them.
        private int[] transitionOrder;
        private View detailView;
        private OptionGroupCheckbox applyAll;
        private OptionGroupRecyclerView recyclerView;

        PgTransitionOption() {
            super(true);
            transitionOrder = new int[]{0, 20, 21, 17, 18, 19, 54, 55, 56, 57, 48, 40, 41, 42, 43, 44, 45, 46,
                    47, 3, 4, 49, 50, 51, 52, 53, 32, 33, 34, 35, 36, 37, 38, 39, 29, 30, 31, 22, 23, 24, 25,
                    26, 9, 10, 11, 12, 13, 14, 15, 16, 1, 2, 5, 6, 7, 8, 27, 28, 58};
            detailView = View.inflate(activity, androidx.core.R.style.Widget_Compat_NotificationActionText, null);
            applyAll = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all);
            applyAll.setOnCheckedChangeListener(this);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_transition);
            recyclerView.setCallback(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox compoundButton, boolean isChecked) {
            // Checking apply-to-all re-sends the current transition as {0, value}. A value of -1,
            // or unchecking, sends nothing.
            if (isChecked) {
                int value = (int) getActionValue(58);
                if (value != -1) {
                    int[] objArr = new int[]{0, value};
                    performAction(58, objArr);
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            applyAll.setChecked(false, false);
            // Item id becomes a menu index (entries read in threes), which becomes a transition
            // number. Example: the id that heads the third group gives index 2 and transition 21.
            // The apply-to-all box is cleared before the lookup.
            int transitionType = transitionOrder[getMenuIdOrIndexByType(R.array.yozo_ui_pg_transition_menu, 0, itemId)];
            if (transitionType != -1) {
                int value = (int) getActionValue(58);
                if (value != transitionType) {
                    int[] param = new int[]{1, transitionType};
                    performAction(58, param);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int itemId, boolean isChecked) {

        }

        @Override
        void setViewState(Object event) {
            int transitionType = (int) getActionValue(58);
            // Reverse path: transition number to position through getIndex, then to the item id at
            // that group through getMenuIdOrIndexByType with reqType 1. Example: transition 20
            // gives position 1 and the id at entry 3. Unknown numbers end as -1, which checks
            // nothing.
            int menuGroup = getMenuIdOrIndexByType(R.array.yozo_ui_pg_transition_menu, 1, getIndex(transitionOrder, transitionType));
            recyclerView.setGroupCheckedItem(R.id.yozo_ui_pg_sub_menu_item_id_transition_effect_group, menuGroup);
        }
    }

    /**
     * Shape panel with quick functions, five fixed insert buttons plus a recent-shape list, fill,
     * border colour, type and width, shadow, and text alignment. setViewState also loads the
     * recent list and the preferences helper, so processCurrentShape relies on setViewState having
     * run first.
     */
    private class PgShapeOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener,
            OptionGroupRecyclerView.Callback {

        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        // Remembers the most recently inserted shapes, keeping at most six.
        private void processCurrentShape(int shapeIndex) {
            // A new index is appended, while a repeated one keeps its place. When a seventh index
            // arrives, the oldest one (at position 0) is dropped. Example: [0, 7, 8, 13, 6, 2]
            // plus 5 becomes [7, 8, 13, 6, 2, 5].
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);

            }
            // The list is saved on every call, even when nothing changed. PgInsertOption saves
            // under the same key.
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }

        /**
         * Inflated as a field initialiser before the constructor body runs, so quickFunView on the
         * next line can look up its view.
         */
        private View detailView = View.inflate(activity,
                androidx.appcompat.R.style.Widget_AppCompat_Toolbar, null);
        private OptionGroupRecyclerView quickFunView = (OptionGroupRecyclerView) detailView
                .findViewById(R.id.yozo_ui_pg_option_id_shape_quick_function);

        /**
         * Black, blue, green, yellow, red and none. Fill and border use separate item ids with the
         * same colour values.
         */
        private final int SHAPE_FILL_COLOR_MAP[][] =
                {{activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_fill_color_black},
                        {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_fill_color_blue},
                        {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_fill_color_green},
                        {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_fill_color_yellow},
                        {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_fill_color_red},
                        {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_fill_color_none}};

        private OptionGroupRecyclerView fillColorView;

        private final int SHAPE_BORDER_COLOR_MAP[][] =
                {{activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_border_color_black},
                        {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_border_color_blue},
                        {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_border_color_green},
                        {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_border_color_yellow},
                        {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_border_color_red},
                        {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_border_color_none}};

        private OptionGroupRecyclerView borderColorView;

        private final int SHAPE_BORDER_TYPE_MAP[][] = {{0, R.id.yozo_ui_pg_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_pg_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_pg_option_id_shape_border_type_03},
                {4, R.id.yozo_ui_pg_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_pg_option_id_shape_border_type_05}};

        private OptionGroupRecyclerView borderTypeView;

        private final int SHAPE_BORDER_WIDTH_MAP[][] = {{1, R.id.yozo_ui_pg_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_pg_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_pg_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_pg_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_pg_option_id_shape_border_width_05}};

        private OptionGroupRecyclerView borderWidthView;

        private final int SHAPE_EFFECT_SHADOW_MAP[][] = {{20, R.id.yozo_ui_pg_option_id_shape_effect_01},
                {5, R.id.yozo_ui_pg_option_id_shape_effect_02},
                {4, R.id.yozo_ui_pg_option_id_shape_effect_03},
                {0, R.id.yozo_ui_pg_option_id_shape_effect_04},
                {1, R.id.yozo_ui_pg_option_id_shape_effect_05}};

        private OptionGroupRecyclerView shapeEffectView;

        /**
         * Horizontal codes 0 to 2 are left, centre and right, and vertical codes 0 to 2 are top,
         * middle and bottom. setViewState compares them with indices 7 and 12 of the action 46
         * array.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_pg_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_pg_option_id_shape_para_hor_align_right}
        };

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_pg_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_pg_option_id_shape_para_ver_align_bottom}
        };

        private OptionGroupRecyclerView textAlignView;

        PgShapeOption() {
            super(true);

            quickFunView.setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_insert)).setCallback(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_preset_style).setOnClickListener(this);
            fillColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_color);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            shapeEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            textAlignView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align);
            textAlignView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            // Returns 0, never a valid resource id, when expanded is true, and the layout
            // attribute otherwise.
            return expanded ? 0 : com.google.android.material.R.attr.layout_behavior;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int groupId, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int checkedId) {
            switch (groupView.getId()) {
                case R.id.yozo_ui_pg_option_id_shape_quick_function:
                    int actionId;
                    Boolean aBoolean;
                    // Rotate and flip fill actionId and aBoolean, which are sent once after the
                    // chain. Size and margin open the same dialog class with different titles and
                    // return early. An unknown item returns without sending anything.
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_rotate_right) {
                        actionId = 484;
                        aBoolean = true;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_rotate_left) {
                        actionId = 484;
                        aBoolean = false;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_flip_horizontal) {
                        actionId = 485;
                        aBoolean = true;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_flip_vertical) {
                        actionId = 485;
                        aBoolean = false;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_size) {
                        // Size and margin both need action 466 to be non-null. Size warns through
                        // Toast directly and margin through ToastUtil.
                        if (null == activity.getActionValue(466)) {
                            Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FullScreenBaseDialog shapeSizeAndMarginSettingDialog
                                = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                        shapeSizeAndMarginSettingDialog.show();
                        return;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_margin) {
                        if (null == activity.getActionValue(466)) {
                            ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                            return;
                        }

                        FullScreenBaseDialog shapeSizeAndMarginSettingDialog
                                = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text);
                        shapeSizeAndMarginSettingDialog.show();
                        return;
                    } else {
                        return;
                    }
                    performAction(actionId, aBoolean);
                    return;
                case R.id.yozo_ui_pg_option_id_shape_insert:
                    int shapeIndex;
                    // Each fixed button inserts a shape and records a recent index: 01 uses action
                    // 34 and index 6, 02 uses {1, 1} and 0, 03 uses {2, 1} and 13, 04 uses {2, 9}
                    // and 7, and 05 uses {2, 7} and 8. PgInsertOption uses the same pairs.
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_01) {
                        performAction(34, null);
                        shapeIndex = 6;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_02) {
                        performAction(33, new int[]{1, 1});
                        shapeIndex = 0;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_03) {
                        performAction(33, new int[]{2, 1});
                        shapeIndex = 13;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_04) {
                        performAction(33, new int[]{2, 9});
                        shapeIndex = 7;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_05) {
                        performAction(33, new int[]{2, 7});
                        shapeIndex = 8;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_insert_more);
                        return;
                    } else {
                        return;
                    }
                    processCurrentShape(shapeIndex);
                    return;
                case R.id.yozo_ui_pg_option_id_shape_fill_color:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_fill_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_fill_color_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_color:

                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_color_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_type:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_type_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_type_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_width:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_width_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_width_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_effect_type:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_effect_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_effect_more);
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {

            // Each group sets the action id and the value sent when the item is not in its map: -1
            // for colours and 0 for type and effect. An unknown group returns without sending any
            // action.
            int actionId = 0;
            int actionValue = 0;
            switch (groupView.getId()) {
                case R.id.yozo_ui_pg_option_id_shape_fill_color:
                    actionId = 76;
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                        if (checkedId == SHAPE_FILL_COLOR_MAP[i][1]) {
                            actionValue = SHAPE_FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_color:
                    actionId = 83;
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_type:
                    actionId = 85;
                    actionValue = 0;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_width:
                    // Width has no reset of its own, so an unknown width item sends the initial 0.
                    actionId = 84;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_effect_type:
                    actionId = 87;
                    actionValue = 0;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            actionValue = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_text_align:
                    // Text alignment is one group holding both horizontal and vertical items. The
                    // horizontal map is tried first with action 522; if actionValue is still -1,
                    // the item is vertical and goes to action 523. Example: the middle item misses
                    // the horizontal map, so 523 receives 1.
                    actionId = 522;
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (checkedId == SHAPE_PARA_HOR_ALIGN_MAP[i][1]) {
                            actionValue = SHAPE_PARA_HOR_ALIGN_MAP[i][0];
                            break;
                        }
                    }

                    // Not a horizontal alignment item, so it is a vertical one.
                    if (actionValue == -1) {
                        actionId = 523;
                        for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                            if (checkedId == SHAPE_PARA_VER_ALIGN_MAP[i][1]) {
                                actionValue = SHAPE_PARA_VER_ALIGN_MAP[i][0];
                                break;
                            }
                        }
                    }

                    break;
                default:
                    return;
            }

            performAction(actionId, actionValue);

        }

        @Override
        public void onQuickOptionClicked(int id) {
            // Each quick option expands the panel. Align, border and fill scroll to their own
            // section, while layer opens the layer panel.
            switch (id) {
                case R.id.yozo_ui_quick_option_pg_shape_align:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_text_align);

                    break;
                case R.id.yozo_ui_quick_option_pg_shape_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_shape_border);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_fill:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_fill_color_text);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_shape_layer);
                    break;
                default:
                    return;
            }
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.yozo_ui_pg_option_id_shape_layer){
                showOption(v.getId());
            }else if(v.getId() == R.id.yozo_ui_pg_option_id_shape_preset_style){
                showOption(R.id.yozo_ui_pg_option_id_shape_preset_style);
            }
        }

        @Override
        void setViewState(Object state)
        {
            // The preferences helper and the recent list are rebuilt on each refresh. With no
            // saved list, an empty one is used.
            sharePrefsHelper = new SharePrefsHelper(activity,
                    "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null)
            {
                currentShapeIndexList = new ArrayList<Integer>();
            }
            // Action 359 selects the cell quick-function set and also turns on the text alignment
            // block at the end of this method. Otherwise action 486 chooses between the text set
            // and the no-rotate set.
            boolean shapeTextAlignEnable = (Boolean) getActionValue(359);
            if (shapeTextAlignEnable)
            {
                quickFunView.setData(R.array.yozo_ui_pg_shape_quick_functions_for_cell);
            }
            else if ((Boolean) getActionValue(486))
            {
                quickFunView.setData(R.array.yozo_ui_pg_shape_quick_functions_for_text);
            }
            else
            {
                quickFunView.setData(R.array
                        .yozo_ui_option_group_pg_shape_quick_function_group_for_no_rotate);
            }

            // Action 102 controls the fill block. The colour from action 76 is matched to a
            // swatch, or -1 when no swatch matches.
            boolean isCanFillSolid = (Boolean) getActionValue(102);
            if (isCanFillSolid)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);

                int fillColorResId = -1;
                int color = (int) getActionValue(76);

                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++)
                {
                    if (color == SHAPE_FILL_COLOR_MAP[i][0])
                    {
                        fillColorResId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_fill_color_group, fillColorResId);
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            // Same visibility rules as PgPictureOption: the border label shows if any of actions
            // 104, 106 and 105 is true, and each group shows for its own flag.
            boolean isCanSetLineColor = (Boolean) getActionValue(104);
            boolean isCanSetLineType = (Boolean) getActionValue(106);
            boolean isCanSetLineWidth = (Boolean) getActionValue(105);

            if (isCanSetLineColor || isCanSetLineType || isCanSetLineWidth)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.VISIBLE);
                if (isCanSetLineColor)
                {
                    borderColorView.setVisibility(View.VISIBLE);

                    int lineColorResId = -1;
                    int color = (int) getActionValue(83);

                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++)
                    {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0])
                        {
                            lineColorResId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    borderColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_color_group,
                            lineColorResId);
                }
                else
                {
                    borderColorView.setVisibility(View.GONE);
                }

                if (isCanSetLineType)
                {
                    borderTypeView.setVisibility(View.VISIBLE);

                    int lineTypeResId = -1;
                    int type = (int) getActionValue(85);

                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++)
                    {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0])
                        {
                            lineTypeResId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    borderTypeView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_type_group,
                            lineTypeResId);
                }
                else
                {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (isCanSetLineWidth)
                {
                    borderWidthView.setVisibility(View.VISIBLE);

                    int lineWidthResId = -1;
                    // Width is compared as a float with the int values in the map, so only whole
                    // widths 1 to 5 check an item.
                    float width = (float) getActionValue(84);

                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++)
                    {
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0])
                        {
                            lineWidthResId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    borderWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_width_group,
                            lineWidthResId);
                }
                else
                {
                    borderWidthView.setVisibility(View.GONE);
                }
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.GONE);
            }

            // The effect section shows only when action 107 is not -1, the same rule
            // PgPictureOption uses.
            if ((int) getActionValue(107) != -1)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);

                int shadowResId = -1;
                int shadowType = (int) getActionValue(87);

                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++)
                {
                    if (shadowType == SHAPE_EFFECT_SHADOW_MAP[i][0])
                    {
                        shadowResId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                shapeEffectView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_effect_group, shadowResId);
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            if (shapeTextAlignEnable)
            {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.VISIBLE);


                int horResId = -1;
                int verResId = -1;

                // Alignment comes from the action 46 array, with index 7 horizontal and index 12
                // vertical. A null array leaves both groups unchecked.
                Object[] paraAlignValue = (Object[]) getActionValue(46);

                if (paraAlignValue != null)
                {
                    int horAlignState = (int) paraAlignValue[7];

                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++)
                    {
                        if (horAlignState == SHAPE_PARA_HOR_ALIGN_MAP[i][0])
                        {
                            horResId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    int verAlignState = (int) paraAlignValue[12];

                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++)
                    {
                        if (verAlignState == SHAPE_PARA_VER_ALIGN_MAP[i][0])
                        {
                            verResId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                }

                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_hor_group, horResId);
                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_ver_group, verResId);
            }
            else
            {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.GONE);
            }
        }

    }


    /**
     * Slide show start buttons: current slide sends (488, 0), first slide (489, 1) and autoplay
     * (490, 2). The only quick option is play from current.
     */
    private class PgPlayOption extends OptionAbstract implements View.OnClickListener
    {
        private View detailView;
        private OptionGroupButton currentButton;
        private OptionGroupButton firstButton;
        private OptionGroupButton autoButton;

        PgPlayOption()
        {
            super(true);
            detailView = View.inflate(activity, androidx.appcompat.R.style
                    .Widget_AppCompat_TextView_SpinnerItem, null);

            currentButton = (OptionGroupButton) detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_play_current);
            firstButton = (OptionGroupButton) detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_play_first);
            autoButton = (OptionGroupButton) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_play_autoplay);

            currentButton.setOnClickListener(this);
            firstButton.setOnClickListener(this);
            autoButton.setOnClickListener(this);
        }

        @Override
        void setViewState(Object state)
        {

        }

        @Override
        public int getQuickOptionRes(boolean isSmallScreen)
        {
            // Returns 0, never a valid resource id, when isSmallScreen is true, and the layout
            // attribute otherwise.
            return isSmallScreen ? 0
                    : com.google.android.material.R.attr.layout_anchorGravity;
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onClick(View v)
        {
            // Play from current slide, from the first slide, or autoplay
            int actionId;
            int actionValue;
            switch (v.getId())
            {
                case R.id.yozo_ui_pg_option_id_play_autoplay:
                    actionId = 490;
                    actionValue = 2;
                    break;
                case R.id.yozo_ui_pg_option_id_play_current:
                    actionId = 488;
                    actionValue = 0;
                    break;
                case R.id.yozo_ui_pg_option_id_play_first:
                    actionId = 489;
                    actionValue = 1;
                    break;
                default:
                    return;
            }
            performAction(actionId, actionValue);
        }

        @Override
        public void onQuickOptionClicked(int quickOptionId)
        {
            if (quickOptionId == R.id.yozo_ui_quick_option_id_pg_play_from_current)
            {
                performAction(488, 0);
            }
        }
    }


    /**
     * Ink panel with a finger drawing toggle, pen type (pen, fluorescent, rubber), colour and
     * size. The panel is also the GetDataCallback for the size group and builds one stroke preview
     * per size from signType and signColor.
     */
    private class PgSignOption extends OptionAbstract implements View.OnClickListener, OptionGroupAdapterAbstract.GetDataCallback,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView signWidthView;

        private int signType = 0; // 0 pen | 1 fluorescent
        private int signColor = Color.BLACK;
        /**
         * Six sizes in each table. The pen uses the first and the fluorescent pen the second. The
         * size group is checked by index 0 to 5, and action 402 stores that index.
         */
        private float[] PEN_SIZE_MAP_1 = new float[]{2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = new float[]{9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        @Override
        public View getView() {
            return detailView;
        }

        PgSignOption() {
            super(true);
            detailView = View.inflate(activity, R.style.Widget_AppCompat_Toolbar_Button_Navigation, null);
            OptionGroupCheckbox fingerSignCb = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger);
            fingerSignCb.setOnCheckedChangeListener(this);

            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            v.setCallback(this);

            v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            v.setCallback(this);

            signWidthView = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            // Starts the preview with type 0 and dark grey. signType is already 0 and signColor is
            // black, so only the colour differs; that alone triggers the first load of the size
            // data.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public int getQuickOptionRes(boolean canExpand) {
            return canExpand ? 0 : com.google.android.material.R.attr.layout_collapseMode;
        }

        @Override
        public void onQuickOptionClicked(int optionId) {
            // Pen and fluorescent send 399 with 0 or 1, check the matching type item, and refresh
            // the preview with the colour read back from action 401. Rubber sends 403, checks the
            // rubber item, clears the colour and size checks, and returns.
            int type = 0;
            switch (optionId) {
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                    return;
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_sign_pen_size);
                    return;
                case R.id.yozo_ui_quick_option_sign_pen:
                    type = 0;
                    performAction(399, type);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    type = 1;
                    performAction(399, type);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    type = -1;
                    performAction(403, null);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_rubber);
                    // initSignColorGroupItemState(true) clears the colour check and returns -1.
                    // Because resetSize is true, the preview call only clears the size check.
                    refreshStrokePreview(type, initSignColorGroupItemState(true), true);
                    return;
                default:
                    return;
            }
            refreshStrokePreview(type, initSignColorGroupItemState(false), false);
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean checked) {
            if (checkbox.getId() == R.id.yozo_ui_pg_option_id_sign_use_finger) {
                // The box stands for finger use, and action 409 takes the opposite: checked sends
                // false.
                performAction(409, !checked);
            }

        }

        @Override
        void setViewState(Object state) {
            // The box is set to the inverse of isSplitControl, and action 409 receives
            // isSplitControl, which matches the inversion in onCheckedChanged.
            boolean isSplitControl = activity.isSplitControl();
            OptionGroupCheckbox fingerSignCb = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger);
            fingerSignCb.setChecked(!isSplitControl);
            performAction(409, isSplitControl);

            // The preview is refreshed only when both a pen type (0 or 1) and a colour other than
            // -1 come back. A rubber or unknown type gives -1 and skips the refresh.
            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);

            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }

        /**
         * With onTypeChanged true it clears the colour check and returns -1. Otherwise it checks
         * the swatch matching action 401, or none, and returns the raw colour even when no swatch
         * matches.
         */
        private int initSignColorGroupItemState(boolean onTypeChanged) {
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            if (onTypeChanged) {
                v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, -1);
                return -1;
            }
            int value = (int) activity.getActionValue(401);
            int checkItem = -1;
            if (value == activity.getResources().getColor(R.color.yozo_ui_color_black))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_black;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_red))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_red;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_blue))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_blue;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_green))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_green;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_yellow))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_yellow;
            v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, checkItem);
            return value;
        }

        /**
         * Runs the check when onCreate is true or action 405 is not 0. It then checks pen or
         * fluorescent from action 399 and returns 0 or 1. Otherwise, or for any other 399 value,
         * nothing changes and -1 is returned. Callers other than setViewState ignore the result.
         */
        private int initSignTypeGroupItemState(boolean onCreate) {
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            int state = (int) activity.getActionValue(405);
            if (onCreate || state != 0) {
                state = (int) activity.getActionValue(399);
                if (state == 0) {
                    v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                    return 0;
                } else if (state == 1) {
                    v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                    return 1;
                }
            }
            return -1;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int position, int checkedId) {
            // A colour pick first re-syncs the type group, then updates the preview and writes
            // action 401. An unknown id breaks out without sending anything.
            switch (recyclerView.getId()) {
                case R.id.yozo_ui_pg_option_id_sign_pen_color:
                    // 自动选择笔
                    initSignTypeGroupItemState(false);
                    int color;
                    if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_black)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_black);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_red)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_blue)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_green)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_yellow)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    else
                        break;
                    refreshStrokePreview(signType, color, false);
                    performAction(401, color);
                    break;
                case R.id.yozo_ui_pg_option_id_sign_pen_size:
                    // 自动选择笔
                    initSignTypeGroupItemState(false);
                    // refreshStrokePreview checks this group by the index read from 402, and
                    // getItem puts the index first in each item, so 402 receives a value from 0 to
                    // 5.
                    performAction(402, checkedId);
                    break;
                case R.id.yozo_ui_pg_option_id_sign_pen_type:
                    // Pen and fluorescent send 399 and refresh the preview with the stored colour.
                    // Rubber sends 403, clears colour and size, and returns. Other ids break out.
                    int type = -1;
                    if (checkedId == R.id.yozo_ui_pg_option_id_sign_pen) {
                        type = 0;
                        performAction(399, type);
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_sign_fluorescent) {
                        type = 1;
                        performAction(399, type);
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_sign_rubber) {
                        performAction(403, null);
                        type = -1;
                        refreshStrokePreview(type, initSignColorGroupItemState(true), true);
                        return;
                    } else {
                        break;
                    }
                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int position, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {
            // 用户操作, 勾选状态为 false
            initSignTypeGroupItemState(false);
            if (recyclerView.getId() == R.id.yozo_ui_pg_option_id_sign_pen_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_sign_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                }
            }
        }

        /**
         * resetSize only clears the size check. Otherwise a non-null type or colour that differs
         * from the stored value replaces it and reloads the size data so the previews redraw.
         * Example: switching from pen to fluorescent with black unchanged sets signType to 1 and
         * reloads six previews from PEN_SIZE_MAP_2.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean resetSize) {
            if (resetSize) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, -1);
                return;
            }
            boolean needUpdate = false;
            // The Integer is unboxed for the comparison, so an equal value does not count as a
            // change.
            if (type != null && (type != signType)) {
                signType = type;
                needUpdate = true;
            }
            if (color != null && (color != signColor)) {
                signColor = color;
                needUpdate = true;
            }
            if (needUpdate) {
                signWidthView.setData(this);
            }
            int index = (int) activity.getActionValue(402);
            // The stored size index is checked only if it lies between 0 and 5; anything else
            // clears the size check.
            if (index < 0 || index > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, -1);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, index);
            }
        }

        @Override
        public int getItemCount() {
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        @Override
        public Object getItem(int index) {
            // Each call builds a new StrokePreviewDrawable at the title button size. index must be
            // between 0 and 5, because both size tables hold six entries.
            int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            float size = signType == 1 ? PEN_SIZE_MAP_2[index] : PEN_SIZE_MAP_1[index];
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(signType, signColor, size, iconSize);
            return new Object[]{index, R.id.yozo_ui_pg_option_id_sign_width_group, drawable};
        }
    }

    /**
     * Insert panel for a slide, a note, a picture from the gallery or camera, a chart, five fixed
     * shapes and five table styles. It keeps its own recent-shape list under the same preferences
     * key as PgShapeOption, so inserts from either panel update one saved list.
     */
    private class PgInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private ArrayList<Integer> currentShapeIndexList;

        private SharePrefsHelper sharePrefsHelper;

        PgInsertOption() {
            super(true);
            detailView = View.inflate(activity, R.style.Widget_AppCompat_Spinner_DropDown, null);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide_note).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_picture).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_take_photo).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_chart).setOnClickListener(this);
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_shape);
            v.setCallback(this);
            v = detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_table);
            v.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_pg_option_id_insert_slide:
                    performAction(491, null);
                    break;
                case R.id.yozo_ui_pg_option_id_insert_slide_note:
                    performAction(504, null);
                    break;
                case R.id.yozo_ui_pg_option_id_insert_picture:
                    // Only a non-null URI is inserted, so a cancelled picker or camera does
                    // nothing.
                    pickImage(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null)
                                insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_pg_option_id_insert_take_photo:
                    takePhoto(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null)
                                insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_pg_option_id_insert_chart:
                    // Opens the chart type panel with 0 as the second argument, where
                    // PgChartOption passes 1.
                    showOption(R.id.yozo_ui_pg_option_id_insert_chart, 0);
                    break;
            }
        }

        @Override
        void setViewState(Object state) {
            // Loads the recent list and helper that processCurrentShape writes to. With no saved
            // list, an empty one is used.
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<>();
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedItemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {

            switch (recyclerView.getId()) {
                case R.id.yozo_ui_pg_option_id_insert_shape:
                    // Same shape and recent-index pairs as PgShapeOption: 01 is action 34 with 6,
                    // 02 is {1, 1} with 0, 03 is {2, 1} with 13, 04 is {2, 9} with 7, and 05 is
                    // {2, 7} with 8.
                    if (id == R.id.yozo_ui_pg_option_id_insert_shape_01) {
                        performAction(34, null);
                        processCurrentShape(6);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_02) {
                        performAction(33, new int[]{1, 1});
                        processCurrentShape(0);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_03) {
                        performAction(33, new int[]{2, 1});
                        processCurrentShape(13);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_04) {
                        performAction(33, new int[]{2, 9});
                        processCurrentShape(7);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_05) {
                        performAction(33, new int[]{2, 7});
                        processCurrentShape(8);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_more) {
                        showOption(R.id.yozo_ui_pg_option_id_insert_shape_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_insert_table:
                    if (id == R.id.yozo_ui_pg_option_id_table_style_01) {
                        // Table style numbers 18 to 46 go to action 35 through the activity, the
                        // same numbers PgTableOption sends to action 117.
                        activity.performAction(35, new Integer(18));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_02) {
                        activity.performAction(35, new Integer(25));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_03) {
                        activity.performAction(35, new Integer(32));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_04) {
                        activity.performAction(35, new Integer(39));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_05) {
                        activity.performAction(35, new Integer(46));
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_table_style_more) {
                        showOption(R.id.yozo_ui_pg_option_id_insert_table_style_more);
                    }
                    break;
            }
        }

        // Keeps the most recently used shapes (at most 6) in the preferences
        private void processCurrentShape(int shapeIndex) {
            // Same rule as in PgShapeOption: append if new, drop the oldest beyond six, then save.
            // Example: a repeated 7 leaves [0, 7, 8] unchanged but still saves it.
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }
    }

    /**
     * Main edit panel. editMode chooses between the slide block (format, layout) and the text
     * block. The text controls are filled from the action 46 array and the bullets from action 53.
     */
    private class PgEditOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback {

        private View detailView;
        private TextView fontSizeText;

        // 字体颜色和id的映射
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_font_color_red},
        };

        PgEditOption() {
            super(true);
            detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_SearchView_ActionBar, null);

            //绑定事件点击响应
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_format).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_templet).setOnClickListener(this);
            // 文字编辑
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_para_line_space).setOnClickListener(this);


            fontSizeText = detailView.findViewById(R.id.current_font_size);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_indent)).setCallback(this);
        }

        @Override
        public int getQuickOptionRes(boolean isMininum) {
            // Four quick sets: the flag and whether speech input is supported each choose between
            // two.
            if (isMininum) {
                if (AsrUtil.isSupportAsr(activity)) {
                    return com.google.android.material.R.attr.layout;
                }
                return com.google.android.material.R.attr.lastBaselineToBottomHeight;
            }
            if (AsrUtil.isSupportAsr(activity)) {
                return com.google.android.material.R.attr.labelVisibilityMode;
            }
            return com.google.android.material.R.attr.keylines;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // An editMode other than 0 or 1 leaves both blocks as they were.
            if (editMode == 0) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.VISIBLE);
            } else if (editMode == 1) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_slide_edit).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_text_edit).setVisibility(View.VISIBLE);
            }
            // 字体
            Object objs[] = (Object[]) getActionValue(46);
            if (objs != null) {
                String fontName = (String) objs[1];
                OptionGroupButton fontNameButton = detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_name);
                fontNameButton.setText(fontName);

                // A font size of 0 means no single size, so the label and picker are cleared.
                int fontSize = (int) objs[0];
                HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_size);
                if (fontSize == 0) {
                    fontSizeText.setText("");
                    numberPicker.clearSelectedValue();
                } else {
                    fontSizeText.setText(fontSize+"");
                    numberPicker.setSelectedValue(fontSize);
                }
                OptionGroupRecyclerView fontStyleGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_style);
                // Indices 3 to 6 are the bold, italic, underline and strikeout flags, each set on
                // its own item.
                boolean bold = (boolean) objs[3];
                boolean italic = (boolean) objs[4];
                boolean underLine = (boolean) objs[5];
                boolean strickOut = (boolean) objs[6];
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_bold, bold);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_italic, italic);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_underline, underLine);
                fontStyleGroup.setItemChecked(R.id.yozo_ui_pg_option_id_edit_font_strickout, strickOut);

                Integer fontColor = (Integer) objs[2];
                OptionGroupRecyclerView fontColorGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_font_color);

                int fontColorId = -1;
                if (fontColor != null) {
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if (fontColor == FONT_COLOR_MAP[i][0]) {
                            fontColorId = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                fontColorGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_font_color_group, fontColorId);

                // Line spacing of 0 or -1 hides the size label, the same rule PgLineSpaceOption
                // uses for its picker.
                float lspace = (float) objs[10];
                TextView text = detailView.findViewById(R.id.line_space_size);
                if (lspace == 0.0f || lspace == -1.0f) {
                    text.setText("");
                    text.setVisibility(View.GONE);
                } else {
                    text.setText(lspace + "");
                    text.setVisibility(View.VISIBLE);
                }
                // Alignment codes 0 to 4 are left, centre, right, both and disperse. Other codes
                // clear the check.
                int loc = (int) objs[7];
                OptionGroupRecyclerView locGroup = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align);
                int locItemId = -1;
                switch (loc) {
                    case 0:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_left;
                        break;
                    case 1:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_center;
                        break;
                    case 2:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_right;
                        break;
                    case 3:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_both;
                        break;
                    case 4:
                        locItemId = R.id.yozo_ui_pg_option_id_para_hor_align_disperse;
                        break;
                }
                locGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_para_hor_align_group, locItemId);

            }
            // 项目符号和编号
            Integer value = (Integer) getActionValue(53);
            OptionGroupRecyclerView bulletGroup = detailView.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers);
            int bulletId = -1;
            if (value != null) {
                switch (value) {
                    case 1:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_01;
                        break;
                    case 2:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_02;
                        break;
                    case 3:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_03;
                        break;
                    case 4:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_04;
                        break;
                    case 5:
                        bulletId = R.id.yozo_ui_pg_option_id_item_bullets_05;
                        break;
                    default:
                        break;
                }
                bulletGroup.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_item_bullets_numbers_group, bulletId);
            }
        }

        @Override
        public void onClick(View v) {
            int optionId = -1;
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_name:
                    optionId = R.id.yozo_ui_pg_option_id_edit_font_name;
                    break;
                case R.id.yozo_ui_pg_option_id_edit_format:
                    optionId = R.id.yozo_ui_pg_option_id_edit_format;
                    break;
                case R.id.yozo_ui_pg_option_id_edit_templet:
                    optionId = R.id.yozo_ui_pg_option_id_edit_templet;
                    break;
                case R.id.yozo_ui_pg_option_id_para_line_space:
                    optionId = R.id.yozo_ui_pg_option_id_para_line_space;
                    break;
            }
            // Only the four listed views open a sub-panel; the font size click leaves optionId at
            // -1.
            if (optionId != -1) {
                showOption(optionId);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupItemView, int itemId) {
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers:
                    if (itemId == R.id.yozo_ui_pg_option_id_item_bullets_numbers_more) {
                        showOption(R.id.yozo_ui_pg_option_id_item_bullets_numbers_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_edit_font_color:
                    if (itemId == R.id.yozo_ui_pg_option_id_font_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_font_color_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_edit_para_indent:
                    switch (itemId) {
                        case R.id.yozo_ui_pg_option_id_para_indent_increase: {
                            performAction(353, null);
                        }
                        break;
                        case R.id.yozo_ui_pg_option_id_para_indent_decrease: {
                            performAction(352, null);
                        }
                        break;
                    }
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupItemView, int groupId, int itemId) {
            System.out.println("onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):" + groupId + "," + itemId);
            // 字体
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_color:
                    // An unknown item sends black, the default before the loop.
                    int fontColor = Color.BLACK;
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if (itemId == FONT_COLOR_MAP[i][1]) {
                            fontColor = FONT_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(52, fontColor);
                    break;
                case R.id.yozo_ui_pg_option_id_edit_para_hor_align:
                    // Each alignment has its own action, with the code as the value: 40 with 0, 39
                    // with 1, 41 with 2, 42 with 3, and 514 with 4.
                    if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_left) {
                        performAction(40, 0);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_center) {
                        performAction(39, 1);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_right) {
                        performAction(41, 2);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_both) {
                        performAction(42, 3);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_para_hor_align_disperse) {
                        performAction(514, 4);
                    }
                    break;
                // 项目符号和编号
                case R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers:
                    switch (itemId) {
                        case R.id.yozo_ui_pg_option_id_item_bullets_01:
                            // Bullet numbers go through the activity and mirror the mapping in
                            // setViewState.
                            activity.performAction(53, 1);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_02:
                            activity.performAction(53, 2);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_03:
                            activity.performAction(53, 3);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_04:
                            activity.performAction(53, 4);
                            break;
                        case R.id.yozo_ui_pg_option_id_item_bullets_05:
                            activity.performAction(53, 5);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItemView, int itemId, boolean isChecked) {
            switch (groupItemView.getId()) {
                case R.id.yozo_ui_pg_option_id_edit_font_style:
                    if (itemId == R.id.yozo_ui_pg_option_id_edit_font_bold) {                       //         粗体
                        // Bold, italic, underline and strikeout are sent to 47, 48, 51 and 50,
                        // each with the new checked state.
                        performAction(47, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_italic) {                 //        斜体
                        performAction(48, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_underline) {               //       下划线
                        performAction(51, isChecked);
                    } else if (itemId == R.id.yozo_ui_pg_option_id_edit_font_strickout) {                //         删除线
                        performAction(50, isChecked);
                    }
                    break;
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker groupItemView, float value) {
            if (groupItemView.getId() == R.id.yozo_ui_pg_option_id_edit_font_size) {// 字体大小
                System.out.println("HorizontalNumberPicker:" + value);
                // The label shows the value cut to an int, while the action gets the raw float.
                // Example: 12.5 shows as 12 and action 115 receives 12.5.
                fontSizeText.setText((int) value + "");
                performAction(115, value);
            }
        }

        // 快捷选项
        @Override
        public void onQuickOptionClicked(int itemId) {
            // Find shows the find bar. Copy, paste and keyboard only print to the console. Sound
            // input expands the panel and opens the speech option.
            switch (itemId) {
                case R.id.yozo_ui_quick_option_id_pg_find: {
                    ((AppFrameActivity) activity).showFindLayout();
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_copy: {
                    System.out.println("复制");
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_paste: {
                    System.out.println("黏贴");
                }
                break;
                case R.id.yozo_ui_quick_option_id_pg_soft_input: {
                    System.out.println("键盘");
                }
                break;
                case R.id.yozo_ui_quick_option_id_sound_input: {
                    optionView.setExpanded(true);

                    EditorView view = MainApp.getInstance().getActiveMediator().getView();
                    // The active view is put into editing first if it is not already editing, so
                    // it is editing when speech input opens.
                    if (view != null && !view.isEditing()) {
                        MainApp.getInstance().getActiveMediator().getView().beginEdit(false);
                    }

                    showOption(R.id.yozo_ui_main_option_id_sound_input);
                }
                break;
            }
        }
    }


    /**
     * File panel for save, save as, export (PDF and images), sharing, file info, print and
     * translate. setViewState shows or hides items based on action 376 and a check on the current
     * file path. modelChanged refreshes the page count text.
     */
    private class PgFileOption extends OptionAbstract implements View.OnClickListener, ModelListener {
        private View detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_Spinner
                , null);
        private View exportPdf;
        private View exportImage;
        private View exportPageImage;

        PgFileOption() {
            super(true);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save).setOnClickListener
                    (this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).setOnClickListener(this);
            exportPdf = detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf);
            exportPdf.setOnClickListener(this);

            // 分享
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_share).setOnClickListener
                    (this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_mail).setOnClickListener
                    (this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setOnClickListener
                    (this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setVisibility(View
                    .GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_share_more).setOnClickListener(this);

            exportImage = detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_file_export_as_image);
            exportImage.setOnClickListener(this);

            exportPageImage = detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_file_export_as_page_images);
            exportPageImage.setOnClickListener(this);
            // 文件信息
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_file_info).setOnClickListener
                    (this);
            //  打印
            detailView.findViewById(R.id.yozo_ui_pg_option_id_print).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_translate).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_file_share_container).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean isCurrent) {
            return isCurrent ? 0 : com.google.android.material.R.attr.layoutManager;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void modelChanged(ModelEvent event) {
            TextView textView = (TextView) detailView.findViewById(R.id
                    .yozo_id_pg_print_page_count);
            String pageCountStr = activity.getResources().getString(R.string
                    .yozo_ui_print_page_count_string);
            // The string resource is a format with one placeholder, filled with the current page
            // count.
            textView.setText(String.format(pageCountStr,YozoApplication.getInstance().getPageCount()));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_pg_option_id_file_save://保存
                    // A broadcast type is set before save(false), and the same setter is used
                    // before save(true) in the print, translate and share-container cases.
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.AfterSaved");
                    save(false);
                    break;
                case R.id.yozo_ui_pg_option_id_file_save_as:
                    saveasNew(false);
                    break;
                case R.id.yozo_ui_pg_option_id_file_share://分享
                    System.out.println("-------分享");
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_qq:
                    // Each share button passes a package name to shareFile. The fourth button is
                    // hidden in the constructor and in both branches of setViewState.
                    shareFile("com.tencent.mobileqq");
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_wx:
                    shareFile("com.tencent.mm");
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_mail:
                    shareFile("com.android.email");
                    break;
                case R.id.yozo_ui_pg_option_id_share_by_ding:
                    shareFile("com.alibaba.android.rimet");
                    break;
                case R.id.yozo_ui_pg_option_id_share_more:
                    showMoreShareDialog();
                    break;
                case R.id.yozo_ui_pg_option_id_file_export_pdf://pdf导出
                    // With zero pages nothing can be exported, so a toast is shown instead of the
                    // save-as-PDF flow.
                    if (YozoApplication.getInstance().getPageCount() == 0) {
                        ToastUtil.showShort(R.string.yozo_ui_can_not_export_pdf);
                    } else {
                        saveasNew(true);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_file_export_as_image://图集导出
                    exportImage();
                    break;
                case R.id.yozo_ui_pg_option_id_file_export_as_page_images://单图导出
                    exportSingleImage();
                    break;
                case R.id.yozo_ui_pg_option_id_file_file_info://文件信息
                    FIleInfoBottomDialog fIleInfoBottomDialog = new FIleInfoBottomDialog
                            (((AppFrameActivity) activity).getFileModel(), MainApp.getInstance()
                                    .getOpenFile(), 0, activity, R.style.yozo_ui_BottomDialog);
                    fIleInfoBottomDialog.setCanceledOnTouchOutside(true);
                    fIleInfoBottomDialog.show();
                    break;
                case R.id.yozo_ui_pg_option_id_print:
                    // Files that pass the path check are printed by setting a type and saving with
                    // true. Other files go straight to pdfPrint(-1).
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.PrintReady");
                        save(true);
                    } else {
                        pdfPrint(-1);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_file_translate:
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                case R.id.yozo_ui_pg_option_id_file_share_container:
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.ShareReady");
                        save(true);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            if (id == R.id.yozo_ui_quick_option_pg_share) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_file_share_container);
            }
        }

        @Override
        void setViewState(Object a) {
            // 376: whether export and print actions are available
            Boolean isPro = (Boolean) getActionValue(376);
            TextView textView;
            // isPro is unboxed, so action 376 must not be null here. false hides all export and
            // print items; true shows them and fills the page count.
            if (!isPro) {
                exportPdf.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf_div).setVisibility
                        (View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image)
                        .setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_images)
                        .setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image_div)
                        .setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_div)
                        .setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_print_layout)
                        .setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_print_div).setVisibility(View
                        .GONE);
            } else {
                exportPdf.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf_div).setVisibility
                        (View.VISIBLE);
                exportImage.setVisibility(View.VISIBLE);
                exportPageImage.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image_div)
                        .setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_div)
                        .setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_print_layout)
                        .setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_print_div).setVisibility(View
                        .VISIBLE);
                textView = (TextView) detailView.findViewById(R.id
                        .yozo_id_pg_print_page_count);
                String pageCountStr = activity.getResources().getString(R.string
                        .yozo_ui_print_page_count_string);
                textView.setText(String.format(pageCountStr,YozoApplication.getInstance().getPageCount()));
            }
            // The path check comes after the isPro block. For matching files it hides save as, the
            // direct shares and the exports, shows translate and makes the share container
            // clickable. For other files it does the reverse, restoring the exports only when
            // isPro is true.
            if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_mail).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_qq).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_wx).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_images).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_translate).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_share_container).setClickable(true);
            }else{
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_save_as_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_mail).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setVisibility(View.GONE);//默认隐藏
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_qq).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_wx).setVisibility(View.VISIBLE);
                if(isPro){
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_page_images).setVisibility(View.VISIBLE);
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image).setVisibility(View.VISIBLE);
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_pdf).setVisibility(View.VISIBLE);
                    detailView.findViewById(R.id.yozo_ui_pg_option_id_file_export_as_image_div).setVisibility(View.VISIBLE);
                }
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_translate).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_file_share_container).setClickable(false);
            }
        }
    }

}

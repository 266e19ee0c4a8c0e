package com.synolin;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ViewControllerPG extends ViewControllerBase {

	/**
	 * Font name panel whose default font comes from the action 46 font info array.
	 */
	private class PgEditFontNameOption extends ViewControllerBase.CommonEditFontNameOption {
		private PgEditFontNameOption() {
			super();
		}

		@Override
		String getDefaultFont() {
			// Action 46 returns the font info array, where index 1 is the font name; a null array
			// gives a null default font.
			Object[] actionValue = (Object[]) getActionValue(46);
			return actionValue != null ? (String) actionValue[1] : null;
		}
	}

	private static final String TAG = "ViewControllerPG";
	private static final int MESSAGE_START = 40000;

	private static final int MESSAGE_SHOW_HIDE_OUTLINE = MESSAGE_START + 1;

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
		// The first matching position is returned, so a duplicated value always resolves to its
		// earliest index.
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
		TypedArray array = activity.getResources().obtainTypedArray(resId);
		int size = array.length();
		int target = -1;
		int index = -1;
		// Entries come in groups of three with the resource id first, so index counts groups, not
		// entries. For example, 9 entries give groups 0, 1 and 2 at positions 0, 3 and 6. An empty
		// array, a missing match or a reqType other than 0 or 1 leaves target at -1.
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
		// The TypedArray is recycled only after the loop, so every read must happen before this
		// line; the result is already held in target.
		array.recycle();
		return target;
	}

    /**
     * 显示或隐藏大纲..
     */
    private void showOrHideOutline(boolean isShowedOutline, boolean hide) {
            final ArrayList<Object> params = new ArrayList<Object>();
            // The outline is hidden (false) only when both hide and isShowedOutline are true;
            // every other combination sends true to action 520.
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
			    // Any default language code containing "zh" gets PgTransitionOption; all other
			    // locales get PgTransitionOptionEN.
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

			case R.id.yozo_ui_pg_option_id_chart_layer:
			case R.id.yozo_ui_pg_option_id_shape_layer:
			case R.id.yozo_ui_pg_option_id_picture_layer:
				// The chart, shape and picture layer panels share one handler that sends the layer
				// command to action 110.
				return new ObjectLayerOption(1) {
					@Override
					void onLayerChanged(int layerCommand) {
						performAction(110, layerCommand);
					}
				};

			case R.id.yozo_ui_pg_option_id_shape_preset_style:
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
                return new MoreShapeOption() {
                    @Override
                    void insertShape(int[] shapeType) {
                        // 类型 8、子类型 0 的形状使用单独的插入动作
                        if (shapeType[0] == 8 && shapeType[1] == 0) {
                            performAction(34, null);
                        } else {
                            performAction(33, shapeType);
                        }
                    }
                };
			case R.id.yozo_ui_pg_option_id_shape_fill_color_more:
                return new GridColorOption(activity
                        .getString(R.string.yozo_ui_pg_option_text_shape_fill_color),
                        true, true, true, true) {
                    @Override
                    Integer[] getColorAndAlpha() {
                        // Index 0 holds the color (action 76) and index 1 the alpha (action 75),
                        // the same order onColorChanged sends to action 77.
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
			// Shape and picture borders share one width panel on action 84.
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
						// The width is cast to int before action 84, so the fractional part is
						// dropped: 2.75 is sent as 2. The getter still reads a Float.
						performAction(84, (int)borderWidth);
					}
				};
			// Shape and picture borders share this color panel, both reading and writing action
			// 83.
			case R.id.yozo_ui_pg_option_id_shape_border_color_more:
			case R.id.yozo_ui_pg_option_id_picture_border_color_more:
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
			// Shape and picture effects share this panel: action 92 holds the 3D effect and action
			// 87 the shadow.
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
					@Override
					Integer getColor() {
						Object[] actionValue = (Object[])getActionValue(46);
						// Reads the same action 46 array as the font name option; index 2 is the
						// font color. A null array gives a null color.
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
                        // A null bullet value is passed through unchanged.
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
					private int selectedColor = -1;

					@Override
					Integer getColor() {
						// A null value from action 341 shows white, and -1 shows black. Any other
						// value is shown as is and also kept in selectedColor.
						if (getActionValue(341) != null) {
                            selectedColor = (int) getActionValue(341);
							return selectedColor == -1 ? Color2.BLACK_ALIAS.getRGB() : selectedColor;
						} else {
							return Color2.WHITE_ALIAS.getRGB();
						}
					}

					@Override
					void onColorChanged(int selectedColor) {
					    // The chosen color is only passed back through setResult; no border action
					    // is performed here.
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
						// Only option ids 0 to 3 map to insert actions; any other id leaves -1 and
						// performs nothing.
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
						// Only option ids 0 to 2 map to delete actions; any other id leaves -1 and
						// performs nothing.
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
							// With no shading value, the "none" color resource is shown as the
							// current selection.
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
						// Requires action 117 to return a non-null, non-empty int array; only its
						// first element is the current style.
						return values[0];
					}

					@Override
					void onTableStyleChanged(int tableStyle) {
						performAction(117, tableStyle);
					}
				};
			case R.id.yozo_ui_pg_option_id_sign_color_more:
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
		optionView.setMainOptions(com.google.android.material.R.attr.actionBarWidgetTheme,
                R.id.yozo_ui_main_option_id_pg_edit);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MESSAGE_SHOW_HIDE_OUTLINE:
				// Consumes the outline message, so it never reaches the base handler.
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
		switch (actionId) {
			case 379:
				final ViewControllerAbstract.GetImageCallback callback = new GetImageCallback() {
					@Override
					public void onGotImage(Uri uri) {
						if (uri != null) {
							// A null uri is ignored. On failure nothing happens. On success only
							// the file name, not the full path, is passed to action 237.
							FileUtil.getFileFromUri(activity, uri, new FileUtil.GetFileCallback() {

								@Override
								public void onFailed(Object arg) {
								}

								@Override
								public void onSucceed(String pathName, String filename) {
									performAction(237, filename);
								}
							});
						}
					}
				};
				pickImage(callback);
				// The image is delivered later through the callback, so this returns right away
				// instead of reaching the default branch.
				return;
			case 546:
				file = (File) argument;
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= 24) {
					uri = FileProvider.getUriForFile(
							activity,
							"com.sysafen.document.excel.sheet.powerpoint.docs.word" + ".ui"+ ".FILE_PROVIDER",
							file);
				} else {
					uri = Uri.fromFile(file);
				}
				intent.setDataAndType(uri, "audio/*");
				activity.startActivity(intent);
				return;
			case 547:
				file = (File) argument;
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// Same API 24 split as the audio case; only the MIME type below differs.
				if (Build.VERSION.SDK_INT >= 24) {
					uri = FileProvider.getUriForFile(
							activity,
							"com.sysafen.document.excel.sheet.powerpoint.docs.word" + ".ui"+ ".FILE_PROVIDER",
							file);
				} else {
					uri = Uri.fromFile(file);
				}
				intent.setDataAndType(uri, "video/*");
				activity.startActivity(intent);
			    return;
		    default:
                super.onAppActionPerformed(actionId, argument);
                break;
		}
	}

}

/*
 * Declares the integer codes that identify editor events passed between apps, toolbars, dialogs
 * and views, plus file-format codes, selection-type codes, object-info codes, shape-capability
 * codes, paragraph-alignment bytes and three string ids. Every member is an implicitly public
 * static final interface constant, so an implementing class can use the names unqualified and any
 * other class can write IEventConstants.NAME. Values come in runs: plain literals grouped by UI
 * area, and later blocks written as 270 plus an offset. Because these are compile-time constants,
 * Java copies their values into every class that uses them, so a renumbered value reaches a user
 * only after that user is recompiled.
 */
package emo.main;

public interface IEventConstants {

    /* 1.apps共有的 */
    /**
     * 关闭程序应该先把一些进程池关闭，避免主进程会过早退出
     */
    int EVENT_CLOSE = 1;

    /**
     * Shares the value 2 with SELECT_TYPE_AUTOSHAPE. That code belongs to the selection-type
     * family, so the two clash only where one int carries both kinds of code.
     */
    int EVENT_SAVE = 2;

    /**
     * Two codes declared just below are computed at compile time. 270 + 124 = 394 fills the gap
     * between EVENT_IN_TOOUT_CLOSE (393) and EVENT_DIALOG_SHOW (395). 270 + 169 = 439, the same
     * value as EVENT_CHECK_COLUMN_SELECT.
     */
    int EVENT_SAVE_AS = 3;

    /**
     * 关闭主界面退出程序
     */
    int EVENT_CLOSE_APP = 270 + 124;
    /**
     * 预备退出，用于在用户退出app之前先执行相应的保存操作
     */
    int EVENT_PREPARE_EXIT = 270 + 169;
    /**
     * 用于执行pg设置幻灯片golayout过程中必要的withrealshow方法执行完成后回调
     * reset，执行后会回来整理一些操作，如是否需要退出等
     */
    int PG_RESET_LAYOUT = 0;
    /**
     * 在幻灯片模式下，成功发送ListLevel修改变事件后，发才能走广播接收
     */
    int EVENT_LISTLEVEL_ChangeListLevel = 270 + 212;
    /**
     * 在文档模式下，撤销ListLevel的事件
     */
    int EVENT_LISTLEVEL_UNChangeListLevel = 270 + 211;
    /**
     * The EVNET spelling is part of the identifiers and must be used as written. This run is 270 +
     * 226 = 496 up to 501, one apart. Above it, PG_RESET_LAYOUT is 0, the same as OTHER. The
     * ListLevel pair are 270 + 212 = 482, shared with EVENT_SHEET_TAB_BAR_DELETE_MAINAPP, and 270
     * + 211 = 481. Below it, 0x000f is 15, the same value as EVENT_ZOOM_75.
     */
    int EVNET_CHART_CHANGE_ROWCOLUMN = 270 + 226;
    int EVNET_PG_CHART_EDIT_DATASOURCE = 270 + 227;
    int EVNET_WP_CHART_EDIT_DATASOURCE = 270 + 228;
    int EVNET_CHART_STYLE = 270 + 229;
    int EVNET_CHART_COLOR_STYLE = 270 + 230;
    int EVNET_FT_MERGE_TABLE_CELL = 270 + 231;

    /**
     * PPT增加十几种预设布局，需要调整布局引发模板页结构重排所需add且仅add的事件
     * 将在完成布局调整之后引发该监听器
     */
    int PG_ADD_MODEL_CHANGE_EVNETLISTENER = 0x000f;

    /* 2.help内容 */
    int EVENT_HELP = 4;

    /**
     * Shares 5 with FILE_XLS. Event codes and file-format codes are separate namespaces, so a
     * receiver must already know which kind of int it holds.
     */
    int EVENT_REGIST = 5;

    /* 3.about界面 */
    int EVENT_ABOUT = 6;

    /* 4.文件操作界面 */
    int EVENT_OPEN_FILE = 7;// 打开文件

    /**
     * Values are assigned by meaning, not by declaration order: open is 7, new 8, search 9 and
     * delete 10.
     */
    int EVENT_DELETE_FILE = 10;// 删除文件

    int EVENT_SEARCH = 9;// 搜索文件

    int EVENT_NEW_FILE = 8;// 新建文件

    /**
     * 14 is also the value of EVENT_ZOOM_50 and EVENT_FT_SELECTED_ROW, so a switch over these ints
     * cannot list more than one of those names as a case.
     */
    int EVENT_GET_BACK_GROUND = 14;
    /**
     * 锁住右侧整個面板
     */
    int EVENT_PANEL_RESIZE = 378;
    /** 全屏与非全屏 */
    int EVENT_FULL_SCREEN = 11;

    /** 控制划选工具条可否可见 */
    int EVENT_SS_CAN_SELECT_OBJECT = 18;

    /** 同步软键盘不可见 */
    int EVENT_SOFT_KEYBOARD_INVISIBLE = 19;

    /**
     * Follows EVENT_FULL_SCREEN (11). EVENT_ZOOM (13) comes next, so 11 to 13 are all taken by
     * view-level events.
     */
    int EVENT_RESIZE_VIEW = 12;// 改变屏幕大小

    int EVENT_ZOOM = 13;

    /**
     * The zoom presets run one apart, from 14 for 50% to 20 for 300%. Values 14 to 19 are also
     * used by other names in this block: 14 by EVENT_GET_BACK_GROUND, 17 by EVENT_FT_SELECTED_Col,
     * 18 by EVENT_SS_CAN_SELECT_OBJECT and 19 by EVENT_SOFT_KEYBOARD_INVISIBLE.
     */
    int EVENT_ZOOM_50 = 14;

    int EVENT_ZOOM_75 = 15;

    int EVENT_ZOOM_100 = 16;

    int EVENT_ZOOM_150 = 17;

    int EVENT_ZOOM_200 = 18;

    int EVENT_ZOOM_250 = 19;

    int EVENT_ZOOM_300 = 20;

    /**
     * Equal to EVENT_ZOOM_50, and the column variant below equals EVENT_ZOOM_150 (17). A handler
     * that tests only the int cannot tell a table row or column selection from a zoom preset.
     */
    int EVENT_FT_SELECTED_ROW = 14;

    int EVENT_FT_SELECTED_Col = 17;

    /* 5.工具栏界面 */
    int EVENT_GOTO = 21;// 跳转

    /**
     * The toolbar codes run 21 to 36 without gaps, which closes the block that begins at 21 with
     * EVENT_GOTO.
     */
    int EVENT_NEXT = 22;// 跳转下一页

    int EVENT_PREVIOUS = 23; // 跳转上一页

    int EVENT_EDIT = 24;// 编辑操作

    int EXIT_EDIT = 25;// 退出编辑

    int EVENT_COPY = 26;// 复制操作

    int EVENT_CUT = 27;// 剪切操作

    int EVENT_PASTE = 28;// 粘贴操作

    /**
     * Redo is 30 and undo 29, even though redo is declared first.
     */
    int EVENT_REDO = 30;// 重做

    int EVENT_UNDO = 29;// 撤销

    int EVENT_INSERT_OBJECT = 31;// 插入对象

    int EVENT_ATTRIBUTE_SET = 32;

    int EVENT_INSERT_SHAPE = 33;// 插入自选图形

    int EVENT_INSERT_TEXTBOX = 34;// 插入文本框

    int EVENT_INSERT_FREETABLE = 35;// 插入非固定表格

    int EVENT_INSERT_CHART = 36;// 插入图表
    /**
     * 比Editable多更多的条件
     */
    int EVENT_CAN_INSERT_FT = 239;

    /* 6.Word界面 */
    // from Toolbar
    int EVENT_PARA_LEFT = 40;

    /**
     * The Word toolbar codes run 40 to 72 in declaration order. The menu-bar codes
     * EVENT_TEXT_STYLE (37), EVENT_SET_COLUMN (38) and EVENT_PARA_CENTER (39) sit just below them,
     * and EVENT_CAN_INSERT_FT (239) sits far from this range.
     */
    int EVENT_PARA_RIGHT = 41;

    int EVENT_PARA_JUST = 42;

    int EVENT_RIGHT_INDENT = 43;

    int EVENT_LEFT_INDENT = 44;

    int EVENT_BREAK_COLUMN = 45;

    int EVENT_FONT_DEFAULT = 46;

    int EVENT_FONT_BOLD = 47;

    int EVENT_FONT_ITALIC = 48;

    int EVENT_FONT_BOLD_ITALIC = 49;

    int EVENT_FONT_LINE = 50;

    int EVENT_FONT_UNDERLINE = 51;

    int EVENT_FONT_COLOR = 52;

    /**
     * These three are out of sequence with the 40–72 run. 414, 415 and 416 fill the gap between
     * EVENT_SS_CHANGE_TITLE (413) and EVENT_SHARE (417).
     */
    int EVENT_BULLET_NEW = 414;
    int EVENT_BULLET_CONTINUE = 415;
    int EVENT_WP_STYLE_FONTSIZE = 416;
    /**
     * 53 continues the run directly after EVENT_FONT_COLOR (52).
     */
    int EVENT_BULLET_NUMBER = 53;

    int EVENT_FONT_NAME = 54;

    int EVENT_PARAGRAPH_MODE = 55;

    int EVENT_SLIDE_FORMAT = 56;

    int EVENT_SHOW_FIND_DIALOG = 57;

    int EVENT_SLIDE_SWITCH = 58;

    int EVENT_FIND_SETTING = 59;

    int EVENT_FIND_ALL = 60;

    int EVENT_FIND_INDEX = 61;

    int EVENT_FIND_NEXT = 62;

    int EVENT_FIND_PREVIOUS = 63;

    int EVENT_FIND_REPLACE = 64;

    int EVENT_FIND_REPLACE_ALL = 65;

    int EVENT_TITLE = 66;

    int EVENT_LINE_SPACE = 67;

    int EVENT_PAGESET = 68;

    int EVENT_SHOW_PAGESET_DIALOG = 69;

    int EVENT_SHOW_PAGESET_OBJECT = 70;

    int EVENT_SHOW_PAGESET_FORMAT = 71;

    int EVENT_SHOW_PAGESET_OK = 72;

    // from MenuBar

    int EVENT_PARA_CENTER = 39;

    int EVENT_TEXT_STYLE = 37;

    int EVENT_SET_COLUMN = 38;

    /**
     * Menu-bar codes mix two ranges. 110 to 117 are spread over this block and the object-order
     * lines below, for example EVENT_PARA_CENTER_V 113 and EVENT_FONT_SIZE 115. 118 onward then
     * runs in declaration order.
     */
    int EVENT_PARA_CENTER_V = 113;

    int EVENT_FORMAT_FT_TR = 118;

    int EVENT_FORMAT_FT_LR = 119;

    int EVENT_FORMAT_FT_FC = 120;

    int EVENT_FORMAT_FT_LC = 121;

    int EVENT_TITL_EREPEAT_FT = 122;

    int EVENT_MOVEFOR_TEXT = 123;

    int EVENT_ALLOW_LAP = 124;

    int EVENT_WRAP_VALUE = 125;

    int EVENT_WRAP_UPDON = 126;

    int EVENT_DISPLAY_BORDER = 127;

    int EVENT_BORDER_COLOR = 128;

    int EVENT_CELL_AUTOWRAP = 129;

    int EVENT_CELL_TOP = 130;

    int EVENT_CELL_MID = 131;

    int EVENT_CELL_BOT = 132;

    int EVENT_CELL_BORDER = 133;

    int EVENT_CELL_BORDER_ATTR = 134;

    int EVENT_CELL_BACKCOLOR = 135;

    int EVENT_BREAK_TAB = 136;

    int EVENT_BREAK_LINE = 137;

    int EVENT_BREAK_COL = 138;

    int EVENT_BREAK_SECTION = 139;

    int EVENT_INSERT_PAGE = 140;

    /**
     * 115 fills the gap between EVENT_PARA_BOTTOM (114) and EVENT_BORDER_STYLE (116), both
     * declared further down.
     */
    int EVENT_FONT_SIZE = 115;

    int EVENT_ROWCOL_HRADER = 141;

    int EVENT_ZERO = 142;

    int EVENT_FORMULA = 143;

    /**
     * A different code from EVENT_SAVE (2) and EVENT_SAVE_ACTION (294). The three are not
     * interchangeable, because each receiver compares against one exact value.
     */
    int EVENT_SAVE_FILE = 144;

    int EVENT_SAVE_AS_FILE = 145;

    int EVENT_SAVE_TO_PDF = 146;

    int EVENT_CHART_TYLE = 147;

    int EVENT_DIS_CHART_TITLE = 148;

    int EVENT_DIS_CHART_TITLE_CONTENT = 149;

    int EVENT_DIS_CHART_TITLE_LOCATION = 150;

    int EVENT_DIS_CHART_ENSAMPLE = 151;

    int EVENT_DIS_CHART_LEGEND_POSITION = 152;

    int EVENT_DIS_CHART_BORDER = 153;

    // 图表数据标签
    int EVENT_DIS_CHART_LABEL = 154;

    /**
     * The chart options run 147 to 175, one per option, with X-axis settings at 158–165 and Y-axis
     * settings at 167–174.
     */
    int EVENT_CHART_FONT_SIZE = 155;

    int EVENT_CHART_FONT_NAME = 156;

    int EVENT_DIS_CHART_STYLE_LABEL = 157;

    int EVENT_CHART_X_ANGLE = 158;

    int EVENT_CHART_X_MASTER_GRID = 159;

    int EVENT_CHART_X_SUB_GRID = 160;

    int EVENT_CHART_X_MASTER_SCALE = 161;

    int EVENT_CHART_X_SECONDARY_SCALE = 162;

    int EVENT_CHART_X_TITLE = 163;

    int EVENT_CHART_X_TITLE_CONTENT = 164;

    int EVENT_CHART_X_AXIS = 165;

    int EVENT_CHART_DIS_VALUE_LABEL = 166;

    int EVENT_CHART_Y_ANGLE = 167;

    int EVENT_CHART_Y_MASTER_GRID = 168;

    int EVENT_CHART_Y_SECONDARY_GRID = 169;

    int EVENT_CHART_Y_MASTER_SCALE = 170;

    int EVENT_CHART_Y_SECONDARY_SCALE = 171;

    int EVENT_CHART_Y_TITLE = 172;

    int EVENT_CHART_Y_TITLE_CONTENT = 173;

    int EVENT_CHART_Y_AXIS = 174;

    int EVENT_CHART_BG_COLOR = 175;

    /**
     * 176 closes the chart run. The following codes drop back to 110–117, the values skipped
     * between the find and menu blocks.
     */
    int EVENT_SET_OBJECT_LAYOUT = 176;
    /**
     * 设置对象的Z轴位置
     */
    int EVENT_SET_OBJECT_ORDER = 110;

    int EVENT_PARA_DEFAULT = 111;

    int EVENT_PARA_TOP = 112;

    int EVENT_PARA_BOTTOM = 114;

    int EVENT_BORDER_STYLE = 116;

    int EVENT_AUTO_FORMAT = 117;

    int EVENT_CELL_FILL_COLOR = 177;

    int EVENT_CELL_FILL_DATA = 178;

    // table

    int EVENT_TABLE_NUMBER = 179;

    /**
     * The number-format codes occupy 179 to 208. Each format has a base code followed by its
     * sub-settings: decimals, separator, type or value. For example, currency is 187 and its four
     * sub-codes are 188 to 191.
     */
    int EVENT_TABLE_NUMBER_DECIMALS = 180;

    int EVENT_TABLE_NUMBER_SEPARATOR = 181;

    int EVENT_TABLE_NUMBER_VALUE = 182;

    int EVENT_TABLE_SCIENTFIC = 183;

    int EVENT_TABLE_SCIENTFIC_DECIMALS = 184;

    int EVENT_TABLE_FRACTION = 185;

    int EVENT_TABLE_FRACTION_TYPE = 186;

    int EVENT_TABLE_CURRENCY = 187;

    int EVENT_TABLE_CURRENCY_DECIMALS = 188;

    int EVENT_TABLE_CURRENCY_SEPARATOR = 189;

    int EVENT_TABLE_CURRENCY_TYPE = 190;

    int EVENT_TABLE_CURRENCY_VALUE = 191;

    int EVENT_TABLE_ACCOUNTANT = 192;

    int EVENT_TABLE_ACCOUNTANT_DECIMALS = 193;

    int EVENT_TABLE_ACCOUNTANT_SEPARATOR = 194;

    int EVENT_TABLE_ACCOUNTANT_TYPE = 195;

    int EVENT_TABLE_PERCENTAGE = 196;

    int EVENT_TABLE_PERCENTAGE_DECIMALS = 197;

    int EVENT_TABLE_PERCENTAGE_SEPARATOR = 198;

    int EVENT_TABLE_PERCENTAGE_VALUE = 199;

    int EVENT_TABLE_DATE = 200;

    int EVENT_TABLE_DATE_TYPE = 201;

    int EVENT_TABLE_TIME = 202;

    int EVENT_TABLE_TIME_TYPE = 203;

    int EVENT_TABLE_TEXT = 204;

    int EVENT_TABLE_DEFAULT = 205;

    int EVENT_TABLE_DECIMAL = 206;

    int EVENT_TABLE_SPECIAL = 207;

    int EVENT_TABLE_SPECIAL_TYPE = 208;

    /**
     * Cell insertion and deletion use 209 to 216: four insert variants first, then the matching
     * four delete variants in the same order.
     */
    int EVENT_SS_INSERT_CELL_MOVE_RIGHT = 209;

    int EVENT_SS_INSERT_CELL_MOVE_DOWN = 210;

    int EVENT_SS_INSERT_CELL_ROW = 211;

    int EVENT_SS_INSERT_CELL_COLUMN = 212;

    int EVENT_SS_DELETE_CELL_MOVE_LEFT = 213;

    int EVENT_SS_DELETE_CELL_MOVE_UP = 214;

    int EVENT_SS_DELETE_CELL_ROW = 215;

    int EVENT_SS_DELETE_CELL_COLUMN = 216;

    int EVENT_TABLE_AUTO_FORMAT = 217;

    int EVENT_FILL_COLOR = 218;

    int EVENT_INSERT_PICTURE = 219;

    int EVENT_CELL_ALIGN = 220;
    /**
     * 更新模板
     */
    int EVENT_UPDATE_TEMPLATE = 221;

    int EVENT_FORMAT_WATERMARK = 222;

    int EVENT_PAGE_NUMBER = 223;

    int EVENT_SS_EDITING = 224;

    int EVENT_ENTER_CARTOON = 225;

    int EVENT_EXIT_CARTOON = 226;

    int EVENT_SET_RULE_DATA = 227;

    int EVENT_OBJECT_MARGIN = 228;

    int EVENT_SHOW_DIALOG = 229;

    int EVENT_SEND_FILE = 230;

    int EVENT_RENAME_FILE = 231;

    int EVENT_EXIT = 232;

    /**
     * New-document codes are numbered in reverse of declaration: spreadsheet 233, word 234,
     * presentation 235.
     */
    int EVENT_NEW_PG = 235;

    int EVENT_NEW_WP = 234;

    int EVENT_NEW_SS = 233;

    /**
     * Holds 236. The values 237 to 239 are taken by EVENT_PLACEHOLDER_PICTURE,
     * EVENT_PLACEHOLDER_FREETABLE and EVENT_CAN_INSERT_FT, which are declared elsewhere in this
     * interface.
     */
    int EVENT_ = 236;

    int EVENT_SHOW_TOOLS = 241;

    /**
     * 240 is declared after 241. Together they close the gap up to EVENT_EXIT_EDIT (242).
     */
    int EVENT_NORMOL_VIEW = 240;

    int EVENT_EXIT_EDIT = 242;

    int EVENT_SAVE_PICTURE = 243;

    int EVENT_HAND_WRITE_PEN_TYPE = 244;

    int EVENT_HAND_WRITE_COLOR = 245;

    int EVENT_HAND_WRITE_WIDTH = 246;

    int EVENT_HAND_DISPLAY = 247;

    int EVENT_HAND_WRITE_EARSER = 248;

    int EVENT_HAND_WRITE_TOOLBAREARSER = 249;

    /**
     * The fit/in/out/origin zoom commands (250–254) are distinct from the fixed percentage presets
     * at 14–20.
     */
    int EVENT_ZOOM_FIT_SCREEN = 250;

    int EVENT_ZOOM_FIT_WIDTH = 251;

    int EVENT_ZOOM_IN = 252;

    int EVENT_ZOOM_OUT = 253;

    int EVENT_ZOOM_ORIGIN = 254;

    int EVENT_VIEW_MOVE = 255;

    int EVENT_SHOW_HAND_WRITE = 256;

    int EVENT_HAND_STATE_TYPE = 257;

    int EVENT_HAND_HIGHT_COLOR = 258;

    int EVENT_HAND_UNDERLINE_TYPE = 259;

    int EVENT_SEND_MAIL = 260;

    int EVENT_FILE_PROTECTION = 261;

    int EVENT_CANCEL_PROTECTION = 262;

    int EVENT_IS_EDIT = 263;

    int EVENT_DOC_SET_PROCESS = 264;

    int EVENT_DOC_GET_PROCESS = 265;

    int EVENT_FIND_RESULTS = 266;

    int EVENT_FIND_GOTO = 267;

    int EVENT_CLOSE_FILE = 268;

    int EVENT_INSERT_FUNCTION = 269;

    /* 7.ss界面 */
    int EVENT_MERGE_CELLS = 270;

    /**
     * The spreadsheet block starts at 270, and 270 is also the base that the later additions add
     * offsets to. 270 + n is therefore n places after EVENT_MERGE_CELLS; for example, 270 + 24 =
     * 294 lands right after EVENT_MY_DOCUMENT_ACTION (293).
     */
    int EVENT_MERGE_ROW = 271;

    int EVENT_WRAP = 272;

    int EVENT_CanPaint = 273;

    int EVENT_SavePaint = 274;

    int EVENT_UPLOAD_FILE = 275;

    int EVENT_SSInitLayoutCellsInfo = 276;

    int EVENT_SSInitLayoutTableInfo = 277;

    int EVENT_SSInitLayoutFormatInfo = 278;

    int EVENT_SSNumberIndex = 279;

    int EVENT_SSNumberFormat = 280;

    int EVENT_SSDCellAttr = 281;

    int EVENT_SSAsianame = 282;

    int EVENT_SSon_cells_fillcolor = 283;

    int EVENT_SSHasFGround = 284;

    int EVENT_SSFontColor = 285;

    int EVENT_SSGridlineColor = 286;

    int EVENT_SSBorderStyle = 287;

    int EVENT_SSJudgeNumberFormat = 288;

    int EVENT_SSGetDecimalPlace = 289;

    int EVENT_SSIsSeparator = 290;

    int EVENT_SSGetFormatIndex = 291;

    int EVENT_SSGetSelectedSymbol = 292;

    int EVENT_MY_DOCUMENT_ACTION = 293;

    /**
     * These action codes cover 294 to 303. EVENT_FORMAT_ACTION (298) is declared after
     * EVENT_OBJECT_ACTION (299), and EVENT_OPENTXT continues at 304.
     */
    int EVENT_SAVE_ACTION = 270 + 24;

    int EVENT_UNDO_ACTION = 270 + 25;

    int EVENT_PAGE_NUMBER_ACTION = 270 + 26;

    int EVENT_HAND_WRITE_ACTION = 270 + 27;

    int EVENT_OBJECT_ACTION = 270 + 29;

    int EVENT_FORMAT_ACTION = 270 + 28;

    int EVENT_SLIDE_FORMAT_ACTION = 270 + 30;

    int EVENT_TOOLS_ACTION = 270 + 31;

    int EVENT_FULL_SCREEN_ACTION = 270 + 32;

    int EVENT_OCR_ACTION = 270 + 33;

    /**
     * 304 resumes plain literals right after the 270 + 33 = 303 entry above.
     */
    int EVENT_OPENTXT = 304;

    int EVENT_CANCEL_OPENTXT = 305;

    int EVENT_MANAGER = 306;

    int EVENT_THUMBNAIL_VIEW = 307;

    int EVENT_READ_VIEW = 308;

    int EVENT_GOTO_PAGE = 309;

    int EVENT_CHANGE_BACKLAYOUT_FLAG = 310;

    int EVENT_HIDE_OUTLINE = 311;

    int EVENT_NEXT_PAGE = 312;

    int EVENT_PRE_PAGE = 313;

    int EVENT_NEXT_PAGE_STATE = 314;

    int EVENT_PRE_PAGE_STATE = 315;

    int EVENT_INSERT_SILDE = 316;

    int EVENT_CHANGE_BACK_LAYOUTER_FLAG = 317;
    /**
     * 阅读模式
     */
    int EVENT_MODE_CHANGE_READ_ONLY = 318;
    /**
     * 写模式
     */
    int EVENT_MODE_CHANGE_EDIT = 319;
    /**
     * 签批模式
     */
    int EVENT_MODE_CHANGE_SIGN = 320;
    // SS工具栏
    /**
     * 可能是插入行的事件
     */
    int EVENT_SS_ADD_ROW = 321;
    /**
     * 可能是插入列的事件
     */
    int EVENT_SS_ADD_COLUMN = 322;
    /**
     * 可能是删除行的事件
     */
    int EVENT_SS_DELETE_ROW = 323;
    /**
     * 可能是删除列的事件
     */
    int EVENT_SS_DELETE_COLUMN = 324;
    /**
     * 可能是冻结
     */
    int EVENT_SS_FREEZE = 325;
    /**
     * 可能是冻结行
     */
    int EVENT_SS_FREEZE_FIRST_ROW = 326;
    /**
     * 可能是冻结列
     */
    int EVENT_SS_FREEZE_FIRST_COLUMN = 327;
    /**
     * 可能是不冻结
     */
    int EVENT_SS_UNFREEZE = 328;
    /**
     * 可能是拆分
     */
    int EVENT_SS_SPLIT = 329;
    /**
     * 可能是升序
     */
    int EVENT_SS_SORT_ASC = 330;
    /**
     * 可能是降序
     */
    int EVENT_SS_SORT_DESC = 331;
    /**
     * 可能是清除内容
     */
    int EVENT_SS_CLEAR_RANGE = 332;
    /**
     * 可能是隐藏列
     */
    int EVENT_SS_HIDE_COLUMN_RANGES = 333;
    /**
     * 可能是隐藏行
     */
    int EVENT_SS_HIDE_ROW_RANGES = 334;
    /**
     * 可能是智能调整列宽
     */
    int EVENT_SS_ADAPTIVE_COLUMN_WIDTH = 335;
    /**
     * 可能是智能调整行高
     */
    int EVENT_SS_ADAPTIVE_ROW_HEIGHT = 336;

    /**
     * Row height and column width (337, 338) follow the adaptive sizing pair (335, 336).
     */
    int EVENT_SS_ROW_HEIGHT = 337;
    int EVENT_SS_COLUMN_WIDTH = 338;

    /* 8.ft 界面 */
    int EVENT_FT_CELL_FORMAT = 339;

    /**
     * The free-table block covers 339 to 347. The two row insertions are 342 and 343, and the
     * column operations are 345 to 347.
     */
    int EVENT_FT_CELL_DEFAULT_MARGIN = 340;

    int EVENT_FT_BORDER_COLOR = 341;
    /**
     * 于上方插入一行
     */
    int EVENT_FT_INSERT_ROW_UP = 342;
    /**
     * 于下方插入一行
     */
    int EVENT_FT_INSERT_ROW_DOWN = 343;

    int EVENT_FT_DELETE_ROW = 344;

    int EVENT_FT_INSERT_COLUMN_LEFT = 345;

    int EVENT_FT_INSERT_COLUMN_RIGHT = 346;
    /**
     * 删除列
     */
    int EVENT_FT_DELETE_COLUMN = 347;

    int EVENT_HIGH_LIGHT = 348;

    int EVENT_HAS_EMPHASIS = 349;
    /**
     * 全选
     */
    int EVENT_SELECT_ALL = 350;

    int EVENT_DELTE_ACTION = 351;

    int EVENT_FORMATTING_DECREASELEFTINDENT = 352;

    int EVENT_FORMATTING_INCREASELEFTINDENT = 353;

    int EVENT_FORMATTING_DECREASERIGHTINDENT = 354;

    int EVENT_FORMATTING_INCREASERIGHTINDENT = 355;
    /**
     * handwrite change screen
     */
    int EVENT_HANDWRITE_CHANGSCREEN = 356;

    int EVENT_FONT_FAMILY = 357;

    /**
     * After 358, the sheet tab codes run 361 to 372. Select (362) is declared before info (361).
     */
    int EVENT_SELECT_DATA_TYPE = 358;
    /**
     * 仅在工具栏填入字体样式名称时填入对应值
     */
    int EVENT_IS_SHOW_TEXT = 359;
    /**
     * 工具栏高度
     */
    int EVENT_TOOLBAR_HEIGHT = 360;
    /**
     * sheetTabbar点击一次确定，长按选择
     */
    int EVENT_SHEET_TAB_BAR_SELECT = 362;
    /**
     * sheetTabbar属性
     */
    int EVENT_SHEET_TAB_BAR_INFO = 361;
    /**
     * sheettabbar新建
     */
    int EVENT_SHEET_TAB_BAR_NEW = 363;
    /**
     * sheettabbar删除
     */
    int EVENT_SHEET_TAB_BAR_DELETE = 364;
    /**
     * sheetTabBar插入
     */
    int EVENT_SHEET_TAB_BAR_INSERT = 365;
    /**
     * sheetTabbar中复制
     */
    int EVENT_SHEET_TAB_BAR_COPY = 366;
    /**
     * 重命名sheet
     */
    int EVENT_SHEET_TAB_BAR_RENAME = 367;
    /**
     * 隐藏sheet
     */
    int EVENT_SHEET_TAB_BAR_HIDE = 368;
    /**
     * 判断是否可以隐藏sheet
     */
    int EVENT_SHEET_TAB_BAR_CAN_HIDE = 369;
    /**
     * 一个方法：1、取消隐藏所有sheet 2、取消保护sheet
     */
    int EVENT_SHEET_TAB_BAR_UNHIDE_ALL = 370;
    /**
     * 提供给mainApp，取消隐藏sheet
     */
    int EVENT_SHEET_TAB_BAR_UNHIDE_NAMES = 371;
    /**
     * mainApp关闭复制粘贴窗口
     */
    int EVENT_CLOSE_COPYPASTE_DIALOG = 372;
    /**
     * ISF打包
     */
    int EVENT_ISF_PACK = 374;
    /**
     * ISF白板显示与隐藏
     */
    int EVENT_ISF_DIS = 373;

    /**
     * Presentation play codes are 375 to 377. EVENT_PANEL_RESIZE, declared earlier, holds 378, and
     * SHOW_IMAGE_DIALOG continues at 379.
     */
    int EVENT_CAN_PG_PLAY = 375;

    int EVENT_HAS_SLIDE = 376;

    int EVENT_SLIDE_END_SHOW = 377;

    /**
     * 弹出右边侧滑框，这个表明，当想打开右边面板时，其他的面板都需要关闭
     */
    int SHOW_IMAGE_DIALOG = 379;
    // 表格主题弹出
    int SHOW_TABLE_DIALOG = 380;
    /**
     * 和平板保持一致，uistate为CTRL_PRESS = 0x0001;
     */
    int EVENT_GET_STYLED_WIDGET_PRESSED_COLOR = 381;
    /**
     * 新的概念，getStyledButtonBackground 为Button中pressed;
     * 但是和widget中实现的触摸逻辑有相背
     */
    int EVENT_GET_STYLED_BUTTON_BACKGROUND = 382;
    /**
     * 对于选中截图的表面的背景透明了一半的效果
     */
    int EVENT_GET_STYLED_PANEL_BACKGROUND = 383;

    /**
     * The styled-background queries run 381 to 386. Widget, button and panel come first, then the
     * three popup variants.
     */
    int EVENT_GET_STYLED_POPUP_PANEL_BACKGROUND = 384;

    int EVENT_GET_STYLED_POPUP_BUTTON_BACKGROUND = 385;

    int EVENT_GET_STYLED_POPUP_SEPARATE_BACKGROUND = 386;

    int EVENT_IN_SHAPE = 387;

    int EVENT_WP_IN_TABLE = 388;

    int EVENT_FT_CAN_REPEAT_TITLE = 389;

    int EVENT_TABLE_LEVEL = 390;

    int EVENT_MODE_BROWSER_TO_EDIT = 391;

    int EVENT_MODE_EDIT_TO_BROWSER = 392;
    /**
     * 指的是内嵌应用下的X--是否是同步点
     */
    int EVENT_IN_TOOUT_CLOSE = 393;

    /**
     * 对话框的显示事件
     */
    int EVENT_DIALOG_SHOW = 395;

    /**
     * Pairs with EVENT_DIALOG_SHOW (395). The value 394 between them and EVENT_IN_TOOUT_CLOSE
     * (393) is EVENT_CLOSE_APP.
     */
    int EVENT_DIALOG_DISMISS = 396;

    int EVENT_UPDATE_TOOLBAR_STATE = 397;

    int EVENT_ONTOUCH_SPLITE = 398;

    /* ISF部分 */
    int EVENT_ISF_TYPE = 399;

    /**
     * The ink codes run 399 to 405. The two toast codes (406, 407) come next, then
     * EVENT_ISF_DEFAULT and EVENT_ISF_SPLIT_CONTROL at 408 and 409.
     */
    int EVENT_ISF_TYPE_INDEX = 400;

    int EVENT_ISF_COLOR = 401;

    int EVENT_ISF_WIDTH = 402;

    int EVENT_ISF_ERASER = 403;

    int EVENT_ISF_ERASER_ALL = 404;

    int EVENT_ISF_STATE = 405;
    /**
     * 仅点击保存当前图层的按钮
     */
    int SAVE_TO_TOAST = 406;

    /**
     * 导出成pdf发出的toast
     */
    int EXPORT_TO_PDF_TOAST = 407;

    int EVENT_ISF_DEFAULT = 408;

    int EVENT_ISF_SPLIT_CONTROL = 409;

    /* sildeShowppt */
    /**
     * 幻灯片模式下，从阅读到编辑
     */
    int EVENT_SILDE_PPT_READ_TO_EDIT = 410;

    /**
     * The reverse of the read-to-edit code (410) declared just above.
     */
    int EVENT_SILDE_PPT_EDIT_TO_READ = 411;

    int EVENT_WP_BACKGROUND = 412;

    int EVENT_SS_CHANGE_TITLE = 413;

    /**
     * After 417 and 418, the values 419 and 420 are the computed EVENT_ADD_NOTE (270 + 149) and
     * EVENT_AUTOFILTER (270 + 150).
     */
    int EVENT_SHARE = 417;

    int EVENT_PG_NOTE_D = 418;

    /* 内嵌修订模式 */
    int EVENT_CHANGE_REVISE_STATUS = 434;

    /**
     * Revision codes span 421 to 437 but are declared out of order. When adding one, check the
     * whole 421–437 list for free values.
     */
    int EVENT_UPDATE_TOOLBAR = 435;

    int EVENT_INK_UPDATE_FLAG = 437;

    int EVENT_CHECK_COLUMN_SELECT = 439;

    /**
     * 书写笔用于弹出框消失
     */
    int EVENT_PEN_WRITE_FLAG = 436;

    /**
     * 内嵌是否允许修订
     */
    int EVENT_ENTER_REVISE = 429;

    /**
     * 内嵌是否退出修订
     */
    int EVENT_QUIT_REVISE = 430;

    /**
     * 获取是否改成用户名
     */
    int EVENT_GET_USER_NAME = 432;

    /**
     * 获取修订状态
     */
    int EVENT_REVISE_STATUS = 433;

    /**
     * 用户名
     */
    int EVENT_USER_NAME = 431;

    /**
     * 修订更状态
     */
    int EVENT_REVIEWING_FLAGE = 428;
    /**
     * 展示修订
     */
    int EVENT_REVIEWING_DISPLAYFORREVIEW = 421;
    /**
     * 修订，是否显示修订
     */
    int EVENT_REVIEWING_TRACKCHANGES = 422;
    /**
     * 接受修订
     */
    int EVENT_REVIEWING_ACCEPTCHANGE = 423;

    int EVENT_REVIEWING_REJECT_CHANGE = 424;

    int EVENT_REVIEWING_PREVIOUSCHANGE = 425;

    int EVENT_REVIEWING_ACCEPT_ALLCHANGE = 426;

    int EVENT_REVIEWING_REJECT_ALLCHANGE = 427;

    /**
     * 438 completes the revision range. 439 is shared by EVENT_CHECK_COLUMN_SELECT and
     * EVENT_PREPARE_EXIT.
     */
    int SHOW_ERROR_DIALOG = 438;
    /* pdf部分 */
    int EVENT_VIEW_MODE = 440;

    /**
     * The PDF and view codes run 440 to 450, one apart.
     */
    int EVENT_SHEET_COUNT = 441;

    int EVENT_VISIBLE_SHEET_COUNT = 442;

    int EVENT_PDF_READ_END = 443;

    // 获得隐藏行所有修订文本
    int EVENT_REVISION_TEXT = 444;

    // 文档结构
    int EVENT_DOCUMENT_STRUCTURE = 445;

    // 文档结构跳转（控制左侧侧边栏中生成目录与页码）
    int EVENT_DOCUMENT_STRUCTURE_SCROLLTO = 446;

    // 侧边栏切换
    int EVENT_SWITCH_VIEW = 447;

    // 正反面切换
    int EVENT_IS_HORIZONTAL = 448;

    // 设置正反面
    int EVENT_SET_SWITCH_VIEW_TYPE = 449;

    // 获取视图的bitmap
    int EVENT_GET_VIEW_BITMAP = 450;

    /**
     * 451 to 463 continue without gaps: ink and viewer switching, saving, watermark and selected
     * text.
     */
    int EVENT_ISF_OPEN_PG = 451;

    int EVENT_OPEN_PDF = 452;

    int EVENT_OPEN_TXT = 453;

    // 关闭白板，仅仅用于做一次切换
    int EVENT_ISF_CLOSE_PG = 454;

    int EVENT_SAVE_AS_FILE_DOUBLE = 455;

    int EVENT_HIGHT_COLOR = 456;

    int EVENT_HIGHT_COLOR_FLAG = 457;

    int EVENT_ISF_REVISE_HIDE = 458;

    int EVENT_REVTUR_VALUE = 459;

    int EVENT_INSERT_WATER_MARK = 460;

    int EVENT_GET_WATER_MARK_TEXT = 461;

    int EVENT_RESAVE_PDF = 462;

    int EVENT_GET_SELECT_TEXT = 463;

    /* for 组件直接调用 */
    int EVENT_PG_SWITCH_VIEW = 464;

    /**
     * Component-level view codes are 464 to 480. EVENT_DOCUMENT_VIEW_PAGE_GOTO (470) is declared
     * after PAGE_CHANGED (471).
     */
    int EVENT_OBJECT_RESIZE = 465;

    int EVENT_SIZE_WIDTH = 466;

    int EVENT_SIZE_HEIGHT = 467;

    int EVENT_DOCUMENT_VIEW_SINGLETAP = 468;

    int EVENT_DOCUMENT_VIEW_PAGE_LAYOUT = 469;

    int EVENT_DOCUMENT_VIEW_PAGE_CHANGED = 471;

    int EVENT_DOCUMENT_VIEW_PAGE_GOTO = 470;

    int EVENT_DOCUMENT_VIEW_PAGE_SCROLLING_STOP = 472;

    int EVENT_DOCUMENT_VIEW_PAGE_SCROLLING = 473;

    int EVENT_PG_PLAY = 474;

    int EVENT_PG_PLAY_QUIT = 475;

    int EVENT_ON_CONFIGURATION_CHANGED = 476;

    int EVENT_PG_READER_VIEW_SINGLETAP = 477;
    /**
     * 是否接受文档关闭键的控制
     */
    int EVENT_OPEN_DOCUMENT_DIALOG_KEY_BACK = 478;

    int EVENT_SHOW_OPEN_PROGRESS_BAR = 479;

    int EVENT_KEY_VOLUME_OPERATION = 480;

    /**
     * 482 equals EVENT_LISTLEVEL_ChangeListLevel (270 + 212), and 481 belongs to its undo
     * counterpart. 483 continues the run.
     */
    int EVENT_SHEET_TAB_BAR_DELETE_MAINAPP = 482;

    int EVENT_UPDATE_MERGE_CELL = 483;

    /**
     * The play variants take 488 to 491. The values 484 to 487 belong to the rotate and flip codes
     * written as 270 plus an offset below.
     */
    int EVENT_PG_PLAY_CURRENT = 488;

    int EVENT_PG_PLAY_FIRST = 489;

    int EVENT_PG_PLAY_AUTO = 490;

    int EVENT_PG_INSERT_NEW_SLIDE = 491;

    /**
     * 270 + 222 = 492, the same as EVENT_OBJECT_SELECT_DATA_TYPE just below; paste is 493.
     */
    int EVNET_WP_COPY = 270 + 222;

    int EVNET_WP_PASTE = 270 + 223;

    int EVENT_OBJECT_SELECT_DATA_TYPE = 270 + 222;

    /**
     * Status formula bar is 495 and formula bar is 494, declared in reverse.
     */
    int EVENT_SHOW_STATUS_FORMULA_BAR = 270 + 225;

    int EVENT_FORMULA_BAR = 270 + 224;

    /**
     * 270 + 214 to 270 + 217 give 484 to 487, filling the gap before EVENT_PG_PLAY_CURRENT (488).
     */
    int EVENT_OBJECT_ROTATE_90 = 270 + 214;

    int EVENT_OBJECT_FLIP = 270 + 215;

    int EVENT_OBJECT_CAN_ROTATE = 270 + 216;

    int EVENT_OBJECT_CAN_FLIP = 270 + 217;

    int EVENT_ADD_NOTE = 270 + 149;

    int EVENT_PG_INSERT_NOTE = 270 + 234;

    /**
     * Note and split-cell are 504 and 505. The option-view and sheet-bar codes take 506 to 508,
     * which meets EVENT_CHART_CHOICE_DATASOURCE_SHOW at 509.
     */
    int EVENT_PG_SPLIT_CELL = 270 + 235;

    /**
     * OptionView显示隐藏事件
     */
    int EVENT_OPTIONVIEW_SHOW_HIDE = 270 + 236;

    /* sheetTabbar的显示隐藏 */
    int EVENT_SHEETTABBAR_SHOW = 270 + 237;

    int EVENT_SHEETTABBAR_HIDE = 270 + 238;

    /* 自动筛选的数据清除 */
    int EVENT_SS_AUTO_FILTER_CLEAR = 270 + 232;

    /* 内嵌左侧optionView消失 */
    int EVENT_OPTIONVIEW_COLLAPSED = 270 + 246;

    /**
     * 270 + 247 = 517 follows EVENT_OPTIONVIEW_COLLAPSED (516). Focus and editing bounds take 518
     * and 519.
     */
    int EVENT_TABLE_STOP_EDIT = 270 + 247;

    /* 请求焦点 */
    int EVENT_WP_REQUEST_FOCUS = 270 + 248;

    int EVENT_FIX_EDITING_BOUNDS = 270 + 249;
    /* 段落对齐事件 */
    int EVENT_PARA_VER_ALIGN_SET = 270 + 253;

    /**
     * Alignment and clip codes are 522, 523 and 521. The distribute and range-type codes just
     * below are 514 and 515.
     */
    int EVENT_PARA_HOR_ALIGN_SET = 270 + 252;

    int EVENT_PICTURE_SWITCH_CLIP = 270 + 251;
    /* 分散对齐事件 */
    int EVENT_PARA_DISTRIBUTE = 270 + 244;
    /* 能否以座标的点选择来选择表格 */
    int EVENT_SS_SELECT_RANGE_TYPE = 270 + 245;

    /**
     * Typed byte, so each fits a byte variable without a cast. The values run 0 to 4 with no gaps
     * and form their own namespace, separate from the event codes.
     */
    byte PARAALIGN_LEFT = 0;
    byte PARAALIGN_CENTER = 1;
    byte PARAALIGN_RIGHT = 2;
    byte PARAALIGN_TWOSIDE = 3;
    byte PARAALIGN_DISTRIBUTE = 4;

    /* 按单元格移动和选择单元格显隐事件 */
    int EVENT_SS_CELL_DIRECTION = 270 + 254;

    /**
     * 525 to 528 are word-view page codes. The file-state and album codes that follow take 529 to
     * 532.
     */
    int EVENT_WP_PHONE_PAGE_SWITCH = 270 + 255;

    int EVENT_WP_CURRENT_VIEW_TYPE = 270 + 256;

    int EVENT_WP_GET_SHOW_PAGE_NUMBER = 270 + 257;

    int EVENT_WP_SKIP_PAGE = 270 + 258;
    /* 判断是否是新建文档 */
    int EVENT_IS_NEW_FILE = 270 + 260;
    /* 判断是否是只读文档 */
    int EVENT_IS_READONLY_FILE = 270 + 261;
    /* 软键盘将要弹出的回调 */
    int EVENT_PREPARE_SHOW_SOFT_INPUT = 270 + 262;
    /* 保存到相册 */
    int EVENT_SAVE_IMAGE_TO_ALBUM = 270 + 259;
    /* 获取活动window wp */
    int EVENT_GET_ACTIVE_WORD = 270 + 242;
    /* 获取活动表格 wp */
    int EVENT_GET_ACTIVE_TABLE = 270 + 243;
    /* 删除表格 wp */
    int EVENT_FT_DELETE_TABLE = 270 + 233;
    /**
     * 内容校对：字数统计包含批注的
     */
    int EVENT_WORD_COUNT_INCLUDE_NOTE = 270 + 264;
    /**
     * 内容校对：字数统计不包含批注的
     */
    int EVENT_WORD_COUNT_NOT_INCLUDE_NOTE = 270 + 265;
    /**
     * 长图滚动条显示
     */
    int EVENT_LONG_PICTURE_PROGRESSBAR_SHOW = 270 + 272;
    /**
     * 移除当前的view（removeView
     */
    int EVENT_REMOVE_LONG_PICTURE = 270 + 266;
    /**
     * 取消长图滚动条显示
     */
    int EVENT_CANCEL_LONG_PICTURE_PROGRESS_BAR = 270 + 267;
    /**
     * 得到内存中的长图
     */
    int EVENT_GET_GRADIENT_IMAGE = 270 + 270;
    /**
     * 分享长图
     */
    int EVENT_SHARE_LONG_PICTURE = 270 + 268;
    /**
     * 取消分享长图显示
     */
    int EVENT_CANCEL_LONG_PICTURE_SHARE_VIEW_SHOW = 270 + 271;
    /**
     * 获取预存的图片
     */
    int EVENT_GET_PRESET_STYLE_IMAGE = 270 + 269;
    /**
     * 获取选中的样式的图片
     */
    int EVENT_SHAPE_PRESET_STYLE = 270 + 273;
    /**
     * 获取直线的选中样式
     */
    int EVENT_LINE_PRESET_STYLE = 270 + 274;
    /**
     * 拖动条适配屏幕用，同时，设定长图编辑时，每次滚动距离
     */
    int EVENT_GET_OPTION_VIEW_HEIGHT = 270 + 263;

    /**
     * 270 + 280 = 550. The neighbouring presentation codes use 520 and 545 to 552 in mixed order,
     * with 552 held by EVENT_ISF_REPAINT.
     */
    int EVENT_SET_DIALOG_STYLE = 270 + 280;
    /* PPT动态更改可滚动高度 */
    int EVENT_PG_CHANGE_SLIDE_AREA_HEIGHT = 270 + 281;
    /* PPT设置当前幻灯片是否隐藏（被屏蔽掉） */
    int EVENT_PG_CURRENT_SLIDE_ISHIDE = 270 + 278;
    /* PPT更新当前面板的设置和表格主题的设置 */
    int EVENT_PG_REFRESH_CURRENT_OPTION = 270 + 279;
    /*
     * 当PPT视图在最大化时，点击中间隐藏背景和点击对象会使得切换会主视图，需要提供给程序更新优化
     */
    int EVENT_PG_SHOW_HIDE_OUTLINE = 270 + 250;
    /**
     * PPT播放音频事件
     */
    int EVENT_PG_MEDIA_PLAY_AUDIO = 270 + 276;
    /**
     * PPT播放视频事件
     */
    int EVENT_PG_MEDIA_PLAY_VIDEO = 270 + 277;

    int EVENT_PG_CHART_UNDO_REDO_CHANGE_OUTLINE = 270 + 275;

    int EVENT_ISF_REPAINT = 270 + 282;

    int EVENT_LINE = 73;

    int EVENT_SPELLING = 74;

    /****************************************************************************
     * 文件格式 *
     **************************************************************************/
    int FILE_XLS = 5;

    /**
     * Format codes are not ordered by family: DOC is 4, XLS 5 and PPT 6, while the XML formats are
     * 27 to 29 and OFD is 38.
     */
    int FILE_DOC = 4;

    int FILE_PPT = 6;

    int FILE_XLSX = 27;

    int FILE_DOCX = 28;

    int FILE_PPTX = 29;

    int FILE_OFD = 38;

    /**
     * PDF (10000) and IMAGE (10001) lie far above every other format code, so they cannot collide
     * with the values 4 to 38.
     */
    int PDF = 10000;

    int IMAGE = 10001;
    /****************************************************************************
     * catch 类型 *
     **************************************************************************/
    // 表格框选类型----------------------------------------------------start
    /**
     * 占用文本框选择状态
     */
    int SELECT_TYPE_TEXT = (1);
    /**
     * 占用表格框选择状态
     */
    int SELECT_TYPE_AUTOSHAPE = (2);

    /**
     * Selection types use 1 to 4, 6 and 7, with no 5. The sub-types below use 10 to 13.
     */
    int SELECT_TYPE_SS_CELL = (3);
    // 表格框选类型----------------------------------------------------end
    // ------------------------------------------------------------全选类型 start
    /**
     * 占用全选框选择状态
     */
    int SELECT_TYPE_PG_NULL = 4;

    int SELECT_TYPE_PG_OUTLINE = (6);
    /**
     * 占用sheet框选择状态框选择状态
     */
    int SELECT_TYPE_SHEET_TAB = (7);

    int SELECT_SUB_TYPE_SS_FILL_DATA = (10);

    int SELECT_SUB_TYPE_SS_ALL_COLUMNS = (11);

    int SELECT_SUB_TYPE_SS_ALL_ROWS = (12);

    int SELECT_SUB_TYPE_SS_ALL_TABLE = (13);
    // ------------------------------------------------------------全选类型 end
    /* 用于Tool_Layout图片占位符的长按菜单 */
    int EVENT_PLACEHOLDER_PICTURE = 237;

    /* 用于Tool_Layout表格占位符的长按菜单 */
    int EVENT_PLACEHOLDER_FREETABLE = 238;

    /** 最小字体大小 */
    int MIN_FONT_SIZE = 1;
    /** 最大字体大小 */
    int MAX_FONT_SIZE = 1638;
    /****************************************************************************
     * 特定图形类型 *
     **************************************************************************/
    int INFO_CHART_SHEET = 1;

    /**
     * The info codes run 1 to 15 with no gaps. Picture (8) is declared after autoshape (9), and 13
     * to 15 are declared in reverse order.
     */
    int INFO_FREE_TABLE = 2;

    int INFO_PG_FREE_TABLE_OBJECT = 3;

    int INFO_CHART = 4;

    int INFO_TEXT = 5;

    int INFO_CELL_TEXT = 6;

    int INFO_HOLDER = 7;

    int INFO_AUTOSHAPE = 9;

    int INFO_PICTURE = 8;

    int INFO_LINE = 10;

    int INFO_OBJECT = 11;

    int INFO_SS_CELL = 12;

    int INFO_VIDEO = 15;

    int INFO_AUDIO = 14;

    int INFO_PG_SLIDE = 13;

    /**
     * 0xFFFFFF is 16777215 in decimal. Because this is an int constant, tests against it are exact
     * equality on the whole int.
     */
    int NULL_COLOR = 0xFFFFFF;

    /**
     * Shares 0 with PG_RESET_LAYOUT.
     */
    int OTHER = 0;

    int REQUEST_CODE_READ_MODE_PLAY = 9999;

    /**
     * 16 is also EVENT_ZOOM_100.
     */
    int SS_GET_ALL_BITMAP = 16;

    /**
     * The capability codes fill 102 to 109 in mixed declaration order, and SHADOW_COUNT holds 107
     * among them.
     */
    int CAN_FILL = 102;

    int CAN_LINE = 104;

    int CAN_LINE_WIDTH = 105;

    int CAN_LINE_DASH = 106;

    int CAN_LAYOUT = 109;

    int CAN_3D = 108;

    int CAN_ALPHA = 103;

    int SHADOW_COUNT = 107;

    /* for 3D */
    int EVENT_3D_ON_OFF = 91;

    /**
     * The 3D codes run 91 to 100, directly after the shadow codes (86–90).
     */
    int EVENT_3D_STYLE = 92;

    int EVENT_3D_ROTATE = 93;

    int EVENT_3D_DEPTH = 94;

    int EVENT_3D_DIRECTION = 95;

    int EVENT_3D_IS_PERSPECTIVE = 96;

    int EVENT_3D_LIGHT_TYPE = 97;

    int EVENT_3D_LIGHTNESS = 98;

    int EVENT_3D_STUFF = 99;

    int EVENT_3D_COLOR = 100;

    int EVENT_STYLE_1 = 101;

    /* for Shadow */
    int EVENT_SHADOW_ON_OFF = 86;

    /**
     * The shadow codes run 86 to 90, one per setting.
     */
    int EVENT_SHADOW_STYLE = 87;

    int EVENT_SHADOW_OFF = 88;

    int EVENT_SHADOW_COLOR = 89;

    int EVENT_SHADOW_ALPHA = 90;

    /* for Line */
    int EVENT_SHAPE_LINE_ON_OFF = 82;

    /**
     * The shape line codes are 82 to 85: on/off, color, width, dash.
     */
    int EVENT_SHAPE_LINE_COLOR = 83;

    int EVENT_SHAPE_LINE_WIDTH = 84;

    int EVENT_SHAPE_LINE_DASH = 85;

    /* for Fill */
    int EVENT_SHAPE_FILL_ALPHA = 75;

    /**
     * The fill codes are 75 to 81, from alpha through picture.
     */
    int EVENT_SHAPE_FILL_COLOR = 76;

    int EVENT_SHAPE_FILL_COLOR_AND_ALPHA = 77;

    int EVENT_SHAPE_FILL_GRADIENT = 78;

    int EVENT_SHAPE_FILL_PATTERN = 79;

    int EVENT_SHAPE_FILL_TEXTURE = 80;

    int EVENT_SHAPE_FILL_PICTURE = 81;

    /** 搜索框进入 */
    int EVENT_CHART_CHOICE_DATASOURCE_SHOW = 509;
    /** 搜索框输入 */
    int EVENT_CHART_CHOICE_DATASOURCE_RANGESTR = 510;
    /** 搜索框退出 */
    int EVENT_CHART_CHOICE_DATASOURCE_EXIT = 511;

    /**
     * 270 + 150 = 420, directly after EVENT_ADD_NOTE (419).
     */
    int EVENT_AUTOFILTER = 270 + 150;

    /**
     * String ids, compared by content. Java string equality is case-sensitive, so "save" would not
     * match.
     */
    String ID_SAVE = "Save";
    String ID_SUBMIT = "Submit";
    String ID_CLOSED = "Closed";
}

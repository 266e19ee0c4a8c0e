package com.synolin;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckboxText;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.commonkit.locale.LocaleSymbols;
import emo.resource.object.ss.SSResourceObjectCons;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Builds the spreadsheet number-format option pages. Each inner option reads the current state
 * through getActionValue and reports user choices through performAction.
 */
public class ViewControllerSS extends ViewControllerBase {

    /**
     * Page for the plain numeric format: a thousands-separator checkbox plus five radio buttons
     * showing sample renderings of 12345.21. Style index and button order run in opposite
     * directions: index 4 is button 1 and index 0 is button 5, both in setViewState and in
     * onCheckedChanged.
     */
    private class SsEditNumberFormatNumericalValueOption extends OptionAbstract
            implements RadioGroup.OnCheckedChangeListener, OptionGroupCheckboxText.OnCheckedChangeListener {

        private View detailView;
        private OptionGroupCheckboxText thousandsSeparatorView;
        private RadioGroup formatStyleGroupView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        // 不要触发侦听器当视图设置时显示。
        private boolean listenerOn = true;

        SsEditNumberFormatNumericalValueOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format_numerical_value));
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_numerica_value, null);
            thousandsSeparatorView = (OptionGroupCheckboxText) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator);
            formatStyleView1 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);

            formatStyleGroupView.setOnCheckedChangeListener(this);
            thousandsSeparatorView.setOnCheckedChangeListener(this);
        }

        /**
         * Returns the sample texts in button order. With the separator the rule is "###,###.00",
         * without it "#.00", so 12345.21 renders as "(12,345.21)", "12,345.21" and "-12,345.21",
         * or "(12345.21)", "12345.21" and "-12345.21". DecimalFormat takes the grouping and
         * decimal characters from the default locale. Buttons 1 and 2 share the bracketed text;
         * buttons 4 and 5 share the minus text.
         */
        private String[] buildNumberStyleText(boolean isThousandsSeparator) {

            String mask = isThousandsSeparator
                    ? "###,###"
                    : "#";

            // Two zero digits force exactly two decimal places, so the ".21" always shows.
            char[] decimalArray = new char[2];
            Arrays.fill(decimalArray, '0');
            String rule = mask + "." + String.valueOf(decimalArray);
            DecimalFormat format1 = new DecimalFormat("(" + rule + ")");
            DecimalFormat format2 = new DecimalFormat(rule);
            DecimalFormat format3 = new DecimalFormat("-" + rule);

            String String1 = format1.format(12345.21);
            String String2 = format2.format(12345.21);
            String String3 = format3.format(12345.21);

            String[] styleText = new String[]{String1, String1, String2, String3, String3};

            return styleText;

        }

        /**
         * The texts are applied in this order because buildNumberStyleText returns them in button
         * order.
         */
        private void setNumberStyleText(boolean isThousandsSeparator) {
            String[] numberStyle = buildNumberStyleText(isThousandsSeparator);

            formatStyleView1.setText(numberStyle[0]);
            formatStyleView2.setText(numberStyle[1]);
            formatStyleView3.setText(numberStyle[2]);
            formatStyleView4.setText(numberStyle[3]);
            formatStyleView5.setText(numberStyle[4]);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Syncs the page from the current state without echoing it back, because the listeners are
         * muted while the checkbox and radio group are set. A missing separator value means
         * unchecked, and a missing style means index 1, the fourth button.
         */
        @Override
        void setViewState(Object data) {

            // 千位分隔符。
            boolean isThousandsSeparator = ViewControllerSS.this.getActionValue(290) != null
                    ? (boolean) ViewControllerSS.this.getActionValue(290)
                    : false;
            // 确定样式。
            int whichStyle = ViewControllerSS.this.getActionValue(291) != null
                    ? (int) ViewControllerSS.this.getActionValue(291)
                    : 1;
            listenerOn = false;
            // 千位分隔符
            thousandsSeparatorView.setChecked(isThousandsSeparator);
            // An index outside 0..4 leaves -1, and RadioGroup.check(-1) clears the selection.
            int checkedId = -1;
            switch (whichStyle) {
                case 0:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                case 1:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 2:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 3:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 4:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
                default:
                    break;
            }
            formatStyleGroupView.check(checkedId);
            listenerOn = true;

            // Runs after listenerOn is restored because it only sets button text and fires no
            // checked-change callback.
            setNumberStyleText(isThousandsSeparator);
        }

        /**
         * Maps the checked button back to a style index, the inverse of setViewState. The fifth
         * button and any other id, including -1 from a cleared group, give index 0.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!listenerOn) {
                return;
            }

            int whichStyle = 0;
            switch (checkedId) {
                case R.id.yozo_ui_ss_option_id_number_format_style1:
                    whichStyle = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style2:
                    whichStyle = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style3:
                    whichStyle = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style4:
                    whichStyle = 1;
                    break;
                default:
                    break;
            }
            // Action 180 with 2 is sent before the style index on every change, so the style
            // always follows it.
            ViewControllerSS.this.performAction(180, 2);
            ViewControllerSS.this.performAction(182, whichStyle);

        }

        /**
         * Redraws the sample texts with or without grouping first, then reports the new checkbox
         * state through action 181.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckboxText optionGroup, boolean isChecked) {
            if (!listenerOn) {
                return;
            }
            setNumberStyleText(isChecked);
            ViewControllerSS.this.performAction(181, isChecked);
        }
    }

    // 有关单元格类别的更多选项。
    private class SsEditNumberFormatListDetailOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {

        /**
         * Local tags for which list the page shows; they are never passed to performAction.
         */
        private final int TYPE_DATE = 1;
        private final int TYPE_TIME = 2;
        private final int TYPE_FRACTION = 3;
        private final int TYPE_ACCOUNTING = 4;
        private final int TYPE_CURRENCY = 5;

        private OptionGroupRecyclerView detailView;
        private int formatType;

        SsEditNumberFormatListDetailOption() {
            detailView = (OptionGroupRecyclerView) View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_list_detail, null);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * When given, data must be one of the five category ids below; it picks the list and the
         * title. With null, the previous list stays and only the checked row is refreshed. Any
         * other id keeps the old formatType and leaves title at 0.
         */
        @Override
        void setViewState(Object data) {
            if (data != null) {
                int title = 0;
                int id = (int) data;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_number_format_date:
                        formatType = TYPE_DATE;
                        title = R.string.yozo_ui_ss_option_title_number_format_date;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_time:
                        formatType = TYPE_TIME;
                        title = R.string.yozo_ui_ss_option_title_number_format_time;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_fraction:
                        formatType = TYPE_FRACTION;
                        title = R.string.yozo_ui_ss_option_title_number_format_fraction;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_accounting:
                        formatType = TYPE_ACCOUNTING;
                        title = R.string.yozo_ui_ss_option_title_number_format_accounting;
                        break;
                    case R.id.yozo_ui_ss_option_id_number_format_currency_symbol:
                        formatType = TYPE_CURRENCY;
                        title = R.string.yozo_ui_ss_option_title_number_format_currency_symbol;
                        break;
                    default:
                        break;
                }
                setTitle(ViewControllerSS.this.activity.getResources().getString(title));
                // The adapter reads formatType on every call, so rows follow the category set
                // above. The date and time lists switch on ISCHINA_VERSION; accounting and
                // currency share stringCurrency.
                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                    @Override
                    public Object getItem(int position) {
                        String text = "";
                        switch (formatType) {
                            case TYPE_DATE:
                                text = BaseApplication.ISCHINA_VERSION
                                        ? SSResourceObjectCons.CHN_DATE[position]
                                        : SSResourceObjectCons.ENG_DATE[position];
                                break;
                            case TYPE_TIME:
                                text = BaseApplication.ISCHINA_VERSION
                                        ? SSResourceObjectCons.CHN_TIME[position]
                                        : SSResourceObjectCons.ENG_TIME[position];
                                break;
                            case TYPE_FRACTION:
                                text = SSResourceObjectCons.stringFraction[position];
                                break;
                            case TYPE_ACCOUNTING:
                            case TYPE_CURRENCY:
                                text = SSResourceObjectCons.stringCurrency[position];
                                break;
                        }
                        // Every row carries the same group id, the one later passed to
                        // setGroupCheckedItem, whatever the category. The first element is the row
                        // position.
                        return new Object[]{
                                position,
                                R.id.yozo_ui_ss_option_id_number_format_group_date,
                                text,
                                false
                        };
                    }

                    @Override
                    public int getItemCount() {
                        int count = 0;
                        switch (formatType) {
                            case TYPE_DATE:
                                if (BaseApplication.ISCHINA_VERSION) {
                                    count = SSResourceObjectCons.CHN_DATE.length;
                                } else {
                                    count = SSResourceObjectCons.ENG_DATE.length;
                                }
                                break;
                            case TYPE_TIME:
                                if (BaseApplication.ISCHINA_VERSION) {
                                    count = SSResourceObjectCons.CHN_TIME.length;
                                } else {
                                    count = SSResourceObjectCons.ENG_TIME.length;
                                }
                                break;
                            case TYPE_FRACTION:
                                count = SSResourceObjectCons.stringFraction.length;
                                break;
                            case TYPE_ACCOUNTING:
                            case TYPE_CURRENCY:
                                count = SSResourceObjectCons.stringCurrency.length;
                                break;
                        }
                        return count;
                    }
                });
            }
            // -1 stands for no matching row. It is kept when smart detection is off or unset, or
            // when no format code matches.
            int value = -1;
            Boolean enableSmartDetect = (Boolean) ViewControllerSS.this.getActionValue(281);
            if (enableSmartDetect != null && enableSmartDetect) {
                if (formatType == TYPE_DATE ||
                        formatType == TYPE_TIME ||
                        formatType == TYPE_FRACTION) {
                    Object oldValue = ViewControllerSS.this.getActionValue(280);
                    String formatCode = oldValue != null ? oldValue.toString() : null;
                    if (formatCode != null) {
                        String[] tempString = new String[0];
                        if (formatType == TYPE_DATE) {
                            tempString = BaseApplication.ISCHINA_VERSION
                                    ? SSResourceObjectCons.CHN_DATE_FORMAT
                                    : SSResourceObjectCons.ENG_DATE_FORMAT;
                        } else if (formatType == TYPE_TIME) {
                            tempString = BaseApplication.ISCHINA_VERSION
                                    ? SSResourceObjectCons.CHN_TIME_FORMAT
                                    : SSResourceObjectCons.ENG_TIME_FORMAT;
                        } else if (formatType == TYPE_FRACTION) {
                            tempString = SSResourceObjectCons.stringFractionFormat;
                        }
                        // Scans from the end and stops at the first hit, so if several entries
                        // equal the format code ignoring case, the highest index wins. The matched
                        // index is then used as a row position in the displayed list, so the
                        // format array is read index for index against that list.
                        for (int i = tempString.length - 1; i >= 0; i--) {
                            if (formatCode.equalsIgnoreCase(tempString[i])) {
                                value = i;
                                break;
                            }
                        }
                    }
                } else if (formatType == TYPE_ACCOUNTING ||
                        formatType == TYPE_CURRENCY) {
                    // For accounting and currency, the row is the currency index stored under 292.
                    // This is the same value SsEditNumberFormatCurrencyOption uses to index
                    // stringCurrency. The cast needs 292 to return a non-null Integer whenever
                    // detection is on.
                    value = (int) ViewControllerSS.this.getActionValue(292);
                }
            }
            detailView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_number_format_group_date, value);
        }

        /**
         * what is the chosen row position, and it goes unchanged to the action of the current
         * category.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int what) {
            switch (formatType) {
                case TYPE_DATE:
                    ViewControllerSS.this.performAction(201, what);
                    break;
                case TYPE_TIME:
                    ViewControllerSS.this.performAction(203, what);
                    break;
                case TYPE_FRACTION:
                    ViewControllerSS.this.performAction(186, what);
                    break;
                case TYPE_ACCOUNTING:
                    ViewControllerSS.this.performAction(195, what);
                    break;
                case TYPE_CURRENCY:
                    ViewControllerSS.this.performAction(190, what);
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int groupId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, boolean isChecked) {

        }
    }

    /**
     * Page for currency formats: five radio buttons with sample texts, and a button that opens the
     * currency-symbol list. Style index k is shown on the button holding formatStyle[k], with
     * index 4 on button 1.
     */
    private class SsEditNumberFormatCurrencyOption extends OptionAbstract
            implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

        private View detailView;
        private String symbol;
        private RadioGroup formatStyleGroupView;
        private RadioButton formatStyleView1;
        private RadioButton formatStyleView2;
        private RadioButton formatStyleView3;
        private RadioButton formatStyleView4;
        private RadioButton formatStyleView5;
        private OptionGroupButton currencySymbolButton;
        // 不要触发侦听器当视图设置时显示。
        private boolean listenerOn = true;

        SsEditNumberFormatCurrencyOption() {
            super(ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_title_number_format_currency));
            detailView = View.inflate(ViewControllerSS.this.activity, R.layout.yozo_ui_option_page_layout_ss_edit_number_format_currency, null);
            formatStyleView1 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style1);
            formatStyleView2 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2);
            formatStyleView3 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style3);
            formatStyleView4 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style4);
            formatStyleView5 = (RadioButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style5);
            formatStyleGroupView = (RadioGroup) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_style_group);

            formatStyleGroupView.setOnCheckedChangeListener(this);
            currencySymbolButton = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_number_format_currency_symbol);
            currencySymbolButton.setOnClickListener(this);
        }

        // 按货币类别生成五种样式的示例文本，顺序与单选按钮一致。
        private String[] buildNumberStyleText(int type, boolean isThousandsSeparator) {

            // Builds the sample number by hand using the locale decimal separator. The loop
            // appends "2" and then "1", so the result is "12345.21" when the separator is a point.
            StringBuffer sb = new StringBuffer("12345");
            sb.append(LocaleSymbols.getDecimalSeparator());
            for (int i = 2; i > 0; i--) {
                sb.append(Integer.toString(i % 10));
            }

            if (isThousandsSeparator) {
                // Offset 2 is correct only because the integer part is the five digits "12345",
                // giving "12" + separator + "345.21".
                sb.insert(2, LocaleSymbols.getGroupingSeparator());
            }

            if (type != 0) {
                // The symbol is the text before the first space of the currency entry. The field
                // keeps it so setViewState can show it on the symbol button. "R$" gets a trailing
                // space so the number does not run into it. Type 0 means no symbol.
                symbol = new StringTokenizer(SSResourceObjectCons.stringCurrency[type], " ").nextToken();
                if (symbol.equals("R$")) {
                    symbol = "R$ ";
                }
            } else {
                symbol = "";
            }

            byte currencyStyle;
            // Types beyond the end of the layout table fall back to layout 4, which is symbol,
            // space, number.
            if (type < SSResourceObjectCons.type.length) {
                currencyStyle = SSResourceObjectCons.type[type];
            } else {
                currencyStyle = 4;
            }

            String temp = sb.toString();

            String[] formatStyle = new String[5];
            // Each layout fills indices 0 and 1 with the negative form, index 2 with the plain
            // form, and indices 3 and 4 with the bracketed form; layout 5 uses a leading minus
            // there instead. For symbol S, layout 0 gives "-S12345.21", "S12345.21" and
            // "(S12345.21)". A layout value outside 0..11 leaves all five entries null.
            switch (currencyStyle) {

                case 0:
                case 1:
                    formatStyle[0] = "-" + symbol + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 2:
                    formatStyle[0] = "-" + symbol + " " + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 3:
                    formatStyle[0] = "-" + temp + " " + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 4:
                    formatStyle[0] = symbol + " -" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 5:
                    formatStyle[0] = "-" + symbol + "-" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "-" + symbol + temp;
                    formatStyle[4] = formatStyle[3];
                    break;
                case 6:
                    formatStyle[0] = temp + " " + symbol + "-";
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 7:
                    formatStyle[0] = "-" + symbol + " " + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 8:
                    formatStyle[0] = "-" + temp + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 9:
                    formatStyle[0] = symbol + " " + temp + "-";
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + " " + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 10:
                    formatStyle[0] = temp + "- " + symbol;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = temp + " " + symbol;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;
                case 11:
                    formatStyle[0] = symbol + "-" + temp;
                    formatStyle[1] = formatStyle[0];
                    formatStyle[2] = symbol + temp;
                    formatStyle[3] = "(" + formatStyle[2] + ")";
                    formatStyle[4] = formatStyle[3];
                    break;

            }

            // Reversed so that button 1 gets index 4 and button 5 gets index 0. This matches the
            // style-index mapping used in setViewState and onCheckedChanged.
            String[] styleText = new String[]{formatStyle[4], formatStyle[3], formatStyle[2], formatStyle[1], formatStyle[0]};

            return styleText;
        }

        private void setNumberStyleText(int type, boolean isThousandsSeparator) {
            String[] numberStyle = buildNumberStyleText(type, isThousandsSeparator);

            formatStyleView1.setText(numberStyle[0]);
            formatStyleView2.setText(numberStyle[1]);
            formatStyleView3.setText(numberStyle[2]);
            formatStyleView4.setText(numberStyle[3]);
            formatStyleView5.setText(numberStyle[4]);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Reads the separator, style and currency type, defaulting to false, 1 and 0. Type 0 gives
         * an empty symbol.
         */
        @Override
        void setViewState(Object data) {
            // 千位分隔符。
            boolean isThousandsSeparator = ViewControllerSS.this.getActionValue(290) != null
                    ? (boolean) ViewControllerSS.this.getActionValue(290)
                    : false;
            // 确定样式。
            int whichStyle = ViewControllerSS.this.getActionValue(291) != null
                    ? (int) ViewControllerSS.this.getActionValue(291)
                    : 1;
            // 样式类型
            int type = ViewControllerSS.this.getActionValue(292) != null
                    ? (int) ViewControllerSS.this.getActionValue(292)
                    : 0;

            listenerOn = false;
            // This must run before the symbol button text is set, because it is what assigns the
            // symbol field.
            setNumberStyleText(type, isThousandsSeparator);
            currencySymbolButton.setText(
                    ViewControllerSS.this.activity.getResources().getString(R.string.yozo_ui_ss_option_text_number_format_currency_symbol),
                    symbol
            );

            // Uses the same index-to-button mapping as the numeric page, so out-of-range values
            // clear the selection.
            int checkedId = -1;
            switch (whichStyle) {
                case 0:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style5;
                    break;
                case 1:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style4;
                    break;
                case 2:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style3;
                    break;
                case 3:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style2;
                    break;
                case 4:
                    checkedId = R.id.yozo_ui_ss_option_id_number_format_style1;
                    break;
                default:
                    break;
            }
            formatStyleGroupView.check(checkedId);
            listenerOn = true;
        }

        /**
         * Inverse of the mapping in setViewState: the fifth button and unknown ids give 0. Unlike
         * the numeric page, only action 191 is sent.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!listenerOn) {
                return;
            }
            int whichStyle = 0;
            switch (checkedId) {
                case R.id.yozo_ui_ss_option_id_number_format_style1:
                    whichStyle = 4;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style2:
                    whichStyle = 3;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style3:
                    whichStyle = 2;
                    break;
                case R.id.yozo_ui_ss_option_id_number_format_style4:
                    whichStyle = 1;
                    break;
                default:
                    break;
            }

            ViewControllerSS.this.performAction(191, whichStyle);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.yozo_ui_ss_option_id_number_format_currency_symbol) {
                // The id passed as data is the currency-symbol id that
                // SsEditNumberFormatListDetailOption.setViewState maps to the currency list and
                // title.
                ViewControllerSS.this.showOption(R.id.yozo_ui_ss_option_id_number_format_currency_symbol, Integer.valueOf(R.id.yozo_ui_ss_option_id_number_format_currency_symbol));
            }
        }
    }

}

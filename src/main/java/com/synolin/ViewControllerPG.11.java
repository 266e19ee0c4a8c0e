package com.synolin;
import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.ToastUtil;
import com.synolin.weLink.WeLinkUtil;
import emo.doc.model.event.ModelEvent;
import emo.doc.model.event.ModelListener;
import emo.main.MainApp;
import emo.main.YozoApplication;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * File-option panel for the presentation view. It handles clicks on its own rows and refreshes
     * the printed page count whenever the document model changes.
     */
    private class PgFileOption extends OptionAbstract implements View.OnClickListener, ModelListener {
        private View detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Spinner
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
            // The Ding row stays wired to the listener but starts out hidden.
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
            // This builds the same page-count text that setViewState writes, so both places must
            // use the same format string.
            TextView textView = (TextView) detailView.findViewById(R.id
                    .yozo_id_pg_print_page_count);
            String pageCountStr = activity.getResources().getString(R.string
                    .yozo_ui_print_page_count_string);
            textView.setText(String.format(pageCountStr,YozoApplication.getInstance().getPageCount()));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_pg_option_id_file_save://保存
                    // The broadcast type is set before saving, so the save runs with AfterSaved as
                    // the current type.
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
                    // A presentation with zero pages shows a toast instead of starting the PDF
                    // save-as.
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
                    // This requires the hosting activity to be an AppFrameActivity, or the cast
                    // throws.
                    FIleInfoBottomDialog fIleInfoBottomDialog = new FIleInfoBottomDialog
                            (((AppFrameActivity) activity).getFileModel(), MainApp.getInstance()
                                    .getOpenFile(), 0, activity, R.style.yozo_ui_BottomDialog);
                    fIleInfoBottomDialog.setCanceledOnTouchOutside(true);
                    fIleInfoBottomDialog.show();
                    break;
                case R.id.yozo_ui_pg_option_id_print:
                    // WeLink files save under the PrintReady type instead of printing locally. The
                    // type is set before save runs, so it is already current during the save.
                    // Every other file goes straight to pdfPrint.
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.PrintReady");
                        save(true);
                    } else {
                        pdfPrint(-1);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_file_translate:
                    // Translate uses the same save path as WeLink print and share, and differs
                    // only in the broadcast type set first.
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                case R.id.yozo_ui_pg_option_id_file_share_container:
                    // For files that are not WeLink files this row does nothing. setViewState also
                    // leaves it unclickable for them.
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
            // The panel is expanded first, so the share container it then brings into view is
            // inside an open panel.
            if (id == R.id.yozo_ui_quick_option_pg_share) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_file_share_container);
            }
        }

        /**
         * Visibility is set in two passes, and the order matters. The first pass shows or hides
         * the export and print rows by action 376. The WeLink pass then runs and overrides it: for
         * WeLink files it hides every export row whatever 376 says. Outside WeLink it re-shows the
         * export rows only when isPro is true, so rows the first pass hid stay hidden.
         */
        @Override
        void setViewState(Object a) {
            // 376: whether export and print actions are available
            Boolean isPro = (Boolean) getActionValue(376);
            TextView textView;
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
            // WeLink files lose save-as, the direct share targets and the exports, and gain
            // translate. Only for them does the share container become clickable, matching the
            // WeLink-only branch in onClick.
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
                // Ding sharing is hidden in every state: here, in the WeLink branch and in the
                // constructor. Its click handler is therefore unreachable from this panel.
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_ding).setVisibility(View.GONE);//默认隐藏
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_qq).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_share_by_wx).setVisibility(View.VISIBLE);
                // Without this guard, a non-pro, non-WeLink file would get the exports back that
                // the first pass just hid.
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

/*
 * Opens a document either through a bound service that answers by Messenger messages, or on a
 * worker thread from a temporary copy or a bundled template, and turns every resulting message
 * into UI steps. readFile stores the path, type and read-only state, creates the ViewHandler, then
 * either binds FileReaderService or starts the thread; both paths post to that same handler.
 * onServiceConnected sends the first request, and each reply handled in ViewHandler drives the
 * callback, the progress dialogs, the password prompts or a further request. The fields are shared
 * by readFile, the connection and the handler, so readFile must run before any message arrives,
 * and dispose clears them all.
 */
package emo.main;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.dialog.DialogUtil;
import emo.doors.DocumentBinder;
import emo.api.text.doc.PresentationRef;
import emo.simpletext.editor.EditorKernel;

import java.io.File;

public class FileReaderHandler {

	private Context mContext;
	/**
	 * Set only in onServiceConnected; a request sent before that finds it null, and the exception
	 * is only printed by sendServiceMsg.
	 */
	private Messenger mServiceMsger;
	private String mFilePath;
	private Handler mUIHandler;
	/**
	 * Wraps mUIHandler and goes out as replyTo on each request, so service replies reach
	 * ViewHandler; it is created only on the service path.
	 */
	private Messenger mReceiveReplyMsger;
	/**
	 * True for an existing file that cannot be written, or once the user picks read-only in case
	 * 282; it is applied to each binder the handler receives.
	 */
	private boolean mIsReadOnly;
	/**
	 * Starts as the caller's type code and is replaced by result.fileType in cases 256 and 264.
	 */
	private int msFileType;
	private FileReadCallback mFileReadCallback;
	private boolean mIsNewFile;

	public FileReaderHandler(Context mContext) {
		this.mContext = mContext;
	}

	private ServiceConnection mySerConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			ProgressDialogUtil.Instance().showNewDialog(mContext, mFilePath);
			mServiceMsger = new Messenger(service);
			// The initial request sent to the service depends on the file type
			int msgType = 260;
			// Types 4, 5 and 6 map to 277, 37 maps to 286, 27 to 29 map to 281, and any other type
			// keeps 260; e.g. type 28 sends 281.
			if (msFileType == 4 || msFileType == 5 || msFileType == 6) {
				msgType = 277;
			} else if (msFileType == 37) {
				msgType = 286;
			} else if (msFileType == 28 || msFileType == 27 || msFileType == 29) {
				msgType = 281;
			}
			// Each request carries the path's hash in arg1 and the type in arg2, the same pair
			// used by every later request.
			sendServiceMsg(msgType, mFilePath.hashCode(), msFileType, null);
			System.out.println("-----------onServiceConnected--------- ThreadID: "
					+ Thread.currentThread().getId());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			System.out.println("-----------onServiceDisconnected---------");
		}
	};

	/**
	 * Takes a message from the pool and fills it so the service can reply through
	 * mReceiveReplyMsger; send failures are printed, not rethrown, so the caller never learns of
	 * them.
	 */
	private void sendServiceMsg(int type, int arg1, int arg2, Object obj) {
		Message msg = Message.obtain(null, type);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		msg.replyTo = mReceiveReplyMsger;
		try {
			mServiceMsger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unbinds while mContext is still set; the exception unbindService throws when readFile took
	 * the thread path and never bound is swallowed.
	 */
	public void dispose() {
		System.out.println("-----------unbindService---------");
		try {
			if (mContext != null && mySerConn != null) {				
				mContext.unbindService(mySerConn);
			}
		} catch (Exception e) {
		}
		try {
			if (mUIHandler != null) {
				// Drops all pending messages and runnables, including the delayed dismiss from
				// case 264, so none run against the fields nulled below.
				mUIHandler.removeCallbacksAndMessages(null);
				mUIHandler = null;
			}
			mContext = null;
			mySerConn = null;
			mReceiveReplyMsger = null;
			mServiceMsger = null;
			mFilePath = null;
			mFileReadCallback = null;
		} catch (Exception e) {
		}
	}

	public void readFile(final String fileName, final String filePath, boolean isNewFile, int fileType, 
			String waterMarkText, int waterMarkColor, int waterMarkSize, boolean isTile, FileReadCallback callback) {
		final File file = new File(filePath);
		msFileType = fileType;
		mFilePath = filePath;
		mIsNewFile = isNewFile;
		// New files are never read-only; existing files are read-only only when FileHelper reports
		// them unwritable.
		mIsReadOnly = !isNewFile && !FileHelper.canWrite(file);
		mFileReadCallback = callback;
		YozoApplication.getInstance().setOpenFilePath(filePath);

		// The handler binds to the looper of the calling thread, so readFile must run on a thread
		// with a looper, and every callback runs there.
		mUIHandler = new ViewHandler(waterMarkText, waterMarkColor, waterMarkSize, isTile);
		// New files and empty files of types 27-29 are opened in-process from a template
		if (!mIsNewFile && (msFileType != 28 && msFileType != 29 && msFileType != 27
				|| file.length() > 1L)) {
			// Reached for any existing file outside types 27 to 29, and for an existing file of
			// those types longer than one byte; e.g. an existing empty type-28 file takes the else
			// branch.
			mReceiveReplyMsger = new Messenger(mUIHandler);
			Intent intent = new Intent(mContext, FileReaderService.class);
			// The service gets the path as the intent's data.
			intent.setData(Uri.parse(filePath));
			mContext.bindService(intent, mySerConn, Context.BIND_AUTO_CREATE);
		} else {
			ProgressDialogUtil.Instance().showNewDialog(mContext, fileName, filePath);
			// The file work runs off the calling thread, and its single outcome is handed back
			// through mUIHandler.
			new Thread() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					// A null temp path or a null open result becomes 276; otherwise 256 carries
					// the result.
					if (mIsNewFile) {
						String temp = FileHelper.getTempFilePath(mContext, fileName, filePath);
						FileHelper.OpenFileResult result = temp == null ? null : FileHelper.openTempFile(new File(temp), true);
						if (result == null) {
							msg.what = 276;
						} else {
							msg.what = 256;
						}
						msg.obj = result;
					} else {		
						// Type 27 keeps this first template; 28 and 29 replace it.
						String templatePath = "template/excel/03.xlt";
						if (msFileType == 28) {
							templatePath = "template/word/06.dot";
						} else if (msFileType == 29) {
							templatePath = "template/ppt/00.pot";
						}
						String temp = FileHelper.getTempFilePath(mContext, file.getName(), templatePath);
						FileHelper.OpenFileResult result = temp == null ? null : FileHelper.openTempFile(new File(temp), true);
						if (result == null || result.binder == null) {
							result = new FileHelper.OpenFileResult();
							result.result = 3;
							msg.what = 285;
						} else {
							// Ties the document opened from the template to the empty file's name
							// and File, so later saves target that file.
							result.binder.setFileName(file.getName());
							result.binder.getDocument().setFile(file);
							msg.what = 256;
							msg.obj = result;
						}						
					}
					mUIHandler.sendMessage(msg);
				}
			}.start();
		}		
	}

	/**
	 * Receives both service replies and the worker thread's result; each case updates the UI, asks
	 * the user, or sends the next request.
	 */
	private class ViewHandler extends Handler {

		String waterMarkText;
		int waterMarkColor, waterMarkSize;
		boolean isTiled;

		public ViewHandler(String waterMarkText, int waterMarkColor, int waterMarkSize, boolean isTiled) {
			this.waterMarkText = waterMarkText;
			this.waterMarkColor = waterMarkColor;
			this.waterMarkSize = waterMarkSize;
			this.isTiled = isTiled;
		}

		@Override
		public void handleMessage(Message msg) {
			// Kept as a local since the message is recycled before the dialog callbacks run
			final int what = msg.what;
			switch (what) {
			// Types other than 4, 28 and 32 dispose the sheet table before the view is built; the
			// view, layout, both dialog dismissals and onFileEnd then follow in that order.
			case 256: {
				FileHelper.OpenFileResult result = (FileHelper.OpenFileResult) msg.obj;
				msFileType = result.fileType;
				if (msFileType != 4 && msFileType != 28 && msFileType != 32) {
					EditorKernel.getInstance().disposeSheetTable();
				}
				if (result.binder != null) {
					result.binder.setReadOnly(mIsReadOnly);					
				}
				mFileReadCallback.onCreateView(result.binder, null);
				mFileReadCallback.onRefreshLayout();
				ProgressDialogUtil.Instance().dismissNewDlg();
				ProgressDialogUtil.Instance().dismissDlg();
				mFileReadCallback.onFileEnd();
			}
				break;
			// Every close path ends here: the user's cancel, OK or back key, or a false open flag
			// in case 264.
			case 259:
				ProgressDialogUtil.Instance().dismissDlg();
				mFileReadCallback.onFileClose();
				break;
			case 261:
				ProgressDialogUtil.Instance().dismissNewDlg();
				// Checked here because this message can still arrive after dispose nulls the
				// callback.
				if(mFileReadCallback != null) {
					mFileReadCallback.onFileEnd();
				}
				break;
			case 285:
				ProgressDialogUtil.Instance().dismissNewDlg();
				// An obj of any other type only dismisses the progress dialog, with no alert.
				if (null == msg.obj || msg.obj instanceof FileHelper.OpenFileResult) {
					String info = mContext.getResources().getString(R.string.a0000_w10272);
					if (null != msg.obj) {
						FileHelper.OpenFileResult result = (FileHelper.OpenFileResult) msg.obj;
						String fileName = result.fileName;

						// Result codes not listed keep the default text; e.g. -110 shows the two
						// parts of w10177 around the file name.
						switch (result.result) {
						case -1:
						case 2:
							info = mContext.getResources().getString(
									R.string.a0000_w10419);
							break;
						case 3:
							info = mContext.getResources().getString(
									R.string.a0000_w10272);
							break;
						case 4:
						case -110:
							info = mContext.getResources().getString(
								R.string.a0000_w10177_1)
								+ fileName
								+ mContext.getResources().getString(
								R.string.a0000_w10177_2);
							break;
						case 1:
							info = mContext.getResources().getString(
									R.string.a0000_c10270);
							break;
						case -2:
							info = mContext.getResources().getString(
								R.string.a0000_c10990_1)
								+ fileName
								+ mContext.getResources().getString(
								R.string.a0000_c10990_2);
							break;
						case 5: 
							info = mContext.getResources().getString(R.string.file_too_large);
							break;
						default:
							break;
						}
					}
					// The dialog cannot be cancelled; only OK or the back key leads to the close
					// message 259.
					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setTitle(
									mContext.getResources().getString(
											R.string.a0000_prompt))
							.setMessage(info)
							.setPositiveButton(
									mContext.getResources().getString(
											R.string.a0000_ok),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											sendEmptyMessage(259);
										}
									})
							.setOnKeyListener(
									new DialogInterface.OnKeyListener() {
										@Override
										public boolean onKey(
												DialogInterface dialog, int keyCode,
												KeyEvent event) {
											if (keyCode == KeyEvent.KEYCODE_BACK
													&& event.getAction() == KeyEvent.ACTION_UP) {
												sendEmptyMessage(259);
												return true;
											}
											return false;
										}
									}).create();
					dialog.setCancelable(false);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(
										DialogInterface dialog) {
									
								}
							});
					dialog.show();
					// The positive button exists only after show, so the color is set afterwards.
					dialog.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(
									mContext.getResources()
											.getColor(
													YozoApplication
															.getInstance()
															.getFileTypeColor()));
				}
				break;
			case 264: {
				
				// Presumes a non-null binder, unlike case 256.
				FileHelper.OpenFileResult result = (FileHelper.OpenFileResult) msg.obj;
				msFileType = result.fileType;
				mFileReadCallback.setFileType(msFileType);
				if (msFileType != 4 && msFileType != 28 && msFileType != 32) {
					EditorKernel.getInstance().disposeSheetTable();
				}
				result.binder.setReadOnly(mIsReadOnly);

				// When the open flag is off the view is never built and the file closes through
				// 259.
				if (MainApp.getInstance().openDialogFlag) {
					ApplicationPane pane = mFileReadCallback.onCreateView(result.binder, (PresentationRef) result.obj);
					if (pane != null) {
						// Types 4, 28 and 32 pass the pane's view with request 263; the others
						// pass null.
						if (msFileType != 4 && msFileType != 28 && msFileType != 32) {
							sendServiceMsg(263, mFilePath.hashCode(), msFileType, null);
						} else {
							sendServiceMsg(263, mFilePath.hashCode(), msFileType, pane.getView());
						}
						
						// The progress dialog is dismissed 200 ms later rather than at once.
						postDelayed(new Runnable() {

							@Override
							public void run() {
								ProgressDialogUtil.Instance().dismissNewDlg();
							}
						}, 200);
					} else {
						// A null pane posts 285 with no obj, so the default alert text is shown.
						sendEmptyMessage(285);
					}
				} else {
					sendEmptyMessage(259);
				}
			}
				break;
			case 265: {				
				// Ignores updates that arrive after dispose cleared the callback or the path.
				if(mFileReadCallback == null || mFilePath == null) {
					return;
				}
				// Only type 27 with an Integer obj passes a count; e.g. any other type passes -1.
				int sLastPageFinishTimes = -1;
				if(msFileType == 27 && msg.obj instanceof Integer) {
					sLastPageFinishTimes = (Integer) msg.obj;
				}
				mFileReadCallback.onModelUpdate(sLastPageFinishTimes);
				// For types other than 4, 28 and 32, each update asks for the next one with 263.
				if (msFileType != 4 && msFileType != 28 && msFileType != 32) {
					sendServiceMsg(263,
							mFilePath.hashCode(), msFileType, null);					
				}
			}
				break;
			case 278:
				ProgressDialogUtil.Instance().dismissNewDlg();
				// Mode 0 prompt: OK resends the password as 279, cancel closes through 259.
				new NewPasswordDialog(mContext, new NewPasswordDialog.InputPasswordListener() {

					@Override
					public void okClicked(String pwd) {
						sendServiceMsg(279, mFilePath.hashCode(), msFileType, pwd);
					}

					@Override
					public void cancelClicked() {
						sendEmptyMessage(259);
					}

					@Override
					public void readOnlyClicked() {

					}
				}, 0, mFilePath).show();
				break;

			case 280:
			case 284:
				DialogUtil.showAlert(mContext, "e10053",
						new DialogUtil.ChoiceListener() {

							@Override
							public void onChoose(int which) {
								// Uses the saved what, since msg is recycled before the choice:
								// 280 retries with 278, 284 moves on to 282.
								sendEmptyMessage(what == 280 ? 278 : 282);
							}
						});
				break;

			case 276:
				ProgressDialogUtil.Instance().dismissNewDlg();
				DialogUtil.showAlert(mContext, "w10630",
						new DialogUtil.ChoiceListener() {

							@Override
							public void onChoose(int which) {
								sendEmptyMessage(259);
							}
						});
				break;

			case 282:
				// A read-only start skips the prompt and re-sends 260 with read-only set.
				if (mFileReadCallback.isReadOnlyStartType()) {
					mIsReadOnly = true;
					sendServiceMsg(260,
							mFilePath.hashCode(), msFileType, null);
					break;
				}
				// Mode 1 prompt: OK sends the password as 283, cancel closes, and read-only
				// re-sends 260.
				new NewPasswordDialog(mContext, new NewPasswordDialog.InputPasswordListener() {

					@Override
					public void okClicked(String pwd) {
						sendServiceMsg(283,
								mFilePath.hashCode(), msFileType, pwd);
					}

					@Override
					public void cancelClicked() {
						sendEmptyMessage(259);
					}

					@Override
					public void readOnlyClicked() {
						mIsReadOnly = true;
						sendServiceMsg(260,
								mFilePath.hashCode(), msFileType, null);
					}
				}, 1, mFilePath).show();
				break;

			}
		}
	}

	/**
	 * All methods are called on the handler's looper thread; a null from onCreateView in case 264
	 * leads to the 285 alert.
	 */
	public interface FileReadCallback {
		ApplicationPane onCreateView(DocumentBinder documentBinder, PresentationRef pRef);

		boolean isReadOnlyStartType();

		void setFileType(int msFileType);

		void onRefreshLayout();

		void onModelUpdate(int sLastPageFinishTimes);

		void onFileClose();

		void onFileEnd();
	}
}

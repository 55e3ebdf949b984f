/*
 * Splits a local video into fixed-size parts and uploads them concurrently. First it may register
 * the video with the server, which supplies the sourceId stamped on every part. One reader task
 * walks the file through a FileChannel and puts each part into a bounded queue; Config.maxUpload
 * worker tasks take parts from it and hand them to the shared Uploader. A Part.NULL sentinel, put
 * after the last part, tells every worker to stop. Progress is reported through the Listener, and
 * the executor is shut down right after the tasks are submitted, so each instance uploads one time
 * only.
 */
package com.calberia.juxian.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.calberia.juxian.Manager.DataManager;
import com.calberia.juxian.activity.video.VideoListActivity;
import com.calberia.juxian.bean.Part;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.Listener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.Config;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Uploader;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadVideoService2 {

	private String logTag = "UploadVideoService";
	private final String filePath;
	private File file;
	private Bitmap coverBitmap;
	private UploadInfo uploadInfo;
	private ArrayList<UploadEntity> uploadEntities;
	/**
	 * Server id of the video resource, copied into every Part; submitVideoSource and submitDynamic
	 * overwrite it from the response before parts are read.
	 */
	private int sourceId;
	private Listener listener = new Listener.Default();
	/**
	 * Sorted part indexes to upload; null means every part of the file.
	 */
	private List<Integer> partIndexes;
	private Uploader uploader = DataManager.getUploader();
	/**
	 * Fixed pool of Config.maxUpload threads, but startTasks submits the reader plus
	 * Config.maxUpload workers, so one worker stays queued until the reader's thread is free.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Config.maxUpload);
	/**
	 * Recreated by each startTasks call; its capacity, Config.maxRead, makes the reader block once
	 * that many parts are waiting for upload.
	 */
	private BlockingQueue<Part> partQueue;
	private final Context context;
	private ArrayList<String> filePaths;
	private ProgressDialog progressDialog;
	private int resultMode;// 1: 入库后打开视频列表; 其他: 关闭当前页面

	/**
	 * Starts uploading at once when the path names an existing regular file, using the given
	 * sourceId; otherwise it only shows a toast.
	 */
	public UploadVideoService2(Context context, int sourceId, String filePath, ArrayList<String> filePaths) {
		this.context = context;
		this.sourceId = sourceId;
		this.filePaths = filePaths;
		this.filePath = filePath;
		file = new File(filePath);
		if (file.exists() && file.isFile()) {
			startUpload();
		} else {
			ToastUtils.displayCenterToast(context, "该视频已不存在!");
		}
	}

	/**
	 * Takes the file from the first upload entity and throws if it is missing; uploading starts
	 * later through uploadWithDialog or publishDynamic.
	 */
	public UploadVideoService2(Context context, UploadInfo uploadInfo, ArrayList<UploadEntity> uploadEntities,
			Bitmap coverBitmap) {
		this.context = context;
		this.coverBitmap = coverBitmap;
		this.uploadInfo = uploadInfo;
		this.uploadEntities = uploadEntities;
		filePath = uploadEntities.get(0).getPath();
		file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			throw new RuntimeException("File:" + file + " isn't correct!");
		}
	}

	/**
	 * The finally block shuts the executor down even if submitting throws; tasks already submitted
	 * still run to the end.
	 */
	public void startUpload() {
		try {
			startTasks();
		} finally {
			shutdownExecutor();
		}
	}

	// 带progressDialog的upload
	public void uploadWithDialog(ProgressDialog progressDialog, int resultMode) {
		this.progressDialog = progressDialog;
		this.resultMode = resultMode;
		submitVideoSource();
	}

	// 提交动态后开始上传
	public void publishDynamic() {
		submitDynamic();
	}

	/**
	 * 提交视频资源信息
	 */
	private void submitVideoSource() {
		if (progressDialog == null) {
			progressDialog = ProgressDialogUtils.creatProgressDialog(context, "开始回传...", false);
		}
		RequestParams params = new RequestParams(Constants.URL_VIDEO_UPLOAD);
		params.setConnectTimeout(6000);
		String userSession = LoginUtils.getUserSession(context);
		LoginUtils.getUserToken(context);
		int companyId = LoginUtils.getUserCompanyid(context);
		params.addBodyParameter("sessionid", userSession);
		params.addBodyParameter("title", uploadInfo.getTitle());
		params.addBodyParameter("position", uploadInfo.getPosition());
		params.addBodyParameter("summary", uploadInfo.getContent());
		params.addBodyParameter("path", uploadEntities.get(0).getPath());
		params.addBodyParameter("tag", uploadInfo.getTag());
		// An unparseable date yields null from parseDateToTimestamp.
		params.addBodyParameter("date", parseDateToTimestamp(uploadInfo.getDate()));
		params.addBodyParameter("id", "" + companyId);
		// The total is computed the same way the reader splits the file, so the server expects
		// exactly that many parts.
		params.addBodyParameter("total", "" + getPartCount2());
		params.addBodyParameter("options", "" + uploadInfo.getOptions());
		params.addBodyParameter("column_id", "" + uploadInfo.getColumnId());
		params.addBodyParameter("is_publish", "" + uploadInfo.getPublicId());
		params.addBodyParameter("type", "" + uploadInfo.getType());
		params.addBodyParameter("price", "" + uploadInfo.getPayNum());
		params.addBodyParameter("command", "" + uploadInfo.getCode());
		params.addBodyParameter("latitude", "" + uploadInfo.getLatitude());
		params.addBodyParameter("longitude", "" + uploadInfo.getLongitude());
		CommonUtils.getRequestParameters(params, logTag + "资源入库");
		x.http().post(params, new Callback.CommonCallback<String>() {
			private String message;
			private int statusCode = -1;

			@Override
			public void onSuccess(String result) {
				handleResponse(result);
			}

			public void handleResponse(String result) {
				LogUtils.i(logTag, "资源入库请求地址:" + Constants.URL_ADD_SOURCE + "\n" + "请求结果:" + result.toString());
				try {
					JSONObject jsObject = new JSONObject(result.toString());
					message = jsObject.getString("message");
					statusCode = jsObject.optInt("code");
					// Only a code of 200 continues; any other code shows the server message and
					// uploads nothing.
					if (statusCode == 200) {
						LogUtils.i(logTag, "资源入库成功");
						JSONObject jsObject2 = jsObject.getJSONObject("result");
						// Must be stored before startTasks, because the reader copies this field
						// into every Part it creates.
						sourceId = jsObject2.getInt("sourceid");
						dismissDialog();
						// Mode 1 opens the video list for the new source; any other mode only
						// finishes the current activity.
						if (resultMode == 1) {
							Intent intent = new Intent(context, VideoListActivity.class);
							intent.putExtra("id", sourceId);
							intent.putExtra("code", uploadInfo.getColumnId());
							intent.putExtra("name", uploadInfo.getColumnName());
							context.startActivity(intent);
							ActivitiesManager.getInstance().getCurrentActivity().finish();
						} else if (resultMode == 2) {
							ActivitiesManager.getInstance().getCurrentActivity().finish();
						} else {
							ActivitiesManager.getInstance().getCurrentActivity().finish();
						}
						// The upload runs after the page is left, so progress is reported only
						// through the listener.
						try {
							startTasks();
						} finally {
							shutdownExecutor();
						}
					} else {
						dismissDialog();
						ToastUtils.displayToast(context, message);
						LogUtils.i(logTag, "资源入库出错" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dismissDialog();
					ToastUtils.displayToast(context, "资源入库出错");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.i(logTag, "资源入库onError");
				// A network failure ends here without starting the upload.
				Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
				dismissDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.i(logTag, "资源入库onCancelled");
			}

			@Override
			public void onFinished() {
				LogUtils.i(logTag, "资源入库onFinished");
			}
		});

	}

	/**
	 * 关闭progressDialog
	 */
	private void dismissDialog() {
		if (progressDialog.isShowing() || progressDialog != null) {// 关闭progressDialog
			progressDialog.dismiss();
		}
	}

	/**
	 * 把日期时间转换为时间戳的形式
	 */
	public String parseDateToTimestamp(String date) {
		// The pattern must match uploadInfo's date text exactly, including the Chinese year, month
		// and day characters.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
		String timeStr = null;
		try {
			long createEventTime = (sdf.parse(date)).getTime();
			// Divides the milliseconds by 1000, giving the seconds value: 1234567890123 becomes
			// "1234567890".
			timeStr = String.valueOf(createEventTime / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}

	/**
	 * 提交动态
	 */
	private void submitDynamic() {
		// Sends the post's text with type 3 and the user's column id, then uploads the video
		// parts.
		RequestParams params = new RequestParams(Constants.URL_UP_DYNAMIC);
		String userSession = LoginUtils.getUserSession(context);
		int id = LoginUtils.getcolumnId(context);
		LoginUtils.getUserToken(context);
		params.addBodyParameter("sessionid", userSession);
		params.addBodyParameter("type", "3");
		params.addBodyParameter("id", "" + id);
		params.addBodyParameter("content", uploadInfo.getContent());
		params.addBodyParameter("total", "" + getPartCount2());
		CommonUtils.getRequestParameters(params, logTag + "资源入库");
		x.http().get(params, new Callback.CommonCallback<String>() {
			private boolean registered;
			private String message;
			private int statusCode = -1;

			@Override
			public void onSuccess(String result) {
				handleResponse(result);
			}

			public void handleResponse(String result) {
				LogUtils.i(logTag, "资源入库请求地址:" + Constants.URL_ADD_SOURCE + "\n" + "请求结果:" + result.toString());
				try {
					JSONObject jsObject = new JSONObject(result.toString());
					message = jsObject.getString("message");
					// This endpoint reports success in a "status" field, not in "code".
					statusCode = jsObject.optInt("status");
					if (statusCode == 200) {
						LogUtils.i(logTag, "资源入库成功");
						JSONObject jsObject2 = jsObject.getJSONObject("result");
						sourceId = jsObject2.getInt("sourceid");
						registered = true;
					} else {
						LogUtils.i(logTag, "资源入库出错" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.i(logTag, "资源入库onError");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtils.i(logTag, "资源入库onCancelled");
			}

			@Override
			public void onFinished() {
				LogUtils.i(logTag, "资源入库onFinished");
				// onFinished runs after success and failure alike, so the parts are uploaded only
				// when the request returned a sourceId.
				try {
					if (registered) {
						startTasks();
					}
				} finally {
					shutdownExecutor();
				}
			}
		});

	}

	/**
	 * Uploads only the given part indexes. Sorting them matters because actionFor treats the last
	 * element as the highest index.
	 */
	public void uploadSelected(Integer... indexes) {
		partIndexes = Arrays.asList(indexes);
		Collections.sort(partIndexes);
		try {
			startTasks();
		} finally {
			shutdownExecutor();
		}
	}

	public void shutdownExecutor() {
		if (executor != null) {
			executor.shutdown();
		}
	}

	/**
	 * listener.onStart gets the number of parts to send, and onSuccess fires as soon as the tasks
	 * are queued, before any part is uploaded.
	 */
	private void startTasks() {
		int count = partIndexes != null ? partIndexes.size() : getPartCount2();
		listener.onStart(count);
		partQueue = new ArrayBlockingQueue<Part>(Config.maxRead);

		executor.submit(readTask);

		for (int i = 0; i < Config.maxUpload; i++) {
			executor.submit(new UploadWorker("upload." + i));
		}

		listener.onSuccess();
	}

	/**
	 * Per-index decision of the reader: read the part, skip over its bytes, or stop reading.
	 */
	private enum PartAction {
		stop, skip, read
	}

	private java.util.concurrent.Callable<String> readTask = new java.util.concurrent.Callable<String>() {

		public String call() throws Exception {
			return readParts();
		}

		public String readParts() throws Exception {
			String fileName = file.getName();
			FileInputStream fis = null;
			FileChannel fchannel = null;
			int partSize = Config.partSize;
			boolean eof = false;
			try {
				fis = new FileInputStream(file);
				fchannel = fis.getChannel();

				// The loop ends on stop or when a read hits end of file, so with no selection it
				// runs until EOF.
				for (int i = 0; !eof; i++) {
					PartAction action = actionFor(i, partIndexes);

					if (action == PartAction.stop) {
						eof = true;
					} else if (action == PartAction.skip) {
						// Skipping moves the channel past one whole part without reading, so later
						// part indexes still map to the right byte offsets.
						fchannel.position(fchannel.position() + partSize);
					} else if (action == PartAction.read) {
						ByteBuffer buffer = ByteBuffer.allocate(partSize);
						int bytesRead = fchannel.read(buffer);
						if (bytesRead != -1) {
							byte[] data = buffer.array();
							// Only the final part can be short; a 10-byte file with 4-byte parts
							// yields parts of 4, 4 and a 2-byte copy.
							if (bytesRead != partSize) {
								byte[] endData = Arrays.copyOf(data, bytesRead);
								data = endData;
							}
							// Each Part carries its index, the total part count, sourceId and the
							// file paths, then it is queued, blocking while the queue is full.
							String partName = partName(fileName, i);
							listener.onRead(partName);
							// 把视频片段入列
							partQueue.put(new Part(partName, data, i, getPartCount2(), sourceId, context, filePath,
									filePaths, coverBitmap));
							LogUtils.i(logTag, "truck" + i + ",getPartCount()" + getPartCount2());
						} else {
							eof = true;
						}
					}
				}
			} finally {

				try {
					fis.close();
				} catch (Exception e) {
				}

				// The sentinel is put in finally, so the workers stop even when reading fails; it
				// always comes after the last real part.
				partQueue.put(Part.NULL);
			}
			return "read";
		}

		// With indexes [1, 3]: 0 is skipped, 1 read, 2 skipped, 3 read, and 4 stops the reader.
		private PartAction actionFor(int part, List<Integer> selectedIndexes) {
			if (selectedIndexes == null || selectedIndexes.contains(part)) {
				return PartAction.read;
			} else if (part > selectedIndexes.get(selectedIndexes.size() - 1)) {
				return PartAction.stop;
			} else {
				return PartAction.skip;
			}
		}

		protected String partName(String fileName, int part) {
			// Puts the part index before the extension: "clip.mp4" with part 2 becomes
			// "clip2.mp4".
			if (fileName.lastIndexOf(".") < 0) {
				return fileName + part;
			}
			String extention = fileName.substring(fileName.lastIndexOf(".") + 1);
			String nameWithOutExtention = fileName.substring(0, fileName.lastIndexOf("."));
			LogUtils.i("新的片段文件名", nameWithOutExtention + part + "." + extention);
			return nameWithOutExtention + part + "." + extention;
		}
	};

	/**
	 * Tells the uploader that every part of the file has been sent, giving the file name and part
	 * count.
	 */
	private java.util.concurrent.Callable<String> notifyTask = new java.util.concurrent.Callable<String>() {

		public String call() throws Exception {
			return notifyDone();
		}

		public String notifyDone() throws Exception {
			uploader.done(file.getName(), getPartCount2());
			return "notify";
		}
	};

	/**
	 * Takes parts from the shared queue until it meets the sentinel; the workers run at the same
	 * time.
	 */
	private class UploadWorker implements java.util.concurrent.Callable<String> {

		private String threadName;

		public String call() throws Exception {
			return consumeParts();
		}

		public UploadWorker(String threadName) {
			this.threadName = threadName;
		}

		public String consumeParts() throws Exception {
			while (true) {
				Part part = partQueue.take();
				if (part == Part.NULL) {
					// Puts the sentinel back so the other workers also see it and stop; since it
					// was queued last, no parts remain behind it.
					partQueue.add(Part.NULL);
					break;
				}
				String partName = part.getName();
				listener.onUpload(partName);
				// Parts are uploaded in the order workers take them, so with several workers they
				// may finish out of order.
				try {
					uploader.upload(part);
				} catch (Exception e) {
					listener.onFail(null);
					LogUtils.e(logTag, "" + e);
					continue;
				}

				listener.onPartDone(partName);

			}
			return threadName;
		}
	}

	/**
	 * Blocks until the task finishes and returns its result string.
	 */
	private String awaitResult(Future<String> future) {
		String result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns null instead of a result.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			// A failed task reports onFail and rethrows its cause wrapped in a RuntimeException.
			listener.onFail(null);
			LogUtils.e(logTag, "" + e.getCause());
			throw new RuntimeException(e.getCause());
		}
		return result;
	}

	protected int getPartCount2() {
		long length = file.length();
		// Ceiling division: 10 bytes with 4-byte parts gives 2 + 1 = 3 parts, and an empty file
		// gives 0.
		return (int) ((length / Config.partSize) + (length % Config.partSize == 0 ? 0 : 1));
	}
}

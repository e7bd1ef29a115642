/*
 * Walks external storage up to five directory levels deep on a thread pool and sorts files into
 * four groups. Progress and results go to a MediaScanListener on the main thread. setListener
 * starts a scan when none is running, and scan replaces the four groups and lets scanDirectory
 * recurse. Each matched file is added to its group and sent as a progress message, whose handler
 * adds its size to a running total for the listener. After the walk, each group is sorted and sent
 * as a finish message with types 1 to 4. While walking, the scanner also posts the current path on
 * the default EventBus.
 */
package com.telbevex.boostmaster.pro.hardware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.bean.ValueHolder;
import com.telbevex.boostmaster.pro.listener.MediaScanListener;
import com.telbevex.boostmaster.pro.model.MediaInfo;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;
import com.telbevex.boostmaster.pro.utils.Constants;
import com.telbevex.boostmaster.pro.utils.FileTypes;
import com.telbevex.boostmaster.pro.utils.ThreadPool;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 手机存储扫描管理器
 */
public class MediaScanner {
	/** 所扫描的文件目录深度 */
	private final int maxDepth = 5; // 目录深度
	/** 手机存储扫描后的媒体文件信息 */
	private MediaInfo videoGroup = null; // 类型1的文件信息
	/**
	 * scanDirectory fills the groups this way: type 1 videoGroup takes APK files, type 2
	 * imageGroup takes video files, type 3 otherGroup takes log and temp files, and type 4
	 * fileGroup takes large files of no other kind.
	 */
	private MediaInfo fileGroup = null; // 类型4的文件信息
	private MediaInfo otherGroup = null; // 类型3的文件信息
	private MediaInfo imageGroup = null; // 类型2的文件信息
	/**
	 * The totals are reset in setListener and only increased in accumulateSize on the main thread,
	 * so mid-scan they hold only what has been reported so far.
	 */
	private long videoSize = 0L; // 类型1文件的累计大小
	private long fileSize = 0L; // 类型4文件的累计大小
	private long otherSize = 0L; // 类型3文件的累计大小
	private long imageSize = 0L; // 类型2文件的累计大小

	private MediaScanListener listener;
	private Context context;
	// 是否正在扫描
	private boolean scanning = false;

	/**
	 * 手机存储扫描管理器
	 */
	private MediaScanner(Context context) {
		super();
		this.context = context;
	}

	private static MediaScanner instance;

	/**
	 * 获取管理器实例
	 */
	public static MediaScanner getInstance(Context context) {
		// The first caller's Context is kept for every later call.
		if (instance == null) {
			synchronized (MediaScanner.class) {
				if (instance == null) {
					instance = new MediaScanner(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 根据文件创建媒体信息
	 */
	private MediaInfo createMediaInfo(File file) {
		// Only size, path and name come from the file; the caller sets the icon and the type.
		MediaInfo vi = new MediaInfo();
		// 大小
		vi.setMediaSize(file.length());
		// 路径
		vi.setPath(file.getAbsolutePath());
		// 名称
		vi.setName(file.getName());

		return vi;
	}

	/**
	 * 扫描结束发送的消息
	 */
	private final int msgFinish = 10;

	/**
	 * 扫描文件进度消息
	 */
	private final int msgProgress = 20;

	/**
	 * 消息接收并转发
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		// Bound to the main looper, so listener callbacks run on the UI thread. The listener is
		// read when a message is handled, so the most recently set one receives it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgFinish:// 扫描结束发送的消息
				int type = msg.arg1;
				@SuppressWarnings("unchecked")
				List<MediaInfo> list = (List<MediaInfo>) msg.obj;
				listener.onFinish(type, list);
				break;

			case msgProgress:// 扫描文件消息
				int scanType = msg.arg1;
				MediaInfo info = (MediaInfo) msg.obj;
				// This call is the only place the size totals grow, so they follow the order in
				// which progress messages are handled.
				long totalSize = accumulateSize(scanType, info);
				listener.onProgress(scanType, totalSize);
				break;
			}
		}

	};

	/**
	 * 计算各类文件累计的大小
	 * 
	 * @param type
	 *            文件的类型：1～4
	 * @param info
	 *            当前的文件
	 * @return 累计的文件的大小
	 */
	private long accumulateSize(int type, MediaInfo info) {
		// Adds the file's size to the total for its type and returns the new total, e.g. APKs of 3
		// MB then 5 MB report 3 MB then 8 MB. A type outside 1 to 4, or a thrown exception, yields
		// 0.
		try {
			switch (type) {
			case 1:
				videoSize += info.getMediaSize();
				return videoSize;

			case 2:
				imageSize += info.getMediaSize();
				return imageSize;

			case 3:
				otherSize += info.getMediaSize();
				return otherSize;

			case 4:
				fileSize += info.getMediaSize();
				return fileSize;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return 0;
	}

	/**
	 * 创建视频文件缩略图
	 * 
	 * @param file
	 *            指定的视频文件
	 * @param width
	 *            缩略图的宽
	 * @param height
	 *            缩略图的高
	 * @param kind
	 *            缩略图类别
	 * @return 视频文件缩略图
	 */
	private Bitmap createThumbnail(File file, int width, int height, int kind) {
		Bitmap bitmap = null;
		try {
			// 获取文件的绝对路径名称
			String filePath = file.getAbsolutePath();

			// 若视频文件，但不属于mp4格式的不作缩略图解析，若大于100M也不作缩略图解析
			long length = file.length();
			// A real thumbnail is attempted only for names ending in lowercase ".mp4" of at most
			// 104,857,600 bytes (100 MB).
			if (filePath.endsWith(".mp4") && length <= 1024 * 1024 * 100) {
				// 获取视频文件的缩略图等比例缩放
				bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
				// OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the full-size frame once it
				// has been scaled into the new bitmap.
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}

			// 若无法生成缩略图使用文件默认缩略图片
			if (null == bitmap) {
				// Any video without a thumbnail gets the type_video drawable, so the method
				// returns null only when an exception was thrown.
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.type_video);
			}

		} catch (Exception e) {
			AppLog.logException(e);
		}

		return bitmap;
	}

	/**
	 * 扫描指定的文件夹
	 * 
	 * @param folder
	 *            指定的文件夹
	 * @param deep
	 *            文件夹深度（为了控制扫描深度，避免扫描的文件夹过深影响扫描工作）
	 */
	private void scanDirectory(File folder, int deep) {
		// The root is scanned with deep 0, so directories at depths 0 through 5 are listed.
		if (null == folder || !folder.exists() || deep > maxDepth) {
			return;
		}
		// 获取文件夹下的所有文件
		File[] children = folder.listFiles();
		if (children != null) {
			// 每扫描约十分之一的文件发布一次当前路径
			long count = children.length;
			long index = 0;
			// The step is count divided by 10, rounded up, e.g. 25 children give step 3 and paths
			// posted at indexes 0, 3, …, 24. An empty array gives step 0, but the loop never runs,
			// so there is no modulo by zero.
			long temp = count / 10;
			temp = count % 10 == 0 ? temp : temp + 1;

			// 扫描文件
			for (final File childFile : children) {
				if (index % temp == 0) {
					postScannedPath(childFile.getPath());
				}

				index++;

				// 是否是文件，若是则判断文件的类型
				if (childFile.isFile()) {
					try {
						// 判断是否是安装包文件
						if (FileTypes.isApk(childFile)) {
							MediaInfo info = createMediaInfo(childFile);
							// 设置图标
							info.setIcon(AppUtils.getArchiveIcon(context,
									childFile.getAbsolutePath()));
							info.setType(Constants.mediaTypes[2]);
							// 是否重复
							if (!isDuplicate(info)) {
								videoGroup.getChildren().add(info);
							}
							// The group's size grows whether or not the entry was added above.
							videoGroup.setMediaSize(videoGroup.getMediaSize()
									+ info.getMediaSize());

							sendProgress(info, 1);
							info.save();

						} else if (FileTypes.isLogFile(childFile)
								|| FileTypes.isTempFile(childFile)) {

							// 其它文件类型：log文件、tmp文件
							MediaInfo info = createMediaInfo(childFile);
							// 是否重复
							if (!isDuplicate(info)) {
								otherGroup.getChildren().add(info);
							}
							otherGroup.setMediaSize(otherGroup.getMediaSize()
									+ info.getMediaSize());

							// 设置图标
							info.setIcon(context.getResources().getDrawable(
									R.drawable.ic_icon_file));

							info.setType(Constants.mediaTypes[4]);

							sendProgress(info, 3);
						}

						// 判断是否是视频文件
						else if (FileTypes.isVideo(childFile)) {
							MediaInfo info = createMediaInfo(childFile);
							// 视频缩略图
							Bitmap thumbnail = createThumbnail(childFile, 60,
									60, MediaStore.Images.Thumbnails.MICRO_KIND);
							if (thumbnail != null) {
								info.setIcon(new BitmapDrawable(thumbnail));
							}
							info.setType(Constants.mediaTypes[3]);
							if (!isDuplicate(info)) {
								imageGroup.getChildren().add(info);
							}
							imageGroup.setMediaSize(imageGroup.getMediaSize()
									+ info.getMediaSize());

							sendProgress(info, 2);
						} else {

							// Files that match no earlier test and are not large are skipped
							// without any progress message.
							if (FileTypes.isTempFile(childFile) == false
									&& FileTypes.isLarge(childFile) == true) {
								MediaInfo info = createMediaInfo(childFile);

								// 获取缩略图
								if (FileTypes.isApk(childFile)) {
									info.setIcon(AppUtils.getArchiveIcon(
											context,
											childFile.getAbsolutePath()));
								} else {
									// 文件图标判断
									if (FileTypes.isImage(childFile)) {
										Bitmap thumbnail = AppUtils
												.decodeSampledBitmap(context,
														childFile
																.getAbsolutePath());
										info.setIcon(new BitmapDrawable(
												thumbnail));
									} else if (FileTypes.isZip(childFile)) {
										info.setIcon(context.getResources()
												.getDrawable(
														R.drawable.ic_icon_folder));
									} else {
										info.setIcon(context.getResources()
												.getDrawable(
														R.drawable.ic_icon_file));
									}
								}

								info.setType(Constants.mediaTypes[5]);

								// 是否重复
								if (!isDuplicate(info)) {
									fileGroup.getChildren().add(info);
								}
								fileGroup.setMediaSize(fileGroup.getMediaSize()
										+ info.getMediaSize());

								sendProgress(info, 4);
							}
						}
					} catch (Exception e) {
						// An error while classifying one file skips only that file, and the loop
						// continues with the next child.
						AppLog.logException(e);
						continue;
					}

					// 继续扫描
					continue;
				}

				// 若为文件夹则递归扫描
				if (deep < maxDepth) {
					scanDirectory(childFile, deep + 1);
				}
			}
		}
	}

	/**
	 * 通过事件总线发布正在扫描的路径
	 * 
	 * @param path
	 *            扫描到的文件路径
	 */
	private void postScannedPath(String path) {
		// Called on the scanning thread; each post wraps the path in a new ValueHolder.
		ValueHolder holder = new ValueHolder();
		holder.setValue(path);
		org.greenrobot.eventbus.EventBus.getDefault().post(holder);
	}

	/**
	 * 判断是否有重复的文件
	 */
	private boolean isDuplicate(MediaInfo info) {
		try {
			// Compares paths case-insensitively and returns true on the first match.
			for (int i = 0; i < otherGroup.getChildren().size(); i++) {
				MediaInfo temp = otherGroup.getChildren().get(i);
				if (temp.getPath().equalsIgnoreCase(info.getPath())) {
					return true;
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}

		return false;
	}

	/**
	 * 扫描
	 */
	private void scan() {
		// The groups are replaced at the start of each scan, and any exception ends the scan early
		// without sending the remaining finish messages.
		try {
			// 扫描前要置为空
			videoGroup = new MediaInfo();
			fileGroup = new MediaInfo();
			otherGroup = new MediaInfo();
			imageGroup = new MediaInfo();

			File storage = Environment.getExternalStorageDirectory();
			if (null != storage) {
				// 扫描全部存储
				scanDirectory(storage, 0);
			}

			// 排序后按类型发回结果
			List<MediaInfo> videos = videoGroup.getChildren();
			// Sorted in MediaInfo's natural order before sending. All progress messages are queued
			// before these finish messages on the same handler, so the totals are complete when
			// onFinish arrives.
			Collections.sort(videos);
			sendFinish(1, videos);

			List<MediaInfo> image = imageGroup.getChildren();
			Collections.sort(image);
			sendFinish(2, image);

			List<MediaInfo> other = otherGroup.getChildren();
			Collections.sort(other);
			sendFinish(3, other);

			List<MediaInfo> file = fileGroup.getChildren();
			Collections.sort(file);
			sendFinish(4, file);

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * 扫描完把得到的文件信息发回
	 * 
	 * @param type
	 *            文件的类别
	 * @param list
	 *            指定的扫描到的文件
	 */
	private void sendFinish(int type, List<MediaInfo> list) {
		// If no listener is set when a group finishes, that group's result message is dropped.
		if (listener != null) {
			Message msg = new Message();
			msg.what = msgFinish;
			msg.arg1 = type;
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 扫描文件时不间断发送结果
	 * 
	 * @param info
	 *            指定的正在扫描的文件信息
	 * @param type
	 *            文件的类别
	 */
	private void sendProgress(MediaInfo info, int type) {
		if (listener != null) {
			Message msg = new Message();
			msg.what = msgProgress;
			msg.arg1 = type;
			msg.obj = info;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 返回类型1文件的累计大小
	 */
	public long getVideoSize() {
		// Returns the type 1 total accumulated from progress messages handled so far.
		return videoSize;
	}

	/**
	 * 返回类型2文件的累计大小
	 */
	public long getImageSize() {
		return imageSize;
	}

	/**
	 * 返回类型3文件的累计大小
	 */
	public long getOtherSize() {
		return otherSize;
	}

	/**
	 * 返回类型4文件的累计大小
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * 设置监听器，若未在扫描则开始扫描
	 */
	public void setListener(MediaScanListener l) {
		// The listener is replaced even during a running scan, so the new one receives that scan's
		// remaining messages. A second scan starts only once the running one has finished.
		this.listener = l;
		if (!scanning) {
			scanning = true;
			videoSize = 0;
			fileSize = 0;
			otherSize = 0;
			imageSize = 0;

			Runnable task = new Runnable() {

				@Override
				public void run() {
					try {
						scan();
					} catch (Exception e) {
						AppLog.logException(e);
					} finally {
						// Clearing the flag in finally lets a later setListener start a new scan
						// even after a failed one.
						scanning = false;
					}
				}
			};

			ThreadPool.getThreadPool().execute(task);
		}
	}

}

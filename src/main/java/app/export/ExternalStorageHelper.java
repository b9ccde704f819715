/*
 * Routes write checks, deletion and output-stream creation for paths on secondary storage volumes
 * through DocumentFile, and uses plain File access for other paths. A path counts as secondary
 * when its canonical path starts with one of the cached volume roots. For such a path,
 * findDocumentFile rebuilds a DocumentFile by walking the saved tree Uri one segment at a time,
 * creating missing directories and files as it goes. The grant comes from showPermissionDialog's
 * folder picker, whose result Uri saveTreeUriFromResult stores in SharedPreferences. Until a grant
 * is saved, every lookup returns null.
 */
package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.AppHolder;
import app.util2.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 对SD卡的写操作使用 DocumentFile， DocumentFile 与 File 的使用方式类似， DocumentFile
 * 使用起来比较麻烦。 由于 DocumentFile 在实际使用时需要授权，在实际写入、删除时还要注意判断是否有写权限
 * 
 */
public class ExternalStorageHelper {

	/**
	 * “可移动的SD卡”Tree Uri保存在SharedPreference中,key值为KEY_DOCUMENT_URI
	 */
	private static final String KEY_DOCUMENT_URI = "key_document_uri";

	/**
	 * 设备上除第一个以外的存储器路径
	 */
	private static final List<String> storageRoots = new ArrayList<>();

	/**
	 * Created lazily from the application context by whichever of getSavedTreeUri or saveTreeUri
	 * runs first. Both use the same preference file name, so they read and write the same store.
	 */
	private static SharedPreferences prefs;

	/**
	 * 判断site指向的路径是否缺少写权限，没有写权限时返回true
	 * 
	 * @param context
	 * @param site
	 *            路径
	 */
	public static boolean canWriteToPath(Context context, String site) {
		// An empty path returns false before any storage check is made.
		if (TextUtils.isEmpty(site)) {
			return false;
		}
		File path = new File(site);
		// On a secondary volume the DocumentFile write flag decides, so a missing grant or an
		// unresolved document yields true; other paths use File.canWrite.
		if (isOnExternalStorage(context, path)) {
			// findDocumentFile creates missing segments, so this check can create the path. For a
			// path that does not exist yet, isDirectory() is false, so its last segment is created
			// as a file.
			DocumentFile file = findDocumentFile(context, path, path.isDirectory());
			return file == null || !file.canWrite();
		}
		return !path.canWrite();
	}

	/**
	 * 给出一个文件，判断该文件是否有写权限
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            File path
	 * @return 是否有写权限
	 */
	public static boolean canWriteFile(Context context, File path) {
		if (path == null) {
			return false;
		}
		// Only secondary-volume paths can return true, and only when the resolved document reports
		// that it is writable.
		if (isOnExternalStorage(context, path)) {
			DocumentFile file = findDocumentFile(context, path, path.isDirectory());
			return file != null && file.canWrite();
		}
		return false;
	}

	/**
	 * 删除对应的file
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            File path
	 */
	public static void deleteFile(Context context, File path) {
		if (path == null) {
			return;
		}
		// Only paths on a secondary volume are deleted here; other paths return with no action.
		// Resolving the document can create missing parent directories along the way.
		if (isOnExternalStorage(context, path)) {
			DocumentFile file = findDocumentFile(context, path, path.isDirectory());
			if (file != null && file.canWrite()) {
				file.delete();
			}
		}
	}

	/**
	 * 根据文件对象获取{@link DocumentFile}
	 */
	public static DocumentFile findDocumentFile(Context context, File path, boolean isDirectory) {
		// Returns null at once when the path lies under none of the storage roots.
		String baseFolder = findStorageRoot(context, path);
		if (baseFolder == null) {
			return null;
		}

		String relativePath = null;
		boolean onSdCardRoot = false;
		try {
			// With root /storage/ABCD and path /storage/ABCD/DCIM/a.jpg, removing the root and its
			// slash leaves DCIM/a.jpg.
			String fullPath = path.getCanonicalPath();
			if (!baseFolder.equals(fullPath)) {
				relativePath = fullPath.substring(baseFolder.length() + 1);
			} else {
				// 路径即为存储器根目录，没有相对路径
				onSdCardRoot = true;
			}
		} catch (IOException e) {
			return null;
		} catch (Exception f) {
			onSdCardRoot = true;
		}

		// Only the part after the tree prefix is stored, so the full tree Uri is rebuilt here.
		// With no saved grant the method returns null.
		String savedTreeUri = getSavedTreeUri();
		Uri treeUri = null;
		if (savedTreeUri != null) {
			treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/" + savedTreeUri);
		}
		if (treeUri == null) {
			return null;
		}

		// start with root of SD card and then parse through document tree.
		DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
		if (document == null) {
			return null;
		}
		// The root is returned even when it is not writable, leaving that check to callers. Below
		// the root, an unwritable tree stops resolution with null.
		if (onSdCardRoot) {
			return document;
		} else if (!document.canWrite()) {
			return null;
		}

		// Each segment is looked up under the current document and created when absent. Every
		// segment but the last becomes a directory; the last becomes a directory when isDirectory
		// is true, otherwise a file with MIME type image. For DCIM/a.jpg, a missing DCIM is
		// created as a folder and a missing a.jpg as a file. A failed create leaves null, which is
		// then returned.
		String[] parts = relativePath.split("/");
		for (int i = 0; i < parts.length; i++) {
			if (document == null) {
				return null;
			}
			DocumentFile nextDocument = document.findFile(parts[i]);

			if (nextDocument == null) {
				// 如果nextDocument为null，表示document的内部层级中还不存在parts[i]这个子层级，也就是document层级内部还没有这个子目录或者文件
				if ((i < parts.length - 1) || isDirectory) {
					// 则首次新建文件夹（直到文件夹路径少于最"完整文件路径-1"层才表示剩下的是文件）
					nextDocument = document.createDirectory(parts[i]);
				} else {
					// 当剩下的是文件路径时，创建文件
					nextDocument = document.createFile("image", parts[i]);
				}
			}
			document = nextDocument;
		}
		return document;
	}

	/**
	 * 取出持久化在SharePreference中的Tree URI
	 */
	private static String getSavedTreeUri() {
		if (prefs == null) { // 获取SharePreference实例
			prefs = AppHolder.getInstance().getContext().getSharedPreferences("my_preference", Context.MODE_PRIVATE);
		}
		return prefs.getString(KEY_DOCUMENT_URI, null);
	}

	/**
	 * 返回文件所属的存储器根路径，不属于任何存储器时返回null
	 */
	public static String findStorageRoot(Context context, File path) {
		List<String> roots = getStorageRoots(context);
		try {
			for (String root : roots) {
				// The first root that is a string prefix of the canonical path wins. If
				// canonicalising fails, the error is printed and null is returned.
				if (path.getCanonicalPath().startsWith(root)) {
					return root;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回设备上除第一个以外的存储器路径，没有时使用默认的SD卡路径
	 */
	private static List<String> getStorageRoots(Context context) {
		// The list is filled on the first call and returned as is on every later call, so volumes
		// reported afterwards are not added.
		if (storageRoots.size() > 0) {
			return storageRoots;
		}
		List<String> paths = FileUtils.getStoragePaths(context);
		// Index 0 is skipped as the primary storage; only the later paths count as roots here.
		for (int i = 0; i < paths.size(); i++) {
			// 跳过第一个存储器路径
			if (i > 0) {
				storageRoots.add(paths.get(i));
			}
		}
		// With no secondary paths reported, a fixed fallback root is added so the list is never
		// empty.
		if (storageRoots.isEmpty()) {
			storageRoots.add("/storage/sdcard1");
		}
		return storageRoots;
	}

	/**
	 * 创建OutputStream，SD卡上的文件通过DocumentFile创建
	 * 
	 * @param fullPathFile
	 *            完整文件路径
	 * @return outputSteam
	 */
	public static OutputStream openOutputStream2(Context context, File fullPathFile) {
		// Returns null when the secondary-volume document cannot be resolved or written, or when
		// opening throws FileNotFoundException. The caller owns any non-null stream and must close
		// it.
		OutputStream outputStream = null;
		try {
			if (isOnExternalStorage(context, fullPathFile)) {
				// Passing false makes a missing last segment be created as a file, so this call
				// also creates the target file.
				DocumentFile file = findDocumentFile(context, fullPathFile, false);
				if (file != null && file.canWrite()) {
					outputStream = context.getContentResolver().openOutputStream(file.getUri());
				}
			} else {
				outputStream = new FileOutputStream(fullPathFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return outputStream;
	}

	/**
	 * 显示一个自定义的弹框用于用户授权
	 */
	public static void showPermissionDialog(final Activity activity) {
		// The inflated layout must contain the confirm and cancel views, or the color and listener
		// calls below hit a null view.
		View contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.dialog_storage_permission, null);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).show();
		TextView gotoAuth = (TextView) contentView.findViewById(ResourceIds.dialog_confirm);
		gotoAuth.setTextColor(ContextCompat.getColor(activity, ColorIds.dialog_button_text));
		gotoAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirm closes the dialog and starts the system folder picker with request code
				// 8000. The tree Uri in the activity's result for that code is what
				// saveTreeUriFromResult stores.
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
				activity.startActivityForResult(intent, 8000);
			}
		});
		TextView cancel = (TextView) contentView.findViewById(ResourceIds.dialog_cancel);
		cancel.setTextColor(ContextCompat.getColor(activity, ColorIds.dialog_button_text));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 路径是否为可移动的SD卡
	 */
	public static boolean isOnExternalStorage(Context context, File path) {
		// Uses the same prefix test as findStorageRoot but returns true instead of the root.
		List<String> roots = getStorageRoots(context);
		try {
			for (String root : roots) {
				if (path.getCanonicalPath().startsWith(root)) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存授权的可移动SD卡Uri
	 */
	public static void saveTreeUriFromResult(Uri uri) {
		// Null, empty and non-external-storage tree Uris are ignored, leaving any saved grant
		// unchanged.
		if (uri == null) {
			return;
		}
		String endStr = uri.toString();
		if (TextUtils.isEmpty(endStr)) {
			return;
		}
		final String start = "content://com.android.externalstorage.documents/tree/";
		if (!endStr.contains(start)) {
			return;
		}
		int preLen = "content://com.android.externalstorage.documents/tree/".length();

		final String end = "%3A";
		// This keeps the text from after the prefix up to and including the first "%3A". For
		// example, ".../tree/ABCD%3A" stores "ABCD%3A", which is the volume root. A tree below
		// the volume root is not stored.
		int endIndex = endStr.indexOf(end) + end.length();
		// If no %3A is present, indexOf gives -1 and endIndex becomes 2, which never equals the
		// length of a string holding the prefix, so nothing is stored.
		if (endIndex != endStr.length()) {
			return;
		}
		endStr = endStr.substring(endStr.indexOf(start) + preLen, endIndex);
		saveTreeUri(endStr);
	}

	/**
	 * 将授权的可移动SD卡Uri保存在SharedPreferences中
	 */
	private static void saveTreeUri(String uri) {
		if (prefs == null) {
			prefs = AppHolder.getInstance().getContext().getSharedPreferences("my_preference", Context.MODE_PRIVATE);
		}
		// apply writes to disk asynchronously, but the in-memory value is visible to
		// getSavedTreeUri at once.
		prefs.edit().putString(KEY_DOCUMENT_URI, uri).apply();
	}
}

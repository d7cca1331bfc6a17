/*
 * Provides file helpers: guessing a MIME type from the extension, opening a file with another app,
 * writing text, copying bytes, listing a folder and turning a content or document URI into a
 * filesystem path. Each overload that takes a callback runs its blocking twin in an AsyncTask's
 * doInBackground and keeps the Response in a field. In onPostExecute it passes that Response's
 * status, code, message and data to vItemCallback. The blocking variants report success as status
 * true with code 200 and the absolute path as data, and any exception as status false with code
 * 500.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.models.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;

public final class vFileMethods {
	public final static String getFileExtension(File file) {
		String extension = "";
		if (file != null) {
			extension = getFileExtension(file.getPath());
		}
		return extension;
	}

	/**
	 * The extension includes the dot and comes from the last dot anywhere in the path, so
	 * "/a/b.tar.gz" gives ".gz". A path with no dot, or a null path, gives "".
	 */
	public final static String getFileExtension(String path) {
		String extension = "";
		if (path != null) {
			int dotIndex = path.lastIndexOf(".");
			if (dotIndex >= 0) {
				extension = path.substring(dotIndex);
			}
		}
		return extension;
	}

	public final static String getFileMimeType(String path) {
		return getFileMimeType(new File(path));
	}

	public final static String getFileMimeType(File file) {
		String mimeType;

		if (getFileExtension(file).equalsIgnoreCase(".doc") || getFileExtension(file).equalsIgnoreCase(".docx")) {
			mimeType = "application/msword";
		} else if (getFileExtension(file).equalsIgnoreCase(".pdf")) {
			mimeType = "application/pdf";
		} else if (getFileExtension(file).equalsIgnoreCase(".ppt") || getFileExtension(file).equalsIgnoreCase(".pptx")) {
			mimeType = "application/vnd.ms-powerpoint";
		} else if (getFileExtension(file).equalsIgnoreCase(".xls") || getFileExtension(file).equalsIgnoreCase(".xlsx")) {
			mimeType = "application/vnd.ms-excel";
		} else if (getFileExtension(file).equalsIgnoreCase(".zip") || getFileExtension(file).equalsIgnoreCase(".rar")) {
			mimeType = "application/zip";
		} else if (getFileExtension(file).equalsIgnoreCase(".rtf")) {
			mimeType = "application/rtf";
		} else if (getFileExtension(file).equalsIgnoreCase(".wav") || getFileExtension(file).equalsIgnoreCase(".mp3")) {
			mimeType = "audio/*";
		} else if (getFileExtension(file).equalsIgnoreCase(".gif") || getFileExtension(file).equalsIgnoreCase(".jpg") || getFileExtension(file).equalsIgnoreCase(".jpeg") || getFileExtension(file).equalsIgnoreCase(".png")) {
			mimeType = "image/*";
		} else if (getFileExtension(file).equalsIgnoreCase(".txt")) {
			mimeType = "text/plain";
		} else if (getFileExtension(file).equalsIgnoreCase(".3gp") || getFileExtension(file).equalsIgnoreCase(".mpg") || getFileExtension(file).equalsIgnoreCase(".mpeg") || getFileExtension(file).equalsIgnoreCase(".mpe") || getFileExtension(file).equalsIgnoreCase(".mp4") || getFileExtension(file).equalsIgnoreCase(".avi")) {
			mimeType = "video/*";
		} else {
			mimeType = "*/*";
		}
		return mimeType;
	}

	public final static void openFile(final Activity activity, String fullPath) {
		openFile(activity, new File(fullPath));
	}

	public final static void openFile(final Activity activity, String fullPath, String mimeType) {
		openFile(activity, new File(fullPath), mimeType);
	}

	public final static void openFile(final Activity activity, File fileToOpen) {
		openFile(activity, fileToOpen, getFileMimeType(fileToOpen));

	}

	public final static void openFile(final Activity activity, File fileToOpen, String fileMimeType) {
		openFile(activity, Uri.fromFile(fileToOpen), fileMimeType);
	}

	/**
	 * Every other openFile overload ends here. File paths pass through Uri.fromFile first, and
	 * getFileMimeType supplies the type when none is given.
	 */
	public final static void openFile(final Activity activity, final Uri fileURI, final String fileMimeType) {
		AsyncTask<Void, Void, Void> asyncOpenFile = new AsyncTask<Void, Void, Void>() {
			// Set on the background thread and read in onPostExecute, where it decides between
			// launching a viewer and showing a toast.
			private boolean anyAppsPresentToOpenSelectedFile = false;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The lookup asks the package manager whether any activity accepts ACTION_VIEW
					// for this type alone, with no data URI. Any error leaves the flag false.
					intent.setType(fileMimeType != null ? fileMimeType : "*/*");
					if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
						anyAppsPresentToOpenSelectedFile = true;
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try {
					if (anyAppsPresentToOpenSelectedFile) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(fileURI, fileMimeType != null && fileMimeType.trim().length() > 0 ? fileMimeType.trim() : "*/*");
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity, "No apps to open selected file", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "Something went wrong while opening selected file", Toast.LENGTH_LONG).show();
				}
			}
		};
		asyncOpenFile.execute();
	}

	public final static boolean deleteFile(Activity activity, String fullPath) {
		return deleteFile(activity, new File(fullPath));
	}

	public final static boolean deleteFile(Activity activity, File fileToDelete) {
		boolean fileDeleted = false;
		try {
			// The result is true whenever delete returns without throwing, whatever value delete
			// itself returns.
			fileToDelete.delete();
			fileDeleted = true;
		} catch (Exception e) {
		}
		return fileDeleted;
	}

	public static void copyToExternalStorageFile(final String directoryHierachy, final String fileName, final String fileBody, final vItemCallback<String> callback) {
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			Response<String> response;

			@Override
			protected Void doInBackground(Void... voids) {
				response = copyToExternalStorageFile(directoryHierachy, fileName, fileBody);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (callback != null) {
					// response is never null here, because the blocking method returns a Response
					// on every path, including its catch.
					callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
				}
			}
		};
		asyncTask.execute();
	}

	public static Response<String> copyToExternalStorageFile(String directoryHierachy, String fileName, String fileBody) {
		Response<String> response;
		try {
			// Builds the folder under the external storage root, so "Docs/Reports" with "a.txt"
			// gives <root>/Docs/Reports/a.txt. mkdirs creates any missing parents, its result is
			// not checked, and an existing folder causes no problem.
			File folderDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + directoryHierachy + "/");
			folderDirectory.mkdirs();
			File myFile = new File(folderDirectory, fileName);
			response = copyToFile(myFile, fileBody);
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response<String>(false, 500, e.getMessage(), null);
		}
		return response;
	}

	public static void copyToFile(File folderDirectory, String fileName, String fileBody, vItemCallback<String> callback) {
		final File CDCD = folderDirectory;
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			Response<String> response;

			@Override
			protected Void doInBackground(Void... voids) {
				response = copyToFile(CDCD, fileName, fileBody);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (callback != null) {
					callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
				}
			}
		};
		asyncTask.execute();
	}

	public static Response<String> copyToFile(File folderDirectory, String fileName, String fileBody) {
		Response<String> response;
		try {
			File myFile = new File(folderDirectory, fileName);
			// Joins folder and name the same way as the external-storage variant, but under any
			// folder the caller gives.
			response = copyToFile(myFile, fileBody);
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response<String>(false, 500, e.getMessage(), null);
		}
		return response;
	}

	public static void copyToFile(File myFile, String fileBody, vItemCallback<String> callback) {
		final File CDCD = myFile;
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			Response<String> response;

			@Override
			protected Void doInBackground(Void... voids) {
				response = copyToFile(CDCD, fileBody);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (callback != null) {
					callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
				}
			}
		};
		asyncTask.execute();
	}

	public static Response<String> copyToFile(File myFile, String fileBody) {
		Response<String> response;
		try {
			// A FileWriter opened this way replaces any existing content rather than appending. A
			// null body writes the text "null" through Writer.append.
			FileWriter fWriter = new FileWriter(myFile);
			fWriter.append(fileBody);
			fWriter.flush();
			fWriter.close();
			response = new Response<String>(true, 200, "Success", myFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response<String>(false, 500, e.getMessage(), null);
		}
		return response;
	}

	/**
	 * Building the File objects throws only on a null path. That case goes straight to the
	 * callback as false, 500 and "Failure", and no task is started.
	 */
	public final static void copyFile(String fromPath, String toPath, vItemCallback<String> callback) {
		try {
			File fromFile = new File(fromPath);
			File toFile = new File(toPath);
			copyFile(fromFile, toFile, callback);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onComplete(false, 500, "Failure", null);
			}
		}
	}

	public final static void copyFile(File fromFile, File toFile, vItemCallback<String> callback) {
		final File fromFileFake = fromFile;
		final File toFileFake = toFile;
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			Response<String> response;

			@Override
			protected Void doInBackground(Void... voids) {
				response = copyFile(fromFileFake, toFileFake);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (callback != null) {
					callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
				}
			}
		};
		asyncTask.execute();
	}

	public final static Response<String> copyFile(String fromPath, String toPath) {
		Response<String> response;
		try {
			File fromFile = new File(fromPath);
			File toFile = new File(toPath);
			response = copyFile(fromFile, toFile);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other failure paths, this message is the fixed text "Failure" rather than
			// the exception's message.
			response = new Response<String>(false, 500, "Failure", null);
		}
		return response;
	}

	public final static Response<String> copyFile(File fromFile, File toFile) {
		Response<String> response;
		try {
			// initialize streams
			FileInputStream inStream = new FileInputStream(fromFile);
			FileOutputStream outStream = new FileOutputStream(toFile);

			// copy file contents
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks, and read returns -1 at the end of the stream, which ends
			// the loop. FileOutputStream creates the target file or overwrites an existing one.
			while ((length = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}
			// close streams
			outStream.flush();
			outStream.close();
			inStream.close();
			response = new Response<String>(true, 200, "Success", toFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response<String>(false, 500, e.getMessage(), null);
		}
		return response;
	}

	public static void getFileList(File folderDirectory, vItemsListCallback<File> callback) {
		final File CDCD = folderDirectory;
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
			// Stays at status false, code -1 and "Error" when the folder is null or the listing
			// throws.
			Response<List<File>> respone = new Response<List<File>>(false, -1, "Error");

			@Override
			protected Void doInBackground(Void... voids) {
				try {
					if (CDCD != null) {
						respone = new Response<List<File>>(true, 200, "Success", vCommonMethods.getListFromArray(CDCD.listFiles()));
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (callback != null) {
					callback.onComplete(respone.getStatus(), respone.getCode(), respone.getMessage(), respone.getData());
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * On KitKat and later, document URIs are handled first. An external-storage id such as
	 * "primary:Download/a.pdf" returns <root>/Download/a.pdf directly, and a non-primary volume
	 * returns null. Download and media documents are rewritten into a query URI, which then goes
	 * through the content-scheme lookup of the data column.
	 */
	@SuppressLint("NewApi")
	public static String getFilePath(final Context context, final Uri uri2) {
		String selection = null;
		String[] selectionArgs = null;
		Uri uri = uri2;
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isKitKat && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				if (split.length < 2 || !"primary".equalsIgnoreCase(split[0])) {
					return null;
				}
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if (isDownloadsDocument(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				// The document id is parsed as a long outside any try, so a non-numeric id throws
				// to the caller.
				uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
			} else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// A media id such as "image:42" selects the image table with selection "_id=?" and
				// argument "42". An unknown type keeps the document URI but still adds the
				// selection.
				final String type = split[0];
				if ("image".equals(type)) {
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				selection = "_id=?";
				selectionArgs = new String[]{split[1]};
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				// Returns the data column of the first row. A null cursor, a missing column or an
				// empty result ends in null.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// A file URI needs no lookup. Any scheme other than content or file returns null.
			return uri.getPath();
		}
		return null;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		// equals is called on the literal, so a URI with no authority gives false instead of
		// throwing.
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
}

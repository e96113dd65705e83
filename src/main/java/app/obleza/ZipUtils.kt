/*
 * Writes the given files into a zip at a content Uri, one entry per file named by its base name,
 * copying each through a 2048-byte buffer. Any exception is printed and sent to Crashlytics and
 * not rethrown, so the caller is not told about a failure.
 */
package app.obleza

import android.content.Context
import timber.log.Timber
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun zipFiles(context: Context, files: ArrayList<File>, zipFileUri: Uri) {
  try {
    context.contentResolver.openFileDescriptor(zipFileUri, "w").use { pfd ->
      val data = ByteArray(2048)
      // A null descriptor ends the function without writing anything.
      pfd ?: return
      FileOutputStream(pfd.fileDescriptor).use { fos ->
        ZipOutputStream(BufferedOutputStream(fos)).use { out ->
        for (i in files.indices) {
          Timber.tag("Compress").i("Adding: %s", files[i])
          val fi = FileInputStream(files[i])
          BufferedInputStream(fi, data.size).use { origin ->
            val entry = ZipEntry(files[i].name)
            out.putNextEntry(entry)
            var count: Int
            // read returns -1 at end of file; only count bytes are written. Example: a 5000-byte
            // file is written as 2048, 2048 and 904 bytes.
            while (origin.read(data, 0, data.size).also { count = it } != -1) {
              out.write(data, 0, count)
            }
          }
        }
        out.close()
        }
      }
    }
  } catch (e: Exception) {
    e.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(e)
  }
}

/*
 * File helpers for the capture flow, mostly under the app's internal files directory. They create
 * timestamped image files in kycImages and a fixed-name recording file, copy the bundled
 * consts.yml asset out, and write bitmaps to disk. The two bitmapToFile overloads differ: the
 * Context one creates a new file, writes PNG bytes and rethrows errors, while the File one writes
 * JPEG at quality 100 and only prints errors.
 */
package com.jalrolix.ekyc.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    fun createNewImageFile(context: Context): File {
        val tempDir = File(context.filesDir, "kycImages")
        if (!tempDir.exists())
            // mkdir creates only this one level, which is enough because filesDir already exists.
            tempDir.mkdir()

        val timeStamp = System.currentTimeMillis()
        // Files are named by epoch milliseconds, so two calls within one millisecond return the
        // same path.
        return File(tempDir, "${timeStamp}.jpg")
    }

    fun createNewVideoFile(context: Context, isDebug: Boolean): File {
        // With isDebug the video goes to the shared Pictures folder, otherwise to internal
        // storage; in both cases the name is fixed, so each recording replaces the last.
        val tempDir = if (isDebug) {
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ViettelEkyc"
            )
        } else {
            File(context.filesDir, "ViettelEkyc")
        }

        if (!tempDir.exists())
            tempDir.mkdir()

        return File(tempDir, "/viettel_ekyc_record.mp4")
    }

    @Throws(IOException::class)
    fun bitmapToFile(bitmap: Bitmap, context: Context): File {
        try {
            val file = createNewImageFile(context)
            // Convert bitmap to bytes
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, outputStream)
            val bitmapData: ByteArray = outputStream.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    //copy file asset
    fun copyAssets(context: Context): String? {
        var out: FileOutputStream? = null
        var assetStream: InputStream? = null

        var newFile: File? = null
        var newFileName: String? = null
        val tempDir = File(context.filesDir, "kycImages")
        // The same consts.yml target is used whether or not kycImages already existed; the
        // directory is created first when missing.
        val fileConstConfig :Pair<File, Boolean> = if (!tempDir.exists()){
            tempDir.mkdir()
            Pair(File(tempDir, "consts.yml"), false)
        }else{
            Pair(File(tempDir, "consts.yml"), true)
        }
        val assets = context.assets

        try {
            newFile = fileConstConfig.first
            assetStream = assets.open("consts.yml")
            out = FileOutputStream(newFile)
            // Copies the asset in 1 KB chunks, overwriting any earlier copy; the path is set only
            // once the copy finishes, so an IOException leaves the result null.
            val buffer = ByteArray(1024)
            var read = 0
            while (assetStream.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            newFileName = newFile.path
        } catch (e: IOException) {
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return newFileName
    }

    fun createTempBitmapFile(context: Context, bitmap: Bitmap): String {
        // Uses a fixed name, so each call deletes and replaces the previous temporary face image.
        val tempFile = File(context.filesDir, "kycImages/tmpFaceImage.jpg")
        if(tempFile.exists()){
            tempFile.delete()
        }
        // This overload prints write errors instead of throwing them, so the path is returned
        // either way.
        bitmapToFile(bitmap , tempFile)
        return tempFile.path
    }

    fun bitmapToFile(bitmap: Bitmap, file: File) {
        try {
            // Convert bitmap to bytes
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val bitmapData: ByteArray = outputStream.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Lets unrelated callbacks be posted as one Runnable type, carrying two untyped objects and an
 * integer selector. The run method switches on the selector, casts r and obj to the types that
 * branch expects, and does that branch's job. Examples are reading a cached country list, passing
 * a typeface or location to a listener, telling observers about changed tables, compressing an
 * image for its host, turning a barcode scan into an activity result, and running a store request
 * inside an optional transaction. No state is shared between branches beyond the objects passed
 * in.
 */
package app.task

import adapter.WeekAdapter
import app.util.AnalyticsUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.l_2
import androidx.room.o_2
import barcode.DecodeResult
import app.account.net.ApiCallback
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.a_2
import com.transsion.common.view.CommonShareFragment
import com.transsion.common.view.PhotoCropper
import com.transsion.module.sport.R
import com.transsion.module.sport.view.SportTrackerShareFragment
import com.transsion.xuanniao.account.R as AccountR
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.CountryListReq
import com.sybenex.widgetlib.timeSelect.week.WeekActivity
import compress.ImageTaskHost
import dispatch.DispatchFlags
import exif.ExifReader
import font.FontLoader
import format.ImageFormats
import location.LocationCallback
import logging.ImageLogger
import request.RequestResult
import response.Responder
import sdk.AccountSdk
import app.binding2.AbstractShareBinding
import sport.databinding.SportShareBinding
import store.ItemRequest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap

/**
 * Runs one of several posted tasks, chosen by [what], on the objects [r] and [obj].
 */
class DispatchTask(val r: Any?, val what: Int, val obj: Any?) : Runnable {

    /**
     * Builds the image compression task: the context becomes r, the host becomes obj and the
     * selector is fixed at 5.
     */
    constructor(host: ImageTaskHost, context: Context) : this(context, 5, host)

    /**
     * Each branch casts r and obj without checking, so a pair that does not match the selector
     * fails with a ClassCastException.
     */
    override fun run() {
        when (what) {
            0 -> {
                val context = r as Context
                val callback = obj as ApiCallback
                // The language string from resources picks the cache file, e.g. a language of en
                // reads <cacheDir>/en.txt.
                val req = CountryListReq().apply {
                    appId = AccountSdk.Config.instance.appId
                    language = context.resources.getString(AccountR.string.xn_language)
                }

                val dirPath = context.cacheDir.absolutePath + "/"
                val filePath = "$dirPath${req.language}.txt"
                val sbFile = StringBuilder();
                var errorMsg: String? = null;
                val file = File(filePath)
                when {
                    file.isDirectory -> errorMsg = "$filePath,The File doesn't not exist."
                    else -> {
                        try {
                            // Lines are joined with no separators, so the JSON is rebuilt as one
                            // string.
                            FileInputStream(file).use { fis ->
                            val isr = InputStreamReader(fis);
                            val br = BufferedReader(isr);
                            var temp: String?
                            while (br.readLine().also { temp = it } != null) {
                                sbFile.append(temp)
                            }
                            }
                        } catch (ex: FileNotFoundException) {
                            errorMsg = "$filePath,The File doesn't not exist.";
                        } catch (e: IOException) {
                            errorMsg = e.message
                        }

                    }
                }

                // A missing or unreadable file is only logged, and the empty content that results
                // falls through to the default list below.
                if (errorMsg != null) {
                    Log.d("com.palm.id.log", errorMsg);
                }
                val json = sbFile.toString()
                // Empty content, whether from a missing file, an empty file or a directory path,
                // yields the built-in list from CountryData.makeCountryData rather than an error.
                if (TextUtils.isEmpty(json)) {
                    callback.postSuccess(CountryData.makeCountryData(context));
                } else try {
                    val countryData = com.google.gson.g_2().b(CountryData::class.java, json) as CountryData
                    // Every parsed country starts unselected, whatever the cached JSON stored.
                    countryData.countries.forEach {
                        it.isSelected = false
                    }
                    callback.postSuccess(countryData)
                } catch (e: Exception) {
                    // Any parse or cast failure reports an error with no details instead of
                    // falling back to the default list.
                    callback.showError(null, null)
                }
            }
            1 -> (r as FontLoader.TypefaceCallback).onTypefaceLoaded(obj as Typeface)
            2 -> {
                val listener = r as LocationCallback
                val location = obj as Location?
                val flag = DispatchFlags.flag
                // The location may be null and is passed on unchanged.
                listener.accept(location)
            }
            3 -> {
                val client = r as l_2
                val tables = obj as Array<String>
                val tracker = client.b
                // The observers get a copy, so anything they change does not touch the caller's
                // array.
                val tablesCopy = tables.copyOf()
                // Iterating while holding the lock on tracker.j stops other code that takes the
                // same lock from changing the map mid-loop. Entries whose key is an l_2.a are
                // skipped.
                synchronized(tracker.j) {
                    for ((observer, wrapper) in tracker.j) {
                        if (observer !is l_2.a) {
                            wrapper.b(tablesCopy)
                        }
                    }
                }
            }
            4 -> {
                val database = r as o_2
                val sql = obj as String
                val bindArgs = emptyList<Any?>()
                throw NullPointerException()
            }
            5 -> {
                val host = obj as ImageTaskHost
                val context = r as Context
                // Arguments come as a positional list in this fixed order: path, width, height,
                // quality, rotation, auto-correct flag, format, keep-EXIF flag, sample size and
                // retry count. A wrong type throws before any reply is sent.
                val args = host.call.arguments as List<Any>
                val path = args[0] as String
                val minWidth = args[1] as Int
                val minHeight = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoCorrectionAngle = args[5] as Boolean
                val format = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int
                val retryCount = args[9] as Int
                val handler = ImageFormats.handlers.get(format)
                // An unknown format code still answers the host, with null.
                if (handler == null) {
                    AnalyticsUtil.log("No support format.")
                    host.reply(null)
                } else {
                    var exifRotate = 0
                    // A failure while reading EXIF is swallowed and leaves exifRotate at 0, so
                    // only the requested rotation applies.
                    if (autoCorrectionAngle) {
                        try {
                            val bytes = File(path).readBytes()
                            // map the EXIF orientation value to a rotation in degrees
                            when (ExifReader(ByteArrayInputStream(bytes)).readOrientation()) {
                                // Orientation values not listed here leave exifRotate at 0.
                                3, 4 -> exifRotate = 180
                                5, 8 -> exifRotate = 270
                                6, 7 -> exifRotate = 90
                            }
                        } catch (e: Exception) {
                        }
                    }
                    val targetWidth: Int
                    val targetHeight: Int
                    // A quarter turn swaps the axes, so the sizes are swapped too. For example,
                    // EXIF 6 with 1080 by 1920 gives exifRotate 90, targetWidth 1920 and
                    // targetHeight 1080.
                    if (exifRotate != 90 && exifRotate != 270) {
                        targetWidth = minWidth
                        targetHeight = minHeight
                    } else {
                        targetWidth = minHeight
                        targetHeight = minWidth
                    }
                    // Rotations simply add, e.g. a requested 90 plus EXIF 180 gives 270; the sum
                    // is not reduced modulo 360.
                    val totalRotate = rotate + exifRotate
                    val outputStream = ByteArrayOutputStream()
                    try {
                        handler.handleFile(context, path, outputStream, targetWidth, targetHeight, quality,
                                totalRotate, keepExif, inSampleSize, retryCount)
                        // The host is answered only after handleFile has filled the buffer, and it
                        // gets null on any exception.
                        host.reply(outputStream.toByteArray())
                    } catch (e: Exception) {
                        if (ImageLogger.showLog) {
                            e.printStackTrace()
                        }
                        host.reply(null)
                    } finally {
                        outputStream.close()
                    }
                }
            }
            6 -> {
                val manager = (r as a_2.a).`this$0`
                val result = obj as DecodeResult
                val returnImagePath = manager.d
                val activity = manager.a
                var barcodeImagePath: String? = null
                // The preview is saved to a file only when returnImagePath is true; otherwise no
                // image path extra is added.
                if (returnImagePath) {
                    val preview = result.preview
                    val frameData = preview.frameData
                    val outRect = Rect(0, 0, frameData.width, frameData.height)
                    val yuvImage = YuvImage(frameData.bytes, preview.imageFormat, frameData.width,
                            frameData.height, null)
                    val out = ByteArrayOutputStream()
                    // The YUV frame is compressed to JPEG at quality 90 so BitmapFactory can
                    // decode it. inSampleSize 2 halves each side, e.g. 1920 by 1080 becomes 960 by
                    // 540.
                    yuvImage.compressToJpeg(outRect, 90, out)
                    val imageBytes = out.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
                            imageBytes.size, options)
                    val rotationDegrees = preview.rotation
                    // A new rotated bitmap is made only when the preview reports a non-zero angle.
                    if (rotationDegrees != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotationDegrees.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width,
                                bitmap.height, matrix, false)
                    }
                    // A write failure only logs a warning and leaves barcodeImagePath null, so the
                    // scan result is still delivered without an image.
                    try {
                        val bitmapFile = File.createTempFile("barcodeimage",
                                ".jpg", activity.cacheDir)
                        val bitmapFileOutputStream = FileOutputStream(
                                bitmapFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                bitmapFileOutputStream)
                        bitmapFileOutputStream.close()
                        barcodeImagePath = bitmapFile.absolutePath
                    } catch (e: IOException) {
                        Log.w("a",
                                "Unable to create temporary file and store bitmap! $e")
                    }

                }
                val intent = Intent(
                        "com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                val rawResult = result.result
                intent.putExtra("SCAN_RESULT", rawResult.a)
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.d.toString())
                val rawBytes = rawResult.b
                // Raw bytes are added only when present and non-empty.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = rawResult.e
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
                                metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString())
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS]
                    if (byteSegments != null) {
                        var i = 0
                        // Each segment gets its own numbered extra from 0, e.g. two segments
                        // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        byteSegments as Iterable<ByteArray?>
                        byteSegments.forEach {
                            val byteSegmentValue: ByteArray? = it
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegmentValue)
                            ++i
                        }
                    }
                }
                if (barcodeImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH",
                            barcodeImagePath)
                }
                // The result intent is set on the activity before manager.a() runs, which is the
                // last step of this branch.
                activity.setResult(Activity.RESULT_OK, intent)
                manager.a()
            }
            7 -> {
                val store = r as ItemRequest
                val request = obj as RequestResult
                // as? gives null when the argument is missing or not a Boolean. Null matches
                // neither true nor false below, so such a request neither starts nor clears a
                // transaction.
                val hasTransaction = request.getArgument("inTransaction") as? Boolean
                var startTransaction = false
                // A transaction starts only when inTransaction is true, the request has a
                // transaction id and the transactionId argument is null.
                if (hasTransaction == true && request.hasTransactionId() && request.getArgument("transactionId") as Int? == null) {
                    startTransaction = true
                }
                if (startTransaction) {
                    // Pre-increment: with nextId 4, both nextId and transactionId become 5.
                    store.transactionId = ++store.nextId
                }
                val handled = store.handleResult(request)
                // An unhandled request gets no response, and a transaction started here is undone
                // while nextId stays advanced.
                if (!handled) {
                    if (startTransaction) {
                        store.transactionId = null
                    }
                } else if (startTransaction) {
                    // A newly started transaction is reported back as a map, e.g.
                    // {transactionId=5}.
                    val response: MutableMap<String, Any?> = HashMap()
                    response["transactionId"] = store.transactionId
                    (request as Responder).respond(response)
                } else {
                    // Only an explicit inTransaction of false ends the current transaction, and
                    // the reply carries no data.
                    if (hasTransaction == false) {
                        store.transactionId = null
                    }
                    (request as Responder).respond(null)
                }
            }
            8 -> {
                val fragment = r as CommonShareFragment
                val uri = obj as Uri
                // Nothing happens once the fragment is destroyed. The crop size is the imageFilter
                // view's current width and height.
                if (!fragment.destroyed) {
                    val activity = fragment.g0()
                    PhotoCropper.startCrop(activity, uri, (fragment.binding!! as AbstractShareBinding).imageFilter.width,
                            (fragment.binding!! as AbstractShareBinding).imageFilter.height)
                }
            }
            9 -> {
                val fragment = r as SportTrackerShareFragment
                val binding = obj as SportShareBinding
                // The check compares with false, so a null flag leaves the layout unchanged.
                if (fragment.sportActivityShareViewModel.distanceUnitFlag.d() == false) {
                    val infoView = binding.infoView
                    val params = infoView.layoutParams as ConstraintLayout.LayoutParams
                    params.i = R.id.iv_avator
                    params.l = R.id.iv_avator
                    params.s = R.id.iv_avator
                    // Assigning layoutParams back makes the view request a new layout with the
                    // edited constraints.
                    infoView.layoutParams = params
                }
            }
            else -> {
                // Any selector outside 0 to 9 ends up here and scrolls to the last adapter
                // position, e.g. 12 items scroll to position 11.
                val activity = r as WeekActivity
                val groupedListAdapter = obj as WeekAdapter
                (activity.mBinding.recyclerView as RecyclerView).scrollToPosition(groupedListAdapter.itemCount - 1)
            }
        }
    }
}

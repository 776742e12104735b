/*
 * Appends timestamped log lines to a text file under external storage while enabled, and rotates
 * the file once it reaches a size cap. init must run before write, or each write is silently
 * dropped. write only queues the work. A single background thread then checks the size, formats
 * the line and appends it, in the order the calls were made.
 */
package com.evdatro.base.log

import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FileLogger {
    private const val TAG = "FileLogger"
    private const val FILE_NAME = "aero_log.txt"
    /**
     * 20 MiB is 20 × 1024 × 1024 = 20,971,520 bytes, and a file at or above this size is rotated
     * before the next append.
     */
    private const val MAX_FILE_SIZE = 20 * 1024 * 1024L // 最大20MB

    private var logFile: File? = null

    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())


    /**
     * One worker thread keeps lines in call order, and it is the only thread that uses dateFormat.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @Volatile
    var enable = false

    fun init() {
        val logDir = File(Environment.getExternalStorageDirectory(), "Evdatro/log")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        logFile = File(logDir, FILE_NAME)
    }

    fun write(level: String, tag: String, content: String) {
        if (!enable) {
            return
        }
        // logFile stays null until init runs, so earlier calls return here without queuing
        // anything.
        val file = logFile ?: return
        // 日志写入在单线程中按顺序执行
        executor.execute {
            try {
                checkFileSize(file)

                val timestamp = dateFormat.format(Date())
                val logMessage = "$timestamp $level/$tag: $content\n"

                BufferedWriter(FileWriter(file, true)).use { writer ->
                    writer.write(logMessage)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to write log to file", e)
            }
        }
    }

    /**
     * Renames a full log to the old-file name, deleting any earlier old file first, so the next
     * append creates a fresh file.
     */
    private fun checkFileSize(file: File) {
        try {
            if (file.exists() && file.length() >= MAX_FILE_SIZE) {
                //重命名旧文件
                val old = File(file.parent, "aero_log_old.txt")

                if (old.exists()) {
                    old.delete()
                }
                file.renameTo(old)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check file size", e)
        }
    }
}

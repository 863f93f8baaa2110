/*
 * Sets up XLog for the process: every level is logged under one global tag, and entries whose tag
 * is on a fixed list are dropped. The remaining entries go both to logcat and to text files in an
 * app-specific external folder. File entries read as time, level, tag and message joined by
 * vertical bars, in files that roll over by size and are removed after a week.
 */
package com.ixribex.accelerator.base;

import android.content.Context;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.interceptor.BlacklistTagsFilterInterceptor;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 日志管理.
 */
@SuppressWarnings("unused")
public class LogInit {

    /**
     * Init.
     *
     * @param context the context
     */
    public static void init(Context context) {

        //打印日志的时候自动传递进该次打印log的全局tag
        String logTag = "GeekCat";

        // LogLevel.ALL lets every level through, so only the interceptor filters entries out.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL) // 指定日志级别，低于该级别的日志将不会被打印
                .tag(logTag)
                .addInterceptor(new IgnorePrintInterceptor())
                .build();

        // getExternalFilesDir can return null when shared storage is unavailable. A File with a
        // null parent then uses the child name alone.
        File tempExternalFile = context.getExternalFilesDir(null);
        File file = new File(tempExternalFile, "GeekCatLog");
        String path = file.getAbsolutePath();
        // mkdirs returns false when the folder already exists, so the logged flag is false on
        // every start after the first; exists shows the real state.
        boolean mkdirs = file.mkdirs();
        Log.d("Innocent", "日志路径 = " + path + ", exists ? " + file.exists() + ", mkdirs ? " + mkdirs);

        // Each entry that passes the interceptor goes to both printers. The file printer rolls a
        // file over at 1024 * 1024 * 5 = 5,242,880 bytes, keeps at most 5 backups, and deletes
        // files last modified more than 7 days ago.
        XLog.init(
                config,
                new AndroidPrinter(true),

                //打印至文件的打印器
                new FilePrinter
                        .Builder(path)
                        .fileNameGenerator(new FileNameGenerator())         //文件名产生规则
                        .backupStrategy(new FileSizeBackupStrategy2(1024 * 1024 * 5, 5))    //指定文件的大小
                        .cleanStrategy(new FileLastModifiedCleanStrategy(TimeUnit.DAYS.toMillis(7)))    // 清理最后修改时间超过7天的日志
                        .flattener(new MyFlatten())
                        .build()
        );
    }

    /**
     * The type Ignore print interceptor.
     */
    private static class IgnorePrintInterceptor extends BlacklistTagsFilterInterceptor {

        /**
         * Instantiates a new Ignore print interceptor.
         */
        public IgnorePrintInterceptor() {

            // An entry is dropped when its whole tag equals one of these strings; the global tag
            // is not listed, so its entries pass.
            super("HealthData", "HealthDebug", "HealthTest", "HealthDebug/步数Parser", "HealthDebug/步数",
                    "HealthDebug/睡眠Parser", "HealthDebug/睡眠", "HealthDebug/血氧Parser", "HealthDebug/血氧",
                    "HealthDebug/心率Parser", "HealthDebug/心率", "HealthDebug/健康数据上报");
        }
    }

    /**
     * 自定义日志文件名称，否则使用默认的命名规则
     */
    private static class FileNameGenerator extends DateFileNameGenerator {

        @Override
        public String generateFileName(int logLevel, long timestamp) {

            // The parent's timestamp-based name gains a .txt suffix.
            return super.generateFileName(logLevel, timestamp) + ".txt";
        }
    }

    /**
     * 自定义写入日志文件的格式：时间 | 级别 | tag | message
     */
    private static class MyFlatten implements Flattener2 {

        private static final String separator = " | ";

        private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        @Override
        public CharSequence flatten(long timestamp, int logLevel, String tag, String message) {
            // A debug call with the global tag and the message hello yields the date and a time
            // such as 14:05:09:007, then | DEBUG | GeekCat | hello.
            return format.format(new Date(timestamp))
                    + separator
                    + LogLevel.getLevelName(logLevel)
                    + separator
                    + tag
                    + separator
                    + message;
        }
    }

    /**
     * The type Empty ignore print interceptor.
     */
    private static class EmptyIgnorePrintInterceptor extends BlacklistTagsFilterInterceptor {

        private EmptyIgnorePrintInterceptor() {
            // A blacklist with no tags rejects nothing.
            super();
        }
    }
}

/*
 * Records the timing and response of API requests into a log file that changes each day. A
 * preference flag that the user toggles turns the logging on and off. CreateLogManager is built
 * lazily and shared by all callers. isCreate flips the flag and reports it, and setRequest stores
 * the response text. writeTxtToFile takes a request's start time and URL, appends one entry, then
 * clears the stored text, so setRequest must come before each write.
 */
package tide.juyun.com.log;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class CreateLogManager {
    private static CreateLogManager manager;
    /**
     * Read from the "is_create_log" preference once, when the instance is built; after that only
     * isCreate() refreshes it.
     */
    private boolean isCreate = SharePreUtil.getBoolean(MyApplication.getContext(), "is_create_log", false);

    private CreateLogManager() {

    }

    public void isCreate() {
        // Flips the stored preference, false to true and true to false, then re-reads it into the
        // field so memory and storage agree.
        SharePreUtil.saveBoolean(MyApplication.getContext(), "is_create_log",SharePreUtil.getBoolean(MyApplication.getContext(), "is_create_log", false) ? false : true);
        isCreate = SharePreUtil.getBoolean(MyApplication.getContext(), "is_create_log", false) ? true : false;
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sf.format(date);
        // Built the same way as in writeTxtToFile, so the toast names the file that today's
        // entries go to.
        String fileName = MyApplication.getContext().getPackageName() + "_" + dateStr + "_api.log";
        if (isCreate)
            Toast.makeText(MyApplication.getContext(),"日志已开启"+fileName,Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(MyApplication.getContext(),"日志已关闭",Toast.LENGTH_SHORT).show();
    }

    private String request;

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * Created on the first call and reused after that, so the flag and the stored request text are
     * shared by every caller.
     */
    public static CreateLogManager getInstance() {
        if (manager == null) {
            manager = new CreateLogManager();
        }
        return manager;
    }

    public void writeTxtToFile(long startTime, String url) {
        // When logging is off, nothing is written and the stored request text is left as it was.
        if (!isCreate)
            return;
        Date date = new Date();
        long endTime = System.currentTimeMillis();
        long time;
        time = endTime - startTime;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sf.format(date);
        // The package name, the day formatted yyyy-MM-dd and the _api.log suffix give one file per
        // calendar day.
        String fileName = MyApplication.getContext().getPackageName() + "_" + dateStr + "_api.log";
        String newFilePath = "";
        // Uses external storage when it is mounted, otherwise the app's internal files directory; both get
        // an app-name folder with a Log subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            newFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Utils.getAppName(MyApplication.getContext()) + "//Log/";
        } else {
            newFilePath = MyApplication.getContext().getFilesDir().getAbsolutePath() + "/" + Utils.getAppName(MyApplication.getContext()) + "//Log/";
        }
        // 新建文件夹
        File root = new File(newFilePath);
        if (!root.exists()) {
            // 如果文件夹不存在则创建文件夹
            root.mkdirs();
        }
        File insideFile = new File(root.toString(), fileName);
        if (!insideFile.exists()) {
            try {
                // A failure here is only logged; the append below still runs and reports its own
                // error.
                insideFile.createNewFile();
            } catch (Exception e) {
                Log.e("CreateLogManager", "Error on write File1:" + e);
            }
        }
        //打印日志的时候把url和请求参数重组一下
        String urls;
        String params;
        if (url.contains("?")) {
             urls = url.substring(0, url.indexOf("?"));
             params = url.substring(url.indexOf("?")).replace("?","");
        } else {
            urls = "{" +url+"}";
            params= "{}"+"";
        }

        String content;
        // Above one second the duration prints in seconds, e.g. 2500 ms prints 2.5; otherwise it
        // prints in milliseconds, e.g. 350.
        if (time > 1000) {
            content = "----------------\n请求连接：" + urls+","+"请求参数"+params+ ",开始时间：" + Utils.stampToDate(startTime) + ",结束时间：" + Utils.stampToDate(endTime) + ",用时：" + (time / 1000.0) + "秒\n请求结果:" + request;
        } else {
            content = "----------------\n请求连接：" + urls+","+"请求参数"+params +  ",开始时间：" + Utils.stampToDate(startTime) + ",结束时间：" + Utils.stampToDate(endTime) + ",用时：" + time + "毫秒\n请求结果:" + request;

        }
        Log.d("CreateLogManager", "--:" + content);
        try {
            // Opened in append mode so the day's earlier entries are kept; each entry ends with a
            // newline.
            FileWriter fw = new FileWriter(insideFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fw);
            bufferedWriter.write(content);
            bufferedWriter.newLine();
            bufferedWriter.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("CreateLogManager", "Error on write File2:" + e);
        }
        // Cleared after each write so a later entry never repeats this response unless setRequest
        // is called again.
        request = "";
    }
}

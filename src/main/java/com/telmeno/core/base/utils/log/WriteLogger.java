/*
 * Appends text lines to a file under the app's external files directory, off the calling thread.
 * The constructor fixes the file name once. Each writeContent call schedules its own IO task,
 * which looks up the Application through ModuleService, caps the file size and then appends.
 */
package com.telmeno.core.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

import unnamed.StringResolver;

/**
 * 向本地文件写入日志
 **/
public class WriteLogger {

    private static final String defaultName = StringResolver.resolve("");

    private final String fileName;

    WriteLogger(@Nullable String fileName) {
        // A null or empty name falls back to a resolved default name.
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringResolver.resolve("");
        } else {
            this.fileName = fileName;
        }
    }

    public void writeContent(final String content) {

        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
                Context context = service.getApplication();
                // With no Application available, the content is dropped without writing.
                if (context == null) {
                    return null;
                }
                File desFile = new File(context.getExternalFilesDir(StringResolver.resolve("")), fileName);
                long fileSize = FileUtil.getFileSize(desFile);
                // 256 * 1024 * 1024 is 268,435,456 bytes; once the file exceeds that size it is
                // deleted, so the append below starts a fresh file.
                if (desFile.exists() && fileSize > 256 * 1024 * 1024) {
                    FileUtil.deleteFile(desFile.getPath());
                }
                // The true flag appends rather than overwrites, and a newline is added after each
                // content string.
                FileIOUtils.writeFileFromString(desFile, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            // Failures are ignored, so the caller never learns of a write error.
            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}

/*
 * Streams an HTTP response body into the file fileName under cachePath, creating the directory if
 * it is missing. It copies in 2 KB chunks and, for each chunk, posts a progress update through the
 * HttpClient executor, then returns the written File. Subclasses supply updateProgress and the
 * rest of the RequestContext contract.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileResponseParser extends RequestContext<File>{
    private String cachePath;
    private String fileName;


    public FileResponseParser(String cachePath, String fileName) {
        this.cachePath = cachePath;
        this.fileName = fileName;
    }
    @Override
    public File parse(Response response,int httpResponseCode) throws Exception {
        // The second argument is passed on unchanged as the id given to updateProgress.
        return writeToFile(response,httpResponseCode);
    }


    public File writeToFile(Response response, final int requestId) throws IOException {
        InputStream is = null;
        int len;

        byte[] buf = new byte[2048];
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(cachePath);
            // The result of mkdirs is ignored. If the directory is not created, the
            // FileOutputStream constructor throws.
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local because the Runnable runs later on another thread
                // while sum keeps growing. Example: after three full chunks sumFinal is 6144, and
                // with total 8192 the reported fraction is 0.75.
                final long sumFinal = sum;
                HttpClient.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(1f * sumFinal / total, total, requestId);
                    }
                });
            }
            fos.flush();
            return file;

        } finally {
            // Close errors are swallowed so they cannot replace an exception thrown by the copy.
            // The two closes are in separate try blocks so a failure in one does not stop the
            // other.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }

        }
    }
}

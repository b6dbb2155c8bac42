package app.cell;

import com.earn.matrix_callervideo.StringDecoder;

import java.io.File;

final class UploadTask implements Runnable {
    private File file;
    private CacheUploader owner;

    UploadTask(CacheUploader cacheUploader, File file) {
        this.owner = cacheUploader;
        this.file = file;
    }

    public final void run() {
        try {
            byte[] fileBytes = CacheUploader.readFile(this.file);
            if (fileBytes != null && fileBytes.length > 0) {
                if (GeoPoint.postRequest(
                        StringDecoder.decode(""),
                        fileBytes)
                        .getInt(StringDecoder.decode(""), -1)
                    == 0) {
                    this.file.delete();
                    new StringBuilder(StringDecoder.decode("")).append(this.file.getName()).append(StringDecoder.decode(""));
                }
            }
        } catch (Throwable th) {
            new StringBuilder(StringDecoder.decode("")).append(this.file.getName()).append(StringDecoder.decode(""));
        }
    }
}

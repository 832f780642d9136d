// Stand-in for OkDownload (com.liulishuo.okdownload, not served here): only the members this app calls.
package com.liulishuo.okdownload;

import java.io.File;

public class DownloadTask {
    private final File file;
    private Object tag;

    DownloadTask(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class Builder {
        private final String url;
        private final File file;

        public Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        /**
         * Drops the url, unlike the library, whose task keeps it to fetch from.
         */
        public DownloadTask build() {
            return new DownloadTask(file);
        }
    }
}

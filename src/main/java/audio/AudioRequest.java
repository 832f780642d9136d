/*
 * Immutable audio source built through a Builder; fromFile or fromUrl creates the Builder with
 * only that one source set. cacheEnabled defaults to true and is copied into the request at build.
 */
package audio;

import java.io.File;

/** What VoicePlayer plays: a local file or a URL. */
public class AudioRequest {
    public final File file;
    public final String url;
    public final boolean cacheEnabled;

    private AudioRequest(Builder builder) {
        file = builder.file;
        url = builder.url;
        cacheEnabled = builder.cacheEnabled;
    }

    public static Builder fromFile(File file) {
        Builder builder = new Builder();
        builder.file = file;
        return builder;
    }

    public static Builder fromUrl(String url) {
        Builder builder = new Builder();
        builder.url = url;
        return builder;
    }

    // 数据源：文件路径或 URL
    public String getSource() {
        // A fromFile request gives the file's absolute path, and a fromUrl request gives the url
        // as passed.
        return file != null ? file.getAbsolutePath() : url;
    }

    public static class Builder {
        private File file;
        private String url;
        /**
         * Stays true unless setCacheEnabled(false) is called before build.
         */
        private boolean cacheEnabled = true;

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public AudioRequest build() {
            return new AudioRequest(this);
        }
    }
}

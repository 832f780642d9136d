// Stand-in for the Aliyun OSS client (OSSImpl) behind app.proxy.ForwardingHandler: objects are stored at the stand-in server.
package app.proxy;

import android.content.Context;

import com.belvinex.shejiao.net.base.MyOkHttp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.auth.StsCredentials;
import callback.OssCompletedCallback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import settings.CredentialProvider;
import task.OssAsyncTask;

import model.*;

/**
 * Transfers (uploads) are POSTed as raw bytes to the server's oss/upload?bucket=&key=, after the
 * credential provider has given STS credentials; a stored object is served at oss/file/KEY. The
 * endpoint passed in is ignored: the server is ServerConfig's (through MyOkHttp.url). ClientConfig
 * sets the timeouts, the worker pool size and the retries of a failed connection. Other calls are
 * not supported by the stand-in.
 */
public class OssClientImpl implements OssClient {
    /**
     * Unlike the Aliyun client, which addresses the bucket's own host and signs every request with
     * the STS key pair, this client sends only the security token as a header to one server, and a
     * reply counts as stored only when its JSON code is 0.
     */
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    private volatile CredentialProvider credentialProvider;
    private final ClientConfig config;
    private final OkHttpClient http;
    private final ExecutorService executor;

    public OssClientImpl(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfig config) {
        this(context, credentialProvider, config);
    }

    public OssClientImpl(Context context, CredentialProvider credentialProvider, ClientConfig config) {
        this.credentialProvider = credentialProvider;
        this.config = config != null ? config : new ClientConfig();
        http = MyOkHttp.CLIENT.newBuilder()
                .connectTimeout(this.config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.config.getReadTimeout(), TimeUnit.MILLISECONDS).build();
        executor = Executors.newFixedThreadPool(Math.max(1, this.config.getMaxConcurrency()), r -> {
            Thread t = new Thread(r, "oss-transfer");
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public TransferResult send(TransferRequest r) throws ClientException, ServiceException {
        StsCredentials credentials;
        try {
            credentials = credentialProvider == null ? null : credentialProvider.getCredentials();
        } catch (ProxyException e) {
            throw new ClientException(e);
        }
        if (credentials == null) throw new ClientException("no STS credentials");
        File file = new File(r.uploadFilePath == null ? "" : r.uploadFilePath);
        if (!file.isFile()) throw new ClientException("no such file: " + r.uploadFilePath);
        String url = HttpUrl.get(MyOkHttp.url("oss/upload")).newBuilder()
                .addQueryParameter("bucket", r.bucketName).addQueryParameter("key", r.objectKey).build().toString();
        Request request = new Request.Builder().url(url)
                .header("x-oss-security-token", String.valueOf(credentials.getSecurityToken()))
                .post(fileBody(r, file)).build();
        for (int attempt = 0; ; attempt++) {
            try (Response response = http.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) throw new ServiceException(response.code(), body);
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                if (answer.get("code").getAsInt() != 0) {
                    throw new ServiceException(response.code(), answer.get("msg").getAsString());
                }
                // The result is empty, with no ETag or request id filled in, unlike the Aliyun
                // client's upload result.
                return new TransferResult();
            } catch (IOException e) {
                if (attempt >= config.getRetryCount()) throw new ClientException(e);
            } catch (RuntimeException e) {
                throw new ClientException(e);
            }
        }
    }

    /** The file's bytes, reporting each chunk written to the request's progress callback. */
    private static RequestBody fileBody(TransferRequest r, File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    for (long n; (n = source.read(buffer, 8192)) != -1; ) {
                        sink.write(buffer, n);
                        sent += n;
                        if (r.progressCallback != null) r.progressCallback.onProgress(r, sent, total);
                    }
                }
            }
        };
    }

    @Override
    public OssAsyncTask<TransferResult> sendAsync(TransferRequest request, OssCompletedCallback<TransferRequest, TransferResult> handler) {
        return new OssAsyncTask<>(executor.submit(() -> {
            try {
                TransferResult result = send(request);
                if (handler != null) handler.onSuccess(request, result);
                return result;
            } catch (ClientException e) {
                if (handler != null) handler.onFailure(request, e, null);
                throw e;
            } catch (ServiceException e) {
                if (handler != null) handler.onFailure(request, null, e);
                throw e;
            }
        }));
    }

    @Override
    public TransferResult sendInOrder(TransferRequest r) throws ClientException, ServiceException {
        return send(r);
    }

    @Override
    public OssAsyncTask<TransferResult> sendInOrderAsync(TransferRequest request, OssCompletedCallback<TransferRequest, TransferResult> handler) {
        return sendAsync(request, handler);
    }

    /** Nothing is kept of an unfinished transfer, so there is nothing to discard. */
    @Override
    public void discard(TransferRequest r) {
    }

    @Override
    public boolean exists(String bucket, String key) throws ClientException, ServiceException {
        // Checks with an unsigned GET of the object's link, where the Aliyun client asks with a
        // signed HEAD request and treats a 404 as absent.
        try (Response response = http.newCall(new Request.Builder().url(createLink(bucket, key)).build()).execute()) {
            if (response.code() == 404) return false;
            if (!response.isSuccessful()) throw new ServiceException(response.code(), response.message());
            return true;
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    /** The server's URL of a stored object. */
    @Override
    public String createLink(String bucket, String key) {
        // The bucket is left out, so equal keys in different buckets give the same link, where the
        // Aliyun client puts the bucket in the host name.
        return MyOkHttp.url("oss/file/" + key);
    }

    /**
     * The expiry is ignored and the link carries no signature, where the Aliyun client's presigned
     * link holds a signature and an expiry time.
     */
    @Override
    public String createLink(String bucket, String key, long expiresInSeconds) {
        return createLink(bucket, key);
    }

    @Override
    public void updateCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not supported by the object-storage stand-in");
    }

    // The client's other calls, which the stand-in does not serve.
    public ArchiveResult send(ArchiveRequest r) { throw unsupported(); }
    public OssAsyncTask<ArchiveResult> sendAsync(ArchiveRequest r, OssCompletedCallback<ArchiveRequest, ArchiveResult> h) { throw unsupported(); }
    public BatchResult send(BatchRequest r) { throw unsupported(); }
    public OssAsyncTask<BatchResult> sendAsync(BatchRequest r, OssCompletedCallback<BatchRequest, BatchResult> h) { throw unsupported(); }
    public ChannelResult send(ChannelRequest r) { throw unsupported(); }
    public OssAsyncTask<ChannelResult> sendAsync(ChannelRequest r, OssCompletedCallback<ChannelRequest, ChannelResult> h) { throw unsupported(); }
    public DigestResult send(DigestRequest r) { throw unsupported(); }
    public OssAsyncTask<DigestResult> sendAsync(DigestRequest r, OssCompletedCallback<DigestRequest, DigestResult> h) { throw unsupported(); }
    public OssAsyncTask<EntryResult> sendAsync(EntryRequest r, OssCompletedCallback<EntryRequest, EntryResult> h) { throw unsupported(); }
    public EntryResult send(EntryRequest r) { throw unsupported(); }
    public FolderResult send(FolderRequest r) { throw unsupported(); }
    public OssAsyncTask<FolderResult> sendAsync(FolderRequest r, OssCompletedCallback<FolderRequest, FolderResult> h) { throw unsupported(); }
    public GrantResult send(GrantRequest r) { throw unsupported(); }
    public OssAsyncTask<GrantResult> sendAsync(GrantRequest r, OssCompletedCallback<GrantRequest, GrantResult> h) { throw unsupported(); }
    public OssAsyncTask<HeaderResult> sendAsync(HeaderRequest r, OssCompletedCallback<HeaderRequest, HeaderResult> h) { throw unsupported(); }
    public HeaderResult send(HeaderRequest r) { throw unsupported(); }
    public IndexResult send(IndexRequest r) { throw unsupported(); }
    public OssAsyncTask<IndexResult> sendAsync(IndexRequest r, OssCompletedCallback<IndexRequest, IndexResult> h) { throw unsupported(); }
    public OssAsyncTask<VisitorsAdapter> sendAsync(VisitorsAdapterRequest r, OssCompletedCallback<VisitorsAdapterRequest, VisitorsAdapter> h) { throw unsupported(); }
    public VisitorsAdapter send(VisitorsAdapterRequest r) { throw unsupported(); }
    public OssAsyncTask<TokenResult> sendAsync(TokenRequest r, OssCompletedCallback<TokenRequest, TokenResult> h) { throw unsupported(); }
    public TokenResult send(TokenRequest r) { throw unsupported(); }
    public OssAsyncTask<JournalResult> sendAsync(JournalRequest r, OssCompletedCallback<JournalRequest, JournalResult> h) { throw unsupported(); }
    public JournalResult send(JournalRequest r) { throw unsupported(); }
    public OssAsyncTask<OwnerResult> sendAsync(OwnerRequest r, OssCompletedCallback<OwnerRequest, OwnerResult> h) { throw unsupported(); }
    public OwnerResult send(OwnerRequest r) { throw unsupported(); }
    public WindowResult send(WindowRequest r) { throw unsupported(); }
    public OssAsyncTask<WindowResult> sendAsync(WindowRequest r, OssCompletedCallback<WindowRequest, WindowResult> h) { throw unsupported(); }
    public OssAsyncTask<TagResult> sendAsync(TagRequest r, OssCompletedCallback<TagRequest, TagResult> h) { throw unsupported(); }
    public TagResult send(TagRequest r) { throw unsupported(); }
    public OssAsyncTask<EventBusManager> sendAsync(EventBusManagerRequest r, OssCompletedCallback<EventBusManagerRequest, EventBusManager> h) { throw unsupported(); }
    public EventBusManager send(EventBusManagerRequest r) { throw unsupported(); }
    public OssAsyncTask<QuickAdapterResult> sendAsync(QuickAdapter r, OssCompletedCallback<QuickAdapter, QuickAdapterResult> h) { throw unsupported(); }
    public QuickAdapterResult send(QuickAdapter r) { throw unsupported(); }
    public OssAsyncTask<ScheduleResult> sendAsync(ScheduleRequest r, OssCompletedCallback<ScheduleRequest, ScheduleResult> h) { throw unsupported(); }
    public ScheduleResult send(ScheduleRequest r) { throw unsupported(); }
    public OssAsyncTask<QuotaResult> sendAsync(QuotaRequest r, OssCompletedCallback<QuotaRequest, QuotaResult> h) { throw unsupported(); }
    public QuotaResult send(QuotaRequest r) { throw unsupported(); }
    public OssAsyncTask<StatusResult> sendAsync(StatusRequest r, OssCompletedCallback<StatusRequest, StatusResult> h) { throw unsupported(); }
    public StatusResult send(StatusRequest r) { throw unsupported(); }
    public LabelResult send(LabelRequest r) { throw unsupported(); }
    public OssAsyncTask<MarkerResult> sendAsync(MarkerRequest r, OssCompletedCallback<MarkerRequest, MarkerResult> h) { throw unsupported(); }
    public MarkerResult send(MarkerRequest r) { throw unsupported(); }
    public OssAsyncTask<NodeResult> sendAsync(NodeRequest r, OssCompletedCallback<NodeRequest, NodeResult> h) { throw unsupported(); }
    public NodeResult send(NodeRequest r) { throw unsupported(); }
    public OssAsyncTask<LabelResult> sendAsync(LabelBatchRequest r, OssCompletedCallback<LabelBatchRequest, LabelResult> h) { throw unsupported(); }
    public LabelResult send(LabelBatchRequest r) { throw unsupported(); }
    public KeyResult send(KeyRequest r) { throw unsupported(); }
    public OssAsyncTask<KeyResult> sendAsync(KeyRequest r, OssCompletedCallback<KeyRequest, KeyResult> h) { throw unsupported(); }
    public ViewResult send(ViewRequest r) { throw unsupported(); }
    public OssAsyncTask<ViewResult> sendAsync(ViewRequest r, OssCompletedCallback<ViewRequest, ViewResult> h) { throw unsupported(); }
    public UsageResult send(UsageRequest r) { throw unsupported(); }
    public OssAsyncTask<UsageResult> sendAsync(UsageRequest r, OssCompletedCallback<UsageRequest, UsageResult> h) { throw unsupported(); }
    public OssAsyncTask<RecordResult> sendAsync(RecordRequest r, OssCompletedCallback<RecordRequest, RecordResult> h) { throw unsupported(); }
    public RecordResult send(RecordRequest r) { throw unsupported(); }
    public OssAsyncTask<LabelResult> sendAsync(LabelRequest r, OssCompletedCallback<LabelRequest, LabelResult> h) { throw unsupported(); }
    public OssAsyncTask<PartResult> sendAsync(PartRequest r, OssCompletedCallback<PartRequest, PartResult> h) { throw unsupported(); }
    public PartResult send(PartRequest r) { throw unsupported(); }
    public SegmentResult send(SegmentRequest r) { throw unsupported(); }
    public OssAsyncTask<SegmentResult> sendAsync(SegmentRequest r, OssCompletedCallback<SegmentRequest, SegmentResult> h) { throw unsupported(); }
    public OssAsyncTask<VersionResult> sendAsync(VersionRequest r, OssCompletedCallback<VersionRequest, VersionResult> h) { throw unsupported(); }
    public VersionResult send(VersionRequest r) { throw unsupported(); }
    public String createLink(LinkRequest r) { throw unsupported(); }
    public PolicyResult send(PolicyRequest r) { throw unsupported(); }
    public OssAsyncTask<PolicyResult> sendAsync(PolicyRequest r, OssCompletedCallback<PolicyRequest, PolicyResult> h) { throw unsupported(); }
    public RuleResult send(RuleRequest r) { throw unsupported(); }
    public OssAsyncTask<RuleResult> sendAsync(RuleRequest r, OssCompletedCallback<RuleRequest, RuleResult> h) { throw unsupported(); }
    public SummaryResult send(SummaryRequest r) { throw unsupported(); }
    public OssAsyncTask<SummaryResult> sendAsync(SummaryRequest r, OssCompletedCallback<SummaryRequest, SummaryResult> h) { throw unsupported(); }
    public ZoneResult send(ZoneRequest r) { throw unsupported(); }
    public OssAsyncTask<ZoneResult> sendAsync(ZoneRequest r, OssCompletedCallback<ZoneRequest, ZoneResult> h) { throw unsupported(); }
}

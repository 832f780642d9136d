/*
 * Implements OssClient by handing each call, with its arguments unchanged, to the one OssClient
 * held in delegate, then returning that delegate's result or letting its exception propagate. The
 * constructors build an OssClientImpl from the Android context, the credential provider, an
 * optional endpoint and an optional config. After that, every request, callback and credential
 * change is handled by the delegate. The send overloads are picked at compile time by the
 * request's declared type, and nearly every request type also has a sendAsync form that returns
 * the delegate's OssAsyncTask. This class holds no state besides delegate, so any rule about the
 * order of calls belongs to the delegate.
 */
package app.proxy;

import android.content.Context;

import java.io.IOException;

import task.OssAsyncTask;

import model.ArchiveRequest;
import model.ArchiveResult;
import model.BatchRequest;
import model.BatchResult;
import model.ChannelRequest;
import model.ChannelResult;
import model.DigestRequest;
import model.DigestResult;
import model.EntryRequest;
import model.EntryResult;
import model.EventBusManager;
import model.EventBusManagerRequest;
import model.FolderRequest;
import model.FolderResult;
import model.GrantRequest;
import model.GrantResult;
import model.HeaderRequest;
import model.HeaderResult;
import model.IndexRequest;
import model.IndexResult;
import model.JournalRequest;
import model.JournalResult;
import model.KeyRequest;
import model.KeyResult;
import model.LabelBatchRequest;
import model.LabelRequest;
import model.LabelResult;
import model.LinkRequest;
import model.MarkerRequest;
import model.MarkerResult;
import model.NodeRequest;
import model.NodeResult;
import model.OwnerRequest;
import model.OwnerResult;
import model.PartRequest;
import model.PartResult;
import model.PolicyRequest;
import model.PolicyResult;
import model.QuickAdapter;
import model.QuickAdapterResult;
import model.QuotaRequest;
import model.QuotaResult;
import model.RecordRequest;
import model.RecordResult;
import model.RuleRequest;
import model.RuleResult;
import model.ScheduleRequest;
import model.ScheduleResult;
import model.SegmentRequest;
import model.SegmentResult;
import model.StatusRequest;
import model.StatusResult;
import model.SummaryRequest;
import model.SummaryResult;
import model.TagRequest;
import model.TagResult;
import model.TokenRequest;
import model.TokenResult;
import model.TransferRequest;
import model.TransferResult;
import model.UsageRequest;
import model.UsageResult;
import model.VersionRequest;
import model.VersionResult;
import model.ViewRequest;
import model.ViewResult;
import model.VisitorsAdapter;
import model.VisitorsAdapterRequest;
import model.WindowRequest;
import model.WindowResult;
import model.ZoneRequest;
import model.ZoneResult;

import settings.CredentialProvider;

import callback.OssCompletedCallback;

/**
 * Passes every call straight on to a {@link OssClientImpl}.
 */
public class ForwardingHandler implements OssClient {
    /**
     * Public and not final, so any code can swap in another OssClient. Each method reads this field
     * at call time and forwards to whatever it then holds. If it is set to null, every method
     * below throws NullPointerException.
     */
    public OssClient delegate;

    /**
     * Same as the four-argument constructor with a null ClientConfig. Whether a null config is
     * acceptable is decided by OssClientImpl, not here.
     */
    public ForwardingHandler(Context context, String endpoint,
                             CredentialProvider credentialProvider) {
        // The literal null here resolves to the four-parameter constructor because only one
        // constructor takes four arguments. Adding another four-parameter constructor would make
        // this call ambiguous unless the null is cast to ClientConfig.
        this(context, endpoint, credentialProvider, null);
    }

    /**
     * This handler keeps no other state. Context, endpoint, credentials and config all go to the
     * delegate and are not kept here.
     */
    public ForwardingHandler(Context context, String endpoint,
                             CredentialProvider credentialProvider,
                             ClientConfig config) {
        // The delegate is created inside the constructor, so an exception thrown by the
        // OssClientImpl constructor propagates to the caller and no handler is produced. Nothing
        // is retried or caught here.
        delegate = new OssClientImpl(context, endpoint, credentialProvider, config);
    }
    /**
     * Calls the OssClientImpl constructor that takes no endpoint, so it cannot be routed through the
     * constructors above without changing which OssClientImpl constructor runs.
     */
    public ForwardingHandler(Context context, CredentialProvider credentialProvider,
                             ClientConfig config) {
        // The argument order is context, credentials, config, which sets this apart from the
        // three-argument form above that takes context, endpoint, credentials. A call such as new
        // ForwardingHandler(ctx, null, null) matches both three-argument constructors and will not
        // compile, so one of the nulls must be cast to select a constructor.
        delegate = new OssClientImpl(context, credentialProvider, config);
    }

    @Override
    public void discard(TransferRequest fd) throws IOException {
        // This is the one forwarder that declares IOException rather than the ClientException and
        // ServiceException pair. Whatever the delegate throws reaches the caller unwrapped. It
        // takes the same TransferRequest type used by the transfer send methods further down.
        delegate.discard(fd);
    }

    /**
     * One of three createLink overloads. This one and the LinkRequest form declare
     * ClientException, while the two-string form declares no checked exception. Changing a throws
     * clause changes the OssClient contract for every caller.
     */
    @Override
    public String createLink(String bucket, String key, long expiresInSeconds) throws ClientException {
        // expiresInSeconds goes through as a raw long with no range check, so zero, negative or
        // very large values are accepted or rejected only by the delegate.
        return delegate.createLink(bucket, key, expiresInSeconds);
    }

    @Override
    public ArchiveResult send(ArchiveRequest r) throws ClientException, ServiceException {
        // The argument's declared type fixes the overload at compile time. Because r is typed as
        // ArchiveRequest, the most specific match on the delegate is send(ArchiveRequest), so each
        // request reaches the delegate method for the same type.
        return delegate.send(r);
    }

    /**
     * The handler goes to the delegate unwrapped, and the delegate's OssAsyncTask is returned as
     * is. Any callbacks and cancellation are handled by the delegate.
     */
    @Override
    public OssAsyncTask<ArchiveResult> sendAsync(ArchiveRequest request, OssCompletedCallback<ArchiveRequest, ArchiveResult> handler) {
        // A null handler or request is passed through unchecked, and this method returns only once
        // the delegate has returned its task.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public BatchResult send(BatchRequest r) throws ClientException, ServiceException {
        // There is no try block in any forwarder, so a ClientException or ServiceException keeps
        // the delegate's exact instance and message, and no retry or wrapping is added at this
        // level.
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<BatchResult> sendAsync(BatchRequest request, OssCompletedCallback<BatchRequest, BatchResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ChannelResult send(ChannelRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<ChannelResult> sendAsync(ChannelRequest request, OssCompletedCallback<ChannelRequest, ChannelResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public DigestResult send(DigestRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<DigestResult> sendAsync(DigestRequest request, OssCompletedCallback<DigestRequest, DigestResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<EntryResult> sendAsync(EntryRequest request, OssCompletedCallback<EntryRequest, EntryResult> handler) {
        // The order of sendAsync and send in this file has no effect. Each method stands alone and
        // calls the delegate only once.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public EntryResult send(EntryRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public FolderResult send(FolderRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<FolderResult> sendAsync(FolderRequest request, OssCompletedCallback<FolderRequest, FolderResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public GrantResult send(GrantRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<GrantResult> sendAsync(GrantRequest request, OssCompletedCallback<GrantRequest, GrantResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<HeaderResult> sendAsync(HeaderRequest request, OssCompletedCallback<HeaderRequest, HeaderResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public HeaderResult send(HeaderRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public IndexResult send(IndexRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<IndexResult> sendAsync(IndexRequest request, OssCompletedCallback<IndexRequest, IndexResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<VisitorsAdapter> sendAsync(VisitorsAdapterRequest request, OssCompletedCallback<VisitorsAdapterRequest, VisitorsAdapter> handler) {
        // For this request type the result type is VisitorsAdapter rather than a Result class. The
        // generic arguments on OssAsyncTask and OssCompletedCallback must match the OssClient
        // declaration exactly, or the @Override fails to compile.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public VisitorsAdapter send(VisitorsAdapterRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<TokenResult> sendAsync(TokenRequest request, OssCompletedCallback<TokenRequest, TokenResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public TokenResult send(TokenRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<JournalResult> sendAsync(JournalRequest request, OssCompletedCallback<JournalRequest, JournalResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public JournalResult send(JournalRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<TransferResult> sendAsync(TransferRequest request, OssCompletedCallback<TransferRequest, TransferResult> handler) {
        // TransferRequest has four entry points: sendAsync, sendInOrder, send and
        // sendInOrderAsync. The handler never chooses between them. The caller picks one by name
        // and the delegate's method of the same name runs.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public TransferResult sendInOrder(TransferRequest r) throws ClientException, ServiceException {
        // The in-order form forwards to the delegate's sendInOrder, never to send, so whatever
        // ordering it applies is set entirely by the delegate.
        return delegate.sendInOrder(r);
    }

    @Override
    public TransferResult send(TransferRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<TransferResult> sendInOrderAsync(TransferRequest request, OssCompletedCallback<TransferRequest, TransferResult> handler) {
        // As with the other async forwarders, the delegate's task is returned directly, so
        // cancelling it acts on the delegate's work.
        return delegate.sendInOrderAsync(request, handler);
    }

    @Override
    public OssAsyncTask<OwnerResult> sendAsync(OwnerRequest request, OssCompletedCallback<OwnerRequest, OwnerResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OwnerResult send(OwnerRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public WindowResult send(WindowRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<WindowResult> sendAsync(WindowRequest request, OssCompletedCallback<WindowRequest, WindowResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<TagResult> sendAsync(TagRequest request, OssCompletedCallback<TagRequest, TagResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public TagResult send(TagRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<EventBusManager> sendAsync(EventBusManagerRequest request, OssCompletedCallback<EventBusManagerRequest, EventBusManager> handler) {
        // Here too the result type is EventBusManager, not a Result class, and it appears both in
        // the task type and as the callback's second type argument.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public EventBusManager send(EventBusManagerRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<QuickAdapterResult> sendAsync(QuickAdapter request, OssCompletedCallback<QuickAdapter, QuickAdapterResult> handler) {
        // In this pair QuickAdapter is the request type and QuickAdapterResult is the result. The
        // callback is parameterised the same way, with request first and result second.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public QuickAdapterResult send(QuickAdapter r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<ScheduleResult> sendAsync(ScheduleRequest request, OssCompletedCallback<ScheduleRequest, ScheduleResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ScheduleResult send(ScheduleRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<QuotaResult> sendAsync(QuotaRequest request, OssCompletedCallback<QuotaRequest, QuotaResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public QuotaResult send(QuotaRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<StatusResult> sendAsync(StatusRequest request, OssCompletedCallback<StatusRequest, StatusResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public StatusResult send(StatusRequest r) throws ClientException, ServiceException {
        // Status requests are forwarded like the rest; a null result from the delegate reaches the
        // caller as null.
        return delegate.send(r);
    }

    /**
     * Forwards bucket and key unchanged, so any matching on them is done by the delegate.
     */
    @Override
    public boolean exists(String bucket, String key) throws ClientException, ServiceException {
        return delegate.exists(bucket, key);
    }

    @Override
    public String createLink(String bucket, String key) {
        // This overload declares no checked exception, so only unchecked exceptions from the
        // delegate can reach the caller.
        return delegate.createLink(bucket, key);
    }

    /**
     * A new credential provider reaches only the delegate. The one passed to the constructor is not
     * stored here, so this handler never goes out of step with it.
     */
    @Override
    public void updateCredentialProvider(CredentialProvider credentialProvider) {
        delegate.updateCredentialProvider(credentialProvider);
    }

    @Override
    public LabelResult send(LabelRequest r) throws ClientException, ServiceException {
        // Both LabelRequest and LabelBatchRequest produce a LabelResult, so the overloads differ
        // only in parameter type. A caller passing null without a cast would get an ambiguous-call
        // compile error.
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<MarkerResult> sendAsync(MarkerRequest request, OssCompletedCallback<MarkerRequest, MarkerResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public MarkerResult send(MarkerRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<NodeResult> sendAsync(NodeRequest request, OssCompletedCallback<NodeRequest, NodeResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public NodeResult send(NodeRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<LabelResult> sendAsync(LabelBatchRequest r, OssCompletedCallback<LabelBatchRequest,
            LabelResult> handler) {
        // This is the batch counterpart of the LabelRequest sendAsync further down. The callback's
        // first type argument is LabelBatchRequest, so a callback written for LabelRequest cannot
        // be passed here.
        return delegate.sendAsync(r, handler);
    }

    @Override
    public LabelResult send(LabelBatchRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public KeyResult send(KeyRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<KeyResult> sendAsync(KeyRequest request, OssCompletedCallback<KeyRequest, KeyResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ViewResult send(ViewRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<ViewResult> sendAsync(ViewRequest request, OssCompletedCallback<ViewRequest, ViewResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UsageResult send(UsageRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<UsageResult> sendAsync(UsageRequest request, OssCompletedCallback<UsageRequest, UsageResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<RecordResult> sendAsync(RecordRequest request, OssCompletedCallback<RecordRequest, RecordResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public RecordResult send(RecordRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<LabelResult> sendAsync(LabelRequest request, OssCompletedCallback<LabelRequest, LabelResult> handler) {
        // This sendAsync is the pair of send(LabelRequest) above, though it sits apart from it in
        // the file; overload resolution ignores where a method is declared.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<PartResult> sendAsync(PartRequest request, OssCompletedCallback<PartRequest, PartResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public PartResult send(PartRequest r) throws ClientException, ServiceException {
        // Part requests go to the delegate's send(PartRequest) with nothing added or split here.
        return delegate.send(r);
    }

    @Override
    public SegmentResult send(SegmentRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<SegmentResult> sendAsync(SegmentRequest request, OssCompletedCallback<SegmentRequest, SegmentResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public OssAsyncTask<VersionResult> sendAsync(VersionRequest request, OssCompletedCallback<VersionRequest, VersionResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public VersionResult send(VersionRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public String createLink(LinkRequest r) throws ClientException {
        // This third createLink takes every setting inside the LinkRequest object and, like the
        // long-expiry form, declares only ClientException, not ServiceException.
        return delegate.createLink(r);
    }

    @Override
    public PolicyResult send(PolicyRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<PolicyResult> sendAsync(PolicyRequest request, OssCompletedCallback<PolicyRequest, PolicyResult> handler) {
        // The policy task and callback come from the delegate, so whatever thread the callback
        // runs on is decided there.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public RuleResult send(RuleRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<RuleResult> sendAsync(RuleRequest request, OssCompletedCallback<RuleRequest, RuleResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public SummaryResult send(SummaryRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<SummaryResult> sendAsync(SummaryRequest request, OssCompletedCallback<SummaryRequest, SummaryResult> handler) {
        // Summary requests follow the same pattern: the synchronous result or the asynchronous
        // task comes straight from the delegate.
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ZoneResult send(ZoneRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public OssAsyncTask<ZoneResult> sendAsync(ZoneRequest request, OssCompletedCallback<ZoneRequest, ZoneResult> handler) {
        // The zone pair closes the set. A new request type added to OssClient needs a matching
        // forwarder in this class, or the class no longer compiles.
        return delegate.sendAsync(request, handler);
    }
}

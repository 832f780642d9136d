package app.proxy;

import android.content.Context;

import java.io.IOException;

import task.UserManager;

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

import settings.OrchidSettings;

import callback.VisitorsBinding;

/**
 * Passes every call straight on to a {@link FactoryImpl}.
 */
public class ForwardingHandler implements Factory {
    /**
     * Public and not final, so any code can swap in another Factory. Each method reads this field
     * at call time and forwards to whatever it then holds. If it is set to null, every method
     * below throws NullPointerException.
     */
    public Factory delegate;

    /**
     * Same as the four-argument constructor with a null OrchidStatus. Whether a null status is
     * acceptable is decided by FactoryImpl, not here.
     */
    public ForwardingHandler(Context context, String str,
                             OrchidSettings orchidSettings) {
        this(context, str, orchidSettings, null);
    }

    /**
     * This handler keeps no other state. Context, string, settings and status all go to the
     * delegate and are not kept here.
     */
    public ForwardingHandler(Context context, String str,
                             OrchidSettings orchidSettings,
                             ClientConfig orchidStatus) {
        delegate = new FactoryImpl(context, str, orchidSettings, orchidStatus);
    }
    /**
     * Calls the FactoryImpl constructor that takes no string, so it cannot be routed through the
     * constructors above without changing which FactoryImpl constructor runs.
     */
    public ForwardingHandler(Context context, OrchidSettings orchidSettings,
                             ClientConfig orchidStatus) {
        delegate = new FactoryImpl(context, orchidSettings, orchidStatus);
    }

    /**
     * Unlike the send methods, this declares IOException rather than the client and service
     * exceptions. Anything the delegate throws passes straight through.
     */
    @Override
    public void discard(TransferRequest fd) throws IOException {
        delegate.discard(fd);
    }

    /**
     * One of three createLink overloads. This one and the LinkRequest form declare
     * ClientException, while the two-string form declares no checked exception. Changing a throws
     * clause changes the Factory contract for every caller.
     */
    @Override
    public String createLink(String key, String input, long maxSize) throws ClientException {
        return delegate.createLink(key, input, maxSize);
    }

    /**
     * No forwarding method catches, wraps or retries. ClientException and ServiceException from
     * the delegate reach the caller exactly as thrown, and the result is returned without copying
     * or checking for null.
     */
    @Override
    public ArchiveResult send(ArchiveRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    /**
     * The handler goes to the delegate unwrapped, and the delegate's UserManager is returned as
     * is. Any callbacks and cancellation are handled by the delegate.
     */
    @Override
    public UserManager<ArchiveResult> sendAsync(ArchiveRequest request, VisitorsBinding<ArchiveRequest, ArchiveResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public BatchResult send(BatchRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<BatchResult> sendAsync(BatchRequest request, VisitorsBinding<BatchRequest, BatchResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ChannelResult send(ChannelRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<ChannelResult> sendAsync(ChannelRequest request, VisitorsBinding<ChannelRequest, ChannelResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public DigestResult send(DigestRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<DigestResult> sendAsync(DigestRequest request, VisitorsBinding<DigestRequest, DigestResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<EntryResult> sendAsync(EntryRequest request, VisitorsBinding<EntryRequest, EntryResult> handler) {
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
    public UserManager<FolderResult> sendAsync(FolderRequest request, VisitorsBinding<FolderRequest, FolderResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public GrantResult send(GrantRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<GrantResult> sendAsync(GrantRequest request, VisitorsBinding<GrantRequest, GrantResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<HeaderResult> sendAsync(HeaderRequest request, VisitorsBinding<HeaderRequest, HeaderResult> handler) {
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
    public UserManager<IndexResult> sendAsync(IndexRequest request, VisitorsBinding<IndexRequest, IndexResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<VisitorsAdapter> sendAsync(VisitorsAdapterRequest request, VisitorsBinding<VisitorsAdapterRequest, VisitorsAdapter> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public VisitorsAdapter send(VisitorsAdapterRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<TokenResult> sendAsync(TokenRequest request, VisitorsBinding<TokenRequest, TokenResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public TokenResult send(TokenRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<JournalResult> sendAsync(JournalRequest request, VisitorsBinding<JournalRequest, JournalResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public JournalResult send(JournalRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<TransferResult> sendAsync(TransferRequest request, VisitorsBinding<TransferRequest, TransferResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    /**
     * Forwards to the delegate's sendInOrder, not send. Keep the two separate so that any ordering
     * guarantee the delegate gives to this path is kept.
     */
    @Override
    public TransferResult sendInOrder(TransferRequest r) throws ClientException, ServiceException {
        return delegate.sendInOrder(r);
    }

    @Override
    public TransferResult send(TransferRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    /**
     * Async counterpart of sendInOrder. It must call sendInOrderAsync, not sendAsync, for the same
     * reason.
     */
    @Override
    public UserManager<TransferResult> sendInOrderAsync(TransferRequest request, VisitorsBinding<TransferRequest, TransferResult> handler) {
        return delegate.sendInOrderAsync(request, handler);
    }

    @Override
    public UserManager<OwnerResult> sendAsync(OwnerRequest request, VisitorsBinding<OwnerRequest, OwnerResult> handler) {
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
    public UserManager<WindowResult> sendAsync(WindowRequest request, VisitorsBinding<WindowRequest, WindowResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<TagResult> sendAsync(TagRequest request, VisitorsBinding<TagRequest, TagResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public TagResult send(TagRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<EventBusManager> sendAsync(EventBusManagerRequest request, VisitorsBinding<EventBusManagerRequest, EventBusManager> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public EventBusManager send(EventBusManagerRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<QuickAdapterResult> sendAsync(QuickAdapter request, VisitorsBinding<QuickAdapter, QuickAdapterResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public QuickAdapterResult send(QuickAdapter r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<ScheduleResult> sendAsync(ScheduleRequest request, VisitorsBinding<ScheduleRequest, ScheduleResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ScheduleResult send(ScheduleRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<QuotaResult> sendAsync(QuotaRequest request, VisitorsBinding<QuotaRequest, QuotaResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public QuotaResult send(QuotaRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<StatusResult> sendAsync(StatusRequest request, VisitorsBinding<StatusRequest, StatusResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public StatusResult send(StatusRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    /**
     * Forwards both strings unchanged, so any pattern matching on servicePattern is done by the
     * delegate.
     */
    @Override
    public boolean exists(String str, String servicePattern) throws ClientException, ServiceException {
        return delegate.exists(str, servicePattern);
    }

    @Override
    public String createLink(String str, String servicePattern) {
        return delegate.createLink(str, servicePattern);
    }

    /**
     * New settings reach only the delegate. The settings passed to the constructor are not stored
     * here, so this handler never goes out of step with them.
     */
    @Override
    public void updateSettings(OrchidSettings settings) {
        delegate.updateSettings(settings);
    }

    @Override
    public LabelResult send(LabelRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<MarkerResult> sendAsync(MarkerRequest request, VisitorsBinding<MarkerRequest, MarkerResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public MarkerResult send(MarkerRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<NodeResult> sendAsync(NodeRequest request, VisitorsBinding<NodeRequest, NodeResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public NodeResult send(NodeRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    /**
     * LabelBatchRequest and LabelRequest both yield LabelResult. The overload that runs is chosen
     * by the argument's static type, so a batch request held as a broader type will not reach this
     * method.
     */
    @Override
    public UserManager<LabelResult> sendAsync(LabelBatchRequest r, VisitorsBinding<LabelBatchRequest,
            LabelResult> handler) {
        return delegate.sendAsync(r, handler);
    }

    /**
     * Same as the async form above: the static type of the argument decides between this and the
     * LabelRequest overload.
     */
    @Override
    public LabelResult send(LabelBatchRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public KeyResult send(KeyRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<KeyResult> sendAsync(KeyRequest request, VisitorsBinding<KeyRequest, KeyResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ViewResult send(ViewRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<ViewResult> sendAsync(ViewRequest request, VisitorsBinding<ViewRequest, ViewResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UsageResult send(UsageRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<UsageResult> sendAsync(UsageRequest request, VisitorsBinding<UsageRequest, UsageResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<RecordResult> sendAsync(RecordRequest request, VisitorsBinding<RecordRequest, RecordResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public RecordResult send(RecordRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<LabelResult> sendAsync(LabelRequest request, VisitorsBinding<LabelRequest, LabelResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<PartResult> sendAsync(PartRequest request, VisitorsBinding<PartRequest, PartResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public PartResult send(PartRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public SegmentResult send(SegmentRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<SegmentResult> sendAsync(SegmentRequest request, VisitorsBinding<SegmentRequest, SegmentResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public UserManager<VersionResult> sendAsync(VersionRequest request, VisitorsBinding<VersionRequest, VersionResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public VersionResult send(VersionRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public String createLink(LinkRequest r) throws ClientException {
        return delegate.createLink(r);
    }

    @Override
    public PolicyResult send(PolicyRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<PolicyResult> sendAsync(PolicyRequest request, VisitorsBinding<PolicyRequest, PolicyResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public RuleResult send(RuleRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<RuleResult> sendAsync(RuleRequest request, VisitorsBinding<RuleRequest, RuleResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public SummaryResult send(SummaryRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<SummaryResult> sendAsync(SummaryRequest request, VisitorsBinding<SummaryRequest, SummaryResult> handler) {
        return delegate.sendAsync(request, handler);
    }

    @Override
    public ZoneResult send(ZoneRequest r) throws ClientException, ServiceException {
        return delegate.send(r);
    }

    @Override
    public UserManager<ZoneResult> sendAsync(ZoneRequest request, VisitorsBinding<ZoneRequest, ZoneResult> handler) {
        return delegate.sendAsync(request, handler);
    }
}

/*
 * Comment form for one comments thread. It inflates its layout, reports through an external
 * handler whether the text is empty, and keeps a list of attachment references alongside their
 * preview views. populateEdit and startReply prepare the form for editing or replying, and
 * setCommentsThread must be called before submitting, because submitComment returns early without
 * a thread. submitComment either posts form-encoded data to the thread's service or, with no
 * connection, goes through the local comments loader; uploads and submissions share one disposable
 * bag.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.MultiEventConsumer;

import app.catalog3.CallbackDispatcher;

import com.bumptech.glide.Glide;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.oem.fragment.kym.MultiTaskCallable;

import app.comments.EmptyCommentClickListener;
import app.comments.RemoveCommentClickListener;

import wk.AttachmentRef;
import commentmodel.Comment;
import commentmodel.CommentThread;

import comments.CommentPostCallable;
import comments.CommentsThreadLoader;
import comments.CommentsLoader;

import app.catalog.DispatchConsumer;

import dates.DateFormats;

import app.di3.AppComponent;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.ui.ActionClickListener;
import app.analytics.TaskConsumer;
import app.ui.SwitchClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.service2.ReportReasons;

import app.core.NetworkUtils;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.operators.single.SingleFromCallable;

public class AddCommentView extends FrameLayout {

    public static final int NO_VALUE = 0;

    public TextView commentText;
    public LinearLayout attachmentList;
    public ProgressBar uploadProgress;
    /**
     * References sent as fileIds on submit; populateEdit refills it from the edited comment,
     * startReply empties it.
     */
    public ArrayList<AttachmentRef> attachments = new ArrayList<>();
    /**
     * For an edit this is the comment being changed, for a reply its parent; in both cases its id
     * is sent as parentPostId.
     */
    public Comment editedComment;
    /**
     * Set from outside; afterTextChanged checks it for null, but submitComment posts to it
     * directly, so it must be set before submitting.
     */
    public Handler handler;
    /**
     * Chooses the EditComment action over PostComment on submit.
     */
    public boolean editing;

    public CommentThread commentsThread;

    /**
     * Holds the submit and upload subscriptions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Taken from the app graph when the view is created; the offline submit path posts through it.
     */
    public CommentsLoader commentSender = AppComponent.getInstance().graph.commentsLoader.get();

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);

        View commentAddPhoto = findViewById(R.id.comment_add_photo);
        View commentAddVideo = findViewById(R.id.comment_add_video);
        attachmentList = (LinearLayout) findViewById(R.id.attachment_list);
        commentText = (TextView) findViewById(R.id.comment_text);
        uploadProgress = (ProgressBar) findViewById(R.id.upload_progress);
        uploadProgress.setMax(100);

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (handler != null) {
                    // Sent after every change, including setText from populateEdit and startReply:
                    // 200002 when text is present, 200003 when the field is empty.
                    handler.sendEmptyMessage(s.length() > 0 ? 200002 : 200003);
                }
            }
        });
        commentAddPhoto.setOnClickListener(new SwitchClickListener(this, 5));
        commentAddVideo.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.bottom_panel).setOnClickListener(EmptyCommentClickListener.instance);
    }

    /**
     * When offline, shows a long toast with the connection-error text and returns false; otherwise
     * returns true.
     */
    public final boolean checkConnection() {
        if (!NetworkUtils.isConnected()) {
            AppComponent component = AppComponent.getInstance();
            Toast.makeText(getContext(),
                    component.appContext.getString(R.string.error_problem_internet_connection),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final void submitComment() {
        InputMethodManager imm = (InputMethodManager) AppComponent.getInstance().appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, even when there is no thread and nothing is sent.
        imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);

        if (commentsThread == null) {
            return;
        }
        // Posted only once a thread exists, before the request is built.
        handler.sendEmptyMessage(200004);

        CompositeDisposable bag = disposables;
        CommentsLoader loader = commentSender;
        CommentThread thread = commentsThread;
        Service service = thread.service;
        boolean isEdit = editing;
        Comment parent = editedComment;
        String text = commentText.getText().toString();
        ArrayList<AttachmentRef> files = attachments;
        Objects.requireNonNull(loader);
        String action = isEdit ? "EditComment" : "PostComment";
        Single request;
        if (NetworkUtils.isConnected()) {
            String issueId = thread.issueId;
            String articleId = thread.articleId;
            String subject = thread.subject;
            SparseArray<String> labels = ReportReasons.REPORT_REASONS;
            StringBuilder fileIds = new StringBuilder();
            // Each attachment adds its own pair; two files with ids 7 and 9 give
            // "&fileIds=7&fileIds=9", appended after the main parameters.
            for (AttachmentRef attachment : files) {
                fileIds.append("&fileIds=");
                fileIds.append(attachment.fileId);
            }
            String parentId = parent != null ? parent.id : null;
            String fileIdParams = fileIds.toString();
            // Only subject and text are URL-encoded, so text "a b" becomes text=a+b; issueId,
            // articleId, parentPostId and the file ids go in as they are.
            String params = String.format(Locale.US, "issueId=%s&articleId=%s&subject=%s&text=%s", issueId, articleId,
                    URLEncoder.encode(subject), URLEncoder.encode(text));
            if (parentId != null) {
                params = params + "&parentPostId=" + parentId;
            }
            SimpleDateFormat dateFormat = DateFormats.defaultFormat;
            // The file-id suffix is added only when at least one attachment exists.
            String body = !TextUtils.isEmpty(fileIdParams) ? params + fileIdParams : params;
            RestRequest restRequest = new RestRequest(service, "articlecomments/" + action);
            restRequest.body = body;
            restRequest.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            request = restRequest.execute().map(new CallbackDispatcher(service, 1));
        } else {
            // without a connection the comment goes through the local comments loader
            request = Single.fromCallable(new CommentPostCallable(loader, isEdit, parent, action, thread, text, files))
                    .flatMap(new CommentsThreadLoader(loader, isEdit, parent, text, files, thread));
        }
        // Results arrive on the main thread at MultiEventConsumer and errors at
        // CallbackDispatcher; the subscription joins the bag.
        bag.add(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiEventConsumer(this, 5), new CallbackDispatcher(this, 8)));
    }

    public final void uploadAttachment(Uri imageUri) {
        uploadProgress.setVisibility(VISIBLE);
        CompositeDisposable bag = disposables;
        MultiTaskCallable callable = new MultiTaskCallable(this, imageUri, 1);
        // The upload callable runs on the io scheduler and its result or error is handled on the
        // main thread; the observer goes into the bag so it is disposed with the rest.
        Single upload = new SingleFromCallable<>(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new DispatchConsumer(this, imageUri, 4), new TaskConsumer(this, 5));
        upload.subscribe(observer);
        bag.add(observer);
    }

    public final void addAttachmentPreview(ImageView preview) {
        // The preview's parent is the inflated wrapper, so the whole wrapper joins the list; the
        // preview must come from createAttachmentPreview.
        attachmentList.addView((View) preview.getParent());
    }

    public final ImageView createAttachmentPreview(AttachmentRef attachment, ViewGroup parent) {
        // Inflated without attaching, so the wrapper joins the list only through
        // addAttachmentPreview; the image's click listener holds both the wrapper and the
        // attachment.
        View attachmentPreviewWrap = LayoutInflater.from(attachmentList.getContext()).inflate(R.layout.add_comment_attachment_preview, parent, false);
        ImageView preview = (ImageView) attachmentPreviewWrap.findViewById(R.id.preview);
        preview.setOnClickListener(new RemoveCommentClickListener(this, attachmentPreviewWrap, attachment));

        return preview;
    }

    public final void populateEdit(Comment editedComment) {
        this.editedComment = editedComment;
        editing = true;

        // The comment's attachments are copied into the form's own list, so the form can add or
        // drop entries without changing that list.
        attachments.clear();
        java.util.List commentAttachments = editedComment.attachments;
        if (commentAttachments != null) {
            attachments.addAll(commentAttachments);
        }

        attachmentList.removeAllViews();
        // The strip is hidden when the edited comment has no attachments.
        attachmentList.setVisibility(attachments.size() > 0 ? View.VISIBLE : View.GONE);
        for (AttachmentRef attachment : attachments) {
            ImageView preview = createAttachmentPreview(attachment, attachmentList);
            addAttachmentPreview(preview);

            // The size segment of the url is rewritten so neither side exceeds maxPreviewSize; if
            // that cap were 200, a 640x480 attachment's w640-h480 would become w200-h200, while a
            // 150x100 one would keep w150-h100.
            Glide.with(preview.getContext())
                    .load(attachment.url.replaceAll("w[0-9]+-h[0-9]+",
                            String.format("w%s-h%s",
                                    Math.min(attachment.width, AttachmentRef.maxPreviewSize),
                                    Math.min(attachment.height, AttachmentRef.maxPreviewSize))))
                    .into(preview);
        }
        // The stored text is HTML, so it is parsed before display.
        commentText.setText(Html.fromHtml(editedComment.text));
    }

    public final void startReply(Comment comment) {
        editing = false;
        editedComment = comment;
        attachments.clear();
        // Unlike populateEdit, the attachment strip's visibility is left as it was.
        attachmentList.removeAllViews();
        commentText.setText("");
    }

    public void setCommentsThread(CommentThread commentsThread) {
        this.commentsThread = commentsThread;
    }

    /**
     * Whether the thread's service has a signed-in user, who may comment and attach media; if not,
     * the sign-in screen is opened and false returned.
     */
    public final boolean checkAuthorization() {
        // A missing thread counts as not signed in.
        Service service = commentsThread != null ? commentsThread.service : null;
        if (service != null && service.isRegisteredUser()) {
            return true;
        }
        AppComponent.getInstance().getSettingsStore().openSignIn(getContext());
        return false;
    }
}

/*
 * A Consumer whose kind picks what to do with a received value: kind 0 stores a Profile in the
 * target cache under key, and any other kind adds a received attachment to the target comment view
 * and loads a thumbnail for key into its preview.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.widget.ImageView;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import videosource.VideoResolverRegistry;

import wk.AttachmentRef;
import android.view.View;

public final class ConsumerAdapter implements Consumer {
        public final int kind;
        public final Object target;
        /**
         * Used as the cache key for kind 0; for other kinds it is resolved through
         * VideoResolverRegistry to find the thumbnail URL.
         */
        public final String key;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ((ProfileManager.Cache) target).put(key, (Profile) o);
                return;
            default:
                AddCommentView inst = (AddCommentView) target;
                JsonElement attachmentRes = (JsonElement) o;
                inst.handler.sendEmptyMessage(200005);
                AttachmentRef attachement = new AttachmentRef(attachmentRes.getAsJsonObject());
                inst.attachments.add(attachement);
                // Just after the add, the list holds at least one entry, so it is made visible
                // here.
                inst.attachmentList.setVisibility(inst.attachments.size() > 0 ? View.VISIBLE : View.GONE);
                ImageView preview = inst.createAttachmentPreview(attachement, inst.attachmentList);
                inst.addAttachmentPreview(preview);
                Glide.with(preview.getContext())
                        .load(VideoResolverRegistry.resolve(key).thumbnailUrl)
                        .into(preview);
                return;
        }
    }

    public ConsumerAdapter(Object target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

}

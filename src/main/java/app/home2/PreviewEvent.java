/*
 * Defines the view events of a preview screen as ViewEvent types grouped under PreviewEvent.
 * Events without fields are singletons reached through INSTANCE and compared by identity. Events
 * with fields define value equality, hashing and a labelled toString such as
 * OnSetNewspaper(newspaper=...). FlagDialogClickListener dispatches RetryEvent to PageListFragment
 * after the first click on its dialog.
 */
package app.home2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import kotlin.jvm.internal.Intrinsics;
import app.marker.ViewEvent;
import app.catalog3.Publication;

public interface PreviewEvent extends ViewEvent {

    /**
     * The field-free events override nothing, so equality is identity; always reuse INSTANCE,
     * because a new object would not equal it.
     */
    public static final class ResetEvent implements PreviewEvent {
        public static final ResetEvent INSTANCE = new ResetEvent();
    }

    public static final class CancelEvent implements PreviewEvent {
        public static final CancelEvent INSTANCE = new CancelEvent();
    }

    public static final class CloseEvent implements PreviewEvent {
        public static final CloseEvent INSTANCE = new CloseEvent();
    }

    public static final class BackEvent implements PreviewEvent {
        public static final BackEvent INSTANCE = new BackEvent();
    }

    public static final class RefreshEvent implements PreviewEvent {
        public static final RefreshEvent INSTANCE = new RefreshEvent();
    }

    public static final class ReloadEvent implements PreviewEvent {
        public static final ReloadEvent INSTANCE = new ReloadEvent();
    }

    public static final class RetryEvent implements PreviewEvent {
        public static final RetryEvent INSTANCE = new RetryEvent();
    }

    /**
     * Carries the chosen Service. Equality goes through areEqual, so two null services compare
     * equal.
     */
    public static final class SelectSourceEvent implements PreviewEvent {
        public final Service service;

        public SelectSourceEvent(Service service) {
            this.service = service;
        }

        @Override
        public final String toString() {
            // String concatenation prints a null service as "null" instead of throwing.
            return "SelectSource(service=" + this.service + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelectSourceEvent)) {
                return false;
            }
            SelectSourceEvent other = (SelectSourceEvent) obj;
            return Intrinsics.areEqual(this.service, other.service);
        }

        @Override
        public final int hashCode() {
            // Hashes by casting serviceId to int, so a null service throws here. The hash agrees
            // with equals only while equal services share a serviceId.
            return (int) this.service.serviceId;
        }
    }

    /**
     * isOrdering has three values: true, false, or null when built with the no-argument
     * constructor. Null equals only null and hashes to 0, while Boolean.hashCode gives 1231 for
     * true and 1237 for false.
     */
    public static final class ButtonsStateUpdate implements PreviewEvent {
        public final Boolean isOrdering;

        public ButtonsStateUpdate() {
            this(null);
        }

        public ButtonsStateUpdate(Boolean bool) {
            this.isOrdering = bool;
        }

        @Override
        public final String toString() {
            return "ButtonsStateUpdate(isOrdering=" + this.isOrdering + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ButtonsStateUpdate)) {
                return false;
            }
            ButtonsStateUpdate other = (ButtonsStateUpdate) obj;
            return Intrinsics.areEqual(this.isOrdering, other.isOrdering);
        }

        @Override
        public final int hashCode() {
            Boolean bool = this.isOrdering;
            if (bool == null) {
                return 0;
            }
            return bool.hashCode();
        }
    }

    /**
     * A null publication is rejected at construction, which lets hashCode call newspaper.hashCode
     * without a null test.
     */
    public static final class UpdatePreviewSizeEvent implements PreviewEvent {
        public final Publication newspaper;

        public UpdatePreviewSizeEvent(Publication publication) {
            Intrinsics.checkNotNullParameter(publication, "newspaper");
            this.newspaper = publication;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("UpdatePreviewSize(newspaper=");
            a.append(this.newspaper);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UpdatePreviewSizeEvent)) {
                return false;
            }
            UpdatePreviewSizeEvent other = (UpdatePreviewSizeEvent) obj;
            return Intrinsics.areEqual(this.newspaper, other.newspaper);
        }

        @Override
        public final int hashCode() {
            return this.newspaper.hashCode();
        }
    }

    /**
     * Has the same shape as UpdatePreviewSizeEvent but is a distinct class, so the instanceof
     * check keeps the two from ever comparing equal, even for the same publication.
     */
    public static final class SetNewspaperEvent implements PreviewEvent {
        public final Publication newspaper;

        public SetNewspaperEvent(Publication publication) {
            Intrinsics.checkNotNullParameter(publication, "newspaper");
            this.newspaper = publication;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnSetNewspaper(newspaper=");
            a.append(this.newspaper);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SetNewspaperEvent)) {
                return false;
            }
            SetNewspaperEvent other = (SetNewspaperEvent) obj;
            return Intrinsics.areEqual(this.newspaper, other.newspaper);
        }

        @Override
        public final int hashCode() {
            return this.newspaper.hashCode();
        }
    }

    /**
     * Height and the offline flag both drive equality. The hash is height * 31 plus 1 if offline,
     * so height 100 offline gives 3101.
     */
    public static final class MastheadLoadEvent implements PreviewEvent {
        public final int height;
        public final boolean isOffline;

        public MastheadLoadEvent(int i, boolean z) {
            this.height = i;
            this.isOffline = z;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnMastheadLoad(height=");
            a.append(this.height);
            a.append(", isOffline=");
            a.append(this.isOffline);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MastheadLoadEvent)) {
                return false;
            }
            MastheadLoadEvent other = (MastheadLoadEvent) obj;
            return this.height == other.height && this.isOffline == other.isOffline;
        }

        @Override
        public final int hashCode() {
            int res = Integer.hashCode(this.height) * 31;
            int i = isOffline ? 1 : 0;
            return res + i;
        }
    }

    /**
     * Has the same field and hashing as SetSubscriptionEvent, but as different classes their
     * instances never compare equal.
     */
    public static final class SetIncludeSupplementsEvent implements PreviewEvent {
        public final boolean isChecked;

        public SetIncludeSupplementsEvent(boolean z) {
            this.isChecked = z;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnSetIncludeSupplements(isChecked=");
            a.append(this.isChecked);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SetIncludeSupplementsEvent)) {
                return false;
            }
            SetIncludeSupplementsEvent other = (SetIncludeSupplementsEvent) obj;
            return this.isChecked == other.isChecked;
        }

        @Override
        public final int hashCode() {
            // Both branches reduce to the boolean as a number: true hashes to 1 and false to 0.
            boolean z = isChecked;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }
    }

    /**
     * isChecked alone drives equality and a hash of 1 or 0.
     */
    public static final class SetSubscriptionEvent implements PreviewEvent {
        public final boolean isChecked;

        public SetSubscriptionEvent(boolean z) {
            this.isChecked = z;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnSetSubscription(isChecked=");
            a.append(this.isChecked);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SetSubscriptionEvent)) {
                return false;
            }
            SetSubscriptionEvent other = (SetSubscriptionEvent) obj;
            return this.isChecked == other.isChecked;
        }

        @Override
        public final int hashCode() {
            boolean z = isChecked;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }
    }

    /**
     * The constructor fixes openOnSelectedDate at false, so in practice equality depends on
     * issueInfo alone. hashCode calls issueInfo.hashCode directly, so issueInfo must be non-null
     * when hashed, even though equals accepts null.
     */
    public static final class DateSelectedEvent implements PreviewEvent {
        public final IssueDateInfo issueInfo;
        public final boolean openOnSelectedDate;

        public DateSelectedEvent(IssueDateInfo issueDateInfo) {
            this.issueInfo = issueDateInfo;
            this.openOnSelectedDate = false;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnDateSelected(issueInfo=");
            a.append(this.issueInfo);
            a.append(", openOnSelectedDate=");
            a.append(this.openOnSelectedDate);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DateSelectedEvent)) {
                return false;
            }
            DateSelectedEvent other = (DateSelectedEvent) obj;
            return Intrinsics.areEqual(this.issueInfo, other.issueInfo) && this.openOnSelectedDate == other.openOnSelectedDate;
        }

        @Override
        public final int hashCode() {
            // An issueInfo hash of 10 gives 10*31 + 0 = 310.
            int res = this.issueInfo.hashCode() * 31;
            boolean z = this.openOnSelectedDate;
            int i = z ? 1 : 0;
            return res + i;
        }
    }

    /**
     * The only constructor sets code to 0, so all instances are equal, hash to 0 and print as
     * OnFinish(code=0).
     */
    public static final class FinishWithCode implements PreviewEvent {
        public final int code;

        public FinishWithCode() {
            this.code = 0;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnFinish(code=");
            a.append(this.code);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FinishWithCode)) {
                return false;
            }
            FinishWithCode finishWithCode = (FinishWithCode) obj;
            return this.code == finishWithCode.code;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.code);
        }
    }
}

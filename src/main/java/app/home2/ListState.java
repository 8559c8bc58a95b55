/*
 * Defines the states and effects of an issue-order list flow as small types under ListState, which
 * is itself an IssueOrderEffect. Cases without fields are singletons reached through INSTANCE.
 * Cases with fields define value equality, hashing and a toString over those fields, so two events
 * built from equal values compare equal. The toString labels use a short form, such as
 * OnLoadThumbnail or Finish, rather than the class name.
 */
package app.home2;


import app.marker.Effect;
import app.catalog3.Publication;


import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public interface ListState extends IssueOrderEffect {

    /**
     * The singleton cases override nothing, so equality is identity; always use INSTANCE, because
     * a newly constructed object would not equal it.
     */
    public static final class StartEvent implements ListState {
        public static final StartEvent INSTANCE = new StartEvent();
    }

    public static final class BackEventB implements ListState {
        public static final BackEventB INSTANCE = new BackEventB();
    }

    public static final class ReloadEventB implements ListState {
        public static final ReloadEventB INSTANCE = new ReloadEventB();
    }

    public static final class OpenEvent implements ListState {
        public static final OpenEvent INSTANCE = new OpenEvent();
    }

    public static final class DismissEvent implements ListState {
        public static final DismissEvent INSTANCE = new DismissEvent();
    }

    /**
     * Carries a publication and an issue date, and both take part in equality and hashing.
     */
    public static final class LoadThumbnailEvent implements ListState {
        public final IssueDateInfo dateInfo;
        public final Publication selectedNewspaper;

        public LoadThumbnailEvent(Publication publication, IssueDateInfo issueDateInfo) {
            this.selectedNewspaper = publication;
            this.dateInfo = issueDateInfo;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnLoadThumbnail(selectedNewspaper=");
            a.append(this.selectedNewspaper);
            a.append(", dateInfo=");
            a.append(this.dateInfo);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadThumbnailEvent)) {
                return false;
            }
            LoadThumbnailEvent other = (LoadThumbnailEvent) obj;
            // areEqual treats two nulls as equal and otherwise calls equals, so null fields
            // compare without throwing.
            return Intrinsics.areEqual(this.selectedNewspaper, other.selectedNewspaper) && Intrinsics.areEqual(this.dateInfo, other.dateInfo);
        }

        @Override
        public final int hashCode() {
            // Hash is selectedNewspaper * 31 + dateInfo, so hashes 2 and 5 give 67. Unlike equals,
            // this calls hashCode directly, so both fields must be non-null when the event is
            // hashed.
            return this.dateInfo.hashCode() + (this.selectedNewspaper.hashCode() * 31);
        }
    }

    /**
     * Equality and hash depend only on the publication. The hash calls hashCode on it directly, so
     * it must be non-null before the event goes into a hashed collection.
     */
    public static final class TrackNewspaperOrderEvent implements ListState {
        public final Publication selectedNewspaper;

        public TrackNewspaperOrderEvent(Publication publication) {
            this.selectedNewspaper = publication;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("TrackNewspaperOrder(selectedNewspaper=");
            a.append(this.selectedNewspaper);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TrackNewspaperOrderEvent)) {
                return false;
            }
            TrackNewspaperOrderEvent other = (TrackNewspaperOrderEvent) obj;
            return Intrinsics.areEqual(this.selectedNewspaper, other.selectedNewspaper);
        }

        @Override
        public final int hashCode() {
            return this.selectedNewspaper.hashCode();
        }
    }

    /**
     * Only forceDownload comes from the caller, because the constructor fixes type at 2 and
     * openOnReady at false. Two instances are therefore equal exactly when their forceDownload
     * flags match.
     */
    public static final class StartDownloadEvent implements ListState {
        public final boolean forceDownload;
        public final boolean openOnReady;
        public final int type;

        public StartDownloadEvent(boolean z) {
            this.type = 2;
            this.openOnReady = false;
            this.forceDownload = z;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("OnStartDownload(type=");
            a.append(this.type);
            a.append(", openOnReady=");
            a.append(this.openOnReady);
            a.append(", forceDownload=");
            a.append(this.forceDownload);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StartDownloadEvent)) {
                return false;
            }
            StartDownloadEvent other = (StartDownloadEvent) obj;
            return this.type == other.type && this.openOnReady == other.openOnReady && this.forceDownload == other.forceDownload;
        }

        @Override
        public final int hashCode() {
            // Folds the fields in declaration order with multiplier 31 and each boolean as 1 or 0.
            // With type 2, openOnReady false and forceDownload true: (2*31 + 0)*31 + 1 = 1923.
            int res = Integer.hashCode(this.type) * 31;
            int i = openOnReady ? 1 : 0;
            int a = (res + i) * 31;
            boolean z = forceDownload;
            int i2 = z ? 1 : 0;
            return a + i2;
        }
    }

    public static final class StopEvent implements ListState {
        public static final StopEvent INSTANCE = new StopEvent();
    }

    /**
     * Has no fields. Its toString reports selectedNewspaper, date and service as null, any two
     * instances are equal, and every instance hashes to 0, so it acts like a singleton under
     * equals.
     */
    public static final class StartListenState implements ListState {

        @Override
        public final String toString() {
            return "StartListenState(selectedNewspaper=null, date=null, service=null)";
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StartListenState)) {
                return false;
            }
            Objects.requireNonNull((StartListenState) obj);
            return Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null);
        }

        @Override
        public final int hashCode() {
            return 0;
        }
    }

    /**
     * Carries a result code that alone drives equality. Integer.hashCode returns the int itself,
     * so code 3 hashes to 3.
     */
    public static final class FinishEvent implements ListState {
        public final int code;

        public FinishEvent(int i) {
            this.code = i;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("Finish(code=");
            a.append(this.code);
            a.append(')');
            return a.toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FinishEvent)) {
                return false;
            }
            FinishEvent other = (FinishEvent) obj;
            return this.code == other.code;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.code);
        }
    }

    /**
     * The title is always the error_dialog_title string resource id, so only the message varies. A
     * null message is rejected at construction.
     */
    public static final class ShowErrorDialog implements ListState {
        public final int title;
        public final String message;

        public ShowErrorDialog(String str) {
            Intrinsics.checkNotNullParameter(str, "message");
            this.title = R.string.error_dialog_title;
            this.message = str;
        }

        @Override
        public final String toString() {
            StringBuilder a = new StringBuilder("ShowErrorDialog(title=");
            a.append(this.title);
            a.append(", message=");
            return a.append(this.message).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowErrorDialog)) {
                return false;
            }
            ShowErrorDialog other = (ShowErrorDialog) obj;
            return this.title == other.title && Intrinsics.areEqual(this.message, other.message);
        }

        @Override
        public final int hashCode() {
            // With the title fixed, the hash is the title id * 31 plus the message hash, so only
            // the message changes it.
            return this.message.hashCode() + (Integer.hashCode(this.title) * 31);
        }
    }
}

/*
 * Defines the states the radio screen can receive, each as a class under one marker interface.
 * Classes that carry data behave as value objects: equals compares every field with null-safe
 * equality, hashCode combines the same fields, and toString prints them as Name(field=value).
 * EmptyState and Error carry no data and keep identity equality, so they are matched against their
 * shared INSTANCE.
 */
package app.radio2;

import android.graphics.Bitmap;



import app.reader.ArticleInfo;
import app.reader.ArticleSection;
import app.reader.IssueBuyingRequest;
import app.audio.RadioData;
import app.reader.ReaderMode;
import app.library3.IssueItem;
import pages.PageStore;

/**
 * Classes represents radio state
 */
public interface RadioState {

    /**
     * Carries the text of the toolbar's current-position label; two labels are equal when their
     * text is equal.
     */
    final class ToolbarCurrentPositionLabel implements RadioState {

        public final String value;

        public ToolbarCurrentPositionLabel(String value) {
            this.value = value;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ToolbarCurrentPositionLabel)) {
                return false;
            }
            // areEqual treats two nulls as equal and otherwise defers to String.equals.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((ToolbarCurrentPositionLabel) obj).value);
        }

        public int hashCode() {
            return this.value.hashCode();
        }

        public String toString() {
            return new StringBuilder("ToolbarCurrentPositionLabel(value=").append(this.value).append(')').toString();
        }
    }

    /**
     * Carries the current article section, which may be null.
     */
    final class SectionChanged implements RadioState {

       public final ArticleSection section;

        public SectionChanged(ArticleSection section) {
            this.section = section;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SectionChanged)) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.section, ((SectionChanged) obj).section);
        }

        public int hashCode() {
            ArticleSection articleSection = this.section;
            // A null section hashes to 0, which agrees with equals, where two null sections match.
            if (articleSection == null) {
                return 0;
            }
            return articleSection.hashCode();
        }

        public String toString() {
            StringBuilder a2 = new StringBuilder("SectionChanged(section=");
            a2.append(this.section);
            a2.append(')');
            return a2.toString();
        }
    }

    /**
     * Carries the article image; a null bitmap is allowed and hashes to 0.
     */
    final class ArticleImageChanged implements RadioState {

        public final Bitmap bitmap;

        public ArticleImageChanged(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ArticleImageChanged)) {
                return false;
            }
            // Two images match when Bitmap.equals says so, and null matches only null.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.bitmap, ((ArticleImageChanged) obj).bitmap);
        }

        public int hashCode() {
            Bitmap bitmap2 = this.bitmap;
            if (bitmap2 == null) {
                return 0;
            }
            return bitmap2.hashCode();
        }

        public String toString() {
            StringBuilder a2 = new StringBuilder("ArticleImageChanged(bitmap=");
            a2.append(this.bitmap);
            a2.append(')');
            return a2.toString();
        }
    }

    /**
     * Carries the detected reader mode, which must be non-null at construction.
     */
    final class RadioTypeDetected implements RadioState {

        public final ReaderMode dataType;

        public RadioTypeDetected(ReaderMode readerMode) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(readerMode, "dataType");
            this.dataType = readerMode;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RadioTypeDetected)) {
                return false;
            }
            // Compared by identity (==) rather than equals, so two states match only when they
            // hold the same ReaderMode instance.
            return this.dataType == ((RadioTypeDetected) obj).dataType;
        }

        public int hashCode() {
            return this.dataType.hashCode();
        }

        public String toString() {
            StringBuilder a2 = new StringBuilder("RadioTypeDetected(dataType=");
            a2.append(this.dataType);
            a2.append(')');
            return a2.toString();
        }
    }

    /**
     * Carries newly loaded radio data together with the issue item, page store and article info it
     * belongs to. Only radioData is required; the other three may be null.
     */
    final class NewRadioData implements RadioState {

       public final RadioData radioData;

       public final IssueItem libraryItem;

       public final PageStore pdfController;

       public final ArticleInfo radioItem;

        public NewRadioData(RadioData radioData2, IssueItem libraryItem2, PageStore pdfController2, ArticleInfo radioItem2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(radioData2, "radioData");
            this.radioData = radioData2;
            this.libraryItem = libraryItem2;
            this.pdfController = pdfController2;
            this.radioItem = radioItem2;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NewRadioData)) {
                return false;
            }
            NewRadioData newRadioData = (NewRadioData) obj;
            // Fields are compared in declaration order, and the first mismatch makes the states
            // unequal.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.radioData, newRadioData.radioData) || !kotlin.jvm.internal.Intrinsics.areEqual(this.libraryItem, newRadioData.libraryItem) || !kotlin.jvm.internal.Intrinsics.areEqual(this.pdfController, newRadioData.pdfController) || !kotlin.jvm.internal.Intrinsics.areEqual(this.radioItem, newRadioData.radioItem)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Combines the four field hashes with the multiply-by-31 scheme, where a null field
            // adds 0. For field hashes 1, null, 2 and 3, the result is ((1*31 + 0)*31 + 2)*31 + 3
            // = 29856.
            int hashCode = this.radioData.hashCode() * 31;
            IssueItem issueItem = this.libraryItem;
            int i = 0;
            int hashCode2 = (hashCode + (issueItem == null ? 0 : issueItem.hashCode())) * 31;
            PageStore pageStore = this.pdfController;
            int hashCode3 = (hashCode2 + (pageStore == null ? 0 : pageStore.hashCode())) * 31;
            ArticleInfo articleInfo = this.radioItem;
            if (articleInfo != null) {
                i = articleInfo.hashCode();
            }
            return hashCode3 + i;
        }

        public String toString() {
            StringBuilder a2 = new StringBuilder("NewRadioData(radioData=");
            a2.append(this.radioData);
            a2.append(", libraryItem=");
            a2.append(this.libraryItem);
            a2.append(", pdfController=");
            a2.append(this.pdfController);
            a2.append(", radioItem=");
            a2.append(this.radioItem);
            a2.append(')');
            return a2.toString();
        }
    }

    /**
     * Carries the issue buying request attached to this state.
     */
    final class IssueBuyingRequired implements RadioState {

        public final IssueBuyingRequest request;

        public IssueBuyingRequired(IssueBuyingRequest issueBuyingRequest) {
            this.request = issueBuyingRequest;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IssueBuyingRequired)) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.request, ((IssueBuyingRequired) obj).request);
        }

        public int hashCode() {
            return this.request.hashCode();
        }

        public String toString() {
            StringBuilder a2 = new StringBuilder("IssueBuyingRequired(request=");
            a2.append(this.request);
            a2.append(')');
            return a2.toString();
        }
    }

    /**
     * Has no fields and no equals override, so a newly created instance would not match INSTANCE;
     * always use the shared one.
     */
    final class EmptyState implements RadioState {
        public static final EmptyState INSTANCE = new EmptyState();
    }

    /**
     * Marks a failed load of the radio data; use the shared INSTANCE.
     */
    final class Error implements RadioState {
        public static final Error INSTANCE = new Error();
    }
}

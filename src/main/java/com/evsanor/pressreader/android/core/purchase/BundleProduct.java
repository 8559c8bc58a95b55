/*
 * Holds one sellable bundle as an immutable value, apart from its enabled flag, and moves it
 * between components as a Parcelable. The constructor copies name into title and builds
 * description from price and period, so neither is written to a parcel; reading one back rebuilds
 * them through the same constructor. The nested Period is a small value type whose own parcel form
 * is nested inside the bundle's. Equality and hashing cover id, name, the three flags, price and
 * period only.
 */
package com.evsanor.pressreader.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A bundle the service sells: a subscription or a pack of issues, with its price and period. */
public final class BundleProduct implements Parcelable {
    public final int id;
    public final String name;
    public final String title;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean isRenewable;
    public final String price;
    public final Period period;
    public final String description;
    /** Whether the product is offered; the bundle screens keep only enabled ones. */
    public boolean enabled = true;

    public BundleProduct(int id, String name, boolean isSubscription, boolean nonConsumable, boolean isRenewable, String price, Period period) {
        this.id = id;
        this.name = name;
        this.title = name;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.price = price;
        this.period = period;
        // For example, price 4.99 with Period(1, month) gives 4.99 / 1 month; with no period the
        // description is just the price.
        this.description = period == null ? price : price + " / " + period;
    }

    /** The length of the bundle: count units of type (issue-date-to, issue-date-to-type). */
    public static final class Period implements Parcelable {
        public final int count;
        public final String type;

        public Period(int count, String type) {
            this.count = count;
            this.type = type;
        }

        @Override
        public String toString() {
            // description uses this form, so its shape is the count, a space, then the type, e.g.
            // 1 month.
            return count + " " + type;
        }

        @Override
        public boolean equals(Object o) {
            // Objects.equals lets two periods with null types compare equal.
            return o instanceof Period && ((Period) o).count == count && Objects.equals(((Period) o).type, type);
        }

        @Override
        public int hashCode() {
            // Multiplies count by 31 and adds the type's hash, which is 0 for a null type, so
            // equal periods always hash alike.
            return count * 31 + Objects.hashCode(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            // CREATOR reads the count and then the type, in the same order they are written here.
            dest.writeString(type);
        }

        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public Period createFromParcel(Parcel source) {
                return new Period(source.readInt(), source.readString());
            }

            @Override
            public Period[] newArray(int size) {
                return new Period[size];
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BundleProduct)) {
            return false;
        }
        BundleProduct other = (BundleProduct) o;
        // title, description and enabled are left out: the first two follow from the compared
        // fields, and enabled can change after creation.
        return id == other.id && isSubscription == other.isSubscription && nonConsumable == other.nonConsumable
                && isRenewable == other.isRenewable && Objects.equals(name, other.name)
                && Objects.equals(price, other.price) && Objects.equals(period, other.period);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal products share a hash.
        return Objects.hash(id, name, isSubscription, nonConsumable, isRenewable, price, period);
    }

    @Override
    public String toString() {
        return "BundleProduct(id=" + id + ", name=" + name + ", price=" + price + ", period=" + period + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // Booleans travel as the ints 1 or 0, and reading treats only 1 as true.
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(nonConsumable ? 1 : 0);
        dest.writeInt(isRenewable ? 1 : 0);
        dest.writeString(price);
        // Period's own writeToParcel runs nested here; a null period is written as null and read
        // back as null.
        dest.writeParcelable(period, flags);
    }

    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, which keeps the reads in write order;
            // Period's class loader lets readParcelable find Period.CREATOR.
            return new BundleProduct(source.readInt(), source.readString(), source.readInt() == 1, source.readInt() == 1,
                    source.readInt() == 1, source.readString(), source.readParcelable(Period.class.getClassLoader()));
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };
}

/*
 * Public fields only; price is a float and productToken identifies the product.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

/** A product through which a book can be bought; its token is sent to the checkout. */
public final class BookPurchaseProduct {
    public String productToken;
    public float price;
}

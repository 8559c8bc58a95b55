/*
 * Declares one yes-or-no check that implementers answer for availability.
 */
package app.service;

public interface Availability {

   boolean isAvailable();
}

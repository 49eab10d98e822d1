/*
 * Empty class with no fields or methods, so it holds no state and does nothing.
 */
package nl.melvoria.clangnotifications.views;

public class Ticketview {
}

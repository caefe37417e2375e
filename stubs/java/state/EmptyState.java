/*
 * Stand-in for the view library's empty saved state: the one ParcelableState with no super
 * state, which ParcelableState.EMPTY_STATE holds and its CREATOR reads back.
 */
package state;

public final class EmptyState extends ParcelableState {
}

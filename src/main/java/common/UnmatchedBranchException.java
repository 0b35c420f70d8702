package common;

/**
 * Thrown when a value matches none of the branches written for it.
 */
public final class UnmatchedBranchException extends RuntimeException {
}

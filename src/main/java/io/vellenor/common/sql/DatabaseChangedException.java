/*
 * Unchecked exception that BaseDbHelper throws when the database name is empty or no longer
 * matches the one it was built with; the no-argument form supplies a default message.
 */
package io.vellenor.common.sql;

/**
 * <p>
 * The exception thrown when file path of database changed.
 * </p>
 * 
 */
@SuppressWarnings("unused")
public class DatabaseChangedException extends RuntimeException {

	private static final long serialVersionUID = 1665252754209328144L;

	public DatabaseChangedException() {
		super("The database file path changed.");
	}

	public DatabaseChangedException(String detailMessage) {
		super(detailMessage);
	}

	public DatabaseChangedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DatabaseChangedException(Throwable throwable) {
		super(throwable);
	}

}

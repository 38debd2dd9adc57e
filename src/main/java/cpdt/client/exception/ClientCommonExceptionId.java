/*
 * Ids whose names also key the message text that ClientCommonException formats.
 */
package cpdt.client.exception;

public enum ClientCommonExceptionId {
	FILE_ACCESS_ERROR
}

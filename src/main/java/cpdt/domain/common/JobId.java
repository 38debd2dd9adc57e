/*
 * A job id; toString gives the job text the server sent.
 */
package cpdt.domain.common;

public class JobId extends StringValue {
	public JobId(String value) {
		super(value);
	}
}

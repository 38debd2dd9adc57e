package cpdt.domain.common;

import java.io.Serializable;

/**
 * An id or code. toString gives the value sent on the wire; two of the same class are equal by
 * value.
 */
public abstract class StringValue implements Serializable {
	private final String value;

	protected StringValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && value.equals(((StringValue) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
